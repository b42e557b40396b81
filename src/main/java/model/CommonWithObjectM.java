package model;

/**
 * Answer whose object is not read; callers show its info text.
 */
public class CommonWithObjectM {

    private String info;

    public String getInfo() { return info; }
}
