package model;

/**
 * Answer to saving the user's strengths (goodAt); the caller reads nothing from it.
 */
public class ChangePicM {
}
