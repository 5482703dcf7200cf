/*
 * Computes the gem price of a typed gold amount and displays it, using the same flow as the elixir
 * screen. The button listener parses the text, prices it with the static doCalcResourceToGems, and
 * reveals the gem, count and info views. The gem icon opens an instructions dialog only while
 * myapp.dialog is "1", and its button launches myapp.link after a delay. The ad object created in
 * onCreate follows the activity's pause and resume, and Back goes to HomeActivity.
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

public class GoldActivity extends AppCompatActivity {
    Button bt;
    ImageView gem;
    /**
     * Result of the latest calculation; the count view shows it truncated to an int.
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
        setContentView(R.layout.content_gold_cal);
        // Created before any lifecycle callback that uses it, since onCreate precedes onResume.
        startAppAd = new StartAppAd(this);
        ed = (EditText) findViewById(R.id.editText);
        bt = (Button) findViewById(R.id.button);
        gem = (ImageView) findViewById(R.id.imageView);
        count = (TextView) findViewById(R.id.textView);
        info=(TextView)findViewById(R.id.textView4);
        gem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The static myapp.dialog decides between the dialog and the toast; only the exact
                // string "1" opens the dialog.
                if(myapp.dialog.equals("1"))
                {
                    final AlertDialog.Builder ab=new AlertDialog.Builder(GoldActivity.this);
                    ab.setTitle("Instructions");
                    // The view is inflated without a parent, and the dialog attaches it through
                    // setView further down.
                    View vw=getLayoutInflater().inflate(R.layout.dialogwindow,null);
                    final TextView timecheck=(TextView)vw.findViewById(R.id.textView6);
                    Button click=(Button)vw.findViewById(R.id.button6);
                    Button rate=(Button)vw.findViewById(R.id.textView5);
                    rate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            try
                            {
                                // A failed launch, such as no installed app able to open the
                                // address, is caught and printed only.
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.miridor.cocgemscalcawesome")));
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }


                        }
                    });

                    // Initially gone, and made visible only by the dialog button, just before the
                    // delayed launch.
                    timecheck.setVisibility(View.GONE);
                    click.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            timecheck.setVisibility(View.VISIBLE);
                            // Runs on the main thread after 3500 ms and reads myapp.link only at
                            // that point.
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
                    Toast.makeText(GoldActivity.this,"Processing..Check after few Hours",Toast.LENGTH_SHORT).show();

                }
            }
        });
        bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Dismisses the soft keyboard before validating the input.
                hideKeyboard();

                // Empty input, or text that is not a number, gives a toast.
                if (ed.getText().toString().length() > 0) {
                    try {
                        gems = doCalcResourceToGems(Double.parseDouble(ed.getText().toString()));
                    } catch (NumberFormatException e) {
                        Toast.makeText(getApplicationContext(), "Enter Value", Toast.LENGTH_LONG).show();
                        return;
                    }
                    // Reached only on a valid number, because the catch returns before this point.
                    gem.setVisibility(View.VISIBLE);
                    count.setVisibility(View.VISIBLE);
                    // The price is already whole, so the cast merely trims the decimal part for
                    // display.
                    count.setText("" + (int) gems);
                    info.setVisibility(View.VISIBLE);

                } else {
                    Toast.makeText(getApplicationContext(), "Enter Value", Toast.LENGTH_LONG).show();
                }
            }
        });

    }

    /**
     * Does nothing when no view has focus, since there is no window token to hide from.
     */
    private void hideKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    // Interpolates linearly between the price points; amounts above one full
    // storage are priced as whole storages plus the remainder.
    public static double doCalcResourceToGems(double resources) {

        // Same tables as the elixir screen. An amount ranges[i] costs gems[i], and the values
        // between are linear in each segment.
        double ranges[] = { 100, 1000, 10000, 100000, 1000000, 10000000 };
        double gems[] = { 1, 5, 25, 125, 600, 3000 };
        double storagemax = 8001000;

        double finalgems;

        // Nothing costs 0 gems, and anything up to 100 costs 1.
        if(resources<=0)
        {
            finalgems=0;
        }
        else if (resources <= ranges[0]) {

            finalgems = gems[0];

        } else {

            // Handles amounts up to 1000000 from neighbouring pairs. For example, 5000 matches
            // 10000: 4000 / (9000 / 20) + 5 = 13.89, which rounds to 14.
            for (int i = 1; i < ranges.length-1; i++) {

                if (resources <= ranges[i]) {
                    finalgems = (Math.round((resources - ranges[i-1]) / ((ranges[i] - ranges[i-1]) / (gems[i] - gems[i-1])) + gems[i-1]));
                    return finalgems;
                }

            }

            // Amounts up to storagemax extend the 1000000..10000000 segment. A full storage of
            // 8001000 costs round(7001000 / 3750 + 600) = 2467.
            if (resources <= storagemax) {
                System.out.println("2"+ranges.length);
                finalgems = (Math.round((resources - ranges[ranges.length-2]) / ((ranges[ranges.length-1] - ranges[ranges.length-2]) / (gems[gems.length-1] - gems[gems.length-2])) + gems[gems.length-2]));

            } else {
                System.out.println("3");
                // For example, 20000000 holds two full storages with a remainder of 3998000. The
                // remainder costs round(2998000 / 3750 + 600) = 1399, and the storages add 2 ×
                // 2467, for a total of 6333.
                finalgems = doCalcResourceToGems(resources%storagemax) + Math.floor(resources / storagemax) * doCalcResourceToGems(storagemax);
            }

        }

        return finalgems;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The ad object is paused after the activity's own onPause work.
        startAppAd.onPause();
    }


    @Override
    public void onResume() {
        super.onResume();
        // The ad object resumes after the activity's own onResume work.
        startAppAd.onResume();
    }


    @Override
    public void onBackPressed() {
        // Back opens HomeActivity and finishes this screen instead of doing the default super
        // behaviour.
        startActivity(new Intent(GoldActivity.this,HomeActivity.class));
        finish();
    }


}
