/*
 * Checks the first screens under Robolectric: the launcher, InfoActivity's permission request and
 * keep-running alert, and MenuActivity's buttons and back press. Each move between screens goes
 * through assertOpened, which reads the next started activity and requires the old screen to be
 * finishing. Permission state and the manufacturer are set on Robolectric's shadows before a
 * screen is built, because the asserts expect InfoActivity to have acted on them by the end of
 * setup.
 */
package com.draritia.redial.automatic.recall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;

import java.util.Arrays;
import java.util.HashSet;

/** The start, the permissions screen and the menu. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * The four permissions InfoActivity is expected to request. They are compared as a set, so
     * their order does not matter.
     */
    static final String[] PERMS = {"android.permission.READ_CONTACTS", "android.permission.CALL_PHONE",
            "android.permission.MODIFY_PHONE_STATE", "android.permission.READ_PHONE_STATE"};

    /**
     * The other screen tests use this too. It consumes the next started activity, so a second call
     * sees the one after it.
     */
    static void assertOpened(Activity from, Class<?> to) {
        assertEquals(to.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
        assertTrue(from.isFinishing());
    }

    @Test
    public void launcherShowsTheAdMobKeyAndItsButtonOpensInfo() {
        Application app = RuntimeEnvironment.getApplication();
        // The launch intent comes from the manifest, so the test also proves that MainActivity is
        // the launcher.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        MainActivity main = (MainActivity) Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());

        // The banner container's first child holds the banner text. It must contain the banner key
        // from Claves, which MainActivity hands to ADpps just before setBanner.
        TextView banner = (TextView) ((ViewGroup) main.findViewById(R.id.hueco_banner)).getChildAt(0);
        assertTrue(banner.getText().toString().contains(new Claves().bannerKey()));

        main.findViewById(R.id.iv_start).performClick();
        assertOpened(main, InfoActivity.class);
    }

    @Test
    public void infoAsksForTheMissingPermissionsAndLeadsOn() {
        InfoActivity info = Robolectric.setupActivity(InfoActivity.class);
        ShadowActivity.PermissionsRequest request = shadowOf(info).getLastRequestedPermission();
        assertEquals(new HashSet<>(Arrays.asList(PERMS)), new HashSet<>(Arrays.asList(request.requestedPermissions)));
        // Under the default manufacturer, no keep-running alert is shown.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        info.findViewById(R.id.iv_ok).performClick();
        assertOpened(info, MenuActivity.class);

        // A fresh InfoActivity is needed, as the first one is already finishing.
        info = Robolectric.setupActivity(InfoActivity.class);
        info.onBackPressed();
        assertOpened(info, MainActivity.class);
    }

    @Test
    public void grantedPermissionsAreNotAskedFor() {
        // Once granted, checkSelfPermission passes for all four, so hasAllPerms returns true
        // without requesting anything.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(PERMS);
        InfoActivity info = Robolectric.setupActivity(InfoActivity.class);
        assertNull(shadowOf(info).getLastRequestedPermission());
        assertTrue(InfoActivity.pers.hasAllPerms());
    }

    @Test
    public void keepRunningAlertShowsOnHuaweiAndXiaomi() {
        // The mixed case is matched because Permissions compares with equalsIgnoreCase.
        for (String maker : new String[]{"HUAWEI", "Xiaomi"}) {
            ShadowBuild.setManufacturer(maker);
            Robolectric.setupActivity(InfoActivity.class);
            assertTrue(maker, ShadowAlertDialog.getLatestAlertDialog().isShowing());
            // Dismissing it means a dialog left over from the previous maker cannot pass the next
            // maker's isShowing check.
            ShadowAlertDialog.getLatestAlertDialog().dismiss();
        }
    }

    @Test
    public void menuOpensTheFormAndTheListAndGoesBackToInfo() {
        MenuActivity menu = Robolectric.setupActivity(MenuActivity.class);
        menu.findViewById(R.id.iv_new).performClick();
        assertOpened(menu, NewConfigActivity.class);

        // Set to true first, so the assert below shows that opening the list writes false.
        PreferenceManager.getDefaultSharedPreferences(menu).edit().putBoolean("vengoNew", true).commit();
        menu = Robolectric.setupActivity(MenuActivity.class);
        menu.findViewById(R.id.iv_your).performClick();
        assertFalse(PreferenceManager.getDefaultSharedPreferences(menu).getBoolean("vengoNew", true));
        assertOpened(menu, YourConfigActivity.class);

        menu = Robolectric.setupActivity(MenuActivity.class);
        menu.onBackPressed();
        assertOpened(menu, InfoActivity.class);
    }
}
