/*
 * Fetches every writer from Get_All_Writers.php and lists them on the series screen layout.
 * onCreate sets up the list and the banner, then calls Get_All_Data once. That method fills the
 * shared mList and notifies the adapter. The progress view is removed from its container after the
 * answer or the error, which ends the loading state. When ad removal was bought, the ad container
 * is emptied instead of loading a banner.
 */
package cyledex.com.novelspdf;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists all writers returned by Get_All_Writers.php, on the series list layout. A writer with info
 * opens Activity_Writers_Details, one without runs a writer search (Recycler_ViewAdapter_Writers).
 */
public class Activity_Writers extends AppCompatActivity {
    private RecyclerView recyclerView;
    private List<List_Item_Writers> mList;
    private Recycler_ViewAdapter_Writers RecyclerViewAdapter;
    /**
     * This container holds ly_progress, and removing that child from it is how the loading
     * indicator is hidden.
     */
    private LinearLayout ly_progress_ads;
    private LinearLayout ly_progress;
    private LinearLayout ly_Ads;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_series);

        ly_progress_ads = findViewById(R.id.ly_progress_ads);
        ly_progress = findViewById(R.id.ly_progress);
        ly_Ads = findViewById(R.id.ly_Ads);

        recyclerView = findViewById(R.id.s_RecyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        mList = new ArrayList<>();
        // The adapter holds this same list, so Get_All_Data only has to fill it and notify.
        RecyclerViewAdapter = new Recycler_ViewAdapter_Writers(mList, this);
        recyclerView.setAdapter(RecyclerViewAdapter);

        if (MainActivity.RemoveAdd == 0) {
            AdView mAdView = findViewById(R.id.adView);
            mAdView.loadAd(new AdRequest.Builder().build());
        } else {
            ly_Ads.removeAllViews();
        }
        Get_All_Data();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        new Add_Vibrator().Add_Vib(this, 10);
    }

    public void Get_All_Data() {
        // Clearing first means a repeated call replaces the rows rather than appending a second
        // copy.
        mList.clear();

        // When offline the method returns before any request, so the progress view stays in place.
        if (!new CheckInternetConnection(getApplicationContext()).isConnectingToInternet()) {
            Toast.makeText(this, R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
            return;
        }

        RequestQueue queue = Volley.newRequestQueue(this);
        StringRequest request = new StringRequest(Request.Method.POST, MainActivity.mSite_link + "Get_All_Writers.php", response -> {
            try {
                // The writers sit under WritersList in the first object of the answer array.
                JSONArray arrayData = new JSONArray(response).getJSONObject(0).getJSONArray("WritersList");
                for (int i = 0; i < arrayData.length(); i++) {
                    JSONObject departObj = arrayData.getJSONObject(i);
                    List_Item_Writers List_item = new List_Item_Writers();
                    List_item.setWriter(departObj.getString("Writer").trim());
                    List_item.setWriters_info(departObj.getString("writers_info").trim());
                    List_item.setWriterBookCount(departObj.getString("WriterBookCount").trim());
                    List_item.setTotalDownload(departObj.getString("TotalDownload").trim());
                    List_item.setPhoto_Link(departObj.getString("Photo_Link").trim());
                    List_item.setViewType(1);
                    mList.add(List_item);
                }

                RecyclerViewAdapter.notifyDataSetChanged();
                // The progress view is removed on the first answer while it is still visible.
                if (ly_progress.isShown()) {
                    ly_progress_ads.removeView(ly_progress);
                }
                queue.stop();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }, error -> {
            // On a network error the progress view is removed just as on success, before the retry
            // toast.
            ly_progress_ads.removeView(ly_progress);
            Toast.makeText(this, R.string.Try_again, Toast.LENGTH_SHORT).show();
            queue.stop();
        });
        // No retries are made; one failure goes straight to the error listener.
        request.setRetryPolicy(new DefaultRetryPolicy(0, 0, 1f));
        queue.add(request);
        request.setShouldCache(false);
    }
}
