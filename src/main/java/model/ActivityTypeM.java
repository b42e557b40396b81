/*
 * Read-only: with no setters, a missing object or types list reads as null, so callers check both
 * before iterating.
 */
package model;

import java.util.List;

/**
 * All activity types; object.types lists dicName and dicIcon.
 */
public class ActivityTypeM {

    private ObjectBean object;

    public ObjectBean getObject() { return object; }

    public static class ObjectBean {
        private List<TypesBean> types;

        public List<TypesBean> getTypes() { return types; }

        public static class TypesBean {
            private String dicName;
            private String dicIcon;

            public String getDicName() { return dicName; }

            public String getDicIcon() { return dicIcon; }
        }
    }
}
