package com.mibeza.transportapp.ui.tripdetail;

import dagger.MembersInjector;

import transport.mobile.common.prefs.Preferences;
import app.ui.binding.ListItemPresenter;
import tripdetails.viewmodel.TripDatabindingModel;
import tripdetails.viewmodel.TripViewModel;

import javax.inject.Provider;

/**
 * Each method writes one activity field directly, so those fields must be non-private and
 * reachable from this package. Argument types are assigned exactly as declared.
 */
public final class TripDetailsActivityInjector implements MembersInjector<TripDetailsActivity>{
    private final Provider<TripDatabindingModel> navigatorProvider;
    private final Provider<TripViewModel> presenterProvider;
    private final Provider<ListItemPresenter> preferencesProvider;
    private final Provider<Preferences> prefsProvider;

    public TripDetailsActivityInjector(Provider<TripDatabindingModel> navigatorProvider, Provider<TripViewModel> presenterProvider,
                                       Provider<ListItemPresenter> preferencesProvider, Provider<Preferences> prefsProvider) {
        this.navigatorProvider = navigatorProvider;
        this.presenterProvider = presenterProvider;
        this.preferencesProvider = preferencesProvider;
        this.prefsProvider = prefsProvider;
    }

    @Override
    public void injectMembers(TripDetailsActivity instance) {
        injectNavigator(instance, navigatorProvider.get());
        injectPresenter(instance, presenterProvider.get());
        injectPreferences(instance, preferencesProvider.get());
        injectPrefs(instance, prefsProvider.get());
    }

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
