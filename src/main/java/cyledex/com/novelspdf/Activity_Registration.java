/*
 * Registers a new account from the profile edit layout, with the button relabelled for sign-up.
 * Registration_User checks the inputs in a fixed order, then POSTs the fields, the device id and
 * an optional base64 avatar to Registration_User.php. A success answer is handed to
 * BTNs_Class.SaveUserData, and an alert follows whose OK closes this screen. onActivityResult
 * receives the avatar picked from the gallery and sets the flag that Registration_User reads when
 * it sends.
 */
package cyledex.com.novelspdf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Patterns;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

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
 * New account: name, email, password and an optional avatar, checked as the account edit screen
 * checks them, on that screen's layout. A registered user is logged in at once.
 */
public class Activity_Registration extends AppCompatActivity {
    /**
     * Its MainActivity argument never starts, so the context passed in never matches it, and
     * SaveUserData called from here refreshes no main screen.
     */
    BTNs_Class BTNsClass;
    private ImageView imageView_avatar;
    private EditText ETXT_User_Name, ETXT_Email, ETXT_PassWord;
    private Button btn_SendEdit;
    private ProgressDialog progressDialog;
    /**
     * Becomes true only when the picker returns an image; until then the avatar parameter is sent
     * as an empty string.
     */
    private boolean Add_AVATAR = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_edit_data_profile);

        imageView_avatar = findViewById(R.id.Img_Avatar);
        ETXT_User_Name = findViewById(R.id.ETXT_UserName);
        ETXT_Email = findViewById(R.id.ETXT_Email);
        ETXT_PassWord = findViewById(R.id.ETXT_Pass);
        btn_SendEdit = findViewById(R.id.btn_SendEdit);
        btn_SendEdit.setText("اشتراك");

        BTNsClass = new BTNs_Class(this, new MainActivity());
        progressDialog = new ProgressDialog(this);

        btn_SendEdit.setOnClickListener(v -> Registration_User());
        // Request code 100 must match the check in onActivityResult, or the picked image is
        // ignored.
        imageView_avatar.setOnClickListener(v ->
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.INTERNAL_CONTENT_URI), 100));
    }

    private void Registration_User() {
        final String UserName = ETXT_User_Name.getText().toString().trim();
        final String UserEmail = ETXT_Email.getText().toString().trim();
        final String Pass = ETXT_PassWord.getText().toString().trim();

        // The checks run in order: connection, email pattern, name length 2 to 50, password of at
        // least 2 characters. The first failure shows a toast and sends nothing; for example, the
        // name "A" with a valid email gets the name message.
        if (!new CheckInternetConnection(getApplicationContext()).isConnectingToInternet()) {
            BTNsClass.ShowToast(getString(R.string.no_internet_connection));
        } else if (!Patterns.EMAIL_ADDRESS.matcher(UserEmail).matches()) {
            BTNsClass.ShowToast(getString(R.string.email_written_correctly));
        } else if (UserName.length() < 2 || UserName.length() > 50) {
            BTNsClass.ShowToast(getString(R.string.name_more_than_two_characters));
        } else if (Pass.length() < 2) {
            BTNsClass.ShowToast(getString(R.string.error_invalid_password));
        } else {
            progressDialog.setMessage(getString(R.string.Wait_send_data));
            progressDialog.setCancelable(false);
            progressDialog.show();
            // The button stays disabled while the request is pending so a second tap cannot send
            // the registration twice. Only the failure paths re-enable it, because on success the
            // alert closes the screen.
            btn_SendEdit.setEnabled(false);

            String ImagCode_Avatar = "";
            if (Add_AVATAR) {
                // The avatar is read back from the image view's drawable, so this runs only after
                // a pick has replaced the layout's image.
                Bitmap bitmap_img = ((BitmapDrawable) imageView_avatar.getDrawable()).getBitmap();
                ImagCode_Avatar = new Base64_Img_Compress_Reg(this).Img_Compress(bitmap_img, 70);
            }
            // The lambda and the anonymous getParams can capture only an effectively final local,
            // and ImagCode_Avatar is reassigned above.
            final String Avatar = ImagCode_Avatar;

            final RequestQueue queue = Volley.newRequestQueue(this);
            StringRequest request = new StringRequest(Request.Method.POST, MainActivity.mSite_link + "Registration_User.php", response -> {
                try {
                    // The server answers with a JSON array whose first object carries "success"
                    // and, on success, the account fields that SaveUserData reads.
                    JSONObject obj = new JSONArray(response).getJSONObject(0);
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                    String success = obj.getString("success");
                    // The match is a substring test, so any success text that contains Reg_OK
                    // counts as registered.
                    if (success.contains("Reg_OK")) {
                        BTNsClass.SaveUserData(obj, Pass);
                        BTNsClass.ShowAlertRegistration("تم الاشتراك بنجاح، مرحباً " + UserName);
                    } else {
                        btn_SendEdit.setEnabled(true);
                        // A User_Exist answer gets the name-taken message; any other answer gets
                        // the generic retry message.
                        BTNsClass.ShowAlert(getString(success.contains("User_Exist") ? R.string.name_already_exists : R.string.Try_again));
                    }
                    queue.stop();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }, error -> {
                progressDialog.dismiss();
                btn_SendEdit.setEnabled(true);
                BTNsClass.ShowAlert(getString(R.string.Try_again));
                queue.stop();
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    params.put("User_name", UserName);
                    params.put("PassWord", Pass);
                    params.put("Email", UserEmail);
                    params.put("ImagCode_Avatar", Avatar);
                    // Prefixing "" turns a null ANDROID_ID into the text "null" rather than
                    // putting a null value in the map.
                    params.put("DeviceID", "" + Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
                    return params;
                }
            };
            // No retries are made, so a slow answer never sends the registration a second time.
            request.setRetryPolicy(new DefaultRetryPolicy(0, 0, 1f));
            queue.add(request);
            request.setShouldCache(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a completed pick for request 100 changes the avatar; a cancelled pick keeps the
        // previous image and the flag as they were.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            imageView_avatar.setImageURI(data.getData());
            Add_AVATAR = true;
        }
    }
}
