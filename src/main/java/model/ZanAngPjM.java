/*
 * Holds the likes and comments the user received. Its object wraps receive, which has one entry
 * per reaction giving who made it (name, head image, position, company), what it was made on
 * (targetId, targetType) and an image. replyType alone tells a like from a comment.
 */
package model;

import java.util.List;

/**
 * Likes and comments the user received; replyType "1" is a like.
 */
public class ZanAngPjM {
    private ObjectBean object;

    public ObjectBean getObject() { return object; }

    public static class ObjectBean {
        private List<ReceiveBean> receive;

        public List<ReceiveBean> getReceive() { return receive; }

        public static class ReceiveBean {
            private String targetId;
            private String targetType;
            /**
             * replyType is a string, so it has to be compared as text, for example against "1".
             */
            private String replyType;
            private String userName;
            private String userhead;
            private String image;
            private String positionName;
            private String companyName;

            public String getTargetId() { return targetId; }
            public String getTargetType() { return targetType; }
            public String getReplyType() { return replyType; }
            public String getUserName() { return userName; }
            public String getUserhead() { return userhead; }
            public String getImage() { return image; }
            public String getPositionName() { return positionName; }
            public String getCompanyName() { return companyName; }
        }
    }
}
