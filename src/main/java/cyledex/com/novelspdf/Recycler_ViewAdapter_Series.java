/*
 * Shows series rows, each with the series name, total downloads, book count and a cover loaded by
 * Picasso, and builds rows only for view type 1. Tapping a row sets MainActivity's static search
 * fields to a series search for that name, puts the name into Activity_Section.AS_Section, resets
 * Activity_Section.Page_Start to 0 and opens Activity_Section with no extras. The shared
 * previousPosition picks the animation variant on each bind.
 */
package cyledex.com.novelspdf;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.List;

public class Recycler_ViewAdapter_Series extends RecyclerView.Adapter<RecyclerView.ViewHolder >{



    /**
     * Last bound position, compared on the next bind. A larger new position passes true to
     * AnimationUtil; for example, 4 followed by 5 gives true, and 5 followed by 2 gives false.
     */
    private int previousPosition = 0;

    private List<List_Item_Series> mList;
    private Context context;

    /**
     * Items must report this value from getViewType; any other type gets a null holder from
     * onCreateViewHolder.
     */
    private static final int MENU_ITEM_VIEW_TYPE = 1;

    public Recycler_ViewAdapter_Series(List<List_Item_Series> itemList, Context context) {
        this.mList = itemList;
        this.context = context;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;

        switch (viewType) {
            case MENU_ITEM_VIEW_TYPE:
                view = inflater.inflate(R.layout.row_serise_list, parent, false);
                viewHolder = new MenuItemViewHolder(view);
                break;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        // The item is read by the holder's adapter position, while the position argument only
        // drives the animation.
        final List_Item_Series model = mList.get(viewHolder.getAdapterPosition());

        switch (viewHolder.getItemViewType()) {
            case MENU_ITEM_VIEW_TYPE:
                MenuItemViewHolder menuItemHolder = (MenuItemViewHolder) viewHolder;

                if (position > previousPosition) {
                    AnimationUtil.animate(menuItemHolder, true);
                } else {
                    AnimationUtil.animate(menuItemHolder, false);
                }

                previousPosition = position;


                menuItemHolder.TV_TitleSeries.setTypeface(MainActivity.typeface);

/// Tittle Start
                final String Series_Title = model.getSeries();
                // Unlike the book adapters, the series name is shown in full with no 22-character
                // cut.
                menuItemHolder.TV_TitleSeries.setText(Series_Title);
/// Tittle End


                menuItemHolder.Text_Show.setText(model.getTotalDownload());
                menuItemHolder.Text_TotalBooks.setText(model.getSeriesBookCount());



/// Get PDF_Cover Start
                try {
                    String Book_PDF_Image = model.getPhoto_Link();
                    // An exception while building the Picasso request is swallowed here without
                    // setting the placeholder, so the image view is left as it was.
                    Picasso.get().load(Book_PDF_Image)
                            .error(R.drawable.placeholder)
                            .placeholder(R.drawable.placeholder)
                            .into(menuItemHolder.Img_BookCover);

                }catch ( Exception ex){

                }
/// Get PDF_Cover End




                menuItemHolder.CardView_Series.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new Add_Vibrator().Add_Vib(context,20);
                        // These statics are set before startActivity because Activity_Section is
                        // opened without extras. SearchType and SearchWord are fixed strings, and
                        // only the series name varies per row.
                        MainActivity.SearchType = "SearchSeries";
                        MainActivity.SearchWord = "Series_Title";
                        MainActivity.Series_Title = model.getSeries();
                        Activity_Section.AS_Section  = model.getSeries();
                        // Page_Start is reset to 0 on every tap.
                        Activity_Section.Page_Start = 0;
                        Intent intent = new Intent(context, Activity_Section.class);
                        context.startActivity(intent);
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


/// ViewHolder To Series Row

    public static class MenuItemViewHolder extends RecyclerView.ViewHolder {

        public CardView CardView_Series;

        public TextView TV_TitleSeries;

        public TextView Text_TotalBooks;
        public TextView Text_Show;

        public ImageView Img_BookCover;



        /**
         * Each child view is found once when the row is inflated and reused on later binds.
         */
        public MenuItemViewHolder(View itemView) {
            super(itemView);

            CardView_Series = itemView.findViewById(R.id.CardView_Series);

            TV_TitleSeries = itemView.findViewById(R.id.TV_TitleSeries);
            Text_TotalBooks = itemView.findViewById(R.id.Text_TotalBooks);
            Text_Show = itemView.findViewById(R.id.Text_Show);

            Img_BookCover = itemView.findViewById(R.id.Img_BookCover);

        }
    }


}
