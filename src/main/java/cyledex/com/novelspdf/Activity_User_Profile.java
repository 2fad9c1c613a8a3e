/*
 * Shows a user's profile as a RecyclerView built from two lists. mList holds one section row per
 * non-empty section, with view types 1 to 7. mListBooks holds the book rows, each tagged with its
 * section's type. Get_All_Data first reads my-books, favourites, bookmarks and notes from the
 * local DB_Sqlite_Favorite tables, turns the book rows into list items and packs all four into
 * comma-joined strings, then POSTs them to get_UserProfile.php. The response adds the shown,
 * reading-now and finished sections plus a closing type-7 row and refreshes the adapter. When the
 * static isEditProfile flag is true on resume, onResume clears both lists and loads again.
 */
package cyledex.com.novelspdf;

import android.os.Bundle;
import android.util.Log;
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

public class Activity_User_Profile extends AppCompatActivity {

    /**
     * Loading view; it is removed from its parent ly_progress_ads when the request succeeds, fails
     * or returns unparseable data.
     */
    private LinearLayout ly_progress;
    /**
     * Public and static so that any code can ask for a reload; onResume acts on a true value once
     * and resets it to false before reloading.
     */
    public static Boolean isEditProfile=false;
    private LinearLayout ly_progress_ads;
    private LinearLayout ly_Ads;
    /**
     * Read from the shared "Points" preference on each onCreate, defaulting to 0.
     */
    public static int Points=0;

    /**
     * Static counters shared across instances. _MyBook, _FAV, _ReadingNow and _ReadFinish are
     * assigned the size of their list on every online load, 0 for an empty list.
     */
    public static int _TotalShow=0,_ReadingNow=0,_ReadFinish=0,_MyBook=0,_FAV=0;

    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * mList rows carry only a view type and stand for sections; mListBooks rows carry the book
     * data, and their view type ties them to a section, e.g. type 3 book rows belong with the type
     * 3 section row.
     */
    public List<List_item_mList_Books> mList,mListBooks;

    private Recycler_ViewAdapter_user_profile RecyclerViewAdapterUserProfile;

    DB_Sqlite_Favorite db;

    /**
     * Payloads for getParams; every entry starts with a comma, so book ids 5 and 9 give ",5,9" and
     * an empty table gives an empty string.
     */
    String arrySync_FAV="",arrySync_Marks="",arrySync_Nots="",arrySync_MyBook="";





    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profile);

        ly_progress_ads=findViewById(R.id.ly_progress_ads);
        ly_progress=findViewById(R.id.ly_progress);
        ly_Ads=findViewById(R.id.ly_Ads);




        recyclerView =  findViewById(R.id.user_RecyclerView);
        recyclerView.setHasFixedSize(true);
        // Creating Databse Object
        db = new DB_Sqlite_Favorite(this);

        mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);

        mList = new ArrayList<>();
        mListBooks = new ArrayList<>();

        // After this point the code never assigns new list objects to mList or mListBooks; it only
        // adds to or clears them and then notifies the adapter.
        RecyclerViewAdapterUserProfile = new Recycler_ViewAdapter_user_profile(mList,mListBooks,this, this,new MainActivity());
        recyclerView.setAdapter(RecyclerViewAdapterUserProfile);
        // The type-1 row is always the first entry of mList and is added before any data, so the
        // list has a row before the network request returns.
        List_item_mList_Books ItemListBook = new List_item_mList_Books();
        ItemListBook.setViewType(1);
        mList.add(ItemListBook);
        RecyclerViewAdapterUserProfile.notifyDataSetChanged();
        // Defaults to 0 when the preference has never been written.
        Points = MainActivity.shared_get.getInt("Points", 0);
        // Ads
        if (MainActivity.RemoveAdd==0) {
            AdView mAdView = findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }else {
            ly_Ads.removeAllViews();
        }

        // A new screen loads everything here, so a reload asked for by an earlier delete (for
        // example from the favourites screen) is already done and onResume must not load again.
        isEditProfile = false;
        Get_All_Data();


    }
    public void NotifyRecyclerViewAdapter(){
        RecyclerViewAdapterUserProfile.notifyDataSetChanged();
    }

    /**
     * Offline it only shows a toast: the lists, the counters and the sync strings stay as they
     * were and no request is sent. Online it appends the local rows at once and the server rows
     * when the response arrives. It never clears the lists itself, so a caller that reloads must
     * clear them first, as onResume does. The adapter is not notified in this method; that happens
     * in the response handlers.
     */
    public void Get_All_Data(){
        CheckInternetConnection cd=new CheckInternetConnection(this.getApplicationContext());
        Boolean isInternetPresent = cd.isConnectingToInternet();

        if (isInternetPresent==false){
            Toast.makeText(this, R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
        }
        else {

            // Each load sends only what the tables hold now.
            arrySync_FAV = arrySync_Marks = arrySync_Nots = arrySync_MyBook = "";
            // Each local my-book row becomes a type-2 book row, and its id is appended to
            // arrySync_MyBook.
            ArrayList<List_item_db_SaveFavorite> List_db_MyBook = db.get_db_ListMyBook();
            for(int i=0;i<List_db_MyBook.size();i++){
                arrySync_MyBook=arrySync_MyBook+","+List_db_MyBook.get(i).book_Id;
                final List_item_mList_Books ItemListBook = new List_item_mList_Books();
                ItemListBook.setId(List_db_MyBook.get(i).book_Id);
                ItemListBook.setTitle(List_db_MyBook.get(i).Title_Book);
                ItemListBook.setSection_ID(List_db_MyBook.get(i).SID);
                ItemListBook.setSection(List_db_MyBook.get(i).Title_Section);
                ItemListBook.setInfo(List_db_MyBook.get(i).Info);
                ItemListBook.setLink_PDF(List_db_MyBook.get(i).Link_PDF);
                ItemListBook.setWriter(List_db_MyBook.get(i).Writer);
                ItemListBook.setPhoto_Link(List_db_MyBook.get(i).Photo_Link);
                ItemListBook.setBookSize(List_db_MyBook.get(i).BookSize);
                ItemListBook.setBookSize_TXT(List_db_MyBook.get(i).BookSize_TXT);
                ItemListBook.setViewType(2);
                mListBooks.add(ItemListBook);

            }
            // The type-2 section row is added only when at least one local book exists; for
            // example 2 books give 2 type-2 book rows and one type-2 section row, 0 books give
            // none.
            if (List_db_MyBook.size()>0){
                final List_item_mList_Books ItemListBook = new List_item_mList_Books();
                ItemListBook.setViewType(2);
                mList.add(ItemListBook);
            }
            _MyBook=List_db_MyBook.size();


            // Set All Data FAV To Send!

            ArrayList<List_item_db_SaveFavorite> List_db_FAV = db.get_db_List_FAV();
            // Same mapping as the my-book loop, with view type 3 and the ids appended to
            // arrySync_FAV.
            for(int i=0;i<List_db_FAV.size();i++){
                arrySync_FAV=arrySync_FAV+","+List_db_FAV.get(i).book_Id;
                final List_item_mList_Books ItemListBook = new List_item_mList_Books();
                ItemListBook.setId(List_db_FAV.get(i).book_Id);
                ItemListBook.setSection_ID(List_db_FAV.get(i).SID);
                ItemListBook.setTitle(List_db_FAV.get(i).Title_Book);
                ItemListBook.setSection(List_db_FAV.get(i).Title_Section);
                ItemListBook.setInfo(List_db_FAV.get(i).Info);
                ItemListBook.setLink_PDF(List_db_FAV.get(i).Link_PDF);
                ItemListBook.setWriter(List_db_FAV.get(i).Writer);
                ItemListBook.setPhoto_Link(List_db_FAV.get(i).Photo_Link);
                ItemListBook.setBookSize(List_db_FAV.get(i).BookSize);
                ItemListBook.setBookSize_TXT(List_db_FAV.get(i).BookSize_TXT);
                ItemListBook.setViewType(3);
                mListBooks.add(ItemListBook);

            }
            if (List_db_FAV.size()>0){
                final List_item_mList_Books ItemListBook = new List_item_mList_Books();
                ItemListBook.setViewType(3);
                mList.add(ItemListBook);
            }
            _FAV=List_db_FAV.size();

            // Bookmarks and notes only feed the sync strings; they add no rows to either list.
            ArrayList<List_Item_book_UserBookMark> List_UserBookMarks = db.get_db_AllList_book_UserBookMark();

            for (int i = 0; i < List_UserBookMarks.size(); i++) {
                // strip the "|" field and "," entry separators from the titles
                String TitleTXT = List_UserBookMarks.get(i).book_title.replace("|", "").replace(",", "");
                // Each bookmark becomes ",title|DateTime|Book_Id|mark_id|mark_title|page_num";
                // only the two titles are stripped, so a title "A|B" is sent as "AB" while
                // DateTime, the ids and the page number go in unchanged.
                arrySync_Marks=arrySync_Marks+","+TitleTXT+"|"+List_UserBookMarks.get(i).DateTime+"|"+
                        List_UserBookMarks.get(i).Book_Id+"|"+List_UserBookMarks.get(i).mark_id
                        +"|"+List_UserBookMarks.get(i).mark_title.replace("|", "").replace(",", "")
                        +"|"+List_UserBookMarks.get(i).page_num;
            }

            ArrayList<List_item_book_UserNote> List_UserNotes = db.get_db_AllList_book_UserNote();
            for (int i = 0; i < List_UserNotes.size(); i++) {
                // strip the "|" field and "," entry separators from the note text
                String TitleTXT = List_UserNotes.get(i).noteTXT.replace("|", "").replace(",", "");
                // Each note becomes ",text|DateTime|Book_Id|note_id", with only the text stripped.
                arrySync_Nots=arrySync_Nots+","+TitleTXT+"|"+List_UserNotes.get(i).DateTime+"|"+List_UserNotes.get(i).Book_Id
                        +"|"+List_UserNotes.get(i).note_id;
            }


            // Each call builds its own queue, which is stopped once the request has ended.
            RequestQueue requestQueue = Volley.newRequestQueue(this);
            // The response must be a JSON array whose first object carries the three book arrays
            // and the TotalBookUserShow count; anything else throws JSONException and lands in the
            // catch below.
            StringRequest stringRequest = new StringRequest(Request.Method.POST, MainActivity.mSite_link + "get_UserProfile.php",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String jArray) {
                            try {
                                // Extract JSON array from the response
                                JSONArray arr = new JSONArray(jArray);
                                JSONObject json_data = arr.getJSONObject(0);

                                JSONArray All_book_UserShow = json_data.getJSONArray("All_book_UserShow");
                                // Taken from the server's count, not from the array's length, and
                                // set before any book is parsed, so it keeps this value even if a
                                // later key is missing.
                                _TotalShow=json_data.getInt("TotalBookUserShow");
                                Log.d("TotalBookUserShow=>", _TotalShow+"");
                                for (int i = 0; i < All_book_UserShow.length(); i++) {
                                    final JSONObject e = All_book_UserShow.getJSONObject(i);


                                    // getString throws JSONException for a missing key; Download
                                    // and Real_Download are the only fields kept untrimmed.
                                    String Book_Id = e.getString("Book_Id").trim();
                                    String Series = e.getString("Series").trim();
                                    String Title = e.getString("Title").trim();
                                    String Section = e.getString("Section").trim();
                                    String Section_ID = e.getString("Section_ID").trim();
                                    String Info = e.getString("Info").trim();
                                    String Link = e.getString("Link").trim();
                                    String Writer = e.getString("Writer").trim();
                                    String Download = e.getString("Download");
                                    String Real_Download = e.getString("Real_Download");
                                    String Photo_Link = e.getString("Photo_Link").trim();
                                    String BookSize = e.getString("BookSize").trim();
                                    String BookSize_TXT = e.getString("BookSize_TXT").trim();
                                    // The server's unit words in BookSize_TXT are replaced with MB
                                    // and KB.
                                    BookSize_TXT=BookSize_TXT.replace("ميجابايت","MB");
                                    BookSize_TXT=BookSize_TXT.replace("كيلوبايت","KB");
                                    final List_item_mList_Books ItemListBook = new List_item_mList_Books();
                                    ItemListBook.setId(Book_Id);
                                    ItemListBook.setSeries(Series);
                                    ItemListBook.setTitle(Title);
                                    ItemListBook.setSection(Section);
                                    ItemListBook.setSection_ID(Section_ID);
                                    ItemListBook.setInfo(Info);
                                    ItemListBook.setLink_PDF(Link);
                                    ItemListBook.setWriter(Writer);
                                    ItemListBook.setDownload(Download);
                                    ItemListBook.setReal_Download(Real_Download);
                                    ItemListBook.setPhoto_Link(Photo_Link);
                                    ItemListBook.setBookSize(BookSize);
                                    ItemListBook.setBookSize_TXT(BookSize_TXT);
                                    // Type 4 marks these as rows of the All_book_UserShow section.
                                    ItemListBook.setViewType(4);

                                    mListBooks.add(ItemListBook);
                                }
                                // As with the local sections, a section row is added only for a
                                // non-empty array.
                                if (All_book_UserShow.length()>0){
                                    final List_item_mList_Books ItemListBook = new List_item_mList_Books();
                                    ItemListBook.setViewType(4);
                                    mList.add(ItemListBook);
                                }

                                //Book_UserReadingNow

                                JSONArray All_book_UserReadingNow = json_data.getJSONArray("All_book_UserReadingNow");
                                // Same field mapping as the shown books, with view type 5.
                                for (int i = 0; i < All_book_UserReadingNow.length(); i++) {
                                    final JSONObject e = All_book_UserReadingNow.getJSONObject(i);


                                    String Book_Id = e.getString("Book_Id").trim();
                                    String Series = e.getString("Series").trim();
                                    String Title = e.getString("Title").trim();
                                    String Section = e.getString("Section").trim();
                                    String Section_ID = e.getString("Section_ID").trim();
                                    String Info = e.getString("Info").trim();
                                    String Link = e.getString("Link").trim();
                                    String Writer = e.getString("Writer").trim();
                                    String Download = e.getString("Download");
                                    String Real_Download = e.getString("Real_Download");
                                    String Photo_Link = e.getString("Photo_Link").trim();
                                    String BookSize = e.getString("BookSize").trim();
                                    String BookSize_TXT = e.getString("BookSize_TXT").trim();
                                    BookSize_TXT=BookSize_TXT.replace("ميجابايت","MB");
                                    BookSize_TXT=BookSize_TXT.replace("كيلوبايت","KB");
                                    final List_item_mList_Books ItemListBook = new List_item_mList_Books();
                                    ItemListBook.setId(Book_Id);
                                    ItemListBook.setSeries(Series);
                                    ItemListBook.setTitle(Title);
                                    ItemListBook.setSection(Section);
                                    ItemListBook.setSection_ID(Section_ID);
                                    ItemListBook.setInfo(Info);
                                    ItemListBook.setLink_PDF(Link);
                                    ItemListBook.setWriter(Writer);
                                    ItemListBook.setDownload(Download);
                                    ItemListBook.setReal_Download(Real_Download);
                                    ItemListBook.setPhoto_Link(Photo_Link);
                                    ItemListBook.setBookSize(BookSize);
                                    ItemListBook.setBookSize_TXT(BookSize_TXT);
                                    ItemListBook.setViewType(5);

                                    mListBooks.add(ItemListBook);
                                }

                                if (All_book_UserReadingNow.length()>0){
                                    final List_item_mList_Books ItemListBook = new List_item_mList_Books();
                                    ItemListBook.setViewType(5);
                                    mList.add(ItemListBook);
                                }
                                // Assigned only after the whole array has parsed, so a missing key
                                // inside it leaves the previous count.
                                _ReadingNow= All_book_UserReadingNow.length();



                                //Book_UserFinish_Reading

                                JSONArray All_book_UserFinish_Reading = json_data.getJSONArray("All_book_UserFinish_Reading");
                                // Same field mapping again, with view type 6.
                                for (int i = 0; i < All_book_UserFinish_Reading.length(); i++) {
                                    final JSONObject e = All_book_UserFinish_Reading.getJSONObject(i);


                                    String Book_Id = e.getString("Book_Id").trim();
                                    String Series = e.getString("Series").trim();
                                    String Title = e.getString("Title").trim();
                                    String Section = e.getString("Section").trim();
                                    String Section_ID = e.getString("Section_ID").trim();
                                    String Info = e.getString("Info").trim();
                                    String Link = e.getString("Link").trim();
                                    String Writer = e.getString("Writer").trim();
                                    String Download = e.getString("Download");
                                    String Real_Download = e.getString("Real_Download");
                                    String Photo_Link = e.getString("Photo_Link").trim();
                                    String BookSize = e.getString("BookSize").trim();
                                    String BookSize_TXT = e.getString("BookSize_TXT").trim();
                                    BookSize_TXT=BookSize_TXT.replace("ميجابايت","MB");
                                    BookSize_TXT=BookSize_TXT.replace("كيلوبايت","KB");
                                    final List_item_mList_Books ItemListBook = new List_item_mList_Books();
                                    ItemListBook.setId(Book_Id);
                                    ItemListBook.setSeries(Series);
                                    ItemListBook.setTitle(Title);
                                    ItemListBook.setSection(Section);
                                    ItemListBook.setSection_ID(Section_ID);
                                    ItemListBook.setInfo(Info);
                                    ItemListBook.setLink_PDF(Link);
                                    ItemListBook.setWriter(Writer);
                                    ItemListBook.setDownload(Download);
                                    ItemListBook.setReal_Download(Real_Download);
                                    ItemListBook.setPhoto_Link(Photo_Link);
                                    ItemListBook.setBookSize(BookSize);
                                    ItemListBook.setBookSize_TXT(BookSize_TXT);
                                    ItemListBook.setViewType(6);

                                    mListBooks.add(ItemListBook);
                                }
                                if (All_book_UserFinish_Reading.length()>0){
                                    final List_item_mList_Books ItemListBook = new List_item_mList_Books();
                                    ItemListBook.setViewType(6);
                                    mList.add(ItemListBook);
                                }
                                _ReadFinish= All_book_UserFinish_Reading.length();

                                // On a fully parsed response the type-7 row is always the last
                                // mList entry. Example: 2 local books, no favourites, 3 shown,
                                // none reading and 1 finished give mList types 1, 2, 4, 6, 7 and
                                // mListBooks with 2 type-2, 3 type-4 and 1 type-6 rows.
                                final List_item_mList_Books ItemListBook1 = new List_item_mList_Books();
                                ItemListBook1.setViewType(7);
                                mList.add(ItemListBook1);
                                if (mList.size() > 0) {
                                    RecyclerViewAdapterUserProfile.notifyDataSetChanged();

                                }

                                // The progress view is removed only while it is shown.
                                if (ly_progress.isShown()) {
                                    ly_progress_ads.removeView(ly_progress);
                                }
                                requestQueue.stop();

                            } catch (JSONException e) {
                                // A missing key aborts parsing; the rows added before it are
                                // shown.
                                e.printStackTrace();
                                RecyclerViewAdapterUserProfile.notifyDataSetChanged();
                                ly_progress_ads.removeView(ly_progress);
                                requestQueue.stop();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // On a network or server error the local rows already added stay in
                            // both lists, but the adapter is not notified here.
                            ly_progress_ads.removeView(ly_progress);
                            Toast.makeText(Activity_User_Profile.this, R.string.Try_again, Toast.LENGTH_SHORT).show();
                            requestQueue.stop();
                        }
                    })

            {
                @Override
                protected Map<String, String> getParams() {
                    // Volley calls getParams when it builds the POST body, so it sends the sync
                    // strings as they were set above.
                    Map<String, String> params = new HashMap<>();
                    params.put("User_key", MainActivity.Local_UserKey);
                    // The reading time is sent in its string form.
                    params.put("TotalTimeReadingMinute", MainActivity.Local_TotalTimeReadingMinute+"");
                    params.put("arrySync_FAV", arrySync_FAV);
                    params.put("arrySync_Nots", arrySync_Nots);
                    params.put("arrySync_Marks", arrySync_Marks);
                    params.put("arrySync_MyBook", arrySync_MyBook);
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
    public void ActivityFinish(){
        finish();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, but by then the flag is false, so that first
        // start loads only once.
        if(isEditProfile) {
            isEditProfile=false;
            // The lists are emptied and the type-1 row put back before Get_All_Data, because that
            // method only appends; offline the screen is left with just this row.
            mList.clear();
            mListBooks.clear();
            final List_item_mList_Books ItemListBook = new List_item_mList_Books();
            ItemListBook.setViewType(1);
            mList.add(ItemListBook);
            Get_All_Data();
            // Shows the cleared list at once; the loaded rows appear with the response handler's
            // own notify.
            RecyclerViewAdapterUserProfile.notifyDataSetChanged();
        }
    }
}
