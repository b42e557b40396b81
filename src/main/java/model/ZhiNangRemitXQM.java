/*
 * Holds the detail answer for one think-tank entry. Its object carries the entry's ids, the
 * author's name and position, its texts and area, whether the user collected it, its top mark, its
 * huiCoin price, and three lists: cases, career periods, and service patterns that each have their
 * own money. Every class here implements Serializable, because Java serialization requires it of
 * each object reachable from the outer one. The list entry classes also have setters, so entries
 * can be changed after parsing.
 */
package model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

/**
 * Details of a think-tank entry: cases, career, service patterns and price.
 */
public class ZhiNangRemitXQM implements Serializable {
    /**
     * Serializing this object also serializes object and everything under it. If any nested type
     * dropped Serializable, writing would fail with NotSerializableException.
     */
    private ObjectBean object;

    public ObjectBean getObject() { return object; }

    public static class ObjectBean implements Serializable {
        private String blockbusId;
        private String accountInfoId;
        private String userName;
        private String positionName;
        private String title;
        private String brief;
        private String logo;
        private String areaName;
        /**
         * isCollect is the only int field here, so if the key is absent it keeps Java's default of
         * 0.
         */
        private int isCollect;
        private String topMark;
        private IssuePriceBean issuePrice;
        /**
         * The JSON key is case, which is a Java keyword, so the field is named caseX and this
         * annotation maps the key to it for Gson.
         */
        @SerializedName("case")
        private List<CaseBean> caseX;
        private List<CareersBean> careers;
        private List<PatternsBean> patterns;

        public String getBlockbusId() { return blockbusId; }
        public String getAccountInfoId() { return accountInfoId; }
        public String getUserName() { return userName; }
        public String getPositionName() { return positionName; }
        public String getTitle() { return title; }
        public String getBrief() { return brief; }
        public String getLogo() { return logo; }
        public String getAreaName() { return areaName; }
        public int getIsCollect() { return isCollect; }
        public String getTopMark() { return topMark; }
        public IssuePriceBean getIssuePrice() { return issuePrice; }
        public List<CaseBean> getCaseX() { return caseX; }
        public List<CareersBean> getCareers() { return careers; }
        public List<PatternsBean> getPatterns() { return patterns; }

        public static class IssuePriceBean implements Serializable {
            /**
             * The price is a string, not a number, so callers must parse it before any arithmetic.
             */
            private String huiCoin;

            public String getHuiCoin() { return huiCoin; }
        }

        public static class CaseBean implements Serializable {
            private String caseTitle;

            public String getCaseTitle() { return caseTitle; }
            public void setCaseTitle(String caseTitle) { this.caseTitle = caseTitle; }
        }

        public static class CareersBean implements Serializable {
            private String periodStart;
            private String periodEnd;
            private String periodContent;

            public String getPeriodStart() { return periodStart; }
            public void setPeriodStart(String periodStart) { this.periodStart = periodStart; }
            public String getPeriodEnd() { return periodEnd; }
            public void setPeriodEnd(String periodEnd) { this.periodEnd = periodEnd; }
            public String getPeriodContent() { return periodContent; }
            public void setPeriodContent(String periodContent) { this.periodContent = periodContent; }
        }

        public static class PatternsBean implements Serializable {
            private String patternName;
            private String patternDescribe;
            /**
             * Each pattern carries its own money string, separate from issuePrice.
             */
            private String money;

            public String getPatternName() { return patternName; }
            public void setPatternName(String patternName) { this.patternName = patternName; }
            public String getPatternDescribe() { return patternDescribe; }
            public void setPatternDescribe(String patternDescribe) { this.patternDescribe = patternDescribe; }
            public String getMoney() { return money; }
            public void setMoney(String money) { this.money = money; }
        }
    }
}
