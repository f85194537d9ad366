package com.bralerex.admin.logisto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class RegistrationTest extends AppTest {
    UserRegistration registration;

    @Before
    public void openFromLogin() {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        login.tvRegister.performClick();
        registration = next(login, UserRegistration.class);
        registration.etFname.setText("Meera");
        registration.etLname.setText("Joshi");
        registration.etEmail.setText("meera@example.com");
        registration.etContact.setText("9800000003");
        registration.etPassword.setText("meera123");
    }

    @Test
    public void newUserRegistersVerifiesAndLogsIn() throws Exception {
        registration.btnRegister.performClick();
        waitFor(registration::isFinishing);
        assertEquals("Meera", server.user("meera@example.com").get("first_name"));

        Login login = login("meera@example.com", "meera123");
        waitForToast("You are not varified your account ! please varify ur account");
        verifyByOtp(login, "meera@example.com");
        next(login("meera@example.com", "meera123"), MainActivity.class);
    }

    @Test
    public void emptyFieldOrTakenEmailIsRefused() throws Exception {
        registration.etLname.setText("");
        registration.btnRegister.performClick();
        assertNotNull(registration.etLname.getError());
        assertNull(ShadowDialog.getLatestDialog());

        registration.etLname.setText("Joshi");
        registration.etEmail.setText("asha@example.com");
        registration.btnRegister.performClick();
        waitForToast("email id already registered");
        assertEquals("Asha", server.user("asha@example.com").get("first_name"));
        assertFalse(registration.isFinishing());
    }
}
