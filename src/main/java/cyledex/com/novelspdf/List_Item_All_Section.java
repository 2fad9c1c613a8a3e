/*
 * Holds one section entry: four private String fields, two private int counts and an info text,
 * each reached through a getter and setter that only return or assign it, plus a view type.
 */
package cyledex.com.novelspdf;

public class List_Item_All_Section {

    private String id;
    private String Title_Section;
    private String Section_ID;
    private String Photo_Link;
    /**
     * The counts are primitive ints, so an unset count reads as 0 rather than null.
     */
    private int Total_Books;
    private int Total_Download;
    private String Info;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle_Section() {
        return Title_Section;
    }

    public void setTitle_Section(String title_Section) {
        // The parameter name differs from the field only in case, so the bare name is the field.
        Title_Section = title_Section;
    }

    public String getSection_ID() {
        return Section_ID;
    }

    public void setSection_ID(String section_ID) {
        Section_ID = section_ID;
    }

    public String getPhoto_Link() {
        return Photo_Link;
    }

    public void setPhoto_Link(String photo_Link) {
        Photo_Link = photo_Link;
    }

    public int getTotal_Books() {
        return Total_Books;
    }

    public void setTotal_Books(int total_Books) {
        Total_Books = total_Books;
    }

    public int getTotal_Download() {
        return Total_Download;
    }

    public void setTotal_Download(int total_Download) {
        Total_Download = total_Download;
    }

    /**
     * Also defaults to 0 until setViewType is called.
     */
    private int viewType;
    public int getViewType() {
        return viewType;
    }
    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public String getInfo() {
        return Info;
    }

    public void setInfo(String info) {
        Info = info;
    }
}
