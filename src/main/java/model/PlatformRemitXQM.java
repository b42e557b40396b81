/*
 * Models a shared-platform detail answer: one object pairs the platform's detail with the price of
 * publishing it. The two parts are independent, so reading a detail field needs object and detail
 * both non-null, and the price can be present without the detail.
 */
package model;

/**
 * Details of a shared platform and its publishing price.
 */
public class PlatformRemitXQM {
    private ObjectBean object;

    public ObjectBean getObject() { return object; }

    public static class ObjectBean {
        private DetailBean detail;
        private IssuePriceBean issuePrice;

        public DetailBean getDetail() { return detail; }
        public IssuePriceBean getIssuePrice() { return issuePrice; }

        public static class DetailBean {
            private String blockbusId;
            private String accountInfoId;
            private String userName;
            private String title;
            private String company;
            private String brief;
            private String website;
            private String cover;
            private String logo;
            /**
             * areaId and areaName form a pair, but each is stored and read on its own with no link
             * between them.
             */
            private String areaId;
            private String areaName;
            /**
             * isCollect and topMark are flag Strings: compare them as text, and a null means the
             * answer had no value.
             */
            private String isCollect;
            private String topMark;

            public String getBlockbusId() { return blockbusId; }
            public String getAccountInfoId() { return accountInfoId; }
            public String getUserName() { return userName; }
            public String getTitle() { return title; }
            public String getCompany() { return company; }
            public String getBrief() { return brief; }
            public String getWebsite() { return website; }
            public String getCover() { return cover; }
            public String getLogo() { return logo; }
            public String getAreaId() { return areaId; }
            public String getAreaName() { return areaName; }
            public String getIsCollect() { return isCollect; }
            public String getTopMark() { return topMark; }
        }

        public static class IssuePriceBean {
            /**
             * The price is text; parse it before any arithmetic.
             */
            private String huiCoin;

            public String getHuiCoin() { return huiCoin; }
        }
    }
}
