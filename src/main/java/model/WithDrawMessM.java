package model;

/**
 * The withdrawal account and the amount that can be withdrawn.
 */
public class WithDrawMessM {
    private ObjectBean object;

    public ObjectBean getObject() { return object; }

    public static class ObjectBean {
        private String alipay;
        private String realName;
        private String ableAmount;

        public String getAlipay() { return alipay; }
        public String getRealName() { return realName; }
        public String getAbleAmount() { return ableAmount; }
    }
}
