package model;

/**
 * One news line of the home page marquee: title and date.
 */
public class ComplexItemEntity {

    private String title;
    private String time;

    public ComplexItemEntity(String title, String time) {
        this.title = title;
        this.time = time;
    }

    public String getTitle() { return title; }

    public String getTime() { return time; }
}
