/*
 * Models the detail answer for a recommended person as one flat object: profile text, counts,
 * relation and privacy flags, and two lists, abilities and connections. Every value is a String
 * except isCollect, an int, and the two lists. All fields are read-only, so a later change such as
 * a new follow needs a fresh answer or separate state to show it.
 */
package model;

import java.util.List;

/**
 * Details of a recommended individual: profile, abilities and connections.
 */
public class PersonalRemitXQM {
    private ObjectBean object;

    public ObjectBean getObject() { return object; }

    public static class ObjectBean {
        private String accountInfoId;
        private String userName;
        private String userhead;
        private String sex;
        private String companyName;
        private String positionName;
        private String areaName;
        private String introduce;
        private String brief;
        private String goodAt;
        private String careMeCount;
        /**
         * An int, unlike the String flags around it, so it is compared as a number and reads 0
         * rather than null when missing.
         */
        private int isCollect;
        private String gzNum;
        private String fansCount;
        private String circleNum;
        /**
         * isMyFriend and the moments flags are Strings: compare them as text and treat null as no
         * value.
         */
        private String isMyFriend;
        private String friendId;
        private String addMeNeedVerify;
        private String shareMyMoments;
        private String hideHisMoments;
        /**
         * Each ability is a one-field bean, so showing plain names means mapping every entry
         * through getAbilityName.
         */
        private List<AbilitiesBean> abilities;
        private List<ConnectionsBean> connections;

        public String getAccountInfoId() { return accountInfoId; }
        public String getUserName() { return userName; }
        public String getUserhead() { return userhead; }
        public String getSex() { return sex; }
        public String getCompanyName() { return companyName; }
        public String getPositionName() { return positionName; }
        public String getAreaName() { return areaName; }
        public String getIntroduce() { return introduce; }
        public String getBrief() { return brief; }
        public String getGoodAt() { return goodAt; }
        public String getCareMeCount() { return careMeCount; }
        public int getIsCollect() { return isCollect; }
        public String getGzNum() { return gzNum; }
        public String getFansCount() { return fansCount; }
        public String getCircleNum() { return circleNum; }
        public String getIsMyFriend() { return isMyFriend; }
        public String getFriendId() { return friendId; }
        public String getAddMeNeedVerify() { return addMeNeedVerify; }
        public String getShareMyMoments() { return shareMyMoments; }
        public String getHideHisMoments() { return hideHisMoments; }
        public List<AbilitiesBean> getAbilities() { return abilities; }
        public List<ConnectionsBean> getConnections() { return connections; }

        public static class AbilitiesBean {
            private String abilityName;

            public String getAbilityName() { return abilityName; }
        }

        /**
         * Holds only id, name and avatar, and is a different type from
         * PersonalMembersM.ConnectionsBean despite the same name.
         */
        public static class ConnectionsBean {
            private String accountInfoId;
            private String userName;
            private String userhead;

            public String getAccountInfoId() { return accountInfoId; }
            public String getUserName() { return userName; }
            public String getUserhead() { return userhead; }
        }
    }
}
