/*
 * Shows one book's PDF, downloading it to external storage first if needed, and keeps the reader's
 * page, swipe direction, reading time and points between visits. onResume asks for storage
 * permission only below Android R and then calls downloadFile. If the file is already stored,
 * downloadFile opens it through isFinishDownload and OpenPDF and starts the reading clock;
 * otherwise it offers a download or a purchase. After a download, Add_download_book reports it to
 * the server and relaunches the activity. A floating settings button reveals a menu for swipe
 * direction, a page list, bookmarks, notes, help and closing, and much of the state is shared
 * through static fields of MainActivity, Activity_Section and Activity_User_Profile.
 */
package cyledex.com.novelspdf;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every book-specific value (id, link, title, size text) is read from static fields of
 * Activity_Section, so the activity shows whichever book was last set there before it started.
 */
public class Activity_ShowPDF extends AppCompatActivity {

    /**
     * Passed to showDialog by the download task and matched in onCreateDialog, which builds the
     * horizontal progress dialog only for this id.
     */
    public static final int progress_bar_type = 0; // Progress dialog type (0 - for Horizontal progress bar)

    /**
     * Helper built in onCreate with a new MainActivity instance; in this class it is used only for
     * the help alert, while ListPageNum builds its own copy for the login dialog.
     */
    BTNs_Class BTNsClass;

    /**
     * Kept as fields and reused: each DialogList call sets a new content view on the same Dialog,
     * and the list adapters dismiss them by reference.
     */
    Dialog dialogNote;
    Dialog dialogM;


    /**
     * Download prompt dialog, reused by ShowDialogBoxDownload and dismissed again at the start of
     * the download task.
     */
    private Dialog dialog;
    /**
     * Built in onCreate as "BookPDF_" + book id + ".pdf", so book id "42" gives "BookPDF_42.pdf".
     * It serves as the stored file name, as the SharedPreferences key for the saved page, and as a
     * column of the My Book row.
     */
    private String BookFileName = "";
    /**
     * Single progress dialog shared by onCreateDialog, the download task's progress updates,
     * downloadFile and Add_download_book.
     */
    private ProgressDialog pDialog;

    /**
     * Static so it survives the finish-and-restart in Add_download_book: set true there, then read
     * and cleared in OpenPDF, so the reading-now prompt appears once after a new download.
     */
    public static boolean Add_toReadingNow;

    /**
     * Connectivity is checked in onCreate and again in each onResume; Show_ADS and downloadFile
     * read the stored result rather than checking again.
     */
    CheckInternetConnection cic;
    private Boolean isINTERNET;
    private int AdsNumShow = 20;

    // PDF
    private SharedPreferences.Editor editor;
    /**
     * Reloaded with a new configuration by every OpenPDF call; its current page is what onStop
     * saves and what bookmarks record.
     */
    private PDFView pdfView;
    private String LinkPDF;
    private DB_Sqlite_Favorite db;
    /**
     * Set from the viewer's page-change callback and read by ListPageNum; while it is still 0 the
     * page list is empty.
     */
    private int myPageCount = 0;
    /**
     * Mirrors the "swipeHorizontal" preference and is passed to the viewer on every reload.
     */
    private boolean swipeHorizontal;
    /**
     * Preferences file "SavePDFPage" holds the swipe direction and one saved page per BookFileName
     * key; editor writes to the same file.
     */
    private SharedPreferences sharedP;

    // Visibility btn

    private LinearLayout ly_ADS;
    /**
     * Menu buttons start INVISIBLE and are shown by BTN_IN and hidden again when BTN_OUT's
     * animation ends.
     */
    private ImageButton BTN_AddNote, BTN_AddMark, BTN_Help, BTN_port_Lan;
    private ImageButton BTN_Book_pageNum;
    private Button BTN_Close;
    private Button BTN_Setting;

    // Animation
    Animation animS_BTN_FadeIn;
    /**
     * rotate and tran open the menu, rotate2 and tran2 close it; tran2 also carries the listener
     * that hides the buttons.
     */
    Animation rotate;
    Animation tran, tran2;
    Animation rotate2;
    /**
     * True means the menu is closed and the next settings tap opens it.
     */
    private boolean startAnim = true;

    // Time Reading

    TextView TXT_Time;
    /**
     * Created anew by each StartTimeReading finish; the clock runnable reposts itself on it every
     * second until its callbacks are removed.
     */
    Handler HandlerTimeReading;
    /**
     * The clock runnable advances the counters only while this is true; within this class it is
     * only ever set to true.
     */
    private boolean running;
    /**
     * Minutes counted toward the next point; it is an instance field starting at 0, so minutes
     * toward a point restart each time the activity is created.
     */
    int PointsCount = 0;
    LinearLayout Ly_Time;
    RelativeLayout ly_PDF;
    Button BTN_LyTimeClose;
    private Dialog Dialog_ShowBookBalance;


    // Offline Book Marks
    listAdapterMarks AdapterMarks;
    /**
     * The same list object is given to AdapterMarks in onCreate; later reloads replace both this
     * field and the adapter's list through updateRecords.
     */
    ArrayList<List_Item_book_UserBookMark> ListUserBookMark = new ArrayList<>();

    // Offline Note

    listAdapterNote AdapterNote;
    /**
     * Same arrangement as the bookmark list, for notes and AdapterNote.
     */
    ArrayList<List_item_book_UserNote> ListUserBookNote = new ArrayList<>();

    /**
     * ListPageNum declares local buttons with these names, so its handlers do not use these
     * fields.
     */
    private Button BTN_Dialog_ReadingNow, BTN_Dialog_FinishReading;

    int isDownloading = 0;
    long downloadID = 0;
    /**
     * Zero-based page index passed to defaultPage on the next reload; set from the saved page, the
     * page list, a bookmark or the current page before a swipe toggle.
     */
    int PageStart = 0;

    /**
     * Text put into the note field when the note dialog opens; a tap on a note row sets it and
     * reopens the dialog.
     */
    private String Note = "";

    // Random Key + Date

    private static final String ALLOWED_CHARACTERS = "0123456789qwertyuiopasdfghjklzxcvbnm";

    private Dialog dialog_download_android_R;

    /**
     * Binds views and listeners, hides the menu, reads the swipe preference and sets up the
     * dialogs. The PDF itself is not shown until onResume reaches downloadFile.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_pdf);

        pdfView = findViewById(R.id.pdfView);

        AdapterMarks = new listAdapterMarks(ListUserBookMark);
        AdapterNote = new listAdapterNote(ListUserBookNote);
        BTN_Dialog_FinishReading = findViewById(R.id.BTN_Dialog_FinishReading);

        BTN_AddNote = findViewById(R.id.BTN_AddNote);
        BTN_AddMark = findViewById(R.id.BTN_AddMark);
        BTN_Help = findViewById(R.id.BTN_Help);
        BTN_port_Lan = findViewById(R.id.BTN_port_Lan);
        // show multiple Dialog on the same activity
        dialogNote = new Dialog(this);
        dialogM = new Dialog(this);
        Dialog_ShowBookBalance = new Dialog(this);
        dialog_download_android_R = new Dialog(this);

        // Time Reading
        TXT_Time = findViewById(R.id.TXT_Time);
        ly_PDF = findViewById(R.id.ly_PDF);
        Ly_Time = findViewById(R.id.Ly_Time);
        // Stays hidden until StartTimeReading's five-second timer shows it.
        Ly_Time.setVisibility(View.INVISIBLE);
        BTN_LyTimeClose = findViewById(R.id.BTN_LyTimeClose);
        BTN_LyTimeClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removing the clock view takes it out of the layout for the rest of this
                // activity; the counters keep running because only the view is gone.
                ly_PDF.removeView(Ly_Time);
            }
        });

        // The "ShowTimeReading" setting defaults to false, so the clock is hidden unless it was
        // turned on.
        if (!MainActivity.shared_Setting.getBoolean("ShowTimeReading", false)) {
            ly_PDF.removeView(Ly_Time);
        }
        //End Time Reading

        LinkPDF = Activity_Section.AS_Link_PDF;
        pdfView.fromUri(Uri.parse(LinkPDF));

        db = new DB_Sqlite_Favorite(this);

        MainActivity mainActivity = new MainActivity();
        BTNsClass = new BTNs_Class(this, mainActivity);
        // Save PDF page
        sharedP = getSharedPreferences("SavePDFPage", MODE_PRIVATE);
        editor = sharedP.edit();

        // The icon shows the direction a tap switches to: horizontal swiping shows the portrait
        // icon and vertical swiping shows the landscape icon.
        swipeHorizontal = sharedP.getBoolean("swipeHorizontal", false);
        if (swipeHorizontal) {

            BTN_port_Lan.setImageResource(R.drawable.ic_baseline_stay_primary_portrait_36);
        } else
            BTN_port_Lan.setImageResource(R.drawable.ic_stay_current_landscape_black_24dp);

        //PDF
        BookFileName = "BookPDF_" + Activity_Section.AS_Book_Id + ".pdf";
        pDialog = new ProgressDialog(this);

        cic = new CheckInternetConnection(getApplicationContext());
        isINTERNET = cic.isConnectingToInternet();

        dialog = new Dialog(this);

        ly_ADS = findViewById(R.id.ly_ADS);

        // No ad space is kept when ads are removed or there is no connection; Show_ADS checks the
        // same two conditions before loading.
        if (MainActivity.RemoveAdd != 0 || !isINTERNET)
            ly_ADS.removeAllViews();


        BTN_Setting = findViewById(R.id.BTN_Setting);
        BTN_Book_pageNum = findViewById(R.id.BTN_Book_pageNum);
        BTN_Close = findViewById(R.id.BTN_Close);

        // The settings button is also hidden here and only fades in from OpenPDF's load callback,
        // so the menu cannot open before a document has loaded.
        BTN_Setting.setVisibility(View.INVISIBLE);
        BTN_port_Lan.setVisibility(View.INVISIBLE);
        BTN_Book_pageNum.setVisibility(View.INVISIBLE);
        BTN_Close.setVisibility(View.INVISIBLE);
        BTN_AddNote.setVisibility(View.INVISIBLE);
        BTN_AddMark.setVisibility(View.INVISIBLE);
        BTN_Help.setVisibility(View.INVISIBLE);

        // Keeps the settings button drawn above the PDF view and the other menu buttons.
        BTN_Setting.bringToFront();

        // Animation
        animS_BTN_FadeIn = AnimationUtils.loadAnimation(this, R.anim.fade_anim);
        tran = AnimationUtils.loadAnimation(this, R.anim.tran);
        tran2 = AnimationUtils.loadAnimation(this, R.anim.tran2);
        rotate = AnimationUtils.loadAnimation(this, R.anim.rotate);
        rotate2 = AnimationUtils.loadAnimation(this, R.anim.rotate2);

        BTN_Setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Toggles the menu: the first tap opens it, the next closes it, and so on.
                if (startAnim) {

                    BTN_IN();

                    startAnim = false;
                } else {

                    BTN_OUT();

                    startAnim = true;
                }
            }
        });


        BTN_Help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                BTNsClass.ShowAlert("يمكنك تجميع نقاط حسب مدة القراءة لكل" + " 6 " + "دقائق قراءة يتم احتساب نقطة في رصيدك تجمع النقاط وتستبدل برصيد كتب يمكنك تنزيلها في أي وقت خلال اليوم وفي حالة شراء رصيد إضافي يتم جمعه في الرصيد السابق - استبال النقاط في صفحة الملف الشخصي - يتطلب الاشتراك أو تسجيل الدخول - قراءة ممتعة نتمناها لكم");

                startAnim = true;
            }
        });

        BTN_port_Lan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The preference is read again, not the field, so the toggle always starts from
                // the stored value.
                swipeHorizontal = sharedP.getBoolean("swipeHorizontal", false);


                if (swipeHorizontal) {
                    swipeHorizontal = false;
                    BTN_port_Lan.setImageResource(R.drawable.ic_stay_current_landscape_black_24dp);
                } else {
                    swipeHorizontal = true;
                    BTN_port_Lan.setImageResource(R.drawable.ic_baseline_stay_primary_portrait_36);
                }

                // The new direction is saved before reloading, so it also applies the next time
                // any book opens.
                editor.putBoolean("swipeHorizontal", swipeHorizontal);
                editor.apply();

                // Load Again
                PageStart = pdfView.getCurrentPage();

                // Reloads the document with the new swipe direction; PageStart was just set to the
                // current page, so reading continues on the same page.
                isFinishDownload();

                BTN_OUT();

                startAnim = true;

            }
        });


        BTN_AddMark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                DialogList_Marks();

            }
        });


        BTN_AddNote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                DialogList_Note();

            }
        });

        BTN_Book_pageNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ListPageNum();

            }
        });

        BTN_Close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();

            }
        });

    }

    /**
     * Called from downloadFile when the stored file opens; it waits five seconds through a
     * CountDownTimer whose ticks do nothing, then starts the clock.
     */
    private void StartTimeReading() {

        new CountDownTimer(5000, 1000) {

            public void onTick(long millisUntilFinished) {


            }

            public void onFinish() {

                // A resume without a stop starts the clock again: the running one ends first.
                if (HandlerTimeReading != null)
                    HandlerTimeReading.removeCallbacksAndMessages(null);
                // A new Handler created on the main thread, so the clock runnable and its view
                // updates run on the UI thread.
                HandlerTimeReading = new Handler();

                Ly_Time.setVisibility(View.VISIBLE);

                // Set before SetTimeReading so the first posted run already counts.
                running = true;

                SetTimeReading();

            }

        }.start();
    }

    /**
     * Posts a runnable that shows the daily time, adds one second while running is true, and
     * reposts itself after 1000 ms. For example, at 0:59:59 the seconds reach 60, so they reset to
     * 0, the minutes become 60 and the total minutes and PointsCount grow by one; the minutes then
     * reset to 0 and the hour becomes 1, so the next display is 1:00:00.
     */
    private void SetTimeReading() {


        // The counters are static in MainActivity, so the daily total carries across books and
        // visits.
        HandlerTimeReading.post(new Runnable() {
            public void run() {

                String Time;

                // Hours are unpadded while minutes and seconds have two digits, so 1 h 5 min 9 s
                // shows as "1:05:09".
                Time = String.format(Locale.getDefault(), "%d:%02d:%02d",
                        MainActivity.Daily_Hor_TimeReading, MainActivity.Daily_Min_TimeReading, MainActivity.Daily_Sec_TimeReading);

                TXT_Time.setText(Time);

                if (running) {

                    MainActivity.Daily_Sec_TimeReading++;

                    if (MainActivity.Daily_Sec_TimeReading >= 60) {

                        MainActivity.Daily_Sec_TimeReading = 0;

                        MainActivity.Daily_Min_TimeReading++;

                        MainActivity.Local_TotalTimeReadingMinute++;

                        PointsCount++;

                        // One profile point for every six full minutes: on the sixth minute
                        // rollover PointsCount returns to 0 and Points rises by one.
                        if (PointsCount >= 6) {

                            PointsCount = 0;

                            Activity_User_Profile.Points++;

                        }

                        // Saved only on each minute rollover; seconds between rollovers are saved
                        // by onStop or onBackPressed.
                        SaveTimeSecond();


                    }

                    if (MainActivity.Daily_Min_TimeReading >= 60) {

                        MainActivity.Daily_Min_TimeReading = 0;

                        MainActivity.Daily_Hor_TimeReading++;
                    }

                }

                // Reposted even while not running, so the display keeps refreshing until the
                // handler's callbacks are removed.
                HandlerTimeReading.postDelayed(this, 1000);

            }
        });


    }

    /**
     * Writes the three daily counters, the total minutes and the points to
     * MainActivity.shared_get; apply() stores them in the background.
     */
    private void SaveTimeSecond() {

        SharedPreferences.Editor editor = MainActivity.shared_get.edit();

        editor.putInt("Daily_Sec_TimeReading", MainActivity.Daily_Sec_TimeReading);
        editor.putInt("Daily_Min_TimeReading", MainActivity.Daily_Min_TimeReading);
        editor.putInt("Daily_Hor_TimeReading", MainActivity.Daily_Hor_TimeReading);
        editor.putInt("TotalTimeReadingMinute", MainActivity.Local_TotalTimeReadingMinute);
        editor.putInt("Points", Activity_User_Profile.Points);
        editor.apply();
    }

    /**
     * Makes the menu buttons visible before animating them in, with a short vibration.
     */
    public void BTN_IN() {

        Add_Vibrator add_vibrator = new Add_Vibrator();
        add_vibrator.Add_Vib(this, 20);

        BTN_AddMark.setVisibility(View.VISIBLE);
        BTN_AddNote.setVisibility(View.VISIBLE);
        BTN_Help.setVisibility(View.VISIBLE);
        BTN_port_Lan.setVisibility(View.VISIBLE);

        BTN_Book_pageNum.setVisibility(View.VISIBLE);
        BTN_Close.setVisibility(View.VISIBLE);

        BTN_Setting.startAnimation(rotate);
        BTN_AddMark.startAnimation(tran);
        BTN_AddNote.startAnimation(tran);
        BTN_Help.startAnimation(tran);
        BTN_port_Lan.startAnimation(tran);

        BTN_Book_pageNum.startAnimation(tran);
        BTN_Close.startAnimation(tran);


        // Replaces the listener that BTN_OUT put on tran2 with one that does nothing, so a closing
        // animation that ends after this no longer hides the buttons.
        tran2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }


    /**
     * The buttons stay visible while tran2 runs, and its end listener hides them.
     */
    public void BTN_OUT() {

        Add_Vibrator add_vibrator = new Add_Vibrator();
        add_vibrator.Add_Vib(this, 20);

        BTN_Setting.startAnimation(rotate2);
        BTN_AddMark.startAnimation(tran2);
        BTN_AddNote.startAnimation(tran2);
        BTN_Help.startAnimation(tran2);
        BTN_port_Lan.startAnimation(tran2);

        BTN_Book_pageNum.startAnimation(tran2);
        BTN_Close.startAnimation(tran2);

        // The listener is set after the animations start, but it is still in place when tran2
        // ends, because the end is reported later.
        tran2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                BTN_AddMark.setVisibility(View.INVISIBLE);
                BTN_AddNote.setVisibility(View.INVISIBLE);
                BTN_Help.setVisibility(View.INVISIBLE);
                BTN_port_Lan.setVisibility(View.INVISIBLE);

                BTN_Book_pageNum.setVisibility(View.INVISIBLE);
                BTN_Close.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * super finishes the activity; the time is saved and the clock stopped here as well as in
     * onStop.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        Add_Vibrator add_vibrator = new Add_Vibrator();
        add_vibrator.Add_Vib(this, 10);

        SaveTimeSecond();

        // Time Reading
        if (HandlerTimeReading != null)
            HandlerTimeReading.removeCallbacksAndMessages(null);

    }

    /**
     * Runs on every return to the activity, including after the permission prompt or the purchase
     * screen, so the file check and the opening are repeated each time.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // From Android R on, the file lives in the app's own external directory and no storage
        // permission is asked for.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

            downloadFile();

        } else if (permission_Check_WRITE_EXTERNAL_STORAGE())

            downloadFile();

        else
            takePermission();


        isINTERNET = cic.isConnectingToInternet();

        if (!isINTERNET || MainActivity.RemoveAdd == 1)
            ly_ADS.removeAllViews();

    }

    /**
     * Both write and read storage permissions must be granted; either one missing returns false.
     */
    public boolean permission_Check_WRITE_EXTERNAL_STORAGE() {
        int WriteResult = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int ReadResult = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        return WriteResult == PackageManager.PERMISSION_GRANTED && ReadResult == PackageManager.PERMISSION_GRANTED;
    }

    //Takes permission for the Read and Write Storage
    private void takePermission() {
        // Request code 101 is the one onRequestPermissionsResult looks for.
        ActivityCompat.requestPermissions(this, new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        }, 101);
    }

    /**
     * Callback of take permission
     */

    @Override
    public void onRequestPermissionsResult(final int requestCode,
                                           final String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions,
                grantResults);

        // Both permissions granted leads to downloadFile; any denial closes the reader.
        if (grantResults.length > 0 && requestCode == 101) {
            final boolean WriteResult = grantResults[0] == PackageManager.PERMISSION_GRANTED;
            final boolean ReadResult = grantResults[1] == PackageManager.PERMISSION_GRANTED;
            if (WriteResult && ReadResult)
                downloadFile();
            else finish();
        }

    }

    @Override
    protected void onStop() {
        super.onStop();

        // The page is saved under the book's file name, so "BookPDF_42.pdf" keeps its own page and
        // downloadFile restores it as PageStart.
        editor.putInt(BookFileName, pdfView.getCurrentPage());
        editor.apply();

        SaveTimeSecond();

        // Time Reading
        if (HandlerTimeReading != null)
            HandlerTimeReading.removeCallbacksAndMessages(null);
    }

    /**
     * Requests a new ad each time OpenPDF runs, but only when ads are not removed and a connection
     * was found.
     */
    private void Show_ADS() {

        if (MainActivity.RemoveAdd == 0 && isINTERNET) {

            AdView adView = findViewById(R.id.adView_PDF);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);

        }

    }

    /**
     * Looks for the stored book and takes one of three paths: open it if present, otherwise prompt
     * for a download or a purchase when online, or show a no-connection toast.
     */
    private void downloadFile() {

        File fileWithinMyDir;

        // On Android R and later, getExternalFilesDir gives the app-specific "BooksPDFDownload"
        // directory; older versions use a folder of that name at the external storage root.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

            fileWithinMyDir = new File(Activity_ShowPDF.this.getExternalFilesDir("BooksPDFDownload"), "");

        } else {

            fileWithinMyDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/BooksPDFDownload");
        }
        // The directory's path, a slash and the file name, the same location that isFinishDownload
        // and the download task use.
        String nameOfFile = fileWithinMyDir + "/" + BookFileName;

        if (new File(nameOfFile).exists()) {

            // Check Saved Page
            if (sharedP.contains(BookFileName)) {
                // Without a saved page, PageStart keeps its current value, which is 0 on a new
                // activity, so the first page opens.
                PageStart = sharedP.getInt(BookFileName, 0);
            }

            isFinishDownload();

            // Add To My Book

            AddToMyBook();

            //Start Time Reading

            StartTimeReading();

            if (pDialog.isShowing())
                pDialog.dismiss();

        } else if (isINTERNET) {

            // A purchase is required only when the balance is 0 or less and the full app was not
            // bought. With a balance of 0 and Local_PayFullApp equal to "PayFullApp", the download
            // prompt is shown instead.
            if (MainActivity.Local_PayBooksBalance <= 0 && !MainActivity.Local_PayFullApp.equals("PayFullApp")) {

                ShowDialogBoxPayBookBalance();

            } else
                ShowDialogBoxDownload();

        } else
            Toast.makeText(this, R.string.no_internet_connection, Toast.LENGTH_SHORT).show();

    }

    /**
     * Not cancelable; the buy button opens the purchase screen, and on return onResume runs
     * downloadFile again with the updated balance.
     */
    private void ShowDialogBoxPayBookBalance() {

        // set the custom dialog components - text, image and button

        Dialog_ShowBookBalance.setContentView(R.layout.dialog_pay_bookbalance);
        Dialog_ShowBookBalance.setCancelable(false);
        Button BTN_Dialog_BookBalance = Dialog_ShowBookBalance.findViewById(R.id.BTN_Dialog_BookBalance);
        Button BTN_Dialog_Close = Dialog_ShowBookBalance.findViewById(R.id.BTN_Dialog_Close);

        BTN_Dialog_BookBalance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Dialog_ShowBookBalance.dismiss();

                Intent intent = new Intent(Activity_ShowPDF.this, Activity_InAppParches_v3.class);
                startActivity(intent);
            }
        });

        BTN_Dialog_Close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Dialog_ShowBookBalance.dismiss();
            }
        });


        Dialog_ShowBookBalance.show();
        // The width is set after show(), so the dialog spans the screen width and wraps its
        // content in height.
        Dialog_ShowBookBalance.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);


    }

    /**
     * Shows the book size from Activity_Section; Close also finishes the activity, so declining
     * the download leaves the reader.
     */
    private void ShowDialogBoxDownload() {

        // set the custom dialog components - text, image and button

        dialog.setContentView(R.layout.dialog_download);
        dialog.setCancelable(false);

        TextView TV_Dialog_TXT = dialog.findViewById(R.id.TV_Dialog_TXT);

        // The first part of the text is fixed; the file size text from Activity_Section is
        // appended on its own line.
        TV_Dialog_TXT.setText("سيتم تحميل الكتاب أول مرة فقط ومن ثم يمكنك قراءته أو تكملة قراءته بدون انترنت" + "\nحجم الملف : " + Activity_Section.AS_BookSize_TXT);


        Button BTN_Dialog_Download = dialog.findViewById(R.id.BTN_Dialog_Download);
        Button BTN_Dialog_Close = dialog.findViewById(R.id.BTN_Dialog_Close);

        BTN_Dialog_Download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The task runs with the book's link; its onPreExecute shows the progress dialog
                // through showDialog.
                dialog.dismiss();

                // Download PDF
                // showDialog Progress

                new DownloadFileFromURL().execute(LinkPDF);

            }
        });

        BTN_Dialog_Close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing without downloading leaves the reader, since there is no file to show.
                dialog.dismiss();
                finish();

            }
        });


        dialog.show();
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);


    }

    /**
     * Builds a new dialog on each call listing pages 1 to myPageCount, plus buttons that send the
     * book to the user's reading-now or finished list on the server.
     */
    private void ListPageNum() {

        // show multiple Dialog on the same activity

        Dialog dialog = new Dialog(this);

        dialog.setContentView(R.layout.dialog_listpagenum);
        dialog.setCancelable(false);
        dialog.setTitle("تفضيلات");


        ListView listView = dialog.findViewById(R.id.list_PAgeNum);

        ArrayList<Integer> arrayList = new ArrayList<>();

        // Labels start at 1 and list positions at 0, so the label is always its position plus one.
        for (int i = 1; i <= myPageCount; i++) {
            arrayList.add(i);
        }


        ArrayAdapter<Integer> adapter = new ArrayAdapter<>(this, R.layout.list_pagenum, R.id.TV_list_dialog, arrayList);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The position is used as the zero-based page, so tapping the label 5 gives
                // position 4, which defaultPage opens as the fifth page.
                PageStart = position;

                isFinishDownload();

                dialog.dismiss();

                BTN_OUT();

                startAnim = true;

            }
        });

        Button BTN_Dialog_ReadingNow = dialog.findViewById(R.id.BTN_Dialog_ReadingNow);

        BTN_Dialog_ReadingNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                // A user key longer than five characters counts as logged in; otherwise the login
                // dialog is shown and nothing is sent.
                if (MainActivity.Local_UserKey.length() > 5)

                    Add_book_UserFinish("Add_Book_UserReadingNow.php");

                else {
                    // Logedin
                    MainActivity mainActivity = new MainActivity();
                    BTNs_Class btNs_class = new BTNs_Class(Activity_ShowPDF.this, mainActivity);
                    btNs_class.ShowDialog_LogIn();
                }

            }
        });

        Button BTN_Dialog_FinishReading = dialog.findViewById(R.id.BTN_Dialog_FinishReading);

        BTN_Dialog_FinishReading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();

                if (MainActivity.Local_UserKey.length() > 5)

                    Add_book_UserFinish("Add_Book_UserFinish_Reading.php");

                else {
                    // Logedin
                    MainActivity mainActivity = new MainActivity();
                    BTNs_Class btNs_class = new BTNs_Class(Activity_ShowPDF.this, mainActivity);
                    btNs_class.ShowDialog_LogIn();
                }
            }
        });

        Button BTN_Dialog_Close = dialog.findViewById(R.id.BTN_Dialog_Close);

        BTN_Dialog_Close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();

            }
        });

        dialog.show();
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

    }

    /**
     * Builds the stored file's path the same way downloadFile does and reloads it with the current
     * PageStart and swipe direction. It is called by downloadFile, the swipe toggle, the page list
     * and bookmark taps.
     */
    public void isFinishDownload() {

        File fileWithinMyDir;

        // Must match the directory chosen in downloadFile and in the download task for the same
        // Android version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
            fileWithinMyDir = new File(getExternalFilesDir("BooksPDFDownload"), BookFileName);
        else
            fileWithinMyDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/BooksPDFDownload/" + BookFileName);

        Uri PDF_URI = Uri.fromFile(fileWithinMyDir);
        OpenPDF(PDF_URI);

    }

    /**
     * Configures and loads the viewer from scratch on each call, so every reload applies the
     * current swipe direction and start page.
     */
    private void OpenPDF(Uri PDF_URI) {

        try {

            // One-shot flag, cleared before the check so later reloads in this activity do not ask
            // again.
            if (Add_toReadingNow) {
                Add_toReadingNow = false;

                // This prompt needs a key longer than three characters, while its Yes button sends
                // the request only when the key is longer than five.
                if (MainActivity.Local_UserKey.length() > 3)

                    Dialog_Add_toReadingNow();


            }

            Show_ADS();

            // setPadding uses pixels, so the margin around the pages depends on screen density.
            pdfView.useBestQuality(true);

            pdfView.setPadding(10, 10, 10, 10);

            // Swipe and double-tap are on, annotations are not rendered, no password or scroll
            // handle is used, and pages snap to screen bounds with 10 spacing.
            pdfView.fromUri(PDF_URI)
                    .enableSwipe(true)
                    .swipeHorizontal(swipeHorizontal)
                    .enableDoubletap(true)
                    .defaultPage(PageStart)
                    .enableAnnotationRendering(false)
                    .password(null)
                    .scrollHandle(null)
                    .pageSnap(true) // snap pages to screen boundaries
                    .onLoad(new OnLoadCompleteListener() {
                        @Override
                        public void loadComplete(int nbPages) {

                            // After each load the zoom is set to 1, 5 and 10 times for its
                            // minimum, middle and maximum levels and reset to 1.
                            pdfView.setMinZoom(1f);
                            pdfView.setMidZoom(5f);
                            pdfView.setMaxZoom(10f);
                            pdfView.zoomTo(1f);

                            // Resets the scroll offset left from the previous document.
                            pdfView.scrollTo(0, 0);
                            pdfView.moveTo(0, 0);

                            // The settings button first appears here, once a document has loaded.
                            BTN_Setting.setVisibility(View.VISIBLE);
                            BTN_Setting.startAnimation(animS_BTN_FadeIn);

                        }
                    })
                    .onPageChange(new OnPageChangeListener() {
                        @Override
                        public void onPageChanged(int page, int pageCount) {
                            // Keeps the page count that the page list uses, taken from the
                            // viewer's own report.
                            myPageCount = pageCount;
                            // Shows the page and the total as reported, so page 3 of 120 gives
                            // "3/120".
                            String myPageInfo = page + "/" + pageCount;
                            Toast.makeText(Activity_ShowPDF.this, myPageInfo, Toast.LENGTH_SHORT).show();


                        }
                    })
                    .spacing(10)
                    .load();

        } catch (OutOfMemoryError e) {

        }

    }

    /**
     * Adds the current book to the local My Book table with the download time, using the metadata
     * held in Activity_Section.
     */
    public void AddToMyBook() {

        boolean inserted;

        // A true result from Check_Book_Id_MyBook lets the insert go ahead; on false nothing is
        // written and no toast appears.
        inserted = db.Check_Book_Id_MyBook(Activity_Section.AS_Book_Id);

        if (inserted) {

            inserted = db.Insert_DataMyBook(Activity_Section.AS_Book_Id, Activity_Section.AS_Section_ID, Activity_Section.AS_Section, Activity_Section.AS_Title, BookFileName, Activity_Section.AS_Info, Activity_Section.AS_Link_PDF, Activity_Section.AS_Writer, Activity_Section.AS_Photo_Link, Activity_Section.AS_BookSize, Activity_Section.AS_BookSize_TXT, DateTime(), Activity_Section.AS_Real_Download, Activity_Section.AS_Show);

            // The toast appears only when the insert reports success.
            if (inserted) {

                Toast.makeText(this, "تم إضافة الكتاب في مكتبي", Toast.LENGTH_SHORT).show();

            }


        }


    }


    /**
     * Formats the current time with the default locale as year/month/day, a 12-hour time with an
     * AM/PM marker, and the full weekday name, separated by " | ".
     */
    public String DateTime() {


        // hh is the 12-hour clock, so the time alone does not tell morning from afternoon without
        // the "a" marker.
        DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd | hh:mm a | EEEE");
        Calendar cal = Calendar.getInstance();
        return dateFormat.format(cal.getTime());


    }

    /**
     * Builds a 20-character string, each character drawn from ALLOWED_CHARACTERS; it is given to
     * the bookmark and note inserts as an extra key.
     */
    private static String getRandomString() {

        Random random = new Random();
        StringBuilder sb = new StringBuilder(20);
        // Each character is drawn on its own, so repeated characters are allowed.
        for (int i = 0; i < 20; i++) {
            sb.append(ALLOWED_CHARACTERS.charAt(random.nextInt(ALLOWED_CHARACTERS.length())));
        }
        return sb.toString();
    }

    /**
     * Called through showDialog; for progress_bar_type it sets up and shows the shared pDialog,
     * and any other id gets no dialog.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case progress_bar_type: // we set this to 0
                pDialog.setMessage("انتظر تحميل الملف...");
                pDialog.setIndeterminate(false);
                // A maximum of 100 matches the percentages that the download task publishes.
                pDialog.setMax(100);
                pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                pDialog.setCancelable(true);
                pDialog.show();
                return pDialog;
            default:
                return null;
        }
    }

    // Background Async Task to download file
    @SuppressLint("StaticFieldLeak")
    class DownloadFileFromURL extends AsyncTask<String, String, String> {

        /**
         * Before starting background thread
         * Show Progress Bar Dialog
         */
        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before the background work starts, so the progress bar is
            // visible from the start.
            super.onPreExecute();
            showDialog(progress_bar_type);
        }

        /**
         * Downloading file in background thread
         */
        @Override
        protected String doInBackground(String... f_url) {
            // Returns null on success or the exception text on failure; onPostExecute chooses its
            // path from that result.
            int count;
            File myNewPDf = null;
            try {
                if (dialog.isShowing())
                    dialog.dismiss();

                URL url = new URL(f_url[0]);
                // This connection is used only to read the content length.
                URLConnection connection = url.openConnection();
                connection.connect();

                // this will be useful so that you can show a tipical 0-100%
                // progress bar
                int lenghtOfFile = connection.getContentLength();

                // The output file is opened before the download body is read, so the book's old
                // file, if any, is replaced from the first byte.
                OutputStream output;
                File fileWithinMyDir;

                // Output stream

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

                    fileWithinMyDir = new File(Activity_ShowPDF.this.getExternalFilesDir("BooksPDFDownload"), "");

                    myNewPDf = new File(fileWithinMyDir, BookFileName);

                    output = new FileOutputStream(myNewPDf);

                } else {
                    fileWithinMyDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/BooksPDFDownload");
                    // Only the older public directory is created here; on Android R and later the
                    // directory comes from getExternalFilesDir.
                    fileWithinMyDir.mkdirs();
                    String nameOfFile = fileWithinMyDir + "/" + BookFileName;
                    myNewPDf = new File(nameOfFile);

                    output = new FileOutputStream(nameOfFile);
                }


                // Input stream

                InputStream input = new BufferedInputStream(url.openStream());

                // The body is read through url.openStream(), a separate request from the
                // connection above, in 1 KB chunks.
                byte data[] = new byte[1024];

                long total = 0;

                while ((count = input.read(data)) != -1) {
                    // Progress is published only when the length is known. The total is a long, so
                    // total * 100 cannot overflow int: 512000 of 1024000 bytes gives 51200000 /
                    // 1024000 = 50 percent.
                    total += count;
                    // publishing the progress, when the length is known....
                    // After this onProgressUpdate will be called
                    if (lenghtOfFile > 0)
                        publishProgress("" + (int) ((total * 100) / lenghtOfFile));

                    // writing data to file
                    output.write(data, 0, count);
                }

                // flushing output
                output.flush();

                // closing streams
                output.close();
                // The streams are closed only on this success path.
                input.close();

            } catch (Exception e) {
                Log.e("Error: ", "" + e);
                // A failed download leaves no partial file, and its error is the result.
                if (myNewPDf != null)
                    myNewPDf.delete();
                return "" + e;
            }

            // Null marks success for onPostExecute.
            return null;
        }

        /**
         * Updating progress bar
         */
        protected void onProgressUpdate(String... progress) {
            // setting progress percentage
            pDialog.setProgress(Integer.parseInt(progress[0]));
        }

        /**
         * After completing background task
         **/
        @Override
        protected void onPostExecute(String file_url) {

            // add Count_Download to MySQL, once the book is stored; a failed download costs
            // nothing and the reader closes.
            if (file_url == null) {
                // Success leads to Add_download_book, which closes the progress dialog, charges
                // the balance and reports the download.
                Add_download_book();
            } else {
                // The progress dialog is closed, a retry message shown and the reader closed.
                pDialog.dismiss();
                Toast.makeText(Activity_ShowPDF.this, R.string.Try_again, Toast.LENGTH_SHORT).show();
                finish();
            }


        }


    }

    // Add download book to MySQL

    public void Add_download_book() {


        // Closes the progress dialog, takes one book from the paid balance and, when online, posts
        // the download to the server; a success reply restarts the activity so that it opens the
        // stored file.
        if (pDialog.isShowing())
            pDialog.dismiss();


        // The balance is charged only when positive, so a full-app buyer with a balance of 0 stays
        // at 0; a balance of 3 becomes 2 and is saved.
        if (MainActivity.Local_PayBooksBalance > 0) {
            MainActivity.Local_PayBooksBalance -= 1;

            SharedPreferences.Editor editor = MainActivity.shared_get.edit();
            editor.putInt("PayBooksBalance", MainActivity.Local_PayBooksBalance);
            editor.apply();
        }

        // When offline only a toast is shown; the file stays stored but is opened by a later
        // downloadFile call, such as the next onResume.
        Boolean isInternet = new CheckInternetConnection(getApplicationContext()).isConnectingToInternet();

        if (!isInternet) {

            Toast.makeText(this, R.string.no_internet_connection, Toast.LENGTH_SHORT).show();

        } else {

            // Send Count_Download to MySQL

            // to Add Real Download Book For User to Db MYSQL

            // Volly post Json

            RequestQueue queue = Volley.newRequestQueue(this);   // 'this' is the Context

            // MainActivity.mSite_link is the base address to which each endpoint name is appended.
            String url = MainActivity.mSite_link + "add_Real_Download_Count2.php";

            StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {

                    try {

                        // The reply is read as a JSON array whose first object carries a "success"
                        // string; any other shape ends in the JSONException branch.
                        JSONArray jsonarray = new JSONArray(response);
                        JSONObject jsonobject = jsonarray.getJSONObject(0);
                        String success = jsonobject.getString("success");

                        // Only a success string containing "UPDATE_OK" triggers the reading-now
                        // flag and the restart.
                        if (success.contains("UPDATE_OK")) {

                            // refresh

                            Add_toReadingNow = true;

                            // Finishing and starting the same intent gives a new instance whose
                            // onResume finds the file and opens it.
                            finish();
                            startActivity(getIntent());


                        }

                        // The queue is stopped once the reply has been handled, since each call
                        // creates its own queue.
                        queue.stop();

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                    // Handle error

                }
            }) {

                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();

                    // the POST parameters:
                    params.put("Book_Id", Activity_Section.AS_Book_Id);
                    params.put("User_key", MainActivity.Local_UserKey);
                    // The balance is sent after the local deduction above.
                    params.put("PayBooksBalance", MainActivity.Local_PayBooksBalance + "");
                    params.put("PayBookType", MainActivity.Local_PayBookType);
                    params.put("TotalTimeReadingMinute", "" + MainActivity.Local_TotalTimeReadingMinute);
                    return params;
                }


            };

            // The policy has a 0 ms initial timeout and 0 retries, so each request is sent once.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                    0,
                    0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            queue.add(stringRequest);
            stringRequest.setShouldCache(false);


        }


    }

    /**
     * Posts the book id and user key to the endpoint named by PhpFile; this class uses it for the
     * reading-now and finished-reading lists.
     */
    public void Add_book_UserFinish(final String PhpFile) {

        final Boolean isInternet = new CheckInternetConnection(getApplicationContext()).isConnectingToInternet();

        if (!isInternet) {

            Toast.makeText(this, R.string.no_internet_connection, Toast.LENGTH_SHORT).show();

        } else {

            // Send user book to MySQL

            // Volly post Json

            RequestQueue queue = Volley.newRequestQueue(this);   // 'this' is the Context

            // The endpoint is the caller's file name appended to the site base address.
            String url = MainActivity.mSite_link + PhpFile;
            StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {

                    try {

                        JSONArray jsonarray = new JSONArray(response);
                        JSONObject jsonobject = jsonarray.getJSONObject(0);
                        String success = jsonobject.getString("success");

                        // Three reply codes each get a toast; any other success text is shown
                        // nothing.
                        if (success.contains("Add_OK")) {


                            Toast.makeText(Activity_ShowPDF.this, "تمت إضافة الكتاب في الحساب", Toast.LENGTH_LONG).show();


                        } else if (success.contains("Book_Exist"))
                            Toast.makeText(Activity_ShowPDF.this, "الكتاب موجود مسبقاً", Toast.LENGTH_LONG).show();

                        else if (success.contains("Try_again"))

                            Toast.makeText(Activity_ShowPDF.this, "حدث خطأ غير متوقع", Toast.LENGTH_LONG).show();

                        // Stops this call's own queue after the reply has been handled.
                        queue.stop();

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                    // Handle error

                }
            }) {

                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();

                    // the POST parameters:

                    params.put("Book_Id", Activity_Section.AS_Book_Id);
                    params.put("User_key", MainActivity.Local_UserKey);
                    return params;
                }

            };

            stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                    0,
                    0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            queue.add(stringRequest);
            stringRequest.setShouldCache(false);


        }


    }

    // Dialog Add To Reading Now

    private void Dialog_Add_toReadingNow() {

        // A new dialog on each call, shown by OpenPDF once after a download; Yes posts the book to
        // the reading-now list.
        final Dialog dialogReadingNow = new Dialog(this);

        dialogReadingNow.setContentView(R.layout.dialog_add_to_readingnow);

        dialogReadingNow.setCancelable(false);
        dialogReadingNow.setTitle("إضافة إلى قائمة أقرأ الآن");


        Button BTN_Dialog_YES = dialogReadingNow.findViewById(R.id.BTN_Dialog_YES);

        BTN_Dialog_YES.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialogReadingNow.dismiss();

                // Nothing is sent for keys of five characters or fewer.
                if (MainActivity.Local_UserKey.length() > 5)
                    Add_book_UserFinish("Add_Book_UserReadingNow.php");

            }
        });


        Button BTN_Dialog_Close = dialogReadingNow.findViewById(R.id.BTN_Dialog_Close);

        BTN_Dialog_Close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialogReadingNow.dismiss();

            }
        });


        dialogReadingNow.show();
        dialogReadingNow.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);


    }

    // Offline Marks

    public void DialogList_Marks() {

        // show multiple Dialog on the same activity

        dialogM.setContentView(R.layout.dialog_allmarks);

        // Reuses dialogM, setting a new content view each time; the mark list is read again from
        // the database on each open.
        dialogM.setCancelable(false);
        dialogM.setTitle("علامات");

        // Marks are filtered by the current book id.
        ListUserBookMark = db.get_db_List_book_UserBookMark(Activity_Section.AS_Book_Id);
        ListView listView = dialogM.findViewById(R.id.list_Mark);
        // The same AdapterMarks instance serves every opening of this dialog.
        listView.setAdapter(AdapterMarks);
        // With no marks stored, the adapter keeps the list it already holds.
        if (ListUserBookMark.size() > 0 && ListUserBookMark != null)
            AdapterMarks.updateRecords(ListUserBookMark);

        final EditText ETXT_Mark = dialogM.findViewById(R.id.ETXT_Mark);

        Button BTN_Dialog_SaveMark = dialogM.findViewById(R.id.BTN_Dialog_SaveMark);
        BTN_Dialog_SaveMark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String MarkTitle = ETXT_Mark.getText().toString().trim();

                // An empty title becomes a page label with the current zero-based page appended.
                if (MarkTitle.equals(""))
                    MarkTitle = "صفحة رقم " + pdfView.getCurrentPage();

                boolean inserted = false;

                // The page is stored as text and parsed back by the row click in listAdapterMarks.
                inserted = db.Insert_Data_book_UserBookMark(Activity_Section.AS_Book_Id, DateTime(), MarkTitle, Activity_Section.AS_Title, pdfView.getCurrentPage() + "", getRandomString());

                if (inserted) {
                    Toast.makeText(Activity_ShowPDF.this, "تم إضافة وحفظ العلامة", Toast.LENGTH_SHORT).show();

                    // Reloading from the database after the insert shows the new mark with its
                    // stored id.
                    ListUserBookMark = db.get_db_List_book_UserBookMark(Activity_Section.AS_Book_Id);
                    AdapterMarks.updateRecords(ListUserBookMark);
                }

            }
        });

        Button BTN_Dialog_Close = dialogM.findViewById(R.id.BTN_Dialog_Close);

        BTN_Dialog_Close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                dialogM.dismiss();
            }
        });

        dialogM.show();
        // This dialog fills the whole screen in both directions.
        dialogM.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

    }

    // offline Book Marks

    class listAdapterMarks extends BaseAdapter {
        ArrayList<List_Item_book_UserBookMark> mlistItmes = new ArrayList<>();

        /**
         * Holds the list it is given and not a copy, until updateRecords replaces it.
         */
        listAdapterMarks(ArrayList<List_Item_book_UserBookMark> alistItmes) {
            mlistItmes = alistItmes;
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


        @SuppressLint({"ViewHolder", "InflateParams"})
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // A new row is inflated on every call and convertView is not reused.
            convertView = View.inflate(getApplicationContext(), R.layout.row_list_mark, null);
            TextView Text_MarkTitle = convertView.findViewById(R.id.Text_MarkTitle);
            TextView Text_pagenum_mark = convertView.findViewById(R.id.Text_pagenum_mark);
            TextView Text_DateTime_mark = convertView.findViewById(R.id.Text_DateTime_mark);
            Button BTN_Delete_mark = convertView.findViewById(R.id.BTN_Delete_mark);


            Text_MarkTitle.setTypeface(MainActivity.typeface);
            Text_MarkTitle.setText(mlistItmes.get(position).getMark_title());

            String MarkNum = "صفحة رقم: " + mlistItmes.get(position).getPage_num();
            Text_pagenum_mark.setText(MarkNum);
            Text_DateTime_mark.setText(mlistItmes.get(position).getDateTime());

            BTN_Delete_mark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Deletes by the mark's stored id and then rebuilds the list from the
                    // database, so positions stay in line with the rows.
                    db.Deletebook_UserBookMark(mlistItmes.get(position).getId());
                    ListUserBookMark = db.get_db_List_book_UserBookMark(Activity_Section.AS_Book_Id);
                    AdapterMarks.updateRecords(ListUserBookMark);
                    Toast.makeText(Activity_ShowPDF.this, "تم حذف العلامة", Toast.LENGTH_SHORT).show();
                }
            });


            Text_MarkTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // The stored page is the zero-based index from getCurrentPage, so parsing it
                    // into PageStart returns to the same page.
                    PageStart = Integer.parseInt(mlistItmes.get(position).getPage_num());

                    isFinishDownload();


                    if (dialogM.isShowing())
                        dialogM.dismiss();


                }
            });

            return convertView;
        }

        /**
         * Replaces the list and tells the ListView to redraw its rows.
         */
        public void updateRecords(ArrayList<List_Item_book_UserBookMark> plistItmes) {
            mlistItmes = plistItmes;
            notifyDataSetChanged();
        }
    }

    // dialog add Offline Notes

    private void DialogList_Note() {

        // show multiple Dialog on the same activity

        dialogNote.setContentView(R.layout.dialog_allnots);

        // Reuses dialogNote with a new content view each time; the notes are read again from the
        // database.
        dialogNote.setTitle("ملاحظات");

        // Notes are filtered by the current book id.
        ListUserBookNote = db.get_db_List_book_UserNote(Activity_Section.AS_Book_Id);

        final ListView listView = dialogNote.findViewById(R.id.list_Note);
        final EditText ETXT_Note = dialogNote.findViewById(R.id.ETXT_Note);


        // Shares AdapterNote across openings; with no notes stored it keeps its current list.
        listView.setAdapter(AdapterNote);
        if (ListUserBookNote.size() > 0 && ListUserBookNote != null)
            AdapterNote.updateRecords(ListUserBookNote);

        // Prefills the field with the last tapped note, or with an empty string before any tap.
        ETXT_Note.setText(Note);

        // copy the tapped note into the edit field

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Copies the row's shown text into the field.
                TextView Text_note = view.findViewById(R.id.Text_note);

                ETXT_Note.setText(Text_note.getText());

                // Toast
                Toast.makeText(Activity_ShowPDF.this, "تم", Toast.LENGTH_SHORT).show();
            }
        });


        Button BTN_Dialog_SaveNote = dialogNote.findViewById(R.id.BTN_Dialog_SaveNote);

        BTN_Dialog_SaveNote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A note is saved only if its trimmed text is not empty; the trimmed text is what
                // is stored.
                if (ETXT_Note.getText().toString().trim().length() > 0) {

                    boolean inserted = false;

                    // Each note gets the current date text and a random 20-character key.
                    inserted = db.Insert_Data_book_UserNote(Activity_Section.AS_Book_Id, DateTime(), ETXT_Note.getText().toString().trim(), getRandomString());

                    if (inserted) {
                        Toast.makeText(Activity_ShowPDF.this, "تم إضافة وحفظ الملاحظة", Toast.LENGTH_SHORT).show();
                        ListUserBookNote = db.get_db_List_book_UserNote(Activity_Section.AS_Book_Id);
                        AdapterNote.updateRecords(ListUserBookNote);

                    }

                } else
                    Toast.makeText(Activity_ShowPDF.this, "نص الملاحظة فارغ", Toast.LENGTH_SHORT).show();


            }
        });

        Button BTN_Dialog_CopyNote = dialogNote.findViewById(R.id.BTN_Dialog_CopyNote);

        BTN_Dialog_CopyNote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                MyClipboardManager Mcc = new MyClipboardManager();

                // Copying needs at least two characters after trimming, while saving accepts one.
                if (ETXT_Note.getText().toString().trim().length() > 1)
                    Mcc.copyToClipboard(Activity_ShowPDF.this, ETXT_Note.getText().toString().trim());
                else
                    Toast.makeText(Activity_ShowPDF.this, "نص الملاحظة فارغ", Toast.LENGTH_SHORT).show();

            }
        });

        Button BTN_Dialog_pasteNote = dialogNote.findViewById(R.id.BTN_Dialog_pasteNote);

        BTN_Dialog_pasteNote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                MyClipboardManager Mcc = new MyClipboardManager();
                // A local variable that hides the Note field; the pasted text goes only into the
                // edit field.
                String Note = Mcc.readFromClipboard(Activity_ShowPDF.this);

                // Clipboard text of one character or fewer after trimming is rejected.
                if (Note.trim().length() > 1)
                    ETXT_Note.setText(Note);
                else
                    Toast.makeText(Activity_ShowPDF.this, "النص فارغ", Toast.LENGTH_SHORT).show();

            }
        });


        Button BTN_Dialog_ShareNote = dialogNote.findViewById(R.id.BTN_Dialog_ShareNote);

        BTN_Dialog_ShareNote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Share

                Sharing_Connection sharing_connection = new Sharing_Connection(Activity_ShowPDF.this);

                // Sharing needs at least two trimmed characters, like copying.
                if (ETXT_Note.getText().toString().trim().length() > 1)
                    sharing_connection.Share_TXT(ETXT_Note.getText().toString().trim());

                else
                    Toast.makeText(Activity_ShowPDF.this, "نص الملاحظة فارغ", Toast.LENGTH_SHORT).show();
            }
        });

        Button BTN_Dialog_Close = dialogNote.findViewById(R.id.BTN_Dialog_Close);

        BTN_Dialog_Close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                dialogNote.dismiss();
            }
        });

        dialogNote.show();
        dialogNote.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

    }

    // offline Book Notes

    class listAdapterNote extends BaseAdapter {
        /**
         * Holds the list passed in until updateRecords replaces it.
         */
        ArrayList<List_item_book_UserNote> mlist_note = new ArrayList<>();


        listAdapterNote(ArrayList<List_item_book_UserNote> alist_note) {
            mlist_note = alist_note;
        }

        @Override
        public int getCount() {
            return mlist_note.size();
        }

        @Override
        public Object getItem(int position) {
            return mlist_note.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        @SuppressLint({"ViewHolder", "InflateParams"})
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // A new row is inflated on every call, as in the bookmark adapter.
            convertView = View.inflate(getApplicationContext(), R.layout.row_list_note, null);
            TextView Text_note = convertView.findViewById(R.id.Text_note);
            TextView Text_DateTime_note = convertView.findViewById(R.id.Text_DateTime_note);
            Button BTN_Delete_note = convertView.findViewById(R.id.BTN_Delete_note);

            Text_note.setTypeface(MainActivity.typeface);
            Text_note.setText(mlist_note.get(position).getNoteTXT());
            Text_DateTime_note.setText(mlist_note.get(position).getDateTime());

            BTN_Delete_note.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Deletes by stored id and reloads, keeping positions in line with the
                    // database.
                    db.Deletebook_UserNote(mlist_note.get(position).getId());
                    ListUserBookNote = db.get_db_List_book_UserNote(Activity_Section.AS_Book_Id);
                    AdapterNote.updateRecords(ListUserBookNote);
                    Toast.makeText(Activity_ShowPDF.this, "تم حذف الملاحظة", Toast.LENGTH_SHORT).show();
                }
            });


            Text_note.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stores the tapped note and reopens the dialog, whose setup puts Note into
                    // the edit field.
                    Note = mlist_note.get(position).getNoteTXT();

                    if (dialogNote.isShowing())
                        dialogNote.dismiss();

                    DialogList_Note();
                }
            });


            return convertView;
        }

        /**
         * Replaces the list and asks the ListView to redraw all rows.
         */
        @SuppressLint("NotifyDataSetChanged")
        public void updateRecords(ArrayList<List_item_book_UserNote> plist_note) {
            mlist_note = plist_note;
            notifyDataSetChanged();
        }
    }

}
