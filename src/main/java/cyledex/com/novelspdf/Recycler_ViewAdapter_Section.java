/*
 * Shows a section's books as rows, each with a shortened title and writer, the download count, the
 * size text and a cover loaded by Picasso. Tapping a row copies the item's fields into static
 * fields of Activity_Section and then opens Activity_Book_Details with an Intent that carries no
 * extras. The add button checks the local favorites database and inserts the book only when that
 * check returns true, storing a file name built from the book id and a timestamp from DateTime.
 * Rows are built only for view type 1, and the shared previousPosition picks the animation variant
 * on each bind.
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

import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class Recycler_ViewAdapter_Section extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Position of the last bound row. The next bind compares against it to choose which
     * AnimationUtil variant to play. It starts at 0, so binding position 0 first passes false.
     */
    private int previousPosition = 0;
    private List<List_Item_Section> mList;
    private Context context;
    private Activity_Section _mainActivity;

    /**
     * The only view type onCreateViewHolder inflates. getItemViewType returns each item's own
     * getViewType, so an item must report 1 to get a row; any other value leaves the holder null.
     */
    private static final int MENU_ITEM_VIEW_TYPE = 1;

    public Recycler_ViewAdapter_Section(List<List_Item_Section> itemList, Context context, Activity_Section activity) {
        this.mList = itemList;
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
                view = inflater.inflate(R.layout.row_book_section, parent, false);
                viewHolder = new MenuItemViewHolder(view);
                break;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The item is read by the holder's current adapter position. The position argument is used
        // only for the animation choice below.
        final List_Item_Section model = mList.get(viewHolder.getAdapterPosition());


        switch (viewHolder.getItemViewType()) {
            case MENU_ITEM_VIEW_TYPE:
                MenuItemViewHolder menuItemHolder = (MenuItemViewHolder) viewHolder;

                // A larger position than last time passes true and any other passes false. For
                // example, previousPosition 4 and position 5 gives true, and then going back to 3
                // gives false.
                if (position > previousPosition) {
                    AnimationUtil.animate(menuItemHolder, true);
                } else {
                    AnimationUtil.animate(menuItemHolder, false);
                }

                previousPosition = position;


                // Both text views share the one typeface held statically by MainActivity.
                menuItemHolder.TV_Title.setTypeface(MainActivity.typeface);
                menuItemHolder.Text_Writer.setTypeface(MainActivity.typeface);

/// Tittle Start
                final String Book_Title = model.getTitle();
                // A title longer than 22 characters keeps its first 22 and gets "..." added, so a
                // 30-character title shows as 25 characters. A title of exactly 22 is shown as is.
                // length() throws if the title is null.
                if(Book_Title.length() > 22){
                    String TxtBook_Title= Book_Title.substring(0,22);
                    menuItemHolder.TV_Title.setText(TxtBook_Title+"...");
                }else{
                    menuItemHolder.TV_Title.setText(Book_Title);
                }
/// Tittle End

/// Writer Start
                final String Writer_Txt = model.getWriter();
                // Writers are cut at the same 22-character limit but get two dots, so a
                // 25-character writer shows as 24 characters.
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
                    // The placeholder shows while loading and when the load fails. Any exception
                    // while building the request (an empty link) is caught and shows it too, so
                    // the rest of the row still binds.
                    Picasso.get().load(Book_PDF_Image)
                            .error(R.drawable.placeholder)
                            .placeholder(R.drawable.placeholder)
                            .into(menuItemHolder.Img_BookCover);

                }catch ( Exception ex){
                    menuItemHolder.Img_BookCover.setImageResource(R.drawable.placeholder);
                }
/// Get PDF_Cover End


                menuItemHolder.Row_Card_View.setOnClickListener(v -> {
                    // The hosting activity shows an ad first, and then Add_Vib runs with 20,
                    // before any navigation.
                    _mainActivity.ShowAds();
                    new Add_Vibrator().Add_Vib(context, 20);

                    // All twelve static fields are assigned before startActivity because the
                    // details screen is opened with no extras. The section id and title here come
                    // from the item itself.
                    Activity_Section.AS_Book_Id= model.getId();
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

                    // No FLAG_ACTIVITY_NEW_TASK is set, so the stored context must be one that can
                    // start activities directly, such as an Activity.
                    Intent intent = new Intent(context, Activity_Book_Details.class);
                    context.startActivity(intent);

                });

                // This is the stored file name for the favorite. For example, book id 57 gives
                // BookPDF_57.pdf.
                final String BookFileName = "BookPDF_" + model.getId() + ".pdf";

                // A recycled row may come with the button another book's add disabled.
                menuItemHolder.BTN_ADDFav.setEnabled(true);
                menuItemHolder.BTN_ADDFav.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        new Add_Vibrator().Add_Vib(context,20);
// Add Fav Start
                        DB_Sqlite_Favorite MyLFDataBase_FAV_Ad_Book = new DB_Sqlite_Favorite(context);

                        boolean isNewBook;
                        // A true result leads to the insert and a false one only shows a toast, so
                        // true is read as "not yet a favorite".
                        isNewBook = MyLFDataBase_FAV_Ad_Book.Check_Book_Id_FAV(model.getId());

                        if (isNewBook) {
                            boolean FAV_result;
                            // The section id and title come from MainActivity's static fields, not
                            // from the item as in the tap handler above. The saved date is the
                            // string DateTime builds at the moment of the tap.
                            FAV_result = MyLFDataBase_FAV_Ad_Book.Insert_Data_FAV(
                                    model.getId(),
                                    MainActivity.mSection_ID,
                                    MainActivity.mSection_Title,
                                    model.getTitle(),
                                    BookFileName,
                                    model.getInfo(),
                                    model.getLink(),
                                    model.getWriter(),
                                    model.getPhoto_Link(),
                                    model.getBookSize(),
                                    model.getBookSize_TXT(),
                                    DateTime(),
                                    model.getReal_Download(),
                                    model.getDownload()

                            );

                            if (FAV_result) {
                                // Only a successful insert disables the button, so a failed insert
                                // leaves it tappable for another try.
                                menuItemHolder.BTN_ADDFav.setEnabled(false);
                                Toast.makeText(context, "تم الاضافة في المفضلة", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            // The database is left untouched on this branch.
                            Toast.makeText(context, "الكتاب موجود في المفضلة",Toast.LENGTH_LONG).show();
                        }
// Add Fav End

                    }
                });

                break;
            default:

                break;

        }

    }



    @Override
    public int getItemViewType(int position) {
        return mList.get(position).getViewType();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    /**
     * Formats the current time with the default locale and time zone as year/month/day, a 12-hour
     * time with an AM/PM marker and the full weekday name, separated by " | ". A new formatter is
     * built on each call.
     */
    public String DateTime() {
        SimpleDateFormat currentDate = new SimpleDateFormat("yyyy/MM/dd | hh:mm a | EEEE");
        Date todayDate = Calendar.getInstance().getTime();
        return currentDate.format(todayDate);
    }




/// ViewHolder To Book Section

    public static class MenuItemViewHolder extends RecyclerView.ViewHolder {

        public CardView Row_Card_View;

        public TextView TV_Title;
        public TextView Text_Writer;
        public TextView Text_BookSize;
        public TextView Text_Show;

        public ImageView Img_BookCover;

        public Button BTN_ADDFav;

        /**
         * Looks up each child view once per inflated row, so every later bind reuses these
         * references instead of searching the layout again.
         */
        public MenuItemViewHolder(View itemView) {
            super(itemView);

            Row_Card_View = itemView.findViewById(R.id.Section_CardView);

            TV_Title = itemView.findViewById(R.id.Text_Title);
            Text_Writer = itemView.findViewById(R.id.Text_Writer);
            Text_BookSize = itemView.findViewById(R.id.Text_BookSize);
            Text_Show = itemView.findViewById(R.id.Text_Show);
            Img_BookCover = itemView.findViewById(R.id.Img_BookCover);

            BTN_ADDFav = itemView.findViewById(R.id.BTN_ADDFav);
        }
    }

}
