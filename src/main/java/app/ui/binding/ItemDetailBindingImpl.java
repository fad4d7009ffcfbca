/*
 * Binds one TripAddress to the detail row views. setItem sets bit 0x2 and invalidateAll sets 0x8,
 * both inside the 0xa mask that executeBindings checks, so either one rebuilds every text from the
 * item. Nothing observable is registered, so later changes inside the TripAddress only appear
 * after setItem or invalidateAll is called again. The badge text comes from the first value of the
 * item's badge pair and its color from the second.
 */
package app.ui.binding;

import android.annotation.SuppressLint;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.mibeza.transportdriver.BR;
import com.mibeza.transportdriver.R;
import com.mibeza.transportlibrary.models.TripAddress;
import com.mibeza.transportlibrary.models.TripDate;
import kotlin.Pair;

@SuppressLint("RestrictedApi")
public class ItemDetailBindingImpl extends ItemDetailBinding  {
    // views for binding
    @NonNull
    private final View separator;

    // values for binding
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    public ItemDetailBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 passed as localFieldCount means no observable fields are watched, which matches
        // onFieldChange always returning false.
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[0]
                , (TextView) bindings[5]
                , (TextView) bindings[4]
                , (TextView) bindings[1]
                , (TextView) bindings[3]
                , (TextView) bindings[6]
        );
        this.container.setTag(null);
        // Slot 2 of the seven-slot array is the separator, kept private because only the badge
        // logic below touches it.
        this.separator = (View) bindings[2];
        this.separator.setTag(null);
        this.title.setTag(null);
        this.subtitle.setTag(null);
        this.stopText.setTag(null);
        this.badge.setTag(null);
        this.pickupText.setTag(null);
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
    public void setItem(@Nullable TripAddress item) {
        this.item = item;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.tripAddress);
        super.requestRebind();
    }
    @Override
    public void setBadgeText(@Nullable String badgeText) {
    }
    @Override
    public void setBadgeColor(@Nullable Integer badgeColor) {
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
        TripAddress item = this.item;
        // Bits 0x2 (new item) and 0x8 (full invalidation) both select the item work, and the
        // initial -1 covers them on the first pass.
        long itemDirtyFlags = dirtyFlags & 0xaL;
        int itemStop = 0;
        int badgeColorViewGetContextColor = 0;
        String badgeFirst = null;
        String titleItemName;
        String subtitleItemAddress;
        String stopTextItemStopPlus;
        String pickupTimeText;
        String badgeTextPlus;

        if (itemDirtyFlags != 0) {
            TripDate pickupDate;
            Pair<String, Integer> itemBadge;
            // A null item leaves every text source null and the stop number at 0, so the row is
            // rebuilt from those defaults instead of keeping the last item's text.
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
                subtitleItemAddress = null;
                pickupDate = null;
                itemBadge = null;
            }

            String pickedTime = pickupDate != null ? pickupDate.getTime() : null;
            Integer badgeColor = null;
            if (itemBadge != null) {
                // read item.badge.first
                badgeFirst = itemBadge.getFirst();
                // read item.badge.second
                badgeColor = itemBadge.getSecond();
            }
            // The stop label is a string resource followed by the number and a trailing space; for
            // stop 3 the text ends in " 3 ".
            stopTextItemStopPlus = stopText.getResources().getString(R.string.stop) + " " + itemStop + " ";
            // A missing date gives a null time, which string concatenation writes as null after
            // the dash.
            pickupTimeText = pickupText.getResources().getString(R.string.pickup_time) + "-" + pickedTime;
            // The badge always gets a leading space; with no badge the text is " null", while the
            // separator below hides because badgeFirst stays null.
            badgeTextPlus = " " + badgeFirst;
            // The badge's second value is treated as a color resource id and resolved against the
            // root view's context; without one the badge keeps its own color.
            badgeColorViewGetContextColor = badgeColor != null ? ContextCompat.getColor(getRoot().getContext(), safeUnbox(badgeColor)) : this.badge.getCurrentTextColor();
        } else {
            titleItemName = null;
            subtitleItemAddress = null;
            stopTextItemStopPlus = null;
            pickupTimeText = null;
            badgeTextPlus = null;
        }
        // batch finished
        if (itemDirtyFlags != 0) {
            // Separator visibility follows the badge's first value itself: null hides it, and any
            // string, even an empty one, shows it.
            BindingAdapters.bindVisibilityFromText(this.separator, badgeFirst);
            TextViewBindingAdapter.setText(this.title, titleItemName);
            TextViewBindingAdapter.setText(this.subtitle, subtitleItemAddress);
            TextViewBindingAdapter.setText(this.stopText, stopTextItemStopPlus);
            TextViewBindingAdapter.setText(this.badge, badgeTextPlus);
            // The color is set on every item pass, so a recycled row either gets the new badge
            // color or re-applies its own current color.
            this.badge.setTextColor(badgeColorViewGetContextColor);
            TextViewBindingAdapter.setText(this.pickupText, pickupTimeText);
        }
    }
    private long dirtyFlags = -1;
    private static final long _ALL = 0x8L;
}
