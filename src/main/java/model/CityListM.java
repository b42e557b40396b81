/*
 * Answers a city lookup with three parts under object: one current city, the full city list and
 * the districts. TotalCityBean extends CurrentCityBean, so full-list rows also carry areaId and
 * areaName. Getter-only, so an unfilled part reads as null.
 */
package model;

import java.util.List;

/**
 * Cities: object.currentCity (the one asked for), object.totalCity (all), object.districtList.
 */
public class CityListM {

    private ObjectBean object;

    public ObjectBean getObject() { return object; }

    public static class ObjectBean {
        private CurrentCityBean currentCity;
        private List<TotalCityBean> totalCity;
        private List<DistrictListBean> districtList;

        public CurrentCityBean getCurrentCity() { return currentCity; }

        public List<TotalCityBean> getTotalCity() { return totalCity; }

        public List<DistrictListBean> getDistrictList() { return districtList; }

        public static class CurrentCityBean {
            private String areaId;
            private String areaName;

            public String getAreaId() { return areaId; }

            public String getAreaName() { return areaName; }
        }

        /** location is "lng,lat". */
        public static class TotalCityBean extends CurrentCityBean {
            /**
             * For example, "116.40,39.90" split on "," gives [0] "116.40" as longitude and [1]
             * "39.90" as latitude; both stay text until parsed.
             */
            private String location;

            public String getLocation() { return location; }
        }

        /** Districts of the current city; no member is read. */
        public static class DistrictListBean {
        }
    }
}
