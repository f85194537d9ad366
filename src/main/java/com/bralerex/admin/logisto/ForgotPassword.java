package com.bralerex.admin.logisto;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.view.LayoutInflater;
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

public class ForgotPassword extends AppCompatActivity {
    EditText etEmailid, etOtp;
    Button btnSendOtp;
    AppCompatButton buttonOk, btnResendOtp;
    String emailid, otp;
    int fail;
    RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        requestQueue = Volley.newRequestQueue(getApplicationContext());

        etEmailid = (EditText) findViewById(R.id.etEmailid);
        btnSendOtp = (Button) findViewById(R.id.btnSendOtp);

        btnSendOtp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (etEmailid.getText().toString().length() == 0) {
                    etEmailid.setError("email cannot be Blank");
                } else {
                    emailid = etEmailid.getText().toString();
                    genrateOtp();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        requestQueue.stop();
    }

    private void genrateOtp() {
        final ProgressDialog loading = ProgressDialog.show(this, "Sending OTP", "Please wait...", false, false);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, AppConfig.url_forgot_password,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        loading.dismiss();
                        try {
                            fail = new JSONObject(response).getInt("fail");
                            if (fail == 0) {
                                Toast.makeText(getBaseContext(), "Wrong email id! Please enter registered email id.", Toast.LENGTH_SHORT).show();
                            } else {
                                showOtpScreen();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        loading.dismiss();
                        Toast.makeText(ForgotPassword.this, "check network !", Toast.LENGTH_LONG).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("emailid", emailid);
                return params;
            }
        };
        requestQueue.add(stringRequest);
    }

    public void showOtpScreen() {
        final View confirmDialog = LayoutInflater.from(this).inflate(R.layout.dialog_dropdown_cate, null);
        etOtp = (EditText) confirmDialog.findViewById(R.id.etOtp);
        buttonOk = (AppCompatButton) confirmDialog.findViewById(R.id.btnOk);
        btnResendOtp = (AppCompatButton) confirmDialog.findViewById(R.id.buttonResend);

        final AlertDialog alertDialog = new AlertDialog.Builder(this).setView(confirmDialog).create();
        alertDialog.show();

        btnResendOtp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                genrateOtp();
            }
        });

        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (etOtp.getText().toString().length() == 0) {
                    etOtp.setError("Enter OTP");
                    return;
                }
                otp = etOtp.getText().toString();
                alertDialog.dismiss();
                final ProgressDialog loading = ProgressDialog.show(ForgotPassword.this, "Authenticating", "Please wait while we check the entered code", false, false);
                StringRequest stringRequest = new StringRequest(Request.Method.POST, AppConfig.CONFIRM_URL,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                loading.dismiss();
                                try {
                                    fail = new JSONObject(response).getInt("fail");
                                    if (fail == 1) {
                                        Intent intentNewPassword = new Intent(ForgotPassword.this, Create_new_password.class);
                                        intentNewPassword.putExtra("emailid", emailid);
                                        startActivity(intentNewPassword);
                                        finish();
                                    } else {
                                        Toast.makeText(ForgotPassword.this, "Wrong OTP Please Try Again", Toast.LENGTH_LONG).show();
                                        showOtpScreen();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                loading.dismiss();
                                Toast.makeText(ForgotPassword.this, "check network !", Toast.LENGTH_LONG).show();
                            }
                        }) {
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        Map<String, String> params = new HashMap<>();
                        params.put("otp", otp);
                        params.put("emailid", emailid);
                        return params;
                    }
                };
                requestQueue.add(stringRequest);
            }
        });
    }
}
