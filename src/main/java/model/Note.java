/*
 * Plain mutable record for a note: every field has a getter and a setter, so a caller builds one
 * with setters and reads it back field by field. Int fields start at 0 and String fields at null
 * until set. Nothing here checks values or ties groupId to groupName, so the two can disagree if
 * only one is set.
 */
package model;

/**
 * A local draft note, kept by db.NoteDao (not a server answer).
 */
public class Note {
    private int id;
    private String title;
    private String content;
    private int groupId;
    private String groupName;
    private int type;
    private String bgColor;
    /**
     * An int flag with no range check; any value is stored as given.
     */
    private int isEncrypt;
    private String createTime;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public int getGroupId() { return groupId; }
    public void setGroupId(int groupId) { this.groupId = groupId; }
    public String getGroupName() { return groupName; }
    public void setGroupName(String groupName) { this.groupName = groupName; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public String getBgColor() { return bgColor; }
    public void setBgColor(String bgColor) { this.bgColor = bgColor; }
    public int getIsEncrypt() { return isEncrypt; }
    public void setIsEncrypt(int isEncrypt) { this.isEncrypt = isEncrypt; }
    public String getCreateTime() { return createTime; }
    public void setCreateTime(String createTime) { this.createTime = createTime; }
}
