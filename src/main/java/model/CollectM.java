package model;

/**
 * Answer to a collect toggle: info and object.isCollect, "1" collected now.
 */
public class CollectM {

    private String info;
    private ObjectBean object;

    public String getInfo() { return info; }

    public ObjectBean getObject() { return object; }

    public static class ObjectBean {
        private String isCollect;

        public String getIsCollect() { return isCollect; }
    }
}
