/*
 * Describes one team in full: a single object with the team's own fields, a publishing price, and
 * lists of abilities, member users and replies. Every class here implements Serializable, so the
 * whole object graph can be written with Java serialization. Any new nested type, or any new field
 * of a non-serializable type, would make that write throw NotSerializableException.
 */
package model;

import java.io.Serializable;
import java.util.List;

/**
 * Details of a team: abilities, members, replies and publishing price.
 */
public class TeamRemitXQM implements Serializable {
    private ObjectBean object;

    public ObjectBean getObject() { return object; }

    /**
     * No class here declares a serialVersionUID, so the JVM computes one from the shape of each
     * class. Adding or removing a field changes that value, and older serialized copies can then
     * no longer be read back.
     */
    public static class ObjectBean implements Serializable {
        private String blockbusId;
        private String accountInfoId;
        private String title;
        private String logo;
        private String cover;
        private String tag;
        private String brief;
        private String areaName;
        private String distance;
        /**
         * members is an int here, unlike the String counts in the list models, so an absent value
         * reads as 0.
         */
        private int members;
        private String joinStatus;
        /**
         * isCollect is an int that reads 0 when absent, while joinStatus and topMark stay Strings
         * that read null when absent.
         */
        private int isCollect;
        private String topMark;
        /**
         * issuePrice is a nested object rather than a plain value, so getIssuePrice().getHuiCoin()
         * needs a null check when no price was filled.
         */
        private IssuePriceBean issuePrice;
        private List<AbilitiesBean> abilities;
        private List<UsersBean> users;
        private List<RepliesBean> replies;

        public String getBlockbusId() { return blockbusId; }
        public String getAccountInfoId() { return accountInfoId; }
        public String getTitle() { return title; }
        public String getLogo() { return logo; }
        public String getCover() { return cover; }
        public String getTag() { return tag; }
        public String getBrief() { return brief; }
        public String getAreaName() { return areaName; }
        public String getDistance() { return distance; }
        public int getMembers() { return members; }
        public String getJoinStatus() { return joinStatus; }
        public int getIsCollect() { return isCollect; }
        public String getTopMark() { return topMark; }
        public IssuePriceBean getIssuePrice() { return issuePrice; }
        public List<AbilitiesBean> getAbilities() { return abilities; }
        public List<UsersBean> getUsers() { return users; }
        public List<RepliesBean> getReplies() { return replies; }

        public static class IssuePriceBean implements Serializable {
            private String huiCoin;

            public String getHuiCoin() { return huiCoin; }
        }

        public static class AbilitiesBean implements Serializable {
            private String abilityName;

            public String getAbilityName() { return abilityName; }
            /**
             * abilityName is the only field in this graph with a setter, so a caller can change an
             * ability's name on the held object.
             */
            public void setAbilityName(String abilityName) { this.abilityName = abilityName; }
        }

        public static class UsersBean implements Serializable {
            private String accountInfoId;
            private String userhead;

            public String getAccountInfoId() { return accountInfoId; }
            public String getUserhead() { return userhead; }
        }

        public static class RepliesBean implements Serializable {
            private String accountInfoId;
            private String userName;
            private String userhead;
            private String replyContent;
            private String createDate;

            public String getAccountInfoId() { return accountInfoId; }
            public String getUserName() { return userName; }
            public String getUserhead() { return userhead; }
            public String getReplyContent() { return replyContent; }
            public String getCreateDate() { return createDate; }
        }
    }
}
