/*
 * Robolectric tests of the rules the calculators apply: the resource-to-gem price, the time bands,
 * the range checks on hours and minutes, and the delayed link in the gem dialog. Most go through
 * JobsTest.open and JobsTest.calculate, so each screen is reached from the home screen just as in
 * the job tests.
 */
package com.miridor.cocgemscalcawesome;

import static com.miridor.cocgemscalcawesome.JobsTest.calculate;
import static com.miridor.cocgemscalcawesome.JobsTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The rules that the jobs rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void priceSegmentsAndFullStorages() {
        // A delta of 0 demands exact doubles. 16002000 is twice 8001000, and its 4934 gems are
        // exactly twice 2467.
        assertEquals(0, GoldActivity.doCalcResourceToGems(0), 0);
        assertEquals(1, GoldActivity.doCalcResourceToGems(100), 0);
        assertEquals(2467, GoldActivity.doCalcResourceToGems(8001000), 0);
        assertEquals(4934, GoldActivity.doCalcResourceToGems(16002000), 0);
    }

    @Test
    public void timeBands() throws Exception {
        Activity time = open(R.id.time);
        // Each field is cleared after its check so the next band is measured alone: 1 minute gives
        // 1 gem and 1 hour gives 19.
        assertEquals("1", calculate(time, R.id.min, "1"));
        ((EditText) time.findViewById(R.id.min)).setText("");
        assertEquals("19", calculate(time, R.id.hrs, "1"));
        ((EditText) time.findViewById(R.id.hrs)).setText("");
        assertEquals("259", calculate(time, R.id.day, "1"));
        assertEquals("383", calculate(time, R.id.day, "2"));
        // One day gives 259 and two days 383. 30000 days gives 3698920, far beyond any short span,
        // so large inputs are computed too.
        assertEquals("3698920", calculate(time, R.id.day, "30000"));
    }

    @Test
    public void minutesAndHoursOutOfRangeCountAsZero() throws Exception {
        Activity time = open(R.id.time);
        ((EditText) time.findViewById(R.id.day)).setText("1");
        // 60 minutes is out of range. It shows a toast and counts as zero, so the result stays the
        // 259 of 1 day alone; 24 hours behaves the same way.
        assertEquals("259", calculate(time, R.id.min, "60"));
        assertEquals("Enter Minutes Correctly(0-59)", ShadowToast.getTextOfLatestToast());
        ((EditText) time.findViewById(R.id.min)).setText("");
        assertEquals("259", calculate(time, R.id.hrs, "24"));
        assertEquals("Enter Hours Correctly(0-23)", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void dialogOpensTheLinkAfterItsDelay() throws Exception {
        Activity time = open(R.id.time);
        // The link is changed after the button press but before the delay ends. The started Intent
        // carries the new link, so the link is read when the delayed step runs.
        myapp.dialog = "1";
        myapp.link = "https://example.com/old";
        time.findViewById(R.id.imageView).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(View.GONE, dialog.findViewById(R.id.textView6).getVisibility());
        dialog.findViewById(R.id.button6).performClick();
        assertTrue(dialog.findViewById(R.id.textView6).isShown());

        myapp.link = "https://example.com/new";
        // Nothing has started at 3499 ms, and the Intent appears at exactly 3500 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3499));
        assertNull(shadowOf(time).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals("https://example.com/new", shadowOf(time).getNextStartedActivity().getDataString());
    }
}
