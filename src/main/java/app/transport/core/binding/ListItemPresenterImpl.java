package app.transport.core.binding;

import app.core.resources.binding.ListBinding;

/**
 * The list helper DriverModule provides. It is a ListBinding, so the trip history screen, which
 * holds its helper as a ListBinding, can take the one provided.
 */
public class ListItemPresenterImpl extends ListBinding {
}
