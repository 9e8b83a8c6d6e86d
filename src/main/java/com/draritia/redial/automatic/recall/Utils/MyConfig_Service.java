/*
 * Places repeated calls to one number on timers: wait, dial, let the call run, hang up, then wait
 * again until the call count runs out. onCreate reads the number and the three counts that the
 * activity wrote to default shared preferences, turns seconds into milliseconds, and starts the
 * wait timer. The wait and call timers hand control to each other through inicio_recursivo and
 * llamada_en_cadena, sharing number_calls as the number of calls left. Stopping the service
 * cancels whichever timer is pending.
 */
package com.draritia.redial.automatic.recall.Utils;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import com.android.internal.telephony.ITelephony;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class MyConfig_Service extends Service {

    String telefono;
    String id;
    long time_length;
    long time_between;
    int number_calls;

    SharedPreferences prefs;
    Configuracion confi;
    ArrayList<Configuracion> misDatos;
    CountDownTimer countDownTimerEspera;
    CountDownTimer countDownTimerCall;

    public MyConfig_Service() {
    }

    @Override
    public void onCreate() {
        super.onCreate();


        prefs = PreferenceManager.getDefaultSharedPreferences(MyConfig_Service.this);

        telefono=prefs.getString("ser_tel","600000000");
        // The product is taken in int before widening, so it stays exact only up to 2,147,483
        // stored seconds; an unset key gives 5000 s, that is 5,000,000 ms.
        time_length=(prefs.getInt("ser_length",5000))*1000;
        number_calls=(prefs.getInt("ser_number",5000));
        time_between=(prefs.getInt("ser_time",5000))*1000;

        Log.e("mio", "service on");

        Toast.makeText(getBaseContext(), "Configuration activated",
                Toast.LENGTH_SHORT).show();

        misDatos=new ArrayList<>();

        // The first call is placed only after a full time_between wait.
        inicio_recursivo();

    }


    private void inicio_recursivo() {

        Log.e("mio", "paso " + 1);
        // The one-second tick does nothing; only onFinish drives the cycle.
        countDownTimerEspera = new CountDownTimer(time_between, 1000) {

            public void onTick(long millisUntilFinished) {

            }

            public void onFinish() {

                    // number_calls is the count of calls left. At 0 the service stops itself, and
                    // onDestroy cancels the timers and shows the toast.
                    if (number_calls > 0) {
                        llamada_en_cadena();
                        // llamada_en_cadena only starts the call timer and returns, so the
                        // decrement runs at once. With number_calls at 3, calls are placed at 3, 2
                        // and 1, and the fourth wait ends the service.
                        number_calls--;
                    } else {
                        stopSelf();
                    }
            }
        }.start();
    }

    private void llamada_en_cadena() {

        try{
            realizo_llamada(telefono);
        }catch (Exception e){
            // Any exception from dialing ends up here, such as a refused CALL_PHONE permission on
            // the ACTION_CALL start.
            Toast.makeText(getBaseContext(), "Error conection call",
                    Toast.LENGTH_LONG).show();
            stopSelf();
        }

        Log.e("mio", "realizao llamada " + number_calls);
        // After time_length the call is hung up and another wait begins. A failed hang-up is only
        // logged, so the cycle still goes on.
        countDownTimerCall = new CountDownTimer(time_length, 1000) {

            public void onTick(long millisUntilFinished) {

            }

            public void onFinish() {

                cuelgo_llamada();
                inicio_recursivo();
            }
        }.start();

    }

    private void cuelgo_llamada() {
        Log.e("mio", "cuelgo llamada 1 ");
        TelephonyManager telephony = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        try {
            // Hang up through the hidden ITelephony interface
            Class c = Class.forName(telephony.getClass().getName());
            // getITelephony is a non-public method of the TelephonyManager class, hence the
            // reflective lookup and setAccessible.
            Method m = c.getDeclaredMethod("getITelephony");
            m.setAccessible(true);
            ITelephony telephonyService = (ITelephony) m.invoke(telephony);
            telephonyService.endCall();
            Log.e("mio", "cuelgo llamada 2 ");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    public void realizo_llamada(String phoneNumber) {
        Log.e("mio", "realizo llamada");
        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + phoneNumber));
        // A service has no task of its own to start an activity in.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // If no activity can handle the call intent, nothing is started and no error is raised.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // If the system kills the process it recreates the service. onCreate then rereads the
        // preferences, so the count restarts from the stored value.
        return Service.START_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is controlled only by start and stop.
        return null;
    }

    @Override
    public void onDestroy() {
        // Either timer can still be null if the service stops before that timer was created.
        if (countDownTimerEspera != null) {
            countDownTimerEspera.cancel();
        }

        if (countDownTimerCall != null) {
            countDownTimerCall.cancel();
        }

        Toast.makeText(getBaseContext(), "Configuration disabled",
                Toast.LENGTH_SHORT).show();
        Log.e("mio", "cancelado srcice");
    }

}
