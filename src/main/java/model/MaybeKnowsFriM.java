/*
 * Holds the people the user may know, under object and then dataList. Each row has a person's id,
 * name, picture, position and company, plus authType, status and addMeNeedVerify as text.
 */
package model;

import java.util.List;

/**
 * People the user may know, shown on the add-friend screen.
 */
public class MaybeKnowsFriM {
    private ObjectBean object;

    public ObjectBean getObject() { return object; }

    public static class ObjectBean {
        private List<DataListBean> dataList;

        public List<DataListBean> getDataList() { return dataList; }

        public static class DataListBean {
            private String accountInfoId;
            private String userName;
            private String userhead;
            private String positionName;
            private String companyName;
            /**
             * Certification type as text.
             */
            private String authType;
            /**
             * Unlike FeiSearchM rows, this status has no setter, so a changed state cannot be
             * written back into the row.
             */
            private String status;
            /**
             * Same field name as in FeiSearchM rows; read only here.
             */
            private String addMeNeedVerify;

            public String getAccountInfoId() { return accountInfoId; }
            public String getUserName() { return userName; }
            public String getUserhead() { return userhead; }
            public String getPositionName() { return positionName; }
            public String getCompanyName() { return companyName; }
            public String getAuthType() { return authType; }
            public String getStatus() { return status; }
            public String getAddMeNeedVerify() { return addMeNeedVerify; }
        }
    }
}
