package model;

/**
 * Answer to publishing a business circle, activity, opportunity or moment.
 */
public class SaveBusinessM {
    private String info;

    public String getInfo() { return info; }
}
