/*
 * Lets a user set a new password for the account whose email arrives in the launching intent. The
 * submit button reads both fields and calls comparePassword, and only on a match does
 * saveNewPassword POST the email and new password through the activity's Volley queue. A reply
 * with flag 1 opens Login and closes this screen. Any other reply, an unparseable body or a
 * network error leaves the user here with a toast.
 */
package com.bralerex.admin.logisto;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Create_new_password extends AppCompatActivity {

    Button btnSubmit;
    EditText editTextNewPassword, editTextConfirmpassword;
    /**
     * newPassword and confirmNewPassword are refreshed on every submit click and emailid is read
     * once in onCreate; the request parameters in saveNewPassword are taken from these fields.
     */
    String confirmNewPassword, newPassword, emailid;
    /**
     * Holds the server's flag from the last reply; it decides success and is shown in the failure
     * toast.
     */
    int fail;
    RequestQueue requestQueue;
    private EditText editTextConfirmOtp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_new_password);
        requestQueue = Volley.newRequestQueue(getApplicationContext());
        btnSubmit = (Button) findViewById(R.id.btnSubmitNewPwd);
        editTextNewPassword = (EditText) findViewById(R.id.etNewPassword);
        editTextConfirmpassword = (EditText) findViewById(R.id.etConfirmNewPassword);
        // The email identifies the account on the server, so whichever screen starts this one has
        // to pass it under the key emailid.
        emailid = getIntent().getStringExtra("emailid");

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newPassword = editTextNewPassword.getText().toString();
                confirmNewPassword = editTextConfirmpassword.getText().toString();
                boolean matchresult = comparePassword();
                if (matchresult == true) {
                    saveNewPassword();
                } else {
                    Toast.makeText(Create_new_password.this, "password does not match, enter correct", Toast.LENGTH_SHORT).show();
                    // On a mismatch both fields are cleared, so the user retypes them from
                    // scratch.
                    editTextNewPassword.setText("");
                    editTextConfirmpassword.setText("");
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the queue when the activity is destroyed keeps its dispatcher threads from
        // running on for a screen that no longer exists.
        requestQueue.stop();
    }

    /**
     * True only for a non-empty password equal to its confirmation: "abc"/"abc" gives true,
     * "abc"/"abd" gives false, and ""/"" gives false because of the length check; the comparison
     * is case-sensitive.
     */
    public boolean comparePassword() {
        if (newPassword.length() > 0 && newPassword.equals(confirmNewPassword)) {
            return true;
        } else {
            return false;
        }
    }

    public void saveNewPassword() {
        // The dialog is not cancelable, so both listeners below must dismiss it or the screen
        // stays blocked.
        final ProgressDialog loading = ProgressDialog.show(this, "Registering", "Please wait...", false, false);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, AppConfig.save_new_password_url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        loading.dismiss();
                        try {
                            JSONObject json_data = new JSONObject(response);
                            // getInt throws JSONException when flag is missing or not numeric;
                            // that lands in the catch, which shows the generic failure toast.
                            fail = json_data.getInt("flag");
                            if (fail == 1) {
                                Toast.makeText(getBaseContext(), "password updated successfully", Toast.LENGTH_SHORT).show();
                                Intent intentLoginPage = new Intent(Create_new_password.this, Login.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("Emailid", emailid);
                                startActivity(intentLoginPage);
                                finish();
                            } else {
                                Toast.makeText(Create_new_password.this, "fail to update password :" + fail, Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(Create_new_password.this, "fail to update password", Toast.LENGTH_SHORT).show();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        loading.dismiss();
                        Toast.makeText(Create_new_password.this, "check network !", Toast.LENGTH_LONG).show();
                    }
                }) {
            // Volley calls getParams when it builds the form-encoded POST body, so the field
            // values current at that moment are sent; user is always the fixed string "user".
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                String user = "user";
                params.put("emailid", emailid);
                params.put("newpassword", newPassword);
                params.put("user", user);
                return params;
            }
        };

        requestQueue.add(stringRequest);
    }

}
