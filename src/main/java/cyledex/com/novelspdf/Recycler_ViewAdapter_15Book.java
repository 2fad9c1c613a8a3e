/*
 * Shows a list of books as cards in a RecyclerView and opens a details screen when a card is
 * tapped. getItemViewType reports each item's viewType, and onCreateViewHolder inflates
 * row_15book_main for type 1. onBindViewHolder then fills the title and cover, animates the row
 * and sets the click handler. previousPosition is shared across binds to pick the animation
 * direction, and the click handler hands the chosen book on through static fields of
 * Activity_Section before starting Activity_Book_Details.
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

public class Recycler_ViewAdapter_15Book extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * The caller's list is stored without copying, so RecyclerView only shows later changes to it
     * after the adapter is notified.
     */
    private List<List_item_mList_Books> mList15Book;
    /**
     * Position of the last bound row; comparing the next position with it gives the scroll
     * direction for the animation.
     */
    private int previousPosition = 0;
    public Recycler_ViewAdapter_15Book(List<List_item_mList_Books> mList15Book, Context context) {
        this.mList15Book=mList15Book;
        this.context=context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any viewType other than 1, so every item must carry viewType 1.
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case 1:
                viewHolder = new MenuItemViewHolder_main(inflater.inflate(R.layout.row_15book_main, parent, false));
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The model is looked up by the holder's adapter position, while the position argument is
        // used only for the animation.
        List_item_mList_Books model = mList15Book.get(holder.getAdapterPosition());
        switch (holder.getItemViewType()) {
            case 1:
                MenuItemViewHolder_main menuItemHolder = (MenuItemViewHolder_main) holder;
                // Binding row 4 after row 3 passes true. Binding row 2 after row 4 then passes
                // false, and previousPosition becomes 2.
                if (position > previousPosition) {
                    AnimationUtil.animate(menuItemHolder, true);
                } else {
                    AnimationUtil.animate(menuItemHolder, false);
                }
                previousPosition = position;
                // Applies the typeface held in MainActivity's static field.
                menuItemHolder.Text_Title.setTypeface(MainActivity.typeface);
                menuItemHolder.Text_Title.setText(model.getTitle());
                String pathPhoto = model.getPhoto_Link();
                // Picasso shows the placeholder while loading and on a failed load. Any exception
                // thrown while starting the load is caught and shows it too, so the rest of the
                // bind still runs.
                try {
                    Picasso.get().load(pathPhoto).error(R.drawable.placeholder).placeholder(R.drawable.placeholder).into(menuItemHolder.Img_BookCover);
                } catch (Exception e) {
                    menuItemHolder.Img_BookCover.setImageResource(R.drawable.placeholder);
                }

                // The lambda captures this bind's model, so when a holder is recycled, the next
                // bind replaces its listener with one for the new row's book.
                menuItemHolder.CardView_15Book.setOnClickListener(v -> {
                    // Calls Add_Vib with the context and 20 before opening the details screen.
                    Add_Vibrator add_vibrator = new Add_Vibrator();
                    add_vibrator.Add_Vib(context, 20);
                    Activity_Section.AS_Book_Id = model.getId();
                    Activity_Section.AS_Section_ID = model.getSection_ID();
                    Activity_Section.AS_Section = model.getSection();
                    Activity_Section.AS_Title = model.getTitle();
                    Activity_Section.AS_Info = model.getInfo();
                    Activity_Section.AS_Link_PDF = model.getLink_PDF();
                    Activity_Section.AS_Photo_Link = model.getPhoto_Link();
                    Activity_Section.AS_BookSize = model.getBookSize();
                    Activity_Section.AS_BookSize_TXT = model.getBookSize_TXT();
                    Activity_Section.AS_Writer = model.getWriter();
                    Activity_Section.AS_Real_Download = model.getReal_Download();
                    Activity_Section.AS_Show = model.getDownload();
                    // The Intent carries no extras; the row's values go out only through the
                    // static fields set above, so they must be assigned before startActivity.
                    Intent Sub = new Intent(context,Activity_Book_Details.class);
                    context.startActivity(Sub);
                });
                break;
            }
        }
    @Override
    public int getItemViewType(int position) {
        // Whatever each item returns here is the viewType that onCreateViewHolder receives.
        return mList15Book.get(position).getViewType();
    }

    @Override
    public int getItemCount() {
        return mList15Book.size();
    }

    /**
     * Looks up the card, title and cover views once per inflated row, so each later bind reuses
     * them.
     */
    protected class MenuItemViewHolder_main extends RecyclerView.ViewHolder {
        private CardView CardView_15Book;
        TextView Text_Title;
        ImageView Img_BookCover;

        MenuItemViewHolder_main(View view) {
            super(view);
            CardView_15Book = view.findViewById(R.id.CardView_15Book);
            Text_Title = view.findViewById(R.id.Text_Title);
            Img_BookCover = view.findViewById(R.id.Img_BookCover);
        }
    }


}
