/*
 * Holds one favourite book with the same fifteen String fields as List_item_db_SaveFavorite, with
 * Book_Id spelled with a capital B. Unlike that record, it uses the default no-argument
 * constructor and is filled through setters. It also carries an int ViewType for choosing a row
 * layout.
 */
package cyledex.com.novelspdf;

public class List_item_mList_SaveFavorite{
    public String id;
    public String Book_Id;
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
    /**
     * DateTime is plain text, so ordering favourites by it is a string comparison. Whether that
     * matches time order depends on the format stored.
     */
    public String DateTime;
    public String Real_Download;
    /**
     * Show is a String, not a boolean, so callers compare its text.
     */
    public String Show;

    /**
     * Reads ViewType, declared just below. Unlike the other list records in this package, that
     * field is public, so it can also be set without setViewType.
     */
    public int getViewType() {
        return ViewType;
    }

    public void setViewType(int viewType) {
        ViewType = viewType;
    }

    public int ViewType;

    public String getId() {
        return id;
    }
    public void setId(String id) {
        this.id = id;
    }
    public String getBook_Id() {
        return Book_Id;
    }
    /**
     * Writes Book_Id only; id has its own setter.
     */
    public void setBook_Id(String Book_Id) {
        this.Book_Id = Book_Id;
    }
    public String getSID() {
        return SID;
    }
    public void setSID(String SID) {
        this.SID = SID;
    }
    public String getTitle_Section() {
        return Title_Section;
    }
    public void setTitle_Section(String Title_Section) {
        this.Title_Section = Title_Section;
    }
    public String getTitle_Book() {
        return Title_Book;
    }
    public void setTitle_Book(String Title_Book) {
        this.Title_Book = Title_Book;
    }
    public String getBookFileName() {
        return BookFileName;
    }
    public void setBookFileName(String BookFileName) {
        this.BookFileName = BookFileName;
    }
    public String getInfo() {
        return Info;
    }
    public void setInfo(String Info) {
        this.Info = Info;
    }
    public String getLink_PDF() {
        return Link_PDF;
    }
    /**
     * The link is stored as given; nothing here checks that it is a URL.
     */
    public void setLink_PDF(String Link_PDF) { this.Link_PDF = Link_PDF; }
    public String getWriter() {
        return Writer;
    }
    public void setWriter(String Writer) {
        this.Writer = Writer;
    }
    public String getPhoto_Link() {
        return Photo_Link;
    }
    public void setPhoto_Link(String Photo_Link) {
        this.Photo_Link = Photo_Link;
    }
    public String getBookSize() {
        return BookSize;
    }
    public void setBookSize(String BookSize) {
        this.BookSize = BookSize;
    }
    public String getBookSize_TXT() {
        return BookSize_TXT;
    }
    public void setBookSize_TXT(String BookSize_TXT) {
        this.BookSize_TXT = BookSize_TXT;
    }
    public String getDateTime() {
        return DateTime;
    }
    public void setDateTime(String DateTime) {
        this.DateTime = DateTime;
    }
    public String getReal_Download() {
        return Real_Download;
    }
    public void setReal_Download(String Real_Download) {
        this.Real_Download = Real_Download;
    }
    public String getShow() {
        return Show;
    }
    public void setShow(String Show) {
        this.Show = Show;
    }
}
