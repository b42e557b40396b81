/*
 * Holds the VIP answer as parsed from the backend. Its object carries params, which is the user's
 * own VIP state, and rows, where each row carries a list of named config entries. Every value,
 * counts included, is kept as a string, so a caller must parse it before any arithmetic or
 * comparison. The class has getters only, so its fields hold whatever the parsed answer put there.
 */
package model;

import java.util.List;

/**
 * The user's VIP state and the table of what each VIP level allows.
 */
public class VipIntroduceM {
    private ObjectBean object;

    public ObjectBean getObject() { return object; }

    public static class ObjectBean {
        private ParamsBean params;
        /**
         * Each row carries its own list of config entries. The rows list and each inner list may
         * be null if the answer lacks that key, so check before looping.
         */
        private List<RowsBean> rows;

        public ParamsBean getParams() { return params; }
        public List<RowsBean> getRows() { return rows; }

        public static class ParamsBean {
            private String vipLeavel;
            private String vipTip;
            private String expiryDate;
            private String commerceCount;
            private String focusLimit;
            private String commer_join_count;

            public String getVipLeavel() { return vipLeavel; }
            public String getVipTip() { return vipTip; }
            public String getExpiryDate() { return expiryDate; }
            public String getCommerceCount() { return commerceCount; }
            public String getFocusLimit() { return focusLimit; }
            public String getCommer_join_count() { return commer_join_count; }
        }

        public static class RowsBean {
            private List<VipConfigsBean> vipConfigs;

            public List<VipConfigsBean> getVipConfigs() { return vipConfigs; }

            public static class VipConfigsBean {
                private String configName;
                private String configVal;
                /**
                 * configSwitch is a string like configVal, not a boolean, so callers have to
                 * compare it as text.
                 */
                private String configSwitch;

                public String getConfigName() { return configName; }
                public String getConfigVal() { return configVal; }
                public String getConfigSwitch() { return configSwitch; }
            }
        }
    }
}
