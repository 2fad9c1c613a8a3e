/*
 * Fetches the list of book series from the server with one POST request that carries no parameters
 * and shows it in a vertical list. onCreate sets up the list and the banner, then Get_All_Data
 * clears mList and sends the request. The response handler parses the SeriesList array into
 * List_Item_Series entries, refreshes the adapter, removes the progress view and scrolls to the
 * top. Nothing is cached, so without a connection only a toast is shown.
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
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Activity_Series_List extends AppCompatActivity {
    private RecyclerView recyclerView;
    // A LinearLayoutManager is responsible for measuring and positioning item views
    private RecyclerView.LayoutManager mLayoutManager;
    private List<List_Item_Series> mList;
    private Recycler_ViewAdapter_Series RecyclerViewAdapter;
    private LinearLayout ly_progress_ads;
    private LinearLayout ly_progress;
    private LinearLayout ly_Ads;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_series);

        ly_progress_ads = findViewById(R.id.ly_progress_ads);
     ly_progress = findViewById(R.id.ly_progress);
        ly_Ads = findViewById(R.id.ly_Ads);


        recyclerView = findViewById(R.id.s_RecyclerView);

        // use a linear layout manager
        recyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);

        mList = new ArrayList<>();
        RecyclerViewAdapter = new Recycler_ViewAdapter_Series(mList, this );
        recyclerView.setAdapter(RecyclerViewAdapter);

        // With ads removed, that is RemoveAdd not 0, the whole ad container is emptied instead of
        // loading the banner.
        if (MainActivity.RemoveAdd == 0) {

            AdView mAdView = findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);

        }else {
            ly_Ads.removeAllViews();

        }
        Get_All_Data();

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
     * mList is cleared at once, but the adapter only learns of it when the response or a parse
     * failure arrives; a new request queue is built for each call.
     */
    public void Get_All_Data() {
        mList.clear();



        Boolean isINTERNET = new CheckInternetConnection(getApplicationContext()).isConnectingToInternet();
        if (!isINTERNET) {
            // Offline, nothing is loaded: only a toast is shown and the progress view stays in
            // place.
            Toast.makeText(this, R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
        }
        else {

        // A new queue is built per call and stopped once the request has ended.
        RequestQueue requestQueue = Volley.newRequestQueue(this);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, (MainActivity.mSite_link+"Get_All_Series.php"), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {

                    JSONArray a_R = new JSONArray(response);
                    // The response must be a JSON array whose first object holds SeriesList; any
                    // other shape sends control to the catch below.
                    JSONObject allObj = a_R.getJSONObject(0);
                    JSONArray arrayData = allObj.getJSONArray("SeriesList");

                    // Every field is read as a string and trimmed, including the counts. A missing
                    // key throws JSONException, the rest of the list is skipped and the catch shows
                    // the series read so far.
                    for (int i = 0; i < arrayData.length(); i++) {
                        JSONObject departObj = arrayData.getJSONObject(i);
                        String Series = departObj.getString("Series").trim();
                        String SeriesBookCount = departObj.getString("SeriesBookCount").trim();
                        String TotalDownload = departObj.getString("TotalDownload").trim();
                        String TotalRDownload = departObj.getString("TotalRDownload").trim();
                        String Photo_Link = departObj.getString("Photo_Link").trim();

                        List_Item_Series List_item = new List_Item_Series();

                        List_item.setSeries(Series);
                        List_item.setSeriesBookCount(SeriesBookCount);
                        List_item.setTotalDownload(TotalDownload);
                        List_item.setTotalRDownload(TotalRDownload);
                        List_item.setPhoto_Link(Photo_Link);
                        List_item.setViewType(1);
                        mList.add(List_item);
                    }

                    // An empty SeriesList skips the adapter refresh, so the list keeps whatever
                    // the adapter last drew.
                    if (mList.size() > 0) {
                        RecyclerViewAdapter.notifyDataSetChanged();
                    }
                    if ( ly_progress.isShown()) {
                        ly_progress_ads.removeView(ly_progress);
                    }
                    // Scrolls back to the first series after each load.
                    recyclerView.smoothScrollToPosition(0);

                    requestQueue.stop();


                } catch (JSONException e) {
                    // A parse failure shows the series read before it and removes the progress
                    // view, with no toast.
                    e.printStackTrace();
                    RecyclerViewAdapter.notifyDataSetChanged();
                    ly_progress_ads.removeView(ly_progress);
                    requestQueue.stop();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or server error the progress view is removed and a toast asks to
                // try again; mList stays cleared.
                ly_progress_ads.removeView(ly_progress);
                Toast.makeText(Activity_Series_List.this, R.string.Try_again, Toast.LENGTH_SHORT).show();
                requestQueue.stop();
            }
        }) {
            //adding parameters to the request
            @Override
            protected Map<String, String> getParams() {
                // The series script takes no POST parameters, so an empty map is sent.
                Map<String, String> params = new HashMap<>();
                return params;
            }
        };
        // No retries and a backoff multiplier of 1: the request is tried once and a failure goes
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




}
