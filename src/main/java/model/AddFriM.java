package model;

/**
 * Answer to a friend request: info text and object.status, the new relation status.
 */
public class AddFriM {

    private String info;
    private ObjectBean object;

    public String getInfo() { return info; }

    public ObjectBean getObject() { return object; }

    public static class ObjectBean {
        private String status;

        public String getStatus() { return status; }
    }
}
