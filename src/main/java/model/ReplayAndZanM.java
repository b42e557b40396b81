package model;

/**
 * Answer to a like or reply; thumbsMark "1" when the item is now liked.
 */
public class ReplayAndZanM {
    private String info;
    private ObjectBean object;

    public String getInfo() { return info; }
    public ObjectBean getObject() { return object; }

    public static class ObjectBean {
        private String thumbsMark;

        public String getThumbsMark() { return thumbsMark; }
    }
}
