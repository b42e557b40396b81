package model;

/**
 * Answer to binding a phone after a third-party login: it signs the user in, the LoginM shape.
 */
public class BindPhoneM extends LoginM {
}
