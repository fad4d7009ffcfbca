/*
 * Feeds built RemoteMessages straight to MyFirebaseMessagingService and checks how an open
 * dashboard reacts. Only trip-update push types reload today's list and publish TripUpdate events
 * on RxBus; a chat push changes nothing. The helpers change a trip on the server over a plain HTTP
 * PUT so a reload has something new to show, count today's-list requests in the server's log, and
 * read a trip's displayed status from the fragment's adapter. A second test covers token refresh
 * and the preferences it writes.
 */
package com.mibeza.transportdriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.firebase.messaging.RemoteMessage;
import com.mibeza.transportapp.fcm.MyFirebaseMessagingService;
import com.mibeza.transportapp.ui.dashboard.DashboardActivity;
import com.mibeza.transportlibrary.models.Trip;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.core.rx.RxBus;
import app.trip.adapter.TodaysTripFragment;
import com.mibeza.transportapp.fcm.model.TripUpdate;
import io.reactivex.disposables.Disposable;

/** Push messages delivered to MyFirebaseMessagingService as the system would. */
public class PushTest extends AppTestBase {

    /**
     * The builder needs a destination address. The content travels in the data keys push_type,
     * trip_id and trip_status.
     */
    private static RemoteMessage push(String type, String tripId, String status) {
        return new RemoteMessage.Builder("x@fcm.googleapis.com")
                .addData("push_type", type).addData("trip_id", tripId).addData("trip_status", status).build();
    }

    /** Another party (the dispatcher) changes the trip at the server. */
    private void changeAtServer(String tripId, String status) throws Exception {
        // Calls the server's update endpoint directly with HttpURLConnection, bypassing the app,
        // so the screen shows the change only after the app reloads.
        HttpURLConnection put = (HttpURLConnection) new URL(stub.baseUrl() + "trip-microsrv/tripManagement/updateTripDetails").openConnection();
        put.setRequestMethod("PUT");
        put.setDoOutput(true);
        put.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = put.getOutputStream()) {
            // The JSON is built by string concatenation from the given id and status.
            out.write(("{\"tripId\":\"" + tripId + "\",\"tripStatus\":\"" + status + "\"}").getBytes(StandardCharsets.UTF_8));
        }
        // getResponseCode sends the request and reads the reply; the test stops here if the server
        // rejects the change.
        assertEquals(200, put.getResponseCode());
    }

    private int listRequests() {
        // Counts only today's-list fetches, matched by path, so other requests do not skew the
        // before-and-after comparison.
        return (int) stub.requests().stream().filter(r -> r.get("path").getAsString().contains("getTripListForDriverOrVendor")).count();
    }

    private static String status(TodaysTripFragment page, String tripId) {
        for (Trip t : page.tripAdapter.getTrips()) {
            // Reads the status the adapter's copy of the trip shows; returns null below if the
            // adapter does not hold the trip.
            if (t.getTripId().equals(tripId)) return t.getStatusField().get();
        }
        return null;
    }

    @Test
    public void tripUpdatePushReloadsTheOpenListOtherPushesAreIgnored() throws Exception {
        storeLogin();
        DashboardActivity dashboard = (DashboardActivity) startApp();
        // The dashboard holds more than one TodaysTripFragment; the one with page index 1 is the
        // list under test.
        TodaysTripFragment today = (TodaysTripFragment) dashboard.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof TodaysTripFragment && ((TodaysTripFragment) f).getPageIndex() == 1)
                .findFirst().get();
        // Waits for the initial load of the two trips, so that later counts start from a settled
        // list.
        waitFor(() -> today.tripAdapter.getItemCount() == 2);
        assertEquals("Driver Assigned", status(today, "T1001"));

        changeAtServer("T1001", "Driver Accepted");
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        int before = listRequests();
        // The server already holds the new status, so a wrongly triggered reload would show it.
        // The assertions below expect no list request and the old status.
        service.onMessageReceived(push("chat", "T1001", "Driver Accepted"));
        // There is no condition to wait on when nothing should happen: the looper is idled one
        // virtual second, real time passes for background threads, then the looper drains again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before, listRequests());
        assertEquals("Driver Assigned", status(today, "T1001"));

        List<String> updates = new ArrayList<>(); // the TripUpdates the lists hear
        // Subscribed only after the chat push. Each TripUpdate heard is recorded as id and status.
        Disposable heard = RxBus.INSTANCE.listen(TripUpdate.class).subscribe(u -> updates.add(u.getTripId() + " " + u.getStatus()));
        service.onMessageReceived(push("trip_updates", "T1001", "Driver Accepted"));
        // The reload must both reach the server and show the changed status, and the list still
        // holds the two trips.
        waitFor(() -> listRequests() > before && "Driver Accepted".equals(status(today, "T1001")));
        assertEquals(2, today.tripAdapter.getItemCount());

        // driver_update and employee_update are trip updates too, each with its status
        service.onMessageReceived(push("driver_update", "T1001", "Trip Started"));
        service.onMessageReceived(push("employee_update", "T1002", "Driver Rejected"));
        heard.dispose();
        // Server status strings are heard as ACCEPTED, STARTED and REJECTED, in the order the
        // three pushes were sent.
        assertEquals(List.of("T1001 ACCEPTED", "T1001 STARTED", "T1002 REJECTED"), updates);
    }

    @Test
    public void newTokenIsStoredAsNotYetSent() {
        // Starts from token_sent true so the test can see onNewToken reset it.
        sharedPreferences().edit().putBoolean("token_sent", true).commit();
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        service.onNewToken("fcm-token-1");
        assertEquals("fcm-token-1", sharedPreferences().getString("fcm_token", null));
        // The getter defaults to true, so a missing key fails this assertion as well.
        assertFalse(sharedPreferences().getBoolean("token_sent", true));
    }
}
