package model;

/**
 * Answer to the daily check-in: the score it earned.
 */
public class QianDaoM {
    private ObjectBean object;

    public ObjectBean getObject() { return object; }

    public static class ObjectBean {
        private String typeScore;

        public String getTypeScore() { return typeScore; }
    }
}
