/*
 * Holds a team's member data two levels down, object and then teamDetail, where membersNo gives
 * the count as text and members lists the people. The count and the list are separate fields, and
 * nothing here keeps membersNo equal to the size of the list.
 */
package model;

import java.util.List;

/**
 * A team's member count and members.
 */
public class TeamMembersM {
    private ObjectBean object;

    public ObjectBean getObject() { return object; }

    public static class ObjectBean {
        private TeamDetailBean teamDetail;

        public TeamDetailBean getTeamDetail() { return teamDetail; }

        public static class TeamDetailBean {
            /**
             * membersNo is a String, not an int, so a caller that needs the number must parse it
             * and handle null.
             */
            private String membersNo;
            private List<MembersBean> members;

            public String getMembersNo() { return membersNo; }
            public List<MembersBean> getMembers() { return members; }

            public static class MembersBean {
                private String accountInfoId;
                private String userName;
                private String userhead;
                private String positionName;

                public String getAccountInfoId() { return accountInfoId; }
                public String getUserName() { return userName; }
                public String getUserhead() { return userhead; }
                public String getPositionName() { return positionName; }
            }
        }
    }
}
