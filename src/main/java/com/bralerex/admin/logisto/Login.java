/*
 * Signs a user in by POSTing the typed email and password, then branches on the account's verified
 * flag in the JSON reply. A verified account gets a session and goes to MainActivity; an
 * unverified one is shown a link that opens an OTP dialog. The dialog confirms a code with the
 * server and, on a match, calls updateVarifiedToYes; its resend button calls genrateOtp, which
 * reopens the dialog on success. All requests share one Volley queue, created in onCreate and
 * stopped in onDestroy, and uEmail, captured at the last login click, identifies the account in
 * every later request.
 */
package com.bralerex.admin.logisto;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Login extends AppCompatActivity {
    EditText etEmailid, etPasswd;
    TextView tvRegister, tvForgotPasswd, tvTitle, tvClick, tvError;
    Button btnLogin;
    /**
     * Captured on each valid login click; the OTP confirm, resend and mark-verified requests reuse
     * uEmail, so they act on the email of the last login attempt.
     */
    String uEmail, upasswd;
    /**
     * Filled from the sign-in reply in showJSON; each parsed row overwrites them, so they end up
     * holding the last row's values.
     */
    String dbemail, dbuserid, dbflag, fname, lname;
    /**
     * The login click shows this before calling insertData, and showJSON or the sign-in error
     * listener dismisses it, so it must be set before insertData runs.
     */
    private ProgressDialog loading;
    SessionManager session;
    /**
     * Passed as the role argument when a session is created after a successful login.
     */
    String userlog = "user";
    String adminlog = "no";
    AppCompatButton buttonOk, btnResendOtp;
    String otp;
    EditText etOtp;
    /**
     * Shared by the three OTP-related replies; each reads the server's fail key into it before
     * branching.
     */
    int fail;
    RequestQueue requestQueue;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        //creating volley request queue
        requestQueue = Volley.newRequestQueue(getApplicationContext());
        session = new SessionManager(this);

        etEmailid = (EditText) findViewById(R.id.etEmailid);
        etPasswd = (EditText) findViewById(R.id.etPassword);
        tvForgotPasswd = (TextView) findViewById(R.id.tvForgotPasswd);
        tvRegister = (TextView) findViewById(R.id.tvRegister);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvClick = (TextView) findViewById(R.id.tvClick);
        tvError = (TextView) findViewById(R.id.tverror);
        btnLogin = (Button) findViewById(R.id.btnLogin);


        //Typeface
        Typeface custom_font = Typeface.createFromAsset(getApplicationContext().getAssets(), "kalimati.ttf");

        // The face loaded from the kalimati.ttf asset is applied to every text view and to the
        // button.
        tvTitle.setTypeface(custom_font);
        etEmailid.setTypeface(custom_font);
        etPasswd.setTypeface(custom_font);
        tvForgotPasswd.setTypeface(custom_font);
        tvRegister.setTypeface(custom_font);
        btnLogin.setTypeface(custom_font);
        tvClick.setTypeface(custom_font);
        tvError.setTypeface(custom_font);

        // Both stay hidden until showJSON finds the account unverified; then they become the way
        // into the OTP dialog.
        tvClick.setVisibility(View.INVISIBLE);
        tvError.setVisibility(View.INVISIBLE);

        //Login Button

        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order: an empty email stops with a toast and a field error, an
                // empty password stops with a field error only, and only then are the values
                // captured and the request sent.
                if (etEmailid.getText().toString().length() == 0) {
                    Toast.makeText(Login.this, "enter email id", Toast.LENGTH_LONG).show();
                    etEmailid.setError("email cannot be Blank");
                } else if (etPasswd.getText().toString().length() == 0) {
                    etPasswd.setError("enter password.!");
                } else {
                    uEmail = etEmailid.getText().toString();
                    upasswd = etPasswd.getText().toString();
                    loading= ProgressDialog.show(Login.this, "Please wait...","Fetching...",false,false);
                    insertData();
                }
            }
        });

        //Registration

        tvRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Login.this, UserRegistration.class);
                startActivity(intent);
            }
        });

        //otp varification button..
        tvClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOtpScreen();
            }
        });

        //forgot passwdbutton

        tvForgotPasswd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentForgotPassword = new Intent(Login.this, ForgotPassword.class);
                startActivity(intentForgotPassword);
                // finish closes this screen once the forgot-password screen is started, unlike the
                // registration link, which leaves it underneath.
                finish();
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        requestQueue.stop();
    }

    public void insertData() {

        // The reply goes to showJSON, which does all the parsing and dismisses the progress
        // dialog; the error listener handles network failures and dismisses it too.
        StringRequest request = new StringRequest(Request.Method.POST, AppConfig.url_user_signin_temp, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                try {
                    showJSON(response);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(Login.this, "can't Add ! check network ", Toast.LENGTH_LONG).show();
                loading.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                // Read when Volley builds the POST body, so the email and password captured at the
                // click are sent as emailid and password.
                Map<String, String> parameters = new HashMap<String, String>();
                parameters.put("emailid", uEmail);
                parameters.put("password", upasswd);
                return parameters;
            }
        };

        requestQueue.add(request);
    }



    private void showJSON(String response) throws JSONException {
        // Collects every email in the reply so the typed email can be checked against all returned
        // rows.
        ArrayList<String> arrayList = new ArrayList<>();

        try {
            JSONObject jsonObject = new JSONObject(response);
            // The reply must be an object holding a json array; if it is not, the catch below
            // leaves arrayList empty and the outcome is the wrong-credentials message.
            final JSONArray jsonArray = jsonObject.getJSONArray("json");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject json_data = jsonArray.getJSONObject(i);
                // The value is discarded, but a row without an integer id throws here and ends
                // parsing at that row.
                json_data.getInt("id");
                dbuserid = json_data.getString("user_id");
                fname = json_data.getString("first_name");
                lname=json_data.getString("last_name");
                dbemail = json_data.getString("email");
                dbflag = json_data.getString("verified");
                arrayList.add(dbemail);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Dismissed before branching, so the dialog closes on every outcome of a reply that
        // reaches this method.
        loading.dismiss();
        // contains is checked first, so dbflag is read only after some row was parsed and is never
        // null here; dbflag comes from the last parsed row, which is not necessarily the row whose
        // email matched.
        if (arrayList.contains(uEmail) && dbflag.equals("no")) {

            Toast.makeText(this, "You are not varified your account ! please varify ur account", Toast.LENGTH_LONG).show();
            tvClick.setVisibility(View.VISIBLE);
            tvError.setVisibility(View.VISIBLE);

        } else if(arrayList.contains(uEmail) && dbflag.equals("yes")) {
            Toast.makeText(this, "user login successfully", Toast.LENGTH_SHORT).show();
            // The session gets the user id, the first and last names joined by a space, and the
            // role "user"; for example, first_name "a" and last_name "b" give "a b".
            session.createLoginSessionAdmin(dbuserid, fname+" "+lname,userlog);
            Intent intentHomePage=new Intent(this,MainActivity.class);
            startActivity(intentHomePage);
            finish();
        }else{
            // Every other case, including no matching email or a verified value other than yes or
            // no, is reported as wrong credentials.
            Toast.makeText(this, "wrong email or password",Toast.LENGTH_SHORT).show();
        }


    }


    /*---------------------------------------------------------------------otp dialog for verifying an unverified user---------------------------------------------------------------------*/
    public void showOtpScreen() {
        // Each call inflates a fresh dialog view and rebinds etOtp, buttonOk and btnResendOtp to
        // it, so those fields always point at the most recently shown dialog.
        LayoutInflater factory = LayoutInflater.from(this);
        final View confirmDialog = factory.inflate(R.layout.dialog_dropdown_cate, null);

        etOtp = (EditText) confirmDialog.findViewById(R.id.etOtp);
        buttonOk = (AppCompatButton) confirmDialog.findViewById(R.id.btnOk);
        btnResendOtp = (AppCompatButton) confirmDialog.findViewById(R.id.buttonResend);

        AlertDialog.Builder alert1 = new AlertDialog.Builder(this);
        alert1.setView(confirmDialog);
        final AlertDialog alertDialog1 = alert1.create();
        alertDialog1.show();

        btnResendOtp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current dialog is closed first; genrateOtp opens a new one only when the
                // server accepts the email.
                alertDialog1.dismiss();
                genrateOtp();
            }
        });

        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (etOtp.getText().toString().length() == 0) {
                    etOtp.setError("Enter OTP");

                } else {
                    otp = etOtp.getText().toString();
                    // This local dialog shadows the loading field, so the OTP flow leaves the
                    // login progress dialog untouched.
                    final ProgressDialog loading = ProgressDialog.show(Login.this, "Authenticating", "Please wait while we check the entered code", false, false);
                    StringRequest stringRequest = new StringRequest(Request.Method.POST, AppConfig.CONFIRM_URL,
                            new Response.Listener<String>() {
                                @Override
                                public void onResponse(String response) {
                                    try {
                                        JSONObject json_data = new JSONObject(response);
                                        fail = json_data.getInt("fail");
                                        // A fail value of 1 means the code matched; any other
                                        // number closes this dialog and opens a fresh one for
                                        // another try.
                                        if (fail == 1) {
                                            Toast.makeText(getBaseContext(), "Matched..", Toast.LENGTH_SHORT).show();
                                            // updateVarifiedToYes shows its own progress dialog
                                            // and only marks the account verified; no session is
                                            // created, so the user still has to press login again.
                                            updateVarifiedToYes();
                                            loading.dismiss();
                                            alertDialog1.dismiss();

                                        } else {
                                            Toast.makeText(Login.this, "Wrong OTP Please Try Again", Toast.LENGTH_LONG).show();
                                            loading.dismiss();
                                            alertDialog1.dismiss();
                                            showOtpScreen();
                                        }

                                    } catch (JSONException e) {
                                        // On an unparseable reply only the progress dialog is
                                        // dismissed, and the OTP dialog stays open for another
                                        // attempt.
                                        e.printStackTrace();
                                        loading.dismiss();
                                    }
                                }
                            },
                            new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    loading.dismiss();
                                    Toast.makeText(Login.this, "check network !", Toast.LENGTH_LONG).show();
                                }
                            }) {
                        @Override
                        protected Map<String, String> getParams() throws AuthFailureError {
                            Map<String, String> params = new HashMap<>();
                            // The typed code and the email from the last login attempt tell the
                            // server what to check.
                            params.put("otp", otp);
                            params.put("emailid", uEmail);
                            return params;
                        }
                    };
                    requestQueue.add(stringRequest);

                }
            }
        });
    }

    /**
     * Asks the server to issue a new code for uEmail; a fail value of 0 means the email is not
     * registered, and any other value reopens the OTP dialog.
     */
    private void genrateOtp() {
        final ProgressDialog loading = ProgressDialog.show(this, "Registering", "Please wait...", false, false);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, AppConfig.url_genrate_otp,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        loading.dismiss();
                        try {
                            JSONObject json_data = new JSONObject(response);
                            fail = json_data.getInt("fail");
                            if (fail == 0) {
                                Toast.makeText(getBaseContext(), "Wrong email id! Please enter registered email id.", Toast.LENGTH_SHORT).show();
                            } else {
                                showOtpScreen();
                            }

                        } catch (JSONException e) {
                            // A bad reply only logs the trace; no dialog is reopened and no
                            // message is shown.
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        loading.dismiss();
                        Toast.makeText(Login.this, "check network !", Toast.LENGTH_LONG).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("emailid", uEmail);
                return params;
            }
        };

        requestQueue.add(stringRequest);


    }

    /**
     * Marks the account for uEmail as verified after a matched code; on fail 1 it only confirms
     * with a toast, and on any other value it reopens the OTP dialog so the user can try again.
     */
    public void updateVarifiedToYes() {
        final ProgressDialog loading = ProgressDialog.show(this, "Authenticating", "Please wait while we check the entered code", false, false);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, AppConfig.url_set_varified,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            JSONObject json_data = new JSONObject(response);
                            fail = json_data.getInt("fail");
                            if (fail == 1) {
                                Toast.makeText(getBaseContext(), "varified..", Toast.LENGTH_SHORT).show();
                                loading.dismiss();

                            } else {
                                Toast.makeText(Login.this, "Fail to varify", Toast.LENGTH_LONG).show();
                                showOtpScreen();
                                loading.dismiss();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            loading.dismiss();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        loading.dismiss();
                        Toast.makeText(Login.this, "check network !", Toast.LENGTH_LONG).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("emailid", uEmail);
                return params;
            }
        };

        requestQueue.add(stringRequest);
    }

}
