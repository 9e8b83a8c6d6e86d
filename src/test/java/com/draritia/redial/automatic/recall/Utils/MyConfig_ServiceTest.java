/*
 * Runs MyConfig_Service on API 28 with a number, call length, call count and gap written to the
 * default preferences. It checks that the service dials twice and hangs up twice. A dialer
 * activity accepting ACTION_CALL on tel: uris is registered, so the call intents resolve and are
 * recorded as started activities.
 */
package com.draritia.redial.automatic.recall.Utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The hang-up uses ITelephony.endCall, which the platform has only up to Android 9. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 28)
public class MyConfig_ServiceTest {

    @Test
    public void dialsTheNumberAsOftenAsSetAndHangsUpEachTime() {
        Application app = RuntimeEnvironment.getApplication();
        // ser_number 2 is where the two dials and two hang-ups asserted below come from.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("ser_tel", "612345678")
                .putInt("ser_length", 1).putInt("ser_number", 2).putInt("ser_time", 1).commit();
        ComponentName dialer = new ComponentName("com.android.phone", "com.android.phone.Dialer");
        IntentFilter filter = new IntentFilter(Intent.ACTION_CALL);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("tel");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(dialer);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(dialer, filter);

        Robolectric.buildService(MyConfig_Service.class).create();
        // Moves the main looper 30 s forward, so every delayed dial and hang-up scheduled within
        // that span runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));

        List<String> calls = new ArrayList<>();
        // Drains the started-activity queue in order, recording each entry as its action plus its
        // data.
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            calls.add(i.getAction() + " " + i.getData());
        }
        assertEquals(2, calls.size());
        assertEquals(Intent.ACTION_CALL + " tel:612345678", calls.get(1));
        // Hang-ups are counted from log entries under tag mio whose message is exactly this
        // string.
        long hangUps = ShadowLog.getLogsForTag("mio").stream().filter(l -> l.msg.equals("cuelgo llamada 2 ")).count();
        assertEquals(2, hangUps);
    }
}
