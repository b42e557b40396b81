package model;

/**
 * Plain answer that is read only for its info text.
 */
public class CommonStringM {

    private String info;

    public String getInfo() { return info; }
}
