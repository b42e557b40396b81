/*
 * Reads the circle home answer as two lists under object, the tag entries and the circle rows.
 * Unlike BusinessRemitM's, this TagsBean has no dicId, so entries here can be told apart only by
 * name. Getter-only, so unfilled fields read as null.
 */
package model;

import java.util.List;

/**
 * Business circle home: hot tags and the hot circle list.
 */
public class CommerceIndexM {

    private ObjectBean object;

    public ObjectBean getObject() { return object; }

    public static class ObjectBean {
        private List<TagsBean> tags;
        private List<CommerceListBean> commerceList;

        public List<TagsBean> getTags() { return tags; }

        public List<CommerceListBean> getCommerceList() { return commerceList; }

        /** The entry named "更多" opens all tags. */
        public static class TagsBean {
            /**
             * Matching the "更多" entry needs an exact whole-string comparison; "更多".equals(dicName)
             * stays false, without throwing, when dicName is null.
             */
            private String dicName;
            private String dicIcon;

            public String getDicName() { return dicName; }

            public String getDicIcon() { return dicIcon; }
        }

        public static class CommerceListBean {
            private String blockbusId;
            private String title;
            private String cover;
            private String tag;
            private String areaName;
            private String members;

            public String getBlockbusId() { return blockbusId; }

            public String getTitle() { return title; }

            public String getCover() { return cover; }

            public String getTag() { return tag; }

            public String getAreaName() { return areaName; }

            public String getMembers() { return members; }
        }
    }
}
