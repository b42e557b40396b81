/*
 * Parses the home page answer: four lists under object, one per section of the page. Slider and
 * hot circle rows reuse classes from ActivityINdexM and CommerceIndexM by extending them, while
 * news lines and recommended people have their own classes here.
 */
package model;

import java.util.List;

/**
 * Home page: sliders, news lines (information), hot circles (commerceList) and recommended people
 * (connections). Slider and circle rows have the shapes of the activity and circle home pages.
 */
public class IndexM {

    private ObjectBean object;

    public ObjectBean getObject() { return object; }

    public static class ObjectBean {
        private List<SliderListBean> sliderList;
        private List<InformationBean> information;
        private List<CommerceListBean> commerceList;
        private List<ConnectionsBean> connections;

        public List<SliderListBean> getSliderList() { return sliderList; }

        public List<InformationBean> getInformation() { return information; }

        public List<CommerceListBean> getCommerceList() { return commerceList; }

        public List<ConnectionsBean> getConnections() { return connections; }

        /**
         * Declares no members, so every field comes from the parent class; changing that class
         * also changes how a home page slider is read.
         */
        public static class SliderListBean extends ActivityINdexM.ObjectBean.SliderListBean {
        }

        /**
         * Same as the slider row: an empty subclass, so its fields are those of the circle row of
         * CommerceIndexM.
         */
        public static class CommerceListBean extends CommerceIndexM.ObjectBean.CommerceListBean {
        }

        /** brief is the url of the news page. */
        public static class InformationBean {
            private String title;
            private String showDate;
            private String brief;

            public String getTitle() { return title; }

            public String getShowDate() { return showDate; }

            public String getBrief() { return brief; }
        }

        /**
         * This class uses companyName, while IndexSearchM and MyFrisListM rows use compName; the
         * names must match the server's keys.
         */
        public static class ConnectionsBean {
            private String accountInfoId;
            private String userName;
            private String userhead;
            private String companyName;
            private String positionName;

            public String getAccountInfoId() { return accountInfoId; }

            public String getUserName() { return userName; }

            public String getUserhead() { return userhead; }

            public String getCompanyName() { return companyName; }

            public String getPositionName() { return positionName; }
        }
    }
}
