/*
 * Callback that takes an analytics event's name and its parameter Bundle.
 */
package analytics;

import android.os.Bundle;

public interface AnalyticsEventReceiver {
    void onAnalyticsEvent(String eventName, Bundle parameters);
}
