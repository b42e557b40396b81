/*
 * Holds one page of the user's own or joined entries, under object and then list. Each row is only
 * an id, a title and a logo.
 */
package model;

import java.util.List;

/**
 * One page of the user's own (or joined) entries on the "my ..." screens.
 */
public class MyBusinessCircleM {
    private ObjectBean object;

    public ObjectBean getObject() { return object; }

    public static class ObjectBean {
        private List<ListBean> list;

        public List<ListBean> getList() { return list; }

        public static class ListBean {
            /**
             * Unlike the other list rows here, this one has setters, so a row can be built or
             * edited in code as well as parsed.
             */
            private String blockbusId;
            private String title;
            private String logo;

            public String getBlockbusId() { return blockbusId; }
            public void setBlockbusId(String blockbusId) { this.blockbusId = blockbusId; }
            public String getTitle() { return title; }
            public void setTitle(String title) { this.title = title; }
            public String getLogo() { return logo; }
            public void setLogo(String logo) { this.logo = logo; }
        }
    }
}
