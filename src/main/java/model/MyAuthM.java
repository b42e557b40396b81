/*
 * Holds the user's certification: authType and authPic, plus a nested companyInfo with
 * registration data. A caller reads companyInfo only when the certification is a company one.
 */
package model;

/**
 * The user's certification: its type and picture, and for a company its registration data.
 */
public class MyAuthM {
    private ObjectBean object;

    public ObjectBean getObject() { return object; }

    public static class ObjectBean {
        private String authType;
        private String authPic;
        /**
         * Nested object; a person's certification leaves it unread.
         */
        private CompanyInfoBean companyInfo;

        public String getAuthType() { return authType; }
        public String getAuthPic() { return authPic; }
        public CompanyInfoBean getCompanyInfo() { return companyInfo; }

        public static class CompanyInfoBean {
            private String compName;
            private String compCode;
            private String compLogo;
            /**
             * Registered capital and date are text, shown as they arrive.
             */
            private String regCap;
            private String registerDate;
            private String address;
            private String legalMan;

            public String getCompName() { return compName; }
            public String getCompCode() { return compCode; }
            public String getCompLogo() { return compLogo; }
            public String getRegCap() { return regCap; }
            public String getRegisterDate() { return registerDate; }
            public String getAddress() { return address; }
            public String getLegalMan() { return legalMan; }
        }
    }
}
