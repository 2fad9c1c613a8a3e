/*
 * Lists the books of one writer, fetched from Get_Writer_AllBook.php using the static WriterName
 * and MainActivity.Sorting. mList holds List_Comments section rows: a type-1 row added at creation
 * and a type-2 row added once the response has at least one book. mListBooks holds the book rows,
 * each with view type 1, and both lists are given to Recycler_ViewAdapter_Writers_details, which
 * is notified after the rows are added. Being offline, a failed request and a malformed response
 * each remove the progress view and show a toast.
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

public class Activity_Writers_Details extends AppCompatActivity {
    /**
     * Static fields; getParams sends WriterName as it stands when Volley builds the request body.
     */
    public static String WriterName="",WriterInfo="",WriterTotalShow="",WriterTotal_Books="",Writer_Photo_Link;

    private LinearLayout ly_progressMain;
    private LinearLayout ly_progress;
    private LinearLayout Ly_SecondActivity_Show_Hide_Ads;

    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * mList holds only section rows (types 1 and 2); mListBooks holds the book rows, and the
     * adapter receives both.
     */
    public List<List_Comments> mList;
    public List<List_item_mList_Books> mListBooks;

    private Recycler_ViewAdapter_Writers_details RecyclerViewAdapterWritersDetails;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_writers_details);

       ly_progressMain=findViewById(R.id.ly_progressMain);
       ly_progress=findViewById(R.id.ly_progress);
       Ly_SecondActivity_Show_Hide_Ads=findViewById(R.id.Ly_SecondActivity_Show_Hide_Ads);

        recyclerView =  findViewById(R.id.m_RecyclerView);
        recyclerView.setHasFixedSize(true);

        mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);

        mList = new ArrayList<>();
        mListBooks = new ArrayList<>();

        RecyclerViewAdapterWritersDetails = new Recycler_ViewAdapter_Writers_details(mList,mListBooks,this, this);
        recyclerView.setAdapter(RecyclerViewAdapterWritersDetails);
        // The type-1 row is added first, so the list has a row before the books load.
        List_Comments Listcomment = new List_Comments();
        Listcomment.setViewType(1);
        mList.add(Listcomment);
        RecyclerViewAdapterWritersDetails.notifyDataSetChanged();

        // Ads
        if (MainActivity.RemoveAdd==0) {
            AdView mAdView = findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }else {
            Ly_SecondActivity_Show_Hide_Ads.removeAllViews();
        }


       GetAllBookWriter();

    }



    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Add_Vib is called with this activity and 10 after the default back handling.
        new Add_Vibrator().Add_Vib(Activity_Writers_Details.this,10);
    }

    /**
     * Neither list is cleared before rows are appended, so each call adds the response's books
     * after the rows already present.
     */
    public void GetAllBookWriter() {
        CheckInternetConnection cd = new CheckInternetConnection(this.getApplicationContext());
        Boolean isInternetPresent = cd.isConnectingToInternet();
        if (isInternetPresent == false) {
            Toast.makeText(this, R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
            ly_progressMain.removeView(ly_progress);
        } else {

            RequestQueue requestQueue = Volley.newRequestQueue(this);
            StringRequest stringRequest = new StringRequest(Request.Method.POST, MainActivity.mSite_link + "Get_Writer_AllBook.php",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String jArray) {
                            try {
                                // Extract JSON array from the response
                                JSONArray arr = new JSONArray(jArray);
                                // The response must be a JSON array whose first object holds
                                // All_WriterBook; a missing key throws JSONException and lands in
                                // the catch.
                                JSONObject json_data = arr.getJSONObject(0);

                                JSONArray All_WriterBook = json_data.getJSONArray("All_WriterBook");

                                for (int i = 0; i < All_WriterBook.length(); i++) {
                                    JSONObject e = All_WriterBook.getJSONObject(i);

                                    // These rows use the key "id" instead of "Book_Id" and set no
                                    // Series or BookSize; Download and Real_Download are left
                                    // untrimmed.
                                    String id = e.getString("id").trim();
                                    String Title = e.getString("Title").trim();
                                    String Section = e.getString("Section").trim();
                                    String Section_ID = e.getString("Section_ID").trim();
                                    String Info = e.getString("Info").trim();
                                    String Link = e.getString("Link").trim();
                                    String Writer = e.getString("Writer").trim();
                                    String Download = e.getString("Download");
                                    String Real_Download = e.getString("Real_Download");
                                    String Photo_Link = e.getString("Photo_Link").trim();
                                    String BookSize_TXT = e.getString("BookSize_TXT").trim();
                                    // The server's unit words in BookSize_TXT are replaced with MB
                                    // and KB.
                                    BookSize_TXT=BookSize_TXT.replace("ميجابايت","MB");
                                    BookSize_TXT=BookSize_TXT.replace("كيلوبايت","KB");
                                    List_item_mList_Books ListItemBook = new List_item_mList_Books();
                                    ListItemBook.setId(id);
                                    ListItemBook.setTitle(Title);
                                    ListItemBook.setSection(Section);
                                    ListItemBook.setSection_ID(Section_ID);
                                    ListItemBook.setInfo(Info);
                                    ListItemBook.setLink_PDF(Link);
                                    ListItemBook.setWriter(Writer);
                                    ListItemBook.setDownload(Download);
                                    ListItemBook.setReal_Download(Real_Download);
                                    ListItemBook.setPhoto_Link(Photo_Link);
                                    ListItemBook.setBookSize_TXT(BookSize_TXT);
                                    ListItemBook.setViewType(1);
                                    mListBooks.add(ListItemBook);
                                }

                                // The type-2 section row appears only when a book was parsed; for
                                // example 4 books give mList types 1, 2 and four type-1 book rows,
                                // while 0 books leave only the type-1 row.
                                if (mListBooks.size()>0){

                                    List_Comments Listcomment = new List_Comments();
                                    Listcomment.setViewType(2);
                                    mList.add(Listcomment);
                                }


                                // notify adapter that an object was added
                                RecyclerViewAdapterWritersDetails.notifyDataSetChanged();


                                // The progress view is removed only while it is shown.
                                if (ly_progress.isShown()) {
                                    ly_progressMain.removeView(ly_progress);
                                }




                                // The queue was created for this one request and is stopped once
                                // the request has ended.
                                requestQueue.stop();

                            } catch (JSONException e) {
                                // Rows parsed before the failure stay in mListBooks, but no
                                // section row is added and the adapter is not notified here.
                                e.printStackTrace();
                                ly_progressMain.removeView(ly_progress);
                                Toast.makeText(Activity_Writers_Details.this, R.string.Try_again, Toast.LENGTH_SHORT).show();
                                requestQueue.stop();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            ly_progressMain.removeView(ly_progress);
                            Toast.makeText(Activity_Writers_Details.this, R.string.Try_again, Toast.LENGTH_SHORT).show();
                            requestQueue.stop();
                        }
                    })

            {
                @Override
                protected Map<String, String> getParams() {
                    // Sorting is sent in its string form.
                    Map<String, String> params = new HashMap<>();
                    params.put("WriterName", WriterName);
                    params.put("Sorting", MainActivity.Sorting+"");
                    return params;
                }
            };
            // With zero retries a failed attempt goes straight to onErrorResponse.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                    0,
                    0,
                    1.0f
            ));
            requestQueue.add(stringRequest);
            stringRequest.setShouldCache(false);
        }

    }
}
