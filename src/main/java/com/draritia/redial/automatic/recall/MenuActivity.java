/*
 * Menu screen with two image buttons: one opens NewConfigActivity, and the other stores
 * vengoNew=false in the default shared preferences and opens YourConfigActivity. NewConfigActivity
 * sets the same flag to true after a save, so the flag records which path led to the list. Both
 * buttons finish this screen, and back reopens InfoActivity through ADpps.onBackActivity.
 */
package com.draritia.redial.automatic.recall;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.rxdroider.adpps.ADpps;
import com.rxdroider.adpps.ActivityADpps;

public class MenuActivity extends ActivityADpps {

    ImageView bt_new, bt_your;
    SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_menu);

        setBanner(R.id.hueco_banner);

        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        bt_new = findViewById(R.id.iv_new);
        bt_your = findViewById(R.id.iv_your);

        bt_new = findViewById(R.id.iv_new);
        bt_new.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MenuActivity.this.startActivity(new Intent(MenuActivity.this, NewConfigActivity.class));
                MenuActivity.this.finish();
            }
        });

        bt_your = findViewById(R.id.iv_your);
        bt_your.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // commit writes synchronously, so the flag is stored before YourConfigActivity is
                // started.
                prefs.edit().putBoolean("vengoNew", false).commit();
                MenuActivity.this.startActivity(new Intent(MenuActivity.this, YourConfigActivity.class));
                MenuActivity.this.finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back opens the info screen again rather than closing the app, because InfoActivity
        // finished itself when it opened this menu.
        ADpps.onBackActivity(this, InfoActivity.class, null);

    }
}
