/*
 * Carries two shapes of a topic in one object: the direct fields of ObjectBean, with thumbList and
 * two-level replies, and a nested DataBean with commerceTalkId, an int thumbsMark, thumbers and
 * flat replies. Fields of the shape that was not filled read as null, or 0 for the int. Two
 * different classes are named RepliesBean, so inside DataBean that simple name means DataBean's
 * own flat version, and code outside must qualify which one it means.
 */
package model;

import java.util.List;

/**
 * A topic: fields of object for the topic screen, object.data for the older topic screen.
 */
public class TopicXQM {
    private ObjectBean object;

    public ObjectBean getObject() { return object; }

    public static class ObjectBean {
        private String accountInfoId;
        private String userName;
        private String userhead;
        private String positionName;
        private String createDate;
        private String talkContent;
        private String talkImage;
        private String repliesNum;
        private String thumbsNum;
        /**
         * repliesNum and thumbsNum are counts held as text, and isThumb is a String flag, while
         * DataBean keeps its liked state as the int thumbsMark, so each shape is read differently.
         */
        private String isThumb;
        private List<ThumbListBean> thumbList;
        private List<RepliesBean> replies;
        private DataBean data;

        public String getAccountInfoId() { return accountInfoId; }
        public String getUserName() { return userName; }
        public String getUserhead() { return userhead; }
        public String getPositionName() { return positionName; }
        public String getCreateDate() { return createDate; }
        public String getTalkContent() { return talkContent; }
        public String getTalkImage() { return talkImage; }
        public String getRepliesNum() { return repliesNum; }
        public String getThumbsNum() { return thumbsNum; }
        public String getIsThumb() { return isThumb; }
        public List<ThumbListBean> getThumbList() { return thumbList; }
        public List<RepliesBean> getReplies() { return replies; }
        public DataBean getData() { return data; }

        /**
         * A thumbList entry holds only an account id and a name, with no head picture.
         */
        public static class ThumbListBean {
            private String accountInfoId;
            private String userName;

            public String getAccountInfoId() { return accountInfoId; }
            public String getUserName() { return userName; }
        }

        /**
         * Each top-level reply nests its own replies2 list, which gives replies two levels.
         * Replies2Bean keeps only the replier's account id, name and text.
         */
        public static class RepliesBean {
            private String blockReplyId;
            private String accountInfoId;
            private String userName;
            private String userhead;
            private String positionName;
            private String replyContent;
            private String thumbsNum;
            private String isThumb;
            /**
             * replies2 stays null when nothing filled it, so a caller needs a null check before
             * iterating over it.
             */
            private List<Replies2Bean> replies2;

            public String getBlockReplyId() { return blockReplyId; }
            public String getAccountInfoId() { return accountInfoId; }
            public String getUserName() { return userName; }
            public String getUserhead() { return userhead; }
            public String getPositionName() { return positionName; }
            public String getReplyContent() { return replyContent; }
            public String getThumbsNum() { return thumbsNum; }
            public String getIsThumb() { return isThumb; }
            public List<Replies2Bean> getReplies2() { return replies2; }

            public static class Replies2Bean {
                private String accountInfoId;
                private String userName;
                private String replyContent;

                public String getAccountInfoId() { return accountInfoId; }
                public String getUserName() { return userName; }
                public String getReplyContent() { return replyContent; }
            }
        }

        /**
         * DataBean repeats the topic under different like fields, an int thumbsMark and the
         * thumbers list in place of thumbList, and adds commerceTalkId as the topic's id.
         */
        public static class DataBean {
            private String commerceTalkId;
            private String accountInfoId;
            private String userName;
            private String userhead;
            private String createDate;
            private String talkContent;
            private String talkImage;
            private String repliesNum;
            /**
             * thumbsMark is an int that reads 0 when absent, while ReplayAndZanM and ThumbM hold
             * their thumbsMark as a String, so comparing across them needs a conversion.
             */
            private int thumbsMark;
            private List<ThumbersBean> thumbers;
            private List<RepliesBean> replies;

            public String getCommerceTalkId() { return commerceTalkId; }
            public String getAccountInfoId() { return accountInfoId; }
            public String getUserName() { return userName; }
            public String getUserhead() { return userhead; }
            public String getCreateDate() { return createDate; }
            public String getTalkContent() { return talkContent; }
            public String getTalkImage() { return talkImage; }
            public String getRepliesNum() { return repliesNum; }
            public int getThumbsMark() { return thumbsMark; }
            public List<ThumbersBean> getThumbers() { return thumbers; }
            public List<RepliesBean> getReplies() { return replies; }

            /**
             * ThumbersBean is the only type in this file with setters, so a caller can create an
             * entry and fill in its operator and userName itself.
             */
            public static class ThumbersBean {
                private String operator;
                private String userName;

                public String getOperator() { return operator; }
                public void setOperator(String operator) { this.operator = operator; }
                public String getUserName() { return userName; }
                public void setUserName(String userName) { this.userName = userName; }
            }

            /**
             * This flat RepliesBean has no replies2 list and no id, so replies in the DataBean
             * shape are only one level deep.
             */
            public static class RepliesBean {
                private String accountInfoId;
                private String userName;
                private String userhead;
                private String replyContent;

                public String getAccountInfoId() { return accountInfoId; }
                public String getUserName() { return userName; }
                public String getUserhead() { return userhead; }
                public String getReplyContent() { return replyContent; }
            }
        }
    }
}
