/*
 * Shows the logged-in user's name, email and contact, and lets the user edit and save them.
 * onCreate takes the user id from SessionManager, requests the profile, and locks the fields; the
 * reply fills them through showJSON and setUserData. tvEdit toggles editing using val. tvSave
 * copies the edited text into the String fields with getdata, then updateUserData posts them.
 * showJSONDataResponse reads "flag" to choose between success and failure, dismisses the progress
 * dialog and locks the fields again on success. The fields fname, lname, mobileno and emailid
 * carry values from the load to the save.
 */
package com.bralerex.admin.logisto;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserProfile extends AppCompatActivity {

    TextView tvEdit, tvSave;
    EditText etFName, etLName, etEmail, etContact,etCompany,etAddr;
    RequestQueue requestQueue;
    SessionManager session;
    String uname, uid, fname, lname, emailid, mobileno, pass, companyname, address, city;
    /**
     * val is 1 while fields are locked (set by disableAll) and 0 while editable. flag holds the
     * last update result, where 1 means success.
     */
    int val, flag;
    String userid;
    ImageView imageView;
    private ProgressDialog loading;
    String img,usernm;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profile);

        tvEdit = (TextView) findViewById(R.id.tvEdit);
        tvSave = (TextView) findViewById(R.id.tvSave);
        etFName = (EditText) findViewById(R.id.etFname);
        etLName = (EditText) findViewById(R.id.etLname);
        etEmail = (EditText) findViewById(R.id.etEmail);
        etContact = (EditText) findViewById(R.id.etContact);
        requestQueue = Volley.newRequestQueue(getApplicationContext());
        session = new SessionManager(this);
        HashMap<String, String> user = session.getUserDetails();
        // name
        uname = user.get(SessionManager.KEY_EMAIL);
        userid = user.get(SessionManager.KEY_id);

        getUserProfileData();
        // Runs before the profile reply arrives. It only changes enabled state, so filling the
        // text later does not undo it.
        disableAll();


        tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: val starts at 1, so the first tap enables editing and sets val to 0.
                // The next tap takes the else branch, and disableAll sets val back to 1.
                if (val == 1) {
                    enableAll();
                    val = 0;
                } else if (val == 0) {
                    disableAll();

                }
            }
        });

        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Must run before updateUserData because getParams reads these fields at send
                // time.
                getdata();

                updateUserData();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        requestQueue.stop();
    }

    private void getUserProfileData() {


        // Parse failures arrive here as SQLException, so a bad reply shows "not found" instead of
        // crashing.
        StringRequest request = new StringRequest(Request.Method.POST, AppConfig.url_get_user_profile, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    showJSON(response);
                } catch (SQLException e) {
                    e.printStackTrace();
                    Toast.makeText(UserProfile.this, "not found", Toast.LENGTH_SHORT).show();

                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(UserProfile.this, "can't Add ! check network ", Toast.LENGTH_LONG).show();

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> parameters = new HashMap<String, String>();
                parameters.put("userid", userid);
                return parameters;
            }
        };
        // With one default retry and backoff 1, the first attempt waits 30000 ms and the retry
        // waits 60000 ms.
        int socketTimeout = 30000; // 30 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        request.setRetryPolicy(policy);
        requestQueue.add(request);


    }

    /**
     * Each array entry overwrites the same fields, so with several entries the last one wins. With
     * an empty array the fields keep their previous values, null on first load, and setText(null)
     * shows empty text.
     */
    private void showJSON(String response) throws SQLException {

        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONArray result = jsonObject.getJSONArray("json");
            for (int i = 0; i < result.length(); i++) {
                JSONObject json_Data = result.getJSONObject(i);
                uid = json_Data.getString("user_id");
                fname = json_Data.getString("first_name");
                lname = json_Data.getString("last_name");
                mobileno = json_Data.getString("contact");
                emailid = json_Data.getString("email");

            }
            setUserData();
        } catch (JSONException e) {
            // Wrapped so the caller's single catch handles both missing keys and malformed JSON.
            throw new SQLException(e);
        }
    }

    public void setUserData() {
        etFName.setText(fname);
        etLName.setText(lname);
        etEmail.setText(emailid);
        etContact.setText(mobileno);
    }
    /**
     * etEmail is left disabled, so the email cannot be edited and emailid keeps the loaded value.
     */
    public void enableAll() {
        etFName.setEnabled(true);
        etLName.setEnabled(true);
        etContact.setEnabled(true);
    }

    /**
     * Also resets val to 1, which keeps the tvEdit toggle in step after a successful save.
     */
    public void disableAll() {
        val = 1;
        etFName.setEnabled(false);
        etLName.setEnabled(false);
        etEmail.setEnabled(false);
        etContact.setEnabled(false);
    }

    public void getdata()
    {
        // Email is not read back; the update sends the emailid loaded from the server.
        fname = etFName.getText().toString();
        lname = etLName.getText().toString();
        mobileno = etContact.getText().toString();

    }


    public void updateUserData() {

        // The dialog cannot be cancelled, so it must be dismissed on both paths: in the error
        // listener and in showJSONDataResponse.
        loading = ProgressDialog.show(this,"Please wait...", "Updating...",false,false);

        StringRequest request = new StringRequest(Request.Method.POST, AppConfig.url_update_user_profile, new Response.Listener<String>()
        {
            @Override
            public void onResponse(String response)
            {
                try {
                    showJSONDataResponse(response);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(UserProfile.this, "can't Add ! check network ", Toast.LENGTH_LONG).show();
                loading.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> parameters = new HashMap<String, String>();
                parameters.put("userid", userid);
                parameters.put("fname", fname);
                parameters.put("lname", lname);
                parameters.put("mobileno", mobileno);
                // emailid is null if the profile load never succeeded.
                parameters.put("uemail", emailid);

                return parameters;
            }
        };
        int socketTimeout = 30000; // 30 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        request.setRetryPolicy(policy);
        requestQueue.add(request);
    }
    private void showJSONDataResponse(String response) throws JSONException {
        try {


            JSONObject jsonObject = new JSONObject(response);
            // org.json's getInt also accepts numeric strings, so both 1 and "1" count as success.
            // A missing key or bad JSON falls to the catch and sets flag to 0.
            flag = jsonObject.getInt("flag");


        } catch (JSONException e) {
            e.printStackTrace();
            flag = 0;
        }
        // Dismissed before either Toast, whatever the result.
        loading.dismiss();
        if (flag==1)
        {
            Toast.makeText(UserProfile.this, "updated successfully", Toast.LENGTH_SHORT).show();
            // On success the fields lock again and val returns to 1; on failure they stay editable
            // for another try.
            disableAll();
        }else {
            Toast.makeText(UserProfile.this, "fail to update", Toast.LENGTH_SHORT).show();
        }

    }
}
