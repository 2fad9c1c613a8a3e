/*
 * Record for one book row, filled in a single constructor call with eleven values and read or
 * changed afterwards through plain accessors. It keeps id, SID and online_id as three separate
 * values, and nothing here relates them. Total_Download is the only int field; everything else,
 * including both sizes, is a String.
 */
package cyledex.com.novelspdf;

public class List_item_db_All_Sections {
    public String id;
    public String SID;
    public String online_id;
    public String Title_Section;
    public String Info;
    public String Link_PDF;
    public String Writer;
    /**
     * As an int it tops out at 2,147,483,647, and adding one past that wraps to a negative number.
     */
    public int Total_Download;
    public String Photo_Link;
    public String BookSize;
    public String BookSize_TXT;

    /**
     * The eleven arguments are positional: id, SID, online_id, Title_Section, Info, Link_PDF,
     * Writer, Total_Download, Photo_Link, BookSize, BookSize_TXT. Ten of them are Strings, so
     * swapping two still compiles and silently stores them in the wrong fields.
     */
    public List_item_db_All_Sections(String id, String SID, String online_id, String Title_Section, String Info, String Link_PDF, String Writer, int Total_Download, String Photo_Link, String BookSize, String BookSize_TXT) {
        this.id = id;
        this.SID = SID;
        this.online_id = online_id;
        this.Title_Section = Title_Section;
        this.Info = Info;
        this.Link_PDF = Link_PDF;
        this.Writer = Writer;
        this.Total_Download = Total_Download;
        this.Photo_Link = Photo_Link;
        this.BookSize = BookSize;
        this.BookSize_TXT = BookSize_TXT;
    }

    public String getId() {
        return id;
    }
    public void setId(String id) {
        this.id = id;
    }
    public String getSID() {
        return SID;
    }
    public void setSID(String SID) {
        this.SID = SID;
    }
    public String getOnline_id() {
        return online_id;
    }
    public void setOnline_id(String online_id) {
        this.online_id = online_id;
    }
    public String getTitle_Section() {
        return Title_Section;
    }
    public void setTitle_Section(String Title_Section) {
        this.Title_Section = Title_Section;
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
    public void setLink_PDF(String Link_PDF) {
        this.Link_PDF = Link_PDF;
    }
    public String getWriter() {
        return Writer;
    }
    public void setWriter(String Writer) {
        this.Writer = Writer;
    }
    public int getTotal_Download() {
        return Total_Download;
    }
    /**
     * No bound is checked, so a negative count is stored as given.
     */
    public void setTotal_Download(int Total_Download) {
        this.Total_Download = Total_Download;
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
}
