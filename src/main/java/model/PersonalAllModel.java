package model;

/**
 * All connections of a person; the same answer as PersonalMembersM.
 */
public class PersonalAllModel extends PersonalMembersM {
}
