package model;

/**
 * A row of the partner list on the team editing screen.
 */
public class PartnerAddM {
    private String userName;
    private String userhead;

    public String getUserName() { return userName; }
    public String getUserhead() { return userhead; }
}
