package model;

/**
 * The friend list of the contacts screen; the same answer as MyFrisListM.
 */
public class MyFriListM extends MyFrisListM {
}
