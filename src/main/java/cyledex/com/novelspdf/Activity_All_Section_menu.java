/*
 * Shows every section held in MainActivity.List_Section_ID_Setting as a vertical list. onCreate
 * copies each entry field by field into a new List_Item_All_Section marked with view type 1. It
 * appends each copy to the list the adapter was built on, then refreshes the adapter. The banner
 * ad is loaded or its container emptied depending on MainActivity.RemoveAdd, and going back also
 * triggers a short vibration through Add_Vibrator.
 */
package cyledex.com.novelspdf;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

public class Activity_All_Section_menu extends AppCompatActivity {

    private RecyclerView.LayoutManager mLayoutManager;
    private RecyclerView recyclerView;

    /**
     * Backing list shared with the adapter; rows are added to it after the adapter is attached, so
     * a refresh is needed before they appear.
     */
    private  List<List_Item_All_Section> mList;

    private Recycler_ViewAdapter_All_Section_menu RecyclerViewAdapter;

    //To show the ad banner
    private LinearLayout ly_progress_ads;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_section_menu);

        ly_progress_ads = findViewById(R.id.ly_progress_ads);



        recyclerView =  findViewById(R.id.s_RecyclerView);
        // Tells RecyclerView that item changes do not alter its own size, so it can skip
        // remeasuring itself on updates.
        recyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        mList = new ArrayList<>();

        RecyclerViewAdapter = new Recycler_ViewAdapter_All_Section_menu(mList, this);
        recyclerView.setAdapter(RecyclerViewAdapter );

      // New items are built rather than reusing MainActivity's objects, so setting view type 1
      // here never changes the shared list's entries.
      for (int i=0 ; i<MainActivity.List_Section_ID_Setting.size() ;i++ )
      {
          List_Item_All_Section Section = new List_Item_All_Section();
          Section.setId(MainActivity.List_Section_ID_Setting.get(i).getId());
          Section.setTitle_Section(MainActivity.List_Section_ID_Setting.get(i).getTitle_Section());
          Section.setSection_ID(MainActivity.List_Section_ID_Setting.get(i).getSection_ID());
          Section.setPhoto_Link(MainActivity.List_Section_ID_Setting.get(i).getPhoto_Link());
          Section.setTotal_Books(MainActivity.List_Section_ID_Setting.get(i).getTotal_Books());
          Section.setTotal_Download(MainActivity.List_Section_ID_Setting.get(i).getTotal_Download());
          Section.setInfo(MainActivity.List_Section_ID_Setting.get(i).getInfo());

          Section.setViewType(1);

          mList.add(Section);
      }

        // With zero sections nothing was added, so the refresh is skipped and the list stays
        // empty.
        if (mList.size() > 0){
            RecyclerViewAdapter.notifyDataSetChanged();
        }


       //load the banner ad if RemoveAdd=0, otherwise remove the ad layout
        if (MainActivity.RemoveAdd == 0) {
            AdView mAdView = findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }else {
            ly_progress_ads.removeAllViews();
        }


    }



    @Override
    public void onPause() {

        super.onPause();
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }

    @Override
    protected void onResume() {



        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {

        super.onStop();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after the default back handling has started finishing the activity, so the
        // vibration accompanies leaving the screen.
        new Add_Vibrator().Add_Vib(Activity_All_Section_menu.this, 10);
    }
}
