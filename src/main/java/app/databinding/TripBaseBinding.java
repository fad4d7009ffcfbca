/*
 * Base for trip bindings. It holds the bound trip, and setting it through setVariable marks every
 * binding dirty so the next rebind pushes the new trip to the views.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.mibeza.transportlibrary.models.Trip;
import com.mibeza.transportdriver.BR;

public abstract class TripBaseBinding extends ViewDataBinding {
    protected TripBaseBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    protected Trip trip;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == BR.trip) {
            this.trip = (Trip) variable;
            invalidateAll();
            return true;
        }
        // Any other variable id is refused, which tells the caller the variable does not belong to
        // this layout.
        return false;
    }
}
