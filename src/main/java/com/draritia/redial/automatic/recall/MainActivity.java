package com.draritia.redial.automatic.recall;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.rxdroider.adpps.ADpps;
import com.rxdroider.adpps.ActivityADpps;

/**
 * The launcher screen. It hands the keys of Claves to ADpps, and its start image opens
 * InfoActivity and finishes this screen.
 */
public class MainActivity extends ActivityADpps {
    ImageView bt_start;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_main);

        // The keys must reach ADpps before the first banner is set.
        ADpps.setKeys(new Claves());
        setBanner(R.id.hueco_banner);

        bt_start = findViewById(R.id.iv_start);
        bt_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.this.startActivity(new Intent(MainActivity.this, InfoActivity.class));
                MainActivity.this.finish();
            }
        });
    }
}
