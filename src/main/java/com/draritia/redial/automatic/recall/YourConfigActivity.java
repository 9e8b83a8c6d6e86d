/*
 * Shows the saved redial configurations in a one-column list. The user can start or stop the
 * dialing service for one of them, and can delete rows after confirming in an overlay. The list is
 * kept in default shared preferences as JSON under miLista: cargar_datos fills misDatos at
 * creation, and guardar_datos writes the whole list back after each delete and when leaving.
 * Starting a configuration copies its values into the ser_ keys that the service reads in
 * onCreate. Back first closes the overlay, then saves and returns to one of two screens depending
 * on the vengoNew flag.
 */
package com.draritia.redial.automatic.recall;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.draritia.redial.automatic.recall.Utils.Configuracion;
import com.draritia.redial.automatic.recall.Utils.MyConfig_Service;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rxdroider.adpps.ADpps;
import com.rxdroider.adpps.ActivityADpps;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class YourConfigActivity  extends ActivityADpps {
    RecyclerView rv;
    SharedPreferences prefs;

    RVAdapter adap;
    String ruta;

    ArrayList<Configuracion> misDatos;
    ImageView back;
    /**
     * Index into misDatos of the row the delete overlay acts on; it must be a valid index when yes
     * is clicked.
     */
    static int posicion_data;
    static FrameLayout bt_delete_no;
    static FrameLayout bt_delete_yes;
    Configuracion c;
    Configuracion config;
    int indice;
    static LinearLayout emergente_delete;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_your_config);
        setBanner(R.id.hueco_banner);

        prefs = PreferenceManager.getDefaultSharedPreferences(YourConfigActivity.this);

        back=findViewById(R.id.iv_b);
        bt_delete_yes=findViewById(R.id.f_yes);
        bt_delete_no=findViewById(R.id.f_no);
        // The overlay starts hidden with its buttons disabled, and each button handler restores
        // that state.
        bt_delete_no.setEnabled(false);
        bt_delete_yes.setEnabled(false);
        emergente_delete=findViewById(R.id.capa_delete);
        emergente_delete.setVisibility(View.GONE);
        bt_delete_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A running configuration is stopped and the flag released only once the delete is
                // confirmed, so the flag cannot stay set for a removed row.
                if(misDatos.get(posicion_data).getOn_off()==1){
                    stopService(new Intent(YourConfigActivity.this, MyConfig_Service.class));
                    prefs.edit().putBoolean("service_activado", false).commit();
                }
                // Removal comes after the running check because afterwards posicion_data names the
                // following row.
                misDatos.remove(posicion_data);
                // The row's view is found by its adapter position, as child indexes shift when the
                // list is scrolled.
                rv.getLayoutManager().removeView(rv.getLayoutManager().findViewByPosition(posicion_data));
                adap.notifyItemRemoved(posicion_data);
                // Rows after the removed one move up, so they are rebound to pick up their new
                // positions.
                adap.notifyItemRangeChanged(posicion_data, misDatos.size());
                emergente_delete.setVisibility(View.GONE);
                bt_delete_no.setEnabled(false);
                bt_delete_yes.setEnabled(false);
                guardar_datos();
            }
        });

        bt_delete_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                emergente_delete.setVisibility(View.GONE);
                bt_delete_no.setEnabled(false);
                bt_delete_yes.setEnabled(false);
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onBackPressed();
            }
        });

        rv=findViewById(R.id.rv);
        GridLayoutManager llm=new GridLayoutManager(this,1,GridLayoutManager.VERTICAL,false);
        rv.setLayoutManager(llm);


        misDatos=new ArrayList<Configuracion>();

        // A load failure, such as malformed JSON, is ignored. misDatos then keeps the empty list,
        // since fromJson throws before the assignment.
        try {
            cargar_datos();
        }catch (Exception e){
        }

        // misDatos is null only when the stored text is the JSON literal null, for which Gson
        // returns null; in that case no adapter is set.
        if(misDatos!=null) {
            adap = new RVAdapter(this, misDatos);
            adap.setListener(new RVAdapter.OnClickItemListener() {
                @Override
                public void onStartService(Configuracion c) {
                    // Length and time are stored in seconds as the configuration holds them; the
                    // service converts them to milliseconds.
                    prefs.edit().putString("ser_tel",c.getTelefono()).commit();
                    prefs.edit().putInt("ser_length",c.getCall_length()).commit();
                    prefs.edit().putInt("ser_number",c.getNumber_calls()).commit();
                    prefs.edit().putInt("ser_time",c.getTime_between()).commit();
                    // Stopping first forces a fresh instance, because the service reads the
                    // preferences only in onCreate and a running one would keep the old values.
                    stopService(new Intent(YourConfigActivity.this, MyConfig_Service.class));
                    startService(new Intent(YourConfigActivity.this, MyConfig_Service.class));
                    Log.e("mio s",c.getTelefono());
                    Log.e("mio s",c.getCall_length()+"");
                    Log.e("mio s",c.getNumber_calls()+"");
                    Log.e("mio s",c.getTime_between()+"");
                }

                @Override
                public void onStopService(Configuracion c) {
                    // This only stops the service; on_off and service_activado are left as they
                    // are.
                    stopService(new Intent(YourConfigActivity.this, MyConfig_Service.class));
                }

            });

            rv.setAdapter(adap);
        }

    }

    private void cargar_datos() {

        Gson gson = new Gson();

        String savedList = prefs.getString("miLista", "");

        Type type = new TypeToken<List<Configuracion>>() {}.getType();
        // An empty string is the default for a missing key, and it leaves misDatos as the list
        // created in onCreate.
        if (!savedList.equals("")) {
            // Gson creates an ArrayList for a List type, which is what lets the result go into the
            // ArrayList field.
            misDatos = gson.fromJson(savedList, type);
        }
    }

    private void guardar_datos() {

        Gson gson = new Gson();

        String jsonList = gson.toJson(misDatos);

        // commit writes synchronously, so the list is stored before the screen changes.
        prefs.edit().putString("miLista",jsonList).commit();

    }

    @Override
    public void onBackPressed() {
        // While the overlay is open, back only hides it, without saving or leaving.
        if(emergente_delete.getVisibility()==View.VISIBLE){
            emergente_delete.setVisibility(View.GONE);
        }else {
            guardar_datos();

            if(prefs.getBoolean("vengoNew",false)){
                ADpps.onBackActivity(YourConfigActivity.this, NewConfigActivity.class, null);
            }else {
                ADpps.onBackActivity(YourConfigActivity.this, MenuActivity.class, null);
            }
        }
    }

}
