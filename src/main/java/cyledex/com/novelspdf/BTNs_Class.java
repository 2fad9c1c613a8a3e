/*
 * Shared dialogs, toasts and account storage for the app's screens. The login dialog checks its
 * fields, then LogIn POSTs them to LogIn_User.php. A success answer is passed to SaveUserData,
 * which copies the account into static MainActivity fields and the shared_get preferences.
 * RemoveUserData clears those same account entries. Both finish with NotifyLiveMainActivity, so a
 * live main screen redraws its list.
 */
package cyledex.com.novelspdf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.Html;
import android.util.Patterns;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Dialogs, alerts and the login data shared by every screen. Many callers hand it a
 * `new MainActivity()` that never started, so dialogs and toasts use the Context, and the
 * MainActivity is called back only when it is the live one (it is then also the Context).
 */
public class BTNs_Class {
    private Context context;
    /**
     * Compared by identity with context in NotifyLiveMainActivity; no other method uses it.
     */
    private MainActivity _Activity;

    public BTNs_Class(Context context, MainActivity activity) {
        this.context = context;
        this._Activity = activity;
    }

    public void ShowToast(String Text) {
        Toast.makeText(context, Text, Toast.LENGTH_LONG).show();
    }

    public void ShowAlert(String Text) {
        // A null listener means OK only dismisses the alert.
        new AlertDialog.Builder(context).setMessage(Text).setPositiveButton("موافق", null).show();
    }

    /**
     * The alert that follows a successful account change: OK also closes the screen that asked.
     */
    public void ShowAlertRegistration(String Text) {
        // The cast needs the context to be an Activity. The alert cannot be cancelled, so back
        // cannot skip the finish.
        new AlertDialog.Builder(context).setMessage(Text).setCancelable(false)
                .setPositiveButton("موافق", (dialog, which) -> ((Activity) context).finish()).show();
    }

    public void ShowDialog_HelpHTML() {
        new AlertDialog.Builder(context).setTitle("مساعدة")
                .setMessage(Html.fromHtml(context.getString(R.string.help_html), Html.FROM_HTML_MODE_LEGACY))
                .setPositiveButton("موافق", null).show();
    }

    public void ShowDialog_LogIn() {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_login);
        final EditText ETXT_Email = dialog.findViewById(R.id.ETXT_Email);
        final EditText ETXT_Pass = dialog.findViewById(R.id.ETXT_Pass);

        dialog.findViewById(R.id.BTN_LogIn).setOnClickListener(v -> {
            String Email = ETXT_Email.getText().toString().trim();
            String Pass = ETXT_Pass.getText().toString().trim();
            // The checks run in order: email pattern, password of at least 2 characters, then
            // connection. The first failure shows a toast and leaves the dialog open.
            if (!Patterns.EMAIL_ADDRESS.matcher(Email).matches())
                ShowToast(context.getString(R.string.email_written_correctly));
            else if (Pass.length() < 2)
                ShowToast(context.getString(R.string.error_invalid_password));
            else if (!new CheckInternetConnection(context).isConnectingToInternet())
                ShowToast(context.getString(R.string.no_internet_connection));
            else
                LogIn(dialog, Email, Pass);
        });
        dialog.findViewById(R.id.BTN_Dialog_Close).setOnClickListener(v -> dialog.dismiss());

        dialog.show();
        // The size is set after show, so the dialog takes the full screen width and wraps its
        // height.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    private void LogIn(final Dialog dialog, final String Email, final String Pass) {
        final RequestQueue queue = Volley.newRequestQueue(context);
        StringRequest request = new StringRequest(Request.Method.POST, MainActivity.mSite_link + "LogIn_User.php", response -> {
            try {
                JSONObject obj = new JSONArray(response).getJSONObject(0);
                String success = obj.getString("success");
                // The dialog closes only on LogIn_OK; a blocked or wrong answer shows an alert and
                // keeps it open for another try.
                if (success.contains("LogIn_OK")) {
                    SaveUserData(obj, Pass);
                    dialog.dismiss();
                    ShowToast("مرحباً " + MainActivity.Local_UserName);
                } else if (success.contains("Block")) {
                    ShowAlert(context.getString(R.string.account_blocked));
                } else {
                    ShowAlert(context.getString(R.string.wrong_login));
                }
                queue.stop();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }, error -> {
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("Email", Email);
                params.put("PassWord", Pass);
                // Prefixing "" turns a null ANDROID_ID into the text "null" rather than a null map
                // value.
                params.put("DeviceID", "" + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
                return params;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(0, 0, 1f));
        queue.add(request);
        request.setShouldCache(false);
    }

    /**
     * Stores an account the server answered with, under the keys MainActivity.GetUserData reads.
     * Only what the server keeps for the user is taken; a balance or reading time kept on this
     * device is not lowered by it.
     */
    public void SaveUserData(JSONObject user, String Pass) throws JSONException {
        // A missing key throws JSONException to the caller before the preferences are written,
        // though fields already assigned above keep their new values.
        MainActivity.Local_UserKey = user.getString("User_key");
        MainActivity.Local_UserName = user.getString("User_name");
        MainActivity.Local_Email = user.getString("Email");
        // The password stored is the one the user typed, not a value from the server answer.
        MainActivity.Local_PassWord = Pass;
        MainActivity.Local_UserAvatar = user.getString("Avatar_img");
        MainActivity.Local_Reg_DateTime = user.getString("Reg_DateTime");
        // An empty PayBookType from the server keeps the type already held on the device.
        if (!user.getString("PayBookType").isEmpty())
            MainActivity.Local_PayBookType = user.getString("PayBookType");
        // The larger value wins: a local balance of 13 and a server balance of 10 keep 13, while a
        // local 5 against a server 10 becomes 10.
        MainActivity.Local_PayBooksBalance = Math.max(MainActivity.Local_PayBooksBalance, user.getInt("PayBooksBalance"));
        MainActivity.Local_TotalTimeReadingMinute = Math.max(MainActivity.Local_TotalTimeReadingMinute, user.getInt("TotalTimeReadingMinute"));

        SharedPreferences.Editor editor = MainActivity.shared_get.edit();
        editor.putString("Local_UserKey", MainActivity.Local_UserKey);
        editor.putString("Local_UserName", MainActivity.Local_UserName);
        editor.putString("Local_Email", MainActivity.Local_Email);
        editor.putString("Local_PassWord", MainActivity.Local_PassWord);
        editor.putString("Local_UserAvatar", MainActivity.Local_UserAvatar);
        editor.putString("Reg_DateTime", MainActivity.Local_Reg_DateTime);
        editor.putString("PayBookType", MainActivity.Local_PayBookType);
        editor.putInt("PayBooksBalance", MainActivity.Local_PayBooksBalance);
        editor.putInt("TotalTimeReadingMinute", MainActivity.Local_TotalTimeReadingMinute);
        editor.apply();

        NotifyLiveMainActivity();
    }

    /**
     * Logs out: the account data leave the preferences and the MainActivity fields.
     */
    public void RemoveUserData() {
        MainActivity.Local_UserKey = "";
        MainActivity.Local_UserName = "";
        MainActivity.Local_Email = "";
        MainActivity.Local_PassWord = "";
        MainActivity.Local_UserAvatar = "";
        MainActivity.Local_Reg_DateTime = "";

        // Only the account keys are removed; PayBookType, PayBooksBalance and
        // TotalTimeReadingMinute stay in both the preferences and the fields.
        MainActivity.shared_get.edit().remove("Local_UserKey").remove("Local_UserName").remove("Local_Email")
                .remove("Local_PassWord").remove("Local_UserAvatar").remove("Reg_DateTime").apply();

        NotifyLiveMainActivity();
    }

    public void SignOut() {
        RemoveUserData();
        ShowToast("تم تسجيل الخروج");
    }

    private void NotifyLiveMainActivity() {
        // This is true only when the live MainActivity built this object with itself as both
        // arguments, so a never-started MainActivity is never called.
        if (context == _Activity)
            _Activity.Notify_Main_RecyclerViewAdapter();
    }
}
