/*
 * Drives the account screens end to end against the backend that AppTest starts. Each test opens
 * the home screen and usually logs in the seeded reader, then clicks through login, registration,
 * profile, edit or delete. It asserts on views, toasts, alerts, MainActivity's static fields and
 * shared preferences, and at times on what the backend itself holds. Helpers fill the login dialog
 * or the shared name, email and password form, and find profile rows by view type. Replies land on
 * the main looper, so steps that reach the server are followed by waitFor or idle before
 * asserting.
 */
package cyledex.com.novelspdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Login, registration, sign out, the profile and the account edit and delete. */
public class AccountTest extends AppTest {

    /**
     * Reads android.R.id.message of the newest dialog, so it is only called once an alert is the
     * latest dialog shown.
     */
    private static String alert() {
        return ((TextView) latestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * The registration and account edit screens share these view ids and btn_SendEdit, so one
     * helper fills and submits either form; it clicks but does not wait for the server.
     */
    private static void fill(Activity activity, String name, String email, String password) {
        ((TextView) activity.findViewById(R.id.ETXT_UserName)).setText(name);
        ((TextView) activity.findViewById(R.id.ETXT_Email)).setText(email);
        ((TextView) activity.findViewById(R.id.ETXT_Pass)).setText(password);
        click(activity, R.id.btn_SendEdit);
    }

    /**
     * Unlike AppTest.logIn, submits whatever is typed into the login dialog now showing and
     * returns at once, so callers assert a toast or waitFor the alert that follows.
     */
    private static void tryLogIn(String email, String password) {
        Dialog dialog = latestDialog();
        ((TextView) dialog.findViewById(R.id.ETXT_Email)).setText(email);
        ((TextView) dialog.findViewById(R.id.ETXT_Pass)).setText(password);
        click(dialog, R.id.BTN_LogIn);
    }

    /**
     * Takes each mList index as the adapter position and returns the first row with the matching
     * view type; that row must already be laid out, or the holder lookup gives null.
     */
    private static View profileRow(Activity_User_Profile profile, int viewType) {
        RecyclerView list = profile.findViewById(R.id.user_RecyclerView);
        for (int i = 0; i < profile.mList.size(); i++)
            if (profile.mList.get(i).getViewType() == viewType)
                return list.findViewHolderForAdapterPosition(i).itemView;
        throw new AssertionError("no row of type " + viewType);
    }

    @Test
    public void logInRestoresTheAccountOnTheHomeScreen() {
        MainActivity main = startMain();
        logIn(main);
        assertEquals(View.VISIBLE, main.findViewById(R.id.Ly_user_Account).getVisibility());
        assertEquals("قارئ نهم", text(main, R.id.Text_UserName));
        // The key and pay type from the server are persisted, not only kept in MainActivity's
        // static fields.
        assertEquals("k7reader0000000000001", MainActivity.shared_get.getString("Local_UserKey", ""));
        assertEquals("PayBooks", MainActivity.shared_get.getString("PayBookType", ""));
        // the server keeps 3 books, more than today's 2
        assertEquals("3", text(main, R.id.TXT_Book_Balance));
        assertEquals("", MainActivity.shared_get.getString("PayFullApp", ""));
    }

    @Test
    public void logInIsRefusedForBadInputAWrongPasswordAndABlockedAccount() {
        MainActivity main = startMain();
        // Opens the login dialog; the first two attempts are answered by a toast, asserted without
        // any wait.
        click(main, R.id.BTN_LogIn);
        tryLogIn("reader.example.com", "secret1");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.email_written_correctly), toast());
        tryLogIn("reader@example.com", "x");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.error_invalid_password), toast());

        // These two attempts reach the server, whose refusal arrives later as an AlertDialog,
        // hence the waitFor.
        tryLogIn("reader@example.com", "wrong-password");
        waitFor(() -> latestDialog() instanceof AlertDialog);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.wrong_login), alert());
        // The login dialog is opened again for the second server attempt.
        click(main, R.id.BTN_LogIn);
        tryLogIn("blocked@example.com", "secret2");
        waitFor(() -> latestDialog() instanceof AlertDialog);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.account_blocked), alert());
        // Neither refusal leaves a user key behind.
        assertEquals("", MainActivity.Local_UserKey);
    }

    @Test
    public void newUserRegistersSignsOutAndLogsInAgain() {
        MainActivity main = startMain();
        click(main, R.id.BTN_Reg);
        Activity_Registration registration = next(main, Activity_Registration.class);
        // An email with no @ is refused with a toast before the form is sent.
        fill(registration, "قارئة جديدة", "new-reader", "pass12");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.email_written_correctly), toast());
        // The seeded reader's email is already taken, so the server's refusal comes as the
        // name_already_exists alert.
        fill(registration, "قارئة جديدة", "reader@example.com", "pass12");
        waitFor(() -> latestDialog() instanceof AlertDialog);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.name_already_exists), alert());

        fill(registration, "قارئة جديدة", "new@example.com", "pass12");
        // A key longer than five characters shows the registration reply arrived and logged the
        // new user in.
        waitFor(() -> MainActivity.Local_UserKey.length() > 5);
        idle();
        ((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The registration screen is checked as finishing only after the success alert's positive
        // button is pressed.
        assertTrue(registration.isFinishing());
        // Main is paused and resumed so its user panel shows the registered name.
        backToMain();
        assertEquals("قارئة جديدة", text(main, R.id.Text_UserName));

        Activity_User_Profile profile = profile(main);
        assertEquals("قارئة جديدة", text(profile, R.id.Text_UserName));
        assertEquals("new@example.com", text(profile, R.id.Text_UserEmail));
        // Row type 7 holds the account actions: sign out, edit and delete.
        click(profileRow(profile, 7), R.id.Ly_SignOut);
        assertTrue(profile.isFinishing());
        // Signing out finishes the profile and starts MainActivity, with the key cleared both in
        // memory and in preferences.
        assertEquals(MainActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", MainActivity.Local_UserKey);
        assertEquals("", MainActivity.shared_get.getString("Local_UserKey", ""));

        click(main, R.id.BTN_LogIn);
        tryLogIn("new@example.com", "pass12");
        waitFor(() -> MainActivity.Local_UserKey.length() > 5);
        idle();
        assertEquals("قارئة جديدة", text(main, R.id.Text_UserName));
    }

    @Test
    public void profileSyncsAndCountsTheListsConvertsPointsAndExplains() {
        // Four points are stored before the app starts, one short of the five the conversion below
        // asks for.
        RuntimeEnvironment.getApplication().getSharedPreferences("UserData", Context.MODE_PRIVATE).edit().putInt("Points", 4).commit();
        MainActivity main = startMain();
        logIn(main);
        Activity_Book_Details details = openFirstBook(main, 3);   // counted as shown on the server
        // Adds the book on the first row of the details list to the favourites.
        click(((RecyclerView) details.findViewById(R.id.m_RecyclerView)).findViewHolderForAdapterPosition(0).itemView, R.id.BTN_ADDFav);

        Activity_User_Profile profile = profile(main);
        // TXT_TotalShow counts the book opened above, and the favourite appears in the header
        // count and in row type 3, whose title carries the count.
        assertEquals("1", text(profile, R.id.TXT_FAV));
        assertEquals("1", text(profile, R.id.TXT_TotalShow));
        assertEquals(" المفضلة 1", text(profileRow(profile, 3), R.id.TV_TitleSection));
        // Row type 4 lists the shown books, here only the one opened.
        RecyclerView shown = profileRow(profile, 4).findViewById(R.id.book15_RecyclerView);
        assertEquals(1, shown.getAdapter().getItemCount());

        click(profile, R.id.BTN_Info_FAV);
        assertEquals("عدد الكتب التي تم إضافاتها في المفضلة", alert());
        // With 4 points the conversion only explains, in an alert naming 5 points, and the balance
        // stays at the 3 from the server.
        click(profile, R.id.BTN_CovertPointToBookBalance);
        assertTrue(alert().contains("5 نقاط"));
        assertEquals(3, MainActivity.Local_PayBooksBalance);

        // Points are written straight to preferences, and a fresh profile screen is opened before
        // converting again.
        MainActivity.shared_get.edit().putInt("Points", 11).commit();
        Activity_User_Profile again = profile(main);
        click(again, R.id.BTN_CovertPointToBookBalance);
        // 11 points buy two books at 5 each: the balance goes from 3 + 2 to 5, and 11 − 10 leaves
        // 1 point, which the header then shows.
        assertEquals(5, MainActivity.Local_PayBooksBalance);
        assertEquals(1, MainActivity.shared_get.getInt("Points", 0));
        assertEquals("5", text(again, R.id.TXT_BookBalance));

        // Tapping the favourites title opens the list screen and sets the shared FAV_OR_MyBOOK
        // switch to favourites.
        click(profileRow(again, 3), R.id.TV_TitleSection);
        assertEquals(Activity_Favorite.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertEquals("FAV", MainActivity.FAV_OR_MyBOOK);
    }

    /** The loaded profile screen, with its controller for the pause and resume that reload it. */
    private static ActivityController<Activity_User_Profile> reloadableProfile(MainActivity main) {
        // Built through a controller, unlike profile(), so tests can pause and resume it to
        // trigger the reload.
        click(main, R.id.ly_Profile);
        ActivityController<Activity_User_Profile> controller = Robolectric.buildActivity(Activity_User_Profile.class, shadowOf(main).getNextStartedActivity()).setup();
        loaded(controller.get());
        return controller;
    }

    /** The favourites the backend holds for the seeded reader. */
    private JSONArray serverFavourites() throws Exception {
        // Queries the backend directly, bypassing the app, with the seeded reader's key and the
        // favourites table; the first object of the answer array holds All_Books.
        HttpURLConnection http = (HttpURLConnection) new URL(backend.url() + "Get_BookUserProfile.php").openConnection();
        http.setDoOutput(true);
        http.getOutputStream().write("User_key=k7reader0000000000001&TableName=book_UserFavorite".getBytes(StandardCharsets.UTF_8));
        return new JSONArray(new String(http.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getJSONObject(0).getJSONArray("All_Books");
    }

    @Test
    public void profileReloadSendsOnlyTheFavouritesLeftAndCountsThem() throws Exception {
        MainActivity main = startMain();
        logIn(main);
        RecyclerView books = sectionBooks(main);
        // Two of the section's four books become favourites; the server holds both by the time the
        // profile has loaded.
        click(books.findViewHolderForAdapterPosition(0).itemView, R.id.BTN_ADDFav);
        click(books.findViewHolderForAdapterPosition(1).itemView, R.id.BTN_ADDFav);

        ActivityController<Activity_User_Profile> controller = reloadableProfile(main);
        Activity_User_Profile profile = controller.get();
        assertEquals(2, serverFavourites().length());

        // Deletes one favourite per pass, from two down to one and then to none, so the last pass
        // checks a reload with an empty list.
        for (int left = 1; left >= 0; left--) {
            click(profileRow(profile, 3), R.id.TV_TitleSection);
            Activity_Favorite favourites = next(profile, Activity_Favorite.class);
            RecyclerView rows = favourites.findViewById(R.id.FAV_RecyclerView);
            click(rows.findViewHolderForAdapterPosition(0).itemView, R.id.BTN_Delete);
            // A fresh local per pass, since the lambda below can capture only an effectively final
            // variable and left changes.
            String total = "الكتب : " + left;
            waitFor(() -> total.equals(text(favourites, R.id.textView_TotalBook)));

            controller.pause().resume();   // back on the profile, which reloads
            loaded(profile);
            // The screen's count and the server's copy must both drop to what is left.
            assertEquals("" + left, text(profile, R.id.TXT_FAV));
            assertEquals(left, serverFavourites().length());
        }
    }

    @Test
    public void accountEditRefusesBadDataAndSaves() {
        MainActivity main = startMain();
        logIn(main);
        Activity_User_Profile profile = profile(main);
        // The edit entry in row type 7 opens the form, prefilled with the current name.
        click(profileRow(profile, 7), R.id.Ly_Edit_Account);
        ActivityUpdateUserProfile edit = next(profile, ActivityUpdateUserProfile.class);
        assertEquals("قارئ نهم", text(edit, R.id.ETXT_UserName));

        // Each of the first three attempts breaks one field and is refused with a toast.
        fill(edit, "قارئ نهم", "bad-email", "secret1");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.email_written_correctly), toast());
        fill(edit, "ق", "reader@example.com", "secret1");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.name_more_than_two_characters), toast());
        fill(edit, "قارئ نهم", "reader@example.com", "s");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.error_invalid_password), toast());
        // This name belongs to another account, so the server refuses it with an alert.
        fill(edit, "صديقة الكتب", "reader@example.com", "secret1");
        waitFor(() -> latestDialog() instanceof AlertDialog);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.name_already_exists), alert());

        fill(edit, "قارئ متمرس", "reader@example.com", "secret9");
        // Success is awaited through the static user name; then the success alert and the stored
        // new password are checked.
        waitFor(() -> "قارئ متمرس".equals(MainActivity.Local_UserName));
        idle();
        assertEquals("تم تحديث البيانات بنجاح", alert());
        assertEquals("secret9", MainActivity.shared_get.getString("Local_PassWord", ""));
    }

    @Test
    public void deletedAccountIsLoggedOutAndGoneFromTheServer() {
        MainActivity main = startMain();
        logIn(main);
        Activity_User_Profile profile = profile(main);
        click(profileRow(profile, 7), R.id.Ly_Delete_Account);
        // Confirms the deletion in the dialog.
        click(latestDialog(), R.id.BTN_Dialog_DeleteAccount);
        waitFor(profile::isFinishing);
        assertEquals("تم إلغاء الحساب", toast());
        assertEquals("", MainActivity.Local_UserKey);

        // Logging in with the deleted account's old credentials shows the server no longer knows
        // it.
        click(main, R.id.BTN_LogIn);
        tryLogIn("reader@example.com", "secret1");
        waitFor(() -> latestDialog() instanceof AlertDialog);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.wrong_login), alert());
    }

    private static boolean waiting() {
        // True while any progress dialog that was shown is still on screen; failures must not
        // leave one up.
        return ShadowDialog.getShownDialogs().stream().anyMatch(dialog -> dialog instanceof ProgressDialog && dialog.isShowing());
    }

    @Test
    public void failedProfileRequestsAreShownAndLeaveNothingWaiting() {
        MainActivity main = startMain();
        logIn(main);
        ActivityController<Activity_User_Profile> controller = reloadableProfile(main);
        Activity_User_Profile profile = controller.get();
        // Stopped after the profile loaded, so every request below fails.
        backend.stop();

        click(profileRow(profile, 7), R.id.Ly_Edit_Account);
        ActivityUpdateUserProfile edit = next(profile, ActivityUpdateUserProfile.class);
        // Choosing an avatar needs no server: it only starts a picker on the external images
        // collection.
        click(edit, R.id.Img_Avatar);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, shadowOf(edit).getNextStartedActivity().getData());
        // A failed save shows the Try_again alert and leaves the send button enabled with no
        // progress dialog, so the user can retry.
        fill(edit, "قارئ متمرس", "reader@example.com", "secret9");
        waitFor(() -> latestDialog() instanceof AlertDialog);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.Try_again), alert());
        assertTrue(edit.findViewById(R.id.btn_SendEdit).isEnabled());
        assertFalse(waiting());

        click(profileRow(profile, 7), R.id.Ly_Delete_Account);
        click(latestDialog(), R.id.BTN_Dialog_DeleteAccount);
        // The failed deletion shows the Try_again toast and keeps the profile open.
        waitForTryAgain();
        assertFalse(waiting());
        assertFalse(profile.isFinishing());

        // a reload that fails shows what it has rebuilt
        Activity_User_Profile.isEditProfile = true;
        controller.pause().resume();
        // waitForTryAgain clears the toasts, so each wait here needs its own new failure toast.
        waitForTryAgain();
        // Each entry of the rebuilt list must have a row laid out on screen.
        assertEquals(profile.mList.size(), ((RecyclerView) profile.findViewById(R.id.user_RecyclerView)).getChildCount());

        click(main, R.id.ly_Profile);
        // A profile opened while the server is down must remove its loading view once the request
        // fails.
        Activity_User_Profile failed = next(main, Activity_User_Profile.class);
        waitForTryAgain();
        assertNull(failed.findViewById(R.id.ly_progress));
    }

    @Test
    public void profileSyncSendsNotesAndBookmarksWithCommasWhole() throws Exception {
        MainActivity main = startMain();
        logIn(main);
        // Reads book 1 from a copied download, so no file request is needed before adding the note
        // and the bookmark.
        Activity_ShowPDF reader = readDownloadedBook(main).get();
        click(reader, R.id.BTN_AddNote);
        ((EditText) latestDialog().findViewById(R.id.ETXT_Note)).setText("أولاً, ثم");
        click(latestDialog(), R.id.BTN_Dialog_SaveNote);
        click(reader, R.id.BTN_AddMark);
        ((EditText) latestDialog().findViewById(R.id.ETXT_Mark)).setText("فصل, مهم|جداً");
        click(latestDialog(), R.id.BTN_Dialog_SaveMark);

        // Opening the profile triggers the sync; backend.synced returns what it received for this
        // key, notes first and then bookmarks.
        profile(main);
        String[] synced = backend.synced("k7reader0000000000001");
        // Split on commas, each record gives exactly two parts, so the typed commas were removed;
        // for example the bookmark text "فصل, مهم|جداً" arrives as "فصل مهمجداً", with its pipe
        // gone too.
        String[] note = synced[0].split(",");
        assertEquals(2, note.length);
        assertEquals("أولاً ثم", note[1].split("\\|")[0]);
        String[] mark = synced[1].split(",");
        assertEquals(2, mark.length);
        String[] fields = mark[1].split("\\|");
        assertEquals("فصل مهمجداً", fields[fields.length - 2]);
    }
}
