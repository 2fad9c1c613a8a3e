/*
 * Binds a list of List_Item_All_Section entries into cards that show a section's title, info text,
 * two counts and a cover image, and turns a tap on a card into a move to Activity_Section.
 * getItemViewType reads each item's own type, onCreateViewHolder inflates row_section_list_menu
 * for type 1, and onBindViewHolder fills that holder. A click writes the chosen section into
 * static fields of MainActivity and Activity_Section before starting the activity, so those fields
 * are how the choice reaches the next screen.
 */
package cyledex.com.novelspdf;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.List;

public class Recycler_ViewAdapter_All_Section_menu extends RecyclerView.Adapter <RecyclerView.ViewHolder>{
    /**
     * The caller's list is stored by reference, so changes made to it elsewhere show up here once
     * the adapter is notified.
     */
    private List <List_Item_All_Section> mList;
    private Context context;

    public Recycler_ViewAdapter_All_Section_menu(List <List_Item_All_Section> mList, Context context) {
        this.mList = mList;
        this.context = context;
    }
    /**
     * Looks up the card, text and image views once per inflated row, so binding only sets values
     * and listeners.
     */
    public static class MenuItemViewHolder extends RecyclerView.ViewHolder {
        public TextView  TV_TitleSection_menu ;
        public CardView CardView_Section_menu;

        public ImageView Img_BookCover;
        public TextView  Text_Info ,Text_TotalBooks ,Text_Show;

        public MenuItemViewHolder(View itemView) {
            super(itemView);
             CardView_Section_menu = itemView.findViewById(R.id.CardView_Section_menu);
            TV_TitleSection_menu =  itemView.findViewById(R.id.TV_TitleSection_menu);
            Text_Info =  itemView.findViewById(R.id.Text_Info);
            Text_TotalBooks =  itemView.findViewById(R.id.Text_TotalBooks);
            Text_Show =  itemView.findViewById(R.id.Text_Show);
            Img_BookCover =  itemView.findViewById(R.id.Img_BookCover);

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView;
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        RecyclerView.ViewHolder viewHolderFeed = null;
        // Only view type 1 has a layout; other types get no holder
        switch (viewType) {
            case 1:itemView = inflater.inflate(R.layout.row_section_list_menu, viewGroup, false);
                viewHolderFeed = new MenuItemViewHolder(itemView);
                break;
        }
        return viewHolderFeed;
    }
    /**
     * Position of the most recent bind, shared by all rows and compared with the next bind's
     * position to pick the animation direction.
     */
    private int previousPosition = 0;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        final List_Item_All_Section model = mList.get(viewHolder.getAdapterPosition());
        switch (viewHolder.getItemViewType()) {
            case 1:
                final MenuItemViewHolder holder_1 = (MenuItemViewHolder) viewHolder;
                // Example: binding position 5 after 4 animates with true, binding 3 after 5 uses
                // false, and an equal position also takes false.
                if (position > previousPosition) {
                    AnimationUtil.animate(holder_1, true);
                } else {
                    AnimationUtil.animate(holder_1, false);
                }
                previousPosition = position;

                // Only the title and info text get the shared MainActivity.typeface; the two count
                // views keep the layout's font.
                holder_1.TV_TitleSection_menu.setTypeface(MainActivity.typeface);
                holder_1.Text_Info.setTypeface(MainActivity.typeface);

                holder_1.TV_TitleSection_menu.setText(model.getTitle_Section());
                holder_1.Text_Info.setText(model.getInfo());
                // String concatenation turns each count into text, so setText gets a CharSequence
                // and never a number that the int overload would read as a resource id.
                holder_1.Text_Show.setText(model.getTotal_Download()  +"");
                holder_1.Text_TotalBooks.setText(model.getTotal_Books()  +"");

                try{
                    String Cover_BooK =model.getPhoto_Link();
                    // The placeholder drawable shows while loading and also replaces the cover
                    // when the load fails; any exception thrown while starting the load is
                    // swallowed so binding goes on.
                    Picasso.get().load(Cover_BooK).error(R.drawable.placeholder).placeholder(R.drawable.placeholder).into(holder_1.Img_BookCover);}
                catch(Exception ignored){}

                holder_1.CardView_Section_menu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new Add_Vibrator().Add_Vib(context,20);
                        // Search and series values are cleared and Page_Start is set to 0 so
                        // nothing from an earlier search or page carries into the section screen.
                        MainActivity.SearchType = "";
                        MainActivity.SearchWord = "";
                        MainActivity.Series_Title = "";
                        MainActivity.mSection_ID = model.getSection_ID();
                        MainActivity.mSection_Title = model.getTitle_Section();
                        Activity_Section.AS_Section =model.getTitle_Section();
                        Activity_Section.Page_Start = 0;
                        context.startActivity(new Intent(context,Activity_Section.class));
                    }
                });
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Each item supplies its own view type; only type 1 is handled by the create and bind
        // methods.
        return mList.get(position).getViewType();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

}
