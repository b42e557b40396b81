package model;

import java.util.List;

/**
 * Currency recharge options: object.exchangeRate (price of one unit) and object.data, the presets.
 */
public class CurrencyRechargeM {

    private ObjectBean object;

    public ObjectBean getObject() { return object; }

    public static class ObjectBean {
        private String exchangeRate;
        private List<DataBean> data;

        public String getExchangeRate() { return exchangeRate; }

        public List<DataBean> getData() { return data; }

        /** amount: units to buy; remark: label; check is local only, 1 for the picked preset. */
        public static class DataBean {
            private String amount;
            private String remark;
            private int check;

            public String getAmount() { return amount; }

            public String getRemark() { return remark; }

            public void setRemark(String remark) { this.remark = remark; }

            public int getCheck() { return check; }

            public void setCheck(int check) { this.check = check; }
        }
    }
}
