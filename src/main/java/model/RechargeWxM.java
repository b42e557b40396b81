/*
 * Holds the fields of a pay order as read-only Strings in one object under the root.
 */
package model;

/**
 * A WeChat pay order, handed to the WeChat SDK.
 */
public class RechargeWxM {
    private ObjectBean object;

    public ObjectBean getObject() { return object; }

    public static class ObjectBean {
        /**
         * The getters return each value as received, with no parsing or formatting, so the values
         * can be copied field by field into the SDK's request.
         */
        private String appId;
        private String partnerId;
        private String prepayId;
        private String packageValue;
        private String nonceStr;
        private String timeStamp;
        private String sign;

        public String getAppId() { return appId; }
        public String getPartnerId() { return partnerId; }
        public String getPrepayId() { return prepayId; }
        public String getPackageValue() { return packageValue; }
        public String getNonceStr() { return nonceStr; }
        public String getTimeStamp() { return timeStamp; }
        public String getSign() { return sign; }
    }
}
