/*
 * Reads, inserts, updates and deletes rows of db_note through its own NoteDbHelper, converting
 * between cursor columns and Note objects. Writes and reads use the same column set: values()
 * builds a row from a Note for insert and update, and queryNotesAll reads those columns back plus
 * n_id. Rows are keyed by the autoincrement n_id, which insertNote returns and which updateNote
 * and deleteNote match on.
 */
package db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import model.Note;

/**
 * Stores the notes (drafts of rich text) in the local note database.
 */
public class NoteDao {
    private NoteDbHelper helper;

    public NoteDao(Context context) {
        helper = new NoteDbHelper(context);
    }

    /** Notes of a group, newest first; groupId 0 gives the notes of all groups. */
    public List<Note> queryNotesAll(int groupId) {
        SQLiteDatabase db = helper.getReadableDatabase();
        // Sorting by n_id descending gives newest first because ids are assigned in increasing
        // order. For example, rows with ids 3, 7 and 5 come back as 7, 5, 3.
        Cursor c = groupId == 0
                ? db.query("db_note", null, null, null, null, null, "n_id desc")
                : db.query("db_note", null, "n_group_id = ?", new String[]{String.valueOf(groupId)}, null, null, "n_id desc");
        List<Note> notes = new ArrayList<>();
        try {
            while (c.moveToNext()) {
                Note note = new Note();
                note.setId(c.getInt(c.getColumnIndex("n_id")));
                note.setTitle(c.getString(c.getColumnIndex("n_title")));
                note.setContent(c.getString(c.getColumnIndex("n_content")));
                note.setGroupId(c.getInt(c.getColumnIndex("n_group_id")));
                note.setGroupName(c.getString(c.getColumnIndex("n_group_name")));
                note.setType(c.getInt(c.getColumnIndex("n_type")));
                note.setBgColor(c.getString(c.getColumnIndex("n_bg_color")));
                note.setIsEncrypt(c.getInt(c.getColumnIndex("n_encrypt")));
                note.setCreateTime(c.getString(c.getColumnIndex("n_create_time")));
                notes.add(note);
            }
        } finally {
            c.close();
        }
        return notes;
    }

    /** Returns the new note's id. */
    public long insertNote(Note note) {
        // SQLiteDatabase.insert returns -1 instead of an id when the row can't be inserted, so
        // callers must check for that value.
        return helper.getWritableDatabase().insert("db_note", null, values(note));
    }

    public void updateNote(Note note) {
        // values() leaves n_id out, so an update never changes a note's id. If no row has that id,
        // the statement changes nothing and reports nothing.
        helper.getWritableDatabase().update("db_note", values(note), "n_id = ?", new String[]{String.valueOf(note.getId())});
    }

    public void deleteNote(List<Note> notes) {
        for (Note note : notes) {
            // Each note is removed by its own delete statement with no surrounding transaction, so
            // notes deleted before a failing call stay deleted. An empty list deletes nothing.
            helper.getWritableDatabase().delete("db_note", "n_id = ?", new String[]{String.valueOf(note.getId())});
        }
    }

    /**
     * The id is left out on purpose, so an insert lets SQLite assign the next n_id and an update
     * matches on it only through its where clause.
     */
    private static ContentValues values(Note note) {
        ContentValues v = new ContentValues();
        v.put("n_title", note.getTitle());
        v.put("n_content", note.getContent());
        v.put("n_group_id", note.getGroupId());
        v.put("n_group_name", note.getGroupName());
        v.put("n_type", note.getType());
        v.put("n_bg_color", note.getBgColor());
        v.put("n_encrypt", note.getIsEncrypt());
        v.put("n_create_time", note.getCreateTime());
        return v;
    }
}
