package com.bralerex.admin.logisto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class HomeTest extends AppTest {
    MainActivity home;

    @Before
    public void logIn() throws Exception {
        home = next(login("asha@example.com", "asha123"), MainActivity.class);
    }

    @Test
    public void homeOpensBookingsProfileAndLogsOut() {
        home.btnMyBookings.performClick();
        next(home, My_bookings.class);
        home.btnProfile.performClick();
        next(home, UserProfile.class);
        home.btnLogout.performClick();
        next(home, Login.class);
        assertFalse(new SessionManager(RuntimeEnvironment.getApplication()).isLoggedIn());
        assertTrue(home.isFinishing());
    }

    @Test
    public void bookingsListTheUsersTripsAndFilterByVehicle() throws Exception {
        home.btnMyBookings.performClick();
        My_bookings bookings = next(home, My_bookings.class);
        waitFor(() -> bookings.adapter != null);
        assertEquals(2, bookings.listView.getAdapter().getCount());
        assertEquals("S501", bookings.adapter.getItem(0).getSRN());
        assertEquals("S502", bookings.adapter.getItem(1).getSRN());
        TextView vehicle = bookings.adapter.getView(0, null, bookings.listView).findViewById(R.id.tvVehiclename);
        assertEquals("Tata Ace", vehicle.getText().toString());

        bookings.adapter.filter("BOLERO");
        assertEquals(1, bookings.adapter.getCount());
        assertEquals("S502", bookings.adapter.getItem(0).getSRN());
        bookings.adapter.filter("");
        assertEquals(2, bookings.adapter.getCount());
    }

    @Test
    public void profileEditIsSavedOnTheServer() throws Exception {
        home.btnProfile.performClick();
        UserProfile profile = next(home, UserProfile.class);
        waitFor(() -> profile.etFName.getText().toString().equals("Asha"));
        assertEquals("9800000001", profile.etContact.getText().toString());
        assertFalse(profile.etContact.isEnabled());

        profile.tvEdit.performClick();
        assertTrue(profile.etContact.isEnabled());
        profile.etContact.setText("9811111111");
        profile.tvSave.performClick();
        waitForToast("updated successfully");
        assertFalse(profile.etContact.isEnabled());
        assertEquals("9811111111", server.user("asha@example.com").get("contact"));

        UserProfile reopened = Robolectric.buildActivity(UserProfile.class).setup().get();
        waitFor(() -> reopened.etContact.getText().toString().equals("9811111111"));

        // A reply that isn't JSON after an earlier success is a failure, not a stale success.
        HttpServer broken = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        broken.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, 0);
            exchange.getResponseBody().write("Database error".getBytes());
            exchange.close();
        });
        broken.start();
        System.setProperty("http.proxyPort", String.valueOf(broken.getAddress().getPort()));
        profile.tvSave.performClick();
        waitForToast("fail to update");
        broken.stop(0);
    }
}
