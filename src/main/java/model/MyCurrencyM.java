/*
 * Holds the user's coin balance and one page of records, each with a title, an amount and a date.
 */
package model;

import java.util.List;

/**
 * The user's coin balance and one page of its records.
 */
public class MyCurrencyM {
    private ObjectBean object;

    public ObjectBean getObject() { return object; }

    public static class ObjectBean {
        private String balance;
        private List<BalanceLogBean> balanceLog;

        public String getBalance() { return balance; }
        public List<BalanceLogBean> getBalanceLog() { return balanceLog; }

        public static class BalanceLogBean {
            private String title;
            /**
             * The amount is text, shown as it arrives.
             */
            private String amount;
            private String createDate;

            public String getTitle() { return title; }
            public String getAmount() { return amount; }
            public String getCreateDate() { return createDate; }
        }
    }
}
