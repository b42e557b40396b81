/*
 * Holds one search response as a single object wrapping a list of results, where each result gives
 * an id, title, logo and free flag, and the int block tells the caller which kind of item it is.
 */
package model;

import java.util.List;

/**
 * Search results over all blocks; block (1 to 8) names the kind of each result.
 */
public class SearchAllM {
    private ObjectBean object;

    public ObjectBean getObject() { return object; }

    public static class ObjectBean {
        private List<ListBean> list;

        public List<ListBean> getList() { return list; }

        public static class ListBean {
            /**
             * block is an int, so a result that lacks it reads as 0, which is outside the 1 to 8
             * range.
             */
            private int block;
            private String blockbusId;
            private String title;
            private String logo;
            private String isFree;

            public int getBlock() { return block; }
            public String getBlockbusId() { return blockbusId; }
            public String getTitle() { return title; }
            public String getLogo() { return logo; }
            public String getIsFree() { return isFree; }
        }
    }
}
