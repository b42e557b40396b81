package model;

import java.util.List;

/**
 * Business circle tags; object.tags, rows as on the circle home.
 */
public class BusinessTypeM {

    private ObjectBean object;

    public ObjectBean getObject() { return object; }

    public static class ObjectBean {
        private List<TagsBean> tags;

        public List<TagsBean> getTags() { return tags; }

        /** check is local only: 1 for the selected tag. */
        public static class TagsBean extends BusinessRemitM.ObjectBean.TagsBean {
            private int check;

            public int getCheck() { return check; }

            public void setCheck(int check) { this.check = check; }
        }
    }
}
