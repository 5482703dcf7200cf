/*
 * Shows the home screen and routes each of its four buttons to one calculator screen. onCreate
 * wires every button to the single onClick, which maps the pressed view's id to an activity class,
 * starts it and finishes this screen.
 */
package com.miridor.cocgemscalcawesome;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * The launcher screen: one button for each calculator.
 */
public class HomeActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // These lookups work only after setContentView has inflated the layout; otherwise
        // findViewById returns null and the call throws.
        findViewById(R.id.gold).setOnClickListener(this);
        findViewById(R.id.elixir).setOnClickListener(this);
        findViewById(R.id.dark_elixir).setOnClickListener(this);
        findViewById(R.id.time).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Class<?> calculator;
        switch (v.getId()) {
            case R.id.gold:
                calculator = GoldActivity.class;
                break;
            case R.id.elixir:
                calculator = ElixirActivity.class;
                break;
            case R.id.dark_elixir:
                calculator = DarkElixirActivity.class;
                break;
            // The default branch handles R.id.time. Since only these four views get this listener,
            // no other id reaches here in practice.
            default:
                calculator = TimeActivity.class;
                break;
        }
        // Back on a calculator starts a new HomeActivity, so this one does not stay beneath it.
        startActivity(new Intent(HomeActivity.this, calculator));
        finish();
    }
}
