/*
 * Represents one user note on a book. The constructor fills all five fields positionally, in the
 * order id, Book_Id, DateTime, noteTXT, note_id, and plain setters allow later changes. There is
 * no no-argument constructor.
 */
package cyledex.com.novelspdf;

public class List_item_book_UserNote {
    public String id;
    public String Book_Id;
    /**
     * DateTime is stored as the text it was given, and no format is enforced here. Comparing two
     * values is therefore a string comparison.
     */
    public String DateTime;
    public String noteTXT;
    public String note_id;

    public List_item_book_UserNote(String id, String Book_Id, String DateTime, String noteTXT, String note_id) {
        this.id = id;
        this.Book_Id = Book_Id;
        this.DateTime = DateTime;
        this.noteTXT = noteTXT;
        this.note_id = note_id;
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
    public String getNoteTXT() {
        return noteTXT;
    }
    public void setNoteTXT(String noteTXT) {
        this.noteTXT = noteTXT;
    }
    public String getNote_id() {
        return note_id;
    }
    public void setNote_id(String note_id) {
        this.note_id = note_id;
    }
}
