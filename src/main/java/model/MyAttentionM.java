/*
 * Holds the people the user follows, under object and then rows. Each row is a person's id, name,
 * picture, company and position, plus a check int that the screen sets.
 */
package model;

import java.util.List;

/**
 * The people the user follows; check is set on the screen (1 shows the follow button).
 */
public class MyAttentionM {
    private ObjectBean object;

    public ObjectBean getObject() { return object; }

    public static class ObjectBean {
        private List<RowsBean> rows;

        public List<RowsBean> getRows() { return rows; }

        public static class RowsBean {
            private String accountInfoId;
            private String userName;
            private String userhead;
            private String companyName;
            private String positionName;
            /**
             * An int that is 0 in a fresh row until setCheck changes it.
             */
            private int check;

            public String getAccountInfoId() { return accountInfoId; }
            public String getUserName() { return userName; }
            public String getUserhead() { return userhead; }
            public String getCompanyName() { return companyName; }
            public String getPositionName() { return positionName; }
            public int getCheck() { return check; }
            /**
             * The only setter, so check is the only state the screen writes into a row.
             */
            public void setCheck(int check) { this.check = check; }
        }
    }
}
