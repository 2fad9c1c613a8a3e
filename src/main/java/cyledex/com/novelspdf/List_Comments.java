/*
 * Holds one comment record as eight public String fields, each with a getter and setter that only
 * return or assign it, plus a private int view type. Because the String fields are public, code
 * can also read or write them without the accessors.
 */
package cyledex.com.novelspdf;

public class List_Comments {
    public String id;
    public String User_key;
    public String User_name;
    public String Avatar;
    public String Book_Id;
    public String Comment_Text;
    public String DateTime;
    public String Comment_id_Repaly;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUser_key() {
        return User_key;
    }

    public void setUser_key(String user_key) {
        // The parameter differs from the field only in case, so the bare name on the left is the
        // field.
        User_key = user_key;
    }

    public String getUser_name() {
        return User_name;
    }

    public void setUser_name(String user_name) {
        User_name = user_name;
    }

    public String getAvatar() {
        return Avatar;
    }

    public void setAvatar(String avatar) {
        Avatar = avatar;
    }

    public String getBook_Id() {
        return Book_Id;
    }

    public void setBook_Id(String book_Id) {
        Book_Id = book_Id;
    }

    public String getComment_Text() {
        return Comment_Text;
    }

    public void setComment_Text(String comment_Text) {
        Comment_Text = comment_Text;
    }

    public String getDateTime() {
        return DateTime;
    }

    public void setDateTime(String dateTime) {
        DateTime = dateTime;
    }

    public String getComment_id_Repaly() {
        return Comment_id_Repaly;
    }

    public void setComment_id_Repaly(String comment_id_Repaly) {
        Comment_id_Repaly = comment_id_Repaly;
    }

    /**
     * Private, unlike the fields above, so it is reached only through its accessors; it stays 0
     * until setViewType is called.
     */
    private int viewType;
    public int getViewType() {
        return viewType;
    }
    public void setViewType(int viewType) {
        this.viewType = viewType;
    }
}
