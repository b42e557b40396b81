/*
 * Models a detail reply for an information post: info and code on top, then an ObjectBean with the
 * post details, a collect flag and a list of replies. Every value, counts and dates included, is
 * held as text and passed through plain getters and setters with no parsing or checks. Nested
 * parts stay null until set, so a chained read such as
 * getObject().getInformationDetail().getTitle() fails at the first null step.
 */
package model;

import java.util.List;

public class NewsXQM {


    private String info;
    private String code;
    /**
     * Null until setObject runs; the detail, the collect flag and the replies are reached only
     * through it.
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

    public static class ObjectBean {

        private InformationDetailBean informationDetail;
        /**
         * Kept beside the detail on ObjectBean rather than inside it, so the collect state is read
         * through ObjectBean's getIsCollect and not from InformationDetailBean.
         */
        private String isCollect;
        /**
         * Independent of repliesNum in the detail: the sample count of 8 need not match how many
         * entries this list holds, and the list stays null until setReplies runs.
         */
        private List<RepliesBean> replies;

        public String getIsCollect() {
            return isCollect;
        }

        public void setIsCollect(String isCollect) {
            this.isCollect = isCollect;
        }

        public InformationDetailBean getInformationDetail() {
            return informationDetail;
        }

        public void setInformationDetail(InformationDetailBean informationDetail) {
            this.informationDetail = informationDetail;
        }

        public List<RepliesBean> getReplies() {
            return replies;
        }

        public void setReplies(List<RepliesBean> replies) {
            this.replies = replies;
        }

        /**
         * Static nested type for the single post record; it can be built without an ObjectBean.
         */
        public static class InformationDetailBean {
            /**
             * repliesNum : 8
             * isThumb : 2
             * block : 科技
             * title : 帖子标题一
             * thumbNum : 0
             * blockbusId : 316
             * tag : 衣服,电脑,手机
             * brief : 帖子摘要帖子摘要帖子摘要
             * createDate : 2017-12-05 14:49:17
             * viewNum : 0
             */

            private String repliesNum;
            /**
             * isThumb and the count fields are numeric-looking text; equals matches the exact
             * string, so 2 and 2.0 are different values.
             */
            private String isThumb;
            private String block;
            private String title;
            /**
             * Spelled thumbNum here but thumbsNum in RepliesBean, so code moving values between
             * the two must map them by hand.
             */
            private String thumbNum;
            private String blockbusId;
            /**
             * Comma-joined text: split on a comma, the sample gives three entries, and nothing
             * here trims spaces around them.
             */
            private String tag;
            /**
             * issuer has no sample in the comment above and is held as given.
             */
            private String issuer;
            private String brief;
            /**
             * Text in a year-month-day hour:minute:second layout in the sample; nothing here
             * parses it, so ordering by it as a string works only while that fixed-width layout
             * holds.
             */
            private String createDate;
            private String viewNum;

            public String getRepliesNum() {
                return repliesNum;
            }

            public void setRepliesNum(String repliesNum) {
                this.repliesNum = repliesNum;
            }

            public String getIsThumb() {
                return isThumb;
            }

            public void setIsThumb(String isThumb) {
                this.isThumb = isThumb;
            }

            public String getBlock() {
                return block;
            }

            public void setBlock(String block) {
                this.block = block;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getThumbNum() {
                return thumbNum;
            }

            public void setThumbNum(String thumbNum) {
                this.thumbNum = thumbNum;
            }

            public String getBlockbusId() {
                return blockbusId;
            }

            public void setBlockbusId(String blockbusId) {
                this.blockbusId = blockbusId;
            }

            public String getTag() {
                return tag;
            }

            public void setTag(String tag) {
                this.tag = tag;
            }

            public String getIssuer() {
                return issuer;
            }

            public void setIssuer(String issuer) {
                this.issuer = issuer;
            }

            public String getBrief() {
                return brief;
            }

            public void setBrief(String brief) {
                this.brief = brief;
            }

            public String getCreateDate() {
                return createDate;
            }

            public void setCreateDate(String createDate) {
                this.createDate = createDate;
            }

            public String getViewNum() {
                return viewNum;
            }

            public void setViewNum(String viewNum) {
                this.viewNum = viewNum;
            }
        }

        /**
         * Static entry type for the replies list; each entry carries its own poster fields and
         * thumb state.
         */
        public static class RepliesBean {
            /**
             * isThumb : 2
             * blockReplyId : 1
             * accountInfoId : 6
             * replyContent : “邀请书格式为…”
             * thumbsNum : 0
             * createDate : 2017-12-05 14:49:17
             */

            private String isThumb;
            /**
             * blockReplyId and accountInfoId are text ids; compare them with equals, since == on
             * strings tests identity.
             */
            private String blockReplyId;
            private String accountInfoId;
            private String replyContent;
            private String thumbsNum;
            /**
             * userhead and userName have no sample in the comment above and are held as given.
             */
            private String userhead;
            private String userName;
            /**
             * Raw creation time kept next to showDate; only this field orders replies by time as a
             * string, since a relative text does not sort correctly.
             */
            private String createDate;
            private String compName;
            private String positionName;  //职位名称
            private String showDate;  //时间格式 刚刚  xx分钟前

            public String getPositionName() {
                return positionName;
            }

            public void setPositionName(String positionName) {
                this.positionName = positionName;
            }

            public String getCompName() {
                return compName;
            }

            public void setCompName(String compName) {
                this.compName = compName;
            }

            public String getShowDate() {
                return showDate;
            }

            public void setShowDate(String showDate) {
                this.showDate = showDate;
            }

            public String getIsThumb() {
                return isThumb;
            }

            public void setIsThumb(String isThumb) {
                this.isThumb = isThumb;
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

            public String getUserhead() {
                return userhead;
            }

            public void setUserhead(String userhead) {
                this.userhead = userhead;
            }

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public String getCreateDate() {
                return createDate;
            }

            public void setCreateDate(String createDate) {
                this.createDate = createDate;
            }
        }
    }
}
