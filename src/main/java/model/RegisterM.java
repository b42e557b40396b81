package model;

/**
 * Answer to registering an account.
 */
public class RegisterM {
    private String info;

    public String getInfo() { return info; }
}
