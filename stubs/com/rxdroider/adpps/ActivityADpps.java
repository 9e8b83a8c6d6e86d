package com.rxdroider.adpps;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Stand-in for the ADpps ad library's base activity (not served here, and ad services are not
 * rebuilt): setBanner shows a plain placeholder banner, with the AdMob banner key that ADpps was
 * given, where the real library would load an ad.
 */
public class ActivityADpps extends Activity {

    public void setBanner(int containerId) {
        TextView banner = new TextView(this);
        banner.setText("Ad banner: " + (ADpps.keys == null ? "no keys" : ADpps.keys.bannerKey()));
        banner.setGravity(Gravity.CENTER);
        banner.setPadding(0, 24, 0, 24);
        banner.setBackgroundColor(0xFFFFF59D);
        banner.setTextColor(0xFF000000);
        ((ViewGroup) findViewById(containerId)).addView(banner);
    }
}
