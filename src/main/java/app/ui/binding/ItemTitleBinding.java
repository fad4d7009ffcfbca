/*
 * Abstract base for the rider title row, holding its container and title views and the bound
 * Rider; setVariable stores the rider for the item id, returns false for other ids, and calls
 * invalidateAll so the Impl rebuilds the row.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.mibeza.transportlibrary.models.Rider;
import com.mibeza.transportdriver.BR;

public abstract class ItemTitleBinding extends ViewDataBinding {
    protected Rider item;
    public final LinearLayout container;
    public final TextView title;

    protected ItemTitleBinding(Object bindingComponent, View root, int localFieldCount, LinearLayout container,
            TextView title) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.title = title;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == BR.item) {
            this.item = (Rider) variable;
            invalidateAll();
            return true;
        }
        return false;
    }
}
