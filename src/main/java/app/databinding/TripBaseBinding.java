package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import transport.mobile.common.model.Trip;

/**
 * Holds the trip that subclasses read in executeBindings and pass to their included layouts.
 */
public abstract class TripBaseBinding extends ViewDataBinding {
    protected TripBaseBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    protected Trip trip;
}
