package model;

/**
 * Answer to a join request: the new join status.
 */
public class TeamJoinM {
    private ObjectBean object;

    public ObjectBean getObject() { return object; }

    public static class ObjectBean {
        private String joinStatus;

        public String getJoinStatus() { return joinStatus; }
    }
}
