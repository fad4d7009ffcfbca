/*
 * Checks trip history, from the drawer's period options through the listing screen to trip
 * details, against the trips the stub serves for driver D1001. DAYS pins each trip to a day offset
 * from today, and tripsBetween turns those offsets into the ids expected for a period, so the
 * expected lists follow the calendar instead of fixed dates. Helpers read the listing's adapter
 * list (shown, ids), type into the search box and wait out its delay, and force a layout so
 * RecyclerView rows exist to inspect. Both tests store the login first.
 */
package com.mibeza.transportdriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mibeza.transportapp.ui.tripdetail.TripDetailsActivity;
import com.mibeza.transportapp.ui.triphistory.TripHistoryAdapter;
import com.mibeza.transportapp.ui.triphistory.TripHistoryListingActivity;
import com.mibeza.transportlibrary.models.Trip;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/** Trip history from the dashboard's drawer to the listing, its search and the trip details. */
public class HistoryTest extends AppTestBase {
    /** D1001's trips in the stand-in's data: day offset from today, and their riders and pickup address. */
    private static final Map<String, Integer> DAYS = new LinkedHashMap<>();
    static {
        // The insertion order of the LinkedHashMap is the order the listing is expected to show.
        // It runs oldest first, with T1001 before T1002 on the same day.
        DAYS.put("T1008", -70); DAYS.put("T1007", -35); DAYS.put("T1006", -10); DAYS.put("T1005", -3);
        DAYS.put("T1003", -1); DAYS.put("T1001", 0); DAYS.put("T1002", 0); DAYS.put("T1004", 1);
    }

    /**
     * Keeps the DAYS order, drops ids not in among, and keeps only days between from and to, both
     * ends included. For example, on the 2nd of a month with from on the 1st: T1003 (-1) falls on
     * the 1st and is kept, while T1005 (-3) falls in the previous month and is dropped.
     */
    private static List<String> tripsBetween(LocalDate from, LocalDate to, List<String> among) {
        LocalDate today = LocalDate.now();
        return DAYS.keySet().stream().filter(among::contains)
                .filter(id -> { LocalDate d = today.plusDays(DAYS.get(id)); return !d.isBefore(from) && !d.isAfter(to); })
                .collect(Collectors.toList());
    }

    /**
     * The extras hold epoch seconds and are turned into a local date. A missing extra reads as -1,
     * which gives a date around the epoch that will not match.
     */
    private static LocalDate day(Intent intent, String extra) {
        return java.time.Instant.ofEpochSecond(intent.getLongExtra(extra, -1)).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    /**
     * If there is no adapter yet, or its list is null, the result is an empty list. That lets
     * waitFor poll before the data arrives.
     */
    private static List<Trip> shown(Activity listing) {
        RecyclerView list = listing.findViewById(R.id.rvList);
        List<Trip> trips = list.getAdapter() == null ? null : ((TripHistoryAdapter) list.getAdapter()).getTrips();
        return trips == null ? List.of() : trips;
    }

    private static List<String> ids(List<Trip> trips) {
        return trips.stream().map(Trip::getTripId).collect(Collectors.toList());
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Types into the search box and lets its 1 s wait (on a computation thread) run out. */
    private static void search(Activity listing, String query) throws InterruptedException {
        ((EditText) listing.findViewById(R.id.edSearchQuery)).setText(query);
        // A real sleep is needed because the 1 s delay runs off the main looper, and idle cannot
        // advance it. 1300 ms leaves a margin.
        Thread.sleep(1300);
        // The idles, with short sleeps between them, let the filtered result be posted to the main
        // thread and drained.
        for (int i = 0; i < 10; i++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50); }
    }

    /**
     * Forces a measure and a layout at exactly 1080 by 4000, so the RecyclerView creates row views
     * that getChildAt can reach. The tall height leaves room for every row.
     */
    private static void layout(Activity screen) {
        View root = screen.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 4000);
    }

    @Test
    public void historyFromTheDrawerSearchesAndOpensTrips() throws Exception {
        storeLogin();
        Activity dashboard = startApp();
        ViewGroup menu = dashboard.findViewById(R.id.cvNavigationMenu);
        menu.getChildAt(1).performClick(); // "Trip History"
        shadowOf(Looper.getMainLooper()).idle();

        // nothing chosen: the select-type message, nothing opened
        dashboard.findViewById(R.id.btnSearch).performClick();
        // With no period chosen, Search only shows a toast. The next line confirms that no
        // activity was started.
        assertEquals("Please select a trip history type.", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(dashboard).peekNextStartedActivity());

        // last 3 months: day 1 of three months back to the end of last month
        ((RadioButton) dashboard.findViewById(R.id.rbLast3Month)).performClick();
        dashboard.findViewById(R.id.btnSearch).performClick();
        // getNextStartedActivity consumes the intent, so the later call to next(dashboard) sees
        // only the current-month launch.
        Intent last3 = shadowOf(dashboard).getNextStartedActivity();
        LocalDate firstOfMonth = LocalDate.now().withDayOfMonth(1);
        // For example, a run on 15 May expects fromTime 1 February and toTime 30 April: three
        // whole months ending before the current one.
        assertEquals(firstOfMonth.minusMonths(3), day(last3, "fromTime"));
        assertEquals(firstOfMonth.minusDays(1), day(last3, "toTime"));

        // current month: the listing shows D1001's trips from day 1 to today, under date headers
        ((RadioButton) dashboard.findViewById(R.id.rbCurrentMonth)).performClick();
        dashboard.findViewById(R.id.btnSearch).performClick();
        Activity listing = next(dashboard);
        assertEquals(TripHistoryListingActivity.class, listing.getClass());
        // The current month runs from day 1 to today, so T1004 (tomorrow) is never expected. Older
        // trips drop out depending on today's date.
        List<String> expected = tripsBetween(firstOfMonth, LocalDate.now(), new ArrayList<>(DAYS.keySet()));
        waitFor(() -> ids(shown(listing)).equals(expected));
        assertEquals("Total " + expected.size() + " Trip(s)", text(listing, R.id.tvTotalTripsCount));
        String previous = null;
        for (Trip trip : shown(listing)) {
            // A trip is a header exactly when its date text differs from the previous trip's.
            // Because previous starts as null, the first trip is always a header. The trip id
            // serves as the failure message.
            assertEquals(trip.getTripId(), !trip.date().text().equals(previous), trip.isHeader());
            previous = trip.date().text();
        }

        // a swipe and a retry refetch into the same screen, which keeps one set of date headers
        TripHistoryListingActivity screen = (TripHistoryListingActivity) listing;
        RecyclerView rows = listing.findViewById(R.id.rvList);
        // Both the swipe's refresh listener and the retry click listener must refetch. The retry
        // listener receives null as its view.
        for (Runnable refetch : List.<Runnable>of(() -> screen.listBinding.getRefreshListener().onRefresh(),
                () -> screen.listBinding.getClickListener().onClick(null))) {
            // The adapter is captured before the refetch, so the wait ends only once a new adapter
            // replaces it.
            Object shownBefore = rows.getAdapter();
            refetch.run();
            waitFor(() -> ((RecyclerView) listing.findViewById(R.id.rvList)).getAdapter() != shownBefore);
        }
        assertEquals(expected, ids(shown(listing)));
        assertSame(rows, listing.findViewById(R.id.rvList));
        // If each load added another decoration, this count would be 3 after the two refetches.
        assertEquals(1, rows.getItemDecorationCount());

        // 3+ characters filter by rider name, trip number or pickup address
        search(listing, "meera");
        List<String> meera = tripsBetween(firstOfMonth, LocalDate.now(), List.of("T1002", "T1003", "T1006"));
        assertEquals(meera, ids(shown(listing)));
        assertEquals("Total " + meera.size() + " Trip(s)", text(listing, R.id.tvTotalTripsCount));
        // A trip number matches too, ignoring case, and it picks out a single trip.
        search(listing, "t1001");
        assertEquals(List.of("T1001"), ids(shown(listing)));
        search(listing, "mg road"); // the pickup address of T1001 (and T1003), highlighted there
        List<String> mgRoad = tripsBetween(firstOfMonth, LocalDate.now(), List.of("T1001", "T1003"));
        assertEquals(mgRoad, ids(shown(listing)));
        // Layout is forced again after filtering, so row 0 is bound to the first matching trip.
        layout(listing);
        RecyclerView list = listing.findViewById(R.id.rvList);
        TextView from = list.getChildAt(0).findViewById(R.id.tvFrom);
        Spanned highlighted = (Spanned) from.getText();
        BackgroundColorSpan[] spans = highlighted.getSpans(0, highlighted.length(), BackgroundColorSpan.class);
        // One span covering only "MG Road", in its original case, shows that only the match is
        // highlighted and not the whole address.
        assertEquals(1, spans.length);
        assertEquals("MG Road", highlighted.subSequence(highlighted.getSpanStart(spans[0]), highlighted.getSpanEnd(spans[0])).toString());
        search(listing, "zzz");
        assertEquals(List.of(), ids(shown(listing)));
        // A query that matches nothing empties the list and sets the count to 0.
        assertEquals("Total 0 Trip(s)", text(listing, R.id.tvTotalTripsCount));

        // shorter text resets the list and its count
        search(listing, "mg");
        assertEquals(expected, ids(shown(listing)));
        assertEquals("Total " + expected.size() + " Trip(s)", text(listing, R.id.tvTotalTripsCount));

        // tapping a trip opens its details
        layout(listing);
        list.getChildAt(0).performClick();
        Intent details = shadowOf(listing).getNextStartedActivity();
        assertEquals(TripDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The expected trip id is the first one in DAYS order within the current month.
        assertEquals(expected.get(0), details.getStringExtra("trip_id"));
    }

    /**
     * Builds the listing directly with epoch-second extras, skipping the dashboard, so a test can
     * pick any period.
     */
    private Activity listing(long fromTime, long toTime) {
        Intent intent = new Intent(app, TripHistoryListingActivity.class).putExtra("fromTime", fromTime).putExtra("toTime", toTime);
        return Robolectric.buildActivity(TripHistoryListingActivity.class, intent).setup().get();
    }

    @Test
    public void emptyPeriodAndBackendErrorAreShown() {
        storeLogin();
        // a period without trips
        Activity empty = listing(86400, 86400 * 2);
        waitFor(() -> "No trips found.".equals(text(empty, R.id.tvTripHistoryStatus)));
        assertEquals("Total 0 Trip(s)", text(empty, R.id.tvTotalTripsCount));
        // The search box stays hidden when no trips are listed.
        assertEquals(View.GONE, empty.findViewById(R.id.llSearchContainer).getVisibility());

        // a trip whose rider has no phone is listed with the others
        long day = 86400, today = LocalDate.now().toEpochDay() * day;
        // T1009 is not in DAYS, so this window is the only place it is checked. It is expected
        // before T1008, so it is the older of the two.
        Activity noPhone = listing(today - 200 * day, today - 70 * day);
        waitFor(() -> ids(shown(noPhone)).equals(List.of("T1009", "T1008")));
        assertEquals("Total 2 Trip(s)", text(noPhone, R.id.tvTotalTripsCount));

        // the backend cannot be reached: its message, a second later
        stub.stop();
        Activity failed = listing(System.currentTimeMillis() / 1000, System.currentTimeMillis() / 1000);
        waitFor(() -> {
            // The error appears after a delay on the main looper. Each poll therefore also moves
            // the looper clock on by 200 ms, which waitFor's plain idle does not do.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return "Could not able to connect to server".equals(text(failed, R.id.tvTripHistoryStatus));
        });
        // The same message also goes out as a toast.
        assertEquals("Could not able to connect to server", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, failed.findViewById(R.id.llSearchContainer).getVisibility());
    }
}
