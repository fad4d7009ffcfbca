package com.mibeza.transportapp.ui.triphistory;

import dagger.MembersInjector;

import app.ui.binding.ListItemPresenter;
import app.history.presenter.HistoryContract;
import app.history.presenter.HistoryView;

/**
 * Static setters for field injection. Each one assigns one non-private field of the activity and
 * does nothing else.
 */
public final class TripHistoryListingActivityInjector implements MembersInjector<TripHistoryListingActivity>{
    public static void injectViewModelFactory(TripHistoryListingActivity instance, HistoryView viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

    public static void injectPresenter(TripHistoryListingActivity instance, HistoryContract presenter) {
        instance.presenter = presenter;
    }

    public static void injectPreferences(TripHistoryListingActivity instance, ListItemPresenter preferences) {
        instance.preferences = preferences;
    }
}
