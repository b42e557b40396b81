/*
 * Carries one answer with two lists under object: the circle tags and a page of circle rows.
 * BusinessResultM and BusinessTypeM extend these two row classes, so a field added or renamed here
 * shows up in their rows as well. Getter-only, so unfilled fields read as null.
 */
package model;

import java.util.List;

/**
 * Business circle home: circle tags and one page of circles.
 */
public class BusinessRemitM {

    private ObjectBean object;

    public ObjectBean getObject() { return object; }

    public static class ObjectBean {
        private List<TagsBean> tags;
        private List<CommerceListBean> commerceList;

        public List<TagsBean> getTags() { return tags; }

        public List<CommerceListBean> getCommerceList() { return commerceList; }

        public static class TagsBean {
            private String dicId;
            private String dicName;
            private String dicIcon;

            public String getDicId() { return dicId; }

            public String getDicName() { return dicName; }

            public String getDicIcon() { return dicIcon; }
        }

        public static class CommerceListBean {
            private String blockbusId;
            private String title;
            private String logo;
            private String tag;
            /**
             * distance and members are text as received; no unit or count is parsed here.
             */
            private String distance;
            private String members;

            public String getBlockbusId() { return blockbusId; }

            public String getTitle() { return title; }

            public String getLogo() { return logo; }

            public String getTag() { return tag; }

            public String getDistance() { return distance; }

            public String getMembers() { return members; }
        }
    }
}
