/*
 * Holds a think-tank list answer as two lists under object: topList and ideaList. Both entry types
 * carry blockbusId, title and logo. Only ideaList entries also carry distance and the author's
 * name and position. Every value is a string and is read through getters only.
 */
package model;

import java.util.List;

/**
 * Think-tank entries: the top ones and one page of the rest.
 */
public class ZhiNangRemitM {
    private ObjectBean object;

    public ObjectBean getObject() { return object; }

    public static class ObjectBean {
        private List<TopListBean> topList;
        private List<IdeaListBean> ideaList;

        public List<TopListBean> getTopList() { return topList; }
        public List<IdeaListBean> getIdeaList() { return ideaList; }

        public static class TopListBean {
            private String blockbusId;
            private String title;
            private String logo;

            public String getBlockbusId() { return blockbusId; }
            public String getTitle() { return title; }
            public String getLogo() { return logo; }
        }

        public static class IdeaListBean {
            private String blockbusId;
            private String title;
            private String logo;
            /**
             * distance is kept as the backend's string, so sorting or arithmetic on it needs
             * parsing first.
             */
            private String distance;
            private String userName;
            private String positionName;

            public String getBlockbusId() { return blockbusId; }
            public String getTitle() { return title; }
            public String getLogo() { return logo; }
            public String getDistance() { return distance; }
            public String getUserName() { return userName; }
            public String getPositionName() { return positionName; }
        }
    }
}
