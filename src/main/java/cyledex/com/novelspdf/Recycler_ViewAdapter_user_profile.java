/*
 * Drives the user profile screen's list: each entry in mList picks a row kind by its viewType,
 * with 1 for the profile data card, 7 for the account buttons, and 2 to 6 for book shelves. Each
 * shelf row holds a horizontal RecyclerView filled from mListBook with the books whose viewType
 * matches that row. Binding reads user data and counters from static fields on MainActivity and
 * Activity_User_Profile, so new values appear only after a rebind. Converting points writes the
 * new balance to those statics and to SharedPreferences, then asks the profile activity to
 * refresh. The account row handles sign out, opening the edit screen, and deleting the account
 * through a Volley POST.
 */
package cyledex.com.novelspdf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Recycler_ViewAdapter_user_profile extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Outer rows in display order. Each element's getViewType() selects both the layout and the
     * binding branch, so this list alone decides which sections show and in what order.
     */
    private List<List_item_mList_Books> mList;
    /**
     * One shared pool of books for every shelf. Each shelf row takes only the entries whose
     * viewType equals its own, so a book tagged 3 lands in the favourites row.
     */
    private List<List_item_mList_Books> mListBook;
    /**
     * Used to inflate dialogs, start activities, create the Volley queue and build the nested
     * adapters.
     */
    private Context context;


    //Last Position in Anmation
    private int previousPosition = 0;

    //Rating
    private Dialog D_Rating;

    /**
     * Helper built from the context and the MainActivity. It shows every alert and performs sign
     * out and the local data removal after account deletion.
     */
    private BTNs_Class BTNsClass;
    private MainActivity _Activity;

    /**
     * Called back to rebind the list after a points conversion and to close the screen on sign out
     * or deletion.
     */
    private Activity_User_Profile _ActivityProFile;

    public Recycler_ViewAdapter_user_profile(List<List_item_mList_Books> mList, List<List_item_mList_Books> mListBook, Context context, Activity_User_Profile activity_UserProfile, MainActivity Main_Activity) {

        this.mList = mList;
        this.mListBook = mListBook;
        this.context = context;

        this._ActivityProFile = activity_UserProfile;
        D_Rating = new Dialog(this.context);

        this._Activity = Main_Activity;
        BTNsClass = new BTNs_Class(context, _Activity);

    }

    @Override
    public int getItemViewType(int position) {
        // The row type comes straight from the item, so getItemViewType, onCreateViewHolder and
        // onBindViewHolder all agree as long as the item's viewType does not change between calls.
        return mList.get(position).getViewType();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any type other than 1 to 7, so mList must hold only those types.
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {

            case 1: // profile data

                View view1 = inflater.inflate(R.layout.row_item_user_profile_data, parent, false);
                viewHolder = new MenuItemViewHolder_profile_data(view1);
                break;

            case 7: // account buttons

                View view7 = inflater.inflate(R.layout.row_item_btns_user_profile, parent, false);
                viewHolder = new MenuItemViewHolder_BTNs_profile(view7);
                break;

            // All five shelf kinds share one layout. They differ only in the title, the tap target
            // and which books are filtered in during binding.
            case 3: // FAV
            case 2: // MyBook
            case 4: // TotalShow
            case 5: // ReadingNow
            case 6: // ReadingFinish


                View view_FAV = inflater.inflate(R.layout.row_main_recycleview, parent, false);
                viewHolder = new ViewHolder_RecycleView(view_FAV);
                break;

            default:
                break;
        }

        return viewHolder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The item is fetched by adapter position while the animation uses the position argument.
        // The two are equal during an ordinary bind.
        List_item_mList_Books currentItem = mList.get(holder.getAdapterPosition());
        final int viewType = currentItem.getViewType();

        // The case is chosen by the holder's type, while the item's viewType, captured as final
        // above, is what the shelf listeners and the book filter use.
        switch (holder.getItemViewType()) {

            case 1:


                MenuItemViewHolder_profile_data ViewHolder_profile_data = (MenuItemViewHolder_profile_data) holder;

                //****** Top Animition *******
                if (position > previousPosition) {
                    // If the current position is greater than last position, then we have to scroll down
                    // which means the new item appears at the bottom, and hides the last at top.
                    AnimationUtil.animate(ViewHolder_profile_data, true);
                } else {
                    AnimationUtil.animate(ViewHolder_profile_data, false);
                }
                // Example: binding position 3 after 2 animates with true; binding 1 next compares
                // 1 with 3 and animates with false.
                previousPosition = position;
                //****** Bottom Animition *******


                ViewHolder_profile_data.Text_UserName.setText(MainActivity.Local_UserName);
                ViewHolder_profile_data.Text_UserEmail.setText(MainActivity.Local_Email);
                // Numbers are concatenated to "" so setText gets a CharSequence; passing an int
                // would make TextView treat it as a string resource id.
                ViewHolder_profile_data.TXT_BookBalance.setText("" + MainActivity.Local_PayBooksBalance);
                ViewHolder_profile_data.TXT_points.setText("" + Activity_User_Profile.Points);

                ViewHolder_profile_data.TXT_TotalShow.setText("" + Activity_User_Profile._TotalShow);
                ViewHolder_profile_data.TXT_ReadingNow.setText("" + Activity_User_Profile._ReadingNow);
                ViewHolder_profile_data.TXT_ReadFinish.setText("" + Activity_User_Profile._ReadFinish);

                ViewHolder_profile_data.TXT_MyBook.setText("" + Activity_User_Profile._MyBook);
                ViewHolder_profile_data.TXT_FAV.setText("" + Activity_User_Profile._FAV);


                try {
                    // The avatar file name is appended to a fixed base path. Picasso shows the
                    // placeholder drawable while loading and the same drawable on a load error.
                    String Site_Link = "http://reader-app.example/app/Images/Users/" + MainActivity.Local_UserAvatar;

                    Picasso.get()
                            .load(Site_Link).error(R.drawable.placeholder)
                            .placeholder(R.drawable.placeholder)
                            .into(ViewHolder_profile_data.Img_Avatar);
                } catch (Exception e) {
                }


                // Each info button only opens a fixed explanatory alert. The listeners are set
                // again on every bind, replacing the ones a recycled holder already had.
                ViewHolder_profile_data.BTN_Info_FAV.setOnClickListener(v -> {
                    BTNsClass.ShowAlert("عدد الكتب التي تم إضافاتها في المفضلة");
                });

                ViewHolder_profile_data.BTN_Info_myBook.setOnClickListener(v -> {
                    BTNsClass.ShowAlert("عدد الكتب التي تمت تحميلها في التطبيق وإضافتها في مكتبتي");
                });

                ViewHolder_profile_data.BTN_Info_Read.setOnClickListener(v -> {
                    BTNsClass.ShowAlert("عدد الكتب التي تمت قرائتها ولتفعيل ذلك يتم الضغط على زر تمت القراءة في صفحة القراءة لكل كتاب");
                });

                ViewHolder_profile_data.BTN_Info_Reading.setOnClickListener(v -> {
                    BTNsClass.ShowAlert("عدد الكتب التي يتم قرائتها الآن أو تم إضافتها في قائمة الكتب التي يتم قرائتها");
                });

                ViewHolder_profile_data.BTN_Info_Show.setOnClickListener(v -> {
                    BTNsClass.ShowAlert("عدد الكتب التي تم مشاهدتها يمكنك الرجوع إلى هذه القائمة في حالة تذكرك لكتاب معين وقمت بتصفحه ولا تذكر عنوانه ولكن ترغب في الاطلاع عليه مرة أخرى - يتم حفظ آخر 1000 كتاب تمت مشاهدتها");
                });

                ViewHolder_profile_data.BTN_Info_Point.setOnClickListener(v -> {
                    BTNsClass.ShowAlert("عدد النقاط التي تم جمعها من خلال القراءة اليومية يتم احتساب النقاط لكل 6 دقائق قراءة تحسب نقطة واحدة ولكل 5 نقاط يمكنك استبدالها برصيد كتاب مجاني");
                });


                ViewHolder_profile_data.BTN_Info_Book_Balance.setOnClickListener(v -> {
                    BTNsClass.ShowAlert("عدد رصيد الكتب التي يمكنك تنزيلها - يمكنك شراء رصيد كتب إضافي في صفحة الشراء مع العلم أنه يتم إضافة عدد 2 كتب مجاناً يومياً وفي حالة تم شراء قسيمة شراء أو رصيد إضافي يتم حفظ وجمع رصيد الكتب اليومية - يشترط فتح التطبيق يومياً - أيضاً يتم حفظ الرصيد في الحساب حتى يمكنك استعادته في حالة تم الخروج من التطبيق أو تمت إزالته لأي سبب كان ولاحقا عند تنزيل التطبيق مرة أخرى وتم الدخول بنفس الحساب سيتم استعادة الرصيد مع بقية البيانات الخاصة بالحساب ");
                });


                // Full-app buyers lose the book balance, points and convert button rows. They are
                // removed from this holder's own container, so they stay gone if the holder is
                // bound again.
                if (MainActivity.Local_PayFullApp.equals("PayFullApp"))
                {
                    ViewHolder_profile_data.Ly_userMainPro.removeView(ViewHolder_profile_data.Ly_BookBalance);
                    ViewHolder_profile_data.Ly_userMainPro.removeView(ViewHolder_profile_data.Ly_Points);
                    ViewHolder_profile_data.Ly_userMainPro.removeView(ViewHolder_profile_data.BTN_CovertPointToBookBalance);
                }
                else
                {

                    ViewHolder_profile_data.TXT_points.setText("" + Activity_User_Profile.Points);
                    // The listener reads Points at tap time rather than at bind time, so it always
                    // converts the current value.
                    ViewHolder_profile_data.BTN_CovertPointToBookBalance.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Five points buy one book. Example: 13 points gives ConvertedBooks 2,
                            // the balance rises by 2 and Points becomes 13 % 5 = 3.
                            if (Activity_User_Profile.Points >= 5) {
                                int ConvertedBooks = Activity_User_Profile.Points / 5;

                                // The balance must be raised before Points is replaced by its
                                // remainder; in the opposite order the division would use the
                                // already reduced value.
                                MainActivity.Local_PayBooksBalance += (Activity_User_Profile.Points / 5);
                                Activity_User_Profile.Points = Activity_User_Profile.Points % 5;

                                // Both values are persisted under the keys "PayBooksBalance" and
                                // "Points". apply() writes in the background while the in-memory
                                // statics are already updated.
                                SharedPreferences.Editor editor = MainActivity.shared_get.edit();
                                editor.putInt("PayBooksBalance", MainActivity.Local_PayBooksBalance);
                                editor.putInt("Points", Activity_User_Profile.Points);
                                editor.apply();


                                // Triggers a rebind so the profile card shows the new balance and
                                // points from the statics.
                                _ActivityProFile.NotifyRecyclerViewAdapter();

                                // No paid book plan: the converted balance is temporary
                                if (MainActivity.Local_PayBookType.equals(""))
                                    {
                                    // Both branches change the balance the same way; only the
                                    // alert wording differs.
                                    BTNsClass.ShowAlert(
                                            "تم استبدالنقاط برصيد كتب عدد " + ConvertedBooks + " علماً بأن هذا العدد مؤقت ينتهي غداً بتوقيت مكة المكرمة ويتجدد بعدد 2 كتاب ");
                                } else {
                                    BTNsClass.ShowAlert(
                                            "تم استبدالنقاط برصيد كتب عدد " + ConvertedBooks + " وحفظها في رصيدك يمكنك تنزيلها في أي وقت");


                                }
                            } else {
                                // With 0 to 4 points nothing is changed or saved; only this alert
                                // is shown.
                                BTNsClass.ShowAlert(
                                        "لا يوجد لديك رصيد كافي لإستبدال النقاط برصيد كتب يجب أن لا تقل عدد النقاط عن 5 نقاط حتى يتم استبدالها برصيد كتب");

                            }
                        }
                    });
                }



                break;

            case 3: // FAV
            case 2: // MyBook
            case 4: // TotalShow
            case 5: // ReadingNow
            case 6: // ReadingFinish

                ViewHolder_RecycleView ViewHolder_recycleItem = (ViewHolder_RecycleView) holder;

                //****** Top Animition *******
                if (position > previousPosition) {
                    // If the current position is greater than last position, then we have to scroll down
                    // which means the new item appears at the bottom, and hides the last at top.
                    AnimationUtil.animate(ViewHolder_recycleItem, true);
                } else {
                    AnimationUtil.animate(ViewHolder_recycleItem, false);
                }
                previousPosition = position;
                //****** Bottom Animition *******


                String Title_Section = "";


                if (viewType == 2)
                    Title_Section = " مكتبتي " + Activity_User_Profile._MyBook;

                if (viewType == 3)
                    Title_Section = " المفضلة " + Activity_User_Profile._FAV;

                if (viewType == 4)
                    Title_Section = " تمت مشاهدتها " + Activity_User_Profile._TotalShow;

                if (viewType == 5)
                    Title_Section = " أقرأ الآن " + Activity_User_Profile._ReadingNow;

                if (viewType == 6)
                    Title_Section = " تمت القراءة " + Activity_User_Profile._ReadFinish;


                ViewHolder_recycleItem.TV_TitleSection.setTypeface(MainActivity.typeface);
                ViewHolder_recycleItem.TV_TitleSection.setText("" + Title_Section);
                // A tap on the title gives a 20 ms vibration, then opens the full list for that
                // shelf.
                ViewHolder_recycleItem.TV_TitleSection.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new Add_Vibrator().Add_Vib(context, 20);

                        // Types 2 and 3 open Activity_Favorite with a table name, and types 4 to 6
                        // open Activity_UserProfile_BookEdit with their own table name.
                        if (viewType == 2) {
                            GoToFAVMyBook("MyBook");
                        }

                        if (viewType == 3) {
                            GoToFAVMyBook("FAV");
                        }

                        if (viewType == 4) {
                            GoToUserProfileBookEdit("book_UserShow");
                        }
                        if (viewType == 5) {
                            GoToUserProfileBookEdit("book_UserReadingNow");
                        }
                        if (viewType == 6) {
                            GoToUserProfileBookEdit("book_UserFinish_Reading");
                        }

                    }
                });
                // A fresh horizontal layout manager and adapter are created on each bind, so a
                // recycled row never keeps the previous shelf's books.
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
                ViewHolder_recycleItem.book15_RecyclerView.setLayoutManager(linearLayoutManager);

                // Scans the whole pool on every bind. Example: with three books tagged 3 and two
                // tagged 5, the favourites row gets three copies and the reading-now row gets two.
                List<List_item_mList_Books> Books15List__user = new ArrayList<>();
                for (int c = 0; c < mListBook.size(); c++) {

                    if (mListBook.get(c).getViewType() == viewType) {
                        List_item_mList_Books book = new List_item_mList_Books();

                        book.setId(mListBook.get(c).getId());
                        book.setTitle(mListBook.get(c).getTitle());
                        book.setPhoto_Link(mListBook.get(c).getPhoto_Link());
                        book.setLink_PDF(mListBook.get(c).getLink_PDF());
                        book.setSection(mListBook.get(c).getSection());
                        book.setSection_ID(mListBook.get(c).getSection_ID());
                        book.setWriter(mListBook.get(c).getWriter());
                        book.setBookSize_TXT(mListBook.get(c).getBookSize_TXT());
                        book.setBookSize(mListBook.get(c).getBookSize());
                        book.setBookFileName(mListBook.get(c).getBookFileName());
                        book.setDownload(mListBook.get(c).getDownload());
                        book.setReal_Download(mListBook.get(c).getReal_Download());
                        book.setInfo(mListBook.get(c).getInfo());
                        // The copy is retagged as type 1 for the nested adapter, while the entry
                        // in mListBook keeps its shelf type for later filtering.
                        book.setViewType(1);

                        Books15List__user.add(book);
                    }
                }

                // The field keeps only the adapter of the shelf bound most recently; each row
                // still holds its own adapter through setAdapter.
                Recycler_view_dAdapter_15Book = new Recycler_ViewAdapter_15Book(Books15List__user, context);
                ViewHolder_recycleItem.book15_RecyclerView.setAdapter(Recycler_view_dAdapter_15Book);

                // The shared row layout has a bottom bar that profile shelves do not show, so it
                // is removed from this holder.
                ViewHolder_recycleItem.Ly_Main.removeView(ViewHolder_recycleItem.Ly_BottomBarMain);

                break;

            case 7:
                MenuItemViewHolder_BTNs_profile ViewHolder_BTNs_profile = (MenuItemViewHolder_BTNs_profile) holder;

                //****** Top Animition *******
                if (position > previousPosition) {
                    // If the current position is greater than last position, then we have to scroll down
                    // which means the new item appears at the bottom, and hides the last at top.
                    AnimationUtil.animate(ViewHolder_BTNs_profile, true);
                } else {
                    AnimationUtil.animate(ViewHolder_BTNs_profile, false);
                }
                previousPosition = position;
                //****** Bottom Animition *******




                ViewHolder_BTNs_profile.Text_DateTimeReg.setTypeface(MainActivity.typeface);
                // The registration date text is taken as stored in MainActivity, after a fixed
                // label.
                ViewHolder_BTNs_profile.Text_DateTimeReg.setText("تاريخ الإشتراك: " + MainActivity.Local_Reg_DateTime);

                ViewHolder_BTNs_profile.Ly_SignOut.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Order matters: the local session is cleared first, the profile screen is
                        // closed, then MainActivity is started with the signed-out state.
                        BTNsClass.SignOut();
                        _ActivityProFile.ActivityFinish();

                        context.startActivity(new Intent(context, MainActivity.class));

                    }
                });


                ViewHolder_BTNs_profile.Ly_Edit_Account.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        context.startActivity(new Intent(context, ActivityUpdateUserProfile.class));

                    }
                });


                ViewHolder_BTNs_profile.Ly_Delete_Account.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // A new dialog is built on each tap. It cannot be cancelled, so only the
                        // delete button or the close button dismisses it.
                        final Dialog DialogDelete_Account = new Dialog(context);
                        DialogDelete_Account.setContentView(R.layout.dialog_delete_account);
                        DialogDelete_Account.setCancelable(false);

                        Button BTN_Dialog_DeleteAccount = DialogDelete_Account.findViewById(R.id.BTN_Dialog_DeleteAccount);

                        BTN_Dialog_DeleteAccount.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {

                                // Without a connection the dialog stays open and only a toast
                                // appears. With one, the dialog closes and Delete_Account_user
                                // runs, which checks the connection again.
                                final CheckInternetConnection connectionDetector = new CheckInternetConnection(context.getApplicationContext());

                                Boolean isInternetPresent = connectionDetector.isConnectingToInternet();

                                if (!isInternetPresent) {

                                    Toast.makeText(context, R.string.no_internet_connection, Toast.LENGTH_SHORT).show();

                                } else {

                                    DialogDelete_Account.dismiss();
                                    Delete_Account_user();

                                }


                            }
                        });


                        Button BTN_Dialog_BTN_Close = DialogDelete_Account.findViewById(R.id.BTN_Dialog_Close);
                        BTN_Dialog_BTN_Close.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {


                                DialogDelete_Account.dismiss();

                            }
                        });

                        DialogDelete_Account.show();
                        // The window is sized after show() so the dialog spans the full width and
                        // wraps its content height.
                        DialogDelete_Account.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    }
                });


                break;

            default:
        }

    }

    @Override
    public int getItemCount() {
        // Only the outer rows count; the size of mListBook has no effect on the number of rows.
        return mList.size();
    }


    /**
     * Holder for a shelf row: the title, the nested horizontal list, and the layouts used to drop
     * the bottom bar.
     */
    public static class ViewHolder_RecycleView extends RecyclerView.ViewHolder {

        RecyclerView book15_RecyclerView;
        TextView TV_TitleSection;

        LinearLayout Ly_BottomBarMain;
        LinearLayout Ly_Main;


        private CardView CardView_main;

        ViewHolder_RecycleView(View itemView) {
            super(itemView);

            CardView_main = itemView.findViewById(R.id.CardView_main);
            TV_TitleSection = itemView.findViewById(R.id.TV_TitleSection);
            book15_RecyclerView = itemView.findViewById(R.id.book15_RecyclerView);

            Ly_Main = itemView.findViewById(R.id.Ly_Main);
            Ly_BottomBarMain = itemView.findViewById(R.id.Ly_BottomBarMain);

        }
    }
    /**
     * Holder for the account row, with the sign-out, edit and delete layouts used as buttons and
     * the registration date.
     */
    public static class MenuItemViewHolder_BTNs_profile extends RecyclerView.ViewHolder {


        LinearLayout Ly_SignOut;
        LinearLayout Ly_Edit_Account;
        LinearLayout Ly_Delete_Account;

        TextView Text_DateTimeReg;

        private CardView cardView_BTNs;

        MenuItemViewHolder_BTNs_profile(View itemView) {
            super(itemView);

            cardView_BTNs = itemView.findViewById(R.id.cardView_BTNs);

            Ly_SignOut = itemView.findViewById(R.id.Ly_SignOut);
            Ly_Edit_Account = itemView.findViewById(R.id.Ly_Edit_Account);
            Ly_Delete_Account = itemView.findViewById(R.id.Ly_Delete_Account);

            Text_DateTimeReg = itemView.findViewById(R.id.Text_DateTimeReg);
        }

    }


    ///new profile data
    protected class MenuItemViewHolder_profile_data extends RecyclerView.ViewHolder {


        ImageView Img_Avatar;
        TextView Text_UserName;
        TextView Text_UserEmail;

        Button BTN_CovertPointToBookBalance;
        TextView TXT_BookBalance;
        TextView TXT_points;

        TextView TXT_TotalShow;
        TextView TXT_ReadingNow;
        TextView TXT_ReadFinish;

        TextView TXT_MyBook;
        TextView TXT_FAV;

        //Info Btns
        Button BTN_Info_FAV;
        Button BTN_Info_myBook;
        Button BTN_Info_Read;
        Button BTN_Info_Reading;
        Button BTN_Info_Show;
        Button BTN_Info_Point;
        Button BTN_Info_Book_Balance;
        LinearLayout Ly_userMainPro;
        LinearLayout Ly_BookBalance;
        LinearLayout Ly_Points;

        MenuItemViewHolder_profile_data(View itemView) {
            super(itemView);

            Img_Avatar = itemView.findViewById(R.id.Img_Avatar);
            Text_UserName = itemView.findViewById(R.id.Text_UserName);
            Text_UserEmail = itemView.findViewById(R.id.Text_UserEmail);
            BTN_CovertPointToBookBalance = itemView.findViewById(R.id.BTN_CovertPointToBookBalance);
            TXT_BookBalance = itemView.findViewById(R.id.TXT_BookBalance);
            TXT_points = itemView.findViewById(R.id.TXT_points);

            TXT_TotalShow = itemView.findViewById(R.id.TXT_TotalShow);
             TXT_ReadingNow = itemView.findViewById(R.id.TXT_ReadingNow);
             TXT_ReadFinish = itemView.findViewById(R.id.TXT_ReadFinish);

             TXT_MyBook = itemView.findViewById(R.id.TXT_MyBook);
             TXT_FAV = itemView.findViewById(R.id.TXT_FAV);

            BTN_Info_FAV = itemView.findViewById(R.id.BTN_Info_FAV);
            BTN_Info_myBook = itemView.findViewById(R.id.BTN_Info_myBook);
            BTN_Info_Read = itemView.findViewById(R.id.BTN_Info_Read);
            BTN_Info_Reading = itemView.findViewById(R.id.BTN_Info_Reading);
            BTN_Info_Show = itemView.findViewById(R.id.BTN_Info_Show);
            BTN_Info_Point = itemView.findViewById(R.id.BTN_Info_Point);
            BTN_Info_Book_Balance = itemView.findViewById(R.id.BTN_Info_Book_Balance);

            Ly_userMainPro = itemView.findViewById(R.id.Ly_userMainPro);
            Ly_BookBalance = itemView.findViewById(R.id.Ly_BookBalance);
            Ly_Points = itemView.findViewById(R.id.Ly_Points);


        }
    }


    //SC open activites
    private Recycler_ViewAdapter_15Book Recycler_view_dAdapter_15Book;

    /**
     * The table name is handed over through the static MainActivity.FAV_OR_MyBOOK rather than the
     * Intent, so it must be set before startActivity.
     */
    public void GoToFAVMyBook(String FAV_Table) {
        new Add_Vibrator().Add_Vib(context, 20);

        MainActivity.FAV_OR_MyBOOK = FAV_Table;
        context.startActivity(new Intent(context, Activity_Favorite.class));
    }

    /**
     * Same hand-over pattern as GoToFAVMyBook: Activity_UserProfile_BookEdit.TableType is set
     * first, then the activity is started.
     */
    public void GoToUserProfileBookEdit(String _TableType) {
        new Add_Vibrator().Add_Vib(context, 20);

        Activity_UserProfile_BookEdit.TableType = _TableType;
        context.startActivity(new Intent(context, Activity_UserProfile_BookEdit.class));
    }

    private boolean Send_Notify = true;

    /**
     * Sends the user key to the server to delete the account. Only a reply whose success field
     * contains UPDATE_OK clears local user data and closes the profile screen; any other reply
     * just closes the progress dialog.
     */
    public void Delete_Account_user() {

        final CheckInternetConnection connectionDetector = new CheckInternetConnection(context.getApplicationContext());

        Boolean isInternetPresent = connectionDetector.isConnectingToInternet();

        if (!isInternetPresent) {

            Toast.makeText(context, R.string.no_internet_connection, Toast.LENGTH_SHORT).show();

        } else {

            final ProgressDialog progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(context.getResources().getString(R.string.Wait_check_Email));
            // Cancelable, so the user can hide the progress dialog; the request still runs and its
            // callbacks still act when it finishes.
            progressDialog.setCancelable(true);
            progressDialog.show();


            //RequestQueue
            RequestQueue queue = Volley.newRequestQueue(context);//Creating request queue

            StringRequest request = new StringRequest(Request.Method.POST, MainActivity.mSite_link + "Delete_acount.php", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {

                    try {

                        // The reply is expected to be a JSON array whose first object has a
                        // "success" string. A non-array reply, an empty array or a missing key
                        // throws JSONException and ends in the catch block.
                        JSONArray jsonResponse = new JSONArray(response);
                        JSONObject info = jsonResponse.getJSONObject(0);

                        // The progress dialog is closed only once the first object has been read.
                        // If parsing fails earlier, the catch block closes it instead.
                        if (progressDialog.isShowing())
                            progressDialog.dismiss();

                        String Success = (info.getString("success"));


                        // Uses contains, not equals, so any reply text that includes UPDATE_OK
                        // counts as success.
                        if (Success.contains("UPDATE_OK")) {

                            Toast.makeText(context, "تم إلغاء الحساب", Toast.LENGTH_SHORT).show();
                            BTNsClass.RemoveUserData();
                            _ActivityProFile.ActivityFinish();

                        }

                        queue.stop();

                    } catch (JSONException e) {
                        e.printStackTrace();
                        progressDialog.dismiss();
                        Toast.makeText(context, R.string.Try_again, Toast.LENGTH_SHORT).show();
                        queue.stop();
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    progressDialog.dismiss();
                    Toast.makeText(context, R.string.Try_again, Toast.LENGTH_SHORT).show();
                    queue.stop();
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> parameters = new HashMap<String, String>();

                    // The only POST parameter is the stored user key from MainActivity.
                    parameters.put("User_key", MainActivity.Local_UserKey);

                    return parameters;
                }
            };

            // An initial timeout of 0 with 0 retries means Volley sends the request once and
            // reports any failure straight to the error listener.
            request.setRetryPolicy(new DefaultRetryPolicy(0, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            queue.add(request); //Adding request to the queue
            request.setShouldCache(false);
        }
    }

}
