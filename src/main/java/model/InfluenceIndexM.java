/*
 * Holds one response as plain mutable objects: an envelope with info and code and an ObjectBean
 * payload grouping three beans, BasicDataBean, MoreTaskBean and TodayTaskBean. Every leaf is a
 * String, so totals, percents, scores and progress values are carried as text and any arithmetic,
 * such as adding scores, needs parsing by the reader. Nothing is computed here: a total is not
 * derived from the scores, and each getter returns what its setter last stored, or null.
 */
package model;

/**
 * Outer level; code and info are independent of object, which stays null until set.
 */
public class InfluenceIndexM {

    private String info;
    private String code;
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
     * Groups the three beans without linking them; any of them may be null, and replacing one
     * leaves the others as they were.
     */
    public static class ObjectBean {

        private BasicDataBean basicData;
        private MoreTaskBean moreTask;
        private TodayTaskBean todayTask;

        public BasicDataBean getBasicData() {
            return basicData;
        }

        public void setBasicData(BasicDataBean basicData) {
            this.basicData = basicData;
        }

        public MoreTaskBean getMoreTask() {
            return moreTask;
        }

        public void setMoreTask(MoreTaskBean moreTask) {
            this.moreTask = moreTask;
        }

        public TodayTaskBean getTodayTask() {
            return todayTask;
        }

        public void setTodayTask(TodayTaskBean todayTask) {
            this.todayTask = todayTask;
        }

        /**
         * INFLUENCE_RULE keeps its upper-case spelling in both field and accessors, so
         * getINFLUENCE_RULE is the name callers use; rankPercent and total are plain text.
         */
        public static class BasicDataBean {

            private String INFLUENCE_RULE;
            /**
             * rankPercent is a String; whether it carries a percent sign is set by whoever fills
             * it, so readers should not assume either form.
             */
            private String rankPercent;
            private String total;

            public String getINFLUENCE_RULE() {
                return INFLUENCE_RULE;
            }

            public void setINFLUENCE_RULE(String INFLUENCE_RULE) {
                this.INFLUENCE_RULE = INFLUENCE_RULE;
            }

            public String getRankPercent() {
                return rankPercent;
            }

            public void setRankPercent(String rankPercent) {
                this.rankPercent = rankPercent;
            }

            /**
             * Returns total as set; with "120" stored, a reader needs Integer.parseInt to get 120,
             * and non-numeric text would make that throw NumberFormatException.
             */
            public String getTotal() {
                return total;
            }

            public void setTotal(String total) {
                this.total = total;
            }
        }

        /**
         * Holds parallel groups of Strings: process* for friend, share and user data, and
         * scoreTask* and task* for those three plus auth; no group is computed from another.
         */
        public static class MoreTaskBean {

            private String processFriendCount;
            private String processShareCount;
            /**
             * processUserDataPercent is text; e.g. "80" is not turned into 0.8 or 80 here, the
             * reader picks the conversion.
             */
            private String processUserDataPercent;
            private String scoreTaskAuth;
            private String scoreTaskFriend;
            private String scoreTaskShare;
            private String scoreTaskUserData;
            private String taskAuth;
            private String taskFriend;
            private String taskShare;
            private String taskUserData;

            public String getProcessFriendCount() {
                return processFriendCount;
            }

            public void setProcessFriendCount(String processFriendCount) {
                this.processFriendCount = processFriendCount;
            }

            public String getProcessShareCount() {
                return processShareCount;
            }

            public void setProcessShareCount(String processShareCount) {
                this.processShareCount = processShareCount;
            }

            public String getProcessUserDataPercent() {
                return processUserDataPercent;
            }

            public void setProcessUserDataPercent(String processUserDataPercent) {
                this.processUserDataPercent = processUserDataPercent;
            }

            public String getScoreTaskAuth() {
                return scoreTaskAuth;
            }

            public void setScoreTaskAuth(String scoreTaskAuth) {
                this.scoreTaskAuth = scoreTaskAuth;
            }

            public String getScoreTaskFriend() {
                return scoreTaskFriend;
            }

            public void setScoreTaskFriend(String scoreTaskFriend) {
                this.scoreTaskFriend = scoreTaskFriend;
            }

            public String getScoreTaskShare() {
                return scoreTaskShare;
            }

            public void setScoreTaskShare(String scoreTaskShare) {
                this.scoreTaskShare = scoreTaskShare;
            }

            public String getScoreTaskUserData() {
                return scoreTaskUserData;
            }

            public void setScoreTaskUserData(String scoreTaskUserData) {
                this.scoreTaskUserData = scoreTaskUserData;
            }

            /**
             * taskAuth has no matching process field, unlike taskFriend, taskShare and
             * taskUserData, so its state must be read from this value alone.
             */
            public String getTaskAuth() {
                return taskAuth;
            }

            public void setTaskAuth(String taskAuth) {
                this.taskAuth = taskAuth;
            }

            public String getTaskFriend() {
                return taskFriend;
            }

            public void setTaskFriend(String taskFriend) {
                this.taskFriend = taskFriend;
            }

            public String getTaskShare() {
                return taskShare;
            }

            public void setTaskShare(String taskShare) {
                this.taskShare = taskShare;
            }

            public String getTaskUserData() {
                return taskUserData;
            }

            public void setTaskUserData(String taskUserData) {
                this.taskUserData = taskUserData;
            }
        }

        /**
         * Three is* Strings paired with three score* Strings for circle, share and sign; each pair
         * is set separately, so a score can be present while its flag is null.
         */
        public static class TodayTaskBean {

            private String isCircle;
            private String isShare;
            private String isSign;
            private String scoreCircle;
            private String scoreShare;
            private String scoreSign;

            public String getIsCircle() {
                return isCircle;
            }

            public void setIsCircle(String isCircle) {
                this.isCircle = isCircle;
            }

            public String getIsShare() {
                return isShare;
            }

            public void setIsShare(String isShare) {
                this.isShare = isShare;
            }

            /**
             * isSign is text here, independent of the isSign field in ActivityXqM's detail bean;
             * the two types share no code.
             */
            public String getIsSign() {
                return isSign;
            }

            public void setIsSign(String isSign) {
                this.isSign = isSign;
            }

            public String getScoreCircle() {
                return scoreCircle;
            }

            public void setScoreCircle(String scoreCircle) {
                this.scoreCircle = scoreCircle;
            }

            public String getScoreShare() {
                return scoreShare;
            }

            public void setScoreShare(String scoreShare) {
                this.scoreShare = scoreShare;
            }

            /**
             * Returns scoreSign unparsed; summing it with scoreCircle and scoreShare, e.g. "5",
             * "10", "2" to 17, needs parsing each first.
             */
            public String getScoreSign() {
                return scoreSign;
            }

            public void setScoreSign(String scoreSign) {
                this.scoreSign = scoreSign;
            }
        }
    }
}
