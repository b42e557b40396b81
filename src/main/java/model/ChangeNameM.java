package model;

/**
 * Answer to changing the user name; the caller reads nothing from it.
 */
public class ChangeNameM {
}
