package com.bralerex.admin.logisto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTest {

    @Test
    public void verifiedUserLogsIn() throws Exception {
        Login login = login("asha@example.com", "asha123");
        assertEquals("user login successfully", ShadowToast.getTextOfLatestToast());
        SessionManager session = new SessionManager(RuntimeEnvironment.getApplication());
        assertEquals("U101", session.getUserDetails().get(SessionManager.KEY_id));
        assertEquals(true, session.isLoggedIn());
        next(login, MainActivity.class);
    }

    @Test
    public void emptyEmailOrWrongPasswordIsRefused() throws Exception {
        Login login = login("", "asha123");
        assertNotNull(login.etEmailid.getError());
        assertNull(ShadowDialog.getLatestDialog());

        login = login("asha@example.com", "wrong");
        waitForToast("wrong email or password");
        assertEquals(false, new SessionManager(login).isLoggedIn());
    }

    @Test
    public void unverifiedUserVerifiesByOtpThenLogsIn() throws Exception {
        Login login = login("ravi@example.com", "ravi123");
        waitForToast("You are not varified your account ! please varify ur account");
        assertEquals(View.VISIBLE, login.tvClick.getVisibility());
        assertEquals(View.VISIBLE, login.tvError.getVisibility());
        assertEquals(false, new SessionManager(login).isLoggedIn());

        login.tvClick.performClick();
        login.buttonOk.performClick();
        assertNotNull(login.etOtp.getError());
        login.btnResendOtp.performClick();
        waitFor(() -> server.lastOtp("ravi@example.com") != null);
        login.etOtp.setText("x" + server.lastOtp("ravi@example.com"));
        login.buttonOk.performClick();
        waitForToast("Wrong OTP Please Try Again");
        assertEquals("no", server.user("ravi@example.com").get("verified"));

        verifyByOtp(login, "ravi@example.com");
        assertEquals("yes", server.user("ravi@example.com").get("verified"));
        next(login("ravi@example.com", "ravi123"), MainActivity.class);
    }

    @Test
    public void resendToUnknownEmailIsRefused() throws Exception {
        Login login = login("ravi@example.com", "ravi123");
        login.etEmailid.setText("nobody@example.com");
        login.btnLogin.performClick();
        waitForToast("wrong email or password");
        login.tvClick.performClick();
        login.btnResendOtp.performClick();
        waitForToast("Wrong email id! Please enter registered email id.");
    }
}
