package com.miridor.cocgemscalcawesome;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app in Robolectric as the launcher does and prints what the home screen shows.
 * Not a test: the default test run leaves it out; the README gives the command that runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeLauncher {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The launch intent comes from the manifest's launcher entry, so this starts whatever the
        // manifest names rather than HomeActivity by name.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start and resume, so the layout is inflated
        // before it is walked.
        Activity home = Robolectric.buildActivity(launcher, launch).setup().get();
        System.out.println("Screen: " + home.getTitle());
        print(home.getWindow().getDecorView());
    }

    private static void print(View view) {
        // isShown() also checks the parents, so buttons inside hidden groups are not printed.
        if (view instanceof Button && view.isShown()) {
            System.out.println("[" + ((Button) view).getText() + "]");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
