/*
 * Holds one page of teams in object.teamList, where each entry gives a team's id, title, cover,
 * tag, area, member count and collect count, all as Strings. The entry type repeats TeamIndexM's
 * team entry but is a distinct class.
 */
package model;

import java.util.List;

/**
 * One page of teams.
 */
public class TeamListM {
    private ObjectBean object;

    public ObjectBean getObject() { return object; }

    public static class ObjectBean {
        private List<TeamListBean> teamList;

        public List<TeamListBean> getTeamList() { return teamList; }

        public static class TeamListBean {
            private String blockbusId;
            private String title;
            private String cover;
            private String tag;
            private String areaName;
            private String members;
            private String collectNum;

            /**
             * Each getter returns its field as stored, so an absent field reads as null.
             */
            public String getBlockbusId() { return blockbusId; }
            public String getTitle() { return title; }
            public String getCover() { return cover; }
            public String getTag() { return tag; }
            public String getAreaName() { return areaName; }
            public String getMembers() { return members; }
            public String getCollectNum() { return collectNum; }
        }
    }
}
