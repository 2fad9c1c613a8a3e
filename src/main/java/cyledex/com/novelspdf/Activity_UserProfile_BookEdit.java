/*
 * Shows the logged-in user's books from one server table and keeps the visible count in step with
 * the list. The caller sets the static TableType first. onCreate picks the title from it, builds
 * the grid and loads ads only when they are not removed and a connection exists. It then fetches
 * the books once. The row adapter shares mList: it calls notifyR_AdapterUPB after a server delete
 * and ShowAds when a book is opened. Both paths end in ShowList, which redraws the rows and the
 * count.
 */
package cyledex.com.novelspdf;

import android.content.res.Resources;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The logged-in user's books of one server table (TableType: book_UserShow, book_UserReadingNow or
 * book_UserFinish_Reading), laid out as Activity_Favorite lays out its books, each with a delete.
 */
public class Activity_UserProfile_BookEdit extends AppCompatActivity {
    /**
     * Static and set by the opening screen before this one starts. Any value other than the first
     * two table names gets the third title, and the value is also sent to the server as TableName.
     */
    public static String TableType = "";

    private List<List_Item_UserProfileBookEdit> mList;
    private Recycler_ViewAdapter_UserProfileBookEdit recyclerView_dAdapter;
    private TextView textView_TotalBook;
    private LinearLayout Ly_Fav_Show_Hide_ADS;
    /**
     * Stays null until the load callback delivers an ad, and becomes null again after a failed
     * load or once the reward is earned; ShowAds shows nothing while it is null.
     */
    private RewardedAd mRewardedAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite);

        TextView textView_TitleFAV = findViewById(R.id.textView_TitleFAV);
        if (TableType.equals("book_UserShow"))
            textView_TitleFAV.setText("تمت مشاهدتها");
        else if (TableType.equals("book_UserReadingNow"))
            textView_TitleFAV.setText("أقرأ الآن");
        else
            textView_TitleFAV.setText("تمت القراءة");
        textView_TotalBook = findViewById(R.id.textView_TotalBook);
        Ly_Fav_Show_Hide_ADS = findViewById(R.id.Ly_Fav_Show_Hide_ADS);

        RecyclerView recyclerView = findViewById(R.id.FAV_RecyclerView);
        recyclerView.setHasFixedSize(true);
        // the same columns as Activity_Favorite: 2, or 5 on a screen over 1900 px wide
        int column_number = Resources.getSystem().getDisplayMetrics().widthPixels > 1900 ? 5 : 2;
        recyclerView.setLayoutManager(new GridLayoutManager(this, column_number));
        mList = new ArrayList<>();
        // The adapter holds this same list object, so adding or removing entries here and then
        // calling ShowList is enough to update the screen.
        recyclerView_dAdapter = new Recycler_ViewAdapter_UserProfileBookEdit(mList, this, this);
        recyclerView.setAdapter(recyclerView_dAdapter);

        boolean isINTERNET = new CheckInternetConnection(getApplicationContext()).isConnectingToInternet();
        // Ads load only when removal was not bought and a connection exists; otherwise the ad
        // container is emptied so it leaves no blank space.
        if (MainActivity.RemoveAdd == 0 && isINTERNET) {
            AdView mAdView = findViewById(R.id.adView_FAV);
            mAdView.loadAd(new AdRequest.Builder().build());
            MobileAds.initialize(this);
            RewardedAd.load(this, getString(R.string.ads_Reward_1), new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    mRewardedAd = null;
                }

                @Override
                public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                    mRewardedAd = rewardedAd;
                }
            });
        } else {
            Ly_Fav_Show_Hide_ADS.removeAllViews();
        }

        // When offline nothing is fetched, so ShowList never runs and the count keeps the layout's
        // text.
        if (isINTERNET)
            Get_All_Data();
        else
            Toast.makeText(this, R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
    }

    private void Get_All_Data() {
        final RequestQueue queue = Volley.newRequestQueue(this);
        StringRequest request = new StringRequest(Request.Method.POST, MainActivity.mSite_link + "Get_BookUserProfile.php", response -> {
            try {
                // The books sit under All_Books in the first object of the answer array.
                JSONArray All_Books = new JSONArray(response).getJSONObject(0).getJSONArray("All_Books");
                for (int i = 0; i < All_Books.length(); i++) {
                    JSONObject e = All_Books.getJSONObject(i);
                    List_Item_UserProfileBookEdit item = new List_Item_UserProfileBookEdit();
                    item.setBook_Id(e.getString("Book_Id").trim());
                    item.setSeries(e.getString("Series").trim());
                    item.setTitle(e.getString("Title").trim());
                    item.setSection(e.getString("Section").trim());
                    item.setSection_ID(e.getString("Section_ID").trim());
                    item.setInfo(e.getString("Info").trim());
                    item.setLink(e.getString("Link").trim());
                    item.setWriter(e.getString("Writer").trim());
                    item.setDownload(e.getString("Download"));
                    item.setReal_Download(e.getString("Real_Download"));
                    item.setPhoto_Link(e.getString("Photo_Link").trim());
                    item.setBookSize(e.getString("BookSize").trim());
                    // The Arabic unit words for megabyte and kilobyte are replaced, so "2.5
                    // ميجابايت" is shown as "2.5 MB".
                    item.setBookSize_TXT(e.getString("BookSize_TXT").trim().replace("ميجابايت", "MB").replace("كيلوبايت", "KB"));
                    item.setViewType(1);
                    mList.add(item);
                }
                // Called once after the loop, so the count and the rows change together; an empty
                // All_Books array shows "0".
                ShowList();
                queue.stop();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }, error -> {
            Toast.makeText(this, R.string.Try_again, Toast.LENGTH_SHORT).show();
            queue.stop();
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // The user key selects the account, and TableType selects which of the user's
                // tables is read.
                params.put("User_key", MainActivity.Local_UserKey);
                params.put("TableName", TableType);
                return params;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(0, 0, 1f));
        queue.add(request);
        request.setShouldCache(false);
    }

    /**
     * The book at position was deleted on the server: it leaves the list and the count.
     */
    public void notifyR_AdapterUPB(int position) {
        // The position must still index mList; the count and rows are refreshed from the shortened
        // list.
        mList.remove(position);
        ShowList();
    }

    private void ShowList() {
        textView_TotalBook.setText("الكتب : " + mList.size());
        recyclerView_dAdapter.notifyDataSetChanged();
    }

    /**
     * The rewarded-ad counter that Activity_Section.ShowAds keeps: every fifth opened book shows an
     * ad when one has loaded.
     */
    public void ShowAds() {
        if (MainActivity.RemoveAdd == 0) {
            // The counter is re-read from preferences on each call, so it survives restarts and is
            // shared with the other screen that keeps it. Tracing it: a stored 5 with a loaded ad
            // shows the ad, resets to 0 and stores 1. A stored 5 with no ad stores 6, and the next
            // call tries again.
            MainActivity.ShowAds = MainActivity.shared_get.getInt("Show_Rewarded_AdsCount", 0);
            if (MainActivity.ShowAds >= 5 && mRewardedAd != null) {
                // The reward callback clears the field, so the same ad object is not shown again.
                mRewardedAd.show(this, rewardItem -> mRewardedAd = null);
                MainActivity.ShowAds = 0;
            }
            MainActivity.ShowAds += 1;
            MainActivity.shared_get.edit().putInt("Show_Rewarded_AdsCount", MainActivity.ShowAds).apply();
        }
    }
}
