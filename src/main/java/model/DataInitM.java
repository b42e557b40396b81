/*
 * Holds one response as plain mutable objects: an envelope with info and code text and an
 * ObjectBean payload that mixes top-level String fields with five nested beans for area, friend,
 * privacy, VIP and share data. Every leaf is a String, so ids, counts, coordinates and flags
 * arrive as text and any parsing is left to readers. Setters store references without checks or
 * copies, getters return them unchanged, and anything never set reads as null, so each nested
 * level needs its own null check.
 */
package model;

/**
 * Outer level; object can stay null while code and info are set, and getObject() then returns
 * null.
 */
public class DataInitM {

    private String info;
    private String code;
    /**
     * Only reference to the payload; nothing here creates it.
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
     * Payload bean; its nested beans are independent objects, so replacing areaInfo through
     * setAreaInfo does not touch the separate top-level areaId field, and the two can disagree.
     */
    public static class ObjectBean {

        private String accountInfoId;
        private String areaId;
        private AreaInfoBean areaInfo;
        private FriendInfoBean friendInfo;
        /**
         * isPerfectInfo, lastLoginDevice and newDeviceVerify are text, not booleans or enums; no
         * value set is checked here.
         */
        private String isPerfectInfo;
        private String lastLoginDevice;
        private String newDeviceVerify;
        private String platformphone;
        private PrivacySetBean privacySet;
        /**
         * rongToken is stored and returned as plain text; nothing here masks, clears or expires
         * it.
         */
        private String rongToken;
        private ShareInfo shareInfo;
        private String userName;
        private String userhead;
        private VipInfoBean vipInfo;

        public String getIsPerfectInfo() {
            return isPerfectInfo;
        }

        public void setIsPerfectInfo(String isPerfectInfo) {
            this.isPerfectInfo = isPerfectInfo;
        }

        public ShareInfo getShareInfo() {
            return shareInfo;
        }

        public void setShareInfo(ShareInfo shareInfo) {
            this.shareInfo = shareInfo;
        }

        public String getAccountInfoId() {
            return accountInfoId;
        }

        public void setAccountInfoId(String accountInfoId) {
            this.accountInfoId = accountInfoId;
        }

        public String getAreaId() {
            return areaId;
        }

        public void setAreaId(String areaId) {
            this.areaId = areaId;
        }

        /**
         * Returns the held AreaInfoBean itself, so editing it changes this payload too.
         */
        public AreaInfoBean getAreaInfo() {
            return areaInfo;
        }

        public void setAreaInfo(AreaInfoBean areaInfo) {
            this.areaInfo = areaInfo;
        }

        /**
         * Returns the live FriendInfoBean; updating its counts through this reference updates this
         * payload as well.
         */
        public FriendInfoBean getFriendInfo() {
            return friendInfo;
        }

        public void setFriendInfo(FriendInfoBean friendInfo) {
            this.friendInfo = friendInfo;
        }

        public String getLastLoginDevice() {
            return lastLoginDevice;
        }

        public void setLastLoginDevice(String lastLoginDevice) {
            this.lastLoginDevice = lastLoginDevice;
        }

        public String getNewDeviceVerify() {
            return newDeviceVerify;
        }

        public void setNewDeviceVerify(String newDeviceVerify) {
            this.newDeviceVerify = newDeviceVerify;
        }

        /**
         * platformphone is kept as a String, so leading zeros or a plus sign survive exactly as
         * set.
         */
        public String getPlatformphone() {
            return platformphone;
        }

        public void setPlatformphone(String platformphone) {
            this.platformphone = platformphone;
        }

        public PrivacySetBean getPrivacySet() {
            return privacySet;
        }

        public void setPrivacySet(PrivacySetBean privacySet) {
            this.privacySet = privacySet;
        }

        public String getRongToken() {
            return rongToken;
        }

        public void setRongToken(String rongToken) {
            this.rongToken = rongToken;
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

        /**
         * Returns null until setVipInfo is called; a payload can carry userName and userhead
         * without any VIP data.
         */
        public VipInfoBean getVipInfo() {
            return vipInfo;
        }

        public void setVipInfo(VipInfoBean vipInfo) {
            this.vipInfo = vipInfo;
        }

        /**
         * Area record; userLat and userLng are Strings, so a reader wanting numbers must parse
         * them, for example "31.23" to 31.23, and handle null or malformed text itself.
         */
        public static class AreaInfoBean {

            private String areaId;
            private String areaName;
            private String userLat;
            private String userLng;

            public String getAreaId() {
                return areaId;
            }

            public void setAreaId(String areaId) {
                this.areaId = areaId;
            }

            public String getAreaName() {
                return areaName;
            }

            public void setAreaName(String areaName) {
                this.areaName = areaName;
            }

            public String getUserLat() {
                return userLat;
            }

            public void setUserLat(String userLat) {
                this.userLat = userLat;
            }

            public String getUserLng() {
                return userLng;
            }

            public void setUserLng(String userLng) {
                this.userLng = userLng;
            }
        }

        /**
         * friendCount and waitingCount are separate text counts; neither is derived from the other
         * or from any list.
         */
        public static class FriendInfoBean {

            private String friendCount;
            private String waitingCount;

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

        /**
         * Four independent String settings; no combination of addMeNeedVerify, circleScope and
         * dataScope is validated, and privacySetId is held beside them without being checked.
         */
        public static class PrivacySetBean {

            private String addMeNeedVerify;
            private String circleScope;
            private String dataScope;
            private String privacySetId;

            public String getDataScope() {
                return dataScope;
            }

            public void setDataScope(String dataScope) {
                this.dataScope = dataScope;
            }

            public String getAddMeNeedVerify() {
                return addMeNeedVerify;
            }

            public void setAddMeNeedVerify(String addMeNeedVerify) {
                this.addMeNeedVerify = addMeNeedVerify;
            }

            public String getCircleScope() {
                return circleScope;
            }

            public void setCircleScope(String circleScope) {
                this.circleScope = circleScope;
            }

            public String getPrivacySetId() {
                return privacySetId;
            }

            public void setPrivacySetId(String privacySetId) {
                this.privacySetId = privacySetId;
            }
        }

        /**
         * vipLeavel, vipTypeCode and vipTypeName are independent; setting the code does not fill
         * in the name, so callers wanting both must set both.
         */
        public static class VipInfoBean {

            private String vipLeavel;
            private String vipTypeCode;
            private String vipTypeName;

            /**
             * Keeps the field's spelling vipLeavel in the accessor name, so code reading this
             * property must use that spelling.
             */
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

        /**
         * Four share text fields held as given; downloadText/downloadTitle and
         * registerTexts/registerTitle are set separately, so a title can be present while its text
         * is null.
         */
        public static class ShareInfo {

            private String downloadText;
            private String downloadTitle;
            private String registerTexts;
            private String registerTitle;

            public String getDownloadText() {
                return downloadText;
            }

            public void setDownloadText(String downloadText) {
                this.downloadText = downloadText;
            }

            public String getDownloadTitle() {
                return downloadTitle;
            }

            public void setDownloadTitle(String downloadTitle) {
                this.downloadTitle = downloadTitle;
            }

            public String getRegisterTexts() {
                return registerTexts;
            }

            public void setRegisterTexts(String registerTexts) {
                this.registerTexts = registerTexts;
            }

            public String getRegisterTitle() {
                return registerTitle;
            }

            public void setRegisterTitle(String registerTitle) {
                this.registerTitle = registerTitle;
            }
        }
    }
}
