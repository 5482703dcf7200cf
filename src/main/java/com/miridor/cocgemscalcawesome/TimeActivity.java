/*
 * Turns a remaining time, entered as days, hours and minutes, into a gem count. The button handler
 * resets dayi, hrsi and mini, parses whichever fields hold text, and range-checks minutes and
 * hours. It then sums the accepted parts into seconds and shows the floored result of
 * calculateGems. The gem-icon dialog, its delayed myapp.link launch, the ad pause and resume
 * forwarding, and the Back handling follow the same pattern as the resource calculators.
 */
package com.miridor.cocgemscalcawesome;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

public class TimeActivity extends AppCompatActivity {
    Button btn;
    ImageView gem;
    double gems;
    TextView count;
    TextView info;
    EditText day;
    EditText hrs;
    EditText min;
    /**
     * Accepted days, hours and minutes for the click being handled; each stays 0 when its field is
     * empty or rejected.
     */
    int dayi, hrsi, mini;
    /**
     * Created in onCreate and then driven only by onPause and onResume.
     */
    StartAppAd startAppAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StartAppSDK.init(this, "STARTAPP_APP_ID_2", true);
        setContentView(R.layout.content_time_calc);
        day = (EditText) findViewById(R.id.day);
        hrs = (EditText) findViewById(R.id.hrs);
        min = (EditText) findViewById(R.id.min);
        btn = (Button) findViewById(R.id.button);
        gem = (ImageView) findViewById(R.id.imageView);
        count = (TextView) findViewById(R.id.textView);
        info=(TextView)findViewById(R.id.textView4);
        startAppAd = new StartAppAd(this);
        gem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only the exact string "1" in the shared myapp.dialog opens the dialog; otherwise
                // a toast is shown.
                if(myapp.dialog.equals("1"))
                {
                    final AlertDialog.Builder ab=new AlertDialog.Builder(TimeActivity.this);
                    ab.setTitle("Instructions");
                    // A null parent is passed because the AlertDialog hosts this view through
                    // setView.
                    View vw=getLayoutInflater().inflate(R.layout.dialogwindow,null);
                    final TextView timecheck=(TextView)vw.findViewById(R.id.textView6);
                    Button click=(Button)vw.findViewById(R.id.button6);
                    Button rate=(Button)vw.findViewById(R.id.textView5);
                    rate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            try
                            {
                                // Launch errors, such as no app able to open the address, are
                                // caught and printed and nothing else.
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.miridor.cocgemscalcawesome")));
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }


                        }
                    });

                    // Hidden until the dialog button is tapped, and shown during the 3500 ms wait.
                    timecheck.setVisibility(View.GONE);
                    click.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            timecheck.setVisibility(View.VISIBLE);
                            // Created on the main thread, so the Runnable runs there, and it reads
                            // myapp.link only when it fires.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    try
                                    {
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(myapp.link)));
                                    }
                                    catch (Exception e)
                                    {
                                        e.printStackTrace();
                                    }
                                }
                            },3500);



                        }
                    });


                    ab.setView(vw);


                    ab.create().show();
                }
                else
                {
                    Toast.makeText(TimeActivity.this,"Processing..Check after few Hours",Toast.LENGTH_SHORT).show();

                }
            }
        });
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();

                // Cleared on every click so that a value from an earlier click cannot leak into
                // this one.
                dayi = 0;
                mini = 0;
                hrsi = 0;


                // At least one field must hold text; each filled field is parsed with
                // Integer.parseInt, and text that it cannot read gives a toast.
                if (day.getText().toString().length() <= 0 && min.getText().toString().length() <= 0 && hrs.getText().toString().length() <= 0) {


                    Toast.makeText(getApplicationContext(), "Enter at least 1 Value", Toast.LENGTH_LONG).show();

                } else {

                    try {
                        if (day.getText().toString().length() > 0) {

                            dayi = Integer.parseInt(day.getText().toString());

                        }


                        // A minute value of 60 or more only triggers a toast. mini stays 0 and the
                        // calculation still runs with the other fields. Non-numeric text throws
                        // here and jumps to the catch.
                        if (min.getText().toString().length() > 0 && Integer.parseInt(min.getText().toString()) < 60) {

                            mini = Integer.parseInt(min.getText().toString());

                        } else if (min.getText().toString().length() > 0) {

                            Toast.makeText(getApplicationContext(), "Enter Minutes Correctly(0-59)", Toast.LENGTH_SHORT).show();
                        }

                        // Hours follow the same rule with a limit of 24. For example, "30" hours
                        // is dropped and only the days and minutes are counted.
                        if (hrs.getText().toString().length() > 0 && Integer.parseInt(hrs.getText().toString()) < 24) {

                            hrsi = Integer.parseInt(hrs.getText().toString());

                        } else if (hrs.getText().toString().length() > 0) {

                            Toast.makeText(getApplicationContext(), "Enter Hours Correctly(0-23)", Toast.LENGTH_SHORT).show();
                        }
                    } catch (NumberFormatException e) {
                        // Any unreadable field aborts the whole calculation, even if earlier
                        // fields parsed.
                        Toast.makeText(getApplicationContext(), "Enter Value", Toast.LENGTH_LONG).show();
                        return;
                    }


                    // Accumulated as a double; negative values pass parsing but the > 0 checks
                    // below skip them, so they add nothing.
                    double sec = 0;

                    if (dayi > 0) {

                        // Multiplied as double, so day counts above 24855 do not overflow int.
                        sec = (double) dayi * 24 * 60 * 60;

                    }

                    if (hrsi > 0) {

                        // hrsi is below 24 here, so this int product stays small.
                        sec += hrsi * 60 * 60;
                    }

                    if (mini > 0) {

                        sec += mini * 60;

                    }

                    // For example, 1 day, 2 hours and 30 minutes give 86400 + 7200 + 1800 = 95400
                    // s. That costs floor(.001427 × 9000 + 260) = 272 gems.
                    gems = calculateGems(sec);
                    gem.setVisibility(View.VISIBLE);
                    count.setVisibility(View.VISIBLE);
                    count.setText("" + (int) gems);
                    info.setVisibility(View.VISIBLE);


                }
            }
        });

    }

    // Piecewise linear gem cost for the remaining time, by minute, hour and day bands.
    private double calculateGems(double sec) {

        double g = 0;

        // Each band restarts from its own lower edge. Up to 1 minute costs 1, up to 1 hour starts
        // at 1, up to 1 day starts at 20, and longer times start at 260.
        if (sec == 0) {

            g = 0;

        } else if (sec <= 60) {

            g = 1;

        } else if (sec <= 60 * 60) {

            // For example, 30 minutes (1800 s) gives .005367 × 1740 + 1 = 10.34, floored to 10.
            // Exactly one hour gives 19.999, floored to 19.
            g = .005367 * (sec - 60) + 1;


        } else if (sec <= 24 * 60 * 60) {

            // For example, exactly one day (86400 s) gives .002898 × 82800 + 20 = 259.95, floored
            // to 259.
            g = .002898 * (sec - 60 * 60) + 20;


        } else {

            // For example, two days give .001427 × 86400 + 260 = 383.29, floored to 383.
            g = .001427 * (sec - 24 * 60 * 60) + 260;
        }

        // Floors instead of rounding, so a value just below a whole number stays below it, as at
        // the band edges above.
        return Math.floor(g);

    }


    private void hideKeyboard() {
        // Without a focused view there is no window token, so the keyboard is left alone.
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void onBackPressed() {
        // Back is replaced entirely: HomeActivity starts and this activity finishes, with no super
        // call.
        startActivity(new Intent(TimeActivity.this,HomeActivity.class));
        finish();
    }
    @Override
    public void onPause() {
        super.onPause();
        // Passes the pause on to the ad object.
        startAppAd.onPause();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Passes the resume on to the ad object.
        startAppAd.onResume();
    }
}
