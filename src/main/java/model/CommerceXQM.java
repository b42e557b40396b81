/*
 * Holds one circle as a tree under object: a CommerceDetailBean with its own fields and two lists,
 * of TalkListBean and MemberListBean, plus the user's amount beside it. Each class implements
 * Serializable, which default Java serialization needs for every object written, and the lists'
 * runtime classes must be serializable as well. With no serialVersionUID declared, the JVM derives
 * one from the class shape. Fields are read through getters only, except isTop on a talk row,
 * which setIsTop changes on that instance alone.
 */
package model;

import java.io.Serializable;
import java.util.List;

/**
 * One business circle: object.commerceDetail (with talkList and memberList) and object.amount,
 * the user's balance. Serializable, since it is handed to the tab fragments in a Bundle.
 */
public class CommerceXQM implements Serializable {

    private ObjectBean object;

    public ObjectBean getObject() { return object; }

    public static class ObjectBean implements Serializable {
        private CommerceDetailBean commerceDetail;
        /**
         * The amount sits beside the detail, not inside it. As text it must be parsed before
         * comparing with money: "100" and "20" compare correctly as numbers, but text order puts
         * "100" first.
         */
        private String amount;

        public CommerceDetailBean getCommerceDetail() { return commerceDetail; }

        public String getAmount() { return amount; }

        /**
         * joinStatus "1" joined, "0" not joined, else waiting; isCheck "1" joining needs approval;
         * isFree "1" free, else money to pay; qrCode is a base64 image.
         */
        public static class CommerceDetailBean implements Serializable {
            private String blockbusId;
            private String accountInfoId;
            private String userName;
            private String userhead;
            private String positionName;
            private String title;
            private String tag;
            private String brief;
            private String cover;
            private String areaId;
            private String areaName;
            /**
             * members is text here, unlike BusinessXQM's int membersNo, so it reads as null when
             * missing and needs parsing.
             */
            private String members;
            /**
             * money is text as well; handle null, then parse before any arithmetic.
             */
            private String money;
            private String isFree;
            private String isCheck;
            private String isCollect;
            /**
             * An exact string: "1" and "0" are the named cases, so any other value, null included,
             * falls to the waiting case described above.
             */
            private String joinStatus;
            private String topMark;
            /**
             * Nothing here decodes it; a caller must decode the base64 text before showing it.
             */
            private String qrCode;
            private List<TalkListBean> talkList;
            private List<MemberListBean> memberList;

            public String getBlockbusId() { return blockbusId; }

            public String getAccountInfoId() { return accountInfoId; }

            public String getUserName() { return userName; }

            public String getUserhead() { return userhead; }

            public String getPositionName() { return positionName; }

            public String getTitle() { return title; }

            public String getTag() { return tag; }

            public String getBrief() { return brief; }

            public String getCover() { return cover; }

            public String getAreaId() { return areaId; }

            public String getAreaName() { return areaName; }

            public String getMembers() { return members; }

            public String getMoney() { return money; }

            public String getIsFree() { return isFree; }

            public String getIsCheck() { return isCheck; }

            public String getIsCollect() { return isCollect; }

            public String getJoinStatus() { return joinStatus; }

            public String getTopMark() { return topMark; }

            public String getQrCode() { return qrCode; }

            public List<TalkListBean> getTalkList() { return talkList; }

            public List<MemberListBean> getMemberList() { return memberList; }

            /** talkImage: image paths joined by ","; isHot and isTop "1" when set. */
            public static class TalkListBean implements Serializable {
                private String commerceTalkId;
                private String accountInfoId;
                private String userName;
                private String userhead;
                private String positionName;
                private String showDate;
                private String talkContent;
                private String talkImage;
                /**
                 * Both flags are exact strings compared against "1", and null means not set.
                 */
                private String isHot;
                private String isTop;

                public String getCommerceTalkId() { return commerceTalkId; }

                public String getAccountInfoId() { return accountInfoId; }

                public String getUserName() { return userName; }

                public String getUserhead() { return userhead; }

                public String getPositionName() { return positionName; }

                public String getShowDate() { return showDate; }

                public String getTalkContent() { return talkContent; }

                public String getTalkImage() { return talkImage; }

                public String getIsHot() { return isHot; }

                public String getIsTop() { return isTop; }

                /**
                 * Updates the flag on this instance only; a copy made earlier by serializing the
                 * tree keeps the old value.
                 */
                public void setIsTop(String isTop) { this.isTop = isTop; }
            }

            /**
             * Member rows are kept apart from talk rows, even when one person appears in both
             * lists.
             */
            public static class MemberListBean implements Serializable {
                private String accountInfoId;
                private String userName;
                private String userhead;
                private String positionName;

                public String getAccountInfoId() { return accountInfoId; }

                public String getUserName() { return userName; }

                public String getUserhead() { return userhead; }

                public String getPositionName() { return positionName; }
            }
        }
    }
}
