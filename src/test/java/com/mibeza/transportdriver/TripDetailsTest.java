/*
 * Runs trip details end to end under Robolectric. Today's list on the dashboard is laid out, the
 * card showing T1002 is clicked, and the details screen is checked for stops, rider cards, the
 * trip card and the slide state. The slide button then starts and ends the trip after confirmation
 * dialogs, and each change is read back from the server. Geofence delivery is simulated by
 * starting GeofenceTrasitionService with an intent built by deliver(); the second test expects
 * only entry transitions to post a notice. shownDialog() returns the newest dialog still showing,
 * so each step must answer or dismiss the previous dialog first.
 */
package com.mibeza.transportdriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.core.AppConstants;
import app.trip.adapter.TodaysTripFragment;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer;
import com.google.android.gms.location.Geofence;
import com.google.gson.JsonObject;
import com.mibeza.transportapp.core.GeofenceTrasitionService;
import com.mibeza.transportapp.ui.tripdetail.TripDetailsActivity;
import com.mibeza.transportlibrary.ui.customviews.slidebutton.SlideButton;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Trip details (load, stops and riders, start and end by sliding) and geofences (entry notice). */
public class TripDetailsTest extends AppTestBase {

    @Test
    public void openTripFromListStartAndEnd() {
        storeLogin();
        Activity dashboard = startApp();
        RecyclerView list = todayList(dashboard);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);
        // Measures and lays out the list at 1080 by 4000 pixels so that view holders are created
        // and bound. Without a layout pass, findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        RecyclerView.ViewHolder card = null;
        // Keeps the last card whose texts contain T1002. If none matches, card stays null and
        // performClick throws.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(i);
            if (shown(h.itemView).contains("T1002")) card = h;
        }
        card.itemView.performClick();

        TripDetailsActivity details = (TripDetailsActivity) next(dashboard);
        LinearLayout stops = details.findViewById(R.id.llStops);
        waitFor(() -> stops.getChildCount() > 0);
        // two stops with riders (the office has none), each followed by its rider's card
        assertEquals(4, stops.getChildCount());
        // Children alternate between a stop and its rider card, so indexes 1 and 3 are the rider
        // cards.
        assertTrue(texts(stops.getChildAt(1)).toString(), String.join("|", texts(stops.getChildAt(1))).contains("Meera Iyer"));
        assertTrue(String.join("|", texts(stops.getChildAt(3))).contains("John Dsouza"));
        List<String> tripCard = texts(details.findViewById(R.id.flTripCard));
        assertTrue(tripCard.toString(), tripCard.contains("T1002") && tripCard.contains("Driver Accepted"));
        // An accepted trip opens with the button in AcceptedState, which decides what each slide
        // direction does.
        assertEquals(SlideButton.SlideState.AcceptedState, details.slideButton.getButtonState());
        assertEquals("Trip Details", ((TextView) details.findViewById(R.id.tvScreenTitle)).getText().toString());
        details.setTitle(R.string.title_activity_trip_history); // a title given by its resource shows too
        assertEquals(app.getString(R.string.title_activity_trip_history), ((TextView) details.findViewById(R.id.tvScreenTitle)).getText().toString());

        // sliding left does nothing on an accepted trip; sliding right asks first, "No" sends nothing
        int sent = statusUpdates();
        slide(details.slideButton, false);
        assertNull(shownDialog());
        slide(details.slideButton, true);
        assertEquals("Do you want to start this trip?", message(shownDialog()));
        ((AlertDialog) shownDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Lets the dismissal and any posted work run before the request count is compared.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(sent, statusUpdates());
        assertEquals(SlideButton.SlideState.AcceptedState, details.slideButton.getButtonState());

        // "Yes" starts it: kept by the server and shown, the slide button now ends it
        slide(details.slideButton, true);
        ((AlertDialog) shownDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The stored status changes on the server first and the button reaches EndingState
        // afterwards, so each is awaited separately.
        waitFor(() -> status("T1002").equals("Trip Started"));
        waitFor(() -> details.slideButton.getButtonState() == SlideButton.SlideState.EndingState);
        assertTrue(texts(details.findViewById(R.id.flTripCard)).toString(),
                texts(details.findViewById(R.id.flTripCard)).contains("Trip Started"));

        // geofences around the pickups fire GeofenceTrasitionService with the trip's id
        PendingIntent geofences = PendingIntent.getService(details, 0,
                new Intent(details, GeofenceTrasitionService.class), PendingIntent.FLAG_NO_CREATE);
        assertNotNull(geofences);
        // Copies the intent saved inside the PendingIntent, so the extras deliver() adds do not
        // change the saved one.
        Intent fired = new Intent(shadowOf(geofences).getSavedIntent());
        // The trip id travels under the extra key returned by AppConstants.getAccessToken().
        assertEquals("T1002", fired.getStringExtra(AppConstants.getAccessToken()));

        // the system delivers an entry into Meera's geofence: the server hears the cab is coming
        deliver(fired, Geofence.GEOFENCE_TRANSITION_ENTER, "E2003");
        waitFor(() -> !stub.geofenceNotices().isEmpty());
        JsonObject notice = stub.geofenceNotices().get(0);
        assertEquals("T1002", notice.get("tripId").getAsString());
        // The employee id is the geofence's request id, sent as a one-element JSON array.
        assertEquals("[\"E2003\"]", notice.get("employeeIds").toString());

        // sliding left ends it after a confirmation
        slide(details.slideButton, false);
        assertEquals("Do you want to end this trip?", message(shownDialog()));
        ((AlertDialog) shownDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> status("T1002").equals("Trip Completed"));
        waitFor(() -> texts(details.findViewById(R.id.flTripCard)).contains("Trip Completed"));
        // After completion the button is in UnknownState.
        assertEquals(SlideButton.SlideState.UnknownState, details.slideButton.getButtonState());
    }

    @Test
    public void geofenceEventsOtherThanEntryTellNobody() {
        Intent toService = new Intent(app, GeofenceTrasitionService.class).putExtra(AppConstants.getAccessToken(), "T1002");
        // Each start gets its own copy of toService, so extras from one delivery do not carry into
        // the next. In order: an exit, a start without geofence extras, and one carrying
        // gms_error_code; only the final entry should post.
        deliver(new Intent(toService), Geofence.GEOFENCE_TRANSITION_EXIT, "E2003");
        Robolectric.buildService(GeofenceTrasitionService.class, new Intent(toService)).create().startCommand(0, 2);
        Robolectric.buildService(GeofenceTrasitionService.class, new Intent(toService)
                .putExtra("gms_error_code", 1000)).create().startCommand(0, 3);
        deliver(new Intent(toService), Geofence.GEOFENCE_TRANSITION_ENTER, "E2004");
        // After the entry's notice appears, exactly one notice with E2004 is expected.
        waitFor(() -> !stub.geofenceNotices().isEmpty());
        assertEquals(1, stub.geofenceNotices().size());
        assertEquals("[\"E2004\"]", stub.geofenceNotices().get(0).get("employeeIds").toString());
    }

    @Test
    public void unknownTripShowsItCouldNotBeLoaded() {
        storeLogin();
        Activity dashboard = startApp();
        // T9999 is unknown to the server, which answers 404. The message appears in a dialog, the
        // screen shows its load-failure text and no stops are added.
        TripDetailsActivity.Launcher.startWithTripId(dashboard, "T9999");
        TripDetailsActivity details = (TripDetailsActivity) next(dashboard);
        waitFor(() -> shownDialog() != null);
        assertEquals("Trip T9999 not found", message(shownDialog()));
        assertTrue(texts(details.getWindow().getDecorView()).contains("Trip details could not be loaded."));
        assertEquals(0, ((LinearLayout) details.findViewById(R.id.llStops)).getChildCount());
        // nothing to start: sliding right asks nothing
        shownDialog().dismiss();
        slide(details.slideButton, true);
        assertNull(shownDialog());
    }

    /** Drags the slide button's centre to its right or left end and lets go, as a finger would. */
    static void slide(SlideButton button, boolean right) {
        View center = button.findViewById(R.id.btnCenter);
        // getX is in the parent's coordinates. The drag starts at the button's midpoint and ends
        // one pixel inside the chosen end.
        float from = button.getX() + button.getWidth() / 2f;
        float to = right ? button.getX() + button.getWidth() - 1 : button.getX() + 1;
        long t = SystemClock.uptimeMillis();
        // Down, move and up share the down time t, are 10 ms apart and stay at y 10. They go to
        // the centre view, which handles the drag.
        center.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, 10, 0));
        center.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, to, 10, 0));
        center.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, to, 10, 0));
        // Idling lets the slide's listeners run and any dialog show before the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the service with the extras Play services adds to a geofence's intent (GeofencingEvent.fromIntent). */
    private static void deliver(Intent intent, int transition, String employeeId) {
        // The request id becomes the employee id the service reports. Transition types 3 is ENTER
        // (1) plus EXIT (2). The radius is 2000 metres and the expiry 7200000 ms, which is two
        // hours.
        Geofence geofence = new Geofence.Builder().setRequestId(employeeId).setCircularRegion(12.97, 77.64, 2000)
                .setExpirationDuration(7200000).setTransitionTypes(3).build();
        ArrayList<byte[]> list = new ArrayList<>();
        // Geofences travel as serialized SafeParcelable byte arrays under the geofence_list key,
        // next to the transition code.
        list.add(SafeParcelableSerializer.serializeToBytes((SafeParcelable) geofence));
        intent.putExtra("com.google.android.location.intent.extra.transition", transition)
                .putExtra("com.google.android.location.intent.extra.geofence_list", list);
        // Runs the service's onCreate and then onStartCommand with start id 1.
        Robolectric.buildService(GeofenceTrasitionService.class, intent).create().startCommand(0, 1);
    }

    private static RecyclerView todayList(Activity dashboard) {
        // Uses the same selection as the push test: the TodaysTripFragment with page index 1,
        // whose rvList is returned.
        TodaysTripFragment today = (TodaysTripFragment) ((androidx.fragment.app.FragmentActivity) dashboard)
                .getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof TodaysTripFragment && ((TodaysTripFragment) f).getPageIndex() == 1)
                .findFirst().get();
        return today.getView().findViewById(R.id.rvList);
    }

    private static String shown(View view) {
        return String.join("|", texts(view));
    }

    private String status(String tripId) {
        // Reads the status the server stores, not the one the screen shows.
        return stub.trip(tripId).get("tripStatus").getAsString();
    }

    private int statusUpdates() {
        // Counts status updates in the server log by path.
        return (int) stub.requests().stream().filter(r -> r.get("path").getAsString().contains("updateTripDetails")).count();
    }

    static Dialog shownDialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Walks from the newest shown dialog backwards, skipping dismissed ones and progress
        // dialogs so that a loading spinner never hides a confirmation.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && !(shown.get(i) instanceof android.app.ProgressDialog)) return shown.get(i);
        }
        return null;
    }

    private static String message(Dialog dialog) {
        // AlertDialog puts its message text in android.R.id.message; on a dialog without that view
        // this throws NullPointerException.
        return ((android.widget.TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }
}
