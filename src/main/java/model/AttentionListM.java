/*
 * Carries both follow directions in one answer as two lists under object, and either list can be
 * null on its own. Rows in both lists share one field set, since TargetAttBean only extends
 * AttTargetBean.
 */
package model;

import java.util.List;

/**
 * Follow lists: object.attTarget (my fans) and object.targetAtt (whom I follow), same row shape.
 */
public class AttentionListM {

    private ObjectBean object;

    public ObjectBean getObject() { return object; }

    public static class ObjectBean {
        private List<AttTargetBean> attTarget;
        private List<TargetAttBean> targetAtt;

        public List<AttTargetBean> getAttTarget() { return attTarget; }

        public List<TargetAttBean> getTargetAtt() { return targetAtt; }

        public static class AttTargetBean {
            private String accountInfoId;
            private String userName;
            private String userhead;
            private String companyName;
            private String positionName;

            public String getAccountInfoId() { return accountInfoId; }

            public String getUserName() { return userName; }

            public String getUserhead() { return userhead; }

            public String getCompanyName() { return companyName; }

            public String getPositionName() { return positionName; }
        }

        /**
         * Adds no fields. As a subclass it can stand wherever an AttTargetBean is expected, but
         * not the other way round, so the two lists keep distinct element types.
         */
        public static class TargetAttBean extends AttTargetBean {
        }
    }
}
