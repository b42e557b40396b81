package model;

/**
 * Answer to saving the second step of a business circle release.
 */
public class ReleaseSecondM {
    private String info;

    public String getInfo() { return info; }
}
