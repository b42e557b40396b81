/*
 * Models a profile reply: info and code on top, then an ObjectBean with flat profile strings and
 * four nested beans for binding, friend, influence and vip data. All values arrive and stay as
 * strings with no parsing or checks, and each nested bean is null until its setter runs. Callers
 * reach nested values in steps, such as getObject then getFriendInfo then getFriendCount, and each
 * step can return null.
 */
package model;

public class MineM {


    private String info;
    private String code;
    /**
     * Null until setObject runs; every profile lookup starts from here.
     */
    private ObjectBean object;

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public ObjectBean getObject() {
        return object;
    }

    public void setObject(ObjectBean object) {
        this.object = object;
    }

    /**
     * Static, so it needs no MineM instance; it holds the flat profile strings and references to
     * the four nested beans.
     */
    public static class ObjectBean {
        /**
         * age :
         * authType : 2
         * bindInfo : {"isWechatBind":"2","isqqBind":"2","qqBindId":"","wechatBindId":""}
         * accountInfoId : 4
         * qrode : 4
         * visitNum : 35
         * sex : 0
         * positionName : 普通成员
         * friendInfo : {"waitingCount":"5","friendCount":"140"}
         * scNum : 3
         * companyId : 3
         * influenceData : {"rankPercent":"0","total":"718.42","today":"12.41"}
         * vipInfo : {"vipLeavel":"商家贵宾","vipTypeCode":"0","vipTypeName":"0"}
         * gzNum : 95
         */

        private String age;
        /**
         * authType, sex and the count fields hold numeric-looking text, and equals matches the
         * exact string, so a value sent as 2 does not equal 2.0 or 02.
         */
        private String authType;
        /**
         * Points to a BindInfoBean, which is an inner class, so building one by hand needs an
         * ObjectBean instance, written as objectBean.new BindInfoBean().
         */
        private BindInfoBean bindInfo;
        private String accountInfoId;
        /**
         * userhead, userName and companyName have no sample in the comment above; the sample shows
         * age blank, so an empty string is a value these text fields can hold besides null.
         */
        private String userhead;
        private String userName;
        private String qrode;
        private String visitNum;
        private String sex;
        private String positionName;
        private FriendInfoBean friendInfo;
        private String scNum;
        private String companyId;
        /**
         * Its total and today values are decimal text, so they need a floating-point parse:
         * Double.parseDouble on 718.42 gives 718.42, while Integer.parseInt on the same text
         * throws NumberFormatException.
         */
        private InfluenceDataBean influenceData;
        private String companyName;
        private VipInfoBean vipInfo;
        private String gzNum;

        public BindInfoBean getBindInfo() {
            return bindInfo;
        }

        public void setBindInfo(BindInfoBean bindInfo) {
            this.bindInfo = bindInfo;
        }

        public String getCompanyId() {
            return companyId;
        }

        public void setCompanyId(String companyId) {
            this.companyId = companyId;
        }

        public String getAccountInfoId() {
            return accountInfoId;
        }

        public void setAccountInfoId(String accountInfoId) {
            this.accountInfoId = accountInfoId;
        }

        public String getAge() {
            return age;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public String getAuthType() {
            return authType;
        }

        public void setAuthType(String authType) {
            this.authType = authType;
        }

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public FriendInfoBean getFriendInfo() {
            return friendInfo;
        }

        public void setFriendInfo(FriendInfoBean friendInfo) {
            this.friendInfo = friendInfo;
        }

        public String getGzNum() {
            return gzNum;
        }

        public void setGzNum(String gzNum) {
            this.gzNum = gzNum;
        }

        public InfluenceDataBean getInfluenceData() {
            return influenceData;
        }

        public void setInfluenceData(InfluenceDataBean influenceData) {
            this.influenceData = influenceData;
        }

        public String getPositionName() {
            return positionName;
        }

        public void setPositionName(String positionName) {
            this.positionName = positionName;
        }

        public String getQrode() {
            return qrode;
        }

        public void setQrode(String qrode) {
            this.qrode = qrode;
        }

        public String getScNum() {
            return scNum;
        }

        public void setScNum(String scNum) {
            this.scNum = scNum;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUserhead() {
            return userhead;
        }

        public void setUserhead(String userhead) {
            this.userhead = userhead;
        }

        public VipInfoBean getVipInfo() {
            return vipInfo;
        }

        public void setVipInfo(VipInfoBean vipInfo) {
            this.vipInfo = vipInfo;
        }

        public String getVisitNum() {
            return visitNum;
        }

        public void setVisitNum(String visitNum) {
            this.visitNum = visitNum;
        }

        /**
         * Not static, unlike the other three nested beans, so each instance belongs to an
         * enclosing ObjectBean.
         */
        public class BindInfoBean {
            /**
             * isWechatBind : 2
             * isqqBind : 2
             * qqBindId :
             * wechatBindId :
             */

            private String isWechatBind;
            private String isqqBind;
            /**
             * qqBindId and wechatBindId are blank in the sample while both flags are set, so each
             * flag and its id are separate fields that nothing here keeps in step.
             */
            private String qqBindId;
            private String wechatBindId;

            public String getIsWechatBind() {
                return isWechatBind;
            }

            public void setIsWechatBind(String isWechatBind) {
                this.isWechatBind = isWechatBind;
            }

            public String getIsqqBind() {
                return isqqBind;
            }

            public void setIsqqBind(String isqqBind) {
                this.isqqBind = isqqBind;
            }

            public String getQqBindId() {
                return qqBindId;
            }

            public void setQqBindId(String qqBindId) {
                this.qqBindId = qqBindId;
            }

            public String getWechatBindId() {
                return wechatBindId;
            }

            public void setWechatBindId(String wechatBindId) {
                this.wechatBindId = wechatBindId;
            }
        }

        /**
         * Static, so it can be created without an ObjectBean; it holds two counts as text.
         */
        public static class FriendInfoBean {
            /**
             * waitingCount : 5
             * friendCount : 140
             */

            private String waitingCount;
            /**
             * friendCount and waitingCount need parsing before any sum: with the sample values 140
             * and 5, Integer.parseInt on each and then adding gives 145, while joining the strings
             * gives 1405.
             */
            private String friendCount;

            public String getFriendCount() {
                return friendCount;
            }

            public void setFriendCount(String friendCount) {
                this.friendCount = friendCount;
            }

            public String getWaitingCount() {
                return waitingCount;
            }

            public void setWaitingCount(String waitingCount) {
                this.waitingCount = waitingCount;
            }
        }

        public static class InfluenceDataBean {
            /**
             * rankPercent : 0
             * total : 718.42
             * today : 12.41
             */

            private String rankPercent;
            /**
             * total and today are independent strings; nothing here checks that today is at most
             * total or that rankPercent lies in any range.
             */
            private String total;
            private String today;

            public String getRankPercent() {
                return rankPercent;
            }

            public void setRankPercent(String rankPercent) {
                this.rankPercent = rankPercent;
            }

            public String getTotal() {
                return total;
            }

            public void setTotal(String total) {
                this.total = total;
            }

            public String getToday() {
                return today;
            }

            public void setToday(String today) {
                this.today = today;
            }
        }

        /**
         * Static, so it needs no ObjectBean; it holds a level label plus a type code and a type
         * name, all as text.
         */
        public static class VipInfoBean {
            /**
             * vipLeavel : 商家贵宾
             * vipTypeCode : 0
             * vipTypeName : 0
             */

            private String vipLeavel;
            /**
             * vipTypeCode and vipTypeName both read 0 in the sample, so the name field can carry a
             * digit rather than a word, and both compare by exact string.
             */
            private String vipTypeCode;
            private String vipTypeName;

            public String getVipLeavel() {
                return vipLeavel;
            }

            public void setVipLeavel(String vipLeavel) {
                this.vipLeavel = vipLeavel;
            }

            public String getVipTypeCode() {
                return vipTypeCode;
            }

            public void setVipTypeCode(String vipTypeCode) {
                this.vipTypeCode = vipTypeCode;
            }

            public String getVipTypeName() {
                return vipTypeName;
            }

            public void setVipTypeName(String vipTypeName) {
                this.vipTypeName = vipTypeName;
            }
        }
    }
}
