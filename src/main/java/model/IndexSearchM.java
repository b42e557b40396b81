/*
 * Parses the answer of the search over everything: one list per kind of result under object.
 * Friends, collects and news rows each have their own fields. The five business kinds share
 * ItemBean and differ only by their class, and ConnectionBean adds a company and a position. Any
 * of the lists may come back empty, so a caller checks each list before building a section.
 */
package model;

import java.util.List;

/**
 * Search over everything: object holds one list per kind (friends, collects, information,
 * commerce, team, partner, activity, connection), each possibly empty.
 */
public class IndexSearchM {

    private ObjectBean object;

    public ObjectBean getObject() { return object; }

    public static class ObjectBean {
        private List<FriendsBean> friends;
        private List<CollectsBean> collects;
        private List<InformationBean> information;
        private List<CommerceBean> commerce;
        private List<TeamBean> team;
        private List<PartnerBean> partner;
        private List<ActivityBean> activity;
        /**
         * Each getter returns the parsed list as it is; no list is copied or filled with a default
         * here.
         */
        private List<ConnectionBean> connection;

        public List<FriendsBean> getFriends() { return friends; }

        public List<CollectsBean> getCollects() { return collects; }

        public List<InformationBean> getInformation() { return information; }

        public List<CommerceBean> getCommerce() { return commerce; }

        public List<TeamBean> getTeam() { return team; }

        public List<PartnerBean> getPartner() { return partner; }

        public List<ActivityBean> getActivity() { return activity; }

        public List<ConnectionBean> getConnection() { return connection; }

        public static class FriendsBean {
            /**
             * Friends carry friendUserId, while the other kinds of rows carry blockbusId or
             * targetId.
             */
            private String friendUserId;
            private String userName;
            private String userhead;
            private String compName;
            private String positionName;

            public String getFriendUserId() { return friendUserId; }

            public String getUserName() { return userName; }

            public String getUserhead() { return userhead; }

            public String getCompName() { return compName; }

            public String getPositionName() { return positionName; }
        }

        /** targetType: Activity, Commerce, Connection, friends, Partner or Team; targetId its id. */
        public static class CollectsBean {
            /**
             * targetId is read with targetType, because the same id text can belong to different
             * kinds of entry.
             */
            private String targetId;
            private String targetType;
            private String keyWord;
            private String cover;

            public String getTargetId() { return targetId; }

            public String getTargetType() { return targetType; }

            public String getKeyWord() { return keyWord; }

            public String getCover() { return cover; }
        }

        /** brief is the url of the news page. */
        public static class InformationBean {
            private String title;
            private String cover;
            /**
             * The view count is text, shown as it is or parsed by the caller.
             */
            private String viewNum;
            private String brief;

            public String getTitle() { return title; }

            public String getCover() { return cover; }

            public String getViewNum() { return viewNum; }

            public String getBrief() { return brief; }
        }

        /** A row of a section; each section has its own class, as the result list picks a row's view by its class. */
        public static class ItemBean {
            /**
             * One id name serves all five business kinds; the row's class tells which kind it is.
             */
            private String blockbusId;
            private String title;
            private String cover;
            private String tag;
            private String areaName;

            public String getBlockbusId() { return blockbusId; }

            public String getTitle() { return title; }

            public String getCover() { return cover; }

            public String getTag() { return tag; }

            public String getAreaName() { return areaName; }
        }

        /**
         * These four subclasses add nothing to ItemBean; only their types differ.
         */
        public static class CommerceBean extends ItemBean {
        }

        public static class TeamBean extends ItemBean {
        }

        public static class PartnerBean extends ItemBean {
        }

        public static class ActivityBean extends ItemBean {
        }

        /**
         * The only subclass that adds fields: the company and position of a person.
         */
        public static class ConnectionBean extends ItemBean {
            private String compName;
            private String positionName;

            public String getCompName() { return compName; }

            public String getPositionName() { return positionName; }
        }
    }
}
