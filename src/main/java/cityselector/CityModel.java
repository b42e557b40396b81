/*
 * Holds one city for the pickers: its id, title, coordinates, section letter and a check flag, as
 * a plain bean read and written through getters and setters.
 */
package cityselector;

/** Cities for the pickers, sorted into sections by the first letter of their pinyin. */
public class CityModel {

    /**
     * No setter checks or converts its value; each field keeps what it was given, null included.
     */
    public static class CityInfo {
        private String nid;
        private String title;
        /**
         * Longitude and latitude are kept as strings; nothing in this class parses them.
         */
        private String lng;
        private String lat;
        /**
         * The section letter PinyinComparator orders by, where "#" sorts after every letter.
         */
        private String sortLetters;
        /** 1 when the city is the picked one. */
        private int check;

        public String getNid() {
            return nid;
        }

        public void setNid(String nid) {
            this.nid = nid;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getLng() {
            return lng;
        }

        public void setLng(String lng) {
            this.lng = lng;
        }

        public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public String getSortLetters() {
            return sortLetters;
        }

        public void setSortLetters(String sortLetters) {
            this.sortLetters = sortLetters;
        }

        public int getCheck() {
            return check;
        }

        public void setCheck(int check) {
            this.check = check;
        }
    }
}
