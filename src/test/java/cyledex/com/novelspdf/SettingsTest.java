/*
 * Robolectric tests of the settings screen opened from the main screen. Each choice must be
 * written to shared_Setting, or to SavePDFPage for reading orientation. Going back home must then
 * reload the home list to match the new sort, count and section filter. The home checks use
 * waitFor because that reload comes through the backend.
 */
package cyledex.com.novelspdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import java.util.Set;

public class SettingsTest extends AppTest {

    private static Activity_Setting settings(MainActivity main) {
        click(main, R.id.ly_Setting);
        return next(main, Activity_Setting.class);
    }

    @Test
    public void eachSettingIsSavedAndTheHomeListReloads() {
        MainActivity main = startMain();
        Activity_Setting settings = settings(main);
        // Ten books per section is the preselected count.
        assertTrue(((RadioButton) settings.findViewById(R.id.RadioBTN_10)).isChecked());

        click(settings, R.id.RadioBTN_New);
        click(settings, R.id.RadioBTN_5);
        click(settings, R.id.RadioBTN_FirstComment);
        click(settings, R.id.RadioBTN_Hor);
        ((Switch) settings.findViewById(R.id.switch_ShowTimeReading)).setChecked(false);
        ((Switch) settings.findViewById(R.id.switch_SaveShowBook)).setChecked(false);

        // Newest-first is stored as Sorting 2, and 5 books per section as BookCountMainPage 5.
        assertEquals(2, MainActivity.shared_Setting.getInt("Sorting", 0));
        assertEquals(5, MainActivity.shared_Setting.getInt("BookCountMainPage", 0));
        assertEquals("DESC", MainActivity.shared_Setting.getString("SortingComment", ""));
        assertTrue(settings.getSharedPreferences("SavePDFPage", Context.MODE_PRIVATE).getBoolean("swipeHorizontal", false));
        assertFalse(MainActivity.shared_Setting.getBoolean("ShowTimeReading", true));
        assertFalse(MainActivity.shared_Setting.getBoolean("SaveShowBook", true));
        // When the switch is turned off, its label must change to the not-enabled text.
        assertEquals("غير مفعل", ((Switch) settings.findViewById(R.id.switch_SaveShowBook)).getText().toString());

        // back home: reloaded newest first, with as many books per section as chosen
        backToMain();
        RecyclerView home = main.findViewById(R.id.m_RecyclerView);
        // Waits until the home list shows 5 rows and 12 books are loaded. The first book must then
        // be id 4 under newest-first, and exactly one item may have view type 0.
        waitFor(() -> home.getAdapter().getItemCount() == 5 && main.mList15Books.size() == 12);
        assertEquals("4", main.mList15Books.get(0).getId());
        assertEquals(1, main.mList.stream().filter(item -> item.getViewType() == 0).count());
    }

    @Test
    public void sectionFilterShowsOnlyTheChosenSectionsAndRefusesNone() {
        MainActivity main = startMain();
        Activity_Setting settings = settings(main);
        click(settings, R.id.btn_Section_ID);
        Dialog filter = latestDialog();
        ListView sections = filter.findViewById(R.id.list_Section_ID);
        assertEquals(3, sections.getAdapter().getCount());

        // Clearing every section and pressing OK must raise an alert asking for at least one
        // section and keep the filter dialog open.
        click(filter, R.id.BTN_Dialog_ClearAll);
        click(filter, R.id.BTN_Dialog_OK);
        assertTrue(((TextView) latestDialog().findViewById(android.R.id.message)).getText().toString().contains("قسم واحد"));
        assertTrue(filter.isShowing());

        // Picking list position 1 alone must store the set {"2"} and close the dialog.
        sections.performItemClick(null, 1, 1);
        click(filter, R.id.BTN_Dialog_OK);
        assertFalse(filter.isShowing());
        assertEquals(Set.of("2"), MainActivity.shared_Setting.getStringSet("Section_ID_List", null));

        backToMain();
        RecyclerView home = main.findViewById(R.id.m_RecyclerView);
        // Home must settle at 3 rows with type 2 at position 2; idle() then lets the layout run,
        // so the view holder at position 1 exists and shows the chosen section's title.
        waitFor(() -> home.getAdapter().getItemCount() == 3 && home.getAdapter().getItemViewType(2) == 2);
        idle();
        assertEquals("روايات عالمية مترجمة", text(home.findViewHolderForAdapterPosition(1).itemView, R.id.TV_TitleSection));
    }
}
