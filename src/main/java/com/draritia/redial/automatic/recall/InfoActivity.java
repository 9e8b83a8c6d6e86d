/*
 * Opening info screen: it shows a banner and builds a Permissions checker for the contacts and
 * phone permissions. It runs that check plus two device-maker alerts, then moves to MenuActivity
 * when the OK image is tapped. Back goes to MainActivity through ADpps.onBackActivity.
 */
package com.draritia.redial.automatic.recall;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.draritia.redial.automatic.recall.Utils.Permissions;
import com.rxdroider.adpps.ADpps;
import com.rxdroider.adpps.ActivityADpps;

public class InfoActivity extends ActivityADpps {
    ImageView ok;
    /**
     * Public and static, so the checker built in checkPermissions stays reachable through the
     * class after this screen finishes.
     */
    public static Permissions pers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView below, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_info);

        setBanner(R.id.hueco_banner);

        ok = findViewById(R.id.iv_ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InfoActivity.this.startActivity(new Intent(InfoActivity.this, MenuActivity.class));
                // Finishing drops this screen from the back stack; the menu's own back handler
                // reopens it explicitly.
                InfoActivity.this.finish();
            }
        });

        checkPermissions();
    }

    private void checkPermissions(){

        String [] perms = {"android.permission.READ_CONTACTS","android.permission.CALL_PHONE", "android.permission.MODIFY_PHONE_STATE","android.permission.READ_PHONE_STATE"};

        pers = new Permissions(this, perms);
        pers.hasAllPerms();
        Permissions.ifHuaweiAlert(this);
        Permissions.ifXiaomiAlert(this);

    }

    @Override
    public void onBackPressed() {
        ADpps.onBackActivity(this, MainActivity.class, null);
    }
}
