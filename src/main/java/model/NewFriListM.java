/*
 * Holds a friend-request answer as nested beans: the root object wraps a list, and each entry
 * carries one request's ids, name, avatar, message and mark. Only getters exist, so any field the
 * answer leaves out reads as null.
 */
package model;

import java.util.List;

/**
 * Friend requests; mark tells their state (1, 2 or 3).
 */
public class NewFriListM {
    private ObjectBean object;

    public ObjectBean getObject() { return object; }

    public static class ObjectBean {
        private List<DataListBean> dataList;

        public List<DataListBean> getDataList() { return dataList; }

        public static class DataListBean {
            private String friendId;
            private String accountInfoId;
            private String userName;
            private String userhead;
            private String verifyMsg;
            /**
             * Kept as a String, so a state check compares text such as "1", and a null mark
             * matches no state.
             */
            private String mark;

            public String getFriendId() { return friendId; }
            public String getAccountInfoId() { return accountInfoId; }
            public String getUserName() { return userName; }
            public String getUserhead() { return userhead; }
            public String getVerifyMsg() { return verifyMsg; }
            public String getMark() { return mark; }
        }
    }
}
