/*
 * Each method writes a different field of the given fragment, so the calls can come in any order,
 * and a repeated call replaces the earlier value. Parameter names and field names differ: for
 * example, the TripListView argument goes into databindingModel, and the presenter goes into
 * tripViewModel.
 */
package transport.mobile.app.ui.home;

import app.driver.trips.TripListPresenterApi;
import app.driver.trips.TripListView;
import app.trip.adapter.TodaysTripFragment;
import app.ui.binding.ListItemPresenter;

import transport.mobile.common.prefs.Preferences;

/**
 * Static setters for field injection. Each one assigns one non-private field of the fragment and
 * does nothing else.
 */
public final class TodaysTripFragmentInjector {
    public static void injectPresenter(TodaysTripFragment instance, TripListPresenterApi presenter) {
        instance.tripViewModel = presenter;
    }

    public static void injectViewModel(TodaysTripFragment instance, TripListView viewModel) {
        instance.databindingModel = viewModel;
    }

    public static void injectUiHelper(TodaysTripFragment instance, ListItemPresenter uiHelper) {
        instance.listBinding = uiHelper;
    }

    public static void injectSessionStore(TodaysTripFragment instance, Preferences sessionStore) {
        instance.prefs = sessionStore;
    }
}
