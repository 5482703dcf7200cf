/*
 * Robolectric tests that run each calculator the way a user does. Every test enters through
 * open(), which presses a button on a real HomeActivity and builds the screen from the Intent it
 * started. The tests then drive that screen through calculate(), which types a value, presses the
 * calculate button and reads the result. Toasts and dialogs are checked through Robolectric's
 * shadows.
 */
package com.miridor.cocgemscalcawesome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Each job as a user runs it from the home screen.
 */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {

    /** Starts HomeActivity, presses one of its buttons and starts the screen that it asks for. */
    static Activity open(int button) throws Exception {
        // setup() runs the activity through create, start and resume, so the layout and its click
        // listeners exist before the click.
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(button).performClick();
        // The home screen must finish itself on each press; the back test below depends on that.
        assertTrue(home.isFinishing());
        // The screen is not started by Robolectric; the test pulls the recorded Intent and builds
        // its target itself. Passing the same Intent keeps any extras the calculator might read.
        Intent started = shadowOf(home).getNextStartedActivity();
        Class<? extends Activity> screen =
                Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, started).setup().get();
    }

    /**
     * Returns the result text, or "hidden" when the result view is not on screen. Rejected input
     * leaves it hidden, which lets one string cover both cases.
     */
    static String calculate(Activity calculator, int field, String value) {
        ((EditText) calculator.findViewById(field)).setText(value);
        calculator.findViewById(R.id.button).performClick();
        TextView count = (TextView) calculator.findViewById(R.id.textView);
        return count.isShown() ? count.getText().toString() : "hidden";
    }

    @Test
    public void homeOpensEachCalculator() throws Exception {
        assertTrue(open(R.id.gold) instanceof GoldActivity);
        assertTrue(open(R.id.elixir) instanceof ElixirActivity);
        assertTrue(open(R.id.dark_elixir) instanceof DarkElixirActivity);
        assertTrue(open(R.id.time) instanceof TimeActivity);
    }

    @Test
    public void gold() throws Exception {
        Activity gold = open(R.id.gold);
        // Empty input is refused with a toast; a lone "." is refused as well, with the result
        // still hidden.
        assertEquals("hidden", calculate(gold, R.id.editText, ""));
        assertEquals("Enter Value", ShadowToast.getTextOfLatestToast());
        assertEquals("hidden", calculate(gold, R.id.editText, "."));
        // 500 gold gives 3 gems, and a valid result also makes the gem image and its caption
        // visible.
        assertEquals("3", calculate(gold, R.id.editText, "500"));
        assertTrue(gold.findViewById(R.id.imageView).isShown());
        assertTrue(gold.findViewById(R.id.textView4).isShown());
    }

    @Test
    public void elixir() throws Exception {
        Activity elixir = open(R.id.elixir);
        assertEquals("hidden", calculate(elixir, R.id.editText, ""));
        assertEquals("Enter Value", ShadowToast.getTextOfLatestToast());
        assertEquals("hidden", calculate(elixir, R.id.editText, "."));
        // 5000 elixir gives 14 gems and 450000 dark elixir gives 13001, so each resource is priced
        // on its own scale.
        assertEquals("14", calculate(elixir, R.id.editText, "5000"));
    }

    @Test
    public void darkElixir() throws Exception {
        Activity darkElixir = open(R.id.dark_elixir);
        assertEquals("hidden", calculate(darkElixir, R.id.editText, ""));
        assertEquals("Enter Value", ShadowToast.getTextOfLatestToast());
        assertEquals("hidden", calculate(darkElixir, R.id.editText, "."));
        assertEquals("13001", calculate(darkElixir, R.id.editText, "450000"));
    }

    @Test
    public void time() throws Exception {
        Activity time = open(R.id.time);
        assertEquals("hidden", calculate(time, R.id.day, ""));
        assertEquals("Enter at least 1 Value", ShadowToast.getTextOfLatestToast());
        ((EditText) time.findViewById(R.id.hrs)).setText("2");
        ((EditText) time.findViewById(R.id.min)).setText("30");
        // With all three time fields empty the toast asks for at least one. Then 1 day, 2 hours
        // and 30 minutes together give 272 gems.
        assertEquals("272", calculate(time, R.id.day, "1"));
    }

    @Test
    public void gemTap() throws Exception {
        Activity gold = open(R.id.gold);
        // myapp.dialog is a static field, set before each tap because the tap's outcome follows
        // it: "0" gives a toast, "1" opens the dialog.
        myapp.dialog = "0";
        gold.findViewById(R.id.imageView).performClick();
        assertEquals("Processing..Check after few Hours", ShadowToast.getTextOfLatestToast());

        myapp.dialog = "1";
        gold.findViewById(R.id.imageView).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // Tapping this view in the dialog starts an ACTION_VIEW Intent for the store page of this
        // app's own package.
        dialog.findViewById(R.id.textView5).performClick();
        Intent store = shadowOf(gold).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.miridor.cocgemscalcawesome",
                store.getDataString());
    }

    @Test
    public void backStartsHomeAndFinishes() throws Exception {
        // Each calculator is opened fresh; pressing back must finish it and start HomeActivity.
        for (int button : new int[] {R.id.gold, R.id.elixir, R.id.dark_elixir, R.id.time}) {
            Activity calculator = open(button);
            calculator.onBackPressed();
            assertTrue(calculator.isFinishing());
            assertEquals(HomeActivity.class.getName(),
                    shadowOf(calculator).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
