/*
 * Shows chat-room comments in cards and wires each card's reply, edit and delete actions back to
 * the owning Activity_ChatRoom. onBindViewHolder fills the text and avatar, finds the comment that
 * a reply answers by scanning the same list, and shows the edit and delete controls only on
 * comments whose user key matches MainActivity.Local_UserKey. Reply and edit taps hand the
 * comment's id, text and user name to GetCommentReplay with a mode string. Delete posts the id to
 * the server through Delete_Comments_user and, once the server confirms, asks the activity to
 * update through Adapter_notify.
 */
package cyledex.com.novelspdf;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Recycler_ViewAdapter_ChatRoom extends RecyclerView.Adapter <RecyclerView.ViewHolder> {
    private List <List_Comments> mList;
    private Context context;
    /**
     * Activity that receives the reply, edit, quote-tap and post-delete callbacks; the adapter
     * calls its methods directly.
     */
    private Activity_ChatRoom _ActivityChatRoom ;

    public Recycler_ViewAdapter_ChatRoom(List <List_Comments> mList, Context context ,Activity_ChatRoom _ActivityChatRoom) {
        this.mList = mList;
        this.context = context;
        this._ActivityChatRoom =_ActivityChatRoom;
    }
    /**
     * Views of one comment row. The quote block, the edit block and the delete button are detached
     * from and re-attached to their parents while binding, so whether they show depends on the
     * last bind, not on the layout.
     */
    public static class MenuItemViewHolder_Comments extends RecyclerView.ViewHolder {
        private CardView CardView_main ;
        ImageView  Img_Avatar ;
        LinearLayout LyReplayCommentMain ,LyReplayComment ,LyMainComment ,LyBTN_Delete_Comment , LyBottomReplayComment ,LyEditMain,LyEdit;
        TextView  Text_UserName , Text_DateTime , Text_RePlayUserName , Text_RePlayComment , Text_Comment;
        Button BTN_Delete_Comment ,BTN_RePlay ,BTN_Edit_Comment;
        MenuItemViewHolder_Comments(View itemView) {
            super(itemView);

            CardView_main =   itemView.findViewById(R.id.CardView_main);
            Img_Avatar =itemView.findViewById(R.id.Img_Avatar);
            LyReplayCommentMain =itemView.findViewById(R.id.LyReplayCommentMain);
            LyReplayComment =itemView.findViewById(R.id.LyReplayComment);
            LyMainComment =itemView.findViewById(R.id.LyMainComment);
            Text_UserName =itemView.findViewById(R.id.Text_UserName);
            Text_DateTime =itemView.findViewById(R.id.Text_DateTime);
            Text_RePlayUserName =itemView.findViewById(R.id.Text_RePlayUserName);
            Text_RePlayComment =itemView.findViewById(R.id.Text_RePlayComment);
            Text_Comment =itemView.findViewById(R.id.Text_Comment);

            LyBTN_Delete_Comment =itemView.findViewById(R.id.LyBTN_Delete_Comment);
            BTN_Delete_Comment =itemView.findViewById(R.id.BTN_Delete_Comment);
            BTN_RePlay =itemView.findViewById(R.id.BTN_RePlay);
            LyBottomReplayComment =itemView.findViewById(R.id.LyBottomReplayComment);
            LyEditMain =itemView.findViewById(R.id.LyEditMain);
            LyEdit =itemView.findViewById(R.id.LyEdit);
            BTN_Edit_Comment =itemView.findViewById(R.id.BTN_Edit_Comment);
        }
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView;
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        RecyclerView.ViewHolder viewHolderFeed = null;
        // Only view type 1 has a layout; other types get no holder
        switch (viewType) {
            case 1:itemView = inflater.inflate(R.layout.row_comments, viewGroup, false);
                viewHolderFeed = new MenuItemViewHolder_Comments(itemView);
                break;
        }
        return viewHolderFeed;
    }
    /**
     * Position of the most recent bind, shared by all rows; a higher new position animates with
     * true, and an equal or lower one uses false.
     */
    private int previousPosition = 0;
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        final List_Comments model = mList.get(viewHolder.getAdapterPosition());
        switch (viewHolder.getItemViewType()) {
            case 1:
                final MenuItemViewHolder_Comments holder_1 = (MenuItemViewHolder_Comments) viewHolder;
                if (position > previousPosition) {
                    AnimationUtil.animate(holder_1, true);
                } else {
                    AnimationUtil.animate(holder_1, false);
                }
                previousPosition = position;


                holder_1.Text_Comment.setTypeface(MainActivity.typeface);
                holder_1.Text_DateTime.setTypeface(MainActivity.typeface);
                holder_1.Text_RePlayComment.setTypeface(MainActivity.typeface);
                holder_1.Text_UserName.setTypeface(MainActivity.typeface);
                holder_1.Text_RePlayUserName.setTypeface(MainActivity.typeface);

                holder_1.Text_Comment.setText(model.getComment_Text()  );
                holder_1.Text_DateTime.setText(model.getDateTime()  );
                holder_1.Text_UserName.setText(model.getUser_name()  );

                try{
                    // The avatar field holds only a file name that is appended to a fixed image
                    // folder; the logo drawable covers both loading and a failed load.
                    String ImageLink = ("http://books-app.example/app/Images/Users/"+model.getAvatar());
                    Picasso.get().load(ImageLink).error(R.drawable.logo_round).placeholder(R.drawable.logo_round).into(holder_1.Img_Avatar);
                }
                catch(Exception ignored){}
                String comment_id_Repaly = model.getComment_id_Repaly();
                // "0" means this comment is not a reply; otherwise show the quoted comment it answers
                if(!comment_id_Repaly.equals("0"))
                {
                    // Detaching the quote block first means a recycled row never keeps a quote
                    // from another comment; it is attached again only if the answered comment is
                    // found below, and otherwise stays hidden.
                    holder_1.LyReplayCommentMain.removeView(holder_1.LyReplayComment);
                    // Linear scan of the whole list on every bind of a reply; only type-1 items
                    // are compared, and the first id match wins.
                    for (int i = 0 ; i < mList.size() ; i++)
                    {
                        if(mList.get(i).getViewType() ==(1) )
                        {
                            // Copies the loop index into an effectively final local so the click
                            // listener can capture it; tapping the quote passes this index to
                            // Adapter_notifyRePlay.
                            int ml = i;
                            if( mList.get(i).getId().equals(comment_id_Repaly))
                            {
                                holder_1.LyReplayCommentMain.addView(holder_1.LyReplayComment);
                                holder_1.LyReplayComment.setVisibility(View.VISIBLE);
                                holder_1.Text_RePlayUserName.setText(mList.get(i).getUser_name());
                                holder_1.Text_RePlayComment.setText(mList.get(i).getComment_Text());

                                holder_1.LyReplayComment.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        _ActivityChatRoom.Adapter_notifyRePlay(ml);
                                    }
                                });
                                break;
                            }
                        }
                    }
                }
                else
                {
                    holder_1.LyReplayCommentMain.removeView(holder_1.LyReplayComment);
                }
                // Ownership check: equals is called on the comment's own user key, so that key
                // must not be null.
                if(model.getUser_key().equals(MainActivity.Local_UserKey))
                {
                    // Removing before adding keeps each view attached at most once, since addView
                    // throws when the child already has a parent and removeView of a child that is
                    // absent does nothing.
                    holder_1.LyEditMain.removeView(holder_1.LyEdit);
                    holder_1.LyEditMain.addView(holder_1.LyEdit);
                    holder_1.LyBTN_Delete_Comment.removeView(holder_1.BTN_Delete_Comment);
                    holder_1.LyBTN_Delete_Comment.addView(holder_1.BTN_Delete_Comment);
                    holder_1.BTN_Delete_Comment.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Delete_Comments_user(model.getId());
                        }
                    });
                    holder_1.BTN_Edit_Comment.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            _ActivityChatRoom.GetCommentReplay(model.getId(),"Edit",model.getComment_Text(),model.getUser_name());
                        }
                    });
                }else {
                    // For other users' comments the edit block and delete button are detached, so
                    // a recycled row that held the local user's comment does not keep them.
                    holder_1.LyEditMain.removeView(holder_1.LyEdit);
                    holder_1.LyBTN_Delete_Comment.removeView(holder_1.BTN_Delete_Comment);
                }
                // Every comment offers reply; this call differs from the edit button only in the
                // "Replay" mode string.
                holder_1.BTN_RePlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        _ActivityChatRoom.GetCommentReplay(model.getId(),"Replay",model.getComment_Text(),model.getUser_name());
                    }
                });
                break;
        }
    }
    @Override
    public int getItemViewType(int position) {
        // The view type comes from each comment; only type 1 gets a holder and a bind.
        return mList.get(position).getViewType();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
    /**
     * Without a connection it only shows a toast. Otherwise it posts Comment_id as a form field to
     * Delete_Comment.php under MainActivity.mSite_link and expects a JSON array whose first object
     * holds a success string. Adapter_notify is called only when that string contains Delete_OK,
     * and mList is not changed here.
     */
    public void Delete_Comments_user(final String Comment_id) {
        Boolean isInternetPresent = new CheckInternetConnection(context.getApplicationContext()).isConnectingToInternet();
        if (!isInternetPresent) {
            Toast.makeText(context, R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
        } else {
            // A new queue for each request; the success, parse-failure and error paths each stop
            // it once the single request is done.
            RequestQueue qu = Volley.newRequestQueue(context);
            StringRequest stringRequest = new StringRequest(Request.Method.POST, "" + MainActivity.mSite_link + "Delete_Comment.php",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String result) {
                            try {
                                JSONArray jArray = new JSONArray(result);
                                JSONObject jsonObject = jArray.getJSONObject(0);
                                // Example: a body of [{"success":"Delete_OK"}] triggers the
                                // update; other success text leaves the list as it is with no
                                // message, and a missing key or a body that is not an array lands
                                // in the catch.
                                if (jsonObject.getString("success").contains("Delete_OK")) {
                                    _ActivityChatRoom.Adapter_notify(Comment_id);
                                }
                                qu.stop();
                            } catch (JSONException e) {
                                e.printStackTrace();
                                qu.stop();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network or server errors only show Try_again; the comment stays in the list.
                    Toast.makeText(context, R.string.Try_again, Toast.LENGTH_SHORT).show();
                    qu.stop();
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("Comment_id",Comment_id);
                    return params;
                }
            };
            // Zero retries, so a failed delete is sent just once and the error listener reports
            // it.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                    0,
                    0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
             qu.add(stringRequest);
            stringRequest.setShouldCache(false);
        }
    }
}
