/*
 * Holds one series entry for a list: its id, name, cover link, book count and two download totals.
 * All of these are kept as the Strings they were given, so a caller must parse any number before
 * doing arithmetic. The getters and setters pass values straight through, and viewType lets an
 * adapter choose a row layout.
 */
package cyledex.com.novelspdf;

public class List_Item_Series {
    public String Photo_Link;
    public String Series;
    public String SeriesBookCount;
    public String TotalDownload;
    public String TotalRDownload;
    public String id;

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
    public String getSeriesBookCount() {
        return SeriesBookCount;
    }
    public void setSeriesBookCount(String SeriesBookCount) {
        this.SeriesBookCount = SeriesBookCount;
    }
    public String getTotalDownload() {
        return TotalDownload;
    }
    public void setTotalDownload(String TotalDownload) {
        this.TotalDownload = TotalDownload;
    }
    public String getTotalRDownload() {
        return TotalRDownload;
    }
    public void setTotalRDownload(String TotalRDownload) {
        this.TotalRDownload = TotalRDownload;
    }
    public String getPhoto_Link() {
        return Photo_Link;
    }
    public void setPhoto_Link(String link) {
        this.Photo_Link = link;
    }

    /**
     * Defaults to 0 until setViewType is called.
     */
    private int viewType;

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }
}
