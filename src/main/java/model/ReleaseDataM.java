package model;

import java.io.Serializable;

/**
 * Answer to saving a release (or its first step): the id of the saved entry.
 */
public class ReleaseDataM implements Serializable {
    private String info;
    private ObjectBean object;

    public String getInfo() { return info; }
    public ObjectBean getObject() { return object; }

    public static class ObjectBean implements Serializable {
        private String blockbusId;

        public String getBlockbusId() { return blockbusId; }
    }
}
