/*
 * Holds one activity's detail, price, sign-up state and reply list as a read-only tree: object
 * leads to ObjectBean, which holds DetailBean, IssuePriceBean and a list of RepliesBean. No class
 * here has a constructor or setter, so values are read through getters only, and a field left
 * unfilled reads as null. Each nested class also implements Serializable, which default Java
 * serialization needs for every object it writes. The lists' runtime classes must be serializable
 * too, and a new field of a non-Serializable type would make writing the tree fail.
 */
package model;

import java.io.Serializable;
import java.util.List;

/**
 * One activity with its replies; Serializable, since the edit screens pass it in an Intent.
 */
public class ActivityRemitXqM implements Serializable {

    /**
     * Root of the tree; it reads as null when nothing filled it, so callers check getObject()
     * before going deeper.
     */
    private ObjectBean object;

    public ObjectBean getObject() { return object; }

    public static class ObjectBean implements Serializable {
        private DetailBean detail;
        /**
         * The count is kept as text, so a caller needing a number parses it, e.g. "12" to 12; a
         * null or non-numeric value has to be handled before parsing.
         */
        private String applycount;
        /** "1": the user has signed up. */
        private String isSign;
        /**
         * This price block is separate from DetailBean, which has its own huiCoin field; nothing
         * here keeps the two equal.
         */
        private IssuePriceBean issuePrice;
        /**
         * The list may be null rather than empty, so loops over the replies need a null check
         * first.
         */
        private List<RepliesBean> replies;

        public DetailBean getDetail() { return detail; }

        public String getApplycount() { return applycount; }

        public String getIsSign() { return isSign; }

        public IssuePriceBean getIssuePrice() { return issuePrice; }

        public List<RepliesBean> getReplies() { return replies; }

        /** isCollect "1": collected; isFree "FR_0" free, "FR_1" paid in huiCoin; onLine "1" online. */
        public static class DetailBean implements Serializable {
            private String blockbusId;
            private String activityId;
            private String accountInfoId;
            private String userName;
            private String userhead;
            private String title;
            private String tag;
            private String brief;
            private String cover;
            private String sponsor;
            private String areaName;
            private String location;
            private String contact;
            /**
             * The limit is text like applycount; to compare the two, parse both first, since text
             * order puts "100" before "20".
             */
            private String signLimit;
            private String huiCoin;
            /**
             * Compared as exact text: a null isFree matches neither "FR_0" nor "FR_1", and
             * "FR_0".equals(isFree) stays safe when it is null.
             */
            private String isFree;
            private String isCollect;
            private String onLine;
            /**
             * Both dates stay as the text received; nothing here parses them.
             */
            private String openDate;
            private String closeDate;
            private String topMark;

            public String getBlockbusId() { return blockbusId; }

            public String getActivityId() { return activityId; }

            public String getAccountInfoId() { return accountInfoId; }

            public String getUserName() { return userName; }

            public String getUserhead() { return userhead; }

            public String getTitle() { return title; }

            public String getTag() { return tag; }

            public String getBrief() { return brief; }

            public String getCover() { return cover; }

            public String getSponsor() { return sponsor; }

            public String getAreaName() { return areaName; }

            public String getLocation() { return location; }

            public String getContact() { return contact; }

            public String getSignLimit() { return signLimit; }

            public String getHuiCoin() { return huiCoin; }

            public String getIsFree() { return isFree; }

            public String getIsCollect() { return isCollect; }

            public String getOnLine() { return onLine; }

            public String getOpenDate() { return openDate; }

            public String getCloseDate() { return closeDate; }

            public String getTopMark() { return topMark; }
        }

        /**
         * Holds only huiCoin, kept as text like the other amounts, so it needs parsing before
         * arithmetic.
         */
        public static class IssuePriceBean implements Serializable {
            private String huiCoin;

            public String getHuiCoin() { return huiCoin; }
        }

        /**
         * One reply row; createDate stays unparsed text, and any unfilled field reads as null.
         */
        public static class RepliesBean implements Serializable {
            private String accountInfoId;
            private String userName;
            private String userhead;
            private String createDate;
            private String replyContent;

            public String getAccountInfoId() { return accountInfoId; }

            public String getUserName() { return userName; }

            public String getUserhead() { return userhead; }

            public String getCreateDate() { return createDate; }

            public String getReplyContent() { return replyContent; }
        }
    }
}
