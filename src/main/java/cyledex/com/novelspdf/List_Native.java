/*
 * Minimal list record holding a single test_info String and an int viewType, which is 0 until
 * setViewType is called.
 */
package cyledex.com.novelspdf;

public class List_Native {
    public String test_info;
    public String getTest_info() {
        return test_info;
    }
    public void setTest_info(String test_info) {
        this.test_info = test_info;
    }

    private int viewType;

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }
}
