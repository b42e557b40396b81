package model;

/**
 * Answer to editing company data; callers read nothing from it.
 */
public class UpdateCompanyMessM {
}
