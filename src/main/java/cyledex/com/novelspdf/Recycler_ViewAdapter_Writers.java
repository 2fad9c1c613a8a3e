/*
 * Shows a scrolling list of writer cards and routes a tap on a card to one of two screens. Each
 * list element gives its view type through getItemViewType, and onCreateViewHolder and
 * onBindViewHolder only handle type 1: they inflate the writer row, fill its name, counts,
 * shortened info and photo, then attach a click listener. The tap hands its data to the next
 * screen through static fields on other activities, set just before that activity is started, so
 * whatever the started screen reads is the state left by the last tap.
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

public class Recycler_ViewAdapter_Writers extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{

    private List<List_Item_Writers> mList;
    private Context context;
    /**
     * Position of the last bound row, shared by every bind so that each new bind can compare
     * against it to choose the animation direction; it starts at 0 and is overwritten on every
     * type-1 bind.
     */
    private int previousPosition = 0;
    public Recycler_ViewAdapter_Writers(List<List_Item_Writers> mList,
                                                Context context)
    {
        this.mList = mList;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType)
    {
        // Only view type 1 gets a holder here; any other type returned by getItemViewType leaves
        // this null when it is returned.
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        switch (viewType) {
            case 1:
                View WriterListItem = inflater.inflate(R.layout.row_writers_list, viewGroup, false);
                viewHolder = new MenuItemViewHolder(WriterListItem);
                break;


        }
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position)
    {

        // The model is looked up by the holder's current adapter position, while the animation
        // below compares the position argument; the two match for a normal bind.
        final int at = viewHolder.getAdapterPosition();
        final List_Item_Writers model = mList.get(at);

            switch (viewHolder.getItemViewType())
            {

                case 1:
                    final MenuItemViewHolder holder = (MenuItemViewHolder) viewHolder;



                    // Direction flag for the animation: true when the list moves forward. For
                    // example, if row 4 was bound last, binding row 5 passes true and binding row
                    // 3 passes false.
                    if (position > previousPosition) {
                        AnimationUtil.animate(holder, true);
                    } else {
                        AnimationUtil.animate(holder, false);
                    }

                    previousPosition = position;



                    holder.Text_Info.setTypeface(MainActivity.typeface);

                           final String WritersInfo = model.getWriters_info();
                    // Long info is cut to its first 260 characters with ".." added, so a
                    // 300-character text shows 260 characters plus "..", while a 260-character
                    // text is shown whole.
                    if(WritersInfo.length()>260) {
                        String Split = WritersInfo.substring(0, 260);
                        holder.Text_Info.setText(Split + "..");
                    }else {
                        holder.Text_Info.setText(WritersInfo);
                    }
                    holder.TV_WriterName.setTypeface(MainActivity.typeface);

                    holder.TV_WriterName.setText(model.getWriter());
                    holder.Text_Show.setText(model.getTotalDownload());
                    holder.Text_TotalBooks.setText(model.getWriterBookCount());

                    try {
                        final String  Wphoto_Link = model.getPhoto_Link();
                        // The placeholder drawable shows while the photo loads and also if loading
                        // fails; any exception thrown while starting the load is swallowed, so the
                        // card still binds without a photo.
                        Picasso.get().load(Wphoto_Link).error(R.drawable.placeholder).placeholder(R.drawable.placeholder).into( holder.Img_Avatar);
                    } catch (Exception ignored) {
                    }
                holder.CardView_Series.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Add_Vibrator vibrator = new Add_Vibrator();
                        vibrator.Add_Vib(context, 20);
                        // The length of the full, untruncated info picks the target: more than 10
                        // characters opens the writer details screen, and 10 or fewer starts a
                        // writer search in the section screen instead.
                        if (WritersInfo.length() > 10)
                        {
                            // These static fields are read by Recycler_ViewAdapter_Writers_details
                            // to draw its header row, so they must be set before the activity is
                            // started.
                            Activity_Writers_Details.WriterName = model.getWriter();
                            Activity_Writers_Details.WriterInfo = model.getWriters_info();
                            Activity_Writers_Details.Writer_Photo_Link = model.getPhoto_Link();
                            Activity_Writers_Details.WriterTotalShow= model.getTotalDownload();
                            Activity_Writers_Details.WriterTotal_Books= model.getWriterBookCount();
                            Intent intent = new Intent(context, Activity_Writers_Details.class);
                            context.startActivity(intent);
                        }
                        else {
                            // Search state for the section screen: the writer's name is the search
                            // word, the series title is cleared, and Page_Start is reset to 0 so
                            // results begin from the start.
                            MainActivity.SearchType = "SearchWriters";
                            MainActivity.SearchWord = model.getWriter();
                            MainActivity.Series_Title = "";
                            Activity_Section.AS_Section = model.getWriter();
                            Activity_Section.Page_Start =0;
                            Intent intent = new Intent(context, Activity_Section.class);
                            context.startActivity(intent);
                        }

                    }
                });
                    break;


            }


    }




    public static class MenuItemViewHolder extends RecyclerView.ViewHolder {
        public CardView CardView_Series;
        public TextView TV_WriterName;
        public TextView Text_TotalBooks;
        public TextView Text_Show;
        public TextView Text_Info;
        public ImageView Img_Avatar;


        public MenuItemViewHolder(View itemView) {
            super(itemView);
            CardView_Series = itemView.findViewById(R.id.CardView_Series);
            TV_WriterName = itemView.findViewById(R.id.TV_WriterName);
            Text_TotalBooks = itemView.findViewById(R.id.Text_TotalBooks);
            Text_Show = itemView.findViewById(R.id.Text_Show);
            Text_Info = itemView.findViewById(R.id.Text_Info);
            Img_Avatar = itemView.findViewById(R.id.Img_Avatar);
        }
    }


    @Override
    public int getItemViewType(int position) {
        // The view type comes from each list element, and only type 1 is rendered by this adapter.
        return mList.get(position).getViewType();
    }



    @Override
    public int getItemCount() {
        return mList.size();
    }
}
