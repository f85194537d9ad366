package com.bralerex.admin.logisto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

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
        assertTrue(session.isLoggedIn());
        next(login, MainActivity.class);
    }

    @Test
    public void emptyEmailOrWrongPasswordIsRefused() throws Exception {
        Login login = login("", "asha123");
        assertNotNull(login.etEmailid.getError());
        assertNull(ShadowDialog.getLatestDialog());

        login = login("asha@example.com", "wrong");
        waitForToast("wrong email or password");
        assertFalse(new SessionManager(login).isLoggedIn());
    }

    @Test
    public void unverifiedUserVerifiesByOtpThenLogsIn() throws Exception {
        Login login = login("ravi@example.com", "ravi123");
        waitForToast("You are not varified your account ! please varify ur account");
        assertEquals(View.VISIBLE, login.tvClick.getVisibility());
        assertEquals(View.VISIBLE, login.tvError.getVisibility());
        assertFalse(new SessionManager(login).isLoggedIn());

        login.tvClick.performClick();
        login.buttonOk.performClick();
        assertNotNull(login.etOtp.getError());
        String otp = resendOtp(login, "ravi@example.com");
        login.etOtp.setText("x" + otp);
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
