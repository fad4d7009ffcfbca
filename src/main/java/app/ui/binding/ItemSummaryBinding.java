/*
 * Abstract base for the trip-address summary row: it holds the container, five text views and the
 * bound TripAddress. It has no typed setter, so setVariable stores the item itself and calls
 * invalidateAll to rebuild the row.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.mibeza.transportlibrary.models.TripAddress;
import com.mibeza.transportdriver.BR;

public abstract class ItemSummaryBinding extends ViewDataBinding {
    protected TripAddress item;
    public final LinearLayout container;
    public final TextView title;
    public final TextView subtitle;
    public final TextView stopText;
    public final TextView badge;
    public final TextView pickupText;

    protected ItemSummaryBinding(Object bindingComponent, View root, int localFieldCount, LinearLayout container,
            TextView title, TextView subtitle, TextView stopText, TextView badge, TextView pickupText) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.title = title;
        this.subtitle = subtitle;
        this.stopText = stopText;
        this.badge = badge;
        this.pickupText = pickupText;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The value is cast to TripAddress without a check, and any other id returns false.
        if (variableId == BR.tripAddress) {
            this.item = (TripAddress) variable;
            invalidateAll();
            return true;
        }
        return false;
    }
}
