package model;

/**
 * Answer to setting the screen lock password; callers read nothing from it.
 */
public class SetSSClockPswM {
}
