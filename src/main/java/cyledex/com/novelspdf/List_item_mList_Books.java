/*
 * Record for one book shown in a book list. It holds the section, title, file name, description,
 * PDF link, writer, cover link, sizes, series and two download values as Strings, plus an int
 * viewType, and its accessors pass values straight through. Recycler_ViewAdapter_15Book reads
 * getViewType to choose a layout and only builds a row for type 1. On a tap it copies this
 * record's fields into static fields of Activity_Section.
 */
package cyledex.com.novelspdf;

public class List_item_mList_Books {
    public String id;
    public String Section_ID;
    public String Section;
    /**
     * The adapter puts this value on the row's title text.
     */
    public String Title;
    public String BookFileName;
    public String Info;
    public String Link_PDF;
    public String Writer;
    /**
     * The adapter hands this link to Picasso unchanged and shows a placeholder when it cannot be
     * loaded.
     */
    public String Photo_Link;
    public String BookSize;
    public String BookSize_TXT;
    public String Series;
    public String Real_Download;
    /**
     * The adapter copies Download into AS_Show and Real_Download into AS_Real_Download, so the two
     * values must not be swapped.
     */
    public String Download;

    public String getSeries() {
        return Series;
    }

    public void setSeries(String series) {
        this.Series = series;
    }

    public String getDownload() {
        return Download;
    }

    public void setDownload(String download) {
        this.Download = download;
    }



    public String getReal_Download() {
        return Real_Download;
    }

    public void setReal_Download(String download) {
        this.Real_Download = download;
    }

    public String getId() {
        return id;
    }
    public void setId(String id) {
        this.id = id;
    }
    public String getSection_ID() {
        return Section_ID;
    }
    public void setSection_ID(String id) { Section_ID = id; }
    public String getSection() {
        return Section;
    }
    public void setSection(String section) {
        this.Section = section;
    }
    public String getTitle() {
        return Title;
    }
    public void setTitle(String title) {
        this.Title = title;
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
    public void setInfo(String info) {
        this.Info = info;
    }
    public String getLink_PDF() {
        return Link_PDF;
    }
    public void setLink_PDF(String pdf) {
        this.Link_PDF = pdf;
    }
    public String getWriter() {
        return Writer;
    }
    public void setWriter(String Writer) {
        this.Writer = Writer;
    }


    public String getPhoto_Link() {
        return Photo_Link;
    }
    public void setPhoto_Link(String PhotoLink) {
        this.Photo_Link = PhotoLink;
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
     * Must be set to 1 for Recycler_ViewAdapter_15Book to create a row; the default is 0.
     */
    private int viewType;
    public int getViewType() {
        return viewType;
    }
    public void setViewType(int viewType) {
        this.viewType = viewType;
    }
}
