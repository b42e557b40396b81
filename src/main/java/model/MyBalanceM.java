package model;

/**
 * The user's coin balance, checked before a paid sign-up or join.
 */
public class MyBalanceM {
    private ObjectBean object;

    public ObjectBean getObject() { return object; }

    public static class ObjectBean {
        private String balance;

        public String getBalance() { return balance; }
    }
}
