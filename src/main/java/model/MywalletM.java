/*
 * Holds the wallet: balance, the withdrawable ableAmount and one page of records. Each record adds
 * a type to the title, amount and date found in MyCurrencyM records.
 */
package model;

import java.util.List;

/**
 * The wallet: balance, the amount that can be withdrawn and one page of records.
 */
public class MywalletM {
    private ObjectBean object;

    public ObjectBean getObject() { return object; }

    public static class ObjectBean {
        private String balance;
        /**
         * Kept apart from balance, so the amount that can be withdrawn may be lower than the whole
         * balance.
         */
        private String ableAmount;
        private List<BalanceLogBean> balanceLog;

        public String getBalance() { return balance; }
        public String getAbleAmount() { return ableAmount; }
        public List<BalanceLogBean> getBalanceLog() { return balanceLog; }

        public static class BalanceLogBean {
            private String title;
            /**
             * Kind of record as text; MyCurrencyM records have no such field.
             */
            private String type;
            private String amount;
            private String createDate;

            public String getTitle() { return title; }
            public String getType() { return type; }
            public String getAmount() { return amount; }
            public String getCreateDate() { return createDate; }
        }
    }
}
