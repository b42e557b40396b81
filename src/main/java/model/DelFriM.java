package model;

/**
 * Answer to deleting a friend; only info is read.
 */
public class DelFriM {

    private String info;

    public String getInfo() { return info; }
}
