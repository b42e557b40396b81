package model;

import java.util.List;

/**
 * Category tags; object is the list itself.
 */
public class CategoryTypeM {

    private List<TypeBean> object;

    public List<TypeBean> getObject() { return object; }

    public static class TypeBean {
        private String dicName;

        public String getDicName() { return dicName; }
    }
}
