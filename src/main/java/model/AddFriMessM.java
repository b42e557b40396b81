package model;

/**
 * Answer to a friend request sent with a message; the caller reads nothing from it.
 */
public class AddFriMessM {
}
