/*
 * Models a shared-platform listing answer: a root object with two lists, the top entries and the
 * current page of the rest. Both entry types hold the same five String fields yet are separate
 * classes, so code that handles both lists must handle each type on its own.
 */
package model;

import java.util.List;

/**
 * Shared platforms: the top ones and one page of the rest.
 */
public class PlatformRemitM {
    private ObjectBean object;

    public ObjectBean getObject() { return object; }

    public static class ObjectBean {
        /**
         * Either list reads null when the answer leaves it out; the getters return the held lists
         * themselves, so edits to them change this object.
         */
        private List<TopListBean> topList;
        private List<PlatformListBean> platformList;

        public List<TopListBean> getTopList() { return topList; }
        public List<PlatformListBean> getPlatformList() { return platformList; }

        public static class TopListBean {
            private String blockbusId;
            private String title;
            private String company;
            private String cover;
            private String logo;

            public String getBlockbusId() { return blockbusId; }
            public String getTitle() { return title; }
            public String getCompany() { return company; }
            public String getCover() { return cover; }
            public String getLogo() { return logo; }
        }

        public static class PlatformListBean {
            private String blockbusId;
            private String title;
            private String company;
            private String cover;
            private String logo;

            public String getBlockbusId() { return blockbusId; }
            public String getTitle() { return title; }
            public String getCompany() { return company; }
            public String getCover() { return cover; }
            public String getLogo() { return logo; }
        }
    }
}
