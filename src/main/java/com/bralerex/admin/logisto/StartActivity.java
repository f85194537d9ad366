package com.bralerex.admin.logisto;

import android.app.Activity;
import android.os.Bundle;

public class StartActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // logged out -> Login, logged in -> MainActivity
        new SessionManager(this).checkLogin();
        finish();
    }
}
