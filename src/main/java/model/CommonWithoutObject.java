package model;

/**
 * Answer with no object; callers show its info text.
 */
public class CommonWithoutObject {

    private String info;

    public String getInfo() { return info; }
}
