/*
 * Robolectric tests of the PDF reader that opens from a book's details screen. They cover paid and
 * failed downloads, the purchase offer at zero balance, the reading clock, page moves and
 * orientation, the account reading lists, and bookmarks and notes. Each test starts the app
 * against AppTest's backend, drives screens by view id and checks toasts, dialogs, MainActivity's
 * static fields and shared preferences. Network results are awaited with waitFor, and time-driven
 * behaviour is advanced by idling the Robolectric main looper.
 */
package cyledex.com.novelspdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.barteksc.pdfviewer.PDFView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.time.LocalDate;

public class ReaderTest extends AppTest {

    /**
     * getCurrentPage on this view is zero-based, so list position 2 and page 2 both mean the third
     * page.
     */
    private static PDFView pdf(Activity_ShowPDF reader) {
        return reader.findViewById(R.id.pdfView);
    }

    @Test
    public void downloadLowersTheBalanceCountsTheDownloadAndOpensTheBook() {
        MainActivity main = startMain();
        logIn(main);
        // Logging in gives a balance of 3, and one paid download must bring the stored balance
        // down to 2.
        assertEquals(3, MainActivity.Local_PayBooksBalance);
        Activity_Book_Details details = openFirstBook(main, 3);
        read(details);
        Activity_ShowPDF reader = next(details, Activity_ShowPDF.class);

        Dialog download = latestDialog();
        // Only "KB" is looked for in the dialog text, so the check holds whatever the file's exact
        // size.
        assertTrue(((android.widget.TextView) download.findViewById(R.id.TV_Dialog_TXT)).getText().toString().contains("KB"));
        click(download, R.id.BTN_Dialog_Download);
        // The reader finishes once the download ends, so waiting on isFinishing is the point at
        // which the file and the balance can be checked.
        waitFor(reader::isFinishing);
        assertTrue(bookFile().length() > 0);
        assertEquals(2, MainActivity.shared_get.getInt("PayBooksBalance", 0));

        // The downloaded book opens in a second reader activity, which is started from the first
        // one.
        Activity_ShowPDF opened = next(reader, Activity_ShowPDF.class);
        assertEquals(View.VISIBLE, opened.findViewById(R.id.BTN_Setting).getVisibility());
        assertEquals(0, pdf(opened).getCurrentPage());
        assertFalse(new DB_Sqlite_Favorite(opened).Check_Book_Id_MyBook("1"));
        assertEquals("تم إضافة الكتاب في مكتبي", toast());
        // a new download offers the reading-now list
        click(latestDialog(), R.id.BTN_Dialog_YES);
        waitFor(() -> "تمت إضافة الكتاب في الحساب".equals(toast()));

        // reading time: the clock starts after 5 s; every 6 minutes give a point
        int minutes = MainActivity.Local_TotalTimeReadingMinute;
        int points = Activity_User_Profile.Points;
        // Seven idle minutes less the 5 s start leave 6 min 55 s of counting, which must come out
        // as 6 whole minutes and one point, not 7 minutes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(7));
        assertEquals(minutes + 6, MainActivity.Local_TotalTimeReadingMinute);
        assertEquals(points + 1, Activity_User_Profile.Points);
        assertEquals(6, MainActivity.shared_get.getInt("Daily_Min_TimeReading", 0));
        assertEquals(View.VISIBLE, opened.findViewById(R.id.Ly_Time).getVisibility());
    }

    @Test
    public void failedDownloadCostsNothingAndLeavesNoFile() {
        MainActivity main = startMain();
        logIn(main);
        Activity_Book_Details details = openFirstBook(main, 3);
        read(details);
        Activity_ShowPDF reader = next(details, Activity_ShowPDF.class);
        // With the backend stopped, the download request fails: the reader must still finish, show
        // Try_again, leave no partial file and keep the balance at 3.
        backend.stop();
        click(latestDialog(), R.id.BTN_Dialog_Download);
        waitFor(reader::isFinishing);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.Try_again), toast());
        assertFalse(bookFile().exists());
        assertEquals(3, MainActivity.Local_PayBooksBalance);
    }

    @Test
    public void aResumeWithoutAStopKeepsOneReadingClock() throws Exception {
        MainActivity main = startMain();
        ActivityController<Activity_ShowPDF> reader = readDownloadedBook(main);
        // A pause followed by a resume with no stop between them; if the resume started a second
        // clock, the 65 s below would be counted about twice.
        reader.pause().resume();
        int seconds = readingSeconds();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(65));
        int counted = readingSeconds() - seconds;
        // 65 s of idling less the 5 s start delay leaves about 60 counted seconds; a doubled clock
        // would give about 120, well outside 59 to 62.
        assertTrue("counted " + counted, counted >= 59 && counted <= 62);
    }

    private static int readingSeconds() {
        // Folds the daily hour, minute and second counters into one total, e.g. 0 h 1 min 5 s
        // gives (0*60+1)*60+5 = 65, so a difference taken across a minute rollover is still right.
        return (MainActivity.Daily_Hor_TimeReading * 60 + MainActivity.Daily_Min_TimeReading) * 60 + MainActivity.Daily_Sec_TimeReading;
    }

    @Test
    public void zeroBalanceOffersPurchaseInsteadOfDownload() {
        // Today's DailyDate gives a starting balance of 0, which is the state in which the reader
        // must offer a purchase instead of a download.
        RuntimeEnvironment.getApplication().getSharedPreferences("UserData", Context.MODE_PRIVATE).edit()
                .putString("DailyDate", LocalDate.now().toString()).commit();
        MainActivity main = startMain();
        assertEquals(0, MainActivity.Local_PayBooksBalance);
        Activity_Book_Details details = openFirstBook(main, 3);
        read(details);
        Activity_ShowPDF reader = next(details, Activity_ShowPDF.class);

        Dialog pay = latestDialog();
        assertNotNull(pay.findViewById(R.id.BTN_Dialog_BookBalance));
        click(pay, R.id.BTN_Dialog_BookBalance);
        // The balance button must start the purchase screen from the reader, and no book file may
        // have been fetched.
        assertEquals(Activity_InAppParches_v3.class.getName(), shadowOf(reader).getNextStartedActivity().getComponent().getClassName());
        assertFalse(bookFile().exists());
    }

    @Test
    public void pageListOrientationAndTheSavedPageWithoutInternet() throws Exception {
        MainActivity main = startMain();
        ActivityController<Activity_ShowPDF> controller = readDownloadedBook(main);
        Activity_ShowPDF reader = controller.get();
        click(reader, R.id.BTN_Setting);
        // The page-number button is checked only after the settings button is clicked.
        assertEquals(View.VISIBLE, reader.findViewById(R.id.BTN_Book_pageNum).getVisibility());

        click(reader, R.id.BTN_Book_pageNum);
        ListView pages = latestDialog().findViewById(R.id.list_PAgeNum);
        assertEquals(3, pages.getAdapter().getCount());
        // Tapping list position 2 of the 3 pages must move the viewer to zero-based page 2.
        pages.performItemClick(null, 2, 2);
        assertEquals(2, pdf(reader).getCurrentPage());

        click(reader, R.id.BTN_Setting);
        // Switching orientation is stored as swipeHorizontal in SavePDFPage and must not move the
        // viewer off page 2.
        click(reader, R.id.BTN_port_Lan);
        assertTrue(reader.getSharedPreferences("SavePDFPage", Context.MODE_PRIVATE).getBoolean("swipeHorizontal", false));
        assertEquals(2, pdf(reader).getCurrentPage());

        // leaving keeps the page; the book opens there again, with no connection
        controller.pause().stop().destroy();
        // The old reader is destroyed and there is no active network, so a new reader built from
        // the same intent must find page 2 in what was saved when the book was left.
        shadowOf((ConnectivityManager) reader.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Activity_ShowPDF again = Robolectric.buildActivity(Activity_ShowPDF.class, reader.getIntent()).setup().get();
        assertEquals(2, pdf(again).getCurrentPage());
    }

    @Test
    public void readingNowAndFinishedNeedALoginAndAreAddedOnce() throws Exception {
        MainActivity main = startMain();
        Activity_ShowPDF reader = readDownloadedBook(main).get();
        // The first tap, made before logging in, must add nothing: otherwise the second tap, after
        // logIn, would get the already-exists toast instead of the added one.
        click(reader, R.id.BTN_Book_pageNum);
        click(latestDialog(), R.id.BTN_Dialog_ReadingNow);
        logIn();
        click(reader, R.id.BTN_Book_pageNum);
        click(latestDialog(), R.id.BTN_Dialog_ReadingNow);
        waitFor(() -> "تمت إضافة الكتاب في الحساب".equals(toast()));
        click(reader, R.id.BTN_Book_pageNum);
        click(latestDialog(), R.id.BTN_Dialog_ReadingNow);
        waitFor(() -> "الكتاب موجود مسبقاً".equals(toast()));
        click(reader, R.id.BTN_Book_pageNum);
        // The finished list is separate from the reading-now list, so the same book is added again
        // here and gets the added toast.
        click(latestDialog(), R.id.BTN_Dialog_FinishReading);
        waitFor(() -> "تمت إضافة الكتاب في الحساب".equals(toast()));
    }

    @Test
    public void bookmarksAndNotes() throws Exception {
        MainActivity main = startMain();
        Activity_ShowPDF reader = readDownloadedBook(main).get();
        click(reader, R.id.BTN_Book_pageNum);
        ((ListView) latestDialog().findViewById(R.id.list_PAgeNum)).performItemClick(null, 1, 1);

        click(reader, R.id.BTN_AddMark);
        Dialog marks = latestDialog();
        ListView markList = marks.findViewById(R.id.list_Mark);
        // Saving with an empty title still adds a mark, titled with the page the viewer is on
        // (page 1).
        click(marks, R.id.BTN_Dialog_SaveMark);
        assertEquals(1, markList.getAdapter().getCount());
        assertEquals("صفحة رقم 1", ((List_Item_book_UserBookMark) markList.getAdapter().getItem(0)).getMark_title());
        ((EditText) marks.findViewById(R.id.ETXT_Mark)).setText("فصل مهم");
        click(marks, R.id.BTN_Dialog_SaveMark);
        assertEquals(2, markList.getAdapter().getCount());

        // Both marks point at page 1, so after moving to page 0, tapping a mark's title must bring
        // the viewer back to page 1.
        pdfToPage(reader, 0);
        View firstMark = markList.getAdapter().getView(1, null, markList);
        firstMark.findViewById(R.id.Text_MarkTitle).performClick();
        assertEquals(1, pdf(reader).getCurrentPage());
        markList.getAdapter().getView(0, null, markList).findViewById(R.id.BTN_Delete_mark).performClick();
        assertEquals(1, markList.getAdapter().getCount());

        click(reader, R.id.BTN_AddNote);
        Dialog notes = latestDialog();
        ListView noteList = notes.findViewById(R.id.list_Note);
        EditText note = notes.findViewById(R.id.ETXT_Note);
        // An empty note is refused with a toast and adds nothing to the list.
        click(notes, R.id.BTN_Dialog_SaveNote);
        assertEquals("نص الملاحظة فارغ", toast());
        note.setText("ملاحظة أولى");
        click(notes, R.id.BTN_Dialog_SaveNote);
        assertEquals(1, noteList.getAdapter().getCount());

        click(notes, R.id.BTN_Dialog_CopyNote);
        ClipboardManager clipboard = (ClipboardManager) reader.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("ملاحظة أولى", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        clipboard.setPrimaryClip(ClipData.newPlainText("x", "نص ملصوق"));
        click(notes, R.id.BTN_Dialog_pasteNote);
        assertEquals("نص ملصوق", note.getText().toString());
        click(notes, R.id.BTN_Dialog_ShareNote);
        // The share button starts a chooser, so the text is read from the share intent wrapped in
        // its EXTRA_INTENT.
        Intent share = shadowOf(reader).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The text shared is what the editor holds at that moment (the pasted text), not the saved
        // note.
        assertEquals("نص ملصوق", share.getStringExtra(Intent.EXTRA_TEXT));

        noteList.getAdapter().getView(0, null, noteList).findViewById(R.id.BTN_Delete_note).performClick();
        assertEquals(0, noteList.getAdapter().getCount());
    }

    private static void pdfToPage(Activity_ShowPDF reader, int page) {
        click(reader, R.id.BTN_Book_pageNum);
        ((ListView) latestDialog().findViewById(R.id.list_PAgeNum)).performItemClick(null, page, page);
    }
}
