package model;

/**
 * Answer to editing the profile: the saved name and head picture.
 */
public class UpdatePerMessM {
    private ObjectBean object;

    public ObjectBean getObject() { return object; }

    public static class ObjectBean {
        private String userName;
        private String userhead;

        public String getUserName() { return userName; }
        public String getUserhead() { return userhead; }
    }
}
