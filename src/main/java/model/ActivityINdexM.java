/*
 * Model of the activity home answer: one object holding the slider, type and activity lists that
 * the home screen reads together. Fields have only getters, so their values come from parsing the
 * response into these classes. A list or string whose key the answer omits keeps its Java default
 * of null, and jumpType keeps 0.
 */
package model;

import java.util.List;

/**
 * Activity home page: banner sliders, activity types and the activity list in one answer.
 */
public class ActivityINdexM {

    private ObjectBean object;

    public ObjectBean getObject() { return object; }

    public static class ObjectBean {
        private List<SliderListBean> sliderList;
        private List<TypesBean> types;
        private List<ActivityListBean> activityList;

        public List<SliderListBean> getSliderList() { return sliderList; }

        public List<TypesBean> getTypes() { return types; }

        public List<ActivityListBean> getActivityList() { return activityList; }

        /** jumpType: 0 url, 1/4 activity, 2 shangji, 3 team, 5 person; content is the url or id. */
        public static class SliderListBean {
            /**
             * jumpType is an int here, while ActivityRemitM keeps the slider's jumpType as a
             * String, so the same answer value is compared differently in each model.
             */
            private int jumpType;
            /**
             * content is read according to jumpType: an address for type 0, otherwise an id for
             * the screen that type opens.
             */
            private String content;
            private String sliderImg;

            public int getJumpType() { return jumpType; }

            public String getContent() { return content; }

            public String getSliderImg() { return sliderImg; }
        }

        public static class TypesBean {
            private String dicIcon;
            private String dicName;

            public String getDicIcon() { return dicIcon; }

            public String getDicName() { return dicName; }
        }

        public static class ActivityListBean {
            /**
             * blockbusId is kept as a string, so it can be passed as an intent extra as received.
             */
            private String blockbusId;
            private String cover;
            private String tag;
            private String title;
            /**
             * openDate and location are plain text as received; nothing here parses the date.
             */
            private String openDate;
            private String location;

            public String getBlockbusId() { return blockbusId; }

            public String getCover() { return cover; }

            public String getTag() { return tag; }

            public String getTitle() { return title; }

            public String getOpenDate() { return openDate; }

            public String getLocation() { return location; }
        }
    }
}
