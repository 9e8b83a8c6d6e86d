package com.rxdroider.adpps;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.rxdroider.adpps.settings.models.IAdMob;

/**
 * Stand-in for the ADpps ad library's entry point (not served here, and ad services are not
 * rebuilt). It keeps the keys it is given and moves between screens; it shows no ads.
 */
public class ADpps {

    static IAdMob keys;

    public static void setKeys(IAdMob adMobKeys) {
        keys = adMobKeys;
    }

    /** Opens {@code to} with the given extras and finishes {@code from}. */
    public static void onBackActivity(Activity from, Class<?> to, Bundle extras) {
        Intent intent = new Intent(from, to);
        if (extras != null) intent.putExtras(extras);
        from.startActivity(intent);
        from.finish();
    }
}
