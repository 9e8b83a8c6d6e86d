package com.draritia.redial.automatic.recall.Utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;

/**
 * Checks a set of permissions and asks for the missing ones, and warns on the makers whose phones
 * stop background services unless the user allows the app to keep running.
 */
public class Permissions {

    static final int REQUEST_PERMISSIONS = 10;

    Activity activity;
    String[] perms;

    public Permissions(Activity activity, String[] perms) {
        this.activity = activity;
        this.perms = perms;
    }

    /**
     * True when every permission is granted. Otherwise the missing ones are requested and the
     * answer comes later, so this returns false. Before Android 6 they are granted at install.
     */
    public boolean hasAllPerms() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return true;

        ArrayList<String> missing = new ArrayList<>();
        for (String perm : perms) {
            if (activity.checkSelfPermission(perm) != PackageManager.PERMISSION_GRANTED) missing.add(perm);
        }
        if (missing.isEmpty()) return true;

        activity.requestPermissions(missing.toArray(new String[0]), REQUEST_PERMISSIONS);
        return false;
    }

    public static void ifHuaweiAlert(Activity activity) {
        if (Build.MANUFACTURER.equalsIgnoreCase("huawei")) {
            alerta(activity, "On Huawei phones, add this app to the protected apps (Settings > Battery > Protected apps), so that the redial service is not stopped in the background.");
        }
    }

    public static void ifXiaomiAlert(Activity activity) {
        if (Build.MANUFACTURER.equalsIgnoreCase("xiaomi")) {
            alerta(activity, "On Xiaomi phones, let this app autostart (Security > Permissions > Autostart), so that the redial service is not stopped in the background.");
        }
    }

    private static void alerta(Activity activity, String message) {
        new AlertDialog.Builder(activity)
                .setTitle("Keep the app running")
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
