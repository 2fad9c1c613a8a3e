/*
 * Shows a list of chat-room comments loaded from the server and lets a logged-in user post a new
 * comment, a reply or an edit. onCreate builds the views and binds the adapter to the shared
 * mList, then GetComments posts to the site and rebuilds mList from the first JSON object's
 * "All_Comments" array. GetCommentReplay switches the next send into another mode by setting
 * Comment_id and Send_Comment_Type and drawing a banner in Ly_RePlay. Send_Comment posts the text
 * with those two fields, and on a "Comment_Add" answer resets them to plain comment mode and
 * reloads the list. The Adapter_ methods let other code remove an entry by id, scroll to a
 * position or redraw the list.
 */
package cyledex.com.novelspdf;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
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

public class Activity_ChatRoom extends AppCompatActivity {


    /**
     * The adapter is given this same list object, so the display changes only when entries are
     * cleared, added or removed here and notifyDataSetChanged is called afterwards.
     */
    public List<List_Comments> mList;

    Button BTN_Send_Comment;
    EditText ETXT_Comment_Text;
    LinearLayout Ly_RePlay;
    private LinearLayout Ly_SecondActivity_Show_Hide_Ads;
    private Recycler_ViewAdapter_ChatRoom RecyclerViewAdapterChatRoom;
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    private LinearLayout ly_progress;
    private LinearLayout ly_progressMain;

    /**
     * Starts as "Comment". GetCommentReplay sets it to whatever type it is passed, and both the
     * close button and a successful send put it back to "Comment". It is sent to the server as a
     * form field.
     */
    String Send_Comment_Type = "Comment";
    /**
     * Empty in plain comment mode; otherwise it holds the id of the comment being replied to or
     * edited, as passed to GetCommentReplay.
     */
    String Comment_id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_room);


        ETXT_Comment_Text = findViewById(R.id.ETXT_Comment_Text);
        BTN_Send_Comment = findViewById(R.id.BTN_Send_Comment);
        Ly_RePlay = findViewById(R.id.Ly_RePlay);


        BTN_Send_Comment.setOnClickListener(v -> {
            // A login counts as present only when the stored key is longer than 5 characters; an
            // empty key (length 0) opens the login dialog instead of sending.
            if(MainActivity.Local_UserKey.length()>5){
                // Disabled so a second tap cannot post the same text again while the request is
                // pending; Send_Comment turns it back on once the text is refused or the request
                // has ended.
                BTN_Send_Comment.setEnabled(false);
                Send_Comment();
            }else {
                //LogIn
                MainActivity mainActivity=new MainActivity();
                new BTNs_Class(Activity_ChatRoom.this,mainActivity).ShowDialog_LogIn();
            }
        });

        ly_progressMain = findViewById(R.id.ly_progressMain);
        ly_progress = findViewById(R.id.ly_progress);
        Ly_SecondActivity_Show_Hide_Ads = findViewById(R.id.Ly_SecondActivity_Show_Hide_Ads);


        //#### Handle RecycleView ##########
        recyclerView = findViewById(R.id.m_RecyclerView);
        recyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);

        mList = new ArrayList<>();

        RecyclerViewAdapterChatRoom = new Recycler_ViewAdapter_ChatRoom(mList,Activity_ChatRoom.this,this);
        recyclerView.setAdapter(RecyclerViewAdapterChatRoom);

        //#### Banner Ads###
        if(MainActivity.RemoveAdd==0) {
            AdView mAdView = findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }else {
            Ly_SecondActivity_Show_Hide_Ads.removeAllViews();
        }
        // This is the first load. The ly_progress view stays on screen until this request removes
        // it, whether it succeeds, fails or finds no connection.
        GetComments();
    }



    @Override
    protected void onResume() {
        super.onResume();


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        new Add_Vibrator().Add_Vib(Activity_ChatRoom.this,10);
    }

    public void GetComments() {
        // The connection is checked before anything is queued. When offline, the progress view is
        // dropped and the method returns, so mList and the adapter are left untouched.
        Boolean isInternetPresent = new CheckInternetConnection(getApplicationContext()).isConnectingToInternet();
        if (!isInternetPresent) {
            Toast.makeText(this, R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
            ly_progressMain.removeView(ly_progress);
            return;
        }
        else {
            // A new queue is created on each call, and each callback stops it once its work is
            // done.
            final RequestQueue queue = Volley.newRequestQueue(this);
            StringRequest request = new StringRequest(Request.Method.POST, (MainActivity.mSite_link + "get_AllTXT_ChatRoom.php"), response -> {
                try {
                    JSONArray ar = new JSONArray(response);
                    JSONObject obj = ar.getJSONObject(0);
                    // The list is cleared before parsing, so a reload replaces the old entries
                    // instead of adding to them.
                    mList.clear();
                    JSONArray comments = obj.getJSONArray("All_Comments");
                    for (int i = 0; i < comments.length(); i++) {
                         JSONObject comment = comments.getJSONObject(i);
                        // Every entry must carry all seven keys; getString throws on a missing
                        // one, which stops the loop, and the catch shows the entries read so far.
                        String Id = comment.getString("id").trim();
                        String UserKey = comment.getString("User_key").trim();
                        String UserName = comment.getString("User_name").trim();
                        String Avatar = comment.getString("Avatar").trim();
                        String CommentText = comment.getString("Comment_Text").trim();
                        String Comment_DateTime= comment.getString("DateTime").trim();
                        String Get_Comment_id_Repaly= comment.getString("Comment_id_Repaly").trim();

                        List_Comments Com_List = new List_Comments();
                        Com_List.setId(Id);
                        Com_List.setUser_key(UserKey);
                        Com_List.setUser_name(UserName);
                        Com_List.setAvatar(Avatar);
                        Com_List.setComment_Text(CommentText);
                        Com_List.setDateTime(Comment_DateTime);
                        Com_List.setComment_id_Repaly(Get_Comment_id_Repaly);
                        // Every row loaded here gets view type 1.
                        Com_List.setViewType(1);
                        mList.add(Com_List);
                    }
                    //Remove_ly
                    if(ly_progress.isShown()){
                        ly_progressMain.removeView(ly_progress);
                    }

                    RecyclerViewAdapterChatRoom.notifyDataSetChanged();
                    recyclerView.smoothScrollToPosition(mList.size());

                    queue.stop(); //stop Volley
                }catch (JSONException e){
                    e.printStackTrace();
                    RecyclerViewAdapterChatRoom.notifyDataSetChanged();
                    ly_progressMain.removeView(ly_progress);
                    queue.stop();
                }

            }, error -> {
                // A network or server error leaves mList as it was, removes the progress view and
                // asks the user to try again.
                ly_progressMain.removeView(ly_progress);
                Toast.makeText(this, R.string.Try_again, Toast.LENGTH_SHORT).show();
                queue.stop();
            }) {
                @Override
                protected Map<String, String> getParams() {

                    Map<String, String> params = new HashMap<>();

                    return params;
                }
            };
            // A retry count of 0 means a failed request reaches the error callback once and is not
            // resent by Volley.
            request.setRetryPolicy(new DefaultRetryPolicy(0, 0, 1f));
            queue.add(request);
            request.setShouldCache(false);
        }
    }

    /**
     * Removes only the first entry whose id equals Id, then redraws. For ids [4, 7, 9] and Id "7",
     * index 1 is removed, leaving [4, 9]. If no entry matches, the list is unchanged but is still
     * redrawn. Id must not be null, because equals is called on it.
     */
    public void Adapter_notify(String Id) {

        for(int i=0;i<mList.size();i++) {
            if (Id.equals(mList.get(i).getId())) {
                mList.remove(i);
                break;
            }
        }
        RecyclerViewAdapterChatRoom.notifyDataSetChanged();
    }

    /**
     * Scrolls to the given adapter position. The position is not range-checked here.
     */
    public void Adapter_notifyRePlay(int mPos) {
        recyclerView.smoothScrollToPosition(mPos);
    }

    /**
     * Redraws all rows without changing the list, for entries that were changed in place.
     */
    public void Adapter_notifyOnly() {
        RecyclerViewAdapterChatRoom.notifyDataSetChanged();
    }

    /**
     * Comment_Text and User_Name must not be null, because their lengths are read below. The call
     * clears Ly_RePlay first, so calling it again replaces the banner instead of stacking a second
     * one. The banner is built as a close button, then a text snippet, then the user name.
     */
    public void GetCommentReplay(String Id,String Send_Type,String Comment_Text,String User_Name) {
        Comment_id=Id;
        Send_Comment_Type=Send_Type;
        Ly_RePlay.removeAllViews();
        Ly_RePlay.setPadding(15,15,15,15);
        // Only "Edit" fills the input with the existing text. Any other type starts with an empty
        // input.
        if(Send_Comment_Type.equals("Edit")){
            ETXT_Comment_Text.setText(Comment_Text);
        }else {
            ETXT_Comment_Text.setText("");
        }

        LinearLayout.LayoutParams layoutParams2 =
                new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams2.setMargins(10, 10, 10, 10);
        Ly_RePlay.setLayoutParams(layoutParams2);

        //#### Close Replay #######
        Button BTN_Close_Replay =new Button(this);
        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(
                        50,
                        50);
        layoutParams.setMargins(5, 0, 5, 0);
        BTN_Close_Replay.setLayoutParams(layoutParams);
        BTN_Close_Replay.setBackgroundResource(R.drawable.close);
        // Returns the screen to plain comment mode. It clears the same state as a successful send,
        // and it also sets the banner padding back to 0.
        BTN_Close_Replay.setOnClickListener(v -> {
            Ly_RePlay.setPadding(0,0,0,0);
            Ly_RePlay.removeAllViews();
            Comment_id="";
            ETXT_Comment_Text.setText("");
            Send_Comment_Type="Comment";

        });
        Ly_RePlay.addView(BTN_Close_Replay);
        //#### Comment Text Replay #########
        TextView Comment_Text_Replay =new TextView(this);
        String TxtComment_Text = Comment_Text;
        // A 60-character text shows its first 50 characters followed by "...". Texts of 50
        // characters or fewer are shown whole.
        if(TxtComment_Text.length() > 50) {TxtComment_Text = TxtComment_Text.substring(0, 50)+"...";}

        layoutParams =
                new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);

         layoutParams.setMargins(3, 3, 3, 3);

        Comment_Text_Replay.setLayoutParams(layoutParams);

        Comment_Text_Replay.setTextSize(16);


        Comment_Text_Replay.setTextColor(Color.parseColor("#000000"));
        Comment_Text_Replay.setBackgroundResource(R.drawable.frame_statistic_main);
        Comment_Text_Replay.setPadding(10,10,10,10);
        Comment_Text_Replay.setText(TxtComment_Text);
        Ly_RePlay.addView(Comment_Text_Replay);
        //### User_Name_Replay ######
        TextView User_Name_Replay =new TextView(this);
        String TxtUser_Name_Replay = User_Name;
        // Names longer than 30 characters are cut to 30, with no ellipsis added.
        if(TxtUser_Name_Replay.length() > 30) {TxtUser_Name_Replay = TxtUser_Name_Replay.substring(0, 30);}
        layoutParams =
                new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        User_Name_Replay.setLayoutParams(layoutParams);
        User_Name_Replay.setText(TxtUser_Name_Replay);
        User_Name_Replay.setTextSize(16);
        User_Name_Replay.setTextColor(Color.parseColor("#FF2196F3"));
        User_Name_Replay.setBackgroundResource(R.drawable.frame_main_light_green);
        User_Name_Replay.setPadding(10,10,10,10);
        Ly_RePlay.addView(User_Name_Replay);

    }
    private void Send_Comment(){
        Boolean isInternetPresent = new CheckInternetConnection(getApplicationContext()).isConnectingToInternet();
        // When offline, the button is turned back on here because no request will run to do it.
        if (!isInternetPresent)
        {
            Toast.makeText(this, R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
            BTN_Send_Comment.setEnabled(true);
            return;
        }
        else
        {
        final String Comment_Text = ETXT_Comment_Text.getText().toString().trim();
        // The trimmed text must have at least 3 characters. For example, "ab" (2) is refused with
        // an alert and "abc" is sent.
        if(TextUtils.isEmpty(Comment_Text) || Comment_Text.length()<=2){
            MainActivity mainActivity=new MainActivity();
            new BTNs_Class(Activity_ChatRoom.this,mainActivity)
            .ShowAlert("\u064a\u062c\u0628 \u0643\u062a\u0627\u0628\u0629 \u0646\u0635 \u0627\u0644\u062a\u0639\u0644\u064a\u0642 \u0628\u0639\u062f\u062f \u062d\u0631\u0648\u0641 \u0644\u0627 \u064a\u0642\u0644 \u0639\u0646 3");
            BTN_Send_Comment.setEnabled(true);
            return;
        }else {
            RequestQueue queue = Volley.newRequestQueue(this);
            StringRequest request = new StringRequest(Request.Method.POST, (MainActivity.mSite_link + "Add_TextChatRoom.php"), response -> {
                // The button is turned back on as soon as any answer arrives, before parsing, so a
                // bad answer cannot leave it disabled.
                BTN_Send_Comment.setEnabled(true);
                try {
                    JSONArray ar = new JSONArray(response);
                    JSONObject obj = ar.getJSONObject(0);
                    String success = obj.getString("success");
                    // Any answer whose "success" value lacks "Comment_Add" leaves the typed text
                    // and the reply or edit mode as they are, so the user can send again.
                    if(success.contains("Comment_Add")){
                        //### Reset reply state ###
                        Ly_RePlay.removeAllViews();
                        Comment_id="";
                        ETXT_Comment_Text.setText("");
                        Send_Comment_Type="Comment";
                        // The list is reloaded so the new or changed comment appears.
                        GetComments();
                    }
                    queue.stop(); //stop Volley
                }catch (JSONException e){
                    e.printStackTrace();
                    queue.stop();
                }
            }, error -> {
                BTN_Send_Comment.setEnabled(true);
                Toast.makeText(this, R.string.Try_again, Toast.LENGTH_SHORT).show();
                queue.stop();
            }) {
                @Override
                protected Map<String, String> getParams() {

                    Map<String, String> params = new HashMap<>();
                    // These values are read when Volley builds the request body, so Comment_id and
                    // Send_Comment_Type are taken as they stand at that moment. A new post sends
                    // an empty Comment_id and the type "Comment".
                    params.put("User_key", MainActivity.Local_UserKey);
                    params.put("Comment_Text", Comment_Text);
                    params.put("Comment_id", Comment_id);
                    params.put("Send_Comment_Type", Send_Comment_Type);

                    return params;
                }
            };

            // With no retries, a timed-out post is not sent a second time by Volley.
            request.setRetryPolicy(new DefaultRetryPolicy(0, 0, 1f));
            queue.add(request);
            request.setShouldCache(false);
        }
        }
    }

}
