package me.yokeyword.indexablerv;

/** Stand-in for the indexablerv library: an entry of an IndexableAdapter, sorted and grouped by this text. */
public interface IndexableEntity {

    String getFieldIndexBy();
}
