/*
 * Models one page of recommended people: a root object wraps a list whose entries hold id, name,
 * logo, distance, company, position and careMeCount, all Strings with getters only.
 */
package model;

import java.util.List;

/**
 * One page of recommended individuals.
 */
public class PersonalRemitM {
    private ObjectBean object;

    public ObjectBean getObject() { return object; }

    public static class ObjectBean {
        private List<IndividualListBean> individualList;

        public List<IndividualListBean> getIndividualList() { return individualList; }

        public static class IndividualListBean {
            private String accountInfoId;
            private String userName;
            private String logo;
            /**
             * distance and careMeCount come as text, so sorting or comparing them by size needs
             * parsing first; a null or empty value has no number.
             */
            private String distance;
            private String companyName;
            private String positionName;
            private String careMeCount;

            public String getAccountInfoId() { return accountInfoId; }
            public String getUserName() { return userName; }
            public String getLogo() { return logo; }
            public String getDistance() { return distance; }
            public String getCompanyName() { return companyName; }
            public String getPositionName() { return positionName; }
            public String getCareMeCount() { return careMeCount; }
        }
    }
}
