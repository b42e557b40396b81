/*
 * Holds two team lists in one object: topList for the top teams and teamList for a page of the
 * rest. Both entry types carry the same six fields but are separate classes, so code that handles
 * both must read each type on its own. Compared with the team entries in TeamListM, these have a
 * logo and a distance in place of a cover, area and collect count.
 */
package model;

import java.util.List;

/**
 * Teams: the top ones and one page of the rest.
 */
public class TeamRemitM {
    private ObjectBean object;

    public ObjectBean getObject() { return object; }

    public static class ObjectBean {
        private List<TopListBean> topList;
        private List<TeamListBean> teamList;

        public List<TopListBean> getTopList() { return topList; }
        public List<TeamListBean> getTeamList() { return teamList; }

        public static class TopListBean {
            private String blockbusId;
            private String title;
            private String logo;
            private String tag;
            /**
             * distance is kept as text, exactly as received, and no unit or format is imposed
             * here.
             */
            private String distance;
            private String members;

            public String getBlockbusId() { return blockbusId; }
            public String getTitle() { return title; }
            public String getLogo() { return logo; }
            public String getTag() { return tag; }
            public String getDistance() { return distance; }
            public String getMembers() { return members; }
        }

        public static class TeamListBean {
            private String blockbusId;
            private String title;
            private String logo;
            private String tag;
            private String distance;
            private String members;

            public String getBlockbusId() { return blockbusId; }
            public String getTitle() { return title; }
            public String getLogo() { return logo; }
            public String getTag() { return tag; }
            public String getDistance() { return distance; }
            public String getMembers() { return members; }
        }
    }
}
