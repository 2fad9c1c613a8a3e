/*
 * Shows the user's own books as rows, each with a delete button. Display and tap behave as in the
 * section adapter: a shortened title and writer, a Picasso cover, and a tap that copies the item
 * into Activity_Section's static fields before opening Activity_Book_Details. Delete needs a
 * stored user key longer than five characters and a live connection. Delete_BookUserProfile then
 * posts the key, the book id and Activity_UserProfile_BookEdit.TableType with Volley. On a
 * Delete_OK reply it sets Activity_User_Profile.isEditProfile and calls the activity's
 * notifyR_AdapterUPB with the row position; without a key, the login dialog is shown instead.
 */
package cyledex.com.novelspdf;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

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

public class Recycler_ViewAdapter_UserProfileBookEdit extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Last bound position. A larger new position passes true to AnimationUtil, and a smaller or
     * equal one passes false.
     */
    private int previousPosition = 0;
    private List<List_Item_UserProfileBookEdit> mList;
    private Context context;

    /**
     * The only type inflated; items reporting another value get a null holder.
     */
    private static final int MENU_ITEM_VIEW_TYPE = 1;
    private Activity_UserProfile_BookEdit _mainActivity;

    public Recycler_ViewAdapter_UserProfileBookEdit(List<List_Item_UserProfileBookEdit> mList, Context context, Activity_UserProfile_BookEdit activity) {
        this.mList = mList;
        this.context = context;
        this._mainActivity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;

        switch (viewType) {
            case MENU_ITEM_VIEW_TYPE:
                view = inflater.inflate(R.layout.row_book_fav_mybook, parent, false);
                viewHolder = new MenuItemViewHolder(view);
                break;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        int viewType = viewHolder.getItemViewType();
        // The item is taken by the holder's adapter position, and the position argument is used
        // for the animation and the delete call.
        final List_Item_UserProfileBookEdit model = mList.get(viewHolder.getAdapterPosition());

        switch (viewType) {
            case MENU_ITEM_VIEW_TYPE:
                final MenuItemViewHolder menuItemHolder = (MenuItemViewHolder) viewHolder;

                if (position > previousPosition) {
                    AnimationUtil.animate(menuItemHolder, true);
                } else {
                    AnimationUtil.animate(menuItemHolder, false);
                }

                previousPosition = position;


                menuItemHolder.Text_Title.setTypeface(MainActivity.typeface);
                menuItemHolder.Text_Writer.setTypeface(MainActivity.typeface);

/// Tittle Start
                final String Book_Title = model.getTitle();
                // Same 22-character cut as the section rows: a longer title keeps 22 characters
                // plus "...", and a longer writer keeps 22 plus "..".
                if(Book_Title.length() > 22){
                    String TxtBook_Title= Book_Title.substring(0,22);
                    menuItemHolder.Text_Title.setText(TxtBook_Title+"...");
                }else{
                    menuItemHolder.Text_Title.setText(Book_Title);
                }
/// Tittle End

/// Writer Start
                final String Writer_Txt = model.getWriter();
                if(Writer_Txt.length() > 22){
                    String Txt_Writer= Writer_Txt.substring(0,22);
                    menuItemHolder.Text_Writer.setText(Txt_Writer+"..");
                }else{
                    menuItemHolder.Text_Writer.setText(Writer_Txt);
                }
/// Writer End

                menuItemHolder.Text_Show.setText(model.getDownload());

                String Txt_BoSize = model.getBookSize_TXT();

                menuItemHolder.Text_BookSize.setText(Txt_BoSize);

/// Get PDF_Cover Start
                try {
                    String Book_PDF_Image = model.getPhoto_Link();
                    // A failure while building the Picasso request is swallowed without setting
                    // the placeholder, so the image view is left as it was.
                    Picasso.get().load(Book_PDF_Image)
                            .error(R.drawable.placeholder)
                            .placeholder(R.drawable.placeholder)
                            .into(menuItemHolder.Img_BookCover);

                }catch ( Exception ex){

                }
/// Get PDF_Cover End


                menuItemHolder.Row_Card_View.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        _mainActivity.ShowAds();
                        new Add_Vibrator().Add_Vib(context, 20);

                        // The id comes from getBook_Id, the same id the delete request sends.
                        Activity_Section.AS_Book_Id = model.getBook_Id();
                        Activity_Section.AS_Section_ID = model.getSection_ID();
                        Activity_Section.AS_Section = model.getSection();
                        Activity_Section.AS_Title = model.getTitle();
                        Activity_Section.AS_Info = model.getInfo();
                        Activity_Section.AS_Link_PDF = model.getLink();
                        Activity_Section.AS_Photo_Link = model.getPhoto_Link();
                        Activity_Section.AS_BookSize = model.getBookSize();
                        Activity_Section.AS_BookSize_TXT = model.getBookSize_TXT();
                        Activity_Section.AS_Writer = model.getWriter();
                        Activity_Section.AS_Real_Download = model.getReal_Download();
                        Activity_Section.AS_Show = model.getDownload();

                        Intent intent = new Intent(context, Activity_Book_Details.class);
                        context.startActivity(intent);

                    }
                });

                menuItemHolder.BTN_DeleteBook.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The key must be at least 6 characters long. An empty or shorter key
                        // never reaches the network and opens the login dialog instead.
                        if (MainActivity.Local_UserKey.length() > 5) {
                            // Connectivity is checked here and checked again inside
                            // Delete_BookUserProfile.
                            Boolean Info_Conn = new CheckInternetConnection(context.getApplicationContext()).isConnectingToInternet();
                            if (!Info_Conn) {
                                Toast.makeText(context, R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
                                return;
                            } else {
                                Delete_BookUserProfile(model.getBook_Id(),position);
                            }
                        }else
                            {
                            MainActivity _MainAct =new MainActivity();
                            BTNs_Class btnsClass=new BTNs_Class(context,_MainAct);
                            btnsClass.ShowDialog_LogIn();
                        }

                    }
                });


                break;
            default:
                break;
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Each item supplies its own view type.
        return mList.get(position).getViewType();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    /**
     * Sends one delete request and reports the result through toasts. position is used only to
     * tell the activity which row to update after a Delete_OK reply. Each call creates its own
     * RequestQueue, and that queue is stopped in the success, parse-error and network-error
     * callbacks.
     */
    public void Delete_BookUserProfile(final String BookId,final int position) {
        final RequestQueue queue;
        // When offline, this returns after a toast and no queue is created.
        Boolean Info_Conn = new CheckInternetConnection(context.getApplicationContext()).isConnectingToInternet();
        if (!Info_Conn) {
            Toast.makeText(context, R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
            return;
        } else {
            queue = Volley.newRequestQueue(context);
        }

        StringRequest request = new StringRequest(Request.Method.POST, MainActivity.mSite_link + "Delete_BookUserProfile.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    String success;
                    // The reply must be a JSON array whose first object holds a "success" string;
                    // any other shape raises JSONException and gets the failure toast. contains
                    // matches substrings, so a value such as Delete_OK_1 also counts as a success.
                    JSONArray json = new JSONArray(response);
                    JSONObject jsonObj = json.getJSONObject(0);
                    success = jsonObj.getString("success");

                    if (success.contains("Delete_OK")) {
                        Activity_User_Profile.isEditProfile=true;
                        Toast.makeText(context, "تمت حذف الكتاب من الحساب", Toast.LENGTH_LONG).show();
                        _mainActivity.notifyR_AdapterUPB(position);
                    } else if (success.contains("Try_again")) {
                        Toast.makeText(context, "حدث خطأ لم يتم الحذف", Toast.LENGTH_LONG).show();
                    }

                    queue.stop();


                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(context, "حدث خطأ لم يتم الحذف", Toast.LENGTH_LONG).show();
                    queue.stop();
                }

            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network errors and server error statuses share the failure toast with the parse
                // error above.
                Toast.makeText(context, "حدث خطأ لم يتم الحذف", Toast.LENGTH_LONG).show();
                queue.stop();
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> MyData = new HashMap<String, String>();
                // The values are sent as POST form fields. The user key is read at send time from
                // MainActivity, not captured when delete was tapped.
                MyData.put("User_key", MainActivity.Local_UserKey);
                MyData.put("Book_Id", BookId);
                MyData.put("TableName", Activity_UserProfile_BookEdit.TableType );
                return MyData;
            }
        };

        // A zero timeout and zero retries mean Volley sends the request once and does not repeat
        // the delete.
        request.setRetryPolicy(new DefaultRetryPolicy(0, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(request);
        request.setShouldCache(false);
    }




    /// ViewHolder To Book Section

    public static class MenuItemViewHolder extends RecyclerView.ViewHolder {

        public CardView Row_Card_View;

        public TextView Text_Title;
        public TextView Text_Writer;
        public TextView Text_BookSize;
        public TextView Text_Show;

        public ImageView Img_BookCover;



        public Button BTN_DeleteBook;

        /**
         * Child views are looked up once per inflated row; the delete button's id in the layout is
         * BTN_Delete.
         */
        public MenuItemViewHolder(View itemView) {
            super(itemView);

            Row_Card_View = itemView.findViewById(R.id.Section_CardView);

            Text_Title = itemView.findViewById(R.id.Text_Title);
            Text_Writer = itemView.findViewById(R.id.Text_Writer);
            Text_BookSize = itemView.findViewById(R.id.Text_BookSize);
            Text_Show = itemView.findViewById(R.id.Text_Show);
            Img_BookCover = itemView.findViewById(R.id.Img_BookCover);

            BTN_DeleteBook = itemView.findViewById(R.id.BTN_Delete);
        }
    }


}
