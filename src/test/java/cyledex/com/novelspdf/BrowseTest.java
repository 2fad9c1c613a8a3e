/*
 * Checks the browsing screens against the AppTest backend: the search dialog, a section's book
 * list with its totals, badge, paging and offline cache, and the series and writers lists. The
 * screen that a click started is taken with next, and every list check goes through loaded. loaded
 * waits for an exact item count and then runs idle. A wrong count therefore shows up in waitFor
 * rather than in an assertEquals. Offline cases clear the active network through the shadow
 * ConnectivityManager, and failure cases stop the backend, so the tests check what the app shows
 * from its local cache.
 */
package cyledex.com.novelspdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Search, section books, series and writers. */
public class BrowseTest extends AppTest {

    /**
     * Waits for exactly count items, not at least count, so a list that loads too many also stalls
     * here; idle afterwards lets the RecyclerView bind rows so row() finds their view holders.
     */
    private static RecyclerView loaded(Activity activity, int listId, int count) {
        RecyclerView list = activity.findViewById(listId);
        waitFor(() -> list.getAdapter().getItemCount() == count);
        idle();
        return list;
    }

    /**
     * The holder is null for a position that is not laid out, which makes this throw a
     * NullPointerException rather than return null.
     */
    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void searchByTitleAndWriterWithTheSortChoiceSaved() {
        MainActivity main = startMain();
        click(main, R.id.ly_Search);
        Dialog search = latestDialog();
        EditText word = search.findViewById(R.id.txt_D_Search);

        // A single letter is refused with a toast and no activity starts, since a search needs two
        // letters or more.
        word.setText("ف");
        click(search, R.id.BTN_Send_Search);
        assertEquals("كلمة البحث حرفين أو أكثر", toast());
        assertNull(shadowOf(main).getNextStartedActivity());

        ((RadioButton) search.findViewById(R.id.RadioBTN_New)).setChecked(true);
        // Checking the newest option stores 2 under "Sorting" in shared_Setting at once, before
        // any search is sent.
        assertEquals(2, MainActivity.shared_Setting.getInt("Sorting", 0));
        word.setText("فوانيس");
        click(search, R.id.BTN_Send_Search);
        Activity_Section found = next(main, Activity_Section.class);
        RecyclerView books = loaded(found, R.id.s_RecyclerView, 2);
        // With the newest-first choice saved, this title is the one placed first among the 2
        // matches.
        assertEquals("فوانيس الفجر", text(row(books, 0), R.id.Text_Title));

        ((RadioButton) search.findViewById(R.id.RadioBTN_Writer)).setChecked(true);
        // The dialog stays open between searches; after switching to the writer option the word
        // matches writer names, again giving 2 books.
        word.setText("هنري");
        click(search, R.id.BTN_Send_Search);
        loaded(next(main, Activity_Section.class), R.id.s_RecyclerView, 2);
    }

    @Test
    public void sectionCardListsItsBooksWithTotalsBadgeFavouritesAndTheAdCounter() {
        MainActivity main = startMain();
        RecyclerView home = main.findViewById(R.id.m_RecyclerView);
        // Home row 3 is the third section (row 0 is the user panel), the one with the four books
        // checked below.
        click(row(home, 3), R.id.CardView_main);
        Activity_Section section = next(main, Activity_Section.class);
        RecyclerView books = loaded(section, R.id.s_RecyclerView, 4);

        // On the first visit all 4 books count as new, so the badge is attached and shows 4; with
        // fewer than 99 books the page strip is not in the layout.
        assertEquals("الكتب : 4", text(section, R.id.textView_TotalBook));
        View badge = section.findViewById(R.id.textView_New_Books);
        assertNotNull(badge.getParent());
        assertEquals("4", text(badge, R.id.textView_New_Books));
        assertTrue(text(row(books, 0), R.id.Text_Title).startsWith("المحقق سامر والرسالة"));
        assertNull(section.findViewById(R.id.ly_RecyclerViewPage));

        click(row(books, 0), R.id.BTN_ADDFav);
        assertEquals("تم الاضافة في المفضلة", toast());

        click(row(books, 0), R.id.Section_CardView);
        // Opening a book raises Show_Rewarded_AdsCount in shared_get from 0 to 1 and records the
        // chosen id, 9, in the static AS_Book_Id.
        assertEquals(1, MainActivity.shared_get.getInt("Show_Rewarded_AdsCount", 0));
        next(section, Activity_Book_Details.class);
        assertEquals("9", Activity_Section.AS_Book_Id);

        // the same book again, from a new visit: refused
        click(row(home, 3), R.id.CardView_main);
        // On a second visit no book is new, so the badge view is missing from the layout and the
        // favourite already added is refused.
        Activity_Section again = next(main, Activity_Section.class);
        RecyclerView same = loaded(again, R.id.s_RecyclerView, 4);
        assertNull(again.findViewById(R.id.textView_New_Books));
        click(row(same, 0), R.id.BTN_ADDFav);
        assertEquals("الكتاب موجود في المفضلة", toast());
    }

    @Test
    public void aSectionOf99BooksOrMoreGetsPagesFromTheSectionsMenu() {
        // 100 extra book records with ids 100 to 199 raise the third section from 4 books to 104,
        // enough to need pages.
        List<String> extra = new ArrayList<>();
        for (int id = 100; id < 200; id++)
            extra.add("book|" + id + "|3|قصة قصيرة " + id + "||ليلى منصور|book_c.pdf|cover_red.png|1|0|0|0|قصة");
        backend.load(extra);
        MainActivity main = startMain();
        click(main, R.id.ly_Sections);
        Activity_All_Section_menu menu = next(main, Activity_All_Section_menu.class);
        RecyclerView sections = loaded(menu, R.id.s_RecyclerView, 3);
        click(row(sections, 2), R.id.CardView_Section_menu);

        Activity_Section section = next(menu, Activity_Section.class);
        // The first page holds 99 books and the pages list has 2 entries; page 2 holds the
        // remaining 5, since 99 + 5 = 104.
        loaded(section, R.id.s_RecyclerView, 99);
        assertEquals(View.VISIBLE, section.findViewById(R.id.ly_RecyclerViewPage).getVisibility());
        RecyclerView pages = loaded(section, R.id.pages_RecyclerView, 2);
        click(row(pages, 1), R.id.TV_list_dialog);
        loaded(section, R.id.s_RecyclerView, 5);
    }

    @Test
    public void offlineSectionShowsItsCachedBooksAfterASearchAndOpensTheRightOne() {
        // The section visit and then a title search both run online first, so the offline visit
        // must show the section's own 4 books, not the 2 search results that came last.
        MainActivity main = startMain();
        RecyclerView home = main.findViewById(R.id.m_RecyclerView);
        click(row(home, 3), R.id.CardView_main);
        loaded(next(main, Activity_Section.class), R.id.s_RecyclerView, 4);
        click(main, R.id.ly_Search);
        ((EditText) latestDialog().findViewById(R.id.txt_D_Search)).setText("فوانيس");
        click(latestDialog(), R.id.BTN_Send_Search);
        loaded(next(main, Activity_Section.class), R.id.s_RecyclerView, 2);

        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the section is built from its cached rows.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        click(row(home, 3), R.id.CardView_main);
        Activity_Section offline = next(main, Activity_Section.class);
        RecyclerView books = loaded(offline, R.id.s_RecyclerView, 4);
        assertTrue(text(row(books, 0), R.id.Text_Title).startsWith("المحقق سامر والرسالة"));
        // Opening a cached book must set both the id and the full title of that same book, not of
        // another cached one.
        click(row(books, 0), R.id.Section_CardView);
        assertEquals("9", Activity_Section.AS_Book_Id);
        assertEquals("المحقق سامر والرسالة المفقودة", Activity_Section.AS_Title);
    }

    @Test
    public void seriesListOpensTheBooksOfASeries() {
        MainActivity main = startMain();
        click(main, R.id.ly_ShaneBook);
        Activity_Series_List series = next(main, Activity_Series_List.class);
        RecyclerView list = loaded(series, R.id.s_RecyclerView, 3);
        // Row 1 is a series of 3 books, and opening it lists exactly those 3.
        assertEquals("ثلاثية الشتاء", text(row(list, 1), R.id.TV_TitleSeries));
        assertEquals("3", text(row(list, 1), R.id.Text_TotalBooks));

        click(row(list, 1), R.id.CardView_Series);
        Activity_Section books = next(series, Activity_Section.class);
        loaded(books, R.id.s_RecyclerView, 3);
    }

    @Test
    public void writersOpenTheirDetailsOrAWriterSearch() {
        MainActivity main = startMain();
        click(main, R.id.ly_Writers);
        Activity_Writers writers = next(main, Activity_Writers.class);
        RecyclerView list = loaded(writers, R.id.s_RecyclerView, 4);
        assertEquals("سليم الراوي", text(row(list, 0), R.id.TV_WriterName));

        // The first writer opens a details screen with a header row and a row holding 3 of the
        // writer's books.
        click(row(list, 0), R.id.CardView_Series);
        Activity_Writers_Details details = next(writers, Activity_Writers_Details.class);
        RecyclerView rows = loaded(details, R.id.m_RecyclerView, 2);
        assertEquals("سليم الراوي", text(row(rows, 0), R.id.Text_Writer_name));
        RecyclerView books = row(rows, 1).findViewById(R.id.SimilarBook_RecyclerView);
        assertEquals(3, books.getAdapter().getItemCount());

        // The third writer opens a section screen instead, with SearchType set to "SearchWriters"
        // and 2 books listed.
        click(row(list, 2), R.id.CardView_Series);
        Activity_Section search = next(writers, Activity_Section.class);
        assertEquals("SearchWriters", MainActivity.SearchType);
        loaded(search, R.id.s_RecyclerView, 2);
    }

    @Test
    public void failedLoadsAreShownAndASectionFallsBackToItsCachedBooks() {
        MainActivity main = startMain();
        RecyclerView cached = sectionBooks(main);
        // a recycled row shows the add button again for its new book
        RecyclerView.ViewHolder recycled = cached.findViewHolderForAdapterPosition(0);
        // After the add tap, binding the same holder to position 1 must leave its add button
        // enabled for the new book rather than carry over the state of the first.
        click(recycled.itemView, R.id.BTN_ADDFav);
        cached.getAdapter().bindViewHolder(recycled, 1);
        assertTrue(recycled.itemView.findViewById(R.id.BTN_ADDFav).isEnabled());

        click(main, R.id.ly_Writers);
        Activity_Writers writers = next(main, Activity_Writers.class);
        RecyclerView list = loaded(writers, R.id.s_RecyclerView, 4);
        // The writers list is loaded before the backend stops, so only the details request fails.
        backend.stop();
        click(row(list, 0), R.id.CardView_Series);
        Activity_Writers_Details details = next(writers, Activity_Writers_Details.class);
        waitForTryAgain();
        assertNull(details.findViewById(R.id.ly_progress));

        click(main, R.id.ly_ShaneBook);
        Activity_Series_List series = next(main, Activity_Series_List.class);
        waitForTryAgain();
        assertNull(series.findViewById(R.id.ly_progress));

        // The section load fails too, yet after the try-again prompt the list fills with the 4
        // books cached on the earlier visit.
        click(row(main.findViewById(R.id.m_RecyclerView), 3), R.id.CardView_main);
        Activity_Section section = next(main, Activity_Section.class);
        waitForTryAgain();
        RecyclerView books = loaded(section, R.id.s_RecyclerView, 4);
        assertTrue(text(row(books, 0), R.id.Text_Title).startsWith("المحقق سامر والرسالة"));
    }
}
