/*
 * Models one page of the connections list: a root object wraps entries with id, name, avatar,
 * position, company name, status and the verify flag. Status is the only field with a setter, so
 * an entry's status can be changed in place and the list redrawn without fetching the page again.
 */
package model;

import java.util.List;

/**
 * One page of the connections list; status "1" means a friend request was sent.
 */
public class PersonalListM {
    private ObjectBean object;

    public ObjectBean getObject() { return object; }

    public static class ObjectBean {
        private List<ConnectionsBean> connections;

        public List<ConnectionsBean> getConnections() { return connections; }

        public static class ConnectionsBean {
            private String accountInfoId;
            private String userName;
            private String userhead;
            private String positionName;
            private String compName;
            private String status;
            private String addMeNeedVerify;

            public String getAccountInfoId() { return accountInfoId; }
            public String getUserName() { return userName; }
            public String getUserhead() { return userhead; }
            public String getPositionName() { return positionName; }
            public String getCompName() { return compName; }
            public String getStatus() { return status; }
            /**
             * No check is made on the value, so any text, null included, is stored.
             */
            public void setStatus(String status) { this.status = status; }
            public String getAddMeNeedVerify() { return addMeNeedVerify; }
        }
    }
}
