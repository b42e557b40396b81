/*
 * Carries a type string plus an optional id, name and either two coordinates or an address between
 * parts of the app. Each constructor fills only the fields it takes and leaves the rest null.
 */
package model;

public class LocationMessageEvent {
    public String four;
    public String fif;
    public String str;
    public String id;
    public String name;

    public LocationMessageEvent(String type, String id,String name, String lat, String lng) {
        this.str = type;
        this.id=id;
        this.name=name;
        this.four = lat;
        this.fif = lng;
    }


    public LocationMessageEvent(String type, String id,String name, String address) {
        this.str = type;
        this.id=id;
        this.name=name;
        // The address goes into four, the same field the coordinate constructor uses for lat, so
        // what four holds depends on which constructor built the object; fif stays null here.
        this.four = address;
    }

    public LocationMessageEvent(String type) {
        this.str = type;
    }

    public LocationMessageEvent(String type, String id) {
        this.str = type;
        this.id=id;

    }

    public LocationMessageEvent(String type, String id, String name) {
        this.str = type;
        this.id=id;
        this.name=name;

    }


}
