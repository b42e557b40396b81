package model;

/**
 * Answer to saving the second step of an activity release.
 */
public class ReleaseMN {
    private String info;

    public String getInfo() { return info; }
}
