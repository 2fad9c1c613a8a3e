/*
 * Adapter for the book details list. Each entry in mList sets both a row and its view type, so the
 * book header and the similar-books strip are entries in that list alongside the comments. The
 * book row takes its data from the static Activity_Section.AS_ fields and the
 * Activity_Book_Details values rather than from its entry. Comment actions call back into
 * Activity_Book_Details: reply and edit go to GetCommentReplay, a tap on a quoted reply goes to
 * Adapter_notifyRePlay, and a confirmed delete goes to Adapter_Book_Details_notify.
 */
package cyledex.com.novelspdf;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Rows of the book details screen by view type: 1 the book (from the Activity_Section.AS_ fields),
 * 2 a comment laid out as in the chat room, 3 the similar books strip from mListBooks.
 */
public class Recycler_ViewAdapter_book_details extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holds every row, including the header and strip entries; mListBooks only feeds the nested
     * strip adapter.
     */
    private List<List_Comments> mList;
    private List<List_item_mList_Books> mListBooks;
    private Context context;
    private Activity_Book_Details _Activity;
    /**
     * The last bound position, which gives AnimationUtil the scroll direction.
     */
    private int previousPosition = 0;

    public Recycler_ViewAdapter_book_details(List<List_Comments> mList, List<List_item_mList_Books> mListBooks, Context context, Activity_Book_Details activity) {
        this.mList = mList;
        this.mListBooks = mListBooks;
        this.context = context;
        this._Activity = activity;
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes from each entry, so the order of entries in mList decides where the
        // header, comments and strip appear.
        return mList.get(position).getViewType();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case 1:
                return new ViewHolder_Book(inflater.inflate(R.layout.row_book_details, parent, false));
            case 2:
                return new Recycler_ViewAdapter_ChatRoom.MenuItemViewHolder_Comments(inflater.inflate(R.layout.row_comments, parent, false));
            case 3:
                return new Recycler_ViewAdapter_Writers_details.MenuItemViewHolder_SimilarBook(inflater.inflate(R.layout.row_book_dtailes_similarbook_recycleview, parent, false));
        }
        // Only view types 1, 2 and 3 get a holder.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Binding 4 after 3 passes true, for scrolling down; binding 2 after 4 passes false.
        AnimationUtil.animate(holder, position > previousPosition);
        previousPosition = position;
        final List_Comments model = mList.get(holder.getAdapterPosition());

        switch (holder.getItemViewType()) {
            case 1:
                BindBook((ViewHolder_Book) holder);
                break;
            case 2:
                BindComment((Recycler_ViewAdapter_ChatRoom.MenuItemViewHolder_Comments) holder, model);
                break;
            case 3:
                Recycler_ViewAdapter_Writers_details.MenuItemViewHolder_SimilarBook holder_similar = (Recycler_ViewAdapter_Writers_details.MenuItemViewHolder_SimilarBook) holder;
                holder_similar.TV_TitleSimilarBook.setTypeface(MainActivity.typeface);
                // The heading shows the size of mListBooks, not the number of rows here.
                holder_similar.TV_TitleSimilarBook.setText("كتب مشابهة " + mListBooks.size());
                holder_similar.SimilarBook_RecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                // A fresh horizontal adapter is attached on each bind, so the strip always shows
                // the current mListBooks.
                holder_similar.SimilarBook_RecyclerView.setAdapter(new Recycler_ViewAdapter_15Book(mListBooks, context));
                break;
        }
    }

    private void BindBook(ViewHolder_Book holder) {
        holder.Text_Title.setTypeface(MainActivity.typeface);
        holder.Text_Title.setText(Activity_Section.AS_Title);
        holder.Text_Writer.setText(Activity_Section.AS_Writer);
        holder.Text_Section.setText(Activity_Section.AS_Section);
        holder.Text_Info.setText(Activity_Section.AS_Info);
        holder.Text_BookSize.setText(Activity_Section.AS_BookSize_TXT);
        holder.Text_Show.setText("المشاهدات: " + Activity_Section.AS_Show);
        holder.Text_RealDownload.setText("التحميلات: " + Activity_Section.AS_Real_Download);
        // The average is cast to float because RatingBar takes a float rating.
        holder.RatingBar_Book.setRating((float) Activity_Book_Details.AVGBookRating);
        holder.Text_Rating.setText("(" + Activity_Book_Details.TotalUserBookRating + ")");
        // Any exception from loading the cover is dropped, and the image view is left as it is.
        try {
            Picasso.get().load(Activity_Section.AS_Photo_Link).error(R.drawable.placeholder).placeholder(R.drawable.placeholder).into(holder.Img_BookCover);
        } catch (Exception ignored) {
        }

        // a downloaded book is read at once; otherwise the reader offers to download it first
        holder.BTN_Read.setText(Activity_Book_Details.Check_FileBookName ? "قراءة" : "تحميل");
        holder.BTN_Read.setOnClickListener(v -> {
            new Add_Vibrator().Add_Vib(context, 20);
            context.startActivity(new Intent(context, Activity_ShowPDF.class));
        });

        holder.BTN_ADDFav.setOnClickListener(v -> {
            new Add_Vibrator().Add_Vib(context, 20);
            DB_Sqlite_Favorite db = new DB_Sqlite_Favorite(context);
            // A false result is treated as the book already being a favourite; only a true result
            // goes on to the insert.
            if (!db.Check_Book_Id_FAV(Activity_Section.AS_Book_Id)) {
                Toast.makeText(context, "الكتاب موجود في المفضلة", Toast.LENGTH_LONG).show();
            } else if (db.Insert_Data_FAV(Activity_Section.AS_Book_Id, Activity_Section.AS_Section_ID, Activity_Section.AS_Section,
                    Activity_Section.AS_Title, "BookPDF_" + Activity_Section.AS_Book_Id + ".pdf", Activity_Section.AS_Info,
                    Activity_Section.AS_Link_PDF, Activity_Section.AS_Writer, Activity_Section.AS_Photo_Link, Activity_Section.AS_BookSize,
                    Activity_Section.AS_BookSize_TXT, _Activity.DateTime(), Activity_Section.AS_Real_Download, Activity_Section.AS_Show)) {
                // Disabling the button after a successful insert stops a second tap from adding
                // the same book again.
                holder.BTN_ADDFav.setEnabled(false);
                Toast.makeText(context, "تم الاضافة في المفضلة", Toast.LENGTH_LONG).show();
            }
        });
    }

    private void BindComment(Recycler_ViewAdapter_ChatRoom.MenuItemViewHolder_Comments holder, final List_Comments model) {
        holder.Text_Comment.setTypeface(MainActivity.typeface);
        holder.Text_UserName.setTypeface(MainActivity.typeface);
        holder.Text_Comment.setText(model.getComment_Text());
        holder.Text_DateTime.setText(model.getDateTime());
        holder.Text_UserName.setText(model.getUser_name());
        try {
            Picasso.get().load("http://books-app.example/app/Images/Users/" + model.getAvatar())
                    .error(R.drawable.logo_round).placeholder(R.drawable.logo_round).into(holder.Img_Avatar);
        } catch (Exception ignored) {
        }

        // the comment this one answers, when it is on the list; a tap scrolls to it
        holder.LyReplayCommentMain.removeView(holder.LyReplayComment);
        // A linear scan of the comment rows finds the comment this one answers; the first match
        // wins, and when none matches no reply box is shown.
        for (int i = 0; i < mList.size(); i++) {
            // A final copy of the index, because the click lambda cannot capture the loop
            // variable.
            final int replied = i;
            if (mList.get(i).getViewType() == 2 && mList.get(i).getId().equals(model.getComment_id_Repaly())) {
                holder.LyReplayCommentMain.addView(holder.LyReplayComment);
                holder.Text_RePlayUserName.setText(mList.get(i).getUser_name());
                holder.Text_RePlayComment.setText(mList.get(i).getComment_Text());
                holder.LyReplayComment.setOnClickListener(v -> _Activity.Adapter_notifyRePlay(replied));
                break;
            }
        }

        // edit and delete only for the user's own comment
        holder.LyEditMain.removeView(holder.LyEdit);
        holder.LyBTN_Delete_Comment.removeView(holder.BTN_Delete_Comment);
        // Own comments are recognised by the user key matching the logged-in user's key.
        if (model.getUser_key().equals(MainActivity.Local_UserKey)) {
            holder.LyEditMain.addView(holder.LyEdit);
            holder.LyBTN_Delete_Comment.addView(holder.BTN_Delete_Comment);
            holder.BTN_Edit_Comment.setOnClickListener(v -> _Activity.GetCommentReplay(model.getId(), "Edit", model.getComment_Text(), model.getUser_name()));
            holder.BTN_Delete_Comment.setOnClickListener(v -> Delete_Comment(model.getId()));
        }
        // Reply is offered on every comment, whether or not it is the user's own.
        holder.BTN_RePlay.setOnClickListener(v -> _Activity.GetCommentReplay(model.getId(), "Replay", model.getComment_Text(), model.getUser_name()));
    }

    /**
     * Only an answer containing Delete_OK removes the comment, by id, through the activity; other
     * answers leave the list unchanged.
     */
    private void Delete_Comment(final String Comment_id) {
        if (!new CheckInternetConnection(context.getApplicationContext()).isConnectingToInternet()) {
            Toast.makeText(context, R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
            return;
        }
        final RequestQueue queue = Volley.newRequestQueue(context);
        StringRequest request = new StringRequest(Request.Method.POST, MainActivity.mSite_link + "Delete_Comment.php", response -> {
            try {
                if (new JSONArray(response).getJSONObject(0).getString("success").contains("Delete_OK"))
                    _Activity.Adapter_Book_Details_notify(Comment_id);
                queue.stop();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }, error -> {
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("Comment_id", Comment_id);
                return params;
            }
        };
        // No retries are made; the backoff multiplier is Volley's default.
        request.setRetryPolicy(new DefaultRetryPolicy(0, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(request);
        request.setShouldCache(false);
    }

    /**
     * Looks up the header row's views once per inflated row, so binding only sets their values.
     */
    public static class ViewHolder_Book extends RecyclerView.ViewHolder {
        ImageView Img_BookCover;
        TextView Text_Title, Text_Writer, Text_Section, Text_Info, Text_BookSize, Text_Show, Text_RealDownload, Text_Rating;
        RatingBar RatingBar_Book;
        Button BTN_Read, BTN_ADDFav;

        ViewHolder_Book(View itemView) {
            super(itemView);
            Img_BookCover = itemView.findViewById(R.id.Img_BookCover);
            Text_Title = itemView.findViewById(R.id.Text_Title);
            Text_Writer = itemView.findViewById(R.id.Text_Writer);
            Text_Section = itemView.findViewById(R.id.Text_Section);
            Text_Info = itemView.findViewById(R.id.Text_Info);
            Text_BookSize = itemView.findViewById(R.id.Text_BookSize);
            Text_Show = itemView.findViewById(R.id.Text_Show);
            Text_RealDownload = itemView.findViewById(R.id.Text_RealDownload);
            Text_Rating = itemView.findViewById(R.id.Text_Rating);
            RatingBar_Book = itemView.findViewById(R.id.RatingBar_Book);
            BTN_Read = itemView.findViewById(R.id.BTN_Read);
            BTN_ADDFav = itemView.findViewById(R.id.BTN_ADDFav);
        }
    }
}
