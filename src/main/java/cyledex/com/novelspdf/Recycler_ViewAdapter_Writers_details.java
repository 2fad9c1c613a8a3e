/*
 * Fills the writer details list with two kinds of rows chosen by each element's view type: type 1
 * is a header with the writer's name, counts, info and photo, and type 2 is a row holding a
 * horizontal nested list of that writer's books. The header reads its text from static fields on
 * Activity_Writers_Details, which Recycler_ViewAdapter_Writers sets before opening that screen, so
 * it always shows the writer tapped last. The book row takes its data from the mListBook list
 * passed to the constructor.
 */
package cyledex.com.novelspdf;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.List;

public class Recycler_ViewAdapter_Writers_details extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    /**
     * Reassigned on every type-2 bind, so it only holds the adapter of the most recently bound
     * book row.
     */
    private Recycler_ViewAdapter_15Book Recycler_view_dAdapter_15Book;
    /**
     * Decides the row count and each row's view type; the content of the rows comes from the
     * static Activity_Writers_Details fields and from mListBook, not from these elements.
     */
    private List<List_Comments> mList;
    private Context context;
    /**
     * Last bound position, compared on each bind to pick the animation direction for both row
     * types.
     */
    private int previousPosition = 0;
    private boolean Send_Notify = true;
    private Activity_Writers_Details _ActivityWriters;
    private List<List_item_mList_Books> mListBook;

    private Dialog D_Rating;
    private Dialog Dialog_ShowBookBalance;
    public Recycler_ViewAdapter_Writers_details(List<List_Comments> mList, List<List_item_mList_Books> mListBook,
                                                Context context,Activity_Writers_Details activity)
    {
        this.mList = mList;
        this.mListBook = mListBook;
        this.context = context;
        this._ActivityWriters = activity;
        D_Rating = new Dialog(this.context);
        Dialog_ShowBookBalance = new Dialog(this.context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType)
    {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        // Type 1 inflates the writer header and type 2 the books row; any other type returns a
        // null holder.
        switch (viewType) {
            case 1:
                View WriterItem = inflater.inflate(R.layout.row_writer_details, viewGroup, false);
                viewHolder = new MenuItemViewHolder_Writer(WriterItem);
                break;
            case 2:
                View WriterBooksItem = inflater.inflate(R.layout.row_book_dtailes_similarbook_recycleview, viewGroup, false);
                viewHolder = new MenuItemViewHolder_SimilarBook(WriterBooksItem);
                break;
        }
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position)
    {

        final int at = viewHolder.getAdapterPosition();
        final List_Comments model = mList.get(at);
        switch (viewHolder.getItemViewType()) {

            case 1:
                final MenuItemViewHolder_Writer holder_writer = (MenuItemViewHolder_Writer) viewHolder;
                if (position > previousPosition) {
                    AnimationUtil.animate(holder_writer, true);
                } else {
                    AnimationUtil.animate(holder_writer, false);
                }


                previousPosition = position;


                 holder_writer.Text_Writer_name.setTypeface(MainActivity.typeface);
                holder_writer.Text_Info.setTypeface(MainActivity.typeface);


                    // These values come from static fields rather than the model, so every type-1
                    // row in the list shows the same writer.
                    holder_writer.Text_Writer_name.setText(Activity_Writers_Details.WriterName);
                    holder_writer.Text_Show.setText(Activity_Writers_Details.WriterTotalShow);
                    holder_writer.Text_TotalBooks.setText(Activity_Writers_Details.WriterTotal_Books);
                    holder_writer.Text_Info.setText(Activity_Writers_Details.WriterInfo);



                try
                {
                    // Loads the writer photo with the placeholder shown during loading and on
                    // failure; an exception thrown while starting the load is ignored and the
                    // header is still shown.
                    Picasso.get().load(Activity_Writers_Details.Writer_Photo_Link).error(R.drawable.placeholder).placeholder(
                            R.drawable.placeholder).into(holder_writer.Img_Writer);
                }
                catch (Exception e)
                {
                }
            break;
            case 2:
                MenuItemViewHolder_SimilarBook holder_books = (MenuItemViewHolder_SimilarBook) viewHolder;
                if (position > previousPosition) {
                    AnimationUtil.animate(holder_books, true);
                } else {
                    AnimationUtil.animate(holder_books, false);
                }
                previousPosition = position;

                // The title is a fixed label followed by a space and the number of books, so seven
                // books give the label and " 7".
                holder_books.TV_TitleSimilarBook.setText("كتب المؤلف " + mListBook.size());
                holder_books.TV_TitleSimilarBook.setTypeface(MainActivity.typeface);
                // A new horizontal layout manager and a new book adapter over the same mListBook
                // are created on every bind, so a rebound row always shows the current contents of
                // that list.
                LinearLayoutManager layoutManager_similar= new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                holder_books.SimilarBook_RecyclerView.setLayoutManager(layoutManager_similar);
                Recycler_view_dAdapter_15Book = new Recycler_ViewAdapter_15Book(mListBook,context);
                holder_books.SimilarBook_RecyclerView.setAdapter(Recycler_view_dAdapter_15Book);
                break;

        }

    }



    public static class MenuItemViewHolder_SimilarBook extends RecyclerView.ViewHolder {
        RecyclerView SimilarBook_RecyclerView;
        TextView TV_TitleSimilarBook;
        private CardView CardView_main;
        MenuItemViewHolder_SimilarBook(View itemView) {
            super(itemView);
            CardView_main    =  itemView.findViewById(R.id.CardView_main);
            TV_TitleSimilarBook   =  itemView.findViewById(R.id.TV_TitleSimilarBook);
            SimilarBook_RecyclerView   =  itemView.findViewById(R.id.SimilarBook_RecyclerView);


        }
    }




    public static class MenuItemViewHolder_Writer extends RecyclerView.ViewHolder {
        TextView Text_Writer_name;
        TextView Text_Show;
        TextView Text_TotalBooks;
        TextView Text_Info;
        ImageView Img_Writer;
        CardView Writer_CardView;


        MenuItemViewHolder_Writer(View itemView) {
            super(itemView);
            Writer_CardView    =  itemView.findViewById(R.id.Writer_CardView);
            Img_Writer   =  itemView.findViewById(R.id.Img_Writer);
            Text_Writer_name   =  itemView.findViewById(R.id.Text_Writer_name);
            Text_Show  =  itemView.findViewById(R.id.Text_Show);
            Text_TotalBooks  =  itemView.findViewById(R.id.Text_TotalBooks);
            Text_Info   =  itemView.findViewById(R.id.Text_Info);

        }
    }

    @Override
    public int getItemViewType(int position) {
        // Delegates the row type to the element, where 1 means header and 2 means books row.
        return mList.get(position).getViewType();
    }


    @Override
    public int getItemCount() {
        return mList.size();
    }
}
