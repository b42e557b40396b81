/*
 * Wraps the member rows of one circle under object.membersList, each with an id, name, head image
 * and position. Getter-only, so an unfilled list or field reads as null.
 */
package model;

import java.util.List;

/**
 * Members of one business circle; object.membersList.
 */
public class BusinessMemberM {

    private ObjectBean object;

    public ObjectBean getObject() { return object; }

    public static class ObjectBean {
        private List<MembersListBean> membersList;

        public List<MembersListBean> getMembersList() { return membersList; }

        public static class MembersListBean {
            private String accountInfoId;
            private String userName;
            private String userhead;
            /**
             * The position may be null, so display code needs a fallback.
             */
            private String positionName;

            public String getAccountInfoId() { return accountInfoId; }

            public String getUserName() { return userName; }

            public String getUserhead() { return userhead; }

            public String getPositionName() { return positionName; }
        }
    }
}
