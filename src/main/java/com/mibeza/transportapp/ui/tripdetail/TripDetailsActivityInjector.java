package com.mibeza.transportapp.ui.tripdetail;

import dagger.MembersInjector;

import com.common.data.prefs.Preferences;
import app.ui.binding.ListItemPresenter;
import tripdetails.viewmodel.TripDatabindingModel;
import tripdetails.viewmodel.TripViewModel;

/**
 * Each method writes one activity field directly, so those fields must be non-private and
 * reachable from this package. Argument types are assigned exactly as declared.
 */
public final class TripDetailsActivityInjector implements MembersInjector<TripDetailsActivity>{
    public static void injectNavigator(TripDetailsActivity instance, TripDatabindingModel navigator) {
        instance.navigator = navigator;
    }

    public static void injectPresenter(TripDetailsActivity instance, TripViewModel presenter) {
        instance.presenter = presenter;
    }

    public static void injectPreferences(TripDetailsActivity instance, ListItemPresenter preferences) {
        instance.preferences = preferences;
    }

    public static void injectPrefs(TripDetailsActivity instance, Preferences prefs) {
        instance.prefs = prefs;
    }
}
