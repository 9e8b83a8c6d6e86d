/*
 * Form for one redial configuration: a phone number (typed or picked from contacts), an optional
 * name, and three slider values for call length, number of calls and pause between calls. onCreate
 * loads every saved configuration from the "miLista" JSON string in default shared preferences.
 * Tapping OK runs guardaValores, which validates the number, appends a Configuracion, rewrites the
 * whole list and opens YourConfigActivity after 1.5 s. The pop-up menu, the name panel and the
 * warning layer are views toggled between visible and hidden, and onBackPressed closes whichever
 * panel is open before leaving.
 */
package com.draritia.redial.automatic.recall;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.draritia.redial.automatic.recall.Utils.Configuracion;
import com.github.florent37.androidslidr.Slidr;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rxdroider.adpps.ADpps;
import com.rxdroider.adpps.ActivityADpps;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NewConfigActivity extends ActivityADpps implements View.OnClickListener {

    ImageView bt_menu, aviso, bt_back, ok, bt_contacts;
    FrameLayout bt_save, bt_cancel, op_save, op_default;
    TextView tv_call_lenght, tv_number_calls, tv_time_between, citas;
    EditText tv_contact, tv_name;
    /**
     * Current slider values (seconds, calls, seconds); each slider listener writes here, and
     * guardaValores copies them into the new Configuracion.
     */
    int call_length, number_calls, time_between;
    Slidr slidr1, slidr2, slidr3;
    Typeface tf;
    SQLiteDatabase bbdd;
    int PICK_CONTACT = 20;
    /**
     * name_config stays "" until the name panel confirms a non-empty text, and guardaValores falls
     * back to the phone number while it is empty; id is filled with a timestamp at save time.
     */
    String fecha,name, name_config = "", id = "";
    LinearLayout emergente_menu, emergente_save, capa_aviso;
    /**
     * Set after the first successful save; later OK taps only show the saved notice again, so one
     * visit to this screen adds at most one entry.
     */
    boolean conFigSaved;
    /**
     * Entire saved list: each save appends to it and writes all of it back under "miLista".
     */
    ArrayList<Configuracion> misDatos;
    Configuracion conf;
    int contador;
    SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_new_config);

        setBanner(R.id.hueco_banner);

        prefs = PreferenceManager.getDefaultSharedPreferences(this);


        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // A missing key gives "", and Gson writes the literal "null" for a null list; both cases
        // start an empty list instead of parsing.
        String lista = prefs.getString("miLista", "");
        if (lista.equals("")||lista.equals("null")) {
            misDatos = new ArrayList();
        }
        else {
            Gson gson = new Gson();
            String json = prefs.getString("miLista", "");
            // The anonymous TypeToken subclass keeps the generic List<Configuracion> type, which a
            // plain Class object loses to erasure, so Gson builds Configuracion elements instead
            // of maps.
            Type type = new TypeToken<List<Configuracion>>() {}.getType();
            misDatos = gson.fromJson(json, type);
        }

        conFigSaved = false;
        // Defaults of 10 s length, 1 call and 10 s pause, the same values estableceValoresDefecto
        // restores.
        call_length = 10;
        number_calls = 1;
        time_between = 10;

        bt_back = findViewById(R.id.iv_back);
        bt_menu = findViewById(R.id.iv_menu);
        ok = findViewById(R.id.iv_ok);
        bt_contacts = findViewById(R.id.iv_contacts);

        emergente_save = findViewById(R.id.emergente_save);
        emergente_menu = findViewById(R.id.emergente_menu);
        capa_aviso = findViewById(R.id.capa_aviso);
        emergente_save.setVisibility(View.GONE);
        emergente_menu.setVisibility(View.GONE);
        capa_aviso.setVisibility(View.GONE);
        aviso = findViewById(R.id.iv_aviso);

        op_save = findViewById(R.id.f_op_save);
        op_default = findViewById(R.id.f_op_default);
        bt_cancel = findViewById(R.id.f_cancel);
        bt_save = findViewById(R.id.f_save);

        bt_back.setOnClickListener(this);
        bt_menu.setOnClickListener(this);
        ok.setOnClickListener(this);
        bt_contacts.setOnClickListener(this);
        op_save.setOnClickListener(this);
        op_default.setOnClickListener(this);
        bt_cancel.setOnClickListener(this);
        bt_save.setOnClickListener(this);

        tv_call_lenght = findViewById(R.id.tv_call_length);
        tv_number_calls = findViewById(R.id.tv_number_calls);
        tv_time_between = findViewById(R.id.tv_time_between);

        tv_contact = findViewById(R.id.tv_contact);
        tv_name = findViewById(R.id.tv_name);

        // Must run after the five text views above are found, since it sizes, styles and colours
        // them.
        configuraTextView();

        slidr1 = findViewById(R.id.seekbar_lenght);
        // Call length tops out at 30 seconds.
        slidr1.setMax(30);
        slidr1.setCurrentValue(call_length);
        slidr1.setRegionTextFormatter(new Slidr.RegionTextFormatter() {
            @Override
            public String format(int region, float value) {
                // An empty format pattern yields an empty string and ignores the extra arguments,
                // so every region gets a blank label.
                return String.format("", region, (int) value);
            }
        });
        slidr1.setListener(new Slidr.Listener() {
            @Override
            public void valueChanged(Slidr slidr, float currentValue) {
                // Keeps label and field in step; the float is truncated, so 12.7 becomes "12 sec"
                // and 12.
                tv_call_lenght.setText((int) currentValue+" sec");
                call_length = (int)currentValue;
            }

            @Override
            public void bubbleClicked(Slidr slidr) {

            }
        });
        slidr1.setCurrentValue(call_length);
        // The label is written directly too, so it reads "10 sec" at start whether or not
        // setCurrentValue notifies the listener.
        tv_call_lenght.setText(call_length+" sec");

        slidr2 = findViewById(R.id.seekbar_number);
        // At most 10 calls.
        slidr2.setMax(10);
        slidr2.setCurrentValue(number_calls);
        slidr2.setRegionTextFormatter(new Slidr.RegionTextFormatter() {
            @Override
            public String format(int region, float value) {
                return String.format("", region, (int) value);
            }
        });
        slidr2.setListener(new Slidr.Listener() {
            @Override
            public void valueChanged(Slidr slidr, float currentValue) {
                tv_number_calls.setText((int)currentValue+" calls");
                number_calls = (int)currentValue;
            }

            @Override
            public void bubbleClicked(Slidr slidr) {

            }
        });
        slidr2.setCurrentValue(number_calls);

        // Singular wording for the starting value of 1, giving "1 call".
        if(number_calls==1) tv_number_calls.setText(number_calls+" call");
        else tv_number_calls.setText(number_calls+" calls");

        slidr3 = findViewById(R.id.seekbar_time);
        // Pause between calls can reach 180 seconds.
        slidr3.setMax(180);
        slidr3.setCurrentValue(0);
        slidr3.setRegionTextFormatter(new Slidr.RegionTextFormatter() {
            @Override
            public String format(int region, float value) {
                return String.format("", region, (int) value);
            }
        });
        slidr3.setListener(new Slidr.Listener() {
            @Override
            public void valueChanged(Slidr slidr, float currentValue) {
                tv_time_between.setText((int)currentValue+" sec");
                time_between = (int)currentValue;
            }

            @Override
            public void bubbleClicked(Slidr slidr) {

            }
        });
        slidr3.setCurrentValue(time_between);
        tv_time_between.setText(time_between+" sec");


    }

    /**
     * Loads the ClearSans font from assets and sizes the texts from the screen width in pixels.
     * For example, a 1080 px wide screen gives 1080/18 = 60 px for the three slider labels and
     * 1080/14 = 77 px (integer division) for the contact and name fields.
     */
    private void configuraTextView(){

        tf = Typeface.createFromAsset(getAssets(), "ClearSans-Medium.ttf");

        tv_call_lenght.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDisplayMetrics().widthPixels/18);
        tv_number_calls.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDisplayMetrics().widthPixels/18);
        tv_time_between.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDisplayMetrics().widthPixels/18);
        tv_contact.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDisplayMetrics().widthPixels/14);
        tv_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDisplayMetrics().widthPixels/14);

        tv_call_lenght.setTypeface(tf);
        tv_number_calls.setTypeface(tf);
        tv_time_between.setTypeface(tf);
        tv_contact.setTypeface(tf);
        tv_name.setTypeface(tf);

        // Only the three slider labels and the name field get this colour; the contact field keeps
        // its layout colour.
        int fontColor = getResources().getColor(R.color.colorRight);
        tv_call_lenght.setTextColor(fontColor);
        tv_number_calls.setTextColor(fontColor);
        tv_time_between.setTextColor(fontColor);
        tv_name.setTextColor(fontColor);
    }

    /**
     * Single handler for the eight views registered in onCreate, dispatched on view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                NewConfigActivity.this.startActivity(new Intent(NewConfigActivity.this, MenuActivity.class));
                NewConfigActivity.this.finish();
                break;

            case R.id.iv_menu:
                emergente_menu.setVisibility(View.VISIBLE);
                break;

            case R.id.iv_ok:
                // Any exception thrown while saving shows an error toast and sends the user back
                // to the menu instead of crashing the screen.
                try {
                    guardaValores();
                }
                catch (Exception e){
                    Toast.makeText(getApplicationContext(), "Error when saving", Toast.LENGTH_SHORT).show();
                    NewConfigActivity.this.startActivity(new Intent(NewConfigActivity.this, MenuActivity.class));
                    NewConfigActivity.this.finish();
                }
                break;

            case R.id.iv_contacts:
                selectContact();
                break;

            // The "save" menu entry swaps the menu panel for the name panel; the name is only used
            // at the next OK tap.
            case R.id.f_op_save:
                emergente_menu.setVisibility(View.GONE);
                emergente_save.setVisibility(View.VISIBLE);
                break;

            case R.id.f_op_default:
                emergente_menu.setVisibility(View.GONE);
                estableceValoresDefecto();
                break;

            case R.id.f_cancel:
                emergente_save.setVisibility(View.GONE);
                break;

            case R.id.f_save:
                // An empty field leaves name_config unchanged, so with nothing typed it stays ""
                // and the phone number later serves as the name.
                if(tv_name.getText().length()>0) {
                    name_config = tv_name.getText().toString();
                }
                emergente_save.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Request code matched in onActivityResult to recognise the contact picker result.
     */
    static final int REQUEST_SELECT_CONTACT = 1;
    public void selectContact() {
        // Create an intent to "pick" the contact phone
        Intent intent = new Intent(Intent.ACTION_PICK);
        // Asking for the phone content type makes the picker return a phone data row, whose NUMBER
        // column onActivityResult reads; if no app can handle the intent, nothing happens.
        intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
        // If there is an activity available to pick contacts
        if (intent.resolveActivity(getPackageManager()) != null) {
            // Start the activity
            startActivityForResult(intent, REQUEST_SELECT_CONTACT);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Check which request we're responding to
        if (requestCode == REQUEST_SELECT_CONTACT) {
            // Make sure the request was successful
            if (resultCode == RESULT_OK) {
                // Get the URI that points to the selected contact
                Uri contactUri = data.getData();
                // Only the NUMBER column is needed
                String[] projection = {ContactsContract.CommonDataKinds.Phone.NUMBER};
                // Perform the query on the contact to get the NUMBER column
                Cursor cursor = getContentResolver().query(contactUri, projection, null, null, null);
                // Only the first row is read; an empty or null result leaves the contact field as
                // it was.
                if(cursor != null && cursor.moveToFirst()) {
                    int numberIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                    // Retrieve the phone number from the NUMBER column
                    String number = cursor.getString(numberIndex);
                    // The number is shown as stored, spaces included; guardaValores strips the
                    // spaces before checking the length.
                    tv_contact.setText(number);
                }
                // Closed whenever the query returned a cursor, whether or not it had a row.
                if (cursor != null) cursor.close();
            }
        }
    }

    /**
     * Restores the onCreate defaults, setting both the fields and labels and the three slider
     * positions, so all three stay consistent.
     */
    private void estableceValoresDefecto() {
        call_length = 10;
        number_calls = 1;
        time_between = 10;

        tv_call_lenght.setText(call_length+" sec");
        tv_number_calls.setText(number_calls+" call");
        tv_time_between.setText(time_between+" sec");

        slidr1.setCurrentValue(call_length);
        slidr2.setCurrentValue(number_calls);
        slidr3.setCurrentValue(time_between);
    }

    /**
     * Checks run in this order: already saved gives notice 3, an empty contact gives notice 1, a
     * length other than 9 after removing spaces gives notice 4, and anything else is stored. For
     * example, "123 456 789" becomes "123456789" (9 characters) and is accepted, while
     * "+34123456789" (12 characters) is rejected.
     */
    private void guardaValores(){

        if(!conFigSaved) {
            if (tv_contact.getText().length() > 0) {
                // Only spaces are removed, so dashes, brackets or a leading + still count toward
                // the length.
                String tel = tv_contact.getText().toString().replace(" ", "");
                Log.e("Mio", tel);
                if (tel.length() == 9) {
                    // The id includes milliseconds, so two saves within the same second still get
                    // different ids.
                    id = new SimpleDateFormat("yyyyMMdd_HHmmssSSS").format(new Date());
                    if(!name_config.equals("")) name = name_config;
                    else name = tel;
                    fecha = new SimpleDateFormat("MM/dd/yyyy").format(new Date());
                    // The final 0 creates the entry switched off; RVAdapter reads on_off 0 as off
                    // and shows the off image.
                    conf = new Configuracion(id, name, fecha, tel,call_length,number_calls,time_between,0);
                    misDatos.add(conf);

                    Gson gson = new Gson();
                    String jsonList = gson.toJson(misDatos);
                    // The whole list is serialised again and committed synchronously, replacing
                    // the previous "miLista" value.
                    prefs.edit().putString("miLista", jsonList).commit();
                    conFigSaved = true;
                    // Back from the list returns to this form.
                    prefs.edit().putBoolean("vengoNew", true).commit();
                    mostrarAviso(3);

                    // This delay matches the 1500 ms after which mostrarAviso hides its layer, so
                    // the saved notice stays on screen until the list screen opens.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            NewConfigActivity.this.startActivity(new Intent(NewConfigActivity.this, YourConfigActivity.class));
                            NewConfigActivity.this.finish();
                        }
                    }, 1500);

                }
                else
                {
                    mostrarAviso(4);
                }
            }
            else {
                mostrarAviso(1);
            }
        }
        else{
            // Repeat taps after a save only show the saved notice again and store nothing.
            mostrarAviso(3);
        }
    }

    /**
     * Picks the notice image for tipo 1 (phone missing), 2 (name), 3 (saved) or 4 (wrong phone).
     * Any other value keeps the previous image but still shows the layer, which is hidden again
     * 1500 ms later.
     */
    private void mostrarAviso(int tipo){
        switch (tipo){
            case 1:
                aviso.setImageResource(R.mipmap.aviso_phone);
                break;
            case 2:
                aviso.setImageResource(R.mipmap.aviso_name);
                break;
            case 3:
                aviso.setImageResource(R.mipmap.aviso_saved);
                break;
            case 4:
                aviso.setImageResource(R.mipmap.aviso_wrong_phone);
                break;
        }
        capa_aviso.setVisibility(View.VISIBLE);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // INVISIBLE, unlike the GONE set in onCreate, so after the first notice the layer
                // keeps its layout space.
                NewConfigActivity.this.capa_aviso.setVisibility(View.INVISIBLE);
            }
        }, 1500);
    }

    @Override
    public void onBackPressed() {
        // Back closes the name panel first, then the menu panel, and only leaves for MenuActivity
        // when neither is open.
        if(emergente_save.getVisibility()==View.VISIBLE) emergente_save.setVisibility(View.GONE);
        else if(emergente_menu.getVisibility()==View.VISIBLE) emergente_menu.setVisibility(View.GONE);
        else
            ADpps.onBackActivity(this, MenuActivity.class, null);
    }
}
