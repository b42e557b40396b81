/*
 * Reaches the member rows of one circle through object.commerceDetail, next to a member count kept
 * as text. Each MembersBean also carries a local pick flag set through setCheck, the one setter in
 * the file, so picked rows can be gathered from the same list. Other fields are getter-only and
 * read as null when unfilled.
 */
package model;

import java.util.List;

/**
 * Members of one business circle (older screen): object.commerceDetail holds membersNo and members.
 */
public class BusinessMembersM {

    private ObjectBean object;

    public ObjectBean getObject() { return object; }

    public static class ObjectBean {
        private CommerceDetailBean commerceDetail;

        public CommerceDetailBean getCommerceDetail() { return commerceDetail; }

        public static class CommerceDetailBean {
            /**
             * The count is text stored on its own, and nothing here keeps it equal to
             * members.size().
             */
            private String membersNo;
            private List<MembersBean> members;

            public String getMembersNo() { return membersNo; }

            public List<MembersBean> getMembers() { return members; }

            /** check is local only: 1 when the row is picked for removal. */
            public static class MembersBean {
                private String accountInfoId;
                private String userName;
                private String userhead;
                private String positionName;
                /**
                 * An int defaults to 0, so each row starts unpicked until setCheck(1) is called.
                 */
                private int check;

                public String getAccountInfoId() { return accountInfoId; }

                public String getUserName() { return userName; }

                public String getUserhead() { return userhead; }

                public String getPositionName() { return positionName; }

                public int getCheck() { return check; }

                public void setCheck(int check) { this.check = check; }
            }
        }
    }
}
