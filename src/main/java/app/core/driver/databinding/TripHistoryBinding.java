/*
 * Keeps the trip history screen's swipe refresh, progress bar and status text in step with a
 * ListBinding. setListBinding or a change in one of its four observables sets a bit in mDirtyFlags
 * and requests a rebind. executeBindings then takes and clears the flags under the lock,
 * re-registers the current helper's observables and rewrites all three views from their present
 * values. The flags are only read or written inside synchronized (this).
 */
package app.core.driver.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.mibeza.transportdriver.BR;
import com.mibeza.transportdriver.R;

import app.core.resources.binding.ListBinding;

/**
 * Binding of res/layout/activity_trip_history_list.xml, written out as the data binding compiler
 * would generate it (root tagged "layout/activity_trip_history_list_0"). The list helper drives
 * the swipe refresh (binding_1: refreshing from selected, its refresh listener), the progress bar
 * (binding_2: shown while loading or visible) and the status text (binding_3: shown when not null,
 * its click listener retries). The other views are found by id.
 */
public class TripHistoryBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ids map to binding-array slots 4 to 8, while slots 0 to 3 come from the layout's binding
     * tags, so together they fill the nine slots passed to mapBindings.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tvTotalTripsCount, 4);
        sViewsWithIds.put(R.id.rvList, 5);
        sViewsWithIds.put(R.id.llSearchContainer, 6);
        sViewsWithIds.put(R.id.edSearchQuery, 7);
        sViewsWithIds.put(R.id.toolbar, 8);
    }

    public final LinearLayout rootLayout;
    public final SwipeRefreshLayout srlTripHistory;
    public final ProgressBar pbTripHistory;
    public final TextView tvTripHistoryStatus;
    public final TextView tvTotalTripsCount;
    public final RecyclerView rvList;
    public final LinearLayout llSearchContainer;
    public final TextInputEditText edSearchQuery;
    public final Toolbar toolbar;

    /**
     * Null until setListBinding; executeBindings then treats every observable as absent, so
     * refreshing is off, the progress bar and status text are gone and both listeners are cleared.
     */
    private ListBinding mListBinding;
    // Bits 0-3: statusText, selected, loading, visible changed; bit 4: listBinding set; bit 5: all.
    private long mDirtyFlags = -1L;

    public TripHistoryBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private TripHistoryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observable slots: statusText (0), selected (1), loading (2) and
        // visible (3), the bit positions used in onFieldChange.
        super(bindingComponent, root, 4);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.srlTripHistory = (SwipeRefreshLayout) bindings[1];
        this.srlTripHistory.setTag(null);
        this.pbTripHistory = (ProgressBar) bindings[2];
        this.pbTripHistory.setTag(null);
        this.tvTripHistoryStatus = (TextView) bindings[3];
        this.tvTripHistoryStatus.setTag(null);
        this.tvTotalTripsCount = (TextView) bindings[4];
        this.rvList = (RecyclerView) bindings[5];
        this.llSearchContainer = (LinearLayout) bindings[6];
        this.edSearchQuery = (TextInputEditText) bindings[7];
        this.toolbar = (Toolbar) bindings[8];
        setRootTag(root);
        // Runs after every field is assigned and replaces the initial -1 flags with the
        // full-refresh bit.
        invalidateAll();
    }

    public static TripHistoryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_trip_history_list, parent, attach);
    }

    public void setListBinding(ListBinding listBinding) {
        this.mListBinding = listBinding;
        synchronized (this) {
            // Bit 0x10 records the new helper; executeBindings treats any set bit the same way and
            // rewrites every view.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.listBinding);
        super.requestRebind();
    }

    public ListBinding getListBinding() {
        return mListBinding;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any other id returns false so the caller knows the variable wasn't taken; a value of
        // another type throws ClassCastException at the cast.
        if (variableId == BR.listBinding) {
            setListBinding((ListBinding) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration, so a change to loading (slot 2)
        // sets 1 << 2 = 0x4. Every fieldId is accepted.
        if (localFieldId < 0 || localFieldId > 3) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Clearing inside the lock means a change that arrives during the writes below leaves
            // fresh bits for another pass.
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x3fL) == 0) {
            return;
        }
        ListBinding listBinding = mListBinding;
        ObservableField<String> statusText = listBinding != null ? listBinding.statusText() : null;
        ObservableBoolean selected = listBinding != null ? listBinding.selected() : null;
        ObservableBoolean loading = listBinding != null ? listBinding.loading() : null;
        ObservableBoolean visible = listBinding != null ? listBinding.visible() : null;
        // Re-registering on every pass moves the listeners to the current helper's observables, so
        // a replaced helper stops marking this binding dirty; a null empties the slot.
        updateRegistration(0, statusText);
        updateRegistration(1, selected);
        updateRegistration(2, loading);
        updateRegistration(3, visible);

        String status = statusText != null ? statusText.get() : null;
        // Either flag shows the progress bar: loading false with visible true still gives VISIBLE,
        // and only both false gives GONE.
        boolean progress = (loading != null && loading.get()) || (visible != null && visible.get());
        srlTripHistory.setRefreshing(selected != null && selected.get());
        srlTripHistory.setOnRefreshListener(listBinding != null ? listBinding.getRefreshListener() : null);
        pbTripHistory.setVisibility(progress ? View.VISIBLE : View.GONE);
        tvTripHistoryStatus.setText(status);
        // An empty string still counts as present and shows an empty text view; only null hides
        // it.
        tvTripHistoryStatus.setVisibility(status != null ? View.VISIBLE : View.GONE);
        tvTripHistoryStatus.setOnClickListener(listBinding != null ? listBinding.getClickListener() : null);
    }
}
