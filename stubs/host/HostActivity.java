package host;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Stand-in for the engine's activity, which draws the app and is not part of this project: a plain
 * Activity whose screen shows that the app is running.
 */
public class HostActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(getPackageName() + " is running");
        setContentView(text);
    }
}
