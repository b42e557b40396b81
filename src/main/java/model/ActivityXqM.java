/*
 * Holds one response as plain mutable objects: an outer envelope with info and code text plus an
 * ObjectBean payload, which in turn carries an ActivityDetailBean and a list of RepliesBean
 * entries. Every leaf value is a String, so counts, flags, dates and money are passed on as text,
 * and any parsing or comparison falls to the code that reads them. No method validates, copies or
 * derives anything; each getter returns exactly the reference last given to its setter, or null if
 * none was set. Nothing ties the nested objects together, so a reader walking down has to
 * null-check each level.
 */
package model;

import java.util.List;

/**
 * Outer level; code and info sit beside the payload rather than inside it, and may be set while
 * object stays null, in which case getObject() returns null.
 */
public class ActivityXqM {

    private String info;
    private String code;
    /**
     * Null until setObject is called; the class never builds one itself.
     */
    private ObjectBean object;

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Returns the held payload by reference, so changes made through it are seen by every other
     * holder of this ActivityXqM.
     */
    public ObjectBean getObject() {
        return object;
    }

    public void setObject(ObjectBean object) {
        this.object = object;
    }

    /**
     * Static nested class, so it can be created without an outer ActivityXqM instance; it keeps no
     * link back to the envelope.
     */
    public static class ObjectBean {

        private ActivityDetailBean activityDetail;
        /**
         * Unlike its siblings this field has package access, so any class in package model can
         * read or write it directly, bypassing getAmount and setAmount.
         */
        String amount;
        /**
         * Stored as given: setReplies keeps the caller's list itself, so later adds or removes on
         * that list show up here, and an empty list and null are both possible and distinct.
         */
        private List<RepliesBean> replies;

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public ActivityDetailBean getActivityDetail() {
            return activityDetail;
        }

        public void setActivityDetail(ActivityDetailBean activityDetail) {
            this.activityDetail = activityDetail;
        }

        /**
         * Returns the live list; callers that sort or filter it change what every other reader of
         * this object sees.
         */
        public List<RepliesBean> getReplies() {
            return replies;
        }

        public void setReplies(List<RepliesBean> replies) {
            this.replies = replies;
        }

        /**
         * Flat record of text fields only; values such as applycount, repliesNum, signLimit, money
         * and the two dates are not parsed, so a value like "12" must be converted by the reader
         * and a malformed one is kept as is.
         */
        public static class ActivityDetailBean {

            private String accountInfoId;
            private String activityId;
            private String applycount;
            private String areaName;
            private String blockbusId;
            private String brief;
            private String closeDate;
            private String contact;
            private String cover;
            /**
             * Flag-like fields (isCollect, isFree, isSign, onLine, topMark) are Strings, not
             * booleans, so their allowed values are set by whoever fills them and nothing here
             * checks them.
             */
            private String isCollect;
            private String isFree;
            private String isSign;
            private String location;
            private String money;
            private String onLine;
            /**
             * openDate and closeDate are independent Strings; no ordering between them is enforced
             * or checked.
             */
            private String openDate;
            private String repliesNum;
            private String signLimit;
            private String sponsor;
            private String tag;
            private String title;
            private String userName;
            private String userhead;
            private String areaId;
            private String topMark;
            private String positionName;

            public String getPositionName() {
                return positionName;
            }

            public void setPositionName(String positionName) {
                this.positionName = positionName;
            }

            public String getAreaId() {
                return areaId;
            }

            public void setAreaId(String areaId) {
                this.areaId = areaId;
            }

            public String getTopMark() {
                return topMark;
            }

            public void setTopMark(String topMark) {
                this.topMark = topMark;
            }

            public String getAccountInfoId() {
                return accountInfoId;
            }

            public void setAccountInfoId(String accountInfoId) {
                this.accountInfoId = accountInfoId;
            }

            public String getActivityId() {
                return activityId;
            }

            public void setActivityId(String activityId) {
                this.activityId = activityId;
            }

            public String getApplycount() {
                return applycount;
            }

            public void setApplycount(String applycount) {
                this.applycount = applycount;
            }

            public String getAreaName() {
                return areaName;
            }

            public void setAreaName(String areaName) {
                this.areaName = areaName;
            }

            public String getBlockbusId() {
                return blockbusId;
            }

            public void setBlockbusId(String blockbusId) {
                this.blockbusId = blockbusId;
            }

            public String getBrief() {
                return brief;
            }

            public void setBrief(String brief) {
                this.brief = brief;
            }

            public String getCloseDate() {
                return closeDate;
            }

            public void setCloseDate(String closeDate) {
                this.closeDate = closeDate;
            }

            public String getContact() {
                return contact;
            }

            public void setContact(String contact) {
                this.contact = contact;
            }

            public String getCover() {
                return cover;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }

            public String getIsCollect() {
                return isCollect;
            }

            public void setIsCollect(String isCollect) {
                this.isCollect = isCollect;
            }

            public String getIsFree() {
                return isFree;
            }

            public void setIsFree(String isFree) {
                this.isFree = isFree;
            }

            public String getIsSign() {
                return isSign;
            }

            public void setIsSign(String isSign) {
                this.isSign = isSign;
            }

            public String getLocation() {
                return location;
            }

            public void setLocation(String location) {
                this.location = location;
            }

            public String getMoney() {
                return money;
            }

            /**
             * Set as text, so a value like "9.90" keeps its exact digits; arithmetic on it needs
             * parsing by the caller.
             */
            public void setMoney(String money) {
                this.money = money;
            }

            public String getOnLine() {
                return onLine;
            }

            public void setOnLine(String onLine) {
                this.onLine = onLine;
            }

            public String getOpenDate() {
                return openDate;
            }

            public void setOpenDate(String openDate) {
                this.openDate = openDate;
            }

            public String getRepliesNum() {
                return repliesNum;
            }

            public void setRepliesNum(String repliesNum) {
                this.repliesNum = repliesNum;
            }

            public String getSignLimit() {
                return signLimit;
            }

            public void setSignLimit(String signLimit) {
                this.signLimit = signLimit;
            }

            public String getSponsor() {
                return sponsor;
            }

            public void setSponsor(String sponsor) {
                this.sponsor = sponsor;
            }

            public String getTag() {
                return tag;
            }

            public void setTag(String tag) {
                this.tag = tag;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public String getUserhead() {
                return userhead;
            }

            public void setUserhead(String userhead) {
                this.userhead = userhead;
            }
        }

        /**
         * One entry in ObjectBean's replies list; it carries its own accountInfoId, userName and
         * userhead, so these are not looked up from ActivityDetailBean.
         */
        public static class RepliesBean {

            private String accountInfoId;
            private String blockReplyId;
            private String createDate;
            /**
             * isThumb and thumbsNum are separate Strings, so a change to one does not update the
             * other; keeping them consistent is up to whoever sets them.
             */
            private String isThumb;
            private String replyContent;
            private String thumbsNum;
            private String userName;
            private String userhead;

            public String getAccountInfoId() {
                return accountInfoId;
            }

            public void setAccountInfoId(String accountInfoId) {
                this.accountInfoId = accountInfoId;
            }

            public String getBlockReplyId() {
                return blockReplyId;
            }

            public void setBlockReplyId(String blockReplyId) {
                this.blockReplyId = blockReplyId;
            }

            /**
             * createDate is returned exactly as set; the list is not sorted by it here.
             */
            public String getCreateDate() {
                return createDate;
            }

            public void setCreateDate(String createDate) {
                this.createDate = createDate;
            }

            public String getIsThumb() {
                return isThumb;
            }

            public void setIsThumb(String isThumb) {
                this.isThumb = isThumb;
            }

            public String getReplyContent() {
                return replyContent;
            }

            public void setReplyContent(String replyContent) {
                this.replyContent = replyContent;
            }

            public String getThumbsNum() {
                return thumbsNum;
            }

            public void setThumbsNum(String thumbsNum) {
                this.thumbsNum = thumbsNum;
            }

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public String getUserhead() {
                return userhead;
            }

            public void setUserhead(String userhead) {
                this.userhead = userhead;
            }
        }
    }
}
