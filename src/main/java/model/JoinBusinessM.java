package model;

/**
 * Answer to asking to join a business circle; only info is read.
 */
public class JoinBusinessM {

    private String info;

    public String getInfo() { return info; }
}
