/*
 * Keeps login state in one private SharedPreferences file: a logged-in flag, user id, email and an
 * admin-status string. The create and save methods write through one shared editor and commit
 * before returning. getUserDetails reads the values back, with null for any key never stored;
 * other screens use it to get the user id. checkLogin and logoutUser start the Login or
 * MainActivity screen as a new task from the held context.
 */
package com.bralerex.admin.logisto;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.HashMap;

public class SessionManager {
    SharedPreferences pref;
    /**
     * One Editor is reused by every writer; each method ends with commit, which writes
     * synchronously, so values are on disk when it returns.
     */
    SharedPreferences.Editor editor;
    Context _context;
    int PRIVATE_MODE = Context.MODE_PRIVATE;
    public static final String KEY_EMAIL="email";
    public static final String KEY_id="id";
    /**
     * Used as the preference key for the status string that checkLogin compares against "admin"
     * and "user".
     */
    public static final String IS_ADMIN_LOGIN="IsAdminLoggedIn";
    private static final String PREF_NAME = "AndroidHivePref";
    private static final String IS_LOGIN = "IsLoggedIn";
    /**
     * Filled only by checkLogin.
     */
    public String status;

    // Constructor
    public SessionManager(Context context) {
        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }

    /**
     * Does not write IS_ADMIN_LOGIN, so any status stored earlier stays until logout clears the
     * file.
     */
    public void createLoginSession(String id, String email) {

        // Storing login value as TRUE
        editor.putBoolean(IS_LOGIN, true);
        editor.putString(KEY_id, id);
        // Storing email in pref
        editor.putString(KEY_EMAIL, email);
        // commit changes
        editor.commit();
    }


    /**
     * Same as createLoginSession but also stores statu under IS_ADMIN_LOGIN.
     */
    public void createLoginSessionAdmin(String id, String email,String statu) {

        // Storing login value as TRUE
        editor.putBoolean(IS_LOGIN, true);
        editor.putString(KEY_id, id);
        // Storing email in pref
        editor.putString(KEY_EMAIL, email);
        editor.putString(IS_ADMIN_LOGIN, statu);
        // commit changes
        editor.commit();
    }



    /**
     * Updates id and email without touching IS_LOGIN, so isLoggedIn is unchanged.
     */
    public void saveId(String id, String username) {
        editor.putString(KEY_id, id);
        editor.putString(KEY_EMAIL, username);
        // commit changes
        editor.commit();


    }

    /**
     * Check login method will check user login status
     * If false it will redirect user to login page
     * Else it will open the main screen
     */
    public void checkLogin() {
        // Check login status
        if (!this.isLoggedIn()) {
            // user is not logged in redirect him to Login Activity
            Intent i = new Intent(_context, Login.class);
            // Closing all the Activities
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // setFlags replaces the whole flag set, so after this line only FLAG_ACTIVITY_NEW_TASK
            // is set. NEW_TASK is required when _context is not an Activity.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Staring Login Activity
            _context.startActivity(i);
        } else {
            // Status is read from preferences and may be null if it was never stored.
            status = getUserDetails().get(SessionManager.IS_ADMIN_LOGIN);

            Intent intentUserProfile = new Intent(_context, MainActivity.class);
            // Closing all the Activities
            intentUserProfile.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intentUserProfile.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Starting Main Activity
            _context.startActivity(intentUserProfile);

            if ("admin".equals(status))
            {

            }
            else if ("user".equals(status)){
            }

        }

    }

    /**
     * Get stored session data
     */
    public HashMap<String, String> getUserDetails() {
        // getString with a null default makes each missing key appear as a null value, not an
        // absent entry.
        HashMap<String, String> user = new HashMap<String, String>();
        // user id
        user.put(KEY_id, pref.getString(KEY_id, null));
        // email id
        user.put(KEY_EMAIL, pref.getString(KEY_EMAIL, null));
        //user type
        user.put(IS_ADMIN_LOGIN, pref.getString(IS_ADMIN_LOGIN, null));
        // return user
        return user;
    }

    /**
     * Clear session details
     */
    public void logoutUser() {
        // Clearing all data from Shared Preferences
        editor.clear();
        // Removes every key, including IS_LOGIN, so isLoggedIn returns false afterwards.
        editor.commit();
        // After logout redirect user to Login Activity
        Intent i = new Intent(_context, Login.class);
        // Closing all the Activities
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Staring Login Activity
        _context.startActivity(i);

    }

    /**
     * Clears the same data as logoutUser but starts no screen; the caller decides where to go
     * next.
     */
    public void logoutAdmin() {
        // Clearing all data from Shared Preferences
        editor.clear();
        editor.commit();

    }

    /**
     * Quick check for login
     **/
    // Get Login State
    public boolean isLoggedIn() {
        // Defaults to false when nothing has been stored.
        return pref.getBoolean(IS_LOGIN, false);
    }


}
