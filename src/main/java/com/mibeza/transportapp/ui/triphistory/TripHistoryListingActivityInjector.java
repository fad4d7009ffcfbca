/*
 * Fills the three injectable fields of a TripHistoryListingActivity from Dagger providers.
 * injectMembers takes one value from each provider and passes it to a static setter that assigns
 * the field directly.
 */
package com.mibeza.transportapp.ui.triphistory;

import dagger.MembersInjector;

import app.ui.binding.ListItemPresenter;
import app.core.resources.binding.ListBinding;
import app.history.presenter.HistoryContract;
import app.history.presenter.HistoryView;
import javax.inject.Provider;

public final class TripHistoryListingActivityInjector implements MembersInjector<TripHistoryListingActivity>{
    private final Provider<HistoryView> databindingModelProvider;
    private final Provider<HistoryContract> presenterProvider;
    private final Provider<ListItemPresenter> listBindingProvider;

    public TripHistoryListingActivityInjector(Provider<HistoryView> databindingModelProvider, Provider<HistoryContract> presenterProvider,
                                              Provider<ListItemPresenter> listBindingProvider) {
        this.databindingModelProvider = databindingModelProvider;
        this.presenterProvider = presenterProvider;
        this.listBindingProvider = listBindingProvider;
    }

    @Override
    public void injectMembers(TripHistoryListingActivity instance) {
        injectDatabindingModel(instance, databindingModelProvider.get());
        injectPresenter(instance, presenterProvider.get());
        injectListBinding(instance, listBindingProvider.get());
    }

    public static void injectDatabindingModel(TripHistoryListingActivity instance, HistoryView databindingModel) {
        instance.databindingModel = databindingModel;
    }

    /**
     * The value passed in as presenter is stored in the activity's viewModel field.
     */
    public static void injectPresenter(TripHistoryListingActivity instance, HistoryContract presenter) {
        instance.viewModel = presenter;
    }

    /**
     * The provider is typed as ListItemPresenter but the field is a ListBinding, so the object
     * supplied must be a ListBinding or the cast throws ClassCastException.
     */
    public static void injectListBinding(TripHistoryListingActivity instance, ListItemPresenter listBinding) {
        instance.listBinding = (ListBinding) listBinding;
    }
}
