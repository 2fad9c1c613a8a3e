/*
 * Runs the main screen: it reads saved settings and user data from shared preferences, sends one
 * POST request for the section list and the latest books, and fills two lists that a RecyclerView
 * adapter draws. Without a connection, or when the request fails, it rebuilds the sections from
 * strings saved by the last successful load. Many public static fields hold app-wide state, such
 * as user data, totals, search terms and sorting, which other screens read and write. A slide-in
 * menu, a navigation drawer and a search dialog each start other activities or change that state.
 * onResume reloads everything when the settings screen has changed the chosen sections.
 */
package cyledex.com.novelspdf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.navigation.NavigationView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles both the slide-in menu buttons and the navigation drawer items; every drawer item also
 * closes the drawer.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Preference files opened in onCreate and kept static so other code can reach them: "BuyApp",
     * "UserData", "SharedSetting" and "SectionID".
     */
    public static SharedPreferences SharedRemoveAds, shared_get, shared_Setting, Shared_SectionID;
    public static Typeface typeface;
    /**
     * Time of the last back press in milliseconds. It starts at 0, so the first press only shows
     * the toast.
     */
    private long time;
    private Sharing_Connection MyShare;
    private DB_Sqlite_Favorite db;
    /**
     * In-memory copies of the "UserData" preferences. GetUserData fills them; a key longer than 5
     * characters is treated as a logged-in user.
     */
    public static String Local_UserKey = "";
    public static String Local_UserName = "";
    public static String Local_Email = "";
    public static String Local_PassWord = "";
    public static String Local_PayBookType = "";
    public static String Local_PayFullApp = "";
    public static String Local_UserAvatar = "";
    public static String Local_Reg_DateTime = "";
    public static int Local_PayBooksBalance = 0;
    public static int Local_TotalTimeReadingMinute = 0;
    public static String mSite_link = "https://novels.example/app/android/";
    /**
     * Totals from the last server response. They stay 0 until a response has been parsed in this
     * process.
     */
    public static int mNewBook, mTotalSection, mTotalBooks, mTotal_RealDownload, mTotal_Download_Section, mTotal_Books_Section, mTotal_Show, mTotal_Users, mTotal_Writers;
    public static String mSection_Title, mSection_ID = "";
    /**
     * Totals saved by an earlier run, read in onCreate before any new response overwrites the
     * stored values.
     */
    public static int OldBooks, OldSection, Old_Writers, Old_Users, Old_RealDownload, Old_Show;
    /**
     * Every section from the last response, whether or not it passed the section filter.
     */
    public static ArrayList<List_Item_All_Section> List_Section_ID_Setting = new ArrayList<>();
    /**
     * Daily reading time counters. They are loaded from "UserData" and set back to 0 when the
     * server reports a new day.
     */
    public static int Daily_Sec_TimeReading, Daily_Min_TimeReading, Daily_Hor_TimeReading = 0;
    /**
     * 0 shows ads; 1 makes onResume empty the ad container.
     */
    public static int RemoveAdd = 0;
    public static int ShowAds;
    /**
     * Set to "FAV" or "MyBook" just before Activity_Favorite is started, so that screen knows
     * which list to show.
     */
    public static String FAV_OR_MyBOOK = "";
    public static String SearchType = "", SearchWord = "";
    public static String Series_Title = "";
    /**
     * 0, 1 or 2, set by the search dialog's radio buttons, saved under "Sorting" and sent as a
     * request parameter.
     */
    public static int Sorting = 0;
    public static String SortingComment = "ASC";
    public static int BookCountMainPage = 10;
    /**
     * Rows for the main list: view type 0 is the header at position 0, 1 is a section, 2 is the
     * end row after an online load and 3 is the end row after an offline rebuild.
     */
    public List<List_Item_All_Section> mList;
    public List<List_item_mList_Books> mList15Books;
    String DailyDate = "";
    String DeviceID = "";
    Dialog dialogSearch;
    /**
     * One comma-joined string per shown section. It is cleared at the start of each load and
     * filled either online or from the saved set.
     */
    ArrayList<String> arrMenu = new ArrayList<>();
    /**
     * Section IDs chosen in settings. An empty list means every section is shown.
     */
    ArrayList<String> list_Section_Setting = new ArrayList<>();
    BTNs_Class BTNsClass;
    Animation animS_fadeOut, slide_left, rotate;
    LinearLayout ly_Profile, ly_Setting, ly_ChatRoom, ly_Writers, ly_Sections, ly_Search, ly_PayBook, ly_ShaneBook, ly_MyBook, ly_FAV, ly_MainMenu;
    ImageButton BTN_MainMenu;
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    private Recycler_ViewAdapter_Main Main_RecyclerViewAdapter;
    private LinearLayout ly_progressMain, ly_progress;
    private Boolean isINTERNET;
    /**
     * True while the slide-in menu is closed; each tap on the menu button flips it.
     */
    private boolean startAnim = true;
    private LinearLayout ly_ADS;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);


        // Kept static so other screens can use the same font without loading it again.
        typeface = Typeface.createFromAsset(getAssets(), "font_0.ttf");

        dialogSearch = new Dialog(this);

        Toolbar toolbar = findViewById(R.id.toolbar_content);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // Links the toolbar's hamburger icon to the drawer; syncState shows the icon in the closed
        // state.
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);


        MyShare = new Sharing_Connection(this);

        BTNsClass = new BTNs_Class(this, this);


        ly_ADS = findViewById(R.id.ly_ADS);

        BTN_MainMenu = findViewById(R.id.BTN_MainMenu);
        ly_MainMenu = findViewById(R.id.ly_MainMenu);
        // The menu starts hidden, which matches startAnim being true. bringToFront keeps the
        // button above the menu layout.
        ly_MainMenu.setVisibility(View.INVISIBLE);
        BTN_MainMenu.bringToFront();

        animS_fadeOut = AnimationUtils.loadAnimation(this, R.anim.fade_out_anim);
        slide_left = AnimationUtils.loadAnimation(this, R.anim.slide_left);
        rotate = AnimationUtils.loadAnimation(this, R.anim.rotate);

        BTN_MainMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Add_Vibrator().Add_Vib(MainActivity.this, 20);
                // Opens the menu with a slide-in or hides it with a fade-out; the button rotates
                // in both cases.
                if (startAnim) {
                    startAnim = false;
                    ly_MainMenu.setVisibility(View.VISIBLE);
                    ly_MainMenu.startAnimation(slide_left);
                    BTN_MainMenu.startAnimation(rotate);
                } else {
                    startAnim = true;
                    ly_MainMenu.setVisibility(View.INVISIBLE);
                    ly_MainMenu.startAnimation(animS_fadeOut);
                    BTN_MainMenu.startAnimation(rotate);
                }

            }
        });

        ly_PayBook = findViewById(R.id.ly_PayBook);
        ly_Search = findViewById(R.id.ly_Search);
        ly_ShaneBook = findViewById(R.id.ly_ShaneBook);
        ly_Sections = findViewById(R.id.ly_Sections);
        ly_Writers = findViewById(R.id.ly_Writers);
        ly_ChatRoom = findViewById(R.id.ly_ChatRoom);
        ly_Setting = findViewById(R.id.ly_Setting);
        ly_FAV = findViewById(R.id.ly_FAV);
        ly_MyBook = findViewById(R.id.ly_MyBook);
        ly_Profile = findViewById(R.id.ly_Profile);


        ly_PayBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each menu action closes the menu first, so startAnim is back to true when the
                // user returns.
                CLoseMenu();
                startActivity(new Intent(MainActivity.this, Activity_InAppParches_v3.class));

            }
        });

        ly_Search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CLoseMenu();
                DialogList_Search();


            }
        });

        ly_ShaneBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CLoseMenu();

                startActivity(new Intent(MainActivity.this, Activity_Series_List.class));

            }
        });


        ly_Sections.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CLoseMenu();

                startActivity(new Intent(MainActivity.this, Activity_All_Section_menu.class));

            }
        });


        ly_Writers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CLoseMenu();

                startActivity(new Intent(MainActivity.this, Activity_Writers.class));

            }
        });


        ly_ChatRoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CLoseMenu();

                startActivity(new Intent(MainActivity.this, Activity_ChatRoom.class));
            }
        });


        ly_Setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CLoseMenu();

                startActivity(new Intent(MainActivity.this, Activity_Setting.class));

            }
        });

        ly_FAV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CLoseMenu();
                GoToFAVMyBook("FAV");

            }
        });

        ly_MyBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CLoseMenu();
                GoToFAVMyBook("MyBook");

            }
        });


        ly_Profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The profile opens only for a key longer than 5 characters; otherwise a login
                // dialog appears and the menu stays open.
                if (Local_UserKey.length() > 5) {
                    CLoseMenu();
                    startActivity(new Intent(MainActivity.this, Activity_User_Profile.class));
                } else {
                    new BTNs_Class(MainActivity.this, MainActivity.this).ShowDialog_LogIn();
                }

            }
        });


        // These reads must come before FirsTimeOpenApp, GetUserData and Get_All_Section, which use
        // the preference fields.
        shared_get = getSharedPreferences("UserData", Context.MODE_PRIVATE);

        Daily_Sec_TimeReading = shared_get.getInt("Daily_Sec_TimeReading", 0);
        Daily_Min_TimeReading = shared_get.getInt("Daily_Min_TimeReading", 0);
        Daily_Hor_TimeReading = shared_get.getInt("Daily_Hor_TimeReading", 0);
        Local_TotalTimeReadingMinute = shared_get.getInt("TotalTimeReadingMinute", 0);

        shared_Setting = getSharedPreferences("SharedSetting", Context.MODE_PRIVATE);
        // On a first install these keys are missing, so the defaults used here (0, "ASC", 10)
        // match what FirsTimeOpenApp writes a moment later.
        Sorting = shared_Setting.getInt("Sorting", 0);
        SortingComment = shared_Setting.getString("SortingComment", "ASC");
        BookCountMainPage = shared_Setting.getInt("BookCountMainPage", 10);

        Shared_SectionID = getSharedPreferences("SectionID", Context.MODE_PRIVATE);
        // Totals saved by onDestroy or by the last response, kept as the values from before this
        // load.
        OldBooks = Shared_SectionID.getInt("mTotalBooks", 0);
        OldSection = Shared_SectionID.getInt("mTotalSection", 0);
        Old_Writers = Shared_SectionID.getInt("mTotal_Writers", 0);
        Old_Users = Shared_SectionID.getInt("mTotal_Users", 0);
        Old_RealDownload = Shared_SectionID.getInt("mTotal_RealDownload", 0);
        Old_Show = Shared_SectionID.getInt("mTotal_Show", 0);


        ly_progressMain = findViewById(R.id.ly_progressMain);
        ly_progress = findViewById(R.id.ly_progress);
        recyclerView = findViewById(R.id.m_RecyclerView);

        recyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);

        mList = new ArrayList<>();
        mList15Books = new ArrayList<>();

        // Both lists are passed to the adapter here, and each later change to them is followed by
        // notifyDataSetChanged.
        Main_RecyclerViewAdapter = new Recycler_ViewAdapter_Main(mList, mList15Books, this, this);
        recyclerView.setAdapter(Main_RecyclerViewAdapter);

        db = new DB_Sqlite_Favorite(this);


        // The header row is added before any load, so sections always follow it at position 1
        // onward.
        List_Item_All_Section item = new List_Item_All_Section();
        item.setViewType(0);
        mList.add(item);


        SharedRemoveAds = getSharedPreferences("BuyApp", MODE_PRIVATE);
        RemoveAdd = SharedRemoveAds.getInt("RemoveAds", 0);


        CheckInternetConnection connection = new CheckInternetConnection(getApplicationContext());
        isINTERNET = connection.isConnectingToInternet();
        // Ads are set up only when they have not been removed and a connection is present at
        // startup.
        if (RemoveAdd == 0 && isINTERNET) {

            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                }
            });

            AdView mAdView = findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }


        // GetUserData runs before Get_All_Section so Local_UserKey and the balance fields hold
        // saved values when the request is built and its response is compared.
        FirsTimeOpenApp();
        GetUserData();
        Get_All_Section();

    }

    /**
     * Checks for the preference XML file on disk without opening or creating it, for example
     * "UserData" maps to dataDir/shared_prefs/UserData.xml.
     */
    public boolean preferenceFileExist(String prefsName) {
        final File f = new File(getApplicationContext().getApplicationInfo().dataDir + "/shared_prefs/" + prefsName + ".xml");
        return f.exists();
    }

    /**
     * The flag defaults to true when missing, so the defaults are written once; the flag is then
     * stored as false and later calls do nothing.
     */
    private void FirsTimeOpenApp() {


        boolean FirsTimeOpen = shared_Setting.getBoolean("FirsTimeOpenApp", true);

        if (FirsTimeOpen) {
            SharedPreferences.Editor editor = shared_Setting.edit();
            editor.putBoolean("FirsTimeOpenApp", false);
            editor.putBoolean("ShowTimeReading", true);
            editor.putBoolean("SaveShowBook", true);
            editor.putString("SortingComment", "ASC");
            editor.putInt("BookCountMainPage", 10);

            editor.apply();
        }


    }

    /**
     * Always rotates the button and hides the menu, even when the menu was already closed, and
     * resets startAnim so the next tap opens it.
     */
    private void CLoseMenu() {
        BTN_MainMenu.startAnimation(rotate);
        startAnim = true;
        ly_MainMenu.setVisibility(View.INVISIBLE);
        ly_MainMenu.startAnimation(animS_fadeOut);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Writes the totals held in the static fields, unless no response has arrived in this
        // process and they are still 0.
        if (mTotalBooks == 0)
            return;
        // The same six keys are also written when each response is parsed; here they are written
        // again from the static fields.
        SharedPreferences.Editor edit = Shared_SectionID.edit();
        edit.putInt("mTotalBooks", mTotalBooks);
        edit.putInt("mTotalSection", mTotalSection);
        edit.putInt("mTotal_Writers", mTotal_Writers);
        edit.putInt("mTotal_Users", mTotal_Users);
        edit.putInt("mTotal_RealDownload", mTotal_RealDownload);
        edit.putInt("mTotal_Show", mTotal_Show);
        edit.apply();
    }

    /**
     * Shows a toast instead of opening the list when the matching table is empty. Any string other
     * than "FAV" or "MyBook" skips both checks and opens the screen.
     */
    public void GoToFAVMyBook(String mStr) {
        new Add_Vibrator().Add_Vib(this, 20);
        if (mStr.equals("FAV") && !db.Check_FAVSize()) {

            Toast.makeText(MainActivity.this, "المفضلة فارغة", Toast.LENGTH_SHORT).show();
        } else if (mStr.equals("MyBook") && !db.Check_MyBookSize()) {
            Toast.makeText(MainActivity.this, "مكتبتي فارغة", Toast.LENGTH_SHORT).show();
        } else {
            FAV_OR_MyBOOK = mStr;
            startActivity(new Intent(MainActivity.this, Activity_Favorite.class));

        }


    }

    @Override
    protected void onResume() {
        super.onResume();


        // Connection state is checked again on each resume, and the ad container is emptied when
        // offline or when ads are removed.
        CheckInternetConnection connection = new CheckInternetConnection(getApplicationContext());
        isINTERNET = connection.isConnectingToInternet();


        if (!isINTERNET || RemoveAdd == 1)
            ly_ADS.removeAllViews();

        if (mList.size() > 0)
            Main_RecyclerViewAdapter.notifyDataSetChanged();


        // The flag is reset first so the reload happens once per change. The lists are cleared,
        // the header row is added back, and the data is loaded again with the new section choice.
        if (Activity_Setting.isChangeListSectionID) {
            Activity_Setting.isChangeListSectionID = false;

            mList15Books.clear();
            mList.clear();
            list_Section_Setting.clear();


            List_Item_All_Section List_Item_All_Section = new List_Item_All_Section();
            List_Item_All_Section.setViewType(0);
            mList.add(List_Item_All_Section);

            GetUserData();
            Get_All_Section();
        }


    }

    /**
     * Missing keys give "" for strings and 0 for numbers, which leaves a user treated as logged
     * out.
     */
    private void GetUserData() {

        Local_UserKey = shared_get.getString("Local_UserKey", "");
        Local_UserName = shared_get.getString("Local_UserName", "");
        Local_PassWord = shared_get.getString("Local_PassWord", "");
        Local_Email = shared_get.getString("Local_Email", "");
        Local_UserAvatar = shared_get.getString("Local_UserAvatar", "");
        Local_Reg_DateTime = shared_get.getString("Reg_DateTime", "");
        Local_PayBookType = shared_get.getString("PayBookType", "");
        Local_PayFullApp = shared_get.getString("PayFullApp", "");
        Local_PayBooksBalance = shared_get.getInt("PayBooksBalance", 0);
        Local_TotalTimeReadingMinute = shared_get.getInt("TotalTimeReadingMinute", 0);

        Activity_User_Profile.Points = shared_get.getInt("Points", 0);

        // Logs only whether a key is present, not the key itself.
        Log.d("Local_UserKey==>", Local_UserKey.isEmpty() ? "empty" : "set");
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {

            // Exits only when the previous press was less than 2000 ms ago, e.g. a press at 10000
            // then 11500 exits, while 10000 then 12500 shows the toast. time is updated after
            // every press.
            if (time + 2000 > System.currentTimeMillis()) {
                super.onBackPressed();
            } else {
                new Add_Vibrator().Add_Vib(this, 20);
                Toast.makeText(this, R.string.Click_again_to_close, Toast.LENGTH_SHORT).show();
            }
            time = System.currentTimeMillis();

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id == R.id.nav_RemoveAdds) {

            startActivity(new Intent(MainActivity.this, Activity_InAppParches_v3.class));


        } else if (id == R.id.nav_PayBookBalance) {


            startActivity(new Intent(MainActivity.this, Activity_InAppParches_v3.class));


        } else if (id == R.id.nav_Setting) {

            startActivity(new Intent(MainActivity.this, Activity_Setting.class));


        } else if (id == R.id.nav_Series) {

            startActivity(new Intent(MainActivity.this, Activity_Series_List.class));


        } else if (id == R.id.nav_Writers) {

            startActivity(new Intent(MainActivity.this, Activity_Writers.class));

        } else if (id == R.id.nav_MyBook) {

            GoToFAVMyBook("MyBook");

        } else if (id == R.id.nav_FAV) {

            GoToFAVMyBook("FAV");

        } else if (id == R.id.nav_iphone) {


            String See_MyApp = "https://apps.example/us/app/novels/id1000000001?mt=8";

            // Uses the connection state from onCreate or onResume; the other link items do no such
            // check.
            if (isINTERNET)
                MyShare.OpenLink(See_MyApp);
        } else if (id == R.id.nav_help) {

            BTNsClass.ShowDialog_HelpHTML();


        } else if (id == R.id.nav_share) {

            MyShare.Share_App();

        } else if (id == R.id.nav_rate) {

            MyShare.Rate_App();


        } else if (id == R.id.nav_more_android) {

            MyShare.MoreApp();

        } else if (id == R.id.nav_more_iphone) {

            String MoreApp = "https://apps.example/us/developer/sample-developer/id1000000002";
            MyShare.OpenLink(MoreApp);
        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Loads sections and the latest books with one POST. It updates totals, the daily gift, the
     * book balance and per-section new-book counts, fills mList and mList15Books, and falls back
     * to OffLine when offline or on a request error.
     */
    public void Get_All_Section() {
        CheckInternetConnection connection = new CheckInternetConnection(getApplicationContext());
        // This local variable hides the field, so the field isINTERNET is not changed here.
        boolean isINTERNET = connection.isConnectingToInternet();
        arrMenu.clear();

        if (!isINTERNET) {
            Toast.makeText(this, R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
            // The spinner is removed before the cached rows are shown.
            ly_progressMain.removeView(ly_progress);
            OffLine();

        } else {

            // Cleared so a reload from onResume does not keep entries from the previous load.
            List_Section_ID_Setting.clear();
            list_Section_Setting.clear();

            // The last date for which the daily gift was handled; the server's date is compared
            // against it.
            DailyDate = shared_get.getString("DailyDate", "");

            // A null default means no saved choice, which leaves the filter list empty and shows
            // every section.
            Set<String> set = shared_Setting.getStringSet("Section_ID_List", null);

            if (set != null && set.size() > 0)
                list_Section_Setting.addAll(set);

            DeviceID = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

            // A new queue is made for each call and stopped in every outcome of the request.
            RequestQueue requestQueue = Volley.newRequestQueue(this);

            String url = mSite_link + "Get_all_novels.php";

            StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {

                        // The response is an array whose first object holds all the data. A
                        // missing key or bad JSON throws JSONException and lands in the catch
                        // block.
                        JSONArray jsonArray = new JSONArray(response);
                        final JSONObject jsonObject = jsonArray.getJSONObject(0);

                        mTotalBooks = jsonObject.getInt("TotalAllBook");
                        mTotalSection = jsonObject.getInt("TotalAllSection");
                        mTotal_Writers = jsonObject.getInt("TotalWriter");
                        mTotal_Users = jsonObject.getInt("Total_Users");
                        mTotal_RealDownload = jsonObject.getInt("TotalReal_Download");
                        mTotal_Show = jsonObject.getInt("TotalAllDownload");

                        // Saved as soon as they arrive, so the values survive even if the rest of
                        // the parsing fails.
                        SharedPreferences.Editor edit = Shared_SectionID.edit();
                        edit.putInt("mTotalBooks", mTotalBooks);
                        edit.putInt("mTotalSection", mTotalSection);
                        edit.putInt("mTotal_Writers", mTotal_Writers);
                        edit.putInt("mTotal_Users", mTotal_Users);
                        edit.putInt("mTotal_RealDownload", mTotal_RealDownload);
                        edit.putInt("mTotal_Show", mTotal_Show);
                        edit.apply();


                        String DailyDateOnline = jsonObject.getString("DailyDateOnline");

                        // A server date different from the saved one counts as a new day. Users
                        // without a full-app purchase get the gift: the balance becomes 2 if
                        // PayBookType is empty, or goes up by 2 otherwise, e.g. 5 becomes 7.
                        if (!DailyDateOnline.equals(DailyDate)) {
                            if (Local_PayFullApp.equals("")) {

                                if (Local_PayBookType.equals(""))
                                    Local_PayBooksBalance = 2;
                                else
                                    Local_PayBooksBalance += 2;


                                BTNsClass.ShowAlert("تهانينا - تم إضافة عدد 2 كتاب في رصيدك هدية دخول التطبيق اليومي");


                            }

                            // Storing the new date means the next load reads it at the start and
                            // does not give the gift twice for the same server date. The daily
                            // timers also restart at 0.
                            SharedPreferences.Editor editor = shared_get.edit();

                            editor.putString("DailyDate", DailyDateOnline);
                            editor.putInt("Daily_Sec_TimeReading", 0);
                            editor.putInt("Daily_Min_TimeReading", 0);
                            editor.putInt("Daily_Hor_TimeReading", 0);
                            editor.apply();

                            Daily_Sec_TimeReading = 0;
                            Daily_Min_TimeReading = 0;
                            Daily_Hor_TimeReading = 0;

                        }


                        int PayBooksBalanceOnline = jsonObject.getInt("PayBooksBalance");

                        // The larger value wins, e.g. local 3 and online 5 give 5, while local 7
                        // and online 5 keep 7.
                        if (PayBooksBalanceOnline > Local_PayBooksBalance) {
                            Local_PayBooksBalance = PayBooksBalanceOnline;
                        }

                        // A negative balance is kept in memory but not written to preferences.
                        if (Local_PayBooksBalance >= 0) {
                            SharedPreferences.Editor editor = shared_get.edit();
                            editor.putInt("PayBooksBalance", Local_PayBooksBalance);
                            editor.apply();
                        }


                        JSONArray All_SectionsArray = jsonObject.getJSONArray("All_SectionsArray");
                        JSONArray All_Last15_Book = jsonObject.getJSONArray("All_Last15_Book");


                        for (int i = 0; i < All_SectionsArray.length(); i++) {


                            JSONObject object = All_SectionsArray.getJSONObject(i);

                            String id = object.getString("id").trim();
                            String Section = object.getString("Section").trim();
                            String Section_ID = object.getString("Section_ID").trim();
                            String Photo_Link = object.getString("Photo_Link").trim();
                            int Total_Books = object.getInt("Total_Books");
                            int Total_Download = object.getInt("Total_Download");
                            String Info = object.getString("Info").trim();


                            // New books are counted per section from the count saved last time,
                            // e.g. 40 saved and 43 now gives 3, and 43 is stored. On a first load
                            // the saved count is 0, so every book counts as new.
                            int OldTotalBooks = Shared_SectionID.getInt("OldTotalBooks" + Section_ID, 0);
                            int mNewBooks = Total_Books - OldTotalBooks;


                            SharedPreferences.Editor editor = Shared_SectionID.edit();
                            editor.putInt("OldTotalBooks" + Section_ID, Total_Books);
                            editor.putInt("NewTotalBooks" + Section_ID, mNewBooks);
                            editor.apply();


                            // With a saved section list, only the listed sections are shown
                            boolean Show = true;

                            // Show stays true only when the section ID matches one of the saved
                            // IDs.
                            if (list_Section_Setting.size() > 0) {
                                Show = false;
                                for (int j = 0; j < list_Section_Setting.size(); j++) {
                                    if (list_Section_Setting.get(j).equals(Section_ID)) {
                                        Show = true;
                                        break;
                                    }
                                }
                            }

                            List_Item_All_Section item = new List_Item_All_Section();
                            item.setId(id);
                            item.setTitle_Section(Section);
                            item.setSection_ID(Section_ID);
                            item.setPhoto_Link(Photo_Link);
                            item.setTotal_Books(Total_Books);
                            item.setTotal_Download(Total_Download);
                            item.setInfo(Info);
                            item.setViewType(1);
                            // Added before the filter check so the settings screen can list every
                            // section.
                            List_Section_ID_Setting.add(item);

                            if (Show) {
                                // OffLine rebuilds items by splitting this string on commas into
                                // seven fields in this order. The title loses its commas; the info,
                                // last, keeps them.
                                arrMenu.add(id + "," + Section.replace(",", "") + "," + Section_ID + "," + Photo_Link + "," + Total_Books + "," + Total_Download + "," + Info);

                                mList.add(item);

                            }


                        }

                        // Stored as a set, so duplicate strings merge and their order is not kept;
                        // offline rows may come back in a different order.
                        SharedPreferences.Editor editor = Shared_SectionID.edit();
                        Set<String> set = new HashSet<>();
                        set.addAll(arrMenu);
                        editor.putStringSet("all_novels_menu", set);
                        editor.apply();

                        // Each latest book becomes a view-type-1 item in the second list the
                        // adapter received.
                        for (int i = 0; i < All_Last15_Book.length(); i++) {
                            JSONObject object = All_Last15_Book.getJSONObject(i);
                            String id = object.getString("id").trim();
                            String Series = object.getString("Series").trim();
                            String Title = object.getString("Title").trim();
                            String Info = object.getString("Info").trim();

                            String Link = object.getString("Link").trim();
                            String Writer = object.getString("Writer").trim();
                            String Section = object.getString("Section").trim();
                            String Section_ID = object.getString("Section_ID").trim();
                            String Download = object.getString("Download").trim();
                            String Real_Download = object.getString("Real_Download").trim();
                            String Photo_Link = object.getString("Photo_Link").trim();
                            String BookSize = object.getString("BookSize").trim();
                            String BookSize_TXT = object.getString("BookSize_TXT").trim();

                            // Swaps the unit words in the size text for MB and KB.
                            BookSize_TXT = BookSize_TXT.replace("ميجابايت", "MB");
                            BookSize_TXT = BookSize_TXT.replace("كيلوبايت", "KB");

                            List_item_mList_Books item = new List_item_mList_Books();
                            item.setId(id);
                            item.setTitle(Title);
                            item.setSection(Section);
                            item.setSection_ID(Section_ID);
                            item.setLink_PDF(Link);
                            item.setInfo(Info);
                            item.setWriter(Writer);
                            item.setPhoto_Link(Photo_Link);
                            item.setBookSize(BookSize);
                            item.setBookSize_TXT(BookSize_TXT);
                            item.setReal_Download(Real_Download);
                            item.setDownload(Download);
                            item.setViewType(1);


                            mList15Books.add(item);
                        }


                        // The end row goes last, after all section rows.
                        List_Item_All_Section List_Item_All_Section = new List_Item_All_Section();
                        List_Item_All_Section.setViewType(2);
                        mList.add(mList.size(), List_Item_All_Section);


                        String User_type = jsonObject.getString("User_type").trim();

                        // Any user type that contains "Block" clears the stored user data.
                        if (User_type.contains("Block")) {
                            BTNsClass.RemoveUserData();
                        }

                        if (mList.size() > 0)
                            Main_RecyclerViewAdapter.notifyDataSetChanged();

                        // The spinner is removed only if it is still on screen.
                        if (ly_progress.isShown())
                            ly_progressMain.removeView(ly_progress);

                        // Each call builds its own queue, and the queue is stopped once the
                        // request has ended.
                        requestQueue.stop();


                    } catch (JSONException e) {
                        e.printStackTrace();
                        Main_RecyclerViewAdapter.notifyDataSetChanged();
                        ly_progressMain.removeView(ly_progress);
                        requestQueue.stop();
                    }
                }
            }, new Response.ErrorListener() {
                // Failure gets the same handling as being offline: the sections cached by the last
                // load are shown.
                @Override
                public void onErrorResponse(VolleyError error) {
                    // As with no connection: the sections cached by the last load are shown.
                    Toast.makeText(MainActivity.this, R.string.Try_again, Toast.LENGTH_SHORT).show();
                    OffLine();
                    requestQueue.stop();
                }
            }) {

                // Sent as POST form fields; numbers become strings, e.g. Sorting 2 is sent as "2".
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> hashMap = new HashMap<>();

                    hashMap.put("Sorting", Sorting + "");
                    hashMap.put("User_key", Local_UserKey);
                    hashMap.put("DeviceID", DeviceID);
                    hashMap.put("BookCountMainPage", String.valueOf(BookCountMainPage));


                    return hashMap;
                }
            };


            // With 0 retries the request is sent once, and any failure goes straight to
            // onErrorResponse.
            int MY_SOCKET_TIMEOUT_MS = 0;

            stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                    MY_SOCKET_TIMEOUT_MS,
                    0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            requestQueue.add(stringRequest);
            stringRequest.setShouldCache(false);

        }
    }

    /**
     * Lets other code redraw the main list after changing shared data.
     */
    public void Notify_Main_RecyclerViewAdapter() {
        Main_RecyclerViewAdapter.notifyDataSetChanged();
    }

    /**
     * Appends to arrMenu, which Get_All_Section has just cleared. Only sections that passed the
     * filter at the last online load were saved, so no filter is applied here.
     */
    public void OffLine() {
        // Rebuilds sections from the strings saved under "all_novels_menu" by the last online load.
        Set<String> set = Shared_SectionID.getStringSet("all_novels_menu", null);
        if (set != null)
            arrMenu.addAll(set);


        for (int i = 0; i < arrMenu.size(); i++) {
            // The limit of 7 keeps commas inside the last field, e.g.
            // "3,Drama,12,p.jpg,40,900,Sad, short" gives info "Sad, short". With no saved set,
            // only the header and the end row appear.
            String[] Str_Cat = arrMenu.get(i).split(",", 7);
            List_Item_All_Section item = new List_Item_All_Section();
            item.setId(Str_Cat[0]);
            item.setTitle_Section(Str_Cat[1]);
            item.setSection_ID(Str_Cat[2]);
            item.setPhoto_Link(Str_Cat[3]);
            item.setTotal_Books(Integer.valueOf(Str_Cat[4]));
            item.setTotal_Download(Integer.valueOf(Str_Cat[5]));
            item.setInfo(Str_Cat[6]);
            item.setViewType(1);
            mList.add(item);

        }

        List_Item_All_Section List_Item_All_Section = new List_Item_All_Section();
        // View type 3 marks an end row built from cached data rather than from a response.
        List_Item_All_Section.setViewType(3);
        mList.add(mList.size(), List_Item_All_Section);

        ly_progressMain.removeView(ly_progress);

        if (mList.size() > 0)
            Main_RecyclerViewAdapter.notifyDataSetChanged();

    }

    /**
     * Returns a new list of the saved section IDs, or an empty list when nothing is saved.
     */
    public ArrayList<String> Get_Section_ID_List() {
        ArrayList<String> list = new ArrayList<>();
        Set<String> set = shared_Setting.getStringSet("Section_ID_List", null);
        if (set != null && set.size() > 0)
            list.addAll(set);

        return list;
    }

    /**
     * The same Dialog is used each time; setting the content view again gives new views, so the
     * listeners below are attached to fresh widgets. The search type goes back to titles and
     * Series_Title is cleared on each open.
     */
    private void DialogList_Search() {

        dialogSearch.setContentView(R.layout.dialog_search);
        dialogSearch.setCancelable(false);
        dialogSearch.setTitle("بحث");

        final EditText txt_Search = dialogSearch.findViewById(R.id.txt_D_Search);
        final RadioButton RadioBTN_Titles = dialogSearch.findViewById(R.id.RadioBTN_Titles);
        final RadioButton RadioBTN_Writer = dialogSearch.findViewById(R.id.RadioBTN_Writer);
        SearchType = "SearchTitles";
        Series_Title = "";
        final Button BTN_Send_Search = dialogSearch.findViewById(R.id.BTN_Send_Search);
        BTN_Send_Search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Needs at least two characters after trimming, e.g. " a " trims to "a" and shows
                // the toast.
                if (txt_Search.getText().toString().trim().length() > 1) {
                    SearchWord = txt_Search.getText().toString().trim();
                    // The search word and page settings are written to static fields before
                    // Activity_Section starts. The dialog stays open.
                    Activity_Section.Page_Start = 0;
                    Activity_Section.AS_Section = "كلمة البحث: " + SearchWord;
                    startActivity(new Intent(MainActivity.this, Activity_Section.class));
                } else {
                    Toast.makeText(MainActivity.this, "كلمة البحث حرفين أو أكثر", Toast.LENGTH_SHORT).show();
                }
            }
        });

        RadioBTN_Titles.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked)
                    SearchType = "SearchTitles";
            }
        });

        RadioBTN_Writer.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked)
                    SearchType = "SearchWriters";
            }
        });


        final RadioButton RadioBTN_Show = dialogSearch.findViewById(R.id.RadioBTN_Show);
        RadioBTN_Show.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    // The choice is saved at once, so the next Get_All_Section request sends the
                    // new sort order.
                    Sorting = 0;
                    SaveSetting();
                }
            }
        });

        final RadioButton RadioBTN_Download = dialogSearch.findViewById(R.id.RadioBTN_Download);
        RadioBTN_Download.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    Sorting = 1;
                    SaveSetting();
                }
            }
        });

        final RadioButton RadioBTN_New = dialogSearch.findViewById(R.id.RadioBTN_New);
        RadioBTN_New.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    Sorting = 2;
                    SaveSetting();
                }
            }
        });

        final Button BTN_Close = dialogSearch.findViewById(R.id.BTN_Close);
        BTN_Close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogSearch.dismiss();
            }
        });


        dialogSearch.show();
        // The width is set after show so the dialog fills the screen width.
        dialogSearch.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

    }

    /**
     * Writes only Sorting; SortingComment and BookCountMainPage are not touched here.
     */
    private void SaveSetting() {
        SharedPreferences.Editor edit = shared_Setting.edit();
        edit.putInt("Sorting", Sorting);
        edit.apply();

    }
}
