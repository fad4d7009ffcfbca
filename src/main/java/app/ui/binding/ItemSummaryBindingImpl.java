/*
 * Fills the summary row from a TripAddress with the same texts as the detail row, but sets no
 * badge color. The item arrives through setVariable, which calls invalidateAll. That sets 0x8,
 * which lies in the 0xa mask executeBindings uses, so each assignment rebuilds the whole row on
 * the next pass. No observable is registered, so the row changes only when a new item is set or
 * the binding is invalidated.
 */
package app.ui.binding;

import android.annotation.SuppressLint;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.mibeza.transportdriver.R;
import com.mibeza.transportlibrary.models.TripAddress;
import com.mibeza.transportlibrary.models.TripDate;
import kotlin.Pair;

@SuppressLint("RestrictedApi")
public class ItemSummaryBindingImpl extends ItemSummaryBinding  {
    // views for binding
    @NonNull
    private final View separator;

    // values for binding
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    public ItemSummaryBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemSummaryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 of the array is the separator, and 0 observable fields are reserved because
        // nothing is watched.
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[0]
                , (TextView) bindings[5]
                , (TextView) bindings[4]
                , (TextView) bindings[1]
                , (TextView) bindings[3]
                , (TextView) bindings[6]
        );
        this.container.setTag(null);
        this.separator = (View) bindings[2];
        this.separator.setTag(null);
        this.title.setTag(null);
        this.subtitle.setTag(null);
        this.stopText.setTag(null);
        this.badge.setTag(null);
        this.pickupText.setTag(null);
        setRootTag(root);
        // invalidateAll sets 0x8 and schedules the first pass, which then finds every view field
        // assigned.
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
        // Copy-and-clear under the lock keeps a concurrent invalidateAll from being lost: it sets
        // fresh bits and requests another pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int itemStop = 0;
        TripAddress item = this.item;
        // The mask 0xa covers 0x8 and 0x2; in this class only invalidateAll and the initial -1
        // ever set a matching bit.
        long itemDirtyFlags = dirtyFlags & 0xaL;
        String badgeFirst = null;
        String titleItemName;
        String subtitleItemAddress;
        String stopTextItemStopPlus;
        String pickupTimeText;
        String badgeTextPlus;

        if (itemDirtyFlags != 0) {
            TripDate pickupDate;
            Pair<String, Integer> itemBadge;
            // With a null item the texts fall back to null and the stop to 0, so values from the
            // previous item are overwritten.
            if (item != null) {
                // read item.name
                titleItemName = item.getName();
                // read item.stop
                itemStop = item.getStop();
                // read item.address
                subtitleItemAddress = item.getAddress();
                // read item.date
                pickupDate = item.getDate();
                // read item.badge
                itemBadge = item.getBadge();
            } else {
                titleItemName = null;
                itemBadge = null;
                subtitleItemAddress = null;
                pickupDate = null;
            }

            String pickedTime = pickupDate != null ? pickupDate.getTime() : null;
            if (itemBadge != null) {
                // read item.badge.first
                badgeFirst = itemBadge.getFirst();
            }
            // Built as in the detail row: stop 3 ends in " 3 ", and a missing date or badge is
            // written as null in the pickup and badge texts.
            stopTextItemStopPlus = stopText.getResources().getString(R.string.stop) + " " + itemStop + " ";
            pickupTimeText = pickupText.getResources().getString(R.string.pickup_time) + "-" + pickedTime;
            badgeTextPlus = " " + badgeFirst;
        } else {
            stopTextItemStopPlus = null;
            titleItemName = null;
            pickupTimeText = null;
            subtitleItemAddress = null;
            badgeTextPlus = null;
        }
        // batch finished
        if (itemDirtyFlags != 0) {
            // The separator shows only when the badge's first value is non-null, so it tracks
            // whether a badge exists rather than the padded badge text.
            BindingAdapters.bindVisibilityFromText(this.separator, badgeFirst);
            TextViewBindingAdapter.setText(this.title, titleItemName);
            TextViewBindingAdapter.setText(this.subtitle, subtitleItemAddress);
            TextViewBindingAdapter.setText(this.stopText, stopTextItemStopPlus);
            TextViewBindingAdapter.setText(this.badge, badgeTextPlus);
            TextViewBindingAdapter.setText(this.pickupText, pickupTimeText);
        }
    }
    private long dirtyFlags = -1;
    private static final long _ALL = 0x8L;
}
