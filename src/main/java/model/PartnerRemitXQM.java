/*
 * Models a partnership detail answer: one object pairs the entry's detail with the price of
 * publishing it. The two parts are independent beans, so either can be null when the answer lacks
 * it, and reading a detail field needs both object and detail to be non-null.
 */
package model;

/**
 * Details of a partnership and its publishing price.
 */
public class PartnerRemitXQM {
    private ObjectBean object;

    public ObjectBean getObject() { return object; }

    public static class ObjectBean {
        private DetailBean detail;
        private IssuePriceBean issuePrice;

        public DetailBean getDetail() { return detail; }
        public IssuePriceBean getIssuePrice() { return issuePrice; }

        public static class DetailBean {
            private String accountInfoId;
            private String userName;
            private String logo;
            private String title;
            private String tag;
            private String brief;
            private String issuer;
            private String createDate;
            private String areaName;
            /**
             * isCollect and topMark are flags kept as Strings, so they are compared as text, and
             * an absent flag reads null rather than a false value.
             */
            private String isCollect;
            private String topMark;

            public String getAccountInfoId() { return accountInfoId; }
            public String getUserName() { return userName; }
            public String getLogo() { return logo; }
            public String getTitle() { return title; }
            public String getTag() { return tag; }
            public String getBrief() { return brief; }
            public String getIssuer() { return issuer; }
            public String getCreateDate() { return createDate; }
            public String getAreaName() { return areaName; }
            public String getIsCollect() { return isCollect; }
            public String getTopMark() { return topMark; }
        }

        public static class IssuePriceBean {
            /**
             * The price comes as text, so arithmetic on it needs parsing first.
             */
            private String huiCoin;

            public String getHuiCoin() { return huiCoin; }
        }
    }
}
