package model;

/**
 * Answer to liking a topic: thumbsMark "1" when it is now liked.
 */
public class PriseM {
    private String info;
    private ObjectBean object;

    public String getInfo() { return info; }
    public ObjectBean getObject() { return object; }

    public static class ObjectBean {
        private String thumbsMark;

        public String getThumbsMark() { return thumbsMark; }
    }
}
