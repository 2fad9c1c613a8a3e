/*
 * Holds one section choice for a settings list: the section id SID, its title, and a boolean
 * selection flag that starts false and changes through setSelected.
 */
package cyledex.com.novelspdf;

public class List_SelectSection_ID_Setting {
    public String SID;
    public String Title_Section;
    public boolean isSelected;

    public String getSID() {
        return SID;
    }

    public void setSID(String SID) {
        this.SID = SID;
    }

    public String getTitle_Section() {
        return Title_Section;
    }

    public void setTitle_Section(String title_Section) {
        this.Title_Section = title_Section;
    }

    /**
     * The public field of the same name can also be read directly.
     */
    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
