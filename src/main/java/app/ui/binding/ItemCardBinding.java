/*
 * Abstract base for the rider card binding: it holds the card's four views, stored once at
 * construction, and the bound Rider, and routes the generic setVariable call to the typed setItem
 * that ItemCardBindingImpl implements.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.mibeza.transportlibrary.models.Rider;
import com.mibeza.transportdriver.BR;

public abstract class ItemCardBinding extends ViewDataBinding {
    protected Rider item;
    public final LinearLayout container;
    public final ImageView avatar;
    public final ImageView statusIcon;
    public final TextView label;

    protected ItemCardBinding(Object bindingComponent, View root, int localFieldCount, LinearLayout container,
            ImageView avatar, ImageView statusIcon, TextView label) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.avatar = avatar;
        this.statusIcon = statusIcon;
        this.label = label;
    }

    public abstract void setItem(Rider item);

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the item variable id is accepted, and its value is cast to Rider, so a value of
        // another type throws; false for other ids tells the caller the variable is not part of
        // this layout.
        if (variableId == BR.item) {
            setItem((Rider) variable);
            return true;
        }
        return false;
    }
}
