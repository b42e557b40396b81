/*
 * Holds one page of moments as parsed from the server answer. The list sits two levels down, under
 * object and then circleList, and each CircleListBean carries its own thumbsList and replyList.
 * Counts and flags arrive as text, so callers compare or parse strings. The seeallcheck field is
 * the one value the screen writes back into a row.
 */
package model;

import java.util.List;

/**
 * One page of moments (dynamics); object.circleList, each with its thumbs and replies.
 */
public class DynamicListM {

    private ObjectBean object;

    public ObjectBean getObject() { return object; }

    public static class ObjectBean {
        private List<CircleListBean> circleList;

        public List<CircleListBean> getCircleList() { return circleList; }

        /**
         * cricleImages: image paths joined by ","; isThumb "1" when I liked it; seeallcheck is
         * local only, 1 once the full text is opened.
         */
        public static class CircleListBean {
            /**
             * Id of the moment itself; accountInfoId below is the id of its author.
             */
            private String circleId;
            private String accountInfoId;
            private String userName;
            private String userhead;
            private String positionName;
            private String compName;
            /**
             * Field names keep the server's spelling "cricle"; renaming them would stop these
             * fields from being filled.
             */
            private String cricleContent;
            private String cricleImages;
            private String showDate;
            /**
             * Compared as text ("1"), not as a boolean.
             */
            private String isThumb;
            /**
             * The three counts are strings, so a caller must parse them before doing any
             * arithmetic, for example adding 1 to thumbsNum "4" to get 5.
             */
            private String thumbsNum;
            private String replyNum;
            private String shareNum;
            /**
             * A plain int, so it is 0 in a fresh object until setSeeallcheck changes it.
             */
            private int seeallcheck;
            private List<ThumbsListBean> thumbsList;
            private List<ReplyListBean> replyList;

            public String getCircleId() { return circleId; }

            public String getAccountInfoId() { return accountInfoId; }

            public String getUserName() { return userName; }

            public String getUserhead() { return userhead; }

            public String getPositionName() { return positionName; }

            public String getCompName() { return compName; }

            public String getCricleContent() { return cricleContent; }

            public String getCricleImages() { return cricleImages; }

            public String getShowDate() { return showDate; }

            public String getIsThumb() { return isThumb; }

            public String getThumbsNum() { return thumbsNum; }

            public String getReplyNum() { return replyNum; }

            public String getShareNum() { return shareNum; }

            public int getSeeallcheck() { return seeallcheck; }

            /**
             * The only setter in this class, so the open/closed text state of a row is the only
             * value the screen can change on the list it holds.
             */
            public void setSeeallcheck(int seeallcheck) { this.seeallcheck = seeallcheck; }

            public List<ThumbsListBean> getThumbsList() { return thumbsList; }

            public List<ReplyListBean> getReplyList() { return replyList; }

            /**
             * Who liked the moment: the id and the name only.
             */
            public static class ThumbsListBean {
                private String accountInfoId;
                private String userName;

                public String getAccountInfoId() { return accountInfoId; }

                public String getUserName() { return userName; }
            }

            /**
             * One reply: who wrote it and its text.
             */
            public static class ReplyListBean {
                private String accountInfoId;
                private String userName;
                private String replyContent;

                public String getAccountInfoId() { return accountInfoId; }

                public String getUserName() { return userName; }

                public String getReplyContent() { return replyContent; }
            }
        }
    }
}
