/*
 * Holds a page of withdrawal records. Unlike most answers here, object is itself a list, with one
 * entry per withdrawal giving its title, amount and display date, all as strings.
 */
package model;

import java.util.List;

/**
 * One page of withdrawals.
 */
public class WithdrawDetailsM {
    private List<ObjectBean> object;

    public List<ObjectBean> getObject() { return object; }

    public static class ObjectBean {
        private String title;
        private String amount;
        private String showDate;

        public String getTitle() { return title; }
        public String getAmount() { return amount; }
        public String getShowDate() { return showDate; }
    }
}
