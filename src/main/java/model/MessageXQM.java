package model;

/**
 * A system message's detail; the server marks the message read when it is opened.
 */
public class MessageXQM {
    private ObjectBean object;

    public ObjectBean getObject() { return object; }

    public static class ObjectBean {
        private String title;
        private String content;
        private String createDate;

        public String getTitle() { return title; }
        public String getContent() { return content; }
        public String getCreateDate() { return createDate; }
    }
}
