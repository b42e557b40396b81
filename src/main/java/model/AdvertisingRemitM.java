/*
 * Carries two independent lists from one answer under object, the banner images and the advert
 * rows. Each list, and object itself, reads as null when unfilled and needs its own check. Fields
 * have getters only.
 */
package model;

import java.util.List;

/**
 * Advertising home: banner sliders and one page of adverts.
 */
public class AdvertisingRemitM {

    private ObjectBean object;

    public ObjectBean getObject() { return object; }

    public static class ObjectBean {
        private List<SliderListBean> sliderList;
        private List<AdvertisingListBean> advertisingList;

        public List<SliderListBean> getSliderList() { return sliderList; }

        public List<AdvertisingListBean> getAdvertisingList() { return advertisingList; }

        public static class SliderListBean {
            /**
             * Each slide holds a single image path and carries no id or link here.
             */
            private String sliderImg;

            public String getSliderImg() { return sliderImg; }
        }

        /** topMark "1": pinned. */
        public static class AdvertisingListBean {
            private String blockbusId;
            private String cover;
            private String logo;
            private String title;
            private String issuer;
            /**
             * Compared as text against "1"; any other value, null included, counts as not pinned.
             */
            private String topMark;

            public String getBlockbusId() { return blockbusId; }

            public String getCover() { return cover; }

            public String getLogo() { return logo; }

            public String getTitle() { return title; }

            public String getIssuer() { return issuer; }

            public String getTopMark() { return topMark; }
        }
    }
}
