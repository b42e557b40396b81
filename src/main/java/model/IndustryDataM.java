package model;

import java.util.List;

/**
 * Industries to choose from; object is the list itself.
 */
public class IndustryDataM {

    private List<ObjectBean> object;

    public List<ObjectBean> getObject() { return object; }

    public static class ObjectBean {
        private String dicName;

        public String getDicName() { return dicName; }
    }
}
