/*
 * Models the team home as one object with three lists: slider entries for the banner, team types,
 * and recommended teams. The slider entries have the same three fields as ShangJiIndexM's
 * SliderListBean, and the team entries match TeamListM's TeamListBean field for field, but all of
 * these are unrelated classes. Code that handles both must therefore read each type on its own or
 * copy the fields across.
 */
package model;

import java.util.List;

/**
 * The team home: slider, team types and recommended teams.
 */
public class TeamIndexM {
    private ObjectBean object;

    public ObjectBean getObject() { return object; }

    public static class ObjectBean {
        private List<SliderListBean> sliderList;
        private List<TypesBean> types;
        private List<TeamListBean> teamList;

        public List<SliderListBean> getSliderList() { return sliderList; }
        public List<TypesBean> getTypes() { return types; }
        public List<TeamListBean> getTeamList() { return teamList; }

        public static class SliderListBean {
            private String sliderImg;
            private String jumpType;
            private String content;

            public String getSliderImg() { return sliderImg; }
            public String getJumpType() { return jumpType; }
            public String getContent() { return content; }
        }

        /**
         * A type entry carries only a name and an icon, with no id, so within this model a type
         * can be identified only by its name.
         */
        public static class TypesBean {
            private String dicName;
            private String dicIcon;

            public String getDicName() { return dicName; }
            public String getDicIcon() { return dicIcon; }
        }

        public static class TeamListBean {
            private String blockbusId;
            private String title;
            private String cover;
            private String tag;
            private String areaName;
            /**
             * members and collectNum are counts held as text and must be parsed before any
             * arithmetic.
             */
            private String members;
            private String collectNum;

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
