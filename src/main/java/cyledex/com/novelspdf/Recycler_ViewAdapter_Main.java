/*
 * Fills the home screen's scrolling list: one row per entry in mList, where the row kind comes
 * from each entry and the shown values come partly from the entry and partly from static fields on
 * MainActivity. Section rows build their own horizontal book list on every bind by filtering the
 * shared book list by section ID and handing the matches to a fresh Recycler_ViewAdapter_15Book.
 * Taps either start other activities, open a login dialog through BTNs_Class, or, for a section,
 * write static fields on MainActivity and Activity_Section first so the started screen reads them.
 * The user row and section rows share one remembered position to choose the direction passed to
 * AnimationUtil.
 */
package cyledex.com.novelspdf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Binds a mixed list where each item's view type picks one of four rows: 0 for the user panel, 1
 * for a section card with its books, 2 for the statistics, 3 for the ad card that ends the offline
 * list. Much of what it shows comes from static fields on MainActivity, not from the item model.
 */
public class Recycler_ViewAdapter_Main extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {
    /**
     * Used to start activities, build the nested layout manager and create each nested adapter.
     */
    private Context context;
    /**
     * Last bound position of a user or section row; the statistics row neither reads nor updates
     * it.
     */
    private int previousPosition = 0;
    private List<List_Item_All_Section> mList;
    /**
     * Flat list of books from all sections; each section row keeps only the entries whose
     * Section_ID equals its own.
     */
    private List<List_item_mList_Books> mList15Book;

    private Dialog DP;
    /**
     * Overwritten on every section bind, so it only refers to the adapter of the most recently
     * bound section row.
     */
    private Recycler_ViewAdapter_15Book Recycler_view_dAdapter_15Book;
    private MainActivity _Activity;
    /**
     * Built once here with the same context and activity, then reused by every login button
     * listener.
     */
    private BTNs_Class BTNsClass;

    /**
     * Stores both list references as passed rather than copying them.
     */
    public Recycler_ViewAdapter_Main(List<List_Item_All_Section> mList, List<List_item_mList_Books> mList15Book, Context c, MainActivity Activity) {
        this.mList = mList;
        this.context = c;
        DP = new Dialog(c);
        this.mList15Book = mList15Book;
        this._Activity = Activity;
        this.BTNsClass = new BTNs_Class(this.context, this._Activity);
    }

    @Override
    public int getItemViewType(int position) {
        // The view type comes straight from the model at that position, so the list order decides
        // where each row kind appears.
        return mList.get(position).getViewType();
    }

    /**
     * getViewType must return 0, 1, 2 or 3. Any other value leaves viewHolder null and that null is
     * returned.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View listItem;
        LayoutInflater mInflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case 0:
                listItem = mInflater.inflate(R.layout.row_item_user_main, parent, false);
                viewHolder = new MenuItemViewHolder_user_main(listItem);
                break;
            case 1:
                listItem = mInflater.inflate(R.layout.row_main_recycleview, parent, false);
                viewHolder = new MenuItemViewHolder_main(listItem);
                break;
            case 2:
                listItem = mInflater.inflate(R.layout.row_item_main_statstics, parent, false);
                viewHolder = new ViewHolder_Statistic_main(listItem);
                break;
            case 3:
                listItem = mInflater.inflate(R.layout.row_native_ad, parent, false);
                viewHolder = new MenuItemViewHolder_native(listItem);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The model is looked up by the holder's adapter position, while the animation below
        // compares the position argument.
        List_Item_All_Section model = mList.get(holder.getAdapterPosition());
        // View type 3 has no case here, so the ad row is shown as inflated with nothing bound to
        // it.
        switch (holder.getItemViewType()) {
            case 0:
                final MenuItemViewHolder_user_main holder_user_main = (MenuItemViewHolder_user_main) holder;
                // Passes true when this row lies past the last bound one and false otherwise;
                // binding 3 after 2 passes true, binding 1 after 3 passes false.
                if (position > previousPosition) {
                    AnimationUtil.animate(holder_user_main, true);
                } else {
                    AnimationUtil.animate(holder_user_main, false);
                }
                previousPosition = position;

                // With the full app bought, the balance layout is detached from its parent instead
                // of hidden, and nothing below adds it back to that holder.
                if (MainActivity.Local_PayFullApp.equals("PayFullApp")) {
                    holder_user_main.Ly_userMain.removeView(holder_user_main.Ly_BookBalance);
                } else {
                    // **************** Local_PayBooksBalance *********************
                    if (MainActivity.Local_PayBooksBalance < 0) {
                        // A negative balance is written back as 0 to the static field itself, so
                        // later readers of MainActivity also see 0.
                        MainActivity.Local_PayBooksBalance = 0;
                    }
                    holder_user_main.TXT_Book_Balance.setText("" + MainActivity.Local_PayBooksBalance);

                    // Any user with a book balance, logged in or not, gets this button leading to
                    // the purchase screen.
                    holder_user_main.BTN_PayBookBalance.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            context.startActivity(new Intent(context, Activity_InAppParches_v3.class));
                        }
                    });
                    // end *************  Local_PayBooksBalance *********************
                }

                // Local_UserKey
                if (MainActivity.Local_UserKey.isEmpty() || MainActivity.Local_UserKey.length() <= 4) {
                    // A key of four characters or fewer counts as logged out and shows the login
                    // and register buttons; five or more shows the account panel.
                    holder_user_main.Ly_user_LogInReg.setVisibility(View.VISIBLE);
                    holder_user_main.Ly_user_Account.setVisibility(View.INVISIBLE);

                    holder_user_main.BTN_LogIn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Login is a dialog run by BTNs_Class, while registration below opens
                            // a full activity.
                            BTNsClass.ShowDialog_LogIn();
                        }
                    });

                    holder_user_main.BTN_Reg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            context.startActivity(new Intent(context, Activity_Registration.class));
                        }
                    });
                } else {
                    holder_user_main.Ly_user_LogInReg.setVisibility(View.INVISIBLE);
                    holder_user_main.Ly_user_Account.setVisibility(View.VISIBLE);

                    holder_user_main.Text_UserName.setText(MainActivity.Local_UserName);
                    // Any exception thrown while building the Picasso request is swallowed; a
                    // failed download shows the placeholder drawable through the error setting.
                    try {
                        String Link = "http://library.example/app/Images/Users/" + MainActivity.Local_UserAvatar;
                        Picasso.get().load(Link)
                                .error(R.drawable.placeholder)
                                .placeholder(R.drawable.placeholder)
                                .into(holder_user_main.Img_Avatar);
                    } catch (Exception ignored) {
                    }

                    // *********** Local_TotalTimeReading ***********
                    String Time_Reading = String.format(Locale.getDefault(), "%02d:%02d:%02d", MainActivity.Daily_Hor_TimeReading, MainActivity.Daily_Min_TimeReading, MainActivity.Daily_Sec_TimeReading);
                    // Each daily part is zero-padded to two digits, so 1 hour, 5 minutes and 9
                    // seconds shows as 01:05:09.
                    holder_user_main.Text_TimeReading.setText(Time_Reading);

                    // Splits the stored minute total into hours and minutes, e.g. 125 gives H = 2
                    // and m = 5, shown as 02:05; hours above 99 simply print more digits.
                    int H = MainActivity.Local_TotalTimeReadingMinute / 60;
                    int m = MainActivity.Local_TotalTimeReadingMinute % 60;
                    String All_Time_Reading = String.format(Locale.getDefault(), "%02d:%02d", H, m);
                    holder_user_main.Text_TotalAllTimeReading.setText("مجموع مدة القراءة " + All_Time_Reading);

                    // The whole account panel opens the profile screen.
                    holder_user_main.Ly_user_Account.setOnClickListener(v -> context.startActivity(new Intent(context, Activity_User_Profile.class)));
                }

                break;
            case 1:
                final MenuItemViewHolder_main holder_main = (MenuItemViewHolder_main) holder;
                if (position > previousPosition) {
                    AnimationUtil.animate(holder_main, true);
                } else {
                    AnimationUtil.animate(holder_main, false);
                }
                previousPosition = position;

                // Uses the shared typeface held by MainActivity, not one loaded by this adapter.
                holder_main.TV_TitleSection.setTypeface(MainActivity.typeface);
                holder_main.TV_TitleSection.setText(model.getTitle_Section());

                holder_main.Text_TotalBooks.setText("" + model.getTotal_Books());
                holder_main.Text_Show.setText("" + model.getTotal_Download());

                // The badge count is read from MainActivity's shared preferences under a key built
                // from the section ID, so section 7 reads NewTotalBooks7; an absent key gives 0
                // and hides the badge.
                int NewTotalBooks = MainActivity.Shared_SectionID.getInt("NewTotalBooks" + model.getSection_ID(), 0);
                if (NewTotalBooks > 0) {
                    holder_main.ic_red_main_new_books.setVisibility(View.VISIBLE);
                    holder_main.ic_red_main_new_books.setText("" + NewTotalBooks);
                } else {
                    holder_main.ic_red_main_new_books.setVisibility(View.INVISIBLE);
                }

                // horizontal list of this section's books
                LinearLayoutManager layoutmanager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                // A new horizontal layout manager is set on every bind, replacing the one left by
                // the previous section bound to this recycled holder.
                holder_main.book15_RecyclerView.setLayoutManager(layoutmanager);
                // collect the books that belong to this section
                List<List_item_mList_Books> mList_ = new ArrayList<>();

                // Walks the whole book list on each bind, so the cost grows with the total number
                // of books, not with the books of this section.
                for (int n = 0; n < mList15Book.size(); n++) {

                    if (mList15Book.get(n).getSection_ID().equals(model.getSection_ID())) {

                        List_item_mList_Books book = new List_item_mList_Books();
                        book.setId(mList15Book.get(n).getId());
                        book.setTitle(mList15Book.get(n).getTitle());
                        book.setPhoto_Link(mList15Book.get(n).getPhoto_Link());
                        book.setLink_PDF(mList15Book.get(n).getLink_PDF());
                        book.setSection(mList15Book.get(n).getSection());
                        book.setSection_ID(mList15Book.get(n).getSection_ID());
                        book.setWriter(mList15Book.get(n).getWriter());
                        book.setBookSize_TXT(mList15Book.get(n).getBookSize_TXT());
                        book.setBookSize(mList15Book.get(n).getBookSize());
                        book.setBookFileName(mList15Book.get(n).getBookFileName());
                        book.setDownload(mList15Book.get(n).getDownload());
                        book.setReal_Download(mList15Book.get(n).getReal_Download());
                        book.setInfo(mList15Book.get(n).getInfo());
                        // Every copied book gets view type 1 whatever the source entry holds, so
                        // the nested adapter sees a uniform list.
                        book.setViewType(1);
                        mList_.add(book);
                    }
                }// end for loop

                // The nested list gets a new adapter holding only the copies made above, so edits
                // to the copies do not touch mList15Book.
                Recycler_view_dAdapter_15Book = new Recycler_ViewAdapter_15Book(mList_, context);
                holder_main.book15_RecyclerView.setAdapter(Recycler_view_dAdapter_15Book);

                // open this section
                holder_main.CardView_main.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Gives haptic feedback through Add_Vibrator before any state changes or
                        // navigation.
                        new Add_Vibrator().Add_Vib(context, 20);

                        // These static fields must be set before startActivity, since the section
                        // screen reads them instead of intent extras; the search word is cleared
                        // so an earlier search does not filter the new section.
                        MainActivity.SearchWord = "";
                        MainActivity.mSection_ID = model.getSection_ID();
                        MainActivity.mSection_Title = model.getTitle_Section();
                        Activity_Section.AS_Section = model.getTitle_Section();
                        Activity_Section.Page_Start = 0;//  to start load from first item

                        // model is captured by the listener, so the tap opens the section bound
                        // when this listener was set.
                        context.startActivity(new Intent(context, Activity_Section.class));
                    }
                });
                break;
            case 2:
                // statistics
                ViewHolder_Statistic_main h = (ViewHolder_Statistic_main) holder;
                // The statistics row takes all of its totals from MainActivity and ignores the
                // model.
                h.TXT_main_TotalBooks.setText("" + MainActivity.mTotalBooks);
                h.TXT_main_TotalSection.setText("" + MainActivity.mTotalSection);
                h.TXT_main_TotalWriters.setText("" + MainActivity.mTotal_Writers);
                h.TXT_main_TotalUsers.setText("" + MainActivity.mTotal_Users);
                h.TXT_main_TotalRealDownload.setText("" + MainActivity.mTotal_RealDownload);
                h.TXT_main_TotalShow.setText("" + MainActivity.mTotal_Show);

                // badges show how much each total grew since the stored old value
                int Val;

                // For example, 120 books now against 115 stored gives a badge of 5; an equal or
                // smaller total hides the badge instead of showing zero or a negative number.
                Val = MainActivity.mTotalBooks - MainActivity.OldBooks;
                if (Val > 0) {
                    h.ic_red_main_new_books.setText("" + Val);
                    h.ic_red_main_new_books.setVisibility(View.VISIBLE);
                } else {
                    h.ic_red_main_new_books.setVisibility(View.INVISIBLE);
                }

                // Each remaining total repeats the same rule with its own stored old value and its
                // own badge view.
                Val = MainActivity.mTotalSection - MainActivity.OldSection;
                if (Val > 0) {
                    h.ic_red_main_new_section.setText("" + Val);
                    h.ic_red_main_new_section.setVisibility(View.VISIBLE);
                } else {
                    h.ic_red_main_new_section.setVisibility(View.INVISIBLE);
                }

                Val = MainActivity.mTotal_Writers - MainActivity.Old_Writers;
                if (Val > 0) {
                    h.ic_red_main_new_Writers.setText("" + Val);
                    h.ic_red_main_new_Writers.setVisibility(View.VISIBLE);
                } else {
                    h.ic_red_main_new_Writers.setVisibility(View.INVISIBLE);
                }

                Val = MainActivity.mTotal_Users - MainActivity.Old_Users;
                if (Val > 0) {
                    h.ic_red_main_new_Users.setText("" + Val);
                    h.ic_red_main_new_Users.setVisibility(View.VISIBLE);
                } else {
                    h.ic_red_main_new_Users.setVisibility(View.INVISIBLE);
                }

                Val = MainActivity.mTotal_RealDownload - MainActivity.Old_RealDownload;
                if (Val > 0) {
                    h.ic_red_main_new_RealDownload.setText("" + Val);
                    h.ic_red_main_new_RealDownload.setVisibility(View.VISIBLE);
                } else {
                    h.ic_red_main_new_RealDownload.setVisibility(View.INVISIBLE);
                }

                // The last pair compares the show counter; as with the others, only a positive
                // difference makes its badge visible.
                Val = MainActivity.mTotal_Show - MainActivity.Old_Show;
                if (Val > 0) {
                    h.ic_red_main_new_Show.setText("" + Val);
                    h.ic_red_main_new_Show.setVisibility(View.VISIBLE);
                } else {
                    h.ic_red_main_new_Show.setVisibility(View.INVISIBLE);
                }

        }
    }

    @Override
    public int getItemCount() {
        // Counts every row kind, panels included, since all of them live in mList.
        return mList.size();
    }

    /**
     * Section row holder; it is a non-static inner class, so each instance keeps a reference to
     * this adapter.
     */
    protected class MenuItemViewHolder_main extends RecyclerView.ViewHolder {
        private CardView CardView_main;
        TextView TV_TitleSection;
        RecyclerView book15_RecyclerView;
        TextView Text_TotalBooks;
        TextView Text_Show;
        TextView ic_red_main_new_books;

        /**
         * All child views are looked up once when the row is inflated, so binding only sets values
         * on the cached views.
         */
        MenuItemViewHolder_main(View itemView) {
            super(itemView);

            CardView_main = itemView.findViewById(R.id.CardView_main);
            TV_TitleSection = itemView.findViewById(R.id.TV_TitleSection);
            book15_RecyclerView = itemView.findViewById(R.id.book15_RecyclerView);
            Text_Show = itemView.findViewById(R.id.Text_Show);
            Text_TotalBooks = itemView.findViewById(R.id.Text_TotalBooks);
            this.ic_red_main_new_books = itemView.findViewById(R.id.ic_red_main_new_books);

        }
    }

    /**
     * Holder for the ad row; it only looks up the card and the frame by id.
     */
    protected class MenuItemViewHolder_native extends RecyclerView.ViewHolder {

        private CardView CardView_main;
        private FrameLayout frameLayout;

        MenuItemViewHolder_native(View itemView) {
            super(itemView);
            CardView_main = itemView.findViewById(R.id.CardView_main);
            frameLayout = itemView.findViewById(R.id.id_native_ad);
        }
    }

    // user main
    public static class MenuItemViewHolder_user_main extends RecyclerView.ViewHolder {

        LinearLayout Ly_userMain;
        LinearLayout Ly_user_Account, Ly_user_LogInReg, Ly_BookBalance;
        TextView Text_UserName;
        TextView Text_TimeReading;
        TextView Text_TotalAllTimeReading;
        TextView TXT_Book_Balance;
        ImageView Img_Avatar;
        Button BTN_LogIn, BTN_Reg, BTN_PayBookBalance;

        /**
         * Caches every view of the user row once; both the logged-in and logged-out layouts live
         * in the same inflated row and are switched by visibility.
         */
        MenuItemViewHolder_user_main(View itemView) {
            super(itemView);
            Ly_userMain = itemView.findViewById(R.id.Ly_userMain);
            Ly_user_Account = itemView.findViewById(R.id.Ly_user_Account);
            Ly_user_LogInReg = itemView.findViewById(R.id.Ly_user_LogInReg);

            // ***** Ly_BookBalance ******
            Ly_BookBalance = itemView.findViewById(R.id.Ly_BookBalance);

            Img_Avatar = itemView.findViewById(R.id.Img_Avatar);
            Text_UserName = itemView.findViewById(R.id.Text_UserName);
            Text_TimeReading = itemView.findViewById(R.id.Text_TimeReading);
            Text_TotalAllTimeReading = itemView.findViewById(R.id.Text_TotalAllTimeReading);

            // ***** TXT_Book_Balance ******
            TXT_Book_Balance = itemView.findViewById(R.id.TXT_Book_Balance);

            this.BTN_LogIn = itemView.findViewById(R.id.BTN_LogIn);
            this.BTN_Reg = itemView.findViewById(R.id.BTN_Reg);
            this.BTN_PayBookBalance = itemView.findViewById(R.id.BTN_PayBookBalance);
        }
    }

    // stat
    public static class ViewHolder_Statistic_main extends RecyclerView.ViewHolder {
        /**
         * The six totals pair by name with the six badge views below, and the bind code updates
         * each pair together.
         */
        TextView TXT_main_TotalBooks;
        TextView TXT_main_TotalSection;
        TextView TXT_main_TotalWriters;
        TextView TXT_main_TotalUsers;
        TextView TXT_main_TotalRealDownload;
        TextView TXT_main_TotalShow;

        TextView ic_red_main_new_books;
        TextView ic_red_main_new_section;
        TextView ic_red_main_new_Writers;
        TextView ic_red_main_new_Users;
        TextView ic_red_main_new_RealDownload;
        TextView ic_red_main_new_Show;

        /**
         * Looks up the totals and their badges once per inflated statistics row.
         */
        public ViewHolder_Statistic_main(View itemView) {
            super(itemView);

            this.TXT_main_TotalBooks = itemView.findViewById(R.id.TXT_main_TotalBooks);
            this.TXT_main_TotalSection = itemView.findViewById(R.id.TXT_main_TotalSection);
            this.TXT_main_TotalWriters = itemView.findViewById(R.id.TXT_main_TotalWriters);
            this.TXT_main_TotalUsers = itemView.findViewById(R.id.TXT_main_TotalUsers);
            this.TXT_main_TotalRealDownload = itemView.findViewById(R.id.TXT_main_TotalRealDownload);
            this.TXT_main_TotalShow = itemView.findViewById(R.id.TXT_main_TotalShow);

            this.ic_red_main_new_books = itemView.findViewById(R.id.ic_red_main_new_books);
            this.ic_red_main_new_section = itemView.findViewById(R.id.ic_red_main_new_section);
            this.ic_red_main_new_Writers = itemView.findViewById(R.id.ic_red_main_new_Writers);
            this.ic_red_main_new_Users = itemView.findViewById(R.id.ic_red_main_new_Users);
            this.ic_red_main_new_RealDownload = itemView.findViewById(R.id.ic_red_main_new_RealDownload);
            this.ic_red_main_new_Show = itemView.findViewById(R.id.ic_red_main_new_Show);
        }
    }

}
