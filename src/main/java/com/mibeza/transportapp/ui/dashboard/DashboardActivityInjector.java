/*
 * Static setters for field injection into DashboardActivity, each assigning one non-private field:
 * the presenter goes into viewModel, the HomeView into databindingModel and the preference store
 * into prefs.
 */
package com.mibeza.transportapp.ui.dashboard;

import app.driver.home.HomePresenterApi;
import app.driver.home.HomeView;

import transport.mobile.common.prefs.PreferenceStore;

public final class DashboardActivityInjector {
    public static void injectPresenter(DashboardActivity instance, HomePresenterApi presenter) {
        instance.viewModel = presenter;
    }

    public static void injectViewModel(DashboardActivity instance, HomeView viewModel) {
        instance.databindingModel = viewModel;
    }

    public static void injectPrefs(DashboardActivity instance, PreferenceStore prefs) {
        instance.prefs = prefs;
    }
}
