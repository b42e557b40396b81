/*
 * Holds one circle's detail, members and talks as one tree: object leads to CommerceDetailBean,
 * which holds the circle's own fields plus lists of MembersBean and TalksBean. Each class
 * implements Serializable, which default Java serialization needs for every object it writes, and
 * the lists' runtime classes must be serializable too. No serialVersionUID is declared, so the JVM
 * derives one from the class shape, and a form written before a field change may fail to read
 * after it. Fields are getter-only and read as null, or 0 for the int, when unfilled.
 */
package model;

import java.io.Serializable;
import java.util.List;

/**
 * One business circle (object.commerceDetail) with its members and talks; Serializable, since
 * the edit screen gets it in an Intent.
 */
public class BusinessXQM implements Serializable {

    private ObjectBean object;

    public ObjectBean getObject() { return object; }

    public static class ObjectBean implements Serializable {
        private CommerceDetailBean commerceDetail;

        public CommerceDetailBean getCommerceDetail() { return commerceDetail; }

        /**
         * joinStatus "1" member, "2" waiting; isFree "FR_0" free, else paid in huiCoin;
         * isCheck "CH_0" no approval needed; isCollect "1" collected.
         */
        public static class CommerceDetailBean implements Serializable {
            private String blockbusId;
            private String accountInfoId;
            private String title;
            private String issuer;
            private String userhead;
            private String positionName;
            private String cover;
            private String tag;
            private String brief;
            private String distance;
            /**
             * The only int in the class: a missing value reads as 0, not null, and needs no
             * parsing, unlike the text fields.
             */
            private int membersNo;
            /**
             * The price is text, so parse it before arithmetic, e.g. "50" to 50, and handle null
             * first.
             */
            private String huiCoin;
            private String isFree;
            private String isCheck;
            private String isCollect;
            /**
             * An exact string: any value other than "1" or "2", null included, falls outside both
             * cases listed above.
             */
            private String joinStatus;
            /**
             * Member rows here hold only an id and a head image.
             */
            private List<MembersBean> members;
            private List<TalksBean> talks;

            public String getBlockbusId() { return blockbusId; }

            public String getAccountInfoId() { return accountInfoId; }

            public String getTitle() { return title; }

            public String getIssuer() { return issuer; }

            public String getUserhead() { return userhead; }

            public String getPositionName() { return positionName; }

            public String getCover() { return cover; }

            public String getTag() { return tag; }

            public String getBrief() { return brief; }

            public String getDistance() { return distance; }

            public int getMembersNo() { return membersNo; }

            public String getHuiCoin() { return huiCoin; }

            public String getIsFree() { return isFree; }

            public String getIsCheck() { return isCheck; }

            public String getIsCollect() { return isCollect; }

            public String getJoinStatus() { return joinStatus; }

            public List<MembersBean> getMembers() { return members; }

            public List<TalksBean> getTalks() { return talks; }

            public static class MembersBean implements Serializable {
                private String accountInfoId;
                private String userhead;

                public String getAccountInfoId() { return accountInfoId; }

                public String getUserhead() { return userhead; }
            }

            /** talkImage: image paths joined by ",". */
            public static class TalksBean implements Serializable {
                private String commerceTalkId;
                private String accountInfoId;
                private String userName;
                private String userhead;
                /**
                 * createDate stays as unparsed text.
                 */
                private String createDate;
                private String talkContent;
                /**
                 * Splitting on "," turns "a.jpg,b.jpg" into two paths, [0] "a.jpg" and [1]
                 * "b.jpg"; a null value must be checked before splitting.
                 */
                private String talkImage;

                public String getCommerceTalkId() { return commerceTalkId; }

                public String getAccountInfoId() { return accountInfoId; }

                public String getUserName() { return userName; }

                public String getUserhead() { return userhead; }

                public String getCreateDate() { return createDate; }

                public String getTalkContent() { return talkContent; }

                public String getTalkImage() { return talkImage; }
            }
        }
    }
}
