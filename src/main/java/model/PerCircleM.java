/*
 * Models one page of a person's posts: params carry the owner's name, avatar and album for the
 * page header, and rows hold the posts. Each post carries a thumbs value, the list of likers and
 * the reply list. Unlike the rest, thumbs and the fields of likers and replies have setters, so a
 * post's likes and replies can be edited in place without fetching the page again.
 */
package model;

import java.util.List;

/**
 * A person's moments: the owner's header data and one page of posts with likes and replies.
 */
public class PerCircleM {
    private ObjectBean object;

    public ObjectBean getObject() { return object; }

    public static class ObjectBean {
        private ParamsBean params;
        private List<RowsBean> rows;

        public ParamsBean getParams() { return params; }
        public List<RowsBean> getRows() { return rows; }

        public static class ParamsBean {
            private String userName;
            private String userhead;
            private String album;

            public String getUserName() { return userName; }
            public String getUserhead() { return userhead; }
            public String getAlbum() { return album; }
        }

        public static class RowsBean {
            private String circleId;
            private String accountInfoId;
            private String cricleContent;
            /**
             * Images come as one String, not a list, so any split into separate images happens
             * outside this class.
             */
            private String cricleImages;
            private String createDate;
            /**
             * thumbs is separate from thumbsList; setThumbs changes only this String and adds or
             * removes nothing in thumbsList, so a caller that changes one must update the other
             * itself.
             */
            private String thumbs;
            private List<ThumbsListBean> thumbsList;
            private List<CircleReplyListBean> circleReplyList;

            public String getCircleId() { return circleId; }
            public String getAccountInfoId() { return accountInfoId; }
            public String getCricleContent() { return cricleContent; }
            public String getCricleImages() { return cricleImages; }
            public String getCreateDate() { return createDate; }
            public String getThumbs() { return thumbs; }
            public void setThumbs(String thumbs) { this.thumbs = thumbs; }
            /**
             * Both list getters return the held list itself, so adding to or removing from it
             * changes this post directly.
             */
            public List<ThumbsListBean> getThumbsList() { return thumbsList; }
            public List<CircleReplyListBean> getCircleReplyList() { return circleReplyList; }

            /**
             * Each field has a setter, so a new liker can be made with the no-argument constructor
             * and filled before it is added to thumbsList.
             */
            public static class ThumbsListBean {
                private String accountInfoId;
                private String userName;

                public String getAccountInfoId() { return accountInfoId; }
                public void setAccountInfoId(String accountInfoId) { this.accountInfoId = accountInfoId; }
                public String getUserName() { return userName; }
                public void setUserName(String userName) { this.userName = userName; }
            }

            /**
             * A reply records its writer and the person it answers, by id and name. Every field
             * but the reply id has a setter, so a reply built with new keeps a null cricleReplyId.
             */
            public static class CircleReplyListBean {
                private String cricleReplyId;
                private String replyAccountInfoId;
                private String replyUserName;
                private String replyToAccountInfoId;
                private String replyToUserName;
                private String replyContent;

                public String getCricleReplyId() { return cricleReplyId; }
                public String getReplyAccountInfoId() { return replyAccountInfoId; }
                public void setReplyAccountInfoId(String replyAccountInfoId) { this.replyAccountInfoId = replyAccountInfoId; }
                public String getReplyUserName() { return replyUserName; }
                public void setReplyUserName(String replyUserName) { this.replyUserName = replyUserName; }
                public String getReplyToAccountInfoId() { return replyToAccountInfoId; }
                public void setReplyToAccountInfoId(String replyToAccountInfoId) { this.replyToAccountInfoId = replyToAccountInfoId; }
                public String getReplyToUserName() { return replyToUserName; }
                public void setReplyToUserName(String replyToUserName) { this.replyToUserName = replyToUserName; }
                public String getReplyContent() { return replyContent; }
                public void setReplyContent(String replyContent) { this.replyContent = replyContent; }
            }
        }
    }
}
