/*
 * Dagger Factory for ListItemPresenter that delegates each get() to
 * DriverModule.provideListItemPresenter. Every call returns a new ListItemPresenterImpl, and a
 * null result throws NullPointerException with the given message.
 */
package app.driver.di;

import app.ui.binding.ListItemPresenter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideListItemPresenterFactory implements Factory<ListItemPresenter> {
    private final DriverModule module;

    public ProvideListItemPresenterFactory(DriverModule module) {
        this.module = module;
    }

    public static ListItemPresenter proxyProvideListItemPresenter(DriverModule instance) {
        ListItemPresenter listItemPresenter = instance.provideListItemPresenter();
        Preconditions.checkNotNull(listItemPresenter, "Cannot return null from a non-@Nullable @Provides method");
        return listItemPresenter;
    }

    @Override
    public ListItemPresenter get() {
        return proxyProvideListItemPresenter(module);
    }
}
