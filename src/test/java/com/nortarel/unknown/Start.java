/*
 * Drives the app from its launcher Intent to the second screen: launch turns an Intent into a
 * set-up activity, the loop waits for the first screen's request, and print walks the second
 * screen's view tree.
 */
package com.nortarel.unknown;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as a device would (README): not part of the test run. It does the host's part
 * only: gives the device an ANDROID_ID, launches the launcher activity, lets the splash's 6 s
 * pass, starts the activity it asked for and prints what that screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "this-device");
        // getLaunchIntentForPackage resolves the manifest's launcher activity, so the first screen
        // follows the manifest rather than a fixed class.
        Activity screen = launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        Intent next = null;
        // Robolectric only records startActivity calls and never runs the requested screen itself,
        // so launch builds it below; the loop has no limit and waits as long as the first screen
        // takes to ask.
        while (next == null) {
            Thread.sleep(100);
            next = shadowOf(screen).getNextStartedActivity();
        }
        screen = launch(next);
        System.out.println("Screen " + screen.getClass().getSimpleName() + " shows:");
        print(screen.getWindow().getDecorView());
    }

    private static Activity launch(Intent intent) throws ClassNotFoundException {
        // asSubclass throws ClassCastException when the component is not an Activity; setup runs
        // it through create, start and resume with the Intent as its own.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void print(View view) {
        // An invisible or gone view hides its whole subtree, so returning here skips its children
        // too; Buttons are TextViews and print as well.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
