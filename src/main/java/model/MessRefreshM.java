/*
 * Holds a server reply made of info, code and a nested object of per-category counts, times and
 * titles, exposed through plain getters and setters. The outer class carries the status fields and
 * ObjectBean carries the payload. Nothing here computes or checks values, so every field stays
 * null until its setter runs.
 */
package model;

public class MessRefreshM {



        private String info;
        private String code;
        /**
         * Null until setObject runs; every count and time is reached only through getObject, so
         * callers need to handle a null result first.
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
         * Static, so an instance can be created without an enclosing MessRefreshM and set with
         * setObject afterwards.
         */
        public static class ObjectBean {
            /**
             * commerceApplyNum : 2
             * commerceApplyTime : 1514222935
             * friendTime : 1514296133   //好友
             * msgNoRead : 29      // 消息数目
             * msgTime : 1514360621   //消息
             * replyNoRead : 7
             * replyTime : 1514287239   //邀请
             */

            private String commerceApplyNum;
            /**
             * Every count and time here is a String, so arithmetic or comparison needs a parse
             * first; a null or non-numeric value fails at that parse and not when it is stored.
             * For example, Integer.parseInt on 29 gives 29, but adding the texts 29 and 7 joins
             * them into 297.
             */
            private String commerceApplyTime;
            /**
             * Each category has a Title field next to its time and count; none of the title fields
             * has a sample in the comment above, so their format is not shown.
             */
            private String commerceApplyTitle;
            private String friendTime;
            private String friendTitle;
            /**
             * msgNoRead and replyNoRead are separate counters; nothing here adds them or keeps
             * them in step with the matching time fields.
             */
            private String msgNoRead;
            private String msgTime;
            private String msgTitle;
            private String replyNoRead;
            private String replyTime;
            private String replyTitle;
            /**
             * waitingAgree has no sample in the comment above and, like the other fields, is held
             * as text with no range check.
             */
            private String waitingAgree;

            public String getWaitingAgree() {
                return waitingAgree;
            }

            public void setWaitingAgree(String waitingAgree) {
                this.waitingAgree = waitingAgree;
            }

            public String getCommerceApplyNum() {
                return commerceApplyNum;
            }

            public void setCommerceApplyNum(String commerceApplyNum) {
                this.commerceApplyNum = commerceApplyNum;
            }

            public String getCommerceApplyTime() {
                return commerceApplyTime;
            }

            public void setCommerceApplyTime(String commerceApplyTime) {
                this.commerceApplyTime = commerceApplyTime;
            }

            public String getCommerceApplyTitle() {
                return commerceApplyTitle;
            }

            public void setCommerceApplyTitle(String commerceApplyTitle) {
                this.commerceApplyTitle = commerceApplyTitle;
            }

            public String getFriendTime() {
                return friendTime;
            }

            public void setFriendTime(String friendTime) {
                this.friendTime = friendTime;
            }

            public String getMsgTime() {
                return msgTime;
            }

            public void setMsgTime(String msgTime) {
                this.msgTime = msgTime;
            }

            public String getReplyTime() {
                return replyTime;
            }

            public void setReplyTime(String replyTime) {
                this.replyTime = replyTime;
            }

            public String getFriendTitle() {
                return friendTitle;
            }

            public void setFriendTitle(String friendTitle) {
                this.friendTitle = friendTitle;
            }

            public String getMsgNoRead() {
                return msgNoRead;
            }

            public void setMsgNoRead(String msgNoRead) {
                this.msgNoRead = msgNoRead;
            }

            public String getMsgTitle() {
                return msgTitle;
            }

            public void setMsgTitle(String msgTitle) {
                this.msgTitle = msgTitle;
            }

            public String getReplyNoRead() {
                return replyNoRead;
            }

            public void setReplyNoRead(String replyNoRead) {
                this.replyNoRead = replyNoRead;
            }

            public String getReplyTitle() {
                return replyTitle;
            }

            public void setReplyTitle(String replyTitle) {
                this.replyTitle = replyTitle;
            }
        }

}
