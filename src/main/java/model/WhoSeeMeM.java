/*
 * Holds the visitors answer. Its object carries two visit counts and footPrints, with one entry
 * per visit giving the visitor's name, head image, position, company and when the visit happened.
 * The counts arrive as strings and must be parsed before they can be added or compared. There are
 * only getters, so the data cannot be changed once it is parsed.
 */
package model;

import java.util.List;

/**
 * Who visited the user, with today's and total visit counts.
 */
public class WhoSeeMeM {
    private ObjectBean object;

    public ObjectBean getObject() { return object; }

    public static class ObjectBean {
        private String todayVisitNum;
        private String visitNum;
        private List<FootPrintsBean> footPrints;

        public String getTodayVisitNum() { return todayVisitNum; }
        public String getVisitNum() { return visitNum; }
        public List<FootPrintsBean> getFootPrints() { return footPrints; }

        public static class FootPrintsBean {
            private String footprintId;
            private String accountInfoId;
            private String userName;
            private String userhead;
            private String positionName;
            private String compName;
            private String createDate;
            /**
             * targetType and createDate stay raw strings, and nothing in these classes interprets
             * them.
             */
            private String targetType;

            public String getFootprintId() { return footprintId; }
            public String getAccountInfoId() { return accountInfoId; }
            public String getUserName() { return userName; }
            public String getUserhead() { return userhead; }
            public String getPositionName() { return positionName; }
            public String getCompName() { return compName; }
            public String getCreateDate() { return createDate; }
            public String getTargetType() { return targetType; }
        }
    }
}
