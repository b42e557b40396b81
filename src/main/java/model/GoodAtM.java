/*
 * Holds the strength tags to choose from, under object and then marks.
 */
package model;

import java.util.List;

/**
 * Strength tags to choose from; object.marks.
 */
public class GoodAtM {

    private ObjectBean object;

    public ObjectBean getObject() { return object; }

    public static class ObjectBean {
        private List<MarksBean> marks;

        public List<MarksBean> getMarks() { return marks; }

        public static class MarksBean {
            /**
             * The tag text, which is also the only field a tag has.
             */
            private String dicName;

            public String getDicName() { return dicName; }
        }
    }
}
