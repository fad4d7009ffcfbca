/*
 * Binds one Rider to the card views and keeps them current. setItem and a change on the rider's
 * status field each set a bit in dirtyFlags and request a rebind. executeBindings then takes and
 * clears the bits under the lock and updates only the views whose inputs changed. The status field
 * is watched through registration slot 0, set up during binding, so a status update recolors the
 * card without the name and online flags being read again.
 */
package app.ui.binding;

import android.annotation.SuppressLint;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.mibeza.transportdriver.BR;
import com.mibeza.transportdriver.R;
import com.mibeza.transportlibrary.models.Rider;
import com.mibeza.transportlibrary.models.TripContact;

@SuppressLint("RestrictedApi")
public class ItemCardBindingImpl extends ItemCardBinding  {
    // views for binding
    @NonNull
    private final ConstraintLayout root;
    @NonNull
    private final TextView subtitle;
    @NonNull
    private final ImageView thumbnail;

    // values for binding
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only the customCard view is looked up by id, and it lands in slot 6 of the array mapBindings
     * fills; the constructor then casts each slot to its view type.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.customCard, 6);
    }
    public ItemCardBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 passed as localFieldCount reserves the single observable slot used for the rider's
        // status field.
        super(bindingComponent, root, 1
                , (LinearLayout) bindings[6]
                , (ImageView) bindings[5]
                , (ImageView) bindings[4]
                , (TextView) bindings[3]
        );
        this.avatar.setTag(null);
        this.statusIcon.setTag(null);
        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);
        this.thumbnail = (ImageView) bindings[1];
        this.thumbnail.setTag(null);
        this.subtitle = (TextView) bindings[2];
        this.subtitle.setTag(null);
        this.label.setTag(null);
        setRootTag(root);
        // Called last, so the first binding pass runs with every view field assigned.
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
    public void setItem(@Nullable Rider item) {
        this.item = item;
        synchronized(this) {
            // Bit 0x2 falls inside both masks that executeBindings checks, so a new item refreshes
            // the texts and visibilities as well as the status colors.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }
    @Override
    protected boolean onFieldChange(int sourceId
            , Object observable, int fieldId) {
        if (sourceId != 0) {
            return false;
        }
        // Slot 0 is the only registration, made for the rider's status field, so any other source
        // is ignored.
        return onStatusChanged((ObservableField<String>) observable, fieldId);
    }

    private boolean onStatusChanged(ObservableField<String> status, int fieldId) {
        // ObservableField reports a set() with BR._all as the field id; marking 0x1 and returning
        // true makes the base class schedule a rebind.
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Flags are copied and cleared in one locked step, so a change that arrives while views
        // are being updated sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Rider item = this.item;
        boolean itemIsOnline = false;
        String statusItemStatus = null;
        String nameAndContactText = null;
        int itemUserOnlineViewVISIBLEViewGONE = 0;

        // A status change alone gives 0x1, which passes this 0x7 check but not the 0x6 one below,
        // so only the status dot and text colors are recomputed; setItem gives 0x2 and passes
        // both.
        if ((dirtyFlags & 0x7L) != 0) {

            if ((dirtyFlags & 0x6L) != 0) {
                TripContact itemUser = null;
                String itemName = null;
                if (item != null) {
                    // read item.user
                    itemUser = item.getUser();
                    // read item.name
                    itemName = item.getName();
                    // read item.isOnline
                    itemIsOnline = item.isOnline();
                }

                boolean itemUserOnline = false;
                String itemUserContactNumber = null;
                if (itemUser != null) {
                    itemUserOnline = itemUser.isOnline();
                    itemUserContactNumber = itemUser.getContactNumber();
                }

                if ((dirtyFlags & 0x6L) != 0) {
                    if (itemUserOnline) {
                        dirtyFlags |= 0x10L;
                    } else {
                        dirtyFlags |= 0x8L;
                    }
                }

                // Null parts are written as the text null by concatenation; with name A and
                // contact number 12 the label reads "- A (12)".
                nameAndContactText = "- " + itemName + " (" + itemUserContactNumber + ")";
                // The avatar follows the online flag of the rider's user, while the status icon
                // below follows the rider's own online flag.
                itemUserOnlineViewVISIBLEViewGONE = itemUserOnline ? View.VISIBLE : View.GONE;
            }

            ObservableField<String> statusItemStatusGet = null;
            if (item != null) {
                // read item.status
                statusItemStatusGet = item.getStatus();
            }
            // Pointing slot 0 at the current rider's status field moves the listener when the item
            // changes, so later set() calls on that field reach onFieldChange; a null field clears
            // the slot.
            updateRegistration(0, statusItemStatusGet);
            if (statusItemStatusGet != null) {
                // read item.status.get()
                statusItemStatus = statusItemStatusGet.get();
            }
        }
        // batch finished
        if ((dirtyFlags & 0x6L) != 0) {
            this.avatar.setVisibility(itemUserOnlineViewVISIBLEViewGONE);
            BindingAdapters.bindVisibility(this.statusIcon, Boolean.valueOf(itemIsOnline));
            TextViewBindingAdapter.setText(this.label, nameAndContactText);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // One status string drives the dot and the colors of both texts, so the label gets its
            // text from the name block above and its color from here.
            BindingAdapters.bindStatusDot(this.thumbnail, statusItemStatus);
            BindingAdapters.bindStatusTextColor(this.subtitle, statusItemStatus);
            BindingAdapters.bindStatusTextColor(this.label, statusItemStatus);
        }
    }
    /**
     * Bit 0x1 marks a status field change, 0x2 a new item and 0x4 a full invalidation; the field
     * starts at -1, so every bit is set until the constructor's invalidateAll runs.
     */
    private long dirtyFlags = -1;
    private static final long _ALL = 0x4L;
}
