/*
 * Caches section entries in a local SQLite table. Each row holds a text SID along with an online
 * id, title, info, PDF link, writer, download count, photo link and two size texts. Callers can
 * test whether any row matches a SID, insert a row, read every matching row as
 * List_item_db_All_Sections objects, or delete the rows with a SID. Lookups by SID use LIKE, whose
 * % and _ wildcards and ASCII case folding make them looser than the exact match the delete uses.
 */
package cyledex.com.novelspdf;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class DB_Sqlite_All_Sections extends SQLiteOpenHelper {

    /**
     * Name of the database file in the app's database folder; a different name would start an
     * empty database.
     */
    public static final String DBname = "All_Sections.db";

    public DB_Sqlite_All_Sections(Context context) {
        // Schema version 1; raising it makes SQLiteOpenHelper call onUpgrade, which wipes the
        // table.
        super(context, DBname, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {

        // Runs once, when the file is first created. Only id is a key and SID has no unique
        // constraint, so several rows may share a SID.
        sqLiteDatabase.execSQL("create table " +
                "All_Sections (" +
                " id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "SID TEXT, "+
                "online_id TEXT, "+
                "Title_Section TEXT, " +
                "Info TEXT, " +
                "Link_PDF TEXT, " +
                "Writer TEXT, " +
                "Total_Download INTEGER, " +
                "Photo_Link TEXT, " +
                "BookSize TEXT, "+
                "BookSize_TXT TEXT)");


    }


    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

        // Drops the whole table, so every stored entry is lost on a version change, and makes it
        // anew.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS All_Sections");
        onCreate(sqLiteDatabase);


    }

    //Check Section ID
    public boolean Check_All_Sections(String section_ID) {

        SQLiteDatabase db = this.getReadableDatabase();
        // Try-with-resources closes the cursor. The result is true when at least one SID matches
        // the LIKE pattern: for example, "5" matches a stored "5", and "5%" would also match "51".
        try (Cursor cursor = db.rawQuery("select * from All_Sections where SID like ? ", new String[]{String.valueOf(section_ID)})) {
            return cursor.getCount() > 0;
        }
    }

    //Insert
    public Boolean Insert_Data_All_Sections(String SID, String online_id, String Title_Section, String Info, String Link_PDF, String Writer
                                            , int Total_Download, String Photo_Link, String BookSize, String BookSize_TXT) {

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues contentValues = new ContentValues();
        contentValues.put("SID", SID );
        contentValues.put("online_id", online_id);
        contentValues.put("Title_Section", Title_Section);
        contentValues.put("Info", Info);
        contentValues.put("Link_PDF", Link_PDF);
        contentValues.put("Writer", Writer);
        contentValues.put("Total_Download", Total_Download);
        contentValues.put("Photo_Link", Photo_Link);
        contentValues.put("BookSize", BookSize);
        contentValues.put("BookSize_TXT", BookSize_TXT);

        // insert returns the new row id, or -1 when SQLite refuses the row, which becomes false.
        long result = db.insert("All_Sections", null, contentValues);
        if(result == -1){

            return false;
        }
        else {
            db.close();

            return true;
        }

    }


    //get data All_Sections List
    public ArrayList get_db_List_All_Sections(String section_ID) {

        // Raw list whose elements are List_item_db_All_Sections, so callers cast each one.
        ArrayList db_List = new ArrayList<>();

        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.rawQuery("select * from All_Sections where SID like ? ", new String[]{String.valueOf(section_ID)});

        // On an empty result moveToFirst leaves the cursor past the end, so the loop never runs
        // and an empty list comes back.
        cursor.moveToFirst();

        while (cursor.isAfterLast() == false) {

            // Columns are found by name on each pass, so the SELECT * column order does not
            // matter; the integer id is read back in its text form.
            String Id = cursor.getString(cursor.getColumnIndex("id"));
            String SID = cursor.getString(cursor.getColumnIndex("SID"));
            String online_id = cursor.getString(cursor.getColumnIndex("online_id"));
            String Title_Section = cursor.getString(cursor.getColumnIndex("Title_Section"));
            String Info = cursor.getString(cursor.getColumnIndex("Info"));
            String Link_PDF = cursor.getString(cursor.getColumnIndex("Link_PDF"));
            String Writer = cursor.getString(cursor.getColumnIndex("Writer"));
            String Photo_Link = cursor.getString(cursor.getColumnIndex("Photo_Link"));
            int Total_Download = cursor.getInt(cursor.getColumnIndex("Total_Download"));
            String BookSize= cursor.getString(cursor.getColumnIndex("BookSize"));
            String BookSize_TXT = cursor.getString(cursor.getColumnIndex("BookSize_TXT"));

            List_item_db_All_Sections list_item_db_section = new List_item_db_All_Sections(Id, SID, online_id, Title_Section, Info, Link_PDF, Writer,
                                                                                              Total_Download, Photo_Link, BookSize, BookSize_TXT);

            db_List.add(list_item_db_section);

            cursor.moveToNext();
        }

        cursor.close();
        db.close();

        return db_List;

    }



    //Delete From List
    public Integer Delete_All_Sections(String SID) {

        SQLiteDatabase db = this.getWritableDatabase();

        // Exact match on SID removes every row with that SID; the returned count is 0 when none
        // match.
        return db.delete("All_Sections",
                "SID = ?",
                new String[]{SID});

    }


}
