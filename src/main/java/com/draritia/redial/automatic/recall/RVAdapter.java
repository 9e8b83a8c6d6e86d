/*
 * Binds saved configurations to card rows that show a name, a date and an on/off image, and passes
 * on/off taps to an optional OnClickItemListener. The "service_activado" flag in default shared
 * preferences gates switching on: turning a row on needs the flag false and sets it true, and
 * turning any row off clears it. Trash taps delete nothing here; they record the position in
 * YourConfigActivity's static fields and show its delete dialog. On/off changes are made on the
 * list's Configuracion objects and are not persisted by this class.
 */
package com.draritia.redial.automatic.recall;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.draritia.redial.automatic.recall.Utils.Configuracion;

import java.util.ArrayList;

public class RVAdapter extends RecyclerView.Adapter<RVAdapter.ImagenViewHolder> {
    Context context;
    ArrayList<Configuracion> lista_datos;
    /**
     * Scratch values overwritten on every bind, so they describe only the most recently bound row;
     * the click handler reads on_off again instead of trusting activado.
     */
    int activado;
    String fecha, name, id;
    SharedPreferences prefs;

    private OnClickItemListener listener;

    public void setListener(OnClickItemListener listener) {
        this.listener = listener;
    }

    public interface OnClickItemListener {
        void onStartService(Configuracion conf);
        void onStopService(Configuracion conf);
    }


    /**
     * The list is kept by reference, so later changes the caller makes to it show up once the
     * adapter is notified.
     */
    public RVAdapter(Context context, ArrayList<Configuracion> lista_datos) {
        this.context = context;
        this.lista_datos = lista_datos;
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    @Override
    public ImagenViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        // Inflating against the parent with attachToRoot false applies the parent's layout params
        // while leaving attachment to RecyclerView.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.card_view, viewGroup, false);
        return new ImagenViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ImagenViewHolder holder, final int position) {
        activado = lista_datos.get(position).getOn_off();
        name = lista_datos.get(position).getName();
        fecha = lista_datos.get(position).getFecha();

        // on_off 0 shows the off image; any other value shows the on image.
        if (activado == 0) {
            Log.e("mio", "paso por desactivado");
            holder.image_on_off.setImageResource(R.mipmap.bt_off);
        } else {
            Log.e("mio", "paso por activado");
            holder.image_on_off.setImageResource(R.mipmap.bt_on);
        }

        holder.name.setText(name);
        holder.fecha.setText(fecha);
        // The position is captured when the row is bound, so the adapter must be notified after
        // the list changes shape, or taps act on the wrong entry.
        holder.image_on_off.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reading the current state makes a second tap on the same row switch it back.
                activado = lista_datos.get(position).getOn_off();


                if(activado==0) {
                    // Only one configuration may run the service at a time
                    if (!prefs.getBoolean("service_activado", false)) {
                        Log.e("mio", "encendido");
                        lista_datos.get(position).setOn_off(1);
                        holder.image_on_off.setImageResource(R.mipmap.bt_on);

                        // The listener is told before the flag is committed, and the tap is
                        // ignored for starting purposes if no listener is set.
                        if (listener != null) listener.onStartService(lista_datos.get(position));
                        prefs.edit().putBoolean("service_activado", true).commit();
                    }
                    else{
                        Toast.makeText(context, "Only one service can be activated", Toast.LENGTH_SHORT).show();
                    }
                }
                else{
                    Log.e("mio", "apagado");
                    lista_datos.get(position).setOn_off(0);
                    holder.image_on_off.setImageResource(R.mipmap.bt_off);
                    // Clearing the flag here lets any other row be switched on next.
                    prefs.edit().putBoolean("service_activado", false).commit();
                    if (listener != null) listener.onStopService(lista_datos.get(position));
                }
            }
        });

        holder.papelera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Relies on YourConfigActivity having created its static delete views before any
                // trash tap, since they are used here without a null check.
                YourConfigActivity.posicion_data = position;
                YourConfigActivity.bt_delete_yes.setEnabled(true);
                YourConfigActivity.bt_delete_no.setEnabled(true);
                YourConfigActivity.emergente_delete.setVisibility(View.VISIBLE);
            }
        });

    }

    @Override
    public int getItemCount() {
        return lista_datos.size();
    }

    /**
     * Caches the four row views so binding does not repeat findViewById.
     */
    public static class ImagenViewHolder extends RecyclerView.ViewHolder {
        ImageView image_on_off, papelera;
        TextView fecha, name;

        public ImagenViewHolder(View itemView) {
            super(itemView);
            image_on_off = itemView.findViewById(R.id.iv_on_off);
            fecha = itemView.findViewById(R.id.tv_date);
            name = itemView.findViewById(R.id.tv_name);
            papelera= itemView.findViewById(R.id.iv_papelera);

        }
    }
}
