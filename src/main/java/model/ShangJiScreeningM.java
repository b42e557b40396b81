/*
 * Holds the two filter lists for opportunities, where each entry has a code, display text and a
 * check flag. check is the only field with a setter, so a screen can toggle picks on the same
 * objects while code and text stay as received.
 */
package model;

import java.util.List;

/**
 * The filter choices for opportunities: funding amounts and stages; check 1 marks a pick.
 */
public class ShangJiScreeningM {
    private ObjectBean object;

    public ObjectBean getObject() { return object; }

    public static class ObjectBean {
        private List<FundListBean> fundList;
        private List<StageListBean> stageList;

        public List<FundListBean> getFundList() { return fundList; }
        public List<StageListBean> getStageList() { return stageList; }

        public static class FundListBean {
            private String code;
            private String text;
            /**
             * check is an int that starts at 0, so an entry is unpicked unless the incoming data
             * or setCheck changes it.
             */
            private int check;

            public String getCode() { return code; }
            public String getText() { return text; }
            public int getCheck() { return check; }
            public void setCheck(int check) { this.check = check; }
        }

        public static class StageListBean {
            private String code;
            private String text;
            private int check;

            public String getCode() { return code; }
            public String getText() { return text; }
            public int getCheck() { return check; }
            public void setCheck(int check) { this.check = check; }
        }
    }
}
