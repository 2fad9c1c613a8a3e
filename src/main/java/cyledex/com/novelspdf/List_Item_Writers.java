/*
 * Holds one writer's list entry: the name, info text, book count, total downloads and photo link
 * as Strings, plus an int viewType for choosing a row layout. The accessors copy nothing and check
 * nothing.
 */
package cyledex.com.novelspdf;

public class List_Item_Writers {
    public String Writer;
    public String writers_info;
    /**
     * The book count and download total stay Strings, so sorting them as text puts "10" before
     * "9".
     */
    public String WriterBookCount;
    public String TotalDownload;
    public String Photo_Link;


    public String getWriters_info() {
        return writers_info;
    }
    public void setWriters_info(String writers_info) {
        this.writers_info = writers_info;
    }

    public String getWriter() {
        return Writer;
    }
    public void setWriter(String Writer) {
        this.Writer = Writer;
    }
    public String getWriterBookCount() {
        return WriterBookCount;
    }
    public void setWriterBookCount(String WriterBookCount) {
        this.WriterBookCount = WriterBookCount;
    }
    public String getTotalDownload() {
        return TotalDownload;
    }
    public void setTotalDownload(String TotalDownload) {
        this.TotalDownload = TotalDownload;
    }
    public String getPhoto_Link() {
        return Photo_Link;
    }
    public void setPhoto_Link(String link) {
        this.Photo_Link = link;
    }

    /**
     * 0 until setViewType is called.
     */
    private int viewType;

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }
}
