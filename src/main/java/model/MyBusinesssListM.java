/*
 * Holds one page of the user's activities, circles or opportunities, under object and then list. A
 * row carries the entry's id, kind, title, cover, tag, date and area, and its owner's name,
 * picture and position.
 */
package model;

import java.util.List;

/**
 * One page of the user's activities, business circles or opportunities.
 */
public class MyBusinesssListM {
    private ObjectBean object;

    public ObjectBean getObject() { return object; }

    public static class ObjectBean {
        private List<ListBean> list;

        public List<ListBean> getList() { return list; }

        public static class ListBean {
            private String blockbusId;
            /**
             * Kind of entry as text, next to the shared blockbusId.
             */
            private String block;
            private String title;
            private String cover;
            private String tag;
            private String openDate;
            private String areaName;
            /**
             * Ownership flag as text, not a boolean.
             */
            private String isOwner;
            private String userhead;
            private String userName;
            private String positionName;
            /**
             * Member count as text; parse it before any arithmetic.
             */
            private String members;

            public String getBlockbusId() { return blockbusId; }
            public String getBlock() { return block; }
            public String getTitle() { return title; }
            public String getCover() { return cover; }
            public String getTag() { return tag; }
            public String getOpenDate() { return openDate; }
            public String getAreaName() { return areaName; }
            public String getIsOwner() { return isOwner; }
            public String getUserhead() { return userhead; }
            public String getUserName() { return userName; }
            public String getPositionName() { return positionName; }
            public String getMembers() { return members; }
        }
    }
}
