/*
 * Converts a typed dark elixir amount into a gem count and shows it, on a screen that also runs an
 * ad SDK and an optional instructions dialog. onCreate binds the views and wires two listeners.
 * The button parses the text, prices it with the static doCalcResourceToGems, and reveals the gem
 * icon, count and info views. The gem icon opens the dialog only while myapp.dialog is "1". The
 * StartAppAd built in onCreate receives onPause and onResume, and Back always leads to
 * HomeActivity.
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

public class DarkElixirActivity extends AppCompatActivity {
    Button bt;
    ImageView gem;
    /**
     * Last computed gem count, kept as a double and cut to an int only when written into the count
     * view.
     */
    double gems;
    EditText ed;
    TextView count;
    TextView info;

    StartAppAd startAppAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StartAppSDK.init(this, "STARTAPP_APP_ID_1", true);
        setContentView(R.layout.content_dark_elixir_cal);
        ed = (EditText) findViewById(R.id.editText);
        bt = (Button) findViewById(R.id.button);
        count = (TextView) findViewById(R.id.textView);
        info=(TextView)findViewById(R.id.textView4);
        // Created in onCreate so it already exists when onResume and onPause forward to it.
        startAppAd = new StartAppAd(this);
        gem = (ImageView) findViewById(R.id.imageView);
        gem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The gate is a static string in myapp, so every value other than "1" falls
                // through to the toast.
                if(myapp.dialog.equals("1"))
                {
                    final AlertDialog.Builder ab=new AlertDialog.Builder(DarkElixirActivity.this);
                    ab.setTitle("Instructions");
                    // Inflated with a null parent because the AlertDialog supplies the container
                    // through setView below.
                    View vw=getLayoutInflater().inflate(R.layout.dialogwindow,null);
                    final TextView timecheck=(TextView)vw.findViewById(R.id.textView6);
                    Button click=(Button)vw.findViewById(R.id.button6);
                    Button rate=(Button)vw.findViewById(R.id.textView5);
                    rate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            try
                            {
                                // A failure to start a viewer for this fixed address, such as no
                                // app able to handle it, is caught and only printed.
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.miridor.cocgemscalcawesome")));
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }


                        }
                    });

                    // Starts hidden and is shown only once the button is pressed, during the wait
                    // before the link opens.
                    timecheck.setVisibility(View.GONE);
                    click.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            timecheck.setVisibility(View.VISIBLE);
                            // This Handler belongs to the main thread because it is created in a
                            // click callback. After 3500 ms it opens whatever address myapp.link
                            // holds at that moment, not when the dialog was built.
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
                    Toast.makeText(DarkElixirActivity.this,"Processing..Check after few Hours",Toast.LENGTH_SHORT).show();

                }
            }
        });
        bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            // Closes the soft keyboard before any result or toast appears.
            hideKeyboard();
                // Empty input, or non-numeric text that parseDouble cannot read, shows a toast.
                if (ed.getText().toString().length() > 0) {
                    try {
                        gems = doCalcResourceToGems(Double.parseDouble(ed.getText().toString()));
                    } catch (NumberFormatException e) {
                        Toast.makeText(getApplicationContext(), "Enter Value", Toast.LENGTH_LONG).show();
                        return;
                    }
                    // Reached only after a successful parse; the catch above returns before any
                    // result view is revealed.
                    gem.setVisibility(View.VISIBLE);
                    count.setVisibility(View.VISIBLE);
                    info.setVisibility(View.VISIBLE);
                    // Every result is already a whole number, from Math.round, the fixed 0 or 1,
                    // or sums and whole multiples of those, so the cast only drops the ".0".
                    count.setText("" + (int) gems);


                } else {
                    Toast.makeText(getApplicationContext(), "Enter Value", Toast.LENGTH_LONG).show();
                }
            }
        });

    }

    // Interpolates linearly between the price points; amounts above one full
    // storage are priced as whole storages plus the remainder.
    public static double doCalcResourceToGems(double resources) {

        // Price points pair up by index: ranges[i] of resource costs gems[i]. The loop
        // interpolates between neighbouring pairs. Amounts above 10000 use the last pair, extended
        // as far as storagemax.
        double ranges[] = { 1, 10, 100, 1000, 10000, 100000 };
        double gems[] = { 1, 5, 25, 125, 600, 3000 };
        double storagemax = 200000;

        double finalgems;

        // Zero or negative input costs nothing, and any amount in (0, 1] costs the minimum of one
        // gem.
        if(resources<=0)
        {
            finalgems=0;
        }

        else if (resources <= ranges[0]) {

            finalgems = gems[0];

        } else {

            // The loop ends before the last index, so it handles amounts up to 10000. For example,
            // 50 passes 10 and matches 100: 40 / (90 / 20) + 5 = 13.89, which rounds to 14.
            for (int i = 1; i < ranges.length-1; i++) {

                if (resources <= ranges[i]) {
                    finalgems = (Math.round((resources - ranges[i-1]) / ((ranges[i] - ranges[i-1]) / (gems[i] - gems[i-1])) + gems[i-1]));
                    return finalgems;
                }

            }

            // From 10000 to 200000, the 10000..100000 segment is extended past its end. For
            // example, 200000 gives 190000 / 37.5 + 600 = 5666.67, which rounds to 5667.
            if (resources <= storagemax) {
                System.out.println("2"+ranges.length);
                finalgems = (Math.round((resources - ranges[ranges.length-2]) / ((ranges[ranges.length-1] - ranges[ranges.length-2]) / (gems[gems.length-1] - gems[gems.length-2])) + gems[gems.length-2]));

            } else {
                System.out.println("3");
                // For example, 450000 splits into a remainder of 50000 and two full storages. The
                // remainder costs round(40000 / 37.5 + 600) = 1667, and each storage costs 5667,
                // giving 13001. An exact multiple adds 0 for the remainder.
                finalgems = doCalcResourceToGems(resources%storagemax) + Math.floor(resources / storagemax) * doCalcResourceToGems(storagemax);
            }

        }

        return finalgems;
    }


    /**
     * Acts only when some view holds focus; otherwise the keyboard is left as it is.
     */
    private void hideKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
    @Override
    public void onBackPressed() {
        // Replaces the default Back behaviour without calling super: it starts HomeActivity and
        // then finishes this screen.
        startActivity(new Intent(DarkElixirActivity.this,HomeActivity.class));
        finish();
    }


    @Override
    public void onPause() {
        super.onPause();
        // Forwards the pause to the ad object after the framework's own handling.
        startAppAd.onPause();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Mirrors onPause, resuming the ad object after the activity itself resumes.
        startAppAd.onResume();
    }


}
