/*
 * Models a detail reply for a partner posting: info and code on top, then an ObjectBean holding
 * one PartnerDetailBean and a list of RepliesBean entries. The shape parallels NewsXQM, with a
 * partner detail in place of the information detail and the collect flag kept inside the detail
 * rather than beside it. Every value is held as text or a list with no parsing or checks, and each
 * nested part stays null until its setter runs, so a read such as
 * getObject().getPartnerDetail().getTitle() can fail at any null step.
 */
package model;

import java.util.List;

public class ShangJiXQM {


    private String info;
    private String code;
    /**
     * Null until setObject runs; both the detail and the replies are reached only through it.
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
     * Static, so it can be created without a ShangJiXQM instance and set with setObject
     * afterwards.
     */
    public static class ObjectBean {

        /**
         * One detail per reply, while the replies list next to it can hold many entries.
         */
        private PartnerDetailBean partnerDetail;
        /**
         * Can be null or empty regardless of repliesNum in the detail; nothing here ties that
         * count to this list's size.
         */
        private List<RepliesBean> replies;

        public PartnerDetailBean getPartnerDetail() {
            return partnerDetail;
        }

        public void setPartnerDetail(PartnerDetailBean partnerDetail) {
            this.partnerDetail = partnerDetail;
        }

        public List<RepliesBean> getReplies() {
            return replies;
        }

        public void setReplies(List<RepliesBean> replies) {
            this.replies = replies;
        }

        /**
         * Static, so it can be created without an enclosing ObjectBean; it carries the posting,
         * poster, area and contact fields side by side.
         */
        public static class PartnerDetailBean {
            /**
             * accountInfoId : 5
             * block : 产品设计 - 设计风格,设计风格,设计风格,产品设计 - 设计风格
             * blockbusId : 341
             * brief : 帖子摘要帖子摘要帖子摘要帖子摘要帖子摘要帖子摘要帖子摘要帖子摘要帖子摘要帖子摘要帖子摘要帖子摘要帖子摘要帖子摘要帖子摘要帖子摘要帖子摘要帖子摘要帖子摘要
             * createDate : 2017-12-27 14:56:07
             * isCollect : 1
             * partnerType : 2
             * positionName : 总监
             * repliesNum : 0
             * stage : 2
             * tag : 产品设计,设计风格
             * title : 投资，寻求合作伙伴
             * topMark : 1
             * areaId : 1
             * areaName : 北京
             * needMoney : 1W
             */

            private String accountInfoId;
            /**
             * Free text that, in the sample, joins several labels with commas and spaced dashes;
             * nothing here splits or validates it.
             */
            private String block;
            private String blockbusId;
            private String brief;
            /**
             * cover, telephone, userName, email, joinMoney and userhead have no sample in the
             * comment above, so their formats are not shown.
             */
            private String cover;
            private String createDate;
            /**
             * Kept in the detail here, whereas NewsXQM keeps its isCollect on ObjectBean, so code
             * shared between the two has to read it at different levels.
             */
            private String isCollect;
            /**
             * partnerType, stage and topMark hold numeric-looking codes as text; equals compares
             * the exact string, so 2 and 02 are different values.
             */
            private String partnerType;
            private String positionName;
            private String repliesNum;
            private String stage;
            /**
             * Comma-joined text: split on a comma, the sample gives two entries, and an empty
             * string gives one empty entry.
             */
            private String tag;
            /**
             * telephone and email are plain strings with no format check.
             */
            private String telephone;
            private String title;
            private String topMark;
            private String userName;
            /**
             * areaId and areaName are separate fields; nothing here keeps the id and the name in
             * step.
             */
            private String areaId;
            private String areaName;
            private String email;
            /**
             * Holds a display amount rather than a plain number: Integer.parseInt on the sample 1W
             * throws NumberFormatException, so any amount math needs its own parsing.
             */
            private String needMoney;
            /** The franchise fee (加盟代理), sent as joinMoney by the form. */
            private String joinMoney;
            private String userhead;

            public String getAccountInfoId() {
                return accountInfoId;
            }

            public void setAccountInfoId(String accountInfoId) {
                this.accountInfoId = accountInfoId;
            }

            public String getAreaName() {
                return areaName;
            }

            public void setAreaName(String areaName) {
                this.areaName = areaName;
            }

            public String getAreaId() {
                return areaId;
            }

            public void setAreaId(String areaId) {
                this.areaId = areaId;
            }

            public String getNeedMoney() {
                return needMoney;
            }

            public void setNeedMoney(String needMoney) {
                this.needMoney = needMoney;
            }

            public String getJoinMoney() {
                return joinMoney;
            }

            public String getEmail() {
                return email;
            }

            public void setEmail(String email) {
                this.email = email;
            }

            public String getStage() {
                return stage;
            }

            public void setStage(String stage) {
                this.stage = stage;
            }

            public String getTopMark() {
                return topMark;
            }

            public void setTopMark(String topMark) {
                this.topMark = topMark;
            }

            public String getTelephone() {
                return telephone;
            }

            public void setTelephone(String telephone) {
                this.telephone = telephone;
            }

            public String getPartnerType() {
                return partnerType;
            }

            public void setPartnerType(String partnerType) {
                this.partnerType = partnerType;
            }

            public String getBlock() {
                return block;
            }

            public void setBlock(String block) {
                this.block = block;
            }

            public String getBlockbusId() {
                return blockbusId;
            }

            public void setBlockbusId(String blockbusId) {
                this.blockbusId = blockbusId;
            }

            public String getBrief() {
                return brief;
            }

            public void setBrief(String brief) {
                this.brief = brief;
            }

            public String getCover() {
                return cover;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }

            public String getCreateDate() {
                return createDate;
            }

            public void setCreateDate(String createDate) {
                this.createDate = createDate;
            }

            public String getIsCollect() {
                return isCollect;
            }

            public void setIsCollect(String isCollect) {
                this.isCollect = isCollect;
            }

            public String getPositionName() {
                return positionName;
            }

            public void setPositionName(String positionName) {
                this.positionName = positionName;
            }

            public String getRepliesNum() {
                return repliesNum;
            }

            public void setRepliesNum(String repliesNum) {
                this.repliesNum = repliesNum;
            }

            public String getTag() {
                return tag;
            }

            public void setTag(String tag) {
                this.tag = tag;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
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
        }

        /**
         * Static entry type for the replies list; unlike NewsXQM's RepliesBean it has no
         * createDate or showDate field, so reply times cannot be read from it.
         */
        public static class RepliesBean {
            /**
             * accountInfoId : 6
             * blockReplyId : 1
             * replyContent : 邀请书格式为…
             * thumbsNum : 0
             * compName :
             * positionName : 总监
             * isThumb : 2
             */

            private String accountInfoId;
            /**
             * blockReplyId and accountInfoId are text ids; compare them with equals, since == on
             * strings tests identity.
             */
            private String blockReplyId;
            private String replyContent;
            /**
             * Parse before adding: the texts 0 and 1 joined with + give 01, while Integer.parseInt
             * on each and then adding gives 1.
             */
            private String thumbsNum;
            private String userhead;
            private String userName;
            /**
             * Blank in the sample, so an empty company name is a value this field can hold besides
             * null.
             */
            private String compName;
            private String positionName;
            /**
             * Held per reply as text, like the detail's other string flags.
             */
            private String isThumb;

            public String getCompName() {
                return compName;
            }

            public void setCompName(String compName) {
                this.compName = compName;
            }

            public String getPositionName() {
                return positionName;
            }

            public void setPositionName(String positionName) {
                this.positionName = positionName;
            }

            public String getBlockReplyId() {
                return blockReplyId;
            }

            public void setBlockReplyId(String blockReplyId) {
                this.blockReplyId = blockReplyId;
            }

            public String getAccountInfoId() {
                return accountInfoId;
            }

            public void setAccountInfoId(String accountInfoId) {
                this.accountInfoId = accountInfoId;
            }

            public String getIsThumb() {
                return isThumb;
            }

            public void setIsThumb(String isThumb) {
                this.isThumb = isThumb;
            }

            public String getReplyContent() {
                return replyContent;
            }

            public void setReplyContent(String replyContent) {
                this.replyContent = replyContent;
            }

            public String getThumbsNum() {
                return thumbsNum;
            }

            public void setThumbsNum(String thumbsNum) {
                this.thumbsNum = thumbsNum;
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
        }
    }
}
