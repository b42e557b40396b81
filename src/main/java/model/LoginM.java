/*
 * Parses the login answer; object is the signed-in user, holding two tokens, profile text,
 * settings flags, last area and position, and a nested VIP level. Every value, flags and numbers
 * alike, is a String, so callers compare text such as "1", "0" or "yes". LoginOtherM extends this
 * class with no members, so QQ and WeChat logins are read into the same fields.
 */
package model;

/**
 * Login answer: object is the signed-in user (token, profile, settings, last location).
 */
public class LoginM {

    private ObjectBean object;

    public ObjectBean getObject() { return object; }

    /**
     * initPassword "1": no password set yet; disturb "0": push allowed; needBindPhone "yes":
     * a third-party login that still needs a phone number.
     */
    public static class ObjectBean {
        /**
         * The app's own session token; rongToken beside it is a separate token that is used on its
         * own.
         */
        private String token;
        private String rongToken;
        private String initPassword;
        private String needBindPhone;
        private String disturb;
        private String userName;
        private String userhead;
        private String nickName;
        private String sex;
        /**
         * Age and birthday arrive as two separate strings; no value here is computed from the
         * other.
         */
        private String age;
        private String birthday;
        private String address;
        private String email;
        private String qq;
        private String telephone;
        /**
         * A second phone field next to telephone; each is read on its own.
         */
        private String platformphone;
        private String companyName;
        private String positionName;
        private String busCard;
        private String goodAt;
        private String hobby;
        private String introduce;
        private String motto;
        private String qrode;
        /**
         * Two separate scope settings for moments, one for the user's own and one for others'.
         */
        private String circleScopeMe;
        private String circleScopeOthers;
        private String addMeNeedVerify;
        /**
         * The gesture flag and the gesture password are kept apart; gesturepwd holds its value as
         * text.
         */
        private String gesture;
        private String gesturepwd;
        private String areaId;
        private String areaName;
        /**
         * Latitude and longitude are strings and must be parsed to numbers before any map use.
         */
        private String userLat;
        private String userLng;
        /**
         * The level sits in a nested object, so a caller reads getVipInfo() first and then
         * getVipLeavel().
         */
        private VipInfoBean vipInfo;

        public String getToken() { return token; }

        public String getRongToken() { return rongToken; }

        public String getInitPassword() { return initPassword; }

        public String getNeedBindPhone() { return needBindPhone; }

        public String getDisturb() { return disturb; }

        public String getUserName() { return userName; }

        public String getUserhead() { return userhead; }

        public String getNickName() { return nickName; }

        public String getSex() { return sex; }

        public String getAge() { return age; }

        public String getBirthday() { return birthday; }

        public String getAddress() { return address; }

        public String getEmail() { return email; }

        public String getQq() { return qq; }

        public String getTelephone() { return telephone; }

        public String getPlatformphone() { return platformphone; }

        public String getCompanyName() { return companyName; }

        public String getPositionName() { return positionName; }

        public String getBusCard() { return busCard; }

        public String getGoodAt() { return goodAt; }

        public String getHobby() { return hobby; }

        public String getIntroduce() { return introduce; }

        public String getMotto() { return motto; }

        public String getQrode() { return qrode; }

        public String getCircleScopeMe() { return circleScopeMe; }

        public String getCircleScopeOthers() { return circleScopeOthers; }

        public String getAddMeNeedVerify() { return addMeNeedVerify; }

        public String getGesture() { return gesture; }

        public String getGesturepwd() { return gesturepwd; }

        public String getAreaId() { return areaId; }

        public String getAreaName() { return areaName; }

        public String getUserLat() { return userLat; }

        public String getUserLng() { return userLng; }

        public VipInfoBean getVipInfo() { return vipInfo; }

        public static class VipInfoBean {
            private String vipLeavel;

            public String getVipLeavel() { return vipLeavel; }
        }
    }
}
