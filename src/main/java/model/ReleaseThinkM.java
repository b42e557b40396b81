package model;

import java.io.Serializable;

/**
 * Answer to saving the first step of a think-tank release: the id of the saved entry.
 */
public class ReleaseThinkM implements Serializable {
    private ObjectBean object;

    public ObjectBean getObject() { return object; }

    public static class ObjectBean implements Serializable {
        private String blockbusId;

        public String getBlockbusId() { return blockbusId; }
    }
}
