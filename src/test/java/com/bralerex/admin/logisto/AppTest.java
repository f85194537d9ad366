package com.bralerex.admin.logisto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

/** Starts a fresh stub server for each test and points the JDK's proxy settings at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        server = new StubServer();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper, where Volley's answers wait, until the condition holds. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            Thread.sleep(10);
        }
    }

    protected static void waitForToast(String text) throws InterruptedException {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Opens the activity that `from` started last, which must be of the expected class. */
    protected static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    protected static Login login(String email, String password) throws InterruptedException {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        int toasts = ShadowToast.shownToastCount();
        login.etEmailid.setText(email);
        login.etPasswd.setText(password);
        login.btnLogin.performClick();
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
        return login;
    }

    /** Resend in Login's open OTP dialog; returns the OTP that the server sent, once the new dialog shows. */
    protected String resendOtp(Login login, String email) throws InterruptedException {
        EditText first = login.etOtp;
        login.btnResendOtp.performClick();
        waitFor(() -> login.etOtp != first);
        return server.lastOtp(email);
    }

    /** Login's OTP dialog: Resend, then the OTP that the server sent. */
    protected void verifyByOtp(Login login, String email) throws InterruptedException {
        login.tvClick.performClick();
        String otp = resendOtp(login, email);
        login.etOtp.setText(otp);
        login.buttonOk.performClick();
        waitForToast("varified..");
    }
}
