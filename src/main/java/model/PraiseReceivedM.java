/*
 * Models one page of received likes: a root object wraps a list whose entries carry the liker's
 * name, avatar and the time of the like as a String. Only getters exist, and missing parts read
 * null.
 */
package model;

import java.util.List;

/**
 * One page of the likes the user received.
 */
public class PraiseReceivedM {
    private ObjectBean object;

    public ObjectBean getObject() { return object; }

    public static class ObjectBean {
        private List<ThumbsBean> thumbs;

        public List<ThumbsBean> getThumbs() { return thumbs; }

        public static class ThumbsBean {
            private String userName;
            private String userhead;
            private String createTime;

            public String getUserName() { return userName; }
            public String getUserhead() { return userhead; }
            public String getCreateTime() { return createTime; }
        }
    }
}
