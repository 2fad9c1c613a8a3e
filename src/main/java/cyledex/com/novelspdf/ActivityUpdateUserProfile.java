/*
 * Lets the signed-in user edit name, email, password and avatar, then posts them to the server and
 * stores what it accepts. onCreate fills the form from MainActivity's static profile fields and
 * wires two listeners: the avatar image opens the gallery picker, and the send button runs
 * Update_User. Update_User validates the input, shows a blocking dialog, and queues one Volley
 * POST whose parameters come from fields set just before queuing. The reply handler or SendFailed
 * then closes the dialog and, on success, writes the new values back to MainActivity's statics and
 * its SharedPreferences.
 */
package cyledex.com.novelspdf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityUpdateUserProfile extends AppCompatActivity {

    Button btn_SendEdit;
    BTNs_Class BTNsClass ;
    private ImageView imageView_avatar;
    private EditText ETXT_User_Name, ETXT_Email, ETXT_PassWord;
    private ProgressDialog progressDialog;
    /**
     * Base64-style image text sent as ImagCode_Avatar; stays empty until an avatar is picked and a
     * send is attempted, and keeps its last value afterwards.
     */
    String ImagCode_Avatar = "" ;
    private String UserName = "";
    private String UserEmail = "";
    private String Pass = "";
    private String DeviceID = "";
    /**
     * Sent to the server as "YES" or "NO" and checked again in the reply to decide whether the
     * returned avatar name replaces the local one.
     */
    private String isEditAV = "NO";

    /**
     * Set only by onActivityResult after a successful pick, so the avatar is re-encoded only when
     * the user chose a new image.
     */
    private Boolean Add_AVATAR = false;

    public final Pattern EMAIL_ADDRESS_PATTERN = Pattern
            .compile("[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}"
                    + "\\@" + "[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}"
                    + "(" + "\\." + "[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25}" + ")+");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_edit_data_profile);

        imageView_avatar = findViewById(R.id.Img_Avatar);

        ETXT_User_Name = findViewById(R.id.ETXT_UserName);
        ETXT_Email = findViewById(R.id.ETXT_Email);
        ETXT_PassWord = findViewById(R.id.ETXT_Pass);

        btn_SendEdit = findViewById(R.id.btn_SendEdit);

        MainActivity main_activity = new MainActivity();
        BTNsClass = new BTNs_Class(this, main_activity);

        progressDialog = new ProgressDialog(this);

        // The form starts from the values MainActivity currently holds, so an unchanged field is
        // resent as-is.
        ETXT_User_Name.setText(MainActivity.Local_UserName);
        ETXT_Email.setText(MainActivity.Local_Email);
        ETXT_PassWord.setText(MainActivity.Local_PassWord);

            try{
                String SITE_link = ("http://avatars-host.example/app/Images/Users/" +  MainActivity.Local_UserAvatar);
                // The same icon serves as placeholder while loading and as the error image, and
                // any exception while starting the load is ignored so the form still opens.
                Picasso.get()
                        .load(SITE_link)
                        .error(R.drawable.ic_person_36)
                        .placeholder(R.drawable.ic_person_36)
                        .into(imageView_avatar);
            } catch (final Exception ignored) { }


        btn_SendEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Connectivity is checked here with the activity context and again inside
                // Update_User with the application context.
                Boolean isInternetPresent = new CheckInternetConnection(ActivityUpdateUserProfile.this).isConnectingToInternet();
                if (!isInternetPresent) {
                    String text = getResources().getString(R.string.no_internet_connection);
                    Toast.makeText(ActivityUpdateUserProfile.this, text, Toast.LENGTH_SHORT).show();
                } else {
                    Update_User();
                }
            }
        });

        imageView_avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Add_Avatar();
            }
        });


    }


    /**
     * Returns early, without a dialog, on no connection or bad input; only a fully valid form
     * reaches the network request.
     */
    public void Update_User() {

        Boolean isInternetPresent = new CheckInternetConnection(getApplicationContext()).isConnectingToInternet();
        if (!isInternetPresent) {
            BTNsClass.ShowToast(getResources().getString(R.string.no_internet_connection));
            return;
        }
        UserName = ETXT_User_Name.getText().toString().trim();
        UserEmail = ETXT_Email.getText().toString().trim();
        Pass = ETXT_PassWord.getText().toString().trim();

        // An empty email is rejected before the pattern is applied.
        if (TextUtils.isEmpty(UserEmail) || !checkEmail(UserEmail)) {
            BTNsClass.ShowToast(getResources().getString(R.string.email_written_correctly));
            return;
        }

        // Length counts the trimmed name, so "  a " has length 1 and is rejected.
        if (UserName.length() < 2 || UserName.length() > 50) {
            BTNsClass.ShowToast(getResources().getString(R.string.name_more_than_two_characters));
            return;
        }

        // A password shorter than two characters only shows a toast; the request is built solely
        // in the else branch.
        if (Pass.length() < 2) {
            BTNsClass.ShowToast(getResources().getString(R.string.error_invalid_password));

        } else {

            progressDialog.setMessage(getResources().getString(R.string.Wait_send_data));
            progressDialog.setCancelable(false);
            progressDialog.show();
            // Disabled so a second tap cannot queue another request while this one is pending.
            btn_SendEdit.setEnabled(false);

           if (Add_AVATAR) {
                // Assumes the image view holds a BitmapDrawable, which is the case after
                // setImageURI with a picked image.
                Bitmap bitmap_img = ((BitmapDrawable) imageView_avatar.getDrawable()).getBitmap();
                ImagCode_Avatar = new Base64_Img_Compress_Reg(ActivityUpdateUserProfile.this).Img_Compress(bitmap_img, 70);
                isEditAV = "YES";
            }
           else isEditAV = "NO";

                    // Read per send so the device identifier travels with every update.
                    DeviceID = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

                    RequestQueue queue = Volley.newRequestQueue(ActivityUpdateUserProfile.this);
                    StringRequest postReq = new StringRequest(Request.Method.POST, MainActivity.mSite_link + "UpdateUserProfile.php",

                            new Response.Listener<String>() {
                                @Override
                                public void onResponse(String response) {
                                    try {
                                        // The reply must be a JSON array whose first element
                                        // carries "success" and "Avatar_img"; a missing key or
                                        // non-array reply throws JSONException and ends in
                                        // SendFailed.
                                        JSONObject Obj = new JSONArray(response).getJSONObject(0);

                                        if (progressDialog.isShowing())
                                            progressDialog.dismiss();

                                        String success = (Obj.getString("success"));
                                        String Avatar_img = (Obj.getString("Avatar_img"));

                                        // Markers are tested with contains in this order, so a
                                        // reply containing "UPDATE_OK" is treated as success even
                                        // if it also contains "Error".
                                        if (success.contains("UPDATE_OK")) {

                                            MainActivity.Local_UserName = UserName;
                                            MainActivity.Local_PassWord = Pass;
                                            MainActivity.Local_Email = UserEmail;
                                            // Without a new avatar the old avatar name stays, so
                                            // the value saved below is unchanged.
                                            if (isEditAV.equals("YES"))
                                                MainActivity.Local_UserAvatar = Avatar_img;

                                            // Persisting keeps the edit across restarts; apply
                                            // writes asynchronously.
                                            SharedPreferences.Editor editor = MainActivity.shared_get.edit();
                                            editor.putString("Local_UserName", UserName);
                                            editor.putString("Local_PassWord", Pass);
                                            editor.putString("Local_Email", UserEmail);
                                            editor.putString("Local_UserAvatar", MainActivity.Local_UserAvatar);
                                            editor.apply();

                                            // After success the form is locked; the user cannot
                                            // edit again from this screen instance.
                                            ETXT_User_Name.setEnabled(false);
                                            ETXT_PassWord.setEnabled(false);
                                            ETXT_Email.setEnabled(false);
                                            btn_SendEdit.setEnabled(false);

                                            BTNsClass.ShowAlertRegistration("تم تحديث البيانات بنجاح");

                                        }
                                        else if (success.contains("User_Exist")) {

                                            btn_SendEdit.setEnabled(true);
                                            BTNsClass.ShowAlert(getResources().getString(R.string.name_already_exists));

                                        }
                                        else if (success.contains("Error")) {
                                            btn_SendEdit.setEnabled(true);
                                            BTNsClass.ShowAlert(getResources().getString(R.string.Try_again));

                                        }
                                        else if (success.contains("Block")) {
                                            // A blocked account has its stored data cleared and
                                            // this screen closes.
                                            BTNsClass.RemoveUserData();
                                            finish();
                                        }

                                        // Each send creates its own queue, so stopping it here
                                        // ends only this request's queue.
                                        queue.stop();

                                    } catch (JSONException e2) {
                                        e2.printStackTrace();
                                        SendFailed(queue);
                                    }
                                }
                            }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            SendFailed(queue);
                        }
                    }) {

                        @Override
                        protected Map<String, String> getParams() {
                            Map<String, String> params = new HashMap<>();
                            params.put("User_key", MainActivity.Local_UserKey);
                            params.put("User_name", UserName);
                            params.put("PassWord", Pass);
                            params.put("Email", UserEmail);
                            params.put("ImagCode_Avatar", ImagCode_Avatar);
                            params.put("DeviceID", DeviceID);
                            // The current avatar name is always sent, letting the server keep it
                            // when isEditAV is "NO".
                            params.put("Avatar_img", MainActivity.Local_UserAvatar);
                            params.put("isEditAV", isEditAV);

                            return params;
                        }
                    };

                    // Zero retries means a failed send is reported once through the error listener
                    // instead of being resent.
                    postReq.setRetryPolicy(new DefaultRetryPolicy(0, 0, 1.0f));
                    queue.add(postReq);
                    postReq.setShouldCache(false);

        }
    }

    /**
     * Ends a send that failed or whose reply did not parse: the wait is over and the user may try
     * again.
     */
    private void SendFailed(RequestQueue queue) {
        // Shared by network errors and unparsable replies so both restore the same retry state.
        progressDialog.dismiss();
        btn_SendEdit.setEnabled(true);
        BTNsClass.ShowAlert(getResources().getString(R.string.Try_again));
        queue.stop();
    }

    private boolean checkEmail(String email) {
        return EMAIL_ADDRESS_PATTERN.matcher(email).matches();
    }

    public void Add_Avatar() {
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Request code 100 must match the case in onActivityResult or the picked image is ignored.
        startActivityForResult(photoPickerIntent, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch(requestCode) {
            case 100:
                // A cancelled pick leaves the image and Add_AVATAR unchanged, so a later send
                // keeps the old avatar.
                if(resultCode == Activity.RESULT_OK){
                    Uri selectedImage = data.getData();
                    imageView_avatar.setImageURI(selectedImage);
                    Add_AVATAR = true;
                }
                break;
        }
    }

}
