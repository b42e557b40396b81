/*
 * Holds one response as plain mutable objects: an envelope with info and code and an ObjectBean
 * payload made of one CircleDetailBean and two lists, replies and thumbsList. Every leaf value is
 * a String, including counts such as replyNum, thumbsNum and shareNum, so readers parse them as
 * needed. The counts in CircleDetailBean are stored separately from the lists, so replyNum need
 * not equal replies.size() and nothing here reconciles them. Setters keep the references they are
 * given and getters hand back the same ones, null when unset.
 */
package model;

import java.util.List;

/**
 * Outer level; code and info can be read even when object is null.
 */
public class DynamicXQM {

    private String info;
    private String code;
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

    public ObjectBean getObject() {
        return object;
    }

    public void setObject(ObjectBean object) {
        this.object = object;
    }

    public static class ObjectBean {

        private CircleDetailBean circleDetail;
        /**
         * replies and thumbsList are held as the caller's own lists, not copies, so edits made
         * elsewhere to those lists appear here, and either can be null or empty.
         */
        private List<RepliesBean> replies;
        private List<ThumbsListBean> thumbsList;

        /**
         * Returns the held CircleDetailBean by reference; null when the payload was built without
         * one, so check before reading its fields.
         */
        public CircleDetailBean getCircleDetail() {
            return circleDetail;
        }

        public void setCircleDetail(CircleDetailBean circleDetail) {
            this.circleDetail = circleDetail;
        }

        public List<RepliesBean> getReplies() {
            return replies;
        }

        public void setReplies(List<RepliesBean> replies) {
            this.replies = replies;
        }

        /**
         * Returns the stored list itself; removing an entry through it changes this payload for
         * every reader.
         */
        public List<ThumbsListBean> getThumbsList() {
            return thumbsList;
        }

        public void setThumbsList(List<ThumbsListBean> thumbsList) {
            this.thumbsList = thumbsList;
        }

        public static class CircleDetailBean {

            private String accountInfoId;
            private String circleId;
            /**
             * createDate and showDate are separate Strings; neither is derived from the other
             * here, so setting one leaves the other unchanged.
             */
            private String createDate;
            private String cricleContent;
            /**
             * cricleImages is one String, not a list; nothing here splits, counts or checks it.
             */
            private String cricleImages;
            /**
             * isThumb is text, not a boolean, and is not updated when thumbsNum or thumbsList
             * change.
             */
            private String isThumb;
            private String positionName;
            private String replyNum;
            private String showDate;
            private String thumbsNum;
            private String userName;
            private String userhead;
            /**
             * shareNum sits beside replyNum and thumbsNum as text; for example "3" stays the
             * String "3" until a reader parses it.
             */
            private String shareNum;
            private String compName;

            public String getCompName() {
                return compName;
            }

            public void setCompName(String compName) {
                this.compName = compName;
            }

            public String getAccountInfoId() {
                return accountInfoId;
            }

            public void setAccountInfoId(String accountInfoId) {
                this.accountInfoId = accountInfoId;
            }

            public String getCircleId() {
                return circleId;
            }

            public void setCircleId(String circleId) {
                this.circleId = circleId;
            }

            public String getCreateDate() {
                return createDate;
            }

            public void setCreateDate(String createDate) {
                this.createDate = createDate;
            }

            public String getCricleContent() {
                return cricleContent;
            }

            public void setCricleContent(String cricleContent) {
                this.cricleContent = cricleContent;
            }

            public String getCricleImages() {
                return cricleImages;
            }

            public void setCricleImages(String cricleImages) {
                this.cricleImages = cricleImages;
            }

            public String getIsThumb() {
                return isThumb;
            }

            public void setIsThumb(String isThumb) {
                this.isThumb = isThumb;
            }

            public String getPositionName() {
                return positionName;
            }

            public void setPositionName(String positionName) {
                this.positionName = positionName;
            }

            public String getReplyNum() {
                return replyNum;
            }

            public void setReplyNum(String replyNum) {
                this.replyNum = replyNum;
            }

            public String getShareNum() {
                return shareNum;
            }

            public void setShareNum(String shareNum) {
                this.shareNum = shareNum;
            }

            /**
             * showDate is returned exactly as set; no formatting or time-zone handling happens
             * here.
             */
            public String getShowDate() {
                return showDate;
            }

            public void setShowDate(String showDate) {
                this.showDate = showDate;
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

        /**
         * One reply entry; compared with ActivityXqM's RepliesBean it also carries compName and
         * positionName, but the two classes are unrelated types and cannot be assigned to each
         * other.
         */
        public static class RepliesBean {
            private String compName;
            private String positionName;
            private String accountInfoId;
            private String blockReplyId;
            private String createDate;
            /**
             * isThumb and thumbsNum on a reply are independent Strings; keeping them consistent is
             * left to whoever sets them.
             */
            private String isThumb;
            private String replyContent;
            private String thumbsNum;
            private String userName;
            private String userhead;

            public String getCompName() {
                return compName;
            }

            public void setCompName(String compName) {
                this.compName = compName;
            }

            public String getPositionName() {
                return positionName;
            }

            public void setPositionName(String positionName) {
                this.positionName = positionName;
            }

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
             * createDate is returned unparsed; the replies list is not ordered by it here.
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

            /**
             * userhead is held per reply, so each entry has its own value, independent of
             * CircleDetailBean's userhead.
             */
            public String getUserhead() {
                return userhead;
            }

            public void setUserhead(String userhead) {
                this.userhead = userhead;
            }
        }

        /**
         * Minimal entry with an id pair and a name; its blockReplyId is a plain String with no
         * link checked against RepliesBean entries.
         */
        public static class ThumbsListBean {

            private String accountInfoId;
            private String blockReplyId;
            private String userName;

            public String getAccountInfoId() {
                return accountInfoId;
            }

            public void setAccountInfoId(String accountInfoId) {
                this.accountInfoId = accountInfoId;
            }

            /**
             * Returns blockReplyId as set; no lookup into replies is done.
             */
            public String getBlockReplyId() {
                return blockReplyId;
            }

            public void setBlockReplyId(String blockReplyId) {
                this.blockReplyId = blockReplyId;
            }

            /**
             * userName here is set on its own and not filled from any reply or detail record.
             */
            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }
        }
    }
}
