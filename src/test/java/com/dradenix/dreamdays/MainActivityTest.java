/*
 * Checks under Robolectric that the package's launcher intent starts MainActivity, which ends up
 * resumed and shows a text view reading the package name followed by " is running".
 */
package com.dradenix.dreamdays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void launcherIntentStartsMainActivityAndShowsItsScreen() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // This is null when the manifest declares no launcher activity, so the next statement then
        // throws a NullPointerException.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> activityClass =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);

        // setup() drives the activity through create, start and resume before returning it.
        Activity activity = Robolectric.buildActivity(activityClass, launch).setup().get();

        assertEquals(MainActivity.class, activity.getClass());
        assertTrue(activity.isResumed());
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Expects the first child of the content view to be a TextView; any other view fails with
        // a ClassCastException.
        String screen = ((TextView) content.getChildAt(0)).getText().toString();
        assertEquals("com.dradenix.dreamdays is running", screen);
        System.out.println("MainActivity shows: " + screen);
    }
}
