/*
 * Shows the books of one section, or of a search, in a grid fetched from the server by a POST
 * request, and falls back to a local SQLite cache when offline or when the request fails. onCreate
 * reads the section, search word and totals that MainActivity left in static fields, sets up the
 * grid and header counts, starts ads and calls Get_All_Data. A successful plain-section response
 * refreshes the header counts, replaces the cached rows for the section, fills mList and adds page
 * buttons, while OffLine rebuilds mList from the cache instead. Rewarded ads are preloaded into
 * mRewardedAd and shown by ShowAds once a call count kept in shared preferences reaches 5.
 */
package cyledex.com.novelspdf;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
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
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Activity_Section extends AppCompatActivity {
    Toolbar toolbar;
    SharedPreferences shard;
    private RecyclerView recyclerView;
    private RecyclerView RecyclerViewPages;
    private GridLayoutManager Grid_LayoutManager;
    private List<List_Item_Section> mList;
    private Recycler_ViewAdapter_Section recyclerView_dAdapter;
    private Recycler_ViewAdapter_pages Recycler_viewAdapter_page;
    private LinearLayout ly_progress_ads;
    private LinearLayout ly_RecyclerViewPage;
    private LinearLayout ly_progress;
    private LinearLayout LY_MainTXTV_Totals;
    /**
     * Empty for a plain section listing; when MainActivity.SearchWord is set in onCreate it holds
     * that word and is sent as the WordSearch parameter.
     */
    private String Search_Word="";
    private String Section_ID="";
    private TextView textView_TotalBook;
    private TextView textView_TotalDownload;
    private TextView textView_New_Books;
    private DB_Sqlite_All_Sections db;
    /**
     * Rows read from the cache by OffLine; cleared at the start of each Get_All_Data.
     */
    ArrayList<List_item_db_All_Sections> arrMenu = new ArrayList<List_item_db_All_Sections>();
    private String FilePHP="";
    CheckInternetConnection cic;
    Boolean isINTERNET;
    int ShowAds = 0;
    /**
     * Sent as the Start parameter of every request; this class only reads it, so whatever value
     * other code last gave it applies, 0 if none was ever set.
     */
    public static int Page_Start ;

    /**
     * AS_Section titles the toolbar and is copied into each item that OffLine builds.
     */
    public static String AS_Section;
    public static String AS_Book_Id;
    public static String AS_Section_ID;
    public static String AS_Info;
    public static String AS_Link_PDF;
    public static String AS_Writer;
    public static String AS_Photo_Link;
    public static String AS_BookSize;
    public static String AS_BookSize_TXT;
    public static String AS_Real_Download;
    public static String AS_Show;
    public static String AS_Title;
    private SharedPreferences Shared_SectionID;


    /**
     * Holds the preloaded rewarded ad; the load callback sets it on success and resets it to null
     * on failure, which is why ShowAds checks it before showing.
     */
    private RewardedAd mRewardedAd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_section);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(AS_Section);

        shard = getSharedPreferences("Data_shard", MODE_PRIVATE);
        db = new DB_Sqlite_All_Sections(this);


        textView_TotalBook=findViewById(R.id.textView_TotalBook);
        textView_TotalDownload=findViewById(R.id.textView_TotalDownload);
        textView_New_Books=findViewById(R.id.textView_New_Books);
        LY_MainTXTV_Totals=findViewById(R.id.LY_MainTXTV_Totals);
        // The new-books badge starts detached and is only put back when there are new books; a
        // view can have one parent at a time, so it is removed before every addView.
        LY_MainTXTV_Totals.removeView(textView_New_Books);
        ly_progress_ads = findViewById(R.id.ly_progress_ads);
        ly_progress = findViewById(R.id.ly_progress);

        recyclerView = findViewById(R.id.s_RecyclerView);
        recyclerView.setHasFixedSize(true);

        ly_RecyclerViewPage=findViewById(R.id.ly_RecyclerViewPage);
        ly_RecyclerViewPage.setVisibility(View.INVISIBLE);
        RecyclerViewPages=findViewById(R.id.pages_RecyclerView);
        RecyclerViewPages.setHasFixedSize(true);


        // Two columns by default, five when the full display is wider than 1900 pixels; for
        // example a 1080 px wide display gets 2 and a 2560 px one gets 5.
        int GridLayoutManager_Span = 2;
        int DisplayWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        if (DisplayWidth > 1900) {
            GridLayoutManager_Span = 5;
        }

        Grid_LayoutManager = new GridLayoutManager(this, GridLayoutManager_Span);
        recyclerView.setLayoutManager(Grid_LayoutManager);
        mList = new ArrayList<>();
        recyclerView_dAdapter = new Recycler_ViewAdapter_Section(mList, this, this);
        recyclerView.setAdapter(recyclerView_dAdapter);

        // The header first shows the totals MainActivity holds for the section; the response
        // handled in Get_All_Data overwrites them with the server's numbers.
        textView_TotalBook.setText("الكتب : "+MainActivity.mTotal_Books_Section);
        textView_TotalDownload.setText("التحميلات : "+MainActivity.mTotal_Download_Section);
        if (MainActivity.mNewBook>0){
            LY_MainTXTV_Totals.addView(textView_New_Books);
            textView_New_Books.setText(""+MainActivity.mNewBook);
        }else {
            LY_MainTXTV_Totals.removeView(textView_New_Books);
        }
        Shared_SectionID = getSharedPreferences("SectionID", MODE_PRIVATE);


        // These values are set only here: Section_ID keys both the cache and the saved book count,
        // and a non-empty search word switches the script to the search one. The response handler
        // checks MainActivity.SearchWord directly rather than Search_Word.
        Section_ID=MainActivity.mSection_ID;
        if (!TextUtils.isEmpty(MainActivity.SearchWord)) {
            Search_Word=MainActivity.SearchWord;
            FilePHP="Get_WordSearch3.php";
        }else {
            FilePHP="Get_All_Section.php";
            Search_Word = "";
        }


        cic = new CheckInternetConnection(getApplicationContext());
        isINTERNET = cic.isConnectingToInternet();


        // The banner is requested only while ads are not removed, that is RemoveAdd is 0; the
        // rewarded ad is handled separately by Ads.
        if (MainActivity.RemoveAdd == 0) {
            AdView mAdView = findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);


        }
        Ads();

        Get_All_Data();

    }

    /**
     * Initializes the ads SDK and starts loading a rewarded ad with the first unit ID, but only
     * when ads are not removed and a connection is present at this moment; the ad arrives later
     * through the callback in loadRewardedVideoAd.
     */
    private void Ads(){
        boolean isINTERNETtemp = new CheckInternetConnection(getApplicationContext()).isConnectingToInternet();
        if (MainActivity.RemoveAdd == 0 && isINTERNETtemp) {

            MobileAds.initialize(this);

            loadRewardedVideoAd(getResources().getString(R.string.ads_Reward_1));

        }
    }
    /**
     * Counts calls in the Show_Rewarded_AdsCount preference and shows the ad once the count read
     * back is 5 or more. Starting from 0, calls one to five store 1 to 5 and the sixth shows the
     * ad; the count is then reset to 0 and incremented, so 1 is stored and the fifth call after
     * that shows again. If no ad is loaded the count keeps rising and the next call with a loaded
     * ad shows it.
     */
    public void ShowAds() {
        if (MainActivity.RemoveAdd == 0) {
            MainActivity.ShowAds = MainActivity.shared_get.getInt("Show_Rewarded_AdsCount", 0);
            if (MainActivity.ShowAds >= 5) {

                if (mRewardedAd != null) {
                    mRewardedAd.show(this, new OnUserEarnedRewardListener() {
                        @Override
                        public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                            // Handle the reward.
                            Log.d("TAG", "The user earned the reward.");

                            // After the reward the next ad is loaded with the second unit ID;
                            // until that load's callback runs, mRewardedAd still refers to the ad
                            // just shown.
                            loadRewardedVideoAd(getResources().getString(R.string.ads_Reward_2));
                        }
                    });
                    MainActivity.ShowAds = 0;
                } else {
                    Log.d("TAG", "The rewarded ad wasn't ready yet.");
                }
            }
            MainActivity.ShowAds += 1;
            SharedPreferences.Editor editor = MainActivity.shared_get.edit();
            editor.putInt("Show_Rewarded_AdsCount",MainActivity.ShowAds);
            editor.apply();
        }
    }
    /**
     * The load is asynchronous and only its callbacks touch mRewardedAd, so a failed load leaves
     * it null and ShowAds skips showing.
     */
    private void loadRewardedVideoAd(String getAdMobID) {

        RewardedAd.load(this, getAdMobID,
                new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Handle the error.
                        mRewardedAd = null;
                    }

                    @Override
                    public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                        mRewardedAd = rewardedAd;
                    }
                });
    }



    @Override
    public void onPause() {

        super.onPause();
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The connection is checked again on every resume; when offline or ads are removed, every
        // child of ly_progress_ads is removed, including ly_progress once Get_All_Data has added
        // it there.
        isINTERNET = cic.isConnectingToInternet();
        if (!isINTERNET || MainActivity.RemoveAdd == 1) {
            ly_progress_ads.removeAllViews();
        }


    }

    @Override
    protected void onStart() {

        super.onStart();

    }

    @Override
    protected void onStop() {

        super.onStop();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Add_Vibrator Vibrator = new Add_Vibrator();
        Vibrator.Add_Vib(this, 10);
    }



    /**
     * Clears both lists, makes sure the progress view is in ly_progress_ads, then either fills
     * mList from the cache when offline or sends one POST request whose response fills it. The
     * adapter is only notified once the response, a parse failure or OffLine has run.
     */
    public void Get_All_Data() {
        mList.clear();
        arrMenu.clear();
        if (!ly_progress.isShown())
        {
            // When the progress view is not showing it is detached and appended again; removing
            // first matters because addView throws if the view still has a parent.
            ly_progress_ads.removeView(ly_progress);
            ly_progress_ads.addView(ly_progress);
        }





        Boolean isINTERNET = new CheckInternetConnection(getApplicationContext()).isConnectingToInternet();
        if (!isINTERNET) {
            Toast.makeText(this, R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
            OffLine();
        }
        else {

        // Each call builds its own queue; it is stopped once the request has ended.
        RequestQueue requestQueue = Volley.newRequestQueue(this);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, (MainActivity.mSite_link+FilePHP), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {

                    // The response must be a JSON array whose first object carries the totals and
                    // the All_Sections list; any other shape throws JSONException, handled by the
                    // catch below.
                    JSONArray array = new JSONArray(response);
                    JSONObject allObj = array.getJSONObject(0);


                    int mTotal_Books = allObj.getInt("TotalAllBook");
                    MainActivity.mTotal_Books_Section = mTotal_Books;
                    textView_TotalBook.setText("الكتب : "+MainActivity.mTotal_Books_Section);
                    int mTotal_Download = allObj.getInt("TotalAllDownload");
                    textView_TotalDownload.setText("التحميلات : "+mTotal_Download);
                    // New books are the server total minus the total saved for this section last
                    // time, or 0 if none was saved. Saved 120 and 125 now gives a badge of 5, a
                    // first visit shows the whole total, and a lower count hides the badge.
                    int mNewBook = MainActivity.mTotal_Books_Section-Shared_SectionID.getInt(Section_ID,0);
                    if (mNewBook>0){
                        LY_MainTXTV_Totals.removeView(textView_New_Books);
                        LY_MainTXTV_Totals.addView(textView_New_Books);
                        textView_New_Books.setText(""+mNewBook);
                    }else {
                        LY_MainTXTV_Totals.removeView(textView_New_Books);
                    }

                    // remember the book count of this section to detect new books next time
                    if (TextUtils.isEmpty(MainActivity.SearchWord) && !TextUtils.isEmpty(Section_ID)) {
                        // The count is saved before the book list is parsed, so it is updated even
                        // when parsing fails later.
                        SharedPreferences.Editor editor = Shared_SectionID.edit();
                        editor.putInt(Section_ID, allObj.getInt("TotalAllBook"));
                        editor.apply();
                    }

                    // One object per book; a missing key in any of them throws and ends the loop,
                    // leaving the books read before it in mList and in the cache.
                    JSONArray arrayData = allObj.getJSONArray("All_Sections");
                    // For a plain section listing, cached rows for this section are dropped once
                    // the new ones have come, so the inserts below replace the cache rather than
                    // adding to it. Searches leave the cache alone.
                    if (TextUtils.isEmpty(MainActivity.SearchWord) && db.Check_All_Sections(Section_ID)){
                        db.Delete_All_Sections(Section_ID);
                    }
                    for (int i = 0; i < arrayData.length(); i++) {
                        JSONObject departObj = arrayData.getJSONObject(i);


                        String id = departObj.getString("id").trim();
                        String Series = departObj.getString("Series").trim();
                        String Title = departObj.getString("Title").trim();
                        String Section = departObj.getString("Section").trim();
                        String Section_ID = departObj.getString("Section_ID").trim();
                        String Info = departObj.getString("Info").trim();
                        String Link = departObj.getString("Link").trim();
                        String Writer = departObj.getString("Writer").trim();
                        // Download and Real_Download are not trimmed, and Download is parsed to an
                        // int for the cache, so it has to be a plain integer.
                        String Download = departObj.getString("Download");
                        String Real_Download = departObj.getString("Real_Download");
                        String Photo_Link = departObj.getString("Photo_Link").trim();
                        String BookSize = departObj.getString("BookSize").trim();
                        String BookSize_TXT = departObj.getString("BookSize_TXT").trim();
                        // Unit words in the size text are replaced by MB and KB before the text is
                        // cached and shown.
                        BookSize_TXT = BookSize_TXT.replace("ميجابايت", "MB");
                        BookSize_TXT = BookSize_TXT.replace("كيلوبايت", "KB");
                        int iDownload = Integer.parseInt(Download);
                        // Only a plain section listing is cached. It uses the activity's
                        // Section_ID, not the local one from the JSON, so cached rows are filed
                        // under the section that was requested. The list item keeps the book's own
                        // section ID. The cache's Title_Section column holds the book title, which
                        // OffLine shows.
                        if (TextUtils.isEmpty(MainActivity.SearchWord))
                            db.Insert_Data_All_Sections(Activity_Section.this.Section_ID,id, Title, Info, Link, Writer, iDownload, Photo_Link, BookSize, BookSize_TXT);
                        List_Item_Section List_item = new List_Item_Section();
                        List_item.setId(id);
                        List_item.setSeries(Series);
                        List_item.setTitle(Title);
                        List_item.setSection(Section);
                        List_item.setSection_ID(Section_ID);
                        List_item.setInfo(Info);
                        List_item.setLink(Link);
                        List_item.setWriter(Writer);
                        List_item.setDownload(Download);
                        List_item.setReal_Download(Real_Download);
                        List_item.setPhoto_Link(Photo_Link);
                        List_item.setBookSize(BookSize);
                        List_item.setBookSize_TXT(BookSize_TXT);
                        List_item.setViewType(1);
                        mList.add(List_item);
                    }


                    // Page buttons appear only for plain listings with more than 98 books, so
                    // search results never get them; otherwise the page bar is removed from
                    // ly_progress_ads.
                    if (MainActivity.mTotal_Books_Section > 98 && TextUtils.isEmpty(MainActivity.SearchWord)) {
                        ly_RecyclerViewPage.setVisibility(View.VISIBLE);
                        LinearLayoutManager Linear_LayoutManager = new LinearLayoutManager(Activity_Section.this, LinearLayoutManager.HORIZONTAL, false);
                        RecyclerViewPages.setLayoutManager(Linear_LayoutManager);
                        // one page button for every 99 books
                        List<List_Item_All_Section> List = new ArrayList<>();
                        // The loop bound is inclusive and pages are numbered from 1. For example,
                        // 250 books gives 249/99 = 2, so buttons 1, 2, 3, and 198 books two.
                        for (int c = 0; c <= (MainActivity.mTotal_Books_Section - 1)/99; c++) {
                            List_Item_All_Section List_item = new List_Item_All_Section();

                            List_item.setId((c+1) + "");
                            List_item.setViewType(1);
                            List.add(List_item);
                        }
                        // A new page adapter is built on each successful response and replaces the
                        // previous one.
                        Recycler_viewAdapter_page = new Recycler_ViewAdapter_pages(List, Activity_Section.this, Activity_Section.this);
                        RecyclerViewPages.setAdapter(Recycler_viewAdapter_page);
                    }
                    else {
                        ly_progress_ads.removeView(ly_RecyclerViewPage);
                    }


                    // The grid is redrawn once, after every item has been added.
                    recyclerView_dAdapter.notifyDataSetChanged();

                    if (ly_progress.isShown()) {
                        ly_progress_ads.removeView(ly_progress);

                    }
                    // The queue built for this call is stopped in the success, parse-failure and
                    // error paths alike.
                    requestQueue.stop();


                } catch (JSONException e) {
                    // On malformed JSON the items parsed before the failure stay in mList and are
                    // shown; the cache is not read.
                    e.printStackTrace();
                    recyclerView_dAdapter.notifyDataSetChanged();
                    ly_progress_ads.removeView(ly_progress);
                    requestQueue.stop();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // As with no connection: the rows cached for this section are shown.
                Toast.makeText(Activity_Section.this, R.string.Try_again, Toast.LENGTH_SHORT).show();
                OffLine();
                requestQueue.stop();
            }
        }) {
            //adding parameters to the request

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // Volley asks for these parameters when it builds the request body, so Page_Start
                // and MainActivity's search type, sort and series title are read at send time.
                params.put("Section_ID", Section_ID);
                params.put("Start", Page_Start + "");
                params.put("WordSearch", Search_Word);
                params.put("SearchType", MainActivity.SearchType);
                params.put("Sorting", MainActivity.Sorting  + "");
                params.put("Series_Title", MainActivity.Series_Title);
                return params;
            }
        };
        // No retries and a backoff multiplier of 1: the request is tried once and any failure goes
        // straight to onErrorResponse.
        int DEFAULT_TIMEOUT_MS = 0;
        int DEFAULT_MAX_RETRIES = 0;
        float DEFAULT_BACKOFF_MULT = 1f;
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(DEFAULT_TIMEOUT_MS, DEFAULT_MAX_RETRIES, DEFAULT_BACKOFF_MULT));

        //adding the string request to request queue
        requestQueue.add(stringRequest);
        stringRequest.setShouldCache(false);
        }

    }

    /**
     * Appends every row cached under Section_ID to mList without clearing it, relying on
     * Get_All_Data having done so. An empty cache leaves the grid empty. Series and Real_Download
     * are not set on these items, and the section name and ID come from the activity rather than
     * from the row.
     */
    public void OffLine() {
        arrMenu = db.get_db_List_All_Sections(Section_ID);

        for (int i = 0; i < arrMenu.size(); i++) {
                List_Item_Section List_item = new List_Item_Section();
                // The book's own id, not the cache's row id, so a tap opens the right book.
                List_item.setId(arrMenu.get(i).getOnline_id());
                List_item.setTitle(arrMenu.get(i).getTitle_Section());
                List_item.setSection(AS_Section);
                List_item.setSection_ID(Section_ID);
                List_item.setDownload("" + arrMenu.get(i).getTotal_Download());
                List_item.setInfo(arrMenu.get(i).getInfo());
                List_item.setLink(arrMenu.get(i).getLink_PDF());
                List_item.setWriter(arrMenu.get(i).getWriter());
                List_item.setPhoto_Link(arrMenu.get(i).getPhoto_Link());
                List_item.setBookSize(arrMenu.get(i).getBookSize());
                List_item.setBookSize_TXT(arrMenu.get(i).getBookSize_TXT());
                List_item.setViewType(1);
                mList.add(List_item);

        }

        recyclerView_dAdapter.notifyDataSetChanged();
        if (ly_progress.isShown()) {
            ly_progress_ads.removeView(ly_progress);
        }
    }


}
