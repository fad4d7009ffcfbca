/*
 * Shows a rider's name and profile icon. invalidateAll sets 0x2, which is within the 0x3 mask
 * executeBindings checks, so every new rider reruns both the name read and bindProfileIcon. No
 * observable is registered, so a later change to the rider's status field does not update the icon
 * until the item is set again.
 */
package app.ui.binding;

import android.annotation.SuppressLint;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.mibeza.transportlibrary.models.Rider;

@SuppressLint("RestrictedApi")
public class ItemTitleBindingImpl extends ItemTitleBinding  {
    // views for binding
    @NonNull
    private final ImageView icon;

    // values for binding
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    public ItemTitleBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Three slots are mapped: the container at 0, the private icon at 1 and the title at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemTitleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[0]
                , (TextView) bindings[2]
        );
        this.container.setTag(null);
        this.icon = (ImageView) bindings[1];
        this.icon.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = _ALL;
        }
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int sourceId
            , Object observable, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String itemName = null;
        Rider item = this.item;

        // A null rider leaves the name null, which clears the title, and bindProfileIcon still
        // runs and gives the male no-status icon.
        if ((dirtyFlags & 0x3L) != 0) {
            if (item != null) {
                // read item.name
                itemName = item.getName();
            }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            BindingAdapters.bindProfileIcon(this.icon, item);
            TextViewBindingAdapter.setText(this.title, itemName);
        }
    }
    private long dirtyFlags = -1;
    private static final long _ALL = 0x2L;
}
