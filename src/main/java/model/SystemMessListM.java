/*
 * Holds one page of messages in object.messageList, each with an id, title, creation date and read
 * status. readStatus is the only field with a setter, so a caller can change it on the held object
 * without replacing the entry.
 */
package model;

import java.util.List;

/**
 * One page of system messages; readStatus 0 means unread.
 */
public class SystemMessListM {
    private ObjectBean object;

    public ObjectBean getObject() { return object; }

    public static class ObjectBean {
        private List<MessageListBean> messageList;

        public List<MessageListBean> getMessageList() { return messageList; }

        public static class MessageListBean {
            private String messageId;
            private String title;
            private String createDate;
            /**
             * readStatus is an int, so a message that lacks the field reads as 0, the same as
             * unread.
             */
            private int readStatus;

            public String getMessageId() { return messageId; }
            public String getTitle() { return title; }
            public String getCreateDate() { return createDate; }
            public int getReadStatus() { return readStatus; }
            public void setReadStatus(int readStatus) { this.readStatus = readStatus; }
        }
    }
}
