/*
 * Keeps four local SQLite tables in one database: two with identical book columns (favorites and
 * saved books), one of per-book notes and one of per-book bookmarks. Each table gets a check that
 * returns true when no row matches a key, an insert that reports success as a Boolean, list
 * readers that turn rows into item objects, and a delete by row id. Nothing in the schema stops
 * duplicate keys, so only the check method tells whether a key is already stored before an insert.
 * Reads open the helper's database, and the list readers close it again before returning.
 */
package cyledex.com.novelspdf;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class DB_Sqlite_Favorite extends SQLiteOpenHelper {

    /**
     * File name of the database that holds all four tables; another name would start an empty
     * database.
     */
    public static final String DBname = "Favorite_data2020.db";

    public DB_Sqlite_Favorite(Context context) {
        // Version 1; a higher number triggers onUpgrade, which drops every table.
        super(context, DBname, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {

        // Favorites table. Only id is a key, so Book_Id may repeat unless it is checked first.
        // Every field, including DateTime and Real_Download, is stored as text.
        sqLiteDatabase.execSQL("create table " +
                "My_Favorite (" +
                " id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "Book_Id TEXT, " +
                "Section_ID TEXT, "+
                "Section TEXT, " +
                "Title TEXT, "+
                "BookFileName TEXT, "+
                "Info TEXT, "+
                "Link_PDF TEXT, " +
                "Writer TEXT, " +
                "Photo_Link TEXT, " +
                "BookSize TEXT, "+
                "BookSize_TXT TEXT, "+
                "DateTime TEXT,"+
                "Real_Download TEXT, "+
                "Show TEXT)");


        // Same columns as My_Favorite, which lets get_db_ListMyBook build the same
        // List_item_db_SaveFavorite type.
        sqLiteDatabase.execSQL("create table " +
                "My_Book (" +
                " id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "Book_Id TEXT, " +
                "Section_ID TEXT, "+
                "Section TEXT, " +
                "Title TEXT, "+
                "BookFileName TEXT, "+
                "Info TEXT, "+
                "Link_PDF TEXT, " +
                "Writer TEXT, " +
                "Photo_Link TEXT, " +
                "BookSize TEXT, "+
                "BookSize_TXT TEXT, "+
                "DateTime TEXT,"+
                "Real_Download TEXT, "+
                "Show TEXT)");


        // Notes are tied to a book through Book_Id and carry their own note_id, which
        // Check_book_UserNote looks up.
        sqLiteDatabase.execSQL("create table " +
                "book_UserNote (" +
                " id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "Book_Id TEXT, " +
                "DateTime TEXT, "+
                "noteTXT TEXT, " +
                "note_id TEXT)");

        // Bookmarks add a mark title, a book title and a page number, with the page kept as text.
        sqLiteDatabase.execSQL("create table " +
                "book_UserBookMark (" +
                " id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "Book_Id TEXT, " +
                "DateTime TEXT, "+
                "mark_title TEXT, " +
                "book_title TEXT," +
                "page_num TEXT, " +
                "mark_id TEXT)");

    }


    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

        // Removes all four tables, so every favorite, saved book, note and bookmark is lost on a
        // version change, and makes them anew.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS My_Favorite");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS My_Book");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS book_UserNote");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS book_UserBookMark");
        onCreate(sqLiteDatabase);

    }

    //Total Number Favorite
    public int GetTotalFAV(){
        // Counts by loading every row into a cursor; an empty table gives 0.
        int count = 0;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from My_Favorite ", null);
        count = cursor.getCount();
        cursor.close();

        return count;
    }

    //Check Book Id Favorite (true when not saved yet)
    public boolean Check_Book_Id_FAV(String BookId) {

        SQLiteDatabase db = this.getReadableDatabase();
        // The negation makes true mean absent. A null BookId becomes the text "null" through
        // String.valueOf. LIKE treats % and _ as wildcards, so "1_" would match a stored "12".
        try (Cursor cursor = db.rawQuery("select * from My_Favorite where Book_Id like ?", new String[]{String.valueOf(BookId)})) {
            return !(cursor.getCount() > 0);
        }
    }

    //Insert
    public Boolean Insert_Data_FAV(String Book_id, String Section_ID, String Section, String Title, String BookFileName,
                                   String Info, String Link_PDF, String Writer, String Photo_Link, String BookSize
              ,String BookSize_TXT,String DateTime, String Real_Download, String Show) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        // The key is spelled Book_id, but SQLite column names ignore case, so this fills the
        // Book_Id column.
        contentValues.put("Book_id", Book_id);
        contentValues.put("Section_ID", Section_ID);
        contentValues.put("Section", Section);
        contentValues.put("Title", Title);
        contentValues.put("BookFileName", BookFileName);
        contentValues.put("Info", Info);
        contentValues.put("Link_PDF", Link_PDF);
        contentValues.put("Writer", Writer);
        contentValues.put("Photo_Link", Photo_Link);
        contentValues.put("BookSize", BookSize);
        contentValues.put("BookSize_TXT", BookSize_TXT);
        contentValues.put("DateTime", DateTime);
        contentValues.put("Real_Download", Real_Download);
        contentValues.put("Show", Show);


        // insert gives -1 on failure, reported as false; on success the new row id is not kept and
        // true is returned.
        long result = db.insert("My_Favorite", null, contentValues);
        if(result == -1){

            return false;
        }
        else {
            db.close();

            return true;
        }

    }

    //Favorite Table Size
    public boolean Check_FAVSize() {
        // Answers whether the favorites table has any row: true for a count of 1 or more, false
        // for 0.
        boolean val = false;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from My_Favorite", null);

        cursor.moveToFirst();

        if(cursor.getCount()>0){
            db.close();
            val = true;
        }else{
            db.close();
            val = false;
        }

        cursor.close();
        return val;
    }

    //get data favorite List
    public ArrayList get_db_List_FAV() {

        // Raw ArrayList holding List_item_db_SaveFavorite objects; callers cast each element.
        ArrayList db_List = new ArrayList<>();

        SQLiteDatabase db = this.getReadableDatabase();

        // Descending id puts the newest insert first, because AUTOINCREMENT ids only grow: ids 1,
        // 2, 3 come back as 3, 2, 1.
        Cursor cursor = db.rawQuery("select * from My_Favorite order by id DESC", null);

        cursor.moveToFirst();

        // With no rows, moveToFirst leaves the cursor after the end, so the list stays empty.
        while (cursor.isAfterLast() == false) {

            String id = cursor.getString(cursor.getColumnIndex("id"));
            String Book_id= cursor.getString(cursor.getColumnIndex("Book_Id"));
            String Section_ID = cursor.getString(cursor.getColumnIndex("Section_ID"));
            String Section = cursor.getString(cursor.getColumnIndex("Section"));
            String Title = cursor.getString(cursor.getColumnIndex("Title"));
            String BookFileName = cursor.getString(cursor.getColumnIndex("BookFileName"));
            String Info = cursor.getString(cursor.getColumnIndex("Info"));
            String Link_PDF = cursor.getString(cursor.getColumnIndex("Link_PDF"));
            String Writer = cursor.getString(cursor.getColumnIndex("Writer"));
            String Photo_Link = cursor.getString(cursor.getColumnIndex("Photo_Link"));
            String BookSize= cursor.getString(cursor.getColumnIndex("BookSize"));
            String BookSize_TXT = cursor.getString(cursor.getColumnIndex("BookSize_TXT"));
            String DateTime= cursor.getString(cursor.getColumnIndex("DateTime"));
            String Real_Download = cursor.getString(cursor.getColumnIndex("Real_Download"));
            String Show= cursor.getString(cursor.getColumnIndex("Show"));

            // Arguments follow the table's column order with id first, all read as text.
            List_item_db_SaveFavorite list_item_db_fav = new List_item_db_SaveFavorite(id, Book_id, Section_ID, Section, Title, BookFileName, Info, Link_PDF, Writer
                                                 , Photo_Link, BookSize, BookSize_TXT, DateTime, Real_Download, Show);

            db_List.add(list_item_db_fav);

            cursor.moveToNext();
        }

        // Both cursor and database are closed before returning, so the list carries only the
        // values already read.
        cursor.close();
        db.close();

        return db_List;

    }

    //Delete From List
    public Integer Delete_FAV(String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Deletes by the row's own id, not Book_Id, so a caller needs the id read back from
        // get_db_List_FAV. The return is the number of rows removed, 0 for an unknown id.
        return db.delete("My_Favorite",
                "id = ?",
                new String[]{id});
    }








    //Total Number Book
    public int GetTotalMyBook(){
        // Same counting as GetTotalFAV, done on My_Book.
        int count = 0;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from My_Book ", null);
        count = cursor.getCount();
        cursor.close();

        return count;
    }

    //Check Book Id My Book (true when not saved yet)
    public boolean Check_Book_Id_MyBook(String BookId) {

        SQLiteDatabase db = this.getReadableDatabase();
        // true means no My_Book row matches BookId under LIKE, with the same wildcard and null
        // rules as Check_Book_Id_FAV.
        try (Cursor cursor = db.rawQuery("select * from My_Book where Book_Id like ?", new String[]{String.valueOf(BookId)})) {
            return !(cursor.getCount() > 0);
        }
    }

    //Insert
    public Boolean Insert_DataMyBook(String Book_id, String Section_ID, String Section, String Title, String BookFileName,
                                     String Info, String Link_PDF, String Writer, String Photo_Link, String BookSize
                            , String BookSize_TXT, String DateTime, String Real_Download, String Show) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        // Book_id writes the Book_Id column, since SQLite column names are case-insensitive.
        contentValues.put("Book_id", Book_id);
        contentValues.put("Section_ID", Section_ID);
        contentValues.put("Section", Section);
        contentValues.put("Title", Title);
        contentValues.put("BookFileName", BookFileName);
        contentValues.put("Info", Info);
        contentValues.put("Link_PDF", Link_PDF);
        contentValues.put("Writer", Writer);
        contentValues.put("Photo_Link", Photo_Link);
        contentValues.put("BookSize", BookSize);
        contentValues.put("BookSize_TXT", BookSize_TXT);
        contentValues.put("DateTime", DateTime);
        contentValues.put("Real_Download", Real_Download);
        contentValues.put("Show", Show);


        // -1 from insert means the row was refused and yields false.
        long result = db.insert("My_Book", null, contentValues);
        if(result == -1){

            return false;
        }
        else {
            db.close();

            return true;
        }

    }

    //Book Table Size
    public boolean Check_MyBookSize() {
        // true when My_Book holds at least one row, false when it is empty.
        boolean val = false;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from My_Book", null);

        cursor.moveToFirst();

        if(cursor.getCount()>0){
            db.close();
            val = true;
        }else{
            db.close();
            val = false;
        }

        cursor.close();
        return val;
    }

    //get data My Book List
    public ArrayList get_db_ListMyBook() {

        ArrayList db_List = new ArrayList<>();

        SQLiteDatabase db = this.getReadableDatabase();

        // Newest saved book first, ordered by descending id.
        Cursor cursor = db.rawQuery("select * from My_Book order by id DESC", null);

        cursor.moveToFirst();

        while (cursor.isAfterLast() == false) {

            String id = cursor.getString(cursor.getColumnIndex("id"));
            String Book_id= cursor.getString(cursor.getColumnIndex("Book_Id"));
            String Section_ID = cursor.getString(cursor.getColumnIndex("Section_ID"));
            String Section = cursor.getString(cursor.getColumnIndex("Section"));
            String Title = cursor.getString(cursor.getColumnIndex("Title"));
            String BookFileName = cursor.getString(cursor.getColumnIndex("BookFileName"));
            String Info = cursor.getString(cursor.getColumnIndex("Info"));
            String Link_PDF = cursor.getString(cursor.getColumnIndex("Link_PDF"));
            String Writer = cursor.getString(cursor.getColumnIndex("Writer"));
            String Photo_Link = cursor.getString(cursor.getColumnIndex("Photo_Link"));
            String BookSize= cursor.getString(cursor.getColumnIndex("BookSize"));
            String BookSize_TXT = cursor.getString(cursor.getColumnIndex("BookSize_TXT"));
            String DateTime= cursor.getString(cursor.getColumnIndex("DateTime"));
            String Real_Download = cursor.getString(cursor.getColumnIndex("Real_Download"));
            String Show= cursor.getString(cursor.getColumnIndex("Show"));

            // Rows of My_Book reuse the favorites item type, which works because both tables have
            // the same columns.
            List_item_db_SaveFavorite list_item_db_fav = new List_item_db_SaveFavorite(id, Book_id, Section_ID, Section, Title, BookFileName, Info, Link_PDF, Writer
                    , Photo_Link, BookSize, BookSize_TXT, DateTime, Real_Download, Show);

            db_List.add(list_item_db_fav);

            cursor.moveToNext();
        }

        cursor.close();
        db.close();

        return db_List;

    }

    //Delete From List
    public Integer DeleteMyBook(String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Removes by row id and returns how many rows went, 0 if the id is unknown.
        return db.delete("My_Book",
                "id = ?",
                new String[]{id});
    }



    //Check Id book_UserNote (true when not saved yet)
    public boolean Check_book_UserNote(String note_id) {

        SQLiteDatabase db = this.getReadableDatabase();
        // true when no note carries this note_id under LIKE matching, so % or _ inside an id
        // widens the match.
        try (Cursor cursor = db.rawQuery("select * from book_UserNote where note_id like ?", new String[]{String.valueOf(note_id)})) {
            return !(cursor.getCount() > 0);
        }
    }

    //Insert
    public Boolean Insert_Data_book_UserNote(String BookId, String DateTime,String noteTXT, String note_id) {

        // Stores one note; note_id is not checked here, so only a prior Check_book_UserNote call
        // keeps it unique.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("Book_Id", BookId);
        contentValues.put("DateTime", DateTime);
        contentValues.put("noteTXT", noteTXT);
        contentValues.put("note_id", note_id);

        long result = db.insert("book_UserNote", null, contentValues);
        if(result == -1){

            return false;
        }
        else {
            db.close();

            return true;
        }

    }

    //get data book_UserNote List
    public ArrayList get_db_List_book_UserNote(String BookId) {

        // Raw list of List_item_book_UserNote objects.
        ArrayList db_List = new ArrayList<>();

        SQLiteDatabase db = this.getReadableDatabase();

        // Notes whose Book_Id matches by LIKE, newest first by descending id.
        Cursor cursor = db.rawQuery("select * from book_UserNote  where Book_Id like ? order by id DESC", new String[]{String.valueOf(BookId)});

        cursor.moveToFirst();

        while (cursor.isAfterLast() == false) {

            String id = cursor.getString(cursor.getColumnIndex("id"));
            String Book_Id = cursor.getString(cursor.getColumnIndex("Book_Id"));
            String DateTime = cursor.getString(cursor.getColumnIndex("DateTime"));
            String noteTXT = cursor.getString(cursor.getColumnIndex("noteTXT"));
            String note_id = cursor.getString(cursor.getColumnIndex("note_id"));

            // Item built from the five note columns in table order.
            List_item_book_UserNote list_item_db_note = new List_item_book_UserNote(id, Book_Id, DateTime, noteTXT, note_id);

            db_List.add(list_item_db_note);

            cursor.moveToNext();
        }

        cursor.close();
        db.close();

        return db_List;

    }

    //get data All book_UserNote List
    public ArrayList get_db_AllList_book_UserNote() {

        ArrayList db_List = new ArrayList<>();

        SQLiteDatabase db = this.getReadableDatabase();

        // Every note of every book; with no ORDER BY, the row order is whatever SQLite returns.
        Cursor cursor = db.rawQuery("select * from book_UserNote ", null);

        cursor.moveToFirst();

        while (cursor.isAfterLast() == false) {

            String id = cursor.getString(cursor.getColumnIndex("id"));
            String Book_Id = cursor.getString(cursor.getColumnIndex("Book_Id"));
            String DateTime = cursor.getString(cursor.getColumnIndex("DateTime"));
            String noteTXT = cursor.getString(cursor.getColumnIndex("noteTXT"));
            String note_id = cursor.getString(cursor.getColumnIndex("note_id"));

            List_item_book_UserNote list_item_db_note = new List_item_book_UserNote(id, Book_Id, DateTime, noteTXT, note_id);

            db_List.add(list_item_db_note);

            cursor.moveToNext();
        }

        cursor.close();
        db.close();

        return db_List;

    }

    //Delete From List
    public Integer Deletebook_UserNote(String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Deletes by the table's row id, not by note_id.
        return db.delete("book_UserNote",
                "id = ?",
                new String[]{id});
    }



    //Check Id book_UserBookMark (true when not saved yet)
    public boolean Check_book_UserBookMark(String mark_id) {

        SQLiteDatabase db = this.getReadableDatabase();
        // true means no bookmark with that mark_id exists yet.
        try (Cursor cursor = db.rawQuery("select * from book_UserBookMark where mark_id like ?", new String[]{String.valueOf(mark_id)})) {
            return !(cursor.getCount() > 0);
        }
    }

    //Insert
    public Boolean Insert_Data_book_UserBookMark(String BookId, String DateTime,String mark_title, String book_title
                                                  ,String page_num , String mark_id) {

        // Stores one bookmark; mark_id is not checked here, so duplicates are avoided only by
        // calling Check_book_UserBookMark first.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("Book_Id", BookId);
        contentValues.put("DateTime", DateTime);
        contentValues.put("mark_title", mark_title);
        contentValues.put("book_title", book_title);
        contentValues.put("page_num", page_num);
        contentValues.put("mark_id", mark_id);

        long result = db.insert("book_UserBookMark", null, contentValues);
        if(result == -1){

            return false;
        }
        else {
            db.close();

            return true;
        }

    }

    //get data book_UserBookMark List Book_Id
    public ArrayList get_db_List_book_UserBookMark(String BookId) {

        // Raw list of List_Item_book_UserBookMark objects.
        ArrayList db_List = new ArrayList<>();

        SQLiteDatabase db = this.getReadableDatabase();

        // Bookmarks for one book by LIKE on Book_Id, newest first.
        Cursor cursor = db.rawQuery("select * from book_UserBookMark where Book_Id like ? order by id DESC", new String[]{String.valueOf(BookId)});

        cursor.moveToFirst();

        while (cursor.isAfterLast() == false) {

            String id = cursor.getString(cursor.getColumnIndex("id"));
            String Book_Id = cursor.getString(cursor.getColumnIndex("Book_Id"));
            String DateTime = cursor.getString(cursor.getColumnIndex("DateTime"));
            String mark_title = cursor.getString(cursor.getColumnIndex("mark_title"));
            String book_title = cursor.getString(cursor.getColumnIndex("book_title"));
            String page_num = cursor.getString(cursor.getColumnIndex("page_num"));
            String mark_id = cursor.getString(cursor.getColumnIndex("mark_id"));

            // Seven values in column order, with page_num still text.
            List_Item_book_UserBookMark list_item_db_mark = new List_Item_book_UserBookMark(id, Book_Id, DateTime, mark_title, book_title, page_num, mark_id);

            db_List.add(list_item_db_mark);

            cursor.moveToNext();
        }

        cursor.close();
        db.close();

        return db_List;

    }

    //get all data book_UserBookMark List
    public ArrayList get_db_AllList_book_UserBookMark() {

        ArrayList db_List = new ArrayList<>();

        SQLiteDatabase db = this.getReadableDatabase();

        // All bookmarks of all books, in no stated order.
        Cursor cursor = db.rawQuery("select * from book_UserBookMark ", null);

        cursor.moveToFirst();

        while (cursor.isAfterLast() == false) {

            String id = cursor.getString(cursor.getColumnIndex("id"));
            String Book_Id = cursor.getString(cursor.getColumnIndex("Book_Id"));
            String DateTime = cursor.getString(cursor.getColumnIndex("DateTime"));
            String mark_title = cursor.getString(cursor.getColumnIndex("mark_title"));
            String book_title = cursor.getString(cursor.getColumnIndex("book_title"));
            String page_num = cursor.getString(cursor.getColumnIndex("page_num"));
            String mark_id = cursor.getString(cursor.getColumnIndex("mark_id"));

            List_Item_book_UserBookMark list_item_db_mark = new List_Item_book_UserBookMark(id, Book_Id, DateTime, mark_title, book_title, page_num, mark_id);

            db_List.add(list_item_db_mark);

            cursor.moveToNext();
        }

        cursor.close();
        db.close();

        return db_List;

    }

    //Delete From List
    public Integer Deletebook_UserBookMark(String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        // The row id, not mark_id, picks the bookmark to remove; the count removed is returned.
        return db.delete("book_UserBookMark",
                "id = ?",
                new String[]{id});
    }


}
