/*
 * Holds the user's friends under object and then dataList, with countWaitingAgree beside them.
 * MyFriListM extends this class with no members, so the contacts screen reads the same fields.
 */
package model;

import java.util.List;

/**
 * The user's friends, plus the count of friend requests waiting for an answer.
 */
public class MyFrisListM {
    private ObjectBean object;

    public ObjectBean getObject() { return object; }

    public static class ObjectBean {
        /**
         * The count of waiting requests is text; parse it before comparing it with 0.
         */
        private String countWaitingAgree;
        private List<DataListBean> dataList;

        public String getCountWaitingAgree() { return countWaitingAgree; }
        public List<DataListBean> getDataList() { return dataList; }

        public static class DataListBean {
            private String friendUserId;
            /**
             * Each row carries its own initials, so rows can be grouped by letter without working
             * them out from the name.
             */
            private String initials;
            private String userName;
            private String userhead;
            private String positionName;
            private String compName;

            public String getFriendUserId() { return friendUserId; }
            public String getInitials() { return initials; }
            public String getUserName() { return userName; }
            public String getUserhead() { return userhead; }
            public String getPositionName() { return positionName; }
            public String getCompName() { return compName; }
        }
    }
}
