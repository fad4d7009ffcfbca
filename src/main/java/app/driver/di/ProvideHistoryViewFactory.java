/*
 * Dagger Factory for HistoryView that delegates each get() to DriverModule.provideHistoryView.
 * Every call returns a new TripHistoryViewModel, and a null result throws NullPointerException.
 */
package app.driver.di;

import app.history.presenter.HistoryView;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideHistoryViewFactory implements Factory<HistoryView> {
    private final DriverModule module;

    public ProvideHistoryViewFactory(DriverModule module) {
        this.module = module;
    }

    public static HistoryView proxyProvideHistoryView(DriverModule instance) {
        HistoryView historyView = instance.provideHistoryView();
        Preconditions.checkNotNull(historyView, "Cannot return null from a non-@Nullable @Provides method");
        return historyView;
    }

    @Override
    public HistoryView get() {
        return proxyProvideHistoryView(module);
    }
}
