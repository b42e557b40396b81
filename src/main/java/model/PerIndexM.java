/*
 * Models a person's profile answer as one flat object: identity and contact fields, flags on the
 * viewer's relation to the person, and a second group of company fields. All values are Strings
 * with getters only, so flags such as isFriend are compared as text and any missing field reads
 * null.
 */
package model;

/**
 * A person's profile page, with company data when certified.
 */
public class PerIndexM {
    private ObjectBean object;

    public ObjectBean getObject() { return object; }

    public static class ObjectBean {
        private String accountInfoId;
        private String userName;
        private String userhead;
        private String positionName;
        /**
         * companyName is separate from compName below; the two are stored on their own and need
         * not match.
         */
        private String companyName;
        private String goodAt;
        private String introduce;
        private String mobile;
        private String email;
        private String qq;
        private String wechat;
        private String alipay;
        private String authType;
        private String addMeNeedVerify;
        private String isFriend;
        private String isCollect;
        /**
         * The comp fields form a block that is read together; when the answer omits the company,
         * all of them read null, so check companyId before showing any of them.
         */
        private String companyId;
        private String compName;
        private String compLogo;
        private String compStatus;
        private String regCap;
        private String registerDate;

        public String getAccountInfoId() { return accountInfoId; }
        public String getUserName() { return userName; }
        public String getUserhead() { return userhead; }
        public String getPositionName() { return positionName; }
        public String getCompanyName() { return companyName; }
        public String getGoodAt() { return goodAt; }
        public String getIntroduce() { return introduce; }
        public String getMobile() { return mobile; }
        public String getEmail() { return email; }
        public String getQq() { return qq; }
        public String getWechat() { return wechat; }
        public String getAlipay() { return alipay; }
        public String getAuthType() { return authType; }
        public String getAddMeNeedVerify() { return addMeNeedVerify; }
        public String getIsFriend() { return isFriend; }
        public String getIsCollect() { return isCollect; }
        public String getCompanyId() { return companyId; }
        public String getCompName() { return compName; }
        public String getCompLogo() { return compLogo; }
        public String getCompStatus() { return compStatus; }
        public String getRegCap() { return regCap; }
        public String getRegisterDate() { return registerDate; }
    }
}
