/*
 * Abstract base for the trip-address detail row: it holds the container, the five text views and
 * the bound TripAddress, and declares typed setters for the item and for a badge text and color.
 * setVariable routes only the tripAddress id, to setItem in ItemDetailBindingImpl; the badge
 * setters are reached only by direct calls.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.mibeza.transportlibrary.models.TripAddress;
import com.mibeza.transportdriver.BR;

public abstract class ItemDetailBinding extends ViewDataBinding {
    protected TripAddress item;
    public final LinearLayout container;
    public final TextView title;
    public final TextView subtitle;
    public final TextView stopText;
    public final TextView badge;
    public final TextView pickupText;

    protected ItemDetailBinding(Object bindingComponent, View root, int localFieldCount, LinearLayout container,
            TextView title, TextView subtitle, TextView stopText, TextView badge, TextView pickupText) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.title = title;
        this.subtitle = subtitle;
        this.stopText = stopText;
        this.badge = badge;
        this.pickupText = pickupText;
    }

    public abstract void setItem(TripAddress item);

    public abstract void setBadgeText(String badgeText);

    public abstract void setBadgeColor(Integer badgeColor);

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The value is cast to TripAddress, so a value of another type throws; any other id
        // returns false.
        if (variableId == BR.tripAddress) {
            setItem((TripAddress) variable);
            return true;
        }
        return false;
    }
}
