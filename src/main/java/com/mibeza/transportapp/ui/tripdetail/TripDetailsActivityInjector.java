/*
 * Fills the four injectable fields of a TripDetailsActivity from Dagger providers that are kept
 * from construction. injectMembers asks each provider for a value in a fixed order and passes it
 * to a static setter that assigns the field directly, so those activity fields cannot be private.
 * The static setters can also be called on their own to set a single field.
 */
package com.mibeza.transportapp.ui.tripdetail;

import dagger.MembersInjector;

import transport.mobile.common.prefs.Preferences;
import app.ui.binding.ListItemPresenter;
import tripdetails.viewmodel.TripDatabindingModel;
import tripdetails.viewmodel.TripViewModel;

import javax.inject.Provider;

public final class TripDetailsActivityInjector implements MembersInjector<TripDetailsActivity>{
    private final Provider<TripDatabindingModel> databindingModelProvider;
    private final Provider<TripViewModel> presenterProvider;
    private final Provider<ListItemPresenter> uiHelperProvider;
    private final Provider<Preferences> prefsProvider;

    public TripDetailsActivityInjector(Provider<TripDatabindingModel> databindingModelProvider, Provider<TripViewModel> presenterProvider,
                                       Provider<ListItemPresenter> uiHelperProvider, Provider<Preferences> prefsProvider) {
        this.databindingModelProvider = databindingModelProvider;
        this.presenterProvider = presenterProvider;
        this.uiHelperProvider = uiHelperProvider;
        this.prefsProvider = prefsProvider;
    }

    /**
     * Calls get() on every provider on each injection, so whether the activity receives a shared
     * or a new instance depends on how each provider is bound.
     */
    @Override
    public void injectMembers(TripDetailsActivity instance) {
        injectDatabindingModel(instance, databindingModelProvider.get());
        injectPresenter(instance, presenterProvider.get());
        injectUiHelper(instance, uiHelperProvider.get());
        injectPrefs(instance, prefsProvider.get());
    }

    public static void injectDatabindingModel(TripDetailsActivity instance, TripDatabindingModel databindingModel) {
        instance.databindingModel = databindingModel;
    }

    public static void injectPresenter(TripDetailsActivity instance, TripViewModel presenter) {
        instance.presenter = presenter;
    }

    public static void injectUiHelper(TripDetailsActivity instance, ListItemPresenter uiHelper) {
        instance.uiHelper = uiHelper;
    }

    public static void injectPrefs(TripDetailsActivity instance, Preferences prefs) {
        instance.prefs = prefs;
    }
}
