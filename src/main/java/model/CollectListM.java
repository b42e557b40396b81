/*
 * Wraps one kind of collected item as a flat list under object.collectList. One row class serves
 * every kind, so each row carries the union of all fields, and any field not filled for that kind
 * reads as null. Getter-only, with every value kept as text.
 */
package model;

import java.util.List;

/**
 * My collected items of one kind (news, activities, circles, teams, people...); object.collectList.
 */
public class CollectListM {

    private ObjectBean object;

    public ObjectBean getObject() { return object; }

    public static class ObjectBean {
        private List<CollectListBean> collectList;

        public List<CollectListBean> getCollectList() { return collectList; }

        /** blockbusId is the collected item's id; the other fields fill whichever row kind shows it. */
        public static class CollectListBean {
            private String blockbusId;
            private String title;
            private String cover;
            private String tag;
            private String areaName;
            /**
             * members, viewNum and the two dates are text; counts need parsing, e.g. "8" to 8, and
             * the dates stay as given.
             */
            private String members;
            private String openDate;
            private String showDate;
            private String viewNum;
            private String userName;
            private String userhead;
            private String companyName;
            private String positionName;

            /**
             * The same getter serves every kind, so what the id points to depends on which kind of
             * list was asked for.
             */
            public String getBlockbusId() { return blockbusId; }

            public String getTitle() { return title; }

            public String getCover() { return cover; }

            public String getTag() { return tag; }

            public String getAreaName() { return areaName; }

            public String getMembers() { return members; }

            public String getOpenDate() { return openDate; }

            public String getShowDate() { return showDate; }

            public String getViewNum() { return viewNum; }

            public String getUserName() { return userName; }

            public String getUserhead() { return userhead; }

            public String getCompanyName() { return companyName; }

            public String getPositionName() { return positionName; }
        }
    }
}
