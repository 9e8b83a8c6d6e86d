/*
 * Tests YourConfigActivity against a list of configurations written as JSON under miLista before
 * the screen is built. Rows are reached through the RecyclerView's children. The shadow
 * application records the MyConfig_Service starts and stops that the row switches cause. The ser_
 * keys and service_activado in the preferences show which configuration the service was given and
 * whether one is running.
 */
package com.draritia.redial.automatic.recall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.draritia.redial.automatic.recall.Utils.Configuracion;
import com.draritia.redial.automatic.recall.Utils.MyConfig_Service;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The list of stored configurations: rows, switching a service on and off, deleting. */
@RunWith(RobolectricTestRunner.class)
public class YourConfigActivityTest {

    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
    YourConfigActivity list;
    RecyclerView rv;

    void open() {
        // Office comes first with 20, 3 and 30, and Home second with 10, 1 and 10. Both start
        // switched off.
        prefs.edit().putString("miLista", new Gson().toJson(Arrays.asList(
                new Configuracion("1", "Office", "01/02/2026", "612345678", 20, 3, 30, 0),
                new Configuracion("2", "Home", "03/04/2026", "698765432", 10, 1, 10, 0)))).commit();
        list = Robolectric.setupActivity(YourConfigActivity.class);
        rv = (RecyclerView) list.findViewById(R.id.rv);
    }

    /**
     * A child's index equals its adapter position only while the list is not scrolled, which holds
     * for the two-row lists of open().
     */
    View row(int position, int id) {
        return rv.getChildAt(position).findViewById(id);
    }

    @Test
    public void showsOneRowAStoredConfigurationAndBackSavesAndOpensTheMenu() {
        open();
        assertEquals(2, rv.getChildCount());
        assertEquals("Home", ((TextView) row(1, R.id.tv_name)).getText().toString());
        assertEquals("03/04/2026", ((TextView) row(1, R.id.tv_date)).getText().toString());

        // Switching Office on and then pressing iv_b must write on_off 1 into the stored list
        // before MenuActivity opens.
        row(0, R.id.iv_on_off).performClick();
        list.findViewById(R.id.iv_b).performClick();
        assertEquals(1, NewConfigActivityTest.stored(prefs).get(0).getOn_off());
        ScreensTest.assertOpened(list, MenuActivity.class);
    }

    @Test
    public void onlyOneServiceRunsAtATime() {
        open();
        row(0, R.id.iv_on_off).performClick();
        // Switching a row on copies its phone, length, count and gap into the ser_ keys, the same
        // keys MyConfig_ServiceTest feeds the service.
        assertEquals("612345678", prefs.getString("ser_tel", ""));
        assertEquals(20, prefs.getInt("ser_length", 0));
        assertEquals(3, prefs.getInt("ser_number", 0));
        assertEquals(30, prefs.getInt("ser_time", 0));
        assertEquals(MyConfig_Service.class.getName(), app.getNextStartedService().getComponent().getClassName());
        app.getNextStoppedService(); // a start stops the service first

        // While Office runs, switching Home on only shows a toast and starts nothing.
        row(1, R.id.iv_on_off).performClick();
        assertEquals("Only one service can be activated", ShadowToast.getTextOfLatestToast());
        assertNull(app.getNextStartedService());

        // Switching the running row off stops the service and clears service_activado. After that,
        // Home can start.
        row(0, R.id.iv_on_off).performClick();
        assertEquals(MyConfig_Service.class.getName(), app.getNextStoppedService().getComponent().getClassName());
        assertFalse(prefs.getBoolean("service_activado", true));

        row(1, R.id.iv_on_off).performClick();
        assertEquals("698765432", prefs.getString("ser_tel", ""));
        assertTrue(prefs.getBoolean("service_activado", false));
    }

    @Test
    public void theBinDeletesOnlyWhenConfirmed() {
        open();
        View dialog = list.findViewById(R.id.capa_delete);
        row(0, R.id.iv_on_off).performClick();
        app.getNextStoppedService(); // a start stops the service first
        // The bin opens the capa_delete layer. f_no hides it and leaves both rows and the running
        // service untouched.
        row(0, R.id.iv_papelera).performClick();
        assertEquals(View.VISIBLE, dialog.getVisibility());
        list.findViewById(R.id.f_no).performClick();
        assertEquals(View.GONE, dialog.getVisibility());
        assertEquals(2, rv.getAdapter().getItemCount());
        assertNull(app.getNextStoppedService());
        assertTrue(prefs.getBoolean("service_activado", false));

        row(0, R.id.iv_papelera).performClick();
        // Confirming removes Office from the adapter and from the stored list, and also stops the
        // service that was running for it.
        list.findViewById(R.id.f_yes).performClick();
        assertEquals(View.GONE, dialog.getVisibility());
        assertEquals(MyConfig_Service.class.getName(), app.getNextStoppedService().getComponent().getClassName());
        assertFalse(prefs.getBoolean("service_activado", true));
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals(1, NewConfigActivityTest.stored(prefs).size());
        assertEquals("Home", NewConfigActivityTest.stored(prefs).get(0).getName());
    }

    @Test
    public void aRowDeletedAfterScrollingIsTheOneRemoved() {
        List<Configuracion> many = new ArrayList<>();
        for (int i = 0; i < 30; i++) many.add(new Configuracion("" + i, "Row " + i, "01/02/2026", "612345678", 10, 1, 10, 0));
        prefs.edit().putString("miLista", new Gson().toJson(many)).commit();
        list = Robolectric.setupActivity(YourConfigActivity.class);
        rv = (RecyclerView) list.findViewById(R.id.rv);
        // After scrolling to the end, the children no longer start at position 0. So the looper is
        // idled to lay the rows out, and the row is then found by adapter position.
        rv.scrollToPosition(29);
        shadowOf(Looper.getMainLooper()).idle();
        rv.findViewHolderForAdapterPosition(28).itemView.findViewById(R.id.iv_papelera).performClick();
        list.findViewById(R.id.f_yes).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // 29 rows remain and Row 29 has moved up to index 28, which shows that Row 28, and not
        // some other visible row, was removed.
        assertEquals(29, NewConfigActivityTest.stored(prefs).size());
        assertEquals("Row 29", NewConfigActivityTest.stored(prefs).get(28).getName());
        // No laid-out row may still show the deleted name.
        for (int i = 0; i < rv.getChildCount(); i++) {
            assertFalse("Row 28".equals(((TextView) rv.getChildAt(i).findViewById(R.id.tv_name)).getText().toString()));
        }
    }
}
