/*
 * Members signed up for one activity, nested as object, then activityDetail, then the member list.
 * A reader goes through getObject().getActivityDetail().getMembers(), and any step is null when
 * its key is missing from the answer.
 */
package model;

import java.util.List;

/**
 * Members signed up for one activity: object.activityDetail holds membersNo and members.
 */
public class ActivityMemberM {

    private ObjectBean object;

    public ObjectBean getObject() { return object; }

    public static class ObjectBean {
        private ActivityDetailBean activityDetail;

        public ActivityDetailBean getActivityDetail() { return activityDetail; }

        public static class ActivityDetailBean {
            /**
             * membersNo arrives as text and is kept apart from the members list. It must be parsed
             * before it is used as a number, and it is not derived from members.size().
             */
            private String membersNo;
            private List<MembersBean> members;

            public String getMembersNo() { return membersNo; }

            public List<MembersBean> getMembers() { return members; }

            public static class MembersBean {
                /**
                 * Every member field is a plain string passed through as received, including the
                 * contact details and showDate.
                 */
                private String accountInfoId;
                private String userhead;
                private String userName;
                private String signMobile;
                private String signPosition;
                private String signEmail;
                private String showDate;

                public String getAccountInfoId() { return accountInfoId; }

                public String getUserhead() { return userhead; }

                public String getUserName() { return userName; }

                public String getSignMobile() { return signMobile; }

                public String getSignPosition() { return signPosition; }

                public String getSignEmail() { return signEmail; }

                public String getShowDate() { return showDate; }
            }
        }
    }
}
