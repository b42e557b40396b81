/*
 * Looks up one row of db_group by id or by name through the single private query helper. Each DAO
 * opens the database through its own NoteDbHelper, and every lookup returns a new Group or null.
 */
package db;

import android.content.Context;
import android.database.Cursor;

/**
 * Reads the note groups of the local note database.
 */
public class GroupDao {

    public static class Group {
        public int id;
        public String name;
    }

    private NoteDbHelper helper;

    public GroupDao(Context context) {
        helper = new NoteDbHelper(context);
    }

    public Group queryGroupById(int id) {
        return query("g_id = ?", String.valueOf(id));
    }

    /** Null when no group has this name. */
    public Group queryGroupByName(String name) {
        return query("g_name = ?", name);
    }

    /**
     * Only the first row the cursor yields is read, so if two groups share a name, the other is
     * never returned. The finally block closes the cursor on every path, including the early null
     * return.
     */
    private Group query(String selection, String arg) {
        Cursor c = helper.getReadableDatabase().query("db_group", null, selection, new String[]{arg}, null, null, null);
        try {
            if (!c.moveToFirst()) return null;
            Group group = new Group();
            group.id = c.getInt(c.getColumnIndex("g_id"));
            group.name = c.getString(c.getColumnIndex("g_name"));
            return group;
        } finally {
            c.close();
        }
    }
}
