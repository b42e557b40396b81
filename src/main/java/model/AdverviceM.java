package model;

/**
 * Answer to saving an advert; only info is read.
 */
public class AdverviceM {

    private String info;

    public String getInfo() { return info; }
}
