/*
 * Models the news-index answer as one object holding the tag list and the news list. Every field
 * is read-only except check on a tag, which is the only thing in the file a caller can change
 * after the object is filled.
 */
package model;

import java.io.Serializable;
import java.util.List;

/**
 * The news tags and one page of news of the picked tag.
 */
public class NewsIndexM {
    private ObjectBean object;

    public ObjectBean getObject() { return object; }

    public static class ObjectBean {
        private List<TagsBean> tags;
        private List<InformationListBean> informationList;

        public List<TagsBean> getTags() { return tags; }
        public List<InformationListBean> getInformationList() { return informationList; }

        public static class InformationListBean {
            private String title;
            private String viewNum;
            private String showDate;
            private String cover;
            private String brief;

            public String getTitle() { return title; }
            public String getViewNum() { return viewNum; }
            public String getShowDate() { return showDate; }
            public String getCover() { return cover; }
            public String getBrief() { return brief; }
        }

        /**
         * Serializable, unlike the news rows, so a tag instance can go through Java serialization;
         * its fields are all String or int, which serialize as they are.
         */
        public static class TagsBean implements Serializable {
            private String dicId;
            private String dicName;
            /**
             * An int, so a tag that was never marked reads 0; setCheck is the only shown way to
             * change it.
             */
            private int check;

            public String getDicId() { return dicId; }
            public String getDicName() { return dicName; }
            public int getCheck() { return check; }
            public void setCheck(int check) { this.check = check; }
        }
    }
}
