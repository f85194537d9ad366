package com.bralerex.admin.logisto;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The launcher: also the README's way to start the app under Robolectric. */
public class StartTest extends AppTest {

    @Test
    public void loggedOutStartOpensLogin() {
        next(Robolectric.buildActivity(StartActivity.class).setup().get(), Login.class);
    }

    @Test
    public void loggedInStartOpensHome() {
        new SessionManager(RuntimeEnvironment.getApplication()).createLoginSessionAdmin("U101", "Asha Rao", "user");
        next(Robolectric.buildActivity(StartActivity.class).setup().get(), MainActivity.class);
    }
}
