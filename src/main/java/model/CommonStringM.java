package model;

/**
 * Plain answer that is read for its info text; its object is read only where it is the SMS code sent.
 */
public class CommonStringM {

    private String info;
    private Object object;

    public String getInfo() { return info; }

    public Object getObject() { return object; }
}
