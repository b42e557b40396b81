package model;

/**
 * Answer to saving a shared platform.
 */
public class PlatformM {
    private String info;

    public String getInfo() { return info; }
}
