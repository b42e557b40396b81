/*
 * Wraps the hits for one kind of search under object.list, with each ListBean carrying the display
 * text for one hit. Every field, the view count included, is a String, so numbers arrive as text.
 */
package model;

import java.util.List;

/**
 * Search results of one kind.
 */
public class SearchSingleTypeListM {
    private ObjectBean object;

    public ObjectBean getObject() { return object; }

    public static class ObjectBean {
        private List<ListBean> list;

        public List<ListBean> getList() { return list; }

        public static class ListBean {
            private String blockbusId;
            private String title;
            private String cover;
            private String brief;
            /**
             * viewNum is text, so a caller that needs a number must parse it and handle a null or
             * non-numeric value itself.
             */
            private String viewNum;
            private String tag;
            private String areaName;
            private String compName;
            private String positionName;

            /**
             * Each getter returns its field exactly as stored, with no default, so a field that
             * was never filled reads as null.
             */
            public String getBlockbusId() { return blockbusId; }
            public String getTitle() { return title; }
            public String getCover() { return cover; }
            public String getBrief() { return brief; }
            public String getViewNum() { return viewNum; }
            public String getTag() { return tag; }
            public String getAreaName() { return areaName; }
            public String getCompName() { return compName; }
            public String getPositionName() { return positionName; }
        }
    }
}
