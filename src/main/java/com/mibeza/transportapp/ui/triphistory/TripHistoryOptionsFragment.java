/*
 * Shows a radio group of history periods. When the search button is tapped, it turns the chosen
 * period into a start and end time in epoch seconds and opens the trip history listing with them.
 * onAttach keeps the host as a DashboardView, which onResume uses to set the toolbar title.
 * onViewCreated finds the radio group and button and wires the click to searchTrips. Every
 * calendar comes from Calendar.getInstance with an English locale in the default time zone.
 */
package com.mibeza.transportapp.ui.triphistory;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import app.base.BaseFragment;
import com.mibeza.transportapp.ui.dashboard.DashboardView;
import com.mibeza.transportdriver.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

public final class TripHistoryOptionsFragment extends BaseFragment {

    /**
     * Static factory reached as TripHistoryOptionsFragment.Companion.create().
     */
    public static final Factory Companion = new Factory(null);

    private HashMap viewCache;

    /**
     * Set from the host context in onAttach; it is public, so other code can read or replace it.
     */
    public DashboardView dashboardListener;
    /**
     * Both stay null until onViewCreated finds them, and searchTrips treats a null radio group as
     * no selection.
     */
    private RadioGroup radioGroup;
    private Button searchButton;

    // Opens the trip history for the period chosen in the radio group.
    private final void searchTrips() {
        // Both calendars start at the current instant, and each branch moves them to its own
        // range; toCalendar stays at now for the current-month and current-week choices.
        Calendar fromCalendar = Calendar.getInstance(Locale.ENGLISH);
        final Calendar toCalendar = Calendar.getInstance(Locale.ENGLISH);
        RadioGroup radioGroup = this.radioGroup;
        // getCheckedRadioButtonId returns -1 when nothing is checked, which matches none of the
        // ids below and ends in the selection message, the same as a null radio group.
        final Integer checkedRadioButtonId = radioGroup != null ? Integer.valueOf(radioGroup.getCheckedRadioButtonId()) : null;
        if (checkedRadioButtonId != null && checkedRadioButtonId.intValue() == R.id.rbCurrentMonth) {
            // Current month: from becomes day 1 at 00:00:00 and to stays at now, so on day 15 at
            // 10:30 the range is 14 days and 10.5 hours.
            fromCalendar.set(Calendar.DAY_OF_MONTH, fromCalendar.getActualMinimum(Calendar.DAY_OF_MONTH));
            fromCalendar.set(Calendar.HOUR_OF_DAY, 0);
            fromCalendar.set(Calendar.MINUTE, 0);
            fromCalendar.set(Calendar.SECOND, 0);
            TripHistoryListingActivity.Launcher launcher = TripHistoryListingActivity.Companion;
            Context context = getContext();
            // Launching needs the fragment to be attached; when getContext() returns null, a
            // NullPointerException is thrown and nothing opens.
            if (context == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            Intrinsics.checkExpressionValueIsNotNull(context, "context!!");
            Intrinsics.checkExpressionValueIsNotNull(fromCalendar, "fromCalendar");
            Intrinsics.checkExpressionValueIsNotNull(toCalendar, "toCalendar");
            // Both bounds are sent as whole seconds since the epoch; the integer division drops
            // any milliseconds left from the current time.
            launcher.launch(context, fromCalendar.getTimeInMillis() / 1000, toCalendar.getTimeInMillis() / 1000);
        } else {
            boolean isCurrentWeek = true;
            if (checkedRadioButtonId == null || checkedRadioButtonId.intValue() != R.id.rbCurrentWeek) {
                isCurrentWeek = false;
            }
            if (isCurrentWeek) {
                Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
                Intrinsics.checkExpressionValueIsNotNull(calendar, "calendar");
                // From moves to Monday of the current week at 00:00:00 while to stays at now.
                calendar.setFirstDayOfWeek(Calendar.MONDAY);
                // On a Thursday this moves the calendar back three days to Monday of the same
                // week.
                calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                TripHistoryListingActivity.Launcher launcher = TripHistoryListingActivity.Companion;
                Context context = getContext();
                if (context == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                Intrinsics.checkExpressionValueIsNotNull(context, "context!!");
                Intrinsics.checkExpressionValueIsNotNull(toCalendar, "toCalendar");
                launcher.launch(context, calendar.getTimeInMillis() / 1000, toCalendar.getTimeInMillis() / 1000);
            } else if (checkedRadioButtonId != null && checkedRadioButtonId.intValue() == R.id.rbLastMonth) {
                // Last month: both calendars move back one month, with from on day 1 and to on
                // that month's last day, each at 00:00:00.
                fromCalendar.set(Calendar.HOUR_OF_DAY, 0);
                fromCalendar.set(Calendar.MINUTE, 0);
                fromCalendar.set(Calendar.SECOND, 0);
                fromCalendar.add(Calendar.MONTH, -1);
                fromCalendar.set(Calendar.DAY_OF_MONTH, fromCalendar.getActualMinimum(Calendar.DAY_OF_MONTH));
                // Calendar.add clamps an overflowing day, so going back from day 31 into a 30-day
                // month lands on day 30. The day is then set to the month's actual maximum, which
                // is 28 or 29 for February.
                toCalendar.add(Calendar.MONTH, -1);
                toCalendar.set(Calendar.DAY_OF_MONTH, toCalendar.getActualMaximum(Calendar.DAY_OF_MONTH));
                toCalendar.set(Calendar.HOUR_OF_DAY, 0);
                toCalendar.set(Calendar.MINUTE, 0);
                toCalendar.set(Calendar.SECOND, 0);
                TripHistoryListingActivity.Launcher launcher = TripHistoryListingActivity.Companion;
                Context context = getContext();
                if (context == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                Intrinsics.checkExpressionValueIsNotNull(context, "context!!");
                Intrinsics.checkExpressionValueIsNotNull(fromCalendar, "fromCalendar");
                Intrinsics.checkExpressionValueIsNotNull(toCalendar, "toCalendar");
                launcher.launch(context, fromCalendar.getTimeInMillis() / 1000, toCalendar.getTimeInMillis() / 1000);
            } else if (checkedRadioButtonId != null && checkedRadioButtonId.intValue() == R.id.rbLast3Month) {
                // Last three months: from becomes day 1 of the month three back and to becomes the
                // last day of the previous month, both at 00:00:00; when now is in month 5, the
                // range runs from day 1 of month 2 to the last day of month 4.
                fromCalendar.set(Calendar.HOUR_OF_DAY, 0);
                fromCalendar.set(Calendar.MINUTE, 0);
                fromCalendar.set(Calendar.SECOND, 0);
                fromCalendar.add(Calendar.MONTH, -3);
                fromCalendar.set(Calendar.DAY_OF_MONTH, 1);
                toCalendar.add(Calendar.MONTH, -1);
                toCalendar.set(Calendar.DAY_OF_MONTH, toCalendar.getActualMaximum(Calendar.DAY_OF_MONTH));
                toCalendar.set(Calendar.HOUR_OF_DAY, 0);
                toCalendar.set(Calendar.MINUTE, 0);
                toCalendar.set(Calendar.SECOND, 0);
                TripHistoryListingActivity.Launcher launcher = TripHistoryListingActivity.Companion;
                Context context = getContext();
                if (context == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                Intrinsics.checkExpressionValueIsNotNull(context, "context!!");
                Intrinsics.checkExpressionValueIsNotNull(fromCalendar, "fromCalendar");
                Intrinsics.checkExpressionValueIsNotNull(toCalendar, "toCalendar");
                launcher.launch(context, fromCalendar.getTimeInMillis() / 1000, toCalendar.getTimeInMillis() / 1000);
            } else if (checkedRadioButtonId == null || checkedRadioButtonId.intValue() != R.id.rbLastWeek) {
                String message = getString(R.string.select_history_type_message);
                Intrinsics.checkExpressionValueIsNotNull(message, "getString(R.string.select_history_type_message)");
                showMessage(message);
            } else {
                // Only a checked rbLastWeek reaches this final branch.
                Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
                Intrinsics.checkExpressionValueIsNotNull(calendar, "calendar");
                // Last week: take Monday of this week at 00:00:00, then subtract one WEEK_OF_YEAR
                // to get the previous Monday.
                calendar.setFirstDayOfWeek(Calendar.MONDAY);
                calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                calendar.add(Calendar.WEEK_OF_YEAR, -1);
                // The start is read before the next add, because add changes this same calendar in
                // place to produce the end.
                long timeInMillis = calendar.getTimeInMillis();
                // Six days after Monday gives Sunday, the end of that week.
                calendar.add(Calendar.DAY_OF_MONTH, 6);
                TripHistoryListingActivity.Launcher launcher = TripHistoryListingActivity.Companion;
                Context context = getContext();
                if (context == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                Intrinsics.checkExpressionValueIsNotNull(context, "context!!");
                // The end is that Sunday at 00:00:00; on a Wednesday, for example, the range runs
                // from the Monday nine days back to the Sunday three days back.
                launcher.launch(context, timeInMillis / 1000, calendar.getTimeInMillis() / 1000);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the parent's teardown so that no cached entries outlive the view.
        clearViewCache();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The toolbar title is set only when onAttach has stored a host; without one, onResume
        // does nothing beyond the base class.
        if (this.dashboardListener != null) {
            DashboardView dashboardView = this.dashboardListener;
            if (dashboardView != null) {
                String title = getString(R.string.title_activity_trip_history);
                Intrinsics.checkExpressionValueIsNotNull(title, "getString(R.string.title_activity_trip_history)");
                dashboardView.setToolbarTitle(title, 2);
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("dashboardListener");
            throw null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_trip_history_options_selection, null);
    }

    @Override
    public void onAttach(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        super.onAttach(context);
        // The host context must implement DashboardView; any other host makes this cast throw
        // ClassCastException during attach.
        this.dashboardListener = (DashboardView) context;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, savedInstanceState);
        LinearLayout flFragment = (LinearLayout) view.findViewById(R.id.flFragment);
        this.radioGroup = (RadioGroup) view.findViewById(R.id.rgHistoryOptions);
        this.searchButton = (Button) view.findViewById(R.id.btnSearch);
        Button button = this.searchButton;
        // If the layout has no search button, no click handler is set and searchTrips is never
        // reached from this view.
        if (button != null) {
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    searchTrips();
                }
            });
        }
    }

    @Override
    public void clearViewCache() {
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    /**
     * The constructor that takes DefaultConstructorMarker lets the static Companion field be built
     * with a null argument.
     */
    public static final class Factory {
        private Factory() {
        }

        public Factory(DefaultConstructorMarker marker) {
            this();
        }

        public final TripHistoryOptionsFragment create() {
            return new TripHistoryOptionsFragment();
        }
    }
}
