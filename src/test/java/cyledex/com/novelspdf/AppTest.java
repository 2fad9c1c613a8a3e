package cyledex.com.novelspdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.Backend;

/**
 * Starts the backend replacement for each test and points the app at it; does in the host's
 * place what Robolectric does not (the device id, Picasso's provider).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected Backend backend;
    private ActivityController<MainActivity> mainController;

    @Before
    public void startBackend() throws Exception {
        backend = new Backend(Paths.get("stubs", "backend"), 0);
        MainActivity.mSite_link = backend.url();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "test-device");
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Runs the main looper, where Volley answers, until the condition holds. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out waiting");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The launcher screen, once the home list has come from the backend. */
    protected MainActivity startMain() {
        mainController = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainController.get();
        RecyclerView list = main.findViewById(R.id.m_RecyclerView);
        waitFor(() -> list.getAdapter().getItemCount() > 1 && main.findViewById(R.id.TXT_main_TotalBooks) != null);
        return main;
    }

    /** Returns to the launcher screen from the one on top of it. */
    protected void backToMain() {
        mainController.pause().resume();
        idle();
    }

    /** Starts the activity the given one asked for, checking it is the expected screen. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen was opened", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    protected static void click(View root, int id) {
        View view = root.findViewById(id);
        assertNotNull("no view " + root.getResources().getResourceEntryName(id), view);
        view.performClick();
        idle();
    }

    protected static void click(Activity activity, int id) {
        click(activity.getWindow().getDecorView(), id);
    }

    protected static void click(Dialog dialog, int id) {
        click(dialog.getWindow().getDecorView(), id);
    }

    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits for the toast of a request that failed. */
    protected static void waitForTryAgain() {
        String tryAgain = RuntimeEnvironment.getApplication().getString(R.string.Try_again);
        waitFor(() -> tryAgain.equals(toast()));
        ShadowToast.reset();
    }

    /** Opens the details of the most shown book of the first section (book 1, three pages). */
    protected static Activity_Book_Details openFirstBook(MainActivity main, int rows) {
        Activity_Book_Details details = firstBookDetails(main);
        waitFor(() -> details.mList.size() == rows);
        idle();
        return details;
    }

    /** The details screen of that book, before its comments have come. */
    protected static Activity_Book_Details firstBookDetails(MainActivity main) {
        RecyclerView home = main.findViewById(R.id.m_RecyclerView);
        RecyclerView books = home.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.book15_RecyclerView);
        click(books.findViewHolderForAdapterPosition(0).itemView, R.id.CardView_15Book);
        return next(main, Activity_Book_Details.class);
    }

    /** The books of the third section (four detective novels), opened from its home card. */
    protected static RecyclerView sectionBooks(MainActivity main) {
        RecyclerView home = main.findViewById(R.id.m_RecyclerView);
        click(home.findViewHolderForAdapterPosition(3).itemView, R.id.CardView_main);
        RecyclerView books = next(main, Activity_Section.class).findViewById(R.id.s_RecyclerView);
        waitFor(() -> books.getAdapter().getItemCount() == 4);
        idle();
        return books;
    }

    protected static void read(Activity_Book_Details details) {
        RecyclerView list = details.findViewById(R.id.m_RecyclerView);
        click(list.findViewHolderForAdapterPosition(0).itemView, R.id.BTN_Read);
    }

    protected static File bookFile() {
        return new File(RuntimeEnvironment.getApplication().getExternalFilesDir("BooksPDFDownload"), "BookPDF_1.pdf");
    }

    /** Book 1 as an earlier download left it, opened in the reader. */
    protected static ActivityController<Activity_ShowPDF> readDownloadedBook(MainActivity main) throws Exception {
        Activity_Book_Details details = openFirstBook(main, 3);
        Files.copy(Paths.get("stubs", "backend", "files", "book_a.pdf"), bookFile().toPath());
        read(details);
        ActivityController<Activity_ShowPDF> reader = Robolectric.buildActivity(Activity_ShowPDF.class, shadowOf(details).getNextStartedActivity()).setup();
        idle();
        return reader;
    }

    /** The profile screen once get_UserProfile.php has answered. */
    protected static Activity_User_Profile profile(MainActivity main) {
        click(main, R.id.ly_Profile);
        Activity_User_Profile profile = next(main, Activity_User_Profile.class);
        loaded(profile);
        return profile;
    }

    /** Waits for get_UserProfile.php's answer: the profile's last row is then type 7. */
    protected static void loaded(Activity_User_Profile profile) {
        waitFor(() -> profile.mList.get(profile.mList.size() - 1).getViewType() == 7);
        idle();
    }

    /** Logs in the seeded reader through the login dialog that is showing. */
    protected static void logIn() {
        Dialog dialog = latestDialog();
        ((TextView) dialog.findViewById(R.id.ETXT_Email)).setText("reader@example.com");
        ((TextView) dialog.findViewById(R.id.ETXT_Pass)).setText("secret1");
        dialog.findViewById(R.id.BTN_LogIn).performClick();
        waitFor(() -> MainActivity.Local_UserKey.length() > 5);
        idle();
    }

    /** Logs in from the home screen's user panel. */
    protected static void logIn(MainActivity main) {
        click(main, R.id.BTN_LogIn);
        logIn();
    }
}
