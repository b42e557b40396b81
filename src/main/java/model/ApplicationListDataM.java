/*
 * Lists pending join requests under object.applyList, one row per request with the asker's id,
 * name and head image, the circle title and a display date. Getter-only, so a missing list reads
 * as null.
 */
package model;

import java.util.List;

/**
 * Requests to join my business circles; object.applyList.
 */
public class ApplicationListDataM {

    private ObjectBean object;

    public ObjectBean getObject() { return object; }

    public static class ObjectBean {
        private List<ApplyListBean> applyList;

        public List<ApplyListBean> getApplyList() { return applyList; }

        /** recordId is sent back to agree or refuse; title names the circle. */
        public static class ApplyListBean {
            private String recordId;
            private String accountInfoId;
            private String userName;
            private String userhead;
            private String title;
            /**
             * showDate is text ready to display; nothing here parses it.
             */
            private String showDate;

            public String getRecordId() { return recordId; }

            public String getAccountInfoId() { return accountInfoId; }

            public String getUserName() { return userName; }

            public String getUserhead() { return userhead; }

            public String getTitle() { return title; }

            public String getShowDate() { return showDate; }
        }
    }
}
