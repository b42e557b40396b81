package model;

/**
 * Plain answer that is read only for its info text; also a row marker in lists.
 */
public class CommonM {

    private String info;

    public String getInfo() { return info; }
}
