package com.bralerex.admin.logisto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ForgotPasswordTest extends AppTest {

    private ForgotPassword openFromLogin() {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        login.tvForgotPasswd.performClick();
        return next(login, ForgotPassword.class);
    }

    @Test
    public void userResetsPasswordByOtp() throws Exception {
        ForgotPassword forgot = openFromLogin();
        forgot.etEmailid.setText("asha@example.com");
        forgot.btnSendOtp.performClick();
        waitFor(() -> forgot.etOtp != null);
        forgot.etOtp.setText("x" + server.lastOtp("asha@example.com"));
        forgot.buttonOk.performClick();
        waitForToast("Wrong OTP Please Try Again");
        forgot.etOtp.setText(server.lastOtp("asha@example.com"));
        forgot.buttonOk.performClick();
        waitFor(forgot::isFinishing);

        Create_new_password create = next(forgot, Create_new_password.class);
        assertEquals("asha@example.com", create.emailid);
        create.editTextNewPassword.setText("fresh456");
        create.editTextConfirmpassword.setText("fresh456");
        create.btnSubmit.performClick();
        waitForToast("password updated successfully");
        next(create, Login.class);

        next(login("asha@example.com", "fresh456"), MainActivity.class);
        login("asha@example.com", "asha123");
        waitForToast("wrong email or password");
    }

    @Test
    public void mismatchedPasswordsAreRefusedAndCleared() {
        Intent intent = new Intent().putExtra("emailid", "asha@example.com");
        Create_new_password create = Robolectric.buildActivity(Create_new_password.class, intent).setup().get();
        create.editTextNewPassword.setText("fresh456");
        create.editTextConfirmpassword.setText("fresh457");
        create.btnSubmit.performClick();
        assertEquals("password does not match, enter correct", ShadowToast.getTextOfLatestToast());
        assertEquals("", create.editTextNewPassword.getText().toString());
        assertEquals("", create.editTextConfirmpassword.getText().toString());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void emptyOrUnknownEmailIsRefused() throws Exception {
        ForgotPassword forgot = openFromLogin();
        forgot.btnSendOtp.performClick();
        assertNotNull(forgot.etEmailid.getError());
        assertNull(ShadowDialog.getLatestDialog());

        forgot.etEmailid.setText("nobody@example.com");
        forgot.btnSendOtp.performClick();
        waitForToast("Wrong email id! Please enter registered email id.");
        assertNull(forgot.etOtp);
    }
}
