/*
 * Holds the user's business card under object: name, picture, contact fields, introduction,
 * position and company.
 */
package model;

/**
 * The user's business card.
 */
public class MyCardM {
    private ObjectBean object;

    public ObjectBean getObject() { return object; }

    public static class ObjectBean {
        private String userName;
        private String userhead;
        private String telephone;
        private String email;
        private String introduce;
        private String positionName;
        private String companyName;
        private String qq;
        /**
         * WeChat appears on the card only; the login answer has no such field.
         */
        private String wechat;

        public String getUserName() { return userName; }
        public String getUserhead() { return userhead; }
        public String getTelephone() { return telephone; }
        public String getEmail() { return email; }
        public String getIntroduce() { return introduce; }
        public String getPositionName() { return positionName; }
        public String getCompanyName() { return companyName; }
        public String getQq() { return qq; }
        public String getWechat() { return wechat; }
    }
}
