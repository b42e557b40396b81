package model;

/**
 * The user's skills; SkillData is one case sent to the server as JSON.
 */
public class SkillsM {
    public static class SkillData {
        private String caseTitle;
        private String caseDetail;

        public String getCaseTitle() { return caseTitle; }
        public void setCaseTitle(String caseTitle) { this.caseTitle = caseTitle; }
        public void setCaseDetail(String caseDetail) { this.caseDetail = caseDetail; }
    }
}
