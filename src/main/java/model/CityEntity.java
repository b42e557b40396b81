package model;

import me.yokeyword.indexablerv.IndexableEntity;

/**
 * One row of the letter-indexed lists (cities, friends): built in the app, not parsed.
 * nid is the area or user id; url the head image; position and company the subtitle.
 */
public class CityEntity implements IndexableEntity {

    private String nid;
    private String name;
    private String title;
    private String lat;
    private String lng;
    private String url;
    private String position;
    private String company;

    public String getNid() { return nid; }

    public void setNid(String nid) { this.nid = nid; }

    public String getName() { return name; }

    public void setName(String name) { this.name = name; }

    public String getTitle() { return title; }

    public void setTitle(String title) { this.title = title; }

    public String getLat() { return lat; }

    public void setLat(String lat) { this.lat = lat; }

    public String getLng() { return lng; }

    public void setLng(String lng) { this.lng = lng; }

    public String getUrl() { return url; }

    public void setUrl(String url) { this.url = url; }

    public String getPosition() { return position; }

    public void setPosition(String position) { this.position = position; }

    public String getCompany() { return company; }

    public void setCompany(String company) { this.company = company; }

    @Override
    public String getFieldIndexBy() { return name; }
}
