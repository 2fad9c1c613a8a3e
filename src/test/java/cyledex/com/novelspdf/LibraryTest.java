/*
 * Checks the favourites and My Library lists, the profile's server book lists and the SQLite
 * helpers behind them. Most deletes are checked twice: in the open list, through its toast and
 * total, and again on a later visit. Profile and reading-now deletes are checked again through the
 * profile. That second check shows that the server copy went as well as the local row. Several
 * tests open the profile after changing local lists because that visit sends them to the server.
 * Later deletes then have a server copy to remove.
 */
package cyledex.com.novelspdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Favourites, My Library and the profile's server book lists. */
public class LibraryTest extends AppTest {

    /**
     * The holder is null for a position that is not laid out, so this throws for an unbound row.
     */
    private static View row(Activity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void favouriteIsListedAndDeletedHereAndOnTheServer() throws Exception {
        MainActivity main = startMain();
        logIn(main);
        Activity_Book_Details details = openFirstBook(main, 3);
        click(row(details, R.id.m_RecyclerView, 0), R.id.BTN_ADDFav);
        profile(main);   // sends the favourites to the server

        click(main, R.id.ly_FAV);
        Activity_Favorite favourites = next(main, Activity_Favorite.class);
        assertEquals("المفضلة", text(favourites, R.id.textView_TitleFAV));
        // One favourite gives a total of 1, listed by its title.
        assertEquals("الكتب : 1", text(favourites, R.id.textView_TotalBook));
        assertEquals("فوانيس الليل", text(row(favourites, R.id.FAV_RecyclerView, 0), R.id.Text_Title));

        click(row(favourites, R.id.FAV_RecyclerView, 0), R.id.BTN_Delete);
        // The delete waits for the account-deleted toast; the total drops to 0 and the home
        // favourites button then reports an empty list.
        waitFor(() -> "تمت حذف الكتاب من الحساب".equals(toast()));
        assertEquals("الكتب : 0", text(favourites, R.id.textView_TotalBook));
        click(main, R.id.ly_FAV);
        assertEquals("المفضلة فارغة", toast());

        // the profile opened afterwards loads its lists once
        Activity_User_Profile profile = profile(main);
        // The pause plus idle lets any repeated load finish, so a profile loading its lists twice
        // would show more than one row of view type 7.
        Thread.sleep(300);
        idle();
        assertEquals(1, profile.mList.stream().filter(item -> item.getViewType() == 7).count());
    }

    @Test
    public void databasesAreMadeAnewOnAnUpgrade() {
        DB_Sqlite_Favorite favourites = new DB_Sqlite_Favorite(RuntimeEnvironment.getApplication());
        // After onUpgrade from 1 to 2 the helper still works: one favourite inserted counts as 1
        // favourite and 0 My Library books.
        favourites.onUpgrade(favourites.getWritableDatabase(), 1, 2);
        assertTrue(favourites.Insert_Data_FAV("1", "1", "روايات عربية", "فوانيس الليل", "BookPDF_1.pdf", "", "", "", "", "", "", "", "0", "0"));
        assertEquals(1, favourites.GetTotalFAV());
        assertEquals(0, favourites.GetTotalMyBook());

        DB_Sqlite_All_Sections sections = new DB_Sqlite_All_Sections(RuntimeEnvironment.getApplication());
        // The sections cache, upgraded the same way, returns the 1 row inserted under section "3".
        sections.onUpgrade(sections.getWritableDatabase(), 1, 2);
        assertTrue(sections.Insert_Data_All_Sections("3", "9", "المحقق سامر", "", "", "", 0, "", "", ""));
        assertEquals(1, sections.get_db_List_All_Sections("3").size());
    }

    @Test
    public void favouriteFromASectionListKeepsItsSectionName() {
        MainActivity.mSection_Title = null;   // as on a fresh start
        MainActivity main = startMain();
        // The favourite is added from the section list, not from details, and must still carry the
        // section's name shown later on the details header.
        click(sectionBooks(main).findViewHolderForAdapterPosition(0).itemView, R.id.BTN_ADDFav);

        click(main, R.id.ly_FAV);
        Activity_Favorite favourites = next(main, Activity_Favorite.class);
        click(row(favourites, R.id.FAV_RecyclerView, 0), R.id.Section_CardView);
        Activity_Book_Details details = next(favourites, Activity_Book_Details.class);
        assertEquals("روايات بوليسية", text(row(details, R.id.m_RecyclerView, 0), R.id.Text_Section));
    }

    @Test
    public void favouriteDeleteThatTheServerMissesIsShown() {
        MainActivity main = startMain();
        logIn(main);
        click(sectionBooks(main).findViewHolderForAdapterPosition(0).itemView, R.id.BTN_ADDFav);
        click(main, R.id.ly_FAV);
        Activity_Favorite favourites = next(main, Activity_Favorite.class);
        // The backend stops after the list has opened, so the server delete fails with the error
        // toast, yet the local total still drops to 0.
        backend.stop();
        click(row(favourites, R.id.FAV_RecyclerView, 0), R.id.BTN_Delete);
        waitFor(() -> "حدث خطأ لم يتم الحذف".equals(toast()));
        assertEquals("الكتب : 0", text(favourites, R.id.textView_TotalBook));
    }

    @Test
    public void deletedBookLeavesMyLibraryForGood() throws Exception {
        MainActivity main = startMain();
        readDownloadedBook(main);
        click(main, R.id.ly_MyBook);
        Activity_Favorite library = next(main, Activity_Favorite.class);
        assertEquals("مكتبتي", text(library, R.id.textView_TitleFAV));

        // logged out, delete asks to log in
        click(row(library, R.id.FAV_RecyclerView, 0), R.id.BTN_Delete);
        // Logging in from that prompt, then visiting the profile, puts the book on the server so
        // the next delete has something to remove.
        logIn();
        profile(main);   // sends My Library to the server

        click(row(library, R.id.FAV_RecyclerView, 0), R.id.BTN_Delete);
        // Confirming the dialog removes the downloaded file by the time the click returns, before
        // the server result arrives.
        click(latestDialog(), R.id.BTN_Dialog_Delete_MyBook);
        assertFalse(bookFile().exists());
        waitFor(() -> "تمت حذف الكتاب من الحساب".equals(toast()));
        assertEquals("الكتب : 0", text(library, R.id.textView_TotalBook));

        // the book's details no longer put it back
        openFirstBook(main, 3);
        // Reopening the book's details, 3 rows, must not put it back, so My Library reports empty.
        click(main, R.id.ly_MyBook);
        assertEquals("مكتبتي فارغة", toast());
    }

    @Test
    public void readingNowListOfTheProfileDeletesItsBook() throws Exception {
        MainActivity main = startMain();
        logIn(main);
        Activity_ShowPDF reader = readDownloadedBook(main).get();
        // The page-number dialog of the reader has a reading-now button that adds the book to the
        // account's reading-now list.
        click(reader, R.id.BTN_Book_pageNum);
        click(latestDialog(), R.id.BTN_Dialog_ReadingNow);
        waitFor(() -> "تمت إضافة الكتاب في الحساب".equals(toast()));

        Activity_User_Profile profile = profile(main);
        RecyclerView rows = profile.findViewById(R.id.user_RecyclerView);
        // Picks the last profile row of view type 5, the reading-now list; if none were found, -1
        // would make findViewHolderForAdapterPosition return null and the click fail.
        int readingNow = -1;
        for (int i = 0; i < profile.mList.size(); i++)
            if (profile.mList.get(i).getViewType() == 5)
                readingNow = i;
        click(rows.findViewHolderForAdapterPosition(readingNow).itemView, R.id.TV_TitleSection);
        // The click records the list kind in the static TableType before the edit screen is taken.
        assertEquals("book_UserReadingNow", Activity_UserProfile_BookEdit.TableType);
        Activity_UserProfile_BookEdit list = next(profile, Activity_UserProfile_BookEdit.class);
        RecyclerView books = list.findViewById(R.id.FAV_RecyclerView);
        waitFor(() -> books.getAdapter().getItemCount() == 1);
        idle();
        assertEquals("أقرأ الآن", text(list, R.id.textView_TitleFAV));
        assertEquals("فوانيس الليل", text(row(list, R.id.FAV_RecyclerView, 0), R.id.Text_Title));

        // Deleting empties the list, shows a total of 0 and leaves
        // Activity_User_Profile.isEditProfile true.
        click(row(list, R.id.FAV_RecyclerView, 0), R.id.BTN_Delete);
        waitFor(() -> books.getAdapter().getItemCount() == 0);
        assertEquals("الكتب : 0", text(list, R.id.textView_TotalBook));
        assertTrue(Activity_User_Profile.isEditProfile);

        // gone on the server too
        click(rows.findViewHolderForAdapterPosition(readingNow).itemView, R.id.TV_TitleSection);
        // Reopening the list from the same profile row shows 0 books, loaded again from the
        // server.
        Activity_UserProfile_BookEdit again = next(profile, Activity_UserProfile_BookEdit.class);
        waitFor(() -> "الكتب : 0".equals(text(again, R.id.textView_TotalBook)));
    }
}
