/*
 * Here object is a list rather than a single bean, so getObject() returns the entries themselves,
 * each with a dictionary id, name and icon plus an int check that can be changed through setCheck.
 */
package model;

import java.util.List;

/**
 * A dictionary list (types or tags); check 1 marks the picked entry.
 */
public class TypeListM {
    private List<ObjectBean> object;

    public List<ObjectBean> getObject() { return object; }

    public static class ObjectBean {
        private String dicId;
        private String dicName;
        private String dicIcon;
        private int check;

        public String getDicId() { return dicId; }
        public String getDicName() { return dicName; }
        public String getDicIcon() { return dicIcon; }
        public int getCheck() { return check; }
        public void setCheck(int check) { this.check = check; }
    }
}
