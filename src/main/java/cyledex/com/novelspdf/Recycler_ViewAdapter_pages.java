/*
 * Shows a row of page-number buttons for the section screen and, when one is tapped, makes that
 * screen reload from the matching offset. Each element's id is shown as the button text, and a tap
 * turns it into a start offset stored in the static Activity_Section.Page_Start and then calls
 * Get_All_Data on the activity passed to the constructor.
 */
package cyledex.com.novelspdf;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class Recycler_ViewAdapter_pages extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{

    private List<List_Item_All_Section> mListpages;
    private Context context;
    /**
     * Last bound position, used to choose the animation direction on the next bind.
     */
    private int previousPosition = 0;
    private Activity_Section _mactivity;
    public Recycler_ViewAdapter_pages(List<List_Item_All_Section> mListpages,
                                                Context context, Activity_Section activity_section)
    {
        this.mListpages = mListpages;
        this.context = context;
        _mactivity = activity_section;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case 1:
                View Item_Main = inflater.inflate(R.layout.list_pagenum, parent, false);
                viewHolder = new MenuItemViewHolder_main(Item_Main);
                break;

        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder( RecyclerView.ViewHolder holder, int position) {
        // Taking the model from the adapter position at bind time means the click listener below
        // keeps the element that belongs to this row.
        final int at = holder.getAdapterPosition();
        final List_Item_All_Section model = mListpages.get(at);
        switch (holder.getItemViewType()) {
            case 1:
                MenuItemViewHolder_main holder_main = (MenuItemViewHolder_main) holder;
                if (position > previousPosition) {
                    AnimationUtil.animate(holder_main, true);
                } else {
                    AnimationUtil.animate(holder_main, false);
                }

                previousPosition = position;


                holder_main.TV_list_dialog.setText(model.getId());
                holder_main.TV_list_dialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        // The id must be a decimal integer string, or parseInt throws. Id "1"
                        // gives offset 0, id "2" gives 99 and id "3" gives 198.
                        Activity_Section.Page_Start = (Integer.parseInt(model.getId())-1)*99;
                        // Page_Start has to be set before this call, because it is the value the
                        // activity reads when it reloads.
                        _mactivity.Get_All_Data();
                    }
                });
            break;
        }

    }

    protected class MenuItemViewHolder_main extends RecyclerView.ViewHolder {
        TextView TV_list_dialog;
        MenuItemViewHolder_main(View itemView) {
            super(itemView);

            TV_list_dialog = itemView.findViewById(R.id.TV_list_dialog);


        }
    }


    @Override
    public int getItemCount() {
        return mListpages.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row reports type 1, so onCreateViewHolder and onBindViewHolder always take their
        // single case.
        return 1;
    }


}
