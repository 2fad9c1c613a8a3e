/*
 * Record for one book row on a user profile edit list. It carries both id and Book_Id, plus the
 * book's series, title, description, link, section, sizes, writer and download values. Every field
 * except viewType is a public String, read and written through plain accessors with no validation,
 * so empty or null values pass through unchanged.
 */
package cyledex.com.novelspdf;

public class List_Item_UserProfileBookEdit {
    /**
     * id and Book_Id are kept apart: setId writes only id and setBook_Id writes only Book_Id.
     */
    public String id;
    public String Book_Id;
    public String Series;
    public String Title;
    public String Info;
    public String Link;
    public String Section_ID;
    public String Section;
    public String Download;
    public String Real_Download;
    public String Photo_Link;
    /**
     * BookSize and BookSize_TXT are two separate strings. Nothing here derives one from the other,
     * so each must be set on its own.
     */
    public String BookSize;
    public String BookSize_TXT;
    public String Writer;

    public String getId() {
        return id;
    }
    public void setId(String id) {
        this.id = id;
    }
    public String getBook_Id() {
        return Book_Id;
    }
    public void setBook_Id(String id) {
        this.Book_Id = id;
    }
    public String getSeries() {
        return Series;
    }
    public void setSeries(String Series) {
        this.Series = Series;
    }
    public String getTitle() {
        return Title;
    }
    public void setTitle(String title) {
        this.Title = title;
    }
    public String getInfo() {
        return Info;
    }
    public void setInfo(String info) {
        this.Info = info;
    }
    public String getLink() {
        return Link;
    }
    public void setLink(String link) {
        // The assignment reaches the field without this because the parameter name link differs
        // from Link in case.
        Link = link;
    }
    public String getWriter() {
        return Writer;
    }
    public void setWriter(String writer) { Writer = writer; }
    public String getSection() {
        return Section;
    }
    public void setSection(String section) { Section = section; }
    public String getSection_ID() {
        return Section_ID;
    }
    public void setSection_ID(String id) { Section_ID = id; }
    public String getDownload() {
        return Download;
    }
    public void setDownload(String download) { Download = download; }
    public String getReal_Download() {
        return Real_Download;
    }
    public void setReal_Download(String download) { Real_Download = download; }
    public String getPhoto_Link() {
        return Photo_Link;
    }
    public void setPhoto_Link(String link) {
        this.Photo_Link = link;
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

    /**
     * Starts at 0, Java's int default, until setViewType runs.
     */
    private int viewType;

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }
}
