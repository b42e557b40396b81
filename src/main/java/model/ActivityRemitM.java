/*
 * Same shape as ActivityINdexM: one object holding slider, type and activity lists. The slider's
 * jumpType is a String here, and each activity item also carries activityStatus. Values come from
 * parsing the response, since the fields have only getters, and any omitted key leaves its field
 * null.
 */
package model;

import java.util.List;

/**
 * Activity home (older screen): sliders, types and one page of activities.
 */
public class ActivityRemitM {

    private ObjectBean object;

    public ObjectBean getObject() { return object; }

    public static class ObjectBean {
        private List<SliderListBean> sliderList;
        private List<TypesBean> types;
        private List<ActivityListBean> activityList;

        public List<SliderListBean> getSliderList() { return sliderList; }

        public List<TypesBean> getTypes() { return types; }

        public List<ActivityListBean> getActivityList() { return activityList; }

        /** jumpType "1": content is a url. */
        public static class SliderListBean {
            /**
             * jumpType is a String here, so it is tested as "1".equals(getJumpType()).
             * ActivityINdexM's slider uses an int with a different set of values.
             */
            private String jumpType;
            private String content;
            private String sliderImg;

            public String getJumpType() { return jumpType; }

            public String getContent() { return content; }

            public String getSliderImg() { return sliderImg; }
        }

        public static class TypesBean {
            private String dicIcon;
            private String dicName;

            public String getDicIcon() { return dicIcon; }

            public String getDicName() { return dicName; }
        }

        /**
         * Carries the same seven string fields as ActivityListM's item, so one row layout can show
         * either model.
         */
        public static class ActivityListBean {
            private String blockbusId;
            private String cover;
            private String title;
            private String tag;
            private String openDate;
            private String location;
            private String activityStatus;

            public String getBlockbusId() { return blockbusId; }

            public String getCover() { return cover; }

            public String getTitle() { return title; }

            public String getTag() { return tag; }

            public String getOpenDate() { return openDate; }

            public String getLocation() { return location; }

            /**
             * activityStatus is a string, like ActivityListM's, and is compared with equals on its
             * text.
             */
            public String getActivityStatus() { return activityStatus; }
        }
    }
}
