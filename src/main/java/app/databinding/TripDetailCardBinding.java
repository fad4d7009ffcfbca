/*
 * Binds a trip detail card: a root LinearLayout that wraps an included trip-history item layout.
 * The card fills no views of its own and only forwards its trip to the included binding. Setting
 * the trip marks the card dirty through invalidateAll. A later rebind runs executeBindings, which
 * passes the trip down and then makes the child bind at once. Dirty bits are read and written
 * under the binding's lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mibeza.transportdriver.R;

import com.mibeza.transportlibrary.models.Trip;

public class TripDetailCardBinding extends TripBaseBinding {
    private static final ViewDataBinding.IncludedLayouts includes;

    private static final SparseIntArray viewIdMap;
    private final TripItemBaseBinding itemTripHistoryBinding;
    private final LinearLayout container;
    /**
     * Bit mask of pending work. Bit 1 (value 2) means the trip changed, and executeBindings acts
     * when bit 0 or bit 1 is set.
     */
    private long dirtyFlags;

    static {
        includes = new ViewDataBinding.IncludedLayouts(2);
        // The root layout (binding 0) includes item_trip_history as binding 1
        includes.setIncludes(0, new String[]{"item_trip_history"},
                new int[]{1},
                new int[]{R.layout.item_trip_history});
        // No view is bound by its id, so mapBindings gets no id map.
        viewIdMap = null;
    }

    public TripDetailCardBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, includes, viewIdMap));
    }

    private TripDetailCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // invalidateAll at the end of this constructor overwrites this with 2, so the first pass
        // sees 2.
        this.dirtyFlags = -1;
        // mapBindings fills the slots as the includes table says: slot 0 holds the root and slot 1
        // the included layout's binding.
        this.itemTripHistoryBinding = (TripItemBaseBinding) bindings[1];
        // Registers the child so it shares this binding's lifecycle owner.
        setContainedBinding(this.itemTripHistoryBinding);
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        // Stores this binding as the root view's tag, which is how the binding is later found from
        // the view.
        setRootTag(root);
        // This must come after the child field is set, because invalidateAll also invalidates the
        // child.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (local field count 0), so there is never a field
        // change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtySnapshot;
        // The flags are swapped out under the lock, so a setVariable that races this pass lands in
        // the fresh mask instead of being cleared.
        synchronized (this) {
            dirtySnapshot = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Trip trip = this.trip;
        // After setVariable the flags are 2, and 2 & 3 = 2, so the trip goes to the child. With
        // flags 0 the child keeps the trip it already has.
        if ((dirtySnapshot & 3) != 0) {
            this.itemTripHistoryBinding.setTrip(trip);
        }
        // Runs the child's pending bindings now, not on its own rebind, so the card and the item
        // update in the same pass.
        ViewDataBinding.executeBindingsOn(this.itemTripHistoryBinding);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // The card counts as pending while its included item still has work.
        if (this.itemTripHistoryBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only the trip bit. Earlier bits are replaced, not merged.
            this.dirtyFlags = 2;
        }
        this.itemTripHistoryBinding.invalidateAll();
        requestRebind();
    }
}
