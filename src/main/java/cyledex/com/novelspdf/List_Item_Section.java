/*
 * Plain record for one book entry in a section listing. Every value is a public String that its
 * getter and setter read or write directly, with no checks, copies or conversions, so empty or
 * null values pass through unchanged. The private viewType int travels with the record so a list
 * adapter can pick a row layout from it.
 */
package cyledex.com.novelspdf;

public class List_Item_Section {
    public String id;
    public String Series;
    public String Section_ID;
    public String Section;

    public String getId() {
        return id;
    }
    public void setId(String id) {
        this.id = id;
    }
    public String getSeries() {
        return Series;
    }
    public void setSeries(String Series) {
        this.Series = Series;
    }
    /**
     * Title and the fields read by the accessors below are declared further down the class; Java
     * lets a method use a field declared after it.
     */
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
        // No this is needed here because the parameter link differs from the field Link in case,
        // and Java names are case-sensitive.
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
    public String Title;
    public String Link;
    public String Info;
    public String Photo_Link;
    public String BookSize;
    public String BookSize_TXT;
    public String Writer;
    public String Download;
    public String Real_Download;

    /**
     * Stays at Java's int default of 0 until setViewType is called.
     */
    private int viewType;

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }
}
