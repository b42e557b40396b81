/*
 * Lists VIP types in object.vipPrice, where each type carries its own list of price options. Both
 * levels have a vipTypeId, so a price option can be matched back to its type by comparing the two
 * Strings, and every field other than the check flags has only a getter.
 */
package model;

import java.util.List;

/**
 * VIP types with their prices; check and currentVip are set on the screen.
 */
public class VipInfoM {
    private ObjectBean object;

    public ObjectBean getObject() { return object; }

    public static class ObjectBean {
        private List<VipPriceBean> vipPrice;

        public List<VipPriceBean> getVipPrice() { return vipPrice; }

        public static class VipPriceBean {
            private String vipTypeId;
            private String vipTypeName;
            /**
             * currentVip and check are ints that start at 0, and nothing here stops several
             * entries at the same level from being checked at once.
             */
            private int currentVip;
            private int check;
            private List<VipPricesBean> vipPrices;

            public String getVipTypeId() { return vipTypeId; }
            public String getVipTypeName() { return vipTypeName; }
            public int getCurrentVip() { return currentVip; }
            public void setCurrentVip(int currentVip) { this.currentVip = currentVip; }
            public int getCheck() { return check; }
            public void setCheck(int check) { this.check = check; }
            public List<VipPricesBean> getVipPrices() { return vipPrices; }

            public static class VipPricesBean {
                private String vippriceId;
                private String vipTypeId;
                /**
                 * price is text, so it must be parsed before it is used in any arithmetic.
                 */
                private String price;
                private String priceUnit;
                private String donate;
                private int check;

                public String getVippriceId() { return vippriceId; }
                public String getVipTypeId() { return vipTypeId; }
                public String getPrice() { return price; }
                public String getPriceUnit() { return priceUnit; }
                public String getDonate() { return donate; }
                public int getCheck() { return check; }
                public void setCheck(int check) { this.check = check; }
            }
        }
    }
}
