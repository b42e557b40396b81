/*
 * Models a partnership listing answer: a root object holding two lists, the top entries and the
 * current page of the rest. The two entry types have the same six fields but are separate classes,
 * so code that shows both lists must handle each type on its own or copy fields across.
 */
package model;

import java.util.List;

/**
 * Partnerships: the top ones and one page of the rest.
 */
public class PartnerRemitM {
    private ObjectBean object;

    public ObjectBean getObject() { return object; }

    public static class ObjectBean {
        private List<TopListBean> topList;
        /**
         * Either list reads null if the answer left it out, so check before iterating.
         */
        private List<PartnerListBean> partnerList;

        public List<TopListBean> getTopList() { return topList; }
        public List<PartnerListBean> getPartnerList() { return partnerList; }

        public static class TopListBean {
            private String blockbusId;
            private String logo;
            private String title;
            private String tag;
            /**
             * Distance comes as a String, so sorting or comparing by it needs parsing first; a
             * null or empty value has no number.
             */
            private String distance;
            private String issuer;

            public String getBlockbusId() { return blockbusId; }
            public String getLogo() { return logo; }
            public String getTitle() { return title; }
            public String getTag() { return tag; }
            public String getDistance() { return distance; }
            public String getIssuer() { return issuer; }
        }

        public static class PartnerListBean {
            private String blockbusId;
            private String logo;
            private String title;
            private String tag;
            private String distance;
            private String issuer;

            public String getBlockbusId() { return blockbusId; }
            public String getLogo() { return logo; }
            public String getTitle() { return title; }
            public String getTag() { return tag; }
            public String getDistance() { return distance; }
            public String getIssuer() { return issuer; }
        }
    }
}
