/*
 * Shows the user's saved books from a local SQLite store in a grid, in one of two modes picked by
 * the static MainActivity.FAV_OR_MyBOOK ("FAV" or "MyBook"). onCreate builds the grid and an
 * adapter that holds the same list object as the activity, and onResume refills that list from the
 * database on every visit. Tapping a card copies its fields into static Activity_Section fields
 * and then opens the details screen. Deleting removes the local row, and in MyBook mode also the
 * downloaded file, then posts to the server through Delete_BookUserProfile, whose callbacks call
 * onResume to rebuild the grid. Ads load in onCreate when MainActivity.RemoveAdd is 0, and
 * onResume empties the ad container when ads are removed or there is no connection.
 */
package cyledex.com.novelspdf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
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
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Activity_Favorite extends AppCompatActivity {

    /**
     * Rows shown by the grid; the adapter holds this same instance, so onResume's clear and add
     * change the adapter's data in place.
     */
    private List<List_item_mList_SaveFavorite> mList;
    private Recycler_ViewAdapter_Favorite_in recyclerView_dAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * Opened once in onCreate and used by onResume to read either the favorites rows or the
     * my-books rows.
     */
    DB_Sqlite_Favorite db;
    CheckInternetConnection cic;
    Boolean isINTERNET;
    private TextView textView_TitleFAV, textView_TotalBook;
    private GridLayoutManager Grid_LayoutManager;
    private LinearLayout Ly_Fav_Show_Hide_ADS;
    /**
     * Replaced wholesale by the list the database returns in onResume; each row is then copied
     * into a display model in mList.
     */
    private ArrayList<List_item_db_SaveFavorite> db_List = new ArrayList<>();
    String ToastMessage = "";
    private RecyclerView recyclerView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite);

        textView_TotalBook = findViewById(R.id.textView_TotalBook);
        recyclerView = findViewById(R.id.FAV_RecyclerView);
        recyclerView.setHasFixedSize(true);
        // Width of the whole device display in pixels, not of this activity's window, so
        // split-screen windows still get the full-screen column count.
        int ScreenWidth_px = Resources.getSystem().getDisplayMetrics().widthPixels;


        // Two columns unless the display is wider than 1900 px: 1080 px gives 2 columns, 2560 px
        // gives 5, and exactly 1900 px still gives 2.
        int column_number = 2;
        if (ScreenWidth_px > 1900)
        {
            column_number = 5;
        }

        Grid_LayoutManager = new GridLayoutManager(this, column_number);

        recyclerView.setLayoutManager(Grid_LayoutManager);
        db = new DB_Sqlite_Favorite(this);
        mList = new ArrayList<>();
        // The adapter must get mList itself rather than a copy, because onResume only mutates
        // mList and then calls notifyDataSetChanged.
        recyclerView_dAdapter = new Recycler_ViewAdapter_Favorite_in(mList, this);
        recyclerView.setAdapter(recyclerView_dAdapter);


        Ly_Fav_Show_Hide_ADS = findViewById(R.id.Ly_Fav_Show_Hide_ADS);

        textView_TitleFAV = findViewById(R.id.textView_TitleFAV);




        cic = new CheckInternetConnection(getApplicationContext());
        // Only a snapshot at creation time; onResume checks again before deciding whether to drop
        // the ad container.
        isINTERNET = cic.isConnectingToInternet();


        // The ad request is made only when ads have not been removed; onResume may later empty the
        // container that holds the ad view.
        if (MainActivity.RemoveAdd == 0)
        {
            //load ad
            AdView mAdView = findViewById(R.id.adView_FAV);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();


        // Both lists are cleared first because onResume also runs after every server delete, and
        // without clearing the rows would be appended a second time.
        mList.clear();
        db_List.clear();

        // The two checks are independent; a mode other than "FAV" or "MyBook" leaves db_List empty
        // and the title unchanged, so the grid shows zero books.
        if (MainActivity.FAV_OR_MyBOOK.equals("FAV")) {
            db_List = db.get_db_List_FAV();

            textView_TitleFAV.setText("المفضلة");
            ToastMessage = "المفضلة فارغة";
        }
        if (MainActivity.FAV_OR_MyBOOK.equals("MyBook")) {
            db_List = db.get_db_ListMyBook();

            textView_TitleFAV.setText("مكتبتي");
            ToastMessage = "مكتبتي فارغة";
        }


        // Each database row becomes one model with view type 1, the only type for which the
        // adapter inflates a card.
        for (int i = 0; i < db_List.size(); i++) {

            List_item_mList_SaveFavorite model = new List_item_mList_SaveFavorite();

            model.setId(db_List.get(i).id);
            model.setBook_Id(db_List.get(i).book_Id);
            model.setSID(db_List.get(i).SID);
            model.setTitle_Section(db_List.get(i).Title_Section);
            model.setTitle_Book(db_List.get(i).Title_Book);
            model.setBookFileName(db_List.get(i).BookFileName);
            model.setInfo(db_List.get(i).Info);
            model.setLink_PDF(db_List.get(i).Link_PDF);
            model.setWriter(db_List.get(i).Writer);
            model.setPhoto_Link(db_List.get(i).Photo_Link);
            model.setBookSize(db_List.get(i).BookSize);
            model.setBookSize_TXT(db_List.get(i).BookSize_TXT);
            model.setDateTime(db_List.get(i).DateTime);
            model.setReal_Download(db_List.get(i).Real_Download);
            model.setShow(db_List.get(i).Show);

            model.setViewType(1);

            mList.add(model);
        }


        // The count label always matches the rebuilt list, and reads 0 when the mode's table is
        // empty.
        textView_TotalBook.setText("الكتب : " + mList.size());

        recyclerView_dAdapter.notifyDataSetChanged();


        //اظهار الاعلانات
        isINTERNET = cic.isConnectingToInternet();


        // Once removed, the ad views are not re-added anywhere in this activity, so they stay gone
        // even if the connection returns before the screen is recreated.
        if (MainActivity.RemoveAdd == 1 || isINTERNET == false) {

            Ly_Fav_Show_Hide_ADS.removeAllViews();
        }

    }

//*********************************************** RecyclerViewAdapter ******************************************

    public class Recycler_ViewAdapter_Favorite_in extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private List<List_item_mList_SaveFavorite> mList;
        private Context context;

        /**
         * Position of the last bound row, kept across binds to tell whether the user is scrolling
         * down or up.
         */
        private int previousPosition = 0;


        public Recycler_ViewAdapter_Favorite_in(List<List_item_mList_SaveFavorite> mList, Context context) {

            this.mList = mList;
            this.context = context;

        }


        /**
         * Only view type 1 inflates row_book_fav_mybook into a MenuItemViewHolder; onResume sets
         * every model to type 1.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            RecyclerView.ViewHolder viewHolder = null;

            LayoutInflater inflater = LayoutInflater.from(parent.getContext());

            switch (viewType) {
                case 0:

                    break;

                case 1:

                    View view_case1 = inflater.inflate(R.layout.row_book_fav_mybook, parent, false);
                    viewHolder = new MenuItemViewHolder(view_case1);

                    break;


            }//end switch

            return viewHolder;
        }


        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {


            // The model is taken by the holder's adapter position, while the scroll-direction test
            // below uses the position argument.
            final List_item_mList_SaveFavorite model = mList.get(holder.getAdapterPosition());

            switch (holder.getItemViewType()) {

                case 0:


                    break;

                case 1:


                    MenuItemViewHolder MenuItemViewHolder = (MenuItemViewHolder) holder;

                    // تاثير الحركة
                    if (position > previousPosition) {
                        AnimationUtil.animate(MenuItemViewHolder, true);
                    } else {
                        AnimationUtil.animate(MenuItemViewHolder, false);
                    }
                    // A position greater than the previous one animates as a forward scroll
                    // (true), anything else as backward; binding rows 3 then 4 gives true, and 4
                    // then 2 gives false.
                    previousPosition = position;

                    MenuItemViewHolder.TV_Title.setTypeface(MainActivity.typeface);
                    MenuItemViewHolder.Text_Writer.setTypeface(MainActivity.typeface);

                    MenuItemViewHolder.TV_Title.setText(model.getTitle_Book());
                    MenuItemViewHolder.Text_Show.setText(model.getShow());
                    MenuItemViewHolder.Text_Writer.setText(model.getWriter());

                    // The stored size text has its Arabic unit words swapped for MB and KB, so "12
                    // ميجابايت" is shown as "12 MB"; a null size text would throw here.
                    String Size_fixed = model.getBookSize_TXT();
                    Size_fixed = Size_fixed.replace("ميجابايت", "MB");
                    Size_fixed = Size_fixed.replace("كيلوبايت", "KB");
                    MenuItemViewHolder.Text_BookSize.setText(Size_fixed);

                    // Picasso shows the placeholder while loading and the same image if the cover
                    // link fails.
                    String url_i = model.getPhoto_Link();
                    Picasso.get()
                            .load(url_i)
                            .error(R.drawable.placeholder)
                            .placeholder(R.drawable.placeholder)
                            .into(MenuItemViewHolder.Img_BookCover);

                    // استجابة لضغطة على عنصر في RecyclerView - إدخال بيانات البطاقة التي تم الضغط عليها  إلى  الاكتفيتي الجديدة
                    MenuItemViewHolder.Row_Card_View.setOnClickListener(new View.OnClickListener() {
                        // Book details travel through static fields of Activity_Section and
                        // MainActivity, so they must all be set before the details activity starts
                        // and reads them.
                        @Override
                        public void onClick(View v) {

                            //for book details
                            MainActivity.mSection_Title = model.getTitle_Section();
                            Activity_Section.AS_Book_Id = model.getBook_Id();
                            Activity_Section.AS_Section_ID = model.getSID();
                            Activity_Section.AS_Section = model.getTitle_Section();
                            Activity_Section.AS_Title = model.getTitle_Book();
                            Activity_Section.AS_Info = model.getInfo();
                            Activity_Section.AS_Link_PDF = model.getLink_PDF();
                            Activity_Section.AS_Photo_Link = model.getPhoto_Link();
                            Activity_Section.AS_BookSize = model.getBookSize();
                            Activity_Section.AS_BookSize_TXT = model.getBookSize_TXT();
                            Activity_Section.AS_Writer = model.getWriter();
                            Activity_Section.AS_Real_Download = model.getReal_Download();
                            Activity_Section.AS_Show = model.getShow();


                            // Started from the adapter's context, which is this activity, so no
                            // new-task flag is needed.
                            context.startActivity(new Intent(context, Activity_Book_Details.class));

                        }
                    });

                    // حذف الكتاب عند الضغط على زر الحذف
                    MenuItemViewHolder.BTN_Delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // A user key longer than five characters counts as logged in;
                            // otherwise the login dialog is shown and nothing is deleted.
                            if (MainActivity.Local_UserKey.length() > 5) {
                                final DB_Sqlite_Favorite db = new DB_Sqlite_Favorite(context);

                                if (MainActivity.FAV_OR_MyBOOK.equals("FAV")) {

                                    Boolean isINTERNET;
                                    CheckInternetConnection cic = new CheckInternetConnection(getApplicationContext());

                                    isINTERNET = cic.isConnectingToInternet();

                                    // In favorites mode, nothing is deleted while offline; the
                                    // user only gets the no-connection toast.
                                    if (isINTERNET == false) {

                                        Toast.makeText(Activity_Favorite.this, R.string.no_internet_connection, Toast.LENGTH_SHORT).show();

                                    } else {

                                        // The local row is deleted before the server call. The
                                        // list reloads once the server has answered or the request
                                        // failed, or on the next resume.
                                        db.Delete_FAV(model.getId());

                                        // The server row is removed from the favorites table; the
                                        // result arrives asynchronously in Delete_BookUserProfile.
                                        Delete_BookUserProfile("book_UserFavorite", model.getBook_Id());
                                    }
                                }


                                // In my-books mode, deletion goes through a confirmation dialog
                                // instead of happening on the first tap.
                                if (MainActivity.FAV_OR_MyBOOK.equals("MyBook")) {

                                    final Dialog dialog = new Dialog(context);

                                    dialog.setContentView(R.layout.dialog_delete_mybook);

                                    // Back presses and outside touches do not close the dialog, so
                                    // it ends only through its delete or close button.
                                    dialog.setCancelable(false);

                                    Button BTN_Dialog_Delete_MyBook = dialog.findViewById(R.id.BTN_Dialog_Delete_MyBook);
                                    Button BTN_Dialog_Close = dialog.findViewById(R.id.BTN_Dialog_Close);

                                    BTN_Dialog_Delete_MyBook.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                            Boolean isINTERNET_Dialog;
                                            CheckInternetConnection cic = new CheckInternetConnection(getApplicationContext());

                                            isINTERNET_Dialog = cic.isConnectingToInternet();

                                            // The connection is checked again when the user
                                            // confirms, since time may pass while the dialog is
                                            // open; offline, the dialog stays open.
                                            if (isINTERNET_Dialog == false) {

                                                Toast.makeText(Activity_Favorite.this, R.string.no_internet_connection, Toast.LENGTH_SHORT).show();

                                            } else {

                                                //الحذف من الملفات
                                                // Downloaded files live in BooksPDFDownload, in the
                                                // app's external files from Android 11 on, as the
                                                // reader stores them, and are named by BookFileName.
                                                // A missing file is skipped, and the result of
                                                // delete() is ignored.
                                                String path = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? getExternalFilesDir("BooksPDFDownload").toString()
                                                        : Environment.getExternalStorageDirectory().toString() + "/BooksPDFDownload";
                                                // The file name is appended to the folder, so a
                                                // BookFileName of "book.pdf" resolves to
                                                // ".../BooksPDFDownload/book.pdf".
                                                path = path + "/" + model.getBookFileName();
                                                File book = new File(path);
                                                if (book.exists()) {
                                                    book.delete();
                                                }

                                                // Local row removal and dialog dismissal happen
                                                // before the server call, so the dialog closes even
                                                // if the server later reports a failure.
                                                db.DeleteMyBook(model.getId());
                                                dialog.dismiss();

                                                Delete_BookUserProfile("book_UserMyBook", model.getBook_Id());

                                            }

                                        }
                                    });
                                    BTN_Dialog_Close.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                        }
                                    });
                                    // The window size is set after show() so the dialog spans the
                                    // screen width and wraps its content height.
                                    dialog.show();
                                    Window window = dialog.getWindow();
                                    window.setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
                                }


                            } else {

                                MainActivity mainActivity = new MainActivity();

                                BTNs_Class BTNs_Class = new BTNs_Class(context, mainActivity);
                                // Not logged in: the login dialog is offered instead of any
                                // deletion.
                                BTNs_Class.ShowDialog_LogIn();
                            }
                        }
                    });


                    break;

            }

        }

        /**
         * The type comes from each model, so onCreateViewHolder and onBindViewHolder see the value
         * onResume assigned.
         */
        @Override
        public int getItemViewType(int position) {
            return mList.get(position).getViewType();
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }


        //***************************** ( 1 ) نمط مكتبي  *****************************************

        public class MenuItemViewHolder extends RecyclerView.ViewHolder {

            public TextView TV_Title, Text_Writer, Text_BookSize, Text_Show;
            public ImageView Img_BookCover;
            public CardView Row_Card_View;
            public Button BTN_Delete;

            /**
             * Every subview is looked up once when the holder is created, so binding only sets
             * text, typefaces, images and listeners.
             */
            public MenuItemViewHolder(View itemView) {

                super(itemView);

                Row_Card_View = itemView.findViewById(R.id.Section_CardView);

                TV_Title = itemView.findViewById(R.id.Text_Title);
                Text_Writer = itemView.findViewById(R.id.Text_Writer);
                Text_BookSize = itemView.findViewById(R.id.Text_BookSize);
                Text_Show = itemView.findViewById(R.id.Text_Show);

                Img_BookCover = itemView.findViewById(R.id.Img_BookCover);

                BTN_Delete = itemView.findViewById(R.id.BTN_Delete);

            }//end 1

        }//end 1 CLASS

    }//end RecyclerViewAdapter Class


    /**
     * The server kept the book: the local row is gone already, so the list is rebuilt to show that,
     * and the user learns the server delete failed.
     */
    private void DeleteFailed() {
        // The activity's own onResume is called directly to rebuild the list from the database,
        // where the row has already been deleted.
        onResume();
        Toast.makeText(Activity_Favorite.this, "حدث خطأ لم يتم الحذف", Toast.LENGTH_LONG).show();
    }

    //**********************     حذف الكتاب من الحساب     ******************
    public void Delete_BookUserProfile(final String TableName, final String Book_Id) {

        // Each call creates its own queue. It is stopped once the request has ended.
        RequestQueue queue = Volley.newRequestQueue(this);

        // A POST to the site's Delete_BookUserProfile.php script; the form body comes from
        // getParams below and names the table, the book and the user key.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, MainActivity.mSite_link + "Delete_BookUserProfile.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {

                            // The reply must be a JSON array whose first object has a "success"
                            // string. If parsing fails, the list is rebuilt and the failure shown.
                            JSONArray Jarray = new JSONArray(response);
                            JSONObject Jobject = Jarray.getJSONObject(0);
                            String Success_Tag = Jobject.getString("success");


                            // Matched with contains, so any reply text holding "Delete_OK" counts
                            // as success; a tag with neither "Delete_OK" nor "Try_again" only
                            // stops the queue, without a refresh or a message.
                            if (Success_Tag.contains("Delete_OK")) {

                                // Static flag for the user profile screen, set only after a
                                // confirmed server delete.
                                Activity_User_Profile.isEditProfile = true;

                                // Rebuilds the grid so the deleted book disappears and the count
                                // label drops by one.
                                onResume();

                                Toast.makeText(Activity_Favorite.this, "تمت حذف الكتاب من الحساب", Toast.LENGTH_LONG).show();
                            } else if (Success_Tag.contains("Try_again")) {

                                DeleteFailed();
                            }


                            // Each call has its own queue, so stopping it here ends that queue's
                            // worker threads; this is reached only when parsing succeeded.
                            queue.stop();

                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A reply that is not a JSON array, an empty array, or a first object
                            // without "success" lands here and is treated like a server failure.
                            DeleteFailed();
                            queue.stop();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network failures and error status codes take the same path as a
                        // "Try_again" reply: the list is rebuilt and the error toast is shown.
                        DeleteFailed();
                        queue.stop();
                    }
                })

        {
            // Called when Volley builds the request body, so the user key is read at send time
            // rather than at the moment Delete_BookUserProfile is called.
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<String, String>();

                params.put("User_key", MainActivity.Local_UserKey);
                params.put("Book_Id", Book_Id);
                params.put("TableName", TableName);

                return params;
            }
        };

        // Zero retries, so a failed request goes straight to the error listener instead of being
        // sent again.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, 0, 1f));
        queue.add(stringRequest);
        stringRequest.setShouldCache(false);

    }

}//end Main Activity Class
