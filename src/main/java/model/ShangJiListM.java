/*
 * Holds one page of opportunities in object.partnerList, where each entry gives one item's display
 * text along with its author's name, head picture and position and a showDate. The entry type
 * matches ShangJiIndexM's PartnerListBean field for field but is a distinct class, so converting
 * between the two means copying each field.
 */
package model;

import java.util.List;

/**
 * One page of business opportunities.
 */
public class ShangJiListM {
    private ObjectBean object;

    public ObjectBean getObject() { return object; }

    public static class ObjectBean {
        private List<PartnerListBean> partnerList;

        public List<PartnerListBean> getPartnerList() { return partnerList; }

        public static class PartnerListBean {
            private String blockbusId;
            private String title;
            private String cover;
            private String tag;
            private String areaName;
            private String userName;
            private String userhead;
            private String positionName;
            /**
             * showDate is kept as plain text, and nothing here parses or checks its format.
             */
            private String showDate;

            public String getBlockbusId() { return blockbusId; }
            public String getTitle() { return title; }
            public String getCover() { return cover; }
            public String getTag() { return tag; }
            public String getAreaName() { return areaName; }
            public String getUserName() { return userName; }
            public String getUserhead() { return userhead; }
            public String getPositionName() { return positionName; }
            public String getShowDate() { return showDate; }
        }
    }
}
