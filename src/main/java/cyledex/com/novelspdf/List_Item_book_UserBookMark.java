/*
 * Represents one bookmark. The constructor fills all seven fields at once, and the setters can
 * change any of them later. There is no no-argument constructor, so every instance must be built
 * with all seven values.
 */
package cyledex.com.novelspdf;

public class List_Item_book_UserBookMark {
    public String id;
    public String Book_Id;
    public String DateTime;
    public String mark_title;
    public String book_title;
    /**
     * page_num is a String, so a caller needing a page index must parse it. For example,
     * Integer.parseInt("12") gives 12, while a non-numeric value throws NumberFormatException.
     */
    public String page_num;
    public String mark_id;

    /**
     * The arguments are positional and all Strings, in the order id, Book_Id, DateTime,
     * mark_title, book_title, page_num, mark_id. Swapping two of them, such as mark_title and
     * book_title, still compiles.
     */
    public List_Item_book_UserBookMark(String id, String Book_Id, String DateTime, String mark_title, String book_title, String page_num, String mark_id) {
        this.id = id;
        this.Book_Id = Book_Id;
        this.DateTime = DateTime;
        this.mark_title = mark_title;
        this.book_title = book_title;
        this.page_num = page_num;
        this.mark_id = mark_id;
    }

    public String getId() {
        return id;
    }
    public void setId(String id) {
        this.id = id;
    }
    public String getBook_Id() {
        return Book_Id;
    }
    public void setBook_Id(String BookId) {
        this.Book_Id = BookId;
    }
    public String getDateTime() {
        return DateTime;
    }
    public void setDateTime(String DateTime) {
        this.DateTime = DateTime;
    }
    public String getMark_title() {
        return mark_title;
    }
    public void setMark_title(String mark_title) {
        this.mark_title = mark_title;
    }
    public String getBook_title() {
        return book_title;
    }
    public void setBook_title(String book_title) {
        this.book_title = book_title;
    }
    public String getPage_num() {
        return page_num;
    }
    public void setPage_num(String page_num) {
        this.page_num = page_num;
    }
    public String getMark_id() {
        return mark_id;
    }
    public void setMark_id(String mark_id) {
        this.mark_id = mark_id;
    }
}
