/*
 * Checks the home screen of MainActivity. Its list holds a user panel, one row per section and a
 * final statistics row; the tests cover totals, the daily book gift and logging out a blocked
 * account. They also cover the offline and failed-load fallbacks to the cached menu and where each
 * menu and drawer item leads. State needed before launch is written to the "UserData" preferences
 * ahead of startMain. Offline and failure cases first start online to fill the cache, then cut the
 * network or stop the backend. They then build a second MainActivity so that its startup runs
 * again under those conditions.
 */
package cyledex.com.novelspdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.util.List;

public class HomeTest extends AppTest {

    @Test
    public void homeShowsUserPanelSectionsWithBooksStatisticsAndTheDailyGift() {
        MainActivity main = startMain();
        RecyclerView list = main.findViewById(R.id.m_RecyclerView);

        // user panel, the three sections of the backend, statistics
        assertEquals(5, list.getAdapter().getItemCount());
        // Logged out, the login and register panel is visible at the top of the list.
        assertEquals(View.VISIBLE, main.findViewById(R.id.Ly_user_LogInReg).getVisibility());
        // Position 1 is the first section, whose inner list carries 4 books.
        View firstSection = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("روايات عربية", text(firstSection, R.id.TV_TitleSection));
        RecyclerView books = firstSection.findViewById(R.id.book15_RecyclerView);
        assertEquals(4, books.getAdapter().getItemCount());
        // first load: every total is new
        assertEquals("12", text(main, R.id.TXT_main_TotalBooks));
        // 12 books in 3 sections; with nothing seen before, the red badge in the statistics row at
        // position 4 shows all 12 as new.
        assertEquals("3", text(main, R.id.TXT_main_TotalSection));
        assertEquals("12", text(list.findViewHolderForAdapterPosition(4).itemView, R.id.ic_red_main_new_books));
        // a new server day gives 2 books, with an alert
        assertEquals("2", text(main, R.id.TXT_Book_Balance));
        // The gift alert is the latest dialog, and its message names the 2 books.
        TextView alert = latestDialog().findViewById(android.R.id.message);
        assertTrue(alert.getText().toString().contains("2 كتاب"));
    }

    @Test
    public void sameDayGivesNoGiftAndKeepsTheLargerBalance() {
        // Today's date is already stored as DailyDate with a balance of 7, so no gift is given and
        // 7, larger than the daily 2, is kept both in Local_PayBooksBalance and on screen.
        RuntimeEnvironment.getApplication().getSharedPreferences("UserData", Context.MODE_PRIVATE).edit()
                .putString("DailyDate", LocalDate.now().toString()).putInt("PayBooksBalance", 7).commit();
        MainActivity main = startMain();
        assertEquals(7, MainActivity.Local_PayBooksBalance);
        assertEquals("7", text(main, R.id.TXT_Book_Balance));
    }

    @Test
    public void blockedUserIsLoggedOut() {
        // The backend reports this stored key as blocked, so startup clears it from the static
        // field and from shared_get and shows the login panel again.
        RuntimeEnvironment.getApplication().getSharedPreferences("UserData", Context.MODE_PRIVATE).edit()
                .putString("Local_UserKey", "k7blocked000000000002").putString("Local_UserName", "حساب محظور").commit();
        MainActivity main = startMain();
        assertEquals("", MainActivity.Local_UserKey);
        assertEquals("", MainActivity.shared_get.getString("Local_UserKey", ""));
        assertEquals(View.VISIBLE, main.findViewById(R.id.Ly_user_LogInReg).getVisibility());
    }

    @Test
    public void offlineHomeIsRebuiltFromTheCachedMenu() {
        startMain();
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);

        // A new activity with no network shows the no-connection toast yet still lists 5 rows; row
        // 4 becomes view type 3 holding a native ad, while row 1 is still a section.
        MainActivity offline = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.no_internet_connection), toast());
        RecyclerView list = offline.findViewById(R.id.m_RecyclerView);
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals(3, list.getAdapter().getItemViewType(4));
        assertNotNull(list.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.id_native_ad));
        assertNotNull(list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.TV_TitleSection));
    }

    @Test
    public void offlineHomeKeepsOnlyTheSectionsOfTheLatestLoad() {
        MainActivity main = startMain();
        click(main, R.id.ly_Setting);
        Activity_Setting settings = next(main, Activity_Setting.class);
        click(settings, R.id.btn_Section_ID);
        Dialog filter = latestDialog();
        // Clearing all and picking only list item 1 leaves one section, so home reloads to 3 rows
        // with the statistics row of type 2 at position 2.
        click(filter, R.id.BTN_Dialog_ClearAll);
        ((ListView) filter.findViewById(R.id.list_Section_ID)).performItemClick(null, 1, 1);
        click(filter, R.id.BTN_Dialog_OK);
        backToMain();
        RecyclerView home = main.findViewById(R.id.m_RecyclerView);
        waitFor(() -> home.getAdapter().getItemCount() == 3 && home.getAdapter().getItemViewType(2) == 2);

        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // Offline afterwards, only that section comes back from cache, and position 2 is the
        // type-3 ad row in place of statistics.
        MainActivity offline = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        RecyclerView list = offline.findViewById(R.id.m_RecyclerView);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("روايات عالمية مترجمة", text(list.findViewHolderForAdapterPosition(1).itemView, R.id.TV_TitleSection));
        assertEquals(3, list.getAdapter().getItemViewType(2));
    }

    @Test
    public void failedLoadShowsTheCachedMenuWithACommaTitleAndNoInfo() {
        // An extra section with a comma in its title and an empty last field makes 4 sections, so
        // the failed screen below lists 6 rows: panel, 4 sections and the type-3 row at 5.
        backend.load(List.of("section|4|روايات, قصيرة|cover_gold.png|"));
        startMain();
        backend.stop();
        MainActivity failed = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitForTryAgain();
        assertNull(failed.findViewById(R.id.ly_progress));
        RecyclerView list = failed.findViewById(R.id.m_RecyclerView);
        assertEquals(6, list.getAdapter().getItemCount());
        assertEquals(3, list.getAdapter().getItemViewType(5));
        // Read back from the cache, this section's title has lost its comma and its info is an
        // empty string.
        List_Item_All_Section section = failed.mList.stream().filter(item -> "4".equals(item.getSection_ID())).findFirst().get();
        assertEquals("روايات قصيرة", section.getTitle_Section());
        assertEquals("", section.getInfo());
    }

    @Test
    public void menuAndDrawerItemsOpenTheirScreens() {
        MainActivity main = startMain();
        View menu = main.findViewById(R.id.ly_MainMenu);
        // BTN_MainMenu toggles the menu between INVISIBLE and VISIBLE, starting hidden.
        assertEquals(View.INVISIBLE, menu.getVisibility());
        click(main, R.id.BTN_MainMenu);
        assertEquals(View.VISIBLE, menu.getVisibility());
        click(main, R.id.BTN_MainMenu);
        assertEquals(View.INVISIBLE, menu.getVisibility());

        // Parallel arrays: each id in items opens the screen at the same index in screens;
        // getNextStartedActivity takes the intent off the queue, so each pass sees only its own
        // launch.
        int[] items = {R.id.ly_ShaneBook, R.id.ly_Sections, R.id.ly_Writers, R.id.ly_ChatRoom, R.id.ly_Setting, R.id.ly_PayBook};
        Class<?>[] screens = {Activity_Series_List.class, Activity_All_Section_menu.class, Activity_Writers.class,
                Activity_ChatRoom.class, Activity_Setting.class, Activity_InAppParches_v3.class};
        for (int i = 0; i < items.length; i++) {
            click(main, items[i]);
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        // Search and profile open dialogs rather than screens, the profile one being a login form,
        // while favourites and My Library show empty toasts since nothing is stored yet.
        click(main, R.id.ly_Search);
        assertNotNull(latestDialog().findViewById(R.id.txt_D_Search));
        click(main, R.id.ly_Profile);
        assertNotNull(latestDialog().findViewById(R.id.ETXT_Pass));
        click(main, R.id.ly_FAV);
        assertEquals("المفضلة فارغة", toast());
        click(main, R.id.ly_MyBook);
        assertEquals("مكتبتي فارغة", toast());

        NavigationView drawer = main.findViewById(R.id.nav_view);
        // The drawer is driven by calling onNavigationItemSelected directly; the balance and
        // remove-ads items both lead to the purchase screen.
        int[] navItems = {R.id.nav_Series, R.id.nav_Writers, R.id.nav_Setting, R.id.nav_PayBookBalance, R.id.nav_RemoveAdds};
        Class<?>[] navScreens = {Activity_Series_List.class, Activity_Writers.class, Activity_Setting.class,
                Activity_InAppParches_v3.class, Activity_InAppParches_v3.class};
        for (int i = 0; i < navItems.length; i++) {
            main.onNavigationItemSelected(drawer.getMenu().findItem(navItems[i]));
            assertEquals(navScreens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        main.onNavigationItemSelected(drawer.getMenu().findItem(R.id.nav_FAV));
        assertEquals("المفضلة فارغة", toast());
    }

    @Test
    public void helpShareRateAndLinks() {
        MainActivity main = startMain();
        NavigationView drawer = main.findViewById(R.id.nav_view);

        main.onNavigationItemSelected(drawer.getMenu().findItem(R.id.nav_help));
        idle();
        TextView help = latestDialog().findViewById(android.R.id.message);
        assertTrue(help.getText().toString().contains("مكتبة الروايات"));

        main.onNavigationItemSelected(drawer.getMenu().findItem(R.id.nav_share));
        // Share is wrapped in a chooser, so the ACTION_SEND intent is read from its EXTRA_INTENT.
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("id=cyledex.com.novelspdf"));

        main.onNavigationItemSelected(drawer.getMenu().findItem(R.id.nav_rate));
        // Rating opens the store page through a market URI carrying the package id.
        assertEquals("market://details?id=cyledex.com.novelspdf", shadowOf(main).getNextStartedActivity().getDataString());

        main.onNavigationItemSelected(drawer.getMenu().findItem(R.id.nav_more_android));
        assertEquals(Intent.ACTION_VIEW, shadowOf(main).getNextStartedActivity().getAction());

        main.onNavigationItemSelected(drawer.getMenu().findItem(R.id.nav_iphone));
        assertTrue(shadowOf(main).getNextStartedActivity().getDataString().contains("/app/novels/"));

        main.onNavigationItemSelected(drawer.getMenu().findItem(R.id.nav_more_iphone));
        assertTrue(shadowOf(main).getNextStartedActivity().getDataString().contains("/developer/"));
    }
}
