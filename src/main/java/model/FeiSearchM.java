/*
 * Holds the people found by the add-friend search, nested under object and then dataList. Each row
 * has the id, name and head picture of a person, the flag that asks for a message, and a status.
 */
package model;

import java.util.List;

/**
 * People found by the add-friend search; object.dataList.
 */
public class FeiSearchM {

    private ObjectBean object;

    public ObjectBean getObject() { return object; }

    public static class ObjectBean {
        private List<DataListBean> dataList;

        public List<DataListBean> getDataList() { return dataList; }

        /** status "0"/"1"/"3" picks the row's label; addMeNeedVerify "1" asks for a message first. */
        public static class DataListBean {
            private String accountInfoId;
            private String userName;
            private String userhead;
            private String addMeNeedVerify;
            private String status;

            public String getAccountInfoId() { return accountInfoId; }

            public String getUserName() { return userName; }

            public String getUserhead() { return userhead; }

            public String getAddMeNeedVerify() { return addMeNeedVerify; }

            public String getStatus() { return status; }

            /**
             * The only setter, so a row's status can be changed in place and the row redrawn
             * without loading the search again.
             */
            public void setStatus(String status) { this.status = status; }
        }
    }
}
