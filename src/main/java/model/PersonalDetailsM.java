/*
 * Models a connection's detail answer: one object holding the person's detail and two lists of
 * other people, their friends and people in the same field. The two list entry types carry the
 * same five fields yet are separate classes, so shared display code must take each type apart or
 * copy its fields. Only getters exist, and any part missing from the answer reads null.
 */
package model;

import java.util.List;

/**
 * A connection's details, their friends and people of the same field.
 */
public class PersonalDetailsM {
    private ObjectBean object;

    public ObjectBean getObject() { return object; }

    public static class ObjectBean {
        private ConnectionDetailBean connectionDetail;
        private List<HisFriendsBean> hisFriends;
        private List<HisSameFieldBean> hisSameField;

        public ConnectionDetailBean getConnectionDetail() { return connectionDetail; }
        /**
         * The getters hand back the held lists, so changes made to them show up in this object.
         */
        public List<HisFriendsBean> getHisFriends() { return hisFriends; }
        public List<HisSameFieldBean> getHisSameField() { return hisSameField; }

        /**
         * Adds brief, telephone, status, addMeNeedVerify and isCollect to the five fields the list
         * entries share.
         */
        public static class ConnectionDetailBean {
            private String accountInfoId;
            private String userName;
            private String userhead;
            private String positionName;
            private String companyName;
            private String brief;
            private String telephone;
            /**
             * status and the two flags are Strings, so checks compare text, and a null value
             * matches no expected value.
             */
            private String status;
            private String addMeNeedVerify;
            private String isCollect;

            public String getAccountInfoId() { return accountInfoId; }
            public String getUserName() { return userName; }
            public String getUserhead() { return userhead; }
            public String getPositionName() { return positionName; }
            public String getCompanyName() { return companyName; }
            public String getBrief() { return brief; }
            public String getTelephone() { return telephone; }
            public String getStatus() { return status; }
            public String getAddMeNeedVerify() { return addMeNeedVerify; }
            public String getIsCollect() { return isCollect; }
        }

        /**
         * Same shape as HisSameFieldBean but a distinct type, so a HisFriendsBean can't be put in
         * the hisSameField list.
         */
        public static class HisFriendsBean {
            private String accountInfoId;
            private String userName;
            private String userhead;
            private String positionName;
            private String companyName;

            public String getAccountInfoId() { return accountInfoId; }
            public String getUserName() { return userName; }
            public String getUserhead() { return userhead; }
            public String getPositionName() { return positionName; }
            public String getCompanyName() { return companyName; }
        }

        public static class HisSameFieldBean {
            private String accountInfoId;
            private String userName;
            private String userhead;
            private String positionName;
            private String companyName;

            public String getAccountInfoId() { return accountInfoId; }
            public String getUserName() { return userName; }
            public String getUserhead() { return userhead; }
            public String getPositionName() { return positionName; }
            public String getCompanyName() { return companyName; }
        }
    }
}
