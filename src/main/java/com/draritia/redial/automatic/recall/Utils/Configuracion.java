/*
 * Holds one saved redial configuration: the number to call, how long each call lasts, how many
 * calls to place, the pause between calls and an on/off flag, plus an id, a name and a date
 * string. The activity stores a list of these as JSON through Gson. Gson maps fields by their
 * names, so renaming a field stops lists saved earlier from filling it.
 */
package com.draritia.redial.automatic.recall.Utils;

public class Configuracion {

    private String id;
    private String name;
    private String fecha;
    private String telefono;
    /**
     * Seconds, like time_between; the service multiplies both by 1000 to get timer lengths in
     * milliseconds.
     */
    private int call_length;
    private int number_calls;
    private int time_between;
    /**
     * The activity treats the value 1 as a running configuration when a row is deleted.
     */
    private int on_off;

    public Configuracion(String id,String name,String fecha,String telefono,int call_length,int number_calls,int time_between,int on_off){
        this.id=id;
        this.name=name;
        this.fecha=fecha;
        this.telefono=telefono;
        this.call_length=call_length;
        this.number_calls=number_calls;
        this.time_between=time_between;
        this.on_off=on_off;
    }

    public Configuracion() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFecha() {
        return fecha;
    }

    public void setFecha(String fecha) {
        this.fecha = fecha;
    }

    public String getTelefono() {
        return telefono;
    }

    public void setTelefono(String telefono) {
        this.telefono = telefono;
    }

    public int getCall_length() {
        return call_length;
    }

    public void setCall_length(int call_length) {
        this.call_length = call_length;
    }

    public int getNumber_calls() {
        return number_calls;
    }

    public void setNumber_calls(int number_calls) {
        this.number_calls = number_calls;
    }

    public int getTime_between() {
        return time_between;
    }

    public void setTime_between(int time_between) {
        this.time_between = time_between;
    }

    public int getOn_off() {
        return on_off;
    }

    public void setOn_off(int on_off) {
        this.on_off = on_off;
    }

}
