/*
 * Models the opportunity home as one object with two lists: slider entries for the banner and
 * partner entries for the latest opportunities. Each slider entry pairs an image with a jumpType
 * and content, which a caller reads together when the entry is used. The partner entries have the
 * same fields as ShangJiListM's PartnerListBean but are a separate nested type, so one cannot be
 * passed where the other is expected.
 */
package model;

import java.util.List;

/**
 * The business opportunity home: slider and latest opportunities.
 */
public class ShangJiIndexM {
    private ObjectBean object;

    public ObjectBean getObject() { return object; }

    public static class ObjectBean {
        private List<SliderListBean> sliderList;
        private List<PartnerListBean> partnerList;

        public List<SliderListBean> getSliderList() { return sliderList; }
        public List<PartnerListBean> getPartnerList() { return partnerList; }

        public static class SliderListBean {
            private String sliderImg;
            /**
             * jumpType is kept as a String, so an absent value reads as null rather than 0.
             */
            private String jumpType;
            private String content;

            public String getSliderImg() { return sliderImg; }
            public String getJumpType() { return jumpType; }
            public String getContent() { return content; }
        }

        public static class PartnerListBean {
            private String blockbusId;
            private String title;
            private String cover;
            private String tag;
            private String areaName;
            private String userName;
            private String userhead;
            private String positionName;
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
