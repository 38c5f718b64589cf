package apicompat;

import android.app.BroadcastOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Broadcast calls that exist from API 34 on.
 */
public final class BroadcastHelper {
    /**
     * Holds only static helpers, so it is never instantiated.
     */
    private BroadcastHelper() {}

    // Lets receivers see who sent the broadcast.
    public static BroadcastOptions configure(BroadcastOptions options) {
        options.setShareIdentityEnabled(true);
        return options;
    }

    /**
     * Passing null as the receiver permission lets any receiver matching the intent get it.
     */
    public static void sendBroadcast(Context context, Intent intent, Bundle options) {
        context.sendBroadcast(intent, null, options);
    }
}
