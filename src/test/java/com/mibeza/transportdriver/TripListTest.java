/*
 * Checks the driver's dashboard end to end against the test base's stub server: the three day
 * pages and their trip lists, swipe and tap reloads, empty and failed replies, accepting and
 * declining trips, and the location service's GPS events and tracking messages. Each test stores a
 * login, or a user and token, before startApp and then reads state straight from the page
 * fragments, their adapters and the latest dialog. waitFor is given conditions on both the stub's
 * recorded requests and trips and the app's adapters, so a test passes only once the server and
 * the screen agree. The static helpers find a page by index, read the adapter's trip ids and
 * statuses, lay out a trip's card and read or confirm the dialog on top.
 */
package com.mibeza.transportdriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;
import com.mibeza.transportapp.ui.dashboard.DashboardActivity;
import com.mibeza.transportlibrary.models.DriverUser;
import com.mibeza.transportlibrary.models.Trip;
import com.mibeza.transportlibrary.network.LocationChangeService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.databinding.TripSummaryBaseBinding;
import app.transport.common.model.GpsStatusEvent;
import app.transport.common.util.event.AppEventBus;
import app.trip.adapter.TodaysTripFragment;
import app.trip.adapter.TripAdapter;

/** The day's trip lists, accept/decline and location, from the dashboard the app opens. */
public class TripListTest extends AppTestBase {

    /**
     * Finds the dashboard fragment whose getPageIndex matches; the tests use 0 for the day before,
     * 1 for today and 2 for tomorrow. Without such a page it throws AssertionError, so a missing
     * tab fails the test here.
     */
    private static TodaysTripFragment page(DashboardActivity dashboard, int day) {
        return (TodaysTripFragment) dashboard.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof TodaysTripFragment && ((TodaysTripFragment) f).getPageIndex() == day)
                .findFirst().orElseThrow(AssertionError::new);
    }

    private static List<String> tripIds(TodaysTripFragment page) {
        List<String> ids = new ArrayList<>();
        // Before the first reply the adapter holds no list, so this yields an empty list rather
        // than throwing, which lets waitFor conditions call it early.
        if (page.tripAdapter.getTrips() != null) page.tripAdapter.getTrips().forEach(t -> ids.add(t.getTripId()));
        return ids;
    }

    private static String status(TodaysTripFragment page, String tripId) {
        List<String> ids = tripIds(page);
        // The index from tripIds matches the adapter's own list because both keep the same order.
        // A trip that is not listed gives null, so the equals checks in waitFor stay false instead
        // of throwing.
        return ids.contains(tripId) ? page.tripAdapter.getTrips().get(ids.indexOf(tripId)).getStatusField().get() : null;
    }

    /** The card of the trip as laid out in the page's list. */
    private static TripSummaryBaseBinding card(TodaysTripFragment page, String tripId) {
        RecyclerView list = page.getView().findViewById(R.id.rvList);
        // An exact 1080 by 5000 measure and layout make the RecyclerView create and place holders
        // for every card of these short lists. Without it findViewHolderForAdapterPosition has
        // nothing to return. The trip must be in the list: an index of -1 gives no holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        int position = tripIds(page).indexOf(tripId);
        TripAdapter.TripViewHolder holder = (TripAdapter.TripViewHolder) list.findViewHolderForAdapterPosition(position);
        ((TripSummaryBaseBinding) holder.getBinding()).executePendingBindings();
        return (TripSummaryBaseBinding) holder.getBinding();
    }

    private static String latestDialogText() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Gives null when no dialog has been shown or the latest one is gone, so a waitFor
        // condition simply stays false until the expected message appears.
        return dialog == null || !dialog.isShowing() ? null
                : ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private static void confirmLatestDialog() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work the positive button posted on the main looper, so the accept or decline
        // request is under way when this returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void dayTabsListTheDriversTripsAndSwipeReloads() throws Exception {
        storeLogin();
        DashboardActivity dashboard = (DashboardActivity) startApp();
        TodaysTripFragment today = page(dashboard, 1);
        TodaysTripFragment tomorrow = page(dashboard, 2);
        TodaysTripFragment yesterday = page(dashboard, 0);
        // All three pages load at once. Yesterday's is only checked for a non-null list, since its
        // single trip is asserted right after.
        waitFor(() -> tripIds(today).size() == 2 && tripIds(tomorrow).size() == 1 && yesterday.tripAdapter.getTrips() != null);
        assertEquals(List.of("T1001", "T1002"), tripIds(today));
        assertEquals(List.of("T1004"), tripIds(tomorrow));
        assertEquals(List.of("T1003"), tripIds(yesterday)); // D1001's trip of the day before
        List<String> shown = texts(card(today, "T1001").getRoot());
        assertTrue(shown.toString(), shown.contains("Trip ID: T1001 (MOR-01)") && shown.contains("Accept"));

        // paused and resumed (as when back from a trip's details), the page still takes its reloads
        today.onPause();
        today.onResume();
        // Clearing the list means the later waitFor for T1001 and T1002 can only pass once the
        // refresh has filled it again.
        today.tripAdapter.setTrips(null);
        int lists = countListRequests();
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) ((View) today.getView().findViewById(R.id.rvList)).getParent();
        // The swipe layout keeps its refresh listener in the private mListener field. Calling it
        // through reflection runs the same reload a swipe down would, without simulating the
        // gesture.
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh(); // what a swipe down calls
        // The count taken before the refresh must rise by exactly one, and the spinner must have
        // stopped, which shows the refresh finished.
        waitFor(() -> countListRequests() == lists + 1 && !swipe.isRefreshing());
        // Today's date in the device's time zone, in the year-month-day form the request path uses
        // for both ends of its range.
        String date = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.ENGLISH).format(new java.util.Date());
        String path = stub.requests().stream().map(r -> r.get("path").getAsString())
                .filter(p -> p.contains("getTripListForDriverOrVendor")).reduce((a, b) -> b).get();
        assertTrue(path, path.endsWith("getTripListForDriverOrVendor/" + date + "/" + date));
        waitFor(() -> tripIds(today).equals(List.of("T1001", "T1002")));

        // a reply without a trip list shows no trips, and the server's message
        HttpServer server = answering(200, "{\"status\":200,\"message\":\"No trips assigned\"}");
        try {
            // The list binding's click listener is called with a null view. Its request gets the
            // fixed reply, and the test then expects the server's message in a dialog and an empty
            // adapter.
            today.listBinding.getClickListener().onClick(null);
            waitFor(() -> "No trips assigned".equals(latestDialogText()));
            assertEquals(0, today.tripAdapter.getItemCount());
        } finally {
            // Stopped in finally, so a failed assertion does not leave the extra server listening.
            server.stop(0);
        }
    }

    /**
     * Counts every request the stub recorded whose path names the trip list endpoint, whatever its
     * dates.
     */
    private int countListRequests() {
        return (int) stub.requests().stream().filter(r -> r.get("path").getAsString().contains("getTripListForDriverOrVendor")).count();
    }

    @Test
    public void dayWithoutTripsShowsNoTrips() {
        // A second driver whose token the stub answers with no trip for tomorrow and one trip,
        // T2001, for today.
        DriverUser other = new Gson().fromJson("{\"userId\":\"D1002\",\"driverId\":\"D1002\",\"firstName\":\"Suresh\","
                + "\"lastName\":\"Naik\",\"mobile\":\"9876500002\",\"userType\":\"driver\"}", DriverUser.class);
        store().saveUser(other);
        store().setAccessToken("token-D1002");
        DashboardActivity dashboard = (DashboardActivity) startApp();
        TodaysTripFragment tomorrow = page(dashboard, 2);
        waitFor(() -> tomorrow.tripAdapter.getTrips() != null);
        // Lets the page's posted view updates run, so the empty-list text is on screen before it
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, tomorrow.tripAdapter.getItemCount());
        assertTrue(texts(tomorrow.getView()).toString(), texts(tomorrow.getView()).contains(app.getString(R.string.no_trips)));
        waitFor(() -> tripIds(page(dashboard, 1)).size() == 1);
        assertEquals(List.of("T2001"), tripIds(page(dashboard, 1)));
    }

    @Test
    public void serverErrorShowsMessageAndRetryReloads() throws Exception {
        storeLogin();
        // The port is kept so the stub can listen on the same one later; the app's requests then
        // reach it again without any change to its settings.
        int port = stub.port();
        stub.stop();
        DashboardActivity dashboard = (DashboardActivity) startApp();
        TodaysTripFragment today = page(dashboard, 1);
        // The exact text the app shows when the connection fails, checked both in the dialog and
        // on the page.
        String failure = "Could not able to connect to server";
        waitFor(() -> failure.equals(latestDialogText()));
        View retry = today.databinding.retryButton;
        assertTrue(texts(today.getView()).toString(), texts(today.getView()).contains(failure));
        assertTrue(retry.isShown());
        assertEquals(0, today.tripAdapter.getItemCount());

        stub.listen(port);
        // The retry button issues a new list request, and with the stub back it fills today's two
        // trips.
        retry.performClick();
        waitFor(() -> tripIds(today).size() == 2);
        assertEquals(List.of("T1001", "T1002"), tripIds(today));
    }

    @Test
    public void acceptAndDeclineNeedAGpsFixAndReachTheServer() {
        storeLogin();
        // Fine location is granted before start so the app can listen for fixes at all. Even so,
        // no fix has arrived yet.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        DashboardActivity dashboard = (DashboardActivity) startApp();
        TodaysTripFragment today = page(dashboard, 1);
        waitFor(() -> tripIds(today).size() == 2);

        // Accepting with no fix only shows the GPS message: the stub still holds the trip as
        // assigned, so no update went out.
        card(today, "T1001").primaryButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("GPS location not found, please try again.", latestDialogText());
        assertEquals("Driver Assigned", stub.trip("T1001").get("tripStatus").getAsString());
        ((AlertDialog) ShadowDialog.getLatestDialog()).dismiss();

        // The service the base activity starts listens for fixes; one reaches the dashboard.
        assertEquals(LocationChangeService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        // A service instance of its own, created and started so it registers for location updates;
        // the simulated fix below then reaches the dashboard's last position.
        Robolectric.buildService(LocationChangeService.class).create().startCommand(0, 1);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix(12.97, 77.60));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(12.97, dashboard.getLastLatLng().latitude, 1e-9);

        card(today, "T1001").primaryButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.accept_trip_confirmation), latestDialogText());
        confirmLatestDialog();
        // The adapter's status changes only after the confirmed update succeeds, so this waits for
        // the reply.
        waitFor(() -> "Driver Accepted".equals(status(today, "T1001")));
        assertEquals("Driver Accepted", stub.trip("T1001").get("tripStatus").getAsString());
        assertTrue(texts(card(today, "T1001").getRoot()).contains("Driver Accepted"));
        // The first update the stub recorded for the trip carries the fix's latitude of 12.97,
        // sent as text.
        assertEquals("12.97", stub.trip("T1001").getAsJsonArray("updates").get(0).getAsJsonObject().get("latitude").getAsString());

        TodaysTripFragment tomorrow = page(dashboard, 2);
        waitFor(() -> tripIds(tomorrow).size() == 1);
        // On a card the secondary button declines, and like accepting it asks for confirmation
        // first.
        card(tomorrow, "T1004").secondaryButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.decline_trip_confirmation), latestDialogText());
        confirmLatestDialog();
        // The stub's copy changes first; the page's copy is checked separately, since it changes
        // only once the reply is handled.
        waitFor(() -> "Driver Rejected".equals(stub.trip("T1004").get("tripStatus").getAsString()));
        waitFor(() -> "Driver Rejected".equals(status(tomorrow, "T1004")));
        assertTrue(texts(card(tomorrow, "T1004").getRoot()).contains("Driver Rejected"));

        // an update that fails leaves the trip's own item as the server sent it
        stub.stop();
        Trip t1002 = today.tripAdapter.getTrips().get(tripIds(today).indexOf("T1002"));
        // Gson output of the item before the call, to be compared with its output afterwards.
        String item = new Gson().toJson(t1002.getItem());
        today.tripViewModel.updateTripStatus(t1002, "Rejected", "Driver Rejected", dashboard.getLastLatLng());
        assertEquals(item, new Gson().toJson(t1002.getItem()));
    }

    /**
     * A GPS-provider fix at the given position, with 5 m accuracy and the current time as its
     * timestamp.
     */
    private static Location fix(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(5f);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    @Test
    public void gpsStatusEventsAndLiveTracking() {
        storeLogin();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // A started service whose provider callbacks and tracking calls are driven directly below.
        LocationChangeService service = Robolectric.buildService(LocationChangeService.class).create().startCommand(0, 1).get();
        List<Boolean> statuses = new ArrayList<>();
        io.reactivex.disposables.Disposable listening =
                AppEventBus.getInstance().listen(GpsStatusEvent.class).subscribe(e -> statuses.add(e.getEnabled()));
        service.onProviderDisabled(LocationManager.GPS_PROVIDER);
        service.onProviderEnabled(LocationManager.GPS_PROVIDER);
        // Disposed before the check, so only the two provider calls above are in the list.
        listening.dispose();
        assertEquals(List.of(false, true), statuses);

        // As the trip screen does: the trip to track, a bind, then tracking on.
        Trip trip = new Gson().fromJson(stub.trip("T1002"), Trip.class);
        // The trip is set on the companion before bind and startTracking, the order the trip
        // screen uses.
        LocationChangeService.Companion.setTrip(trip);
        service.onBind(new Intent(app, LocationChangeService.class));
        service.startTracking(trip, true);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix(12.98, 77.61));
        // The first tracking message reaches the stub only after a fix arrives while tracking is
        // on.
        waitFor(() -> !stub.trackingEvents().isEmpty());
        com.google.gson.JsonObject event = stub.trackingEvents().get(0);
        assertEquals("location_update", event.get("event").getAsString());
        assertEquals("T1002", event.get("tripId").getAsString());
        assertEquals("KA01AB1234", event.get("vehicleNumber").getAsString());
        assertEquals(12.98, event.get("latitude").getAsDouble(), 1e-9);
        service.onUnbind(new Intent(app, LocationChangeService.class)); // tracking off again
        // Unbinding sends a second message, which is tracking_end.
        waitFor(() -> stub.trackingEvents().size() == 2);
        assertEquals("tracking_end", stub.trackingEvents().get(1).get("event").getAsString());

        // bound again: the events go out again; destroyed: tracking ends and no fix is asked for
        service.onRebind(new Intent(app, LocationChangeService.class));
        service.startTracking(trip, true);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).simulateLocation(fix(12.99, 77.62));
        // After the rebind and a new startTracking, the next fix sends a third message, a location
        // update.
        waitFor(() -> stub.trackingEvents().size() == 3);
        assertEquals("location_update", stub.trackingEvents().get(2).get("event").getAsString());
        service.onDestroy();
        // onDestroy sends a fourth message and takes the service off the location manager's
        // listeners, so no more fixes reach it.
        waitFor(() -> stub.trackingEvents().size() == 4);
        assertTrue(!shadowOf(locations).getLocationUpdateListeners().contains(service));
    }
}
