/*
 * Plain holder for one trip row; every value is kept as a string and exposed through getters and
 * setters.
 */
package com.bralerex.admin.logisto;

public class List_all_cls {
    private String srn;
    private String userid;
    private String vehiclename;
    private String tdate;
    private String ttime;
    private String source;
    private String desti;

    private String id;


    /**
     * The no-argument constructor leaves every field null until its setter is called.
     */
    public List_all_cls() {
    }

    /**
     * Arguments must come in the order srn, userid, vehiclename, tdate, ttime, source, desti; all
     * of them are strings, so a swapped pair still compiles.
     */
    public List_all_cls(String srn, String userid, String vehiclename, String tdate, String ttime, String source, String desti) {

        this.srn = srn;
        this.userid = userid;
        this.vehiclename = vehiclename;
        this.tdate = tdate;
        this.ttime = ttime;
        this.source = source;
        this.desti = desti;
    }

    /**
     * Some accessor names differ from their fields: getSRN and setSRN use srn, getDate and setDate
     * use tdate, and getTime and setTime use ttime.
     */
    public String getSRN() {
        return srn;
    }

    public void setSRN(String srn) {
        this.srn = srn;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getDate() {
        return tdate;
    }

    public void setDate(String tdate) {
        this.tdate = tdate;
    }

    public String getTime() {
        return ttime;
    }

    public void setTime(String ttime) {
        this.ttime = ttime;
    }

    public String getVehiclename() {
        return vehiclename;
    }

    public void setVehiclename(String vehiclename) {
        this.vehiclename = vehiclename;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getDesti() {
        return desti;
    }

    public void setDesti(String desti) {
        this.desti = desti;
    }
}
