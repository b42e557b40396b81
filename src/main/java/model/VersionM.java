/*
 * Wraps the newest version's data, where versionCode is an int and versionNo is a display String.
 * Because versionCode is an int, it can be compared numerically, and an absent value reads as 0.
 */
package model;

/**
 * The latest app version; force 1 makes the update compulsory.
 */
public class VersionM {
    private ObjectBean object;

    public ObjectBean getObject() { return object; }

    public static class ObjectBean {
        private int versionCode;
        private String versionNo;
        private String url;
        private String content;
        private int force;

        public int getVersionCode() { return versionCode; }
        public String getVersionNo() { return versionNo; }
        public String getUrl() { return url; }
        public String getContent() { return content; }
        public int getForce() { return force; }
    }
}
