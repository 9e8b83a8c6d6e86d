/*
 * Drives NewConfigActivity under Robolectric. Each test fills the number field, clicks views by
 * id, and reads back the notice image, the stored JSON list and the next started activity. JUnit
 * builds a new test instance per test, so the field initializers give every test a fresh form and
 * its default preferences. Delayed steps, such as hiding the notice or opening the list, run only
 * when the paused main looper is advanced.
 */
package com.draritia.redial.automatic.recall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.draritia.redial.automatic.recall.Utils.Configuracion;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;

/** Creating a configuration: the form, its menu, and picking a contact. */
@RunWith(RobolectricTestRunner.class)
public class NewConfigActivityTest {

    NewConfigActivity form = Robolectric.setupActivity(NewConfigActivity.class);
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(form);

    /**
     * Parses the JSON list under miLista into Configuracion objects. When the key is absent, the
     * "[]" default yields an empty list rather than null. YourConfigActivityTest reuses it.
     */
    static List<Configuracion> stored(SharedPreferences prefs) {
        return new Gson().fromJson(prefs.getString("miLista", "[]"), new TypeToken<List<Configuracion>>() {}.getType());
    }

    void click(int id) {
        form.findViewById(id).performClick();
    }

    void save(String number) {
        ((EditText) form.findViewById(R.id.tv_contact)).setText(number);
        click(R.id.iv_ok);
    }

    /**
     * Tells which notice is shown by the resource id its drawable was created from, e.g.
     * R.mipmap.aviso_saved after a good save.
     */
    int notice() {
        return shadowOf(((ImageView) form.findViewById(R.id.iv_aviso)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void okStoresOneConfigurationAndOpensTheListWhoseBackReturnsHere() {
        save("612 345 678");
        // A second OK on the same form must not add a second entry: the list below still holds
        // exactly one configuration.
        click(R.id.iv_ok);
        assertEquals(R.mipmap.aviso_saved, notice());

        List<Configuracion> list = stored(prefs);
        assertEquals(1, list.size());
        Configuracion c = list.get(0);
        // The spaces typed in "612 345 678" are gone from the stored number. With no name given,
        // the number doubles as the name.
        assertEquals("612345678", c.getTelefono());
        assertEquals("612345678", c.getName());
        assertEquals(new SimpleDateFormat("MM/dd/yyyy").format(new Date()), c.getFecha());
        // The form is saved without touching its sliders, so 10, 1 and 10 are its starting values.
        // The Default menu item in the next test brings back the same ones.
        assertEquals(10, c.getCall_length());
        assertEquals(1, c.getNumber_calls());
        assertEquals(10, c.getTime_between());
        assertEquals(0, c.getOn_off());

        // Opening the list is delayed, so the looper clock is moved 1.5 s forward before the
        // started intent is looked for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Intent next = shadowOf(form).getNextStartedActivity();
        assertEquals(YourConfigActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(form.isFinishing());

        YourConfigActivity list2 = Robolectric.buildActivity(YourConfigActivity.class, next).setup().get();
        list2.onBackPressed();
        assertEquals(NewConfigActivity.class.getName(),
                shadowOf(list2).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aMissingOrWrongNumberStoresNothing() {
        // An empty field and a number with a leading "+34" give two different notices, and neither
        // save reaches the preferences.
        save("");
        assertEquals(R.mipmap.aviso_phone, notice());
        save("+34612345678");
        assertEquals(R.mipmap.aviso_wrong_phone, notice());

        assertEquals(View.VISIBLE, form.findViewById(R.id.capa_aviso).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(View.INVISIBLE, form.findViewById(R.id.capa_aviso).getVisibility());
        // The empty default here, unlike the "[]" in stored(), shows that the miLista key was
        // never written at all.
        assertEquals("", prefs.getString("miLista", ""));
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    @Test
    public void menuSavesANameAndPutsBackTheDefaults() {
        click(R.id.iv_menu);
        // Choosing Save name closes the menu popup and opens the name popup; f_save then closes
        // that popup too.
        click(R.id.f_op_save);
        assertEquals(View.GONE, form.findViewById(R.id.emergente_menu).getVisibility());
        ((EditText) form.findViewById(R.id.tv_name)).setText("Office");
        click(R.id.f_save);
        assertEquals(View.GONE, form.findViewById(R.id.emergente_save).getVisibility());

        ((SeekBar) form.findViewById(R.id.seekbar_lenght)).setProgress(25);
        ((SeekBar) form.findViewById(R.id.seekbar_number)).setProgress(4);
        ((SeekBar) form.findViewById(R.id.seekbar_time)).setProgress(90);
        // The length label follows its slider, so 25 reads "25 sec". After Default, both time
        // labels read "10 sec" and the count slider sits at 1.
        assertEquals("25 sec", ((TextView) form.findViewById(R.id.tv_call_length)).getText().toString());
        click(R.id.iv_menu);
        click(R.id.f_op_default);
        assertEquals("10 sec", ((TextView) form.findViewById(R.id.tv_call_length)).getText().toString());
        assertEquals("10 sec", ((TextView) form.findViewById(R.id.tv_time_between)).getText().toString());
        assertEquals(1, ((SeekBar) form.findViewById(R.id.seekbar_number)).getProgress());

        // The saved entry keeps the name typed earlier, but takes the defaults rather than the
        // slider values set before Default was chosen.
        save("612345678");
        Configuracion c = stored(prefs).get(0);
        assertEquals("Office", c.getName());
        assertEquals(10, c.getCall_length());
        assertEquals(1, c.getNumber_calls());
        assertEquals(10, c.getTime_between());
    }

    @Test
    public void backClosesAnOpenDialogBeforeLeaving() {
        click(R.id.iv_menu);
        form.onBackPressed();
        assertEquals(View.GONE, form.findViewById(R.id.emergente_menu).getVisibility());
        click(R.id.iv_menu);
        click(R.id.f_op_save);
        form.onBackPressed();
        assertEquals(View.GONE, form.findViewById(R.id.emergente_save).getVisibility());
        assertFalse(form.isFinishing());

        form.onBackPressed();
        ScreensTest.assertOpened(form, MenuActivity.class);
    }

    /** The phone's contacts: one phone-data row. */
    public static class Contacts extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Answers every query with the same single row, whatever the uri or selection.
         * MatrixCursor needs one value per projection column, so this fits only a one-column
         * projection.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{"600 111 222"});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void aPickedContactFillsTheNumber() {
        // Registering an activity with an ACTION_PICK filter for the phone content type lets the
        // pick request resolve to it.
        ComponentName picker = new ComponentName("com.android.contacts", "com.android.contacts.Picker");
        IntentFilter filter = IntentFilter.create(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(form.getPackageManager()).addActivityIfNotPresent(picker);
        shadowOf(form.getPackageManager()).addIntentFilterForActivity(picker, filter);
        // Resolver queries on contact uris under ContactsContract.AUTHORITY are now answered by
        // Contacts.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);

        click(R.id.iv_contacts);
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE, pick.getType());

        // Contacts ignores the uri, so any appended row id returns "600 111 222", which lands
        // unchanged in the number field.
        Uri row = Uri.withAppendedPath(ContactsContract.Data.CONTENT_URI, "7");
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(row));
        assertEquals("600 111 222", ((EditText) form.findViewById(R.id.tv_contact)).getText().toString());
    }
}
