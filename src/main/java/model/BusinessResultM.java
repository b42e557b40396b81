package model;

import java.util.List;

/**
 * Business circles of one tag; object.commerceList, rows as on the circle home.
 */
public class BusinessResultM {

    private ObjectBean object;

    public ObjectBean getObject() { return object; }

    public static class ObjectBean {
        private List<CommerceListBean> commerceList;

        public List<CommerceListBean> getCommerceList() { return commerceList; }

        public static class CommerceListBean extends BusinessRemitM.ObjectBean.CommerceListBean {
        }
    }
}
