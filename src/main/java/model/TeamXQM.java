/*
 * Models a company-style team page: object holds companyInfo with the company's details and the
 * viewer's relation to it, membersList with its people, and replies with comments on it. Unlike
 * TeamRemitXQM, nothing here implements Serializable. Every flag and count is a String, so callers
 * test flags and read counts as text.
 */
package model;

import java.util.List;

/**
 * A team (company) page: company data, members and replies.
 */
public class TeamXQM {
    private ObjectBean object;

    public ObjectBean getObject() { return object; }

    public static class ObjectBean {
        private CompanyInfoBean companyInfo;
        private List<MembersListBean> membersList;
        private List<RepliesBean> replies;

        public CompanyInfoBean getCompanyInfo() { return companyInfo; }
        public List<MembersListBean> getMembersList() { return membersList; }
        public List<RepliesBean> getReplies() { return replies; }

        /**
         * companyInfo is a nested object that stays null when it was not filled, so callers should
         * check it before reading any of its fields.
         */
        public static class CompanyInfoBean {
            private String companyId;
            private String compName;
            private String compLogo;
            private String compType;
            private String compTel;
            private String compEmail;
            private String compService;
            private String copmProfile;
            private String beGootAt;
            private String dicName;
            private String areaName;
            private String members;
            private String collectNum;
            /**
             * isCollect and isOwner are Strings, whereas TeamRemitXQM holds isCollect as an int,
             * so the same kind of flag is tested by text comparison here.
             */
            private String isCollect;
            private String isOwner;
            /**
             * regCap and registerDate are kept as plain text, with no parsing and no format check.
             */
            private String regCap;
            private String registerDate;

            public String getCompanyId() { return companyId; }
            public String getCompName() { return compName; }
            public String getCompLogo() { return compLogo; }
            public String getCompType() { return compType; }
            public String getCompTel() { return compTel; }
            public String getCompEmail() { return compEmail; }
            public String getCompService() { return compService; }
            public String getCopmProfile() { return copmProfile; }
            public String getBeGootAt() { return beGootAt; }
            public String getDicName() { return dicName; }
            public String getAreaName() { return areaName; }
            public String getMembers() { return members; }
            public String getCollectNum() { return collectNum; }
            public String getIsCollect() { return isCollect; }
            public String getIsOwner() { return isOwner; }
            public String getRegCap() { return regCap; }
            public String getRegisterDate() { return registerDate; }
        }

        public static class MembersListBean {
            private String accountInfoId;
            private String userName;
            private String userhead;
            private String positionName;
            /**
             * Each member entry also carries compName, which the member entries in TeamMemberM and
             * TeamMembersM do not have.
             */
            private String compName;

            public String getAccountInfoId() { return accountInfoId; }
            public String getUserName() { return userName; }
            public String getUserhead() { return userhead; }
            public String getPositionName() { return positionName; }
            public String getCompName() { return compName; }
        }

        /**
         * Compared with TeamRemitXQM's RepliesBean, this one adds blockReplyId, position, company,
         * thumbsNum and isThumb, so each reply carries its own id and like state.
         */
        public static class RepliesBean {
            private String blockReplyId;
            private String accountInfoId;
            private String userName;
            private String userhead;
            private String positionName;
            private String compName;
            private String replyContent;
            /**
             * RepliesBean has no setters, so a like count or isThumb value read from it cannot be
             * changed on this object.
             */
            private String thumbsNum;
            private String isThumb;

            public String getBlockReplyId() { return blockReplyId; }
            public String getAccountInfoId() { return accountInfoId; }
            public String getUserName() { return userName; }
            public String getUserhead() { return userhead; }
            public String getPositionName() { return positionName; }
            public String getCompName() { return compName; }
            public String getReplyContent() { return replyContent; }
            public String getThumbsNum() { return thumbsNum; }
            public String getIsThumb() { return isThumb; }
        }
    }
}
