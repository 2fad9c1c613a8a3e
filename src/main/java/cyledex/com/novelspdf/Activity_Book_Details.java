/*
 * Shows one book's detail screen: a header row, its comments and, when the server returns any, a
 * heading followed by similar books, all through one RecyclerView adapter given both mList and
 * mListBooks. The current book is identified by static fields of Activity_Section, which the
 * requests and the My Books insert read. GetComments posts to Get_Commends.php and rebuilds both
 * lists. Send_Comment posts the edit box text to Add_Comment.php using the reply or edit state set
 * by GetCommentReplay, and reloads comments on success. onResume checks whether the book's PDF
 * already exists on disk, records that in Check_FileBookName and, if so, adds the book to My
 * Books.
 */
package cyledex.com.novelspdf;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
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

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Activity_Book_Details extends AppCompatActivity {

    private RecyclerView.LayoutManager mLayoutManager;
    private RecyclerView recyclerView;

    /**
     * Rows of the list, with view types set in this class: 1 for the header row, 2 for each
     * comment and 3 for the heading before similar books.
     */
    public  List<List_Comments> mList;

    /**
     * Similar books from the last successful response; passed to the adapter alongside mList and
     * cleared and refilled on each successful GetComments.
     */
    public  List<List_item_mList_Books> mListBooks;

    private Recycler_ViewAdapter_book_details Recycler_view_dAdapter_Book_Details;
    CheckInternetConnection cic;
    Boolean isINTERNET;

    DB_Sqlite_Favorite db;

    private String FileBookName;

    /**
     * Static, so it outlives this instance; set on every onResume to whether the current book's
     * PDF file exists.
     */
    public static boolean Check_FileBookName;

    /**
     * Static rating values overwritten by each successful comments response; before the first one
     * they hold "0" and 0.0.
     */
    static public String TotalUserBookRating = "0";
    static public double AVGBookRating ;

    EditText ETXT_Comment_Text;
    Button BTN_Send_Comment ;
    LinearLayout Ly_RePlay;

    /**
     * Mode sent with the next comment: "Comment" by default, replaced by GetCommentReplay's
     * argument and reset to "Comment" after a successful send or when the reply bar is closed.
     */
    String Send_Comment_Type = "Comment";
    /**
     * Id of the comment being replied to or edited; empty when posting a plain comment.
     */
    String Comment_id = "";
    private LinearLayout ly_progressMain, ly_progress ,  Ly_SecondActivity_Show_Hide_Ads ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_details);
        db = new DB_Sqlite_Favorite(this);
        Ly_SecondActivity_Show_Hide_Ads = findViewById(R.id.Ly_SecondActivity_Show_Hide_Ads);

        ETXT_Comment_Text =  findViewById(R.id.ETXT_Comment_Text);
        BTN_Send_Comment = findViewById(R.id.BTN_Send_Comment);
        Ly_RePlay = findViewById(R.id.Ly_RePlay);
        // Sending needs a login: a Local_UserKey longer than five characters lets Send_Comment
        // run, otherwise BTNs_Class shows its login dialog instead.
        BTN_Send_Comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //here we check if user is login or no
                if (MainActivity.Local_UserKey.length() > 5){
                Send_Comment();
                }else{
                    MainActivity a = new MainActivity();
                    new BTNs_Class(Activity_Book_Details.this,a).ShowDialog_LogIn();
                }

            }
        });

        cic = new CheckInternetConnection(getApplicationContext());
        // Connectivity is read once here to decide on the banner ad; onResume checks it again.
        isINTERNET = cic.isConnectingToInternet();
        ly_progressMain = findViewById(R.id.ly_progressMain);
        ly_progress = findViewById(R.id.ly_progress);
        Ly_SecondActivity_Show_Hide_Ads = findViewById(R.id.Ly_SecondActivity_Show_Hide_Ads);
        // The ad loads only when online and ads are not removed; otherwise the child views of the
        // ad container are removed.
        if(isINTERNET && MainActivity.RemoveAdd == 0){
            AdView mAdView = findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        } else {
            Ly_SecondActivity_Show_Hide_Ads.removeAllViews();
        }


        recyclerView =  findViewById(R.id.m_RecyclerView);
        recyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        mList = new ArrayList<>();
        mListBooks = new ArrayList<>();

        Recycler_view_dAdapter_Book_Details = new Recycler_ViewAdapter_book_details(mList,mListBooks, this, this);
        recyclerView.setAdapter(Recycler_view_dAdapter_Book_Details);

        // The header row is added before any data so the screen shows it while comments load;
        // GetComments later clears the list and adds it again.
        List_Comments Header = new List_Comments();
        Header.setViewType(1);
        mList.add(Header);
        Recycler_view_dAdapter_Book_Details.notifyDataSetChanged();

        GetComments();  //then get comments

    }
    /**
     * Formats the current local time as year/month/day, then a 12-hour hour:minute with AM or PM,
     * then the full weekday name, with names following the default locale.
     */
    public String DateTime() {
        String format = "yyyy/MM/dd | hh:mm a | EEEE";
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(Calendar.getInstance().getTime());
    }



    @Override
    protected void onResume() {
        super.onResume();

        // The file name is rebuilt on every resume from the current Activity_Section.AS_Book_Id,
        // e.g. book id 42 gives BookPDF_42.pdf.
        FileBookName = "BookPDF_" + Activity_Section.AS_Book_Id + ".pdf";

        File mFolder;
        //create folder BooksPDFDownload if not exist
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            mFolder = new File(getExternalFilesDir("BooksPDFDownload"), "");
            if (!mFolder.exists()) {
                mFolder.mkdirs();
            }
        } else {
            mFolder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/BooksPDFDownload");
            if (!mFolder.exists()) {
                mFolder.mkdirs();
            }
        }

        // The folder is created if missing, so only the file check below decides whether the book
        // counts as downloaded.
        String filePath = mFolder + "/" + FileBookName;
           File file = new File(filePath);
        if (file.exists()){
            // A file already on disk also registers the book in My Books; AddToMyBook inserts it
            // only when Check_Book_Id_MyBook returns true.
            Check_FileBookName = true;  AddToMyBook();
        }else{
            Check_FileBookName = false;
        }

        // Rebinds all rows once Check_FileBookName has been set for this resume.
        Recycler_view_dAdapter_Book_Details.notifyDataSetChanged();

        isINTERNET = cic.isConnectingToInternet();
        // Ads are only removed here, never loaded, so a connection gained after onCreate does not
        // bring the banner back.
        if(isINTERNET == false || MainActivity.RemoveAdd == 1){
            Ly_SecondActivity_Show_Hide_Ads.removeAllViews();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        new Add_Vibrator().Add_Vib(this, 10);
    }




    /**
     * Builds the My Books record entirely from Activity_Section's static fields plus the current
     * DateTime() text as ShowTime; the file name follows the same BookPDF_<id>.pdf pattern as
     * onResume.
     */
    public void AddToMyBook(){
        //insert the book into My Books only if the check for its id passes
        if(db.Check_Book_Id_MyBook(Activity_Section.AS_Book_Id))
        {
            String Book_Id = Activity_Section.AS_Book_Id;
            String Section_ID = Activity_Section.AS_Section_ID;
            String Section_Title = Activity_Section.AS_Section;
            String Book_Title = Activity_Section.AS_Title;
            String FileName = "BookPDF_" + Activity_Section.AS_Book_Id + ".pdf";
            String Info = Activity_Section.AS_Info;
            String Link_PDF = Activity_Section.AS_Link_PDF;
            String Writer = Activity_Section.AS_Writer;
            String Photo_Link = Activity_Section.AS_Photo_Link;
            String BookSize = Activity_Section.AS_BookSize;
            String BookSize_TXT = Activity_Section.AS_BookSize_TXT;
            String ShowTime = DateTime();
            String Real_Download = Activity_Section.AS_Real_Download;
            String Show_Book = Activity_Section.AS_Show;

            // A toast confirms the insert only when Insert_DataMyBook returns true; a false result
            // shows nothing.
            if  (db.Insert_DataMyBook(Book_Id,Section_ID,Section_Title,Book_Title,FileName,Info,Link_PDF,Writer,
                    Photo_Link,BookSize,BookSize_TXT,ShowTime,Real_Download,Show_Book) == true){
                Toast.makeText(this, "تم إضافة الكتاب في مكتبي", Toast.LENGTH_SHORT).show();
            }

        }
    }

    //get comments, rating and similar books from the server by sending parameters to Get_Commends.php
    public void GetComments(){
        // Connectivity is checked fresh on each call; when offline the progress view is removed
        // and no request is made, leaving only the header row.
        Boolean isINTERNET = new CheckInternetConnection(getApplicationContext()).isConnectingToInternet();
        if (isINTERNET==false) {
            Toast.makeText(this, R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
            ly_progressMain.removeView(ly_progress);
        }
        else {

            //to Check if data LastBookShow show on mMyBook or no
            String  mSaveShowBook = "0";
            // The setting defaults to true when it was never saved, so SaveLastBookShow is sent as
            // "1" unless it has been set to false.
            if(MainActivity.shared_Setting.getBoolean("SaveShowBook", true))
            {  mSaveShowBook = "1";   }

        // Copied into a final local so the anonymous request class can read it in getParams.
        final String finalSaveShowBook = mSaveShowBook;
        // A new queue is made for each call and stopped once the request has ended.
        RequestQueue queue = Volley.newRequestQueue(this);

        StringRequest strRequest = new StringRequest(Request.Method.POST, MainActivity.mSite_link+"Get_Commends.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String strResponse) {
                try {
                    JSONArray jsonArray = new JSONArray(strResponse);

                    // Only the first element of the response array is read; an empty array throws
                    // JSONException into the catch below.
                    JSONObject all_data = jsonArray.getJSONObject(0);
                     // Both lists are cleared and the header added again, so repeated calls
                     // replace rows rather than appending to them.
                     mListBooks.clear();
                    mList.clear();

                    List_Comments Header = new List_Comments();
                    Header.setViewType(1);
                    mList.add(Header);

                    // A missing key throws JSONException, and the catch shows the rows read so far.
                    TotalUserBookRating = all_data.getString("TotalUserBookRating");
                    AVGBookRating = all_data.getDouble("AVGBookRating");
                    JSONArray All_Comments = all_data.getJSONArray("All_Comments");
                    JSONArray AllSimilarBooks = all_data.getJSONArray("AllSimilarBooks");

                    // Each similar book goes into mListBooks with view type 1; most text fields
                    // are trimmed, while Download and Real_Download are kept exactly as sent.
                    for (int j=0; j < AllSimilarBooks.length(); j++) {
                        JSONObject Get_All_Similar_Books = AllSimilarBooks.getJSONObject(j);
                        String id = Get_All_Similar_Books.getString("id").trim();
                        String Title = Get_All_Similar_Books.getString("Title").trim();
                        String Section = Get_All_Similar_Books.getString("Section").trim();
                        String Section_ID = Get_All_Similar_Books.getString("Section_ID").trim();
                        String Info = Get_All_Similar_Books.getString("Info").trim();
                        String Link_PDF = Get_All_Similar_Books.getString("Link").trim();
                        String Writer = Get_All_Similar_Books.getString("Writer").trim();
                        String Download = Get_All_Similar_Books.getString("Download");
                        String Real_Download = Get_All_Similar_Books.getString("Real_Download");
                        String Photo_Link = Get_All_Similar_Books.getString("Photo_Link").trim();
                        String BookSize_TXT = Get_All_Similar_Books.getString("BookSize_TXT").trim();

                        List_item_mList_Books these_Books = new List_item_mList_Books();
                        these_Books.setId(id);
                        these_Books.setTitle(Title);
                        these_Books.setSection(Section);
                        these_Books.setSection_ID(Section_ID);
                        these_Books.setInfo(Info);
                        these_Books.setLink_PDF(Link_PDF);
                        these_Books.setWriter(Writer);
                        these_Books.setDownload(Download);
                        these_Books.setReal_Download(Real_Download);
                        these_Books.setPhoto_Link(Photo_Link);
                        these_Books.setBookSize_TXT(BookSize_TXT);

                        these_Books.setViewType(1);
                        mListBooks.add(these_Books);

                    }



                    // Each comment becomes a view-type-2 row after the header, in the order the
                    // server returned them.
                    for (int i=0; i < All_Comments.length(); i++) {
                        JSONObject Get_All_Commends = All_Comments.getJSONObject(i);


                        String id = Get_All_Commends.getString("id").trim();
                        String User_key = Get_All_Commends.getString("User_key").trim();
                        String User_name = Get_All_Commends.getString("User_name").trim();
                        String Avatar = Get_All_Commends.getString("Avatar").trim();
                        String Book_Id = Get_All_Commends.getString("Book_Id").trim();
                        String Comment_Text = Get_All_Commends.getString("Comment_Text").trim();
                        String DateTime = Get_All_Commends.getString("DateTime").trim();
                        String Comment_id_Repaly = Get_All_Commends.getString("Comment_id_Repaly").trim();


                        List_Comments these_Commends = new List_Comments();
                        these_Commends.setId(id);
                        these_Commends.setUser_key(User_key);
                        these_Commends.setUser_name(User_name);
                        these_Commends.setAvatar(Avatar);
                        these_Commends.setBook_Id(Book_Id);
                        these_Commends.setComment_Text(Comment_Text);
                        these_Commends.setDateTime(DateTime);
                        these_Commends.setComment_id_Repaly(Comment_id_Repaly);
                        these_Commends.setViewType(2);
                        mList.add(these_Commends);


                    }

// The view-type-3 heading is appended after all comments only when at least one similar book came
// back; with zero similar books the list is just the header plus comments.
if(mListBooks.size() > 0){ //add header for Similar books
    List_Comments Header_similar_Books = new List_Comments();
    Header_similar_Books.setViewType(3);
    mList.add(Header_similar_Books);
}


                    Recycler_view_dAdapter_Book_Details.notifyDataSetChanged();


                    // The progress view is removed after the first successful load; on later
                    // reloads it is no longer shown, so this step is skipped.
                    if (ly_progress.isShown()) {
                        ly_progressMain.removeView(ly_progress);
                    }
                    queue.stop();
                } catch (JSONException e) {
                    // On malformed data the rows built so far are still shown and the progress
                    // view is removed, so the screen does not stay in its loading state.
                    e.printStackTrace();
                    Recycler_view_dAdapter_Book_Details.notifyDataSetChanged();
                    ly_progressMain.removeView(ly_progress);
                    queue.stop();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or server error ends loading with a retry message and keeps whatever
                // rows the list already held.
                ly_progressMain.removeView(ly_progress);
                Toast.makeText(Activity_Book_Details.this, R.string.Try_again, Toast.LENGTH_SHORT).show();
                queue.stop();
            }
        })

        {    @Override
        protected Map<String, String> getParams() {
            // Sends the book's identity from Activity_Section, the stored user key, the show-book
            // flag and MainActivity.SortingComment.
            Map<String, String> params = new HashMap<String, String>();
            params.put("Book_Id", Activity_Section.AS_Book_Id);
            params.put("User_key", MainActivity.Local_UserKey);
            params.put("Book_Title", Activity_Section.AS_Title);
            params.put("Book_Section_ID", Activity_Section.AS_Section_ID);
            params.put("SaveLastBookShow", finalSaveShowBook);
            params.put("SortingComment", MainActivity.SortingComment);

            return params;
        }
        };
        // Zero retries, so the first failure goes straight to onErrorResponse; the 0 timeout is
        // handed to the HTTP stack as given.
        strRequest.setRetryPolicy(new DefaultRetryPolicy(0, 0, 1.0F));
        queue.add(strRequest);
        strRequest.setShouldCache(false);
    }
    }



    //delete item from the list_row
    public void Adapter_Book_Details_notify(String id){
        // Removes only the first row whose id equals the given one, then stops looking; if none
        // matches, the list is unchanged but still refreshed.
        for(int i = 0; i<mList.size(); i++){
            if (id.equals(mList.get(i).getId())) {
                mList.remove(i);
                break;    } }
        Recycler_view_dAdapter_Book_Details.notifyDataSetChanged();
    }
    public void Adapter_Book_Details_notifyOnly(){
        // Refreshes all rows without changing either list.
        Recycler_view_dAdapter_Book_Details.notifyDataSetChanged();
    }

    //scroll the list to the given position
    public void Adapter_notifyRePlay(int position){
        recyclerView.smoothScrollToPosition(position);
    }

    //to get comment Replay
    public void GetCommentReplay (String Comment_id_s , String Send_Comment_Type_s ,String Comment_Text_s
    , String User_Name_s){
          // Stores which comment and which mode the next Send_Comment will use, then rebuilds the
          // reply bar from scratch with a close button, a text preview and the user name.
          Comment_id = Comment_id_s;
          Send_Comment_Type = Send_Comment_Type_s;
        Ly_RePlay.removeAllViews();
        Ly_RePlay.setPadding(15,15,15,15);

        // Edit mode loads the old text into the box so it can be changed; any other mode starts
        // with an empty box.
        if(Send_Comment_Type.equals("Edit")){
            ETXT_Comment_Text.setText(Comment_Text_s);
        }else{
            ETXT_Comment_Text.setText("");
        }

        LinearLayout.LayoutParams params01 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        params01.setMargins(10, 10, 10, 10);
        Ly_RePlay.setLayoutParams(params01);

        Button Btn_Replay = new Button(this);
        // LinearLayout.LayoutParams sizes are raw pixels, so the button is 50 by 50 pixels
        // whatever the screen density.
        LinearLayout.LayoutParams paramsBtn = new LinearLayout.LayoutParams(50, 50);
        paramsBtn.setMargins(5, 0, 5, 0);
        Btn_Replay.setLayoutParams(paramsBtn);
        Btn_Replay.setBackgroundResource(R.drawable.close);

        // The close button undoes what this method set (padding, bar contents, Comment_id, box
        // text and mode), going back to posting a plain comment.
        Btn_Replay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Ly_RePlay.setPadding(0,0,0,0);
                Ly_RePlay.removeAllViews();
                Comment_id = "";
                ETXT_Comment_Text.setText("");
                Send_Comment_Type = "Comment";
            }
        });

        Ly_RePlay.addView(Btn_Replay);

        //for comment text preview
        String  For_Book ;
        // Previews are cut to 50 characters plus "...", e.g. an 80-character comment shows its
        // first 50 characters then the ellipsis, while 50 or fewer are shown whole.
        if(Comment_Text_s.length()>50){
            For_Book = Comment_Text_s.substring(0,50) + "...";
        }else {
            For_Book = Comment_Text_s ;
        }
        TextView Txt_For_Book = new TextView(this);
        LinearLayout.LayoutParams paramsTxt = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        paramsTxt.setMargins(3, 3, 3, 3);
        // Weight 1 gives the preview any spare space in Ly_RePlay, while the name added below has
        // weight 0 and keeps its own width.
        paramsTxt.weight = 1;
        Txt_For_Book.setLayoutParams(paramsTxt);
        Txt_For_Book.setTextSize(16);
        Txt_For_Book.setTextColor(Color.parseColor("#000000"));
        Txt_For_Book.setBackgroundResource(R.drawable.frame_statistic_main);
        Txt_For_Book.setPadding(10,10,10,10);

        Txt_For_Book.setText(For_Book);
        Ly_RePlay.addView(Txt_For_Book);

        //for user name
        String  For_Book_Author ;
        // Names longer than 30 characters are cut to 30, with no ellipsis added.
        if(User_Name_s.length()>30){
            For_Book_Author = User_Name_s.substring(0,30);
        }else {
            For_Book_Author = User_Name_s ;
        }
        TextView Txt_For_Book_Author = new TextView(this);
        LinearLayout.LayoutParams paramsTxtAuthor = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        paramsTxtAuthor.setMargins(3, 3, 3, 3);
        paramsTxtAuthor.weight = 0;
        Txt_For_Book_Author.setLayoutParams(paramsTxtAuthor);
        Txt_For_Book_Author.setText(For_Book_Author);
        Txt_For_Book_Author.setTextSize(16);
        Txt_For_Book_Author.setTextColor(Color.parseColor("#FF2196F3"));
        Txt_For_Book_Author.setBackgroundResource(R.drawable.frame_main_light_green);
        Txt_For_Book_Author.setPadding(10,10,10,10);
        Ly_RePlay.addView(Txt_For_Book_Author);

    }


    private void Send_Comment() {
        // Connectivity is checked again at send time rather than reusing the value read in
        // onCreate.
        Boolean isINTERNET = new CheckInternetConnection(getApplicationContext()).isConnectingToInternet();
        if (isINTERNET==false) {
            Toast.makeText(this, R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
        }
        else {

            final String Comment_Text = ETXT_Comment_Text.getText().toString().trim();

            // Text of two or fewer characters after trimming is refused with an alert, e.g. "ab"
            // is refused and "abc" is sent.
            if (TextUtils.isEmpty(Comment_Text) || Comment_Text.length() <= 2) {
                MainActivity a = new MainActivity();
                new BTNs_Class(this,a).ShowAlert("يجب كتابة نص التعليق بعدد حروف لا يقل عن 3");
            } else {
                RequestQueue queue = Volley.newRequestQueue(this);
                StringRequest strRequest = new StringRequest(Request.Method.POST, MainActivity.mSite_link + "Add_Comment.php", new Response.Listener<String>() {
                    @Override
                    public void onResponse(String strResponse) {
                        try {
                            JSONArray jsonArray = new JSONArray(strResponse);
                            JSONObject jsonResult = jsonArray.getJSONObject(0);
                            String Response_Server = jsonResult.getString("success");
                            // Success is detected by the "success" value containing Comment_Add;
                            // the reply state is then reset and comments are reloaded, so the new
                            // comment appears from the server's data.
                            if (Response_Server.contains("Comment_Add")) {
                                Ly_RePlay.removeAllViews();
                                Comment_id = "";
                                ETXT_Comment_Text.setText("");
                                Send_Comment_Type = "Comment";



                                GetComments();

                            }

                            // Any other success value is ignored without a message, but the queue
                            // is stopped either way.
                            queue.stop();


                        } catch (JSONException e) {
                            e.printStackTrace();
                            queue.stop();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a send error the box text and reply state are left as they were, so
                        // the user can press send again.
                        Toast.makeText(Activity_Book_Details.this, R.string.Try_again, Toast.LENGTH_SHORT).show();
                        queue.stop();
                    }
                })

                {
                    @Override
                    protected Map<String, String> getParams() {
                        // Comment_Text was captured when send was pressed, while Comment_id and
                        // Send_Comment_Type are read from the fields when Volley asks for the
                        // body.
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("Book_Id", Activity_Section.AS_Book_Id);
                        params.put("User_key", MainActivity.Local_UserKey);
                        params.put("Comment_Text", Comment_Text);
                        params.put("Comment_id", Comment_id);
                        params.put("Send_Comment_Type", Send_Comment_Type);
                        return params;
                    }
                };
                strRequest.setRetryPolicy(new DefaultRetryPolicy(0, 0, 1.0F));
                queue.add(strRequest);
                strRequest.setShouldCache(false);
            }

        }

    }
}
