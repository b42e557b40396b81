/*
 * One page of activities: object wraps a single list whose items carry id, cover, status, title,
 * tag, date and location, all as strings. Reading an item goes through
 * getObject().getActivityList(), and either step is null if the answer leaves it out.
 */
package model;

import java.util.List;

/**
 * One page of activities; object holds activityList.
 */
public class ActivityListM {

    private ObjectBean object;

    public ObjectBean getObject() { return object; }

    public static class ObjectBean {
        private List<ActivityListBean> activityList;

        public List<ActivityListBean> getActivityList() { return activityList; }

        /** activityStatus: "1" running, "0" not started, "-1" ended. */
        public static class ActivityListBean {
            private String blockbusId;
            private String cover;
            /**
             * activityStatus is a string, so it is tested with equals on the documented texts, as
             * in "-1".equals(getActivityStatus()), not by numeric comparison.
             */
            private String activityStatus;
            private String title;
            private String tag;
            private String openDate;
            private String location;

            public String getBlockbusId() { return blockbusId; }

            public String getCover() { return cover; }

            public String getActivityStatus() { return activityStatus; }

            public String getTitle() { return title; }

            public String getTag() { return tag; }

            public String getOpenDate() { return openDate; }

            public String getLocation() { return location; }
        }
    }
}
