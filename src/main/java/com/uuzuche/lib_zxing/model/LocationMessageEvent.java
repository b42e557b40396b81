/*
 * Carries a chosen location as up to five public string fields; each constructor fills a leading
 * run of str, id, name, four and fif in that order and leaves the remaining fields null.
 */
package com.uuzuche.lib_zxing.model;

/**
 * view  选择地点
 */

public class LocationMessageEvent {

    public LocationMessageEvent(String str, String id, String name, String four, String fif) {
        this.str = str;
        this.id = id;
        this.name = name;
        this.four = four;
        this.fif = fif;
    }

    public LocationMessageEvent(String str, String id, String name, String four) {
        this.str = str;
        this.id = id;
        this.name = name;
        this.four = four;
    }

    /**
     * Only str is set here, so id, name, four and fif stay null.
     */
    public LocationMessageEvent(String str) {
        this.str = str;

    }

    public LocationMessageEvent(String str, String id) {
        this.str = str;
        this.id = id;
    }

    public LocationMessageEvent(String str, String id, String name) {
        this.str = str;
        this.id = id;
        this.name = name;
    }

    public String str;
    public String id;
    public String name;
    public String four;
    public String fif;

}
