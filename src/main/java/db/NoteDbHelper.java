/*
 * Defines note.db at version 1 with the two tables the DAOs read. SQLiteOpenHelper runs onCreate
 * only when the file doesn't exist yet; it creates db_group and db_note and seeds one default
 * group, which gets g_id 1 on a fresh database.
 */
package db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The local note database: note groups (with the default group "默认笔记") and notes.
 */
class NoteDbHelper extends SQLiteOpenHelper {

    NoteDbHelper(Context context) {
        // SQLiteOpenHelper compares this version number with the one stored in the file to choose
        // between onCreate and onUpgrade.
        super(context, "note.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table db_group(g_id integer primary key autoincrement, g_name text)");
        db.execSQL("create table db_note(n_id integer primary key autoincrement, n_title text, n_content text,"
                + " n_group_id integer, n_group_name text, n_type integer, n_bg_color text, n_encrypt integer,"
                + " n_create_time text)");
        ContentValues values = new ContentValues();
        values.put("g_name", "默认笔记");
        db.insert("db_group", null, values);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
