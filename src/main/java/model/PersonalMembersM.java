/*
 * Models a list of a person's connections: a root object wraps entries with id, name, avatar,
 * position and company. PersonalAllModel extends this class, so any change to these fields or
 * getters changes that type too.
 */
package model;

import java.util.List;

/**
 * A person's connections.
 */
public class PersonalMembersM {
    private ObjectBean object;

    public ObjectBean getObject() { return object; }

    public static class ObjectBean {
        /**
         * A missing list reads null; check it before iterating.
         */
        private List<ConnectionsBean> connections;

        public List<ConnectionsBean> getConnections() { return connections; }

        public static class ConnectionsBean {
            private String accountInfoId;
            private String userName;
            private String userhead;
            private String positionName;
            private String companyName;

            public String getAccountInfoId() { return accountInfoId; }
            public String getUserName() { return userName; }
            public String getUserhead() { return userhead; }
            public String getPositionName() { return positionName; }
            public String getCompanyName() { return companyName; }
        }
    }
}
