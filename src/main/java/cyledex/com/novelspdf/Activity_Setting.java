/*
 * Shows a settings screen that loads stored preferences into radio buttons and switches and writes
 * each change back as soon as the user makes it. Book sorting, books per page and comment order
 * are kept in static fields of MainActivity and are persisted together by SaveSetting into
 * MainActivity.shared_Setting. The swipe direction lives in a separate "SavePDFPage" preferences
 * file. The section filter dialog builds selectable rows from MainActivity.List_Section_ID_Setting
 * and the saved ID set, and listAdapter draws those rows. In onCreate each control's checked state
 * is set before its listener is attached, so loading the screen does not trigger any save.
 */
package cyledex.com.novelspdf;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class Activity_Setting extends AppCompatActivity {
    Switch switch_ShowTimeReading,switch_SaveShowBook;
    /**
     * Each group of radio buttons is driven by hand. Only one button per group is set checked from
     * the stored value, and each listener acts only on its own checked event.
     */
    RadioButton RadioBTN_Download,RadioBTN_Show,RadioBTN_New,
            RadioBTN_5,RadioBTN_10,RadioBTN_15,RadioBTN_20,RadioBTN_30,
    RadioBTN_Hor,RadioBTN_Var,RadioBTN_FirstComment,RadioBTN_EndComment;
    /**
     * These point to the "SavePDFPage" preferences, not to MainActivity.shared_Setting, and are
     * used only for the swipe direction.
     */
    private SharedPreferences sharedP;
    private SharedPreferences.Editor editor;
    private boolean swipeHorizontal;
    /**
     * Holds the rows shown in the section dialog. This same list instance is given to adapter1, so
     * ListSection_ID refills it in place rather than replacing it.
     */
    ArrayList<List_SelectSection_ID_Setting> list_SectionSelected=new ArrayList<>();
    listAdapter adapter1;
    Button btn_Section_ID;
    /**
     * Set to true whenever SaveSetting runs or a non-empty section selection is saved. Nothing in
     * this class sets it back to false.
     */
    public static boolean isChangeListSectionID;
    /**
     * Holds the section IDs read back from the saved "Section_ID_List" set and is used only to
     * decide which rows start out selected.
     */
    ArrayList<String> list_Section_Setting=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        RadioBTN_Download=findViewById(R.id.RadioBTN_Download);
        RadioBTN_Show=findViewById(R.id.RadioBTN_Show);
        RadioBTN_New=findViewById(R.id.RadioBTN_New);

        RadioBTN_Hor=findViewById(R.id.RadioBTN_Hor);
        RadioBTN_Var=findViewById(R.id.RadioBTN_Var);

        RadioBTN_5=findViewById(R.id.RadioBTN_5);
        RadioBTN_10=findViewById(R.id.RadioBTN_10);
        RadioBTN_15=findViewById(R.id.RadioBTN_15);
        RadioBTN_20=findViewById(R.id.RadioBTN_20);
        RadioBTN_30=findViewById(R.id.RadioBTN_30);

        RadioBTN_FirstComment=findViewById(R.id.RadioBTN_FirstComment);
        RadioBTN_EndComment=findViewById(R.id.RadioBTN_EndComment);

        // Any value other than "ASC", including a different case, checks the first-comment button
        // instead of the end-comment button.
        if(MainActivity.SortingComment.equals("ASC")){
            RadioBTN_EndComment.setChecked(true);
            RadioBTN_FirstComment.setChecked(false);
        }else {
            RadioBTN_EndComment.setChecked(false);
            RadioBTN_FirstComment.setChecked(true);
        }

        btn_Section_ID=findViewById(R.id.btn_Section_ID);

        // The adapter is created while the list is still empty. It fills later because
        // ListSection_ID adds rows to this same list object.
        adapter1=new listAdapter(list_SectionSelected);


        // The sort mode is re-read from preferences with a default of 0, which overwrites the
        // static field. A stored value other than 0, 1 or 2 leaves all three buttons unchecked.
        MainActivity.Sorting=MainActivity.shared_Setting.getInt("Sorting",0);
        if(MainActivity.Sorting==0){
            RadioBTN_Show.setChecked(true);
            RadioBTN_Download.setChecked(false);
            RadioBTN_New.setChecked(false);
        }else if(MainActivity.Sorting==1){
            RadioBTN_Show.setChecked(false);
            RadioBTN_Download.setChecked(true);
            RadioBTN_New.setChecked(false);
        }else if(MainActivity.Sorting==2){
            RadioBTN_Show.setChecked(false);
            RadioBTN_Download.setChecked(false);
            RadioBTN_New.setChecked(true);
        }

        // The isChecked guard ignores the callback that fires when a button becomes unchecked.
        // Only the newly chosen option writes its value and saves.
        RadioBTN_FirstComment.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked) {
                    MainActivity.SortingComment = "DESC";
                    SaveSetting();
                }
            }
        });
        RadioBTN_EndComment.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked) {
                    MainActivity.SortingComment = "ASC";
                    SaveSetting();
                }
            }
        });



        // Sort codes are 0 for the show button, 1 for the download button and 2 for the new
        // button. The same codes are used when the checked state is restored above.
        RadioBTN_Show.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked) {
                    MainActivity.Sorting = 0;
                    SaveSetting();
                }
            }
        });

        RadioBTN_Download.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked) {
                    MainActivity.Sorting = 1;
                    SaveSetting();
                }
            }
        });

        RadioBTN_New.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked) {
                    MainActivity.Sorting = 2;
                    SaveSetting();
                }
            }
        });

        /////////BOOK COUNT VIEW///////////////////////
        switch (MainActivity.BookCountMainPage){
            // Only the five counts 5, 10, 15, 20 and 30 have a button. Any other value of
            // BookCountMainPage leaves every count button unchecked.
            case 5:
                RadioBTN_5.setChecked(true);
                RadioBTN_10.setChecked(false);
                RadioBTN_15.setChecked(false);
                RadioBTN_20.setChecked(false);
                RadioBTN_30.setChecked(false);
                break;
            case 10:
                RadioBTN_5.setChecked(false);
                RadioBTN_10.setChecked(true);
                RadioBTN_15.setChecked(false);
                RadioBTN_20.setChecked(false);
                RadioBTN_30.setChecked(false);
                break;
            case 15:
                RadioBTN_5.setChecked(false);
                RadioBTN_10.setChecked(false);
                RadioBTN_15.setChecked(true);
                RadioBTN_20.setChecked(false);
                RadioBTN_30.setChecked(false);
                break;
            case 20:
                RadioBTN_5.setChecked(false);
                RadioBTN_10.setChecked(false);
                RadioBTN_15.setChecked(false);
                RadioBTN_20.setChecked(true);
                RadioBTN_30.setChecked(false);
                break;
            case 30:
                RadioBTN_5.setChecked(false);
                RadioBTN_10.setChecked(false);
                RadioBTN_15.setChecked(false);
                RadioBTN_20.setChecked(false);
                RadioBTN_30.setChecked(true);
                break;
        }
        // Each count button stores its number in the static field and then saves all three sort
        // settings through SaveSetting.
        RadioBTN_5.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked) {
                    MainActivity.BookCountMainPage = 5;
                    SaveSetting();
                }
            }
        });
        RadioBTN_10.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked) {
                    MainActivity.BookCountMainPage = 10;
                    SaveSetting();
                }
            }
        });
        RadioBTN_15.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked) {
                    MainActivity.BookCountMainPage = 15;
                    SaveSetting();
                }
            }
        });
        RadioBTN_20.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked) {
                    MainActivity.BookCountMainPage = 20;
                    SaveSetting();
                }
            }
        });

        RadioBTN_30.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked) {
                    MainActivity.BookCountMainPage = 30;
                    SaveSetting();
                }
            }
        });
        // The default of false means vertical scrolling is selected when nothing has been stored
        // yet.
        sharedP = getSharedPreferences("SavePDFPage",
                Context.MODE_PRIVATE);
        editor = sharedP.edit();
        swipeHorizontal = sharedP.getBoolean("swipeHorizontal", false);
        if (swipeHorizontal) {
            RadioBTN_Hor.setChecked(true);
            RadioBTN_Var.setChecked(false);
        } else {
            RadioBTN_Hor.setChecked(false);
            RadioBTN_Var.setChecked(true);
        }
        // Both direction listeners fire when the choice changes, and both write the same value.
        // For example, choosing vertical calls this one with false, storing false, and the
        // vertical one with true, storing !true, which is also false.
        RadioBTN_Hor.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                editor.putBoolean("swipeHorizontal", isChecked);
                editor.apply();
            }
        });

        RadioBTN_Var.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Vertical mode checked means horizontal swiping is off
                editor.putBoolean("swipeHorizontal", !isChecked);
                editor.apply();
            }
        });
        switch_ShowTimeReading=findViewById(R.id.switch_ShowTimeReading);
        switch_SaveShowBook=findViewById(R.id.switch_SaveShowBook);

        // Both flags default to false when missing. The switch labels are changed only in the
        // listeners below, so on load the switch keeps the text set by the layout.
        switch_ShowTimeReading.setChecked(MainActivity.shared_Setting.getBoolean("ShowTimeReading",false));
        switch_SaveShowBook.setChecked(MainActivity.shared_Setting.getBoolean("SaveShowBook",false));
        // Each state writes its flag at once with apply() and sets one of two fixed label texts on
        // the switch.
        switch_ShowTimeReading.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    SharedPreferences.Editor editor_ShowTimeReading = MainActivity.shared_Setting.edit();
                    editor_ShowTimeReading.putBoolean("ShowTimeReading", true);
                    editor_ShowTimeReading.apply();
                    switch_ShowTimeReading.setText("مفعل");
                }else {
                    SharedPreferences.Editor editor_ShowTimeReading = MainActivity.shared_Setting.edit();
                    editor_ShowTimeReading.putBoolean("ShowTimeReading", false);
                    editor_ShowTimeReading.apply();
                    switch_ShowTimeReading.setText("غير مفعل");
                }
            }
        });
        // Mirrors the time-reading switch but under the "SaveShowBook" key. The local editor name
        // is reused from that switch.
        switch_SaveShowBook.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    SharedPreferences.Editor editor_ShowTimeReading = MainActivity.shared_Setting.edit();
                    editor_ShowTimeReading.putBoolean("SaveShowBook", true);
                    editor_ShowTimeReading.apply();
                    switch_SaveShowBook.setText("مفعل");
                }else {
                    SharedPreferences.Editor editor_ShowTimeReading = MainActivity.shared_Setting.edit();
                    editor_ShowTimeReading.putBoolean("SaveShowBook", false);
                    editor_ShowTimeReading.apply();
                    switch_SaveShowBook.setText("غير مفعل");
                }
            }
        });

        btn_Section_ID.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ListSection_ID();
            }
        });
    }
    /**
     * All three values are written in one edit, so changing any one of them also rewrites the
     * other two from their current static fields. The flag marks that the settings have changed.
     */
    private void SaveSetting(){
        isChangeListSectionID=true;
        SharedPreferences.Editor editor_Sorting = MainActivity.shared_Setting.edit();
        editor_Sorting.putInt("Sorting", MainActivity.Sorting);
        editor_Sorting.putInt("BookCountMainPage", MainActivity.BookCountMainPage);
        editor_Sorting.putString("SortingComment", MainActivity.SortingComment);
        editor_Sorting.apply();
    }
    /**
     * Builds and shows a dialog for choosing which sections to include. Changes stay in memory
     * until OK saves them, and Close drops them because the next opening rebuilds the rows from
     * preferences.
     */
    private void ListSection_ID() {
        final Dialog dialog=new Dialog(this);
        dialog.setContentView(R.layout.dialog_list_section_id_setting);
        // With cancel turned off, the back key and outside taps do not close the dialog. Only
        // Close, or OK with at least one section chosen, dismisses it.
        dialog.setCancelable(false);
        // Rebuild the lists each time so reopening the dialog does not duplicate entries
        list_Section_Setting.clear();
        list_SectionSelected.clear();
        // A missing key gives null and an empty set adds nothing. In both cases the saved list
        // stays empty and every row starts selected.
        Set<String> mset = MainActivity.shared_Setting.getStringSet("Section_ID_List",null);
        if(mset!=null) {
            if (mset.size() > 0) {
                list_Section_Setting.addAll(mset);
            }
        }
        // Makes one row per known section and marks it selected if its ID matches a saved ID using
        // equals. For example, saved {"3"} and sections "1" and "3" give "1" unselected and "3"
        // selected.
        for(int i=0;i<MainActivity.List_Section_ID_Setting.size();i++){
            List_SelectSection_ID_Setting mlist_Section=new List_SelectSection_ID_Setting();
            if (list_Section_Setting.size()>0) {
                boolean is_true=false;
                for (int j = 0; j < list_Section_Setting.size(); j++) {
                    if (list_Section_Setting.get(j).equals(MainActivity.List_Section_ID_Setting.get(i).getSection_ID())) {
                        is_true=true;
                        break;
                    }
                }
                if (is_true) {
                    mlist_Section.setSelected(true);
                } else {
                    mlist_Section.setSelected(false);
                }
            }else {
                // No saved selection: every section counts as selected
                mlist_Section.setSelected(true);
            }
            // The row copies the section's ID and title, so later toggles change only these row
            // objects and not MainActivity.List_Section_ID_Setting.
            mlist_Section.setSID(MainActivity.List_Section_ID_Setting.get(i).getSection_ID());
            mlist_Section.setTitle_Section(MainActivity.List_Section_ID_Setting.get(i).getTitle_Section());
            list_SectionSelected.add(mlist_Section);
        }
        ListView listView_Section_ID=dialog.findViewById(R.id.list_Section_ID);
        listView_Section_ID.setAdapter(adapter1);
        // A tap flips the selection of that row, then the adapter is told to redraw with the same
        // list.
        listView_Section_ID.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (list_SectionSelected.get(position).isSelected) {
                    list_SectionSelected.get(position).setSelected(false);
                } else {
                    list_SectionSelected.get(position).setSelected(true);
                }
                adapter1.updateRecords(list_SectionSelected);

            }
        });
        Button btn_OK=dialog.findViewById(R.id.BTN_Dialog_OK);
        btn_OK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Gathers the IDs of selected rows into a set, so a repeated ID is stored only
                // once.
                Set<String> strSet = new HashSet<>();
                for (int i = 0; i < list_SectionSelected.size(); i++) {
                    if (list_SectionSelected.get(i).isSelected) {
                        strSet.add(list_SectionSelected.get(i).getSID());
                    }
                }
                // Only a non-empty selection is saved. It replaces the previous set, closes the
                // dialog and raises the change flag.
                if (strSet.size() > 0) {
                    SharedPreferences.Editor edit = MainActivity.shared_Setting.edit();
                    edit.remove("Section_ID_List");
                    edit.putStringSet("Section_ID_List", strSet);
                    edit.apply();
                    dialog.dismiss();
                    isChangeListSectionID=true;
                } else {
                    // When nothing is selected, an alert is shown through BTNs_Class, nothing is
                    // saved, and the dialog stays open.
                    MainActivity activity=new MainActivity();
                    BTNs_Class btNs_class=new BTNs_Class(Activity_Setting.this,activity);
                    btNs_class.ShowAlert("يجب تحديد قسم واحد على الاقل");
                }
            }
        });
        // Select All and Clear All only change the in-memory rows. They still need OK to be saved.
        Button btn_SelectAll=dialog.findViewById(R.id.BTN_Dialog_SelectAll);
        btn_SelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for(int i=0;i<list_SectionSelected.size();i++){
                    list_SectionSelected.get(i).setSelected(true);
                }
                adapter1.updateRecords(list_SectionSelected);
            }
        });
        Button btn_ClearAll=dialog.findViewById(R.id.BTN_Dialog_ClearAll);
        btn_ClearAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for(int i=0;i<list_SectionSelected.size();i++){
                    list_SectionSelected.get(i).setSelected(false);
                }
                adapter1.updateRecords(list_SectionSelected);
            }
        });
        Button btn_Close=dialog.findViewById(R.id.BTN_Dialog_Close);
        btn_Close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        dialog.show();
        // The width is set after show(), so the window fills the screen width while its height
        // fits its content.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
    /**
     * Adapter for the section rows. It reads from the list passed in and shows each row's title
     * and selected state.
     */
    class listAdapter extends BaseAdapter {
        ArrayList<List_SelectSection_ID_Setting> mlistItmes = new ArrayList<>();

        /**
         * Keeps a reference to the caller's list rather than a copy, so changes made to
         * list_SectionSelected show after notifyDataSetChanged.
         */
        listAdapter(ArrayList<List_SelectSection_ID_Setting> mlist) {
            mlistItmes = mlist;
        }
        @Override
        public int getCount() {
            return mlistItmes.size();
        }
        @Override
        public Object getItem(int position) {
            return mlistItmes.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row view is inflated on every call and convertView is not reused. This keeps
            // each row's backgrounds in step with its own data.
            View newView = View.inflate(getApplicationContext(), R.layout.list_pagesection_title, null);
            TextView TV_list_page_section_title=newView.findViewById(R.id.TV_list_dialog);
            ImageView iv_Check_Box=newView.findViewById(R.id.Box_Check);
            LinearLayout Ly_ROW_TXT=newView.findViewById(R.id.Ly_Row_TXT);
            TV_list_page_section_title.setTypeface(MainActivity.typeface);
            TV_list_page_section_title.setText(mlistItmes.get(position).getTitle_Section());
            // Selected rows get the light green frame and the checked box icon, and unselected
            // rows get the other frame and the empty box icon.
            if(mlistItmes.get(position).isSelected) {
                Ly_ROW_TXT.setBackgroundResource(R.drawable.frame_main_light_green);
                iv_Check_Box.setBackgroundResource(R.drawable.ic_baseline_check_box_ok_24);
            }else {
                Ly_ROW_TXT.setBackgroundResource(R.drawable.frame_statistic_main);
                iv_Check_Box.setBackgroundResource(R.drawable.ic_check_box_outline_blank_24);
            }
            return newView;
        }
        /**
         * Called with the same list after each change. The assignment keeps that reference, and
         * notifyDataSetChanged makes the ListView call getView again.
         */
        public void updateRecords(ArrayList<List_SelectSection_ID_Setting> mlist) {
            this.mlistItmes = mlist;
            notifyDataSetChanged();
        }
    }
}
