/*
 * Exercises the driver repository against the HTTP server held in stub, through both the
 * repository the app injects and DriverRepositoryImpl instances built by hand over proxy web APIs.
 * Each repository call takes a success consumer and an error consumer. call() passes that pair in,
 * records which one fired and waits until one does. ok() and error() then assert which side
 * answered and return its payload. Tests read back what the server received through
 * stub.requests(), stub.trip() and related logs, so the steps that log in or change trips must run
 * before the assertions that inspect them.
 */
package com.mibeza.transportdriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.databinding.ObservableField;

import com.common.data.util.session.SessionManager;
import com.google.gson.JsonObject;
import com.mibeza.transportapp.core.TransportApplication;
import com.mibeza.transportlibrary.models.GeofenceNotification;
import com.mibeza.transportlibrary.models.Trip;
import com.mibeza.transportlibrary.network.DriverRepository;
import com.mibeza.transportlibrary.network.DriverRepositoryImpl;
import com.mibeza.transportlibrary.network.DriverWebApi;
import com.mibeza.transportlibrary.network.response.AppVersionResponse;
import com.mibeza.transportlibrary.network.response.CommonErrorResponse;
import com.mibeza.transportlibrary.network.response.CommonResponse;
import com.mibeza.transportlibrary.network.response.DriverLoginResponse;
import com.mibeza.transportlibrary.network.response.TodayTripResponse;
import com.mibeza.transportlibrary.network.response.TripDetailResponse;
import com.mibeza.transportlibrary.network.response.TripHistoryResponse;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.stream.Collectors;

import app.di.AppComponent;
import io.reactivex.functions.Consumer;
import transport.mobile.common.prefs.Preferences;

/** DriverRepository from the app's own graph against the stand-in, and the network rules. */
public class NetworkTest extends AppTestBase {
    /**
     * Expected both when the server is stopped and when sendOtp meets a 502, so both assertions
     * share one text.
     */
    private static final String CONNECT = "Could not able to connect to server";
    /**
     * ISO date of the JVM's current day, used as both ends of the range for the today and history
     * calls.
     */
    private final String today = LocalDate.now().toString();

    /**
     * Takes the repository from the running application's dependency graph, so requests use the
     * client, base URL and headers the app is wired with. The casts assume app is a
     * TransportApplication whose component is an AppComponent.
     */
    private DriverRepository repo() {
        return ((AppComponent) ((TransportApplication) app).getComponent()).driverRepository();
    }

    /** Makes the call and runs the main looper until it answers: {true, reply} or {false, error}. */
    private static <T> Object[] call(BiConsumer<Consumer<T>, Consumer<CommonErrorResponse>> call) {
        // Slot 0 stays null until a callback fires, then holds true for success or false for
        // error; slot 1 holds the payload. An array lets the lambdas write results even though
        // they may only capture effectively final locals.
        Object[] got = new Object[2];
        call.accept(r -> { got[0] = true; got[1] = r; }, e -> { got[0] = false; got[1] = e; });
        // Polls until either consumer has run. If a call answered on both sides, the slots would
        // hold whichever ran last.
        waitFor(() -> got[0] != null);
        return got;
    }

    /**
     * The cast of got[1] to T is unchecked, so a payload of another type fails with
     * ClassCastException where the caller uses it, not inside ok().
     */
    @SuppressWarnings("unchecked")
    private static <T> T ok(BiConsumer<Consumer<T>, Consumer<CommonErrorResponse>> c) {
        Object[] got = call(c);
        // Comparing against Boolean true makes an error answer fail the test here, with the error
        // object in the message, instead of failing later at a cast.
        assertEquals("success expected, got " + got[1], true, got[0]);
        return (T) got[1];
    }

    /**
     * Same path as ok() with the sides reversed: the error consumer must have fired, and its
     * payload is cast to CommonErrorResponse.
     */
    private static <T> CommonErrorResponse error(BiConsumer<Consumer<T>, Consumer<CommonErrorResponse>> c) {
        Object[] got = call(c);
        assertEquals("error expected, got " + got[1], false, got[0]);
        return (CommonErrorResponse) got[1];
    }

    /**
     * Keeps the server's order, because tests compare the result against exact sequences.
     */
    private static List<String> ids(List<Trip> trips) {
        return trips.stream().map(Trip::getTripId).collect(Collectors.toList());
    }

    /**
     * Last entry of the stub's request log, which is the most recent request the repository sent.
     * It throws IndexOutOfBoundsException if nothing has been sent yet.
     */
    private JsonObject lastRequest() {
        List<JsonObject> all = stub.requests();
        return all.get(all.size() - 1);
    }

    /** Makes every repository call, each expected to fail, and returns their errors. */
    private List<CommonErrorResponse> everyCallFails(DriverRepository repo) {
        // One call for each repository method that takes a callback pair, with throwaway
        // arguments. List.of evaluates them in order, and each error() waits for its answer before
        // the next call starts, so the errors come back in call order. updateProfile has no
        // callbacks and is not included.
        return List.of(
                this.<CommonResponse>error((s, e) -> repo.sendOtp("9876543210", s, e)),
                this.<DriverLoginResponse>error((s, e) -> repo.login("9876543210", "1", s, e)),
                this.<TodayTripResponse>error((s, e) -> repo.getTodayTrips(today, today, s, e)),
                this.<TripHistoryResponse>error((s, e) -> repo.getTripHistory(today, today, null, 0, s, e)),
                this.<TripDetailResponse>error((s, e) -> repo.getTripDetails("T1001", s, e)),
                this.<CommonResponse>error((s, e) -> repo.changeTripStatus(new Trip(), s, e)),
                this.<CommonResponse>error((s, e) -> repo.changeEmployeeTripStatus(new Trip(), s, e)),
                this.<CommonResponse>error((s, e) -> repo.notifyEmployeeCabIsComing(new GeofenceNotification("T1001", new ArrayList<>()), s, e)),
                this.<AppVersionResponse>error((s, e) -> repo.requestAppVersion("driver", "android", s, e)),
                this.<CommonResponse>error((s, e) -> repo.logout(s, e)));
    }

    /**
     * Walks the whole session in order: OTP, login, lists, detail, status changes, geofence
     * notice, app versions, profile update and logout. Each later call relies on the token and
     * user stored by the earlier steps.
     */
    @Test
    public void everyCallReachesTheServerAndHandsBackItsData() {
        DriverRepository repo = repo();
        CommonResponse sent = this.<CommonResponse>ok((s, e) -> repo.sendOtp("9876543210", s, e));
        assertEquals(200, sent.getStatus());
        // Reads the code the server generated for this number, so the login below uses a real OTP.
        String otp = stub.lastOtp("9876543210");
        assertNotNull(otp);

        DriverLoginResponse login = this.<DriverLoginResponse>ok((s, e) -> repo.login("9876543210", otp, s, e));
        // The user id comes from the parsed login body. The token asserted next is taken from a
        // response header, not from the body.
        assertEquals("D1001", login.data().getUserId());
        assertNotNull(store().getAuthToken()); // the access-token header is stored
        store().saveUser(login.data());       // as the login screen does

        List<Trip> todays = this.<TodayTripResponse>ok((s, e) -> repo.getTodayTrips(today, today, s, e)).getTrips();
        assertEquals(List.of("T1001", "T1002"), ids(todays)); // D1002's T2001 is left out
        // The request log records the user id the server resolved from the request; D1001 shows
        // that the login saved above reaches the list call.
        assertEquals("D1001", lastRequest().get("tokenUserId").getAsString());

        // Seven-day window ending today. The expected history order is the server's order, not an
        // ordering by id.
        String weekAgo = LocalDate.now().minusDays(7).toString();
        List<Trip> history = this.<TripHistoryResponse>ok((s, e) -> repo.getTripHistory(weekAgo, today, null, 0, s, e)).data();
        assertEquals(List.of("T1005", "T1003", "T1001", "T1002"), ids(history));

        Trip trip = this.<TripDetailResponse>ok((s, e) -> repo.getTripDetails("T1001", s, e)).getTrip();
        assertEquals("MOR-01", trip.getTripCode());
        // changeTripStatus sends both the top-level status field and the first item's status, and
        // the two are checked separately on the trip the server now stores.
        trip.setStatusField(new ObservableField<>("Driver Accepted"));
        trip.getItem().setStatus("Accepted");
        assertEquals(200, this.<CommonResponse>ok((s, e) -> repo.changeTripStatus(trip, s, e)).getStatus());
        assertEquals("Driver Accepted", stub.trip("T1001").get("tripStatus").getAsString());
        assertEquals("Accepted", stub.trip("T1001").getAsJsonArray("items").get(0).getAsJsonObject().get("status").getAsString());
        // changeEmployeeTripStatus sends the status field, which moves the stored tripStatus from
        // Driver Accepted to Trip Started.
        trip.setStatusField(new ObservableField<>("Trip Started"));
        assertEquals(200, this.<CommonResponse>ok((s, e) -> repo.changeEmployeeTripStatus(trip, s, e)).getStatus());
        assertEquals("Trip Started", stub.trip("T1001").get("tripStatus").getAsString());

        // GeofenceNotification takes an ArrayList, so the List.of value is copied into one.
        ArrayList<String> employees = new ArrayList<>(List.of("E2001"));
        CommonResponse notified = this.<CommonResponse>ok((s, e) ->
                repo.notifyEmployeeCabIsComing(new GeofenceNotification("T1001", employees), s, e));
        assertEquals("Employees notified", notified.getMessage());
        assertEquals("T1001", stub.geofenceNotices().get(0).get("tripId").getAsString());

        AppVersionResponse versions = this.<AppVersionResponse>ok((s, e) -> repo.requestAppVersion("driver", "android", s, e));
        // Versions arrive newest first, as the server lists them.
        assertEquals(List.of("2.4.1", "2.4.0"), versions.data());

        // updateProfile() sends the stored profile, and a success marks it updated
        int before = stub.requests().size();
        // updateProfile has no callbacks, so the test waits on its two visible effects: the server
        // logging the update and the profile_updated preference turning true.
        repo.updateProfile();
        waitFor(() -> !stub.profileUpdates().isEmpty() && sharedPreferences().getBoolean("profile_updated", false));
        assertEquals("D1001", stub.profileUpdates().get(0).get("pathUserId").getAsString());
        // Exactly one request was added, so the update sent nothing beyond the profile call.
        assertEquals(before + 1, stub.requests().size());

        assertEquals("Logged out", this.<CommonResponse>ok((s, e) -> repo.logout(s, e)).getMessage());
        // Logout is recorded under the stored user's id.
        assertEquals(List.of("D1001"), stub.logouts());
    }

    @Test
    public void headersFollowTheLogin() {
        DriverRepository repo = repo();
        // logged out: the app's client id and secret, no bearer token
        this.<CommonResponse>ok((s, e) -> repo.sendOtp("9876543210", s, e));
        // Before any login the request carries the client id and secret. The authorization header
        // is recorded as JSON null.
        JsonObject out = lastRequest();
        assertEquals("YOUR_CLIENT_ID", out.get("clientId").getAsString());
        assertEquals("YOUR_CLIENT_SECRET", out.get("clientSecret").getAsString());
        assertTrue(out.get("authorization").isJsonNull());

        // a stored user without a token still counts as logged out
        storeLogin();
        // Clearing only the token while the user stays stored shows that the choice of headers
        // depends on the token, not on the user record.
        store().setAccessToken(null);
        this.<TripDetailResponse>ok((s, e) -> repo.getTripDetails("T1001", s, e));
        assertEquals("YOUR_CLIENT_ID", lastRequest().get("clientId").getAsString());
        assertTrue(lastRequest().get("authorization").isJsonNull());

        // logged in: the bearer token only
        storeLogin();
        // After storeLogin restores token-D1001, the request sends it as a Bearer header and drops
        // the client id and secret.
        this.<TripDetailResponse>ok((s, e) -> repo.getTripDetails("T1001", s, e));
        JsonObject in = lastRequest();
        assertEquals("Bearer token-D1001", in.get("authorization").getAsString());
        assertTrue(in.get("clientId").isJsonNull());
        assertTrue(in.get("clientSecret").isJsonNull());
    }

    @Test
    public void errorsAreMappedForTheCaller() throws Exception {
        storeLogin();
        DriverRepository repo = repo();

        // a JSON error body reaches the caller as the server's status and message
        DriverLoginResponse wrong = this.<DriverLoginResponse>ok((s, e) -> repo.login("9876543210", "000000", s, e));
        assertEquals(400, wrong.getStatus());
        assertEquals("Invalid OTP", wrong.getMessage());
        TripDetailResponse missing = this.<TripDetailResponse>ok((s, e) -> repo.getTripDetails("T9999", s, e));
        assertEquals(404, missing.getStatus());
        assertEquals("Trip T9999 not found", missing.getMessage());

        // no server: every call reports that it could not connect
        stub.stop();
        for (CommonErrorResponse err : everyCallFails(repo)) {
            assertEquals(500, err.getStatus());
            assertEquals(CONNECT, err.getMessage());
        }

        // 204: no content
        HttpServer server = answering(204, "");
        try {
            // A 204 has no body to parse, so both the list call and sendOtp end in the error
            // consumer, carrying status 204.
            CommonErrorResponse noContent = this.<TripHistoryResponse>error((s, e) -> repo.getTripHistory(today, today, null, 0, s, e));
            assertEquals(204, noContent.getStatus());
            assertEquals(204, this.<CommonResponse>error((s, e) -> repo.sendOtp("9876543210", s, e)).getStatus());
        } finally {
            server.stop(0);
        }

        // 502 from a gateway (no JSON): "server down" for the list calls
        server = answering(502, "<html>502 Bad Gateway</html>");
        try {
            // The HTML body is not JSON. These three calls map the 502 to the server-down message
            // through the error consumer.
            for (CommonErrorResponse down : List.of(
                    this.<TripHistoryResponse>error((s, e) -> repo.getTripHistory(today, today, null, 0, s, e)),
                    this.<TodayTripResponse>error((s, e) -> repo.getTodayTrips(today, today, s, e)),
                    this.<TripDetailResponse>error((s, e) -> repo.getTripDetails("T1001", s, e)))) {
                assertEquals(502, down.getStatus());
                assertEquals("Server down, please try again", down.getMessage());
            }
            // calls answered with a plain status get the could-not-connect status instead
            CommonResponse otp = this.<CommonResponse>ok((s, e) -> repo.sendOtp("9876543210", s, e));
            assertEquals(500, otp.getStatus());
            assertEquals(CONNECT, otp.getMessage());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void failuresWithoutAnErrorBodyStillReachTheCaller() {
        storeLogin();
        // A dynamic proxy implements every DriverWebApi method by returning an Observable that
        // fails with a plain exception, so there is no HTTP response or body to map.
        DriverWebApi api = (DriverWebApi) java.lang.reflect.Proxy.newProxyInstance(DriverWebApi.class.getClassLoader(),
                new Class<?>[]{DriverWebApi.class}, (proxy, method, args) -> io.reactivex.Observable.error(new IllegalStateException("not an error body")));
        // Trampoline schedulers run subscribing and observing on the calling thread, so every
        // callback fires before the repository call returns.
        DriverRepository repo = new DriverRepositoryImpl(api, new com.google.gson.Gson(),
                io.reactivex.schedulers.Schedulers.trampoline(), io.reactivex.schedulers.Schedulers.trampoline(), store());
        for (CommonErrorResponse err : everyCallFails(repo)) {
            assertEquals(500, err.getStatus());
            assertEquals("Something went wrong, please try again", err.getMessage());
        }
    }

    @Test
    public void unauthorizedTellsTheSessionListener() throws Exception {
        storeLogin();
        DriverRepository repo = repo();
        List<String> told = new ArrayList<>();
        // SessionManager's static listener is swapped for one that records each code it receives;
        // the previous listener is put back in finally.
        SessionManager.SessionListener previous = SessionManager.sessionListener;
        SessionManager.sessionListener = told::add;
        // The 401 body is JSON, so the caller gets its status and message through the success
        // consumer.
        HttpServer server = answering(401, "{\"status\":401,\"message\":\"Token expired\"}");
        try {
            CommonResponse reply = this.<CommonResponse>ok((s, e) -> repo.changeTripStatus(new Trip(), s, e));
            assertEquals(401, reply.getStatus());
            assertEquals("Token expired", reply.getMessage());
            assertEquals(List.of("401"), told);
            // Login meets the same 401 and the listener is told again, adding one entry per call.
            this.<DriverLoginResponse>ok((s, e) -> repo.login("9876543210", "1", s, e));
            assertEquals(List.of("401", "401"), told);
            assertTrue(store().isLoggedIn()); // 401 alone does not clear the user
        } finally {
            server.stop(0);
            SessionManager.sessionListener = previous;
        }
    }
    @Test
    public void sessionExpiryClearsTheUserAndTellsSessionManager() {
        // HTTP carries no 1001 status, so a web API whose reply has that code stands in for the wire.
        storeLogin();
        // Retrofit's Response.error accepts any code from 400 up, so a reply with code 1001 can be
        // built here.
        DriverWebApi api = (DriverWebApi) java.lang.reflect.Proxy.newProxyInstance(DriverWebApi.class.getClassLoader(),
                new Class<?>[]{DriverWebApi.class}, (proxy, method, args) -> io.reactivex.Observable.just(
                        retrofit2.Response.error(1001, okhttp3.ResponseBody.create(null, "{\"message\":\"Session expired\"}"))));
        // With trampoline schedulers, getTodayTrips finishes before it returns, so the assertions
        // after the finally need no waiting.
        DriverRepository repo = new DriverRepositoryImpl(api, new com.google.gson.Gson(),
                io.reactivex.schedulers.Schedulers.trampoline(), io.reactivex.schedulers.Schedulers.trampoline(), store());
        List<String> told = new ArrayList<>();
        SessionManager.SessionListener previous = SessionManager.sessionListener;
        SessionManager.sessionListener = told::add;
        List<String> messages = new ArrayList<>();
        try {
            // The error consumer does nothing; the session-expired message is expected through the
            // success consumer.
            repo.getTodayTrips("2024-01-01", "2024-01-01", r -> messages.add(r.getMessage()), e -> { });
        } finally {
            SessionManager.sessionListener = previous;
        }
        assertEquals(List.of("1001"), told);
        assertEquals(List.of("Session expired"), messages);
        // Unlike the 401 case, code 1001 clears both the logged-in flag and the stored user.
        assertTrue(!store().isLoggedIn() && store().getUser() == null);
    }
}
