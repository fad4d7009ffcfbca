package com.mibeza.transportapp.ui.triphistory;

import dagger.MembersInjector;

import app.ui.binding.ListItemPresenter;
import app.core.resources.binding.ListBinding;
import app.history.presenter.HistoryContract;
import app.history.presenter.HistoryView;
import javax.inject.Provider;

/**
 * Static setters for field injection. Each one assigns one non-private field of the activity and
 * does nothing else.
 */
public final class TripHistoryListingActivityInjector implements MembersInjector<TripHistoryListingActivity>{
    private final Provider<HistoryView> viewModelFactoryProvider;
    private final Provider<HistoryContract> presenterProvider;
    private final Provider<ListItemPresenter> preferencesProvider;

    public TripHistoryListingActivityInjector(Provider<HistoryView> viewModelFactoryProvider, Provider<HistoryContract> presenterProvider,
                                              Provider<ListItemPresenter> preferencesProvider) {
        this.viewModelFactoryProvider = viewModelFactoryProvider;
        this.presenterProvider = presenterProvider;
        this.preferencesProvider = preferencesProvider;
    }

    @Override
    public void injectMembers(TripHistoryListingActivity instance) {
        injectViewModelFactory(instance, viewModelFactoryProvider.get());
        injectPresenter(instance, presenterProvider.get());
        injectPreferences(instance, preferencesProvider.get());
    }

    public static void injectViewModelFactory(TripHistoryListingActivity instance, HistoryView viewModelFactory) {
        instance.databindingModel = viewModelFactory;
    }

    public static void injectPresenter(TripHistoryListingActivity instance, HistoryContract presenter) {
        instance.viewModel = presenter;
    }

    public static void injectPreferences(TripHistoryListingActivity instance, ListItemPresenter preferences) {
        instance.listBinding = (ListBinding) preferences;
    }
}
