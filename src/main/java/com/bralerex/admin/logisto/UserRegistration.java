package com.bralerex.admin.logisto;

import android.app.ProgressDialog;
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

public class UserRegistration extends AppCompatActivity {
    EditText etFname, etLname, etEmail, etContact, etPassword;
    Button btnRegister;
    String fname, lname, emailid, mobileno, password;
    int flag;
    RequestQueue requestQueue;
    private ProgressDialog loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_registration);
        requestQueue = Volley.newRequestQueue(getApplicationContext());

        etFname = (EditText) findViewById(R.id.etFname);
        etLname = (EditText) findViewById(R.id.etLname);
        etEmail = (EditText) findViewById(R.id.etEmail);
        etContact = (EditText) findViewById(R.id.etContact);
        etPassword = (EditText) findViewById(R.id.etPassword);
        btnRegister = (Button) findViewById(R.id.btnRegister);

        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (EditText field : new EditText[]{etFname, etLname, etEmail, etContact, etPassword}) {
                    if (field.getText().toString().length() == 0) {
                        field.setError("cannot be Blank");
                        return;
                    }
                }
                fname = etFname.getText().toString();
                lname = etLname.getText().toString();
                emailid = etEmail.getText().toString();
                mobileno = etContact.getText().toString();
                password = etPassword.getText().toString();
                loading = ProgressDialog.show(UserRegistration.this, "Registering", "Please wait...", false, false);
                registerUser();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        requestQueue.stop();
    }

    public void registerUser() {
        StringRequest request = new StringRequest(Request.Method.POST, AppConfig.url_add_user, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                loading.dismiss();
                try {
                    flag = new JSONObject(response).getInt("flag");
                    if (flag == 1) {
                        Toast.makeText(getBaseContext(), "registered successfully, please login and varify ur account", Toast.LENGTH_LONG).show();
                        finish();
                    } else {
                        Toast.makeText(UserRegistration.this, "email id already registered", Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loading.dismiss();
                Toast.makeText(UserRegistration.this, "check network !", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> parameters = new HashMap<String, String>();
                parameters.put("fname", fname);
                parameters.put("lname", lname);
                parameters.put("emailid", emailid);
                parameters.put("mobileno", mobileno);
                parameters.put("password", password);
                return parameters;
            }
        };
        requestQueue.add(request);
    }
}
