package model;

/**
 * Third-party (QQ/WeChat) login answer: the same shape as LoginM, read with needBindPhone.
 */
public class LoginOtherM extends LoginM {
}
