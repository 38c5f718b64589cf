package analytics;

import android.os.Bundle;

public interface AnalyticsEventReceiver {
    void onAnalyticsEvent(String origin, Bundle parameters);
}
