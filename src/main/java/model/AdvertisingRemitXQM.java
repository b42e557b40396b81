/*
 * Reads one advert as two parts under object: the DetailBean with its text, images and counters,
 * and the IssuePriceBean with its price. Neither part is derived from the other. There are no
 * setters, and any field left unfilled reads as null.
 */
package model;

/**
 * One advert: object.detail and object.issuePrice (its price in huiCoin, "0" free).
 */
public class AdvertisingRemitXQM {

    private ObjectBean object;

    public ObjectBean getObject() { return object; }

    public static class ObjectBean {
        private DetailBean detail;
        private IssuePriceBean issuePrice;

        public DetailBean getDetail() { return detail; }

        public IssuePriceBean getIssuePrice() { return issuePrice; }

        public static class DetailBean {
            private String accountInfoId;
            private String title;
            private String company;
            private String brief;
            private String cover;
            private String logo;
            private String createDate;
            /**
             * The view count is text, so parse it before doing arithmetic, e.g. "99" to 99.
             */
            private String viewNum;
            private String topMark;

            public String getAccountInfoId() { return accountInfoId; }

            public String getTitle() { return title; }

            public String getCompany() { return company; }

            public String getBrief() { return brief; }

            public String getCover() { return cover; }

            public String getLogo() { return logo; }

            public String getCreateDate() { return createDate; }

            public String getViewNum() { return viewNum; }

            public String getTopMark() { return topMark; }
        }

        public static class IssuePriceBean {
            /**
             * The price is text, so a free price is the string "0"; "0".equals(huiCoin) stays safe
             * when huiCoin is null, while calling huiCoin.equals("0") on null would throw.
             */
            private String huiCoin;

            public String getHuiCoin() { return huiCoin; }
        }
    }
}
