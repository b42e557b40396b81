/*
 * Models one page of related people: a root object wraps a list whose entries hold an id, name,
 * avatar, position and company. Fields are Strings with getters only; a missing list or field
 * reads null, so check the list before looping.
 */
package model;

import java.util.List;

/**
 * One page of people related to a person.
 */
public class PersonalAboutListM {
    private ObjectBean object;

    public ObjectBean getObject() { return object; }

    public static class ObjectBean {
        private List<ListBean> list;

        public List<ListBean> getList() { return list; }

        public static class ListBean {
            private String accountInfoId;
            private String userName;
            private String userhead;
            private String positionName;
            private String companyName;

            public String getAccountInfoId() { return accountInfoId; }
            public String getUserName() { return userName; }
            public String getUserhead() { return userhead; }
            public String getPositionName() { return positionName; }
            public String getCompanyName() { return companyName; }
        }
    }
}
