/*
 * Plain holder for one vehicle entry, keeping an id, a name, a separate vId and an image value as
 * strings.
 */
package com.bralerex.admin.logisto;

public class List_all_vehicles {
    private String vId;
    private String name;
    private String vImg;


    /**
     * The no-argument constructor leaves every field null.
     */
    public List_all_vehicles() {
    }

    /**
     * Arguments run id, name, vId, vImg; id and vId are distinct fields, and since all four are
     * strings the compiler won't catch a swap.
     */
    public List_all_vehicles(String id, String name, String vId, String vImg) {

        this.id = id;
        this.name = name;
        this.vId = vId;
        this.vImg = vImg;
        this.passwd=passwd;

    }

    private String id;
    private String passwd;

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

    public String getvId() {
        return vId;
    }

    public void setvId(String vId) {
        this.vId = vId;
    }

    public String getvImg() {
        return vImg;
    }

    public void setvImg(String vImg) {
        this.vImg = vImg;
    }

    public String getPasswd() {
        return passwd;
    }

    public void setPasswd(String passwd) {
        this.passwd = passwd;
    }


}
