package model;

/**
 * Answer to asking for an SMS code: info, and object, the code itself as text.
 */
public class GetYZMM {

    private String info;
    private String object;

    public String getInfo() { return info; }

    public String getObject() { return object; }
}
