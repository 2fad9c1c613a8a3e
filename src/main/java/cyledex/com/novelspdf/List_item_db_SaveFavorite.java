/*
 * Holds one favourite book as fifteen public String fields, all filled by the single constructor.
 * The class has no accessors, so other code reads and writes the fields directly.
 */
package cyledex.com.novelspdf;

public class List_item_db_SaveFavorite {
    public String id;
    public String book_Id;
    public String SID;
    public String Title_Section;
    public String Title_Book;
    public String BookFileName;
    public String Info;
    public String Link_PDF;
    public String Writer;
    public String Photo_Link;
    public String BookSize;
    public String BookSize_TXT;
    public String DateTime;
    public String Real_Download;
    public String Show;

    /**
     * The parameter Book_ID lands in the field book_Id. Its lower-case b differs from the Book_Id
     * spelling in List_item_mList_SaveFavorite, so copying between the two records must map the
     * names by hand.
     */
    public List_item_db_SaveFavorite(String id, String Book_ID, String SID, String Title_Section, String Title_Book, String BookFileName, String Info, String Link_PDF, String Writer, String Photo_Link, String BookSize, String BookSize_TXT, String DateTime, String Real_Download, String Show) {
        this.id = id;
        this.book_Id = Book_ID;
        this.SID = SID;
        this.Title_Section = Title_Section;
        this.Title_Book = Title_Book;
        this.BookFileName = BookFileName;
        this.Info = Info;
        this.Link_PDF = Link_PDF;
        this.Writer = Writer;
        this.Photo_Link = Photo_Link;
        this.BookSize = BookSize;
        this.BookSize_TXT = BookSize_TXT;
        this.DateTime = DateTime;
        this.Real_Download = Real_Download;
        this.Show = Show;
    }

}
