// Stand-in for the IM service's conversation kinds.
package io.rong.imlib.model;

public class Conversation {
    public enum ConversationType { PRIVATE, DISCUSSION, CHATROOM }
}
