/*
 * Keeps the today's-trip fragment's swipe refresh, progress bar, status text and retry button in
 * step with a ListItemPresenter. setListBinding or a change in one of the presenter's four
 * observables ORs a bit into dirtyFlags and requests a rebind. executeBindings takes and clears
 * the flags under the lock, re-registers the current presenter's observables and writes only the
 * views whose bits are set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ui.binding.BindingAdapters;
import app.ui.binding.ListItemPresenter;

import com.mibeza.transportdriver.BR;
import com.mibeza.transportdriver.R;

/**
 * Binding of res/layout/fragment_todays_trip.xml. The list helper drives the swipe refresh
 * (binding_1: refreshing while loading or selected, its refresh listener), the progress bar
 * (binding_2: shown while visible), the status text (binding_3: shown when not null) and the retry
 * button under it (binding_4: shown with the status text, its click listener). rvList is found by id.
 * Bits: 0x1 status text, 0x2 loading, 0x4 visible, 0x8 selected, 0x10 listBinding, 0x20 full refresh.
 */
public class FragmentTodaysTripBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

  private static final SparseIntArray VIEWS_WITH_IDS;
  static {
    VIEWS_WITH_IDS = new SparseIntArray();
    // rvList takes slot 5, after the five tagged views in slots 0 to 4, which is why mapBindings
    // is given six slots.
    VIEWS_WITH_IDS.put(R.id.rvList, 5);
  }

  public final FrameLayout rootLayout;

  public final SwipeRefreshLayout swipeRefresh;

  public final ProgressBar progress;

  public final TextView statusText;

  public final Button retryButton;

  public final RecyclerView rvList;

  /**
   * Null until set; executeBindings then treats all observables as absent and clears both
   * listeners.
   */
  private ListItemPresenter listBinding;

  // bits of the bindings that still have to be applied
  private long dirtyFlags = -1L;

  public FragmentTodaysTripBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, INCLUDES, VIEWS_WITH_IDS));
  }

  private FragmentTodaysTripBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Four observable slots: status text (0), loading (1), visible (2), selected (3).
    super(bindingComponent, root, 4);
    this.rootLayout = (FrameLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.swipeRefresh = (SwipeRefreshLayout) bindings[1];
    this.swipeRefresh.setTag(null);
    this.progress = (ProgressBar) bindings[2];
    this.progress.setTag(null);
    this.statusText = (TextView) bindings[3];
    this.statusText.setTag(null);
    this.retryButton = (Button) bindings[4];
    this.retryButton.setTag(null);
    this.rvList = (RecyclerView) bindings[5];
    setRootTag(root);
    invalidateAll();
  }

  public void setListBinding(ListItemPresenter listBinding) {
    this.listBinding = listBinding;
    synchronized (this) {
      // 0x10 is part of every mask in executeBindings, so a new presenter rewrites all bound
      // views.
      dirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(BR.listBinding);
    super.requestRebind();
  }

  public ListItemPresenter getListBinding() {
    return listBinding;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Overwrites rather than ORs, since the full-refresh bit 0x20 is also in every mask and so
      // covers any earlier bits.
      dirtyFlags = 0x20L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return dirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (variableId == BR.listBinding) {
      setListBinding((ListItemPresenter) variable);
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only BR._all notifications count; any other fieldId returns false and sets nothing. A
    // loading change on slot 1 sets 1 << 1 = 0x2.
    if (localFieldId < 0 || localFieldId > 3 || fieldId != BR._all) {
      return false;
    }
    synchronized (this) {
      dirtyFlags |= 1L << localFieldId;
    }
    return true;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      // Clearing inside the lock leaves a change made during the writes below as fresh bits for
      // another pass. With no bits set, the values are still read and registered, but no view is
      // written.
      this.dirtyFlags = 0;
    }
    ListItemPresenter listBinding = this.listBinding;
    ObservableField<String> statusTextField = listBinding != null ? listBinding.getStatusText() : null;
    ObservableBoolean loadingField = listBinding != null ? listBinding.getLoading() : null;
    ObservableBoolean visibleField = listBinding != null ? listBinding.getVisible() : null;
    ObservableBoolean selectedField = listBinding != null ? listBinding.getSelected() : null;
    // Registration follows the current helper, so a replaced helper stops marking this binding dirty.
    updateRegistration(0, statusTextField);
    updateRegistration(1, loadingField);
    updateRegistration(2, visibleField);
    updateRegistration(3, selectedField);
    String status = statusTextField != null ? statusTextField.get() : null;
    boolean loading = loadingField != null && loadingField.get();
    boolean visible = visibleField != null && visibleField.get();
    boolean selected = selectedField != null && selectedField.get();
    // Listeners depend only on the presenter, so only 0x10 or 0x20 rewrites them; a listener set
    // later on the same presenter is applied only after one of those bits.
    if ((dirtyFlags & 0x30L) != 0) {
      swipeRefresh.setOnRefreshListener(listBinding != null ? listBinding.getRefreshListener() : null);
      retryButton.setOnClickListener(listBinding != null ? listBinding.getClickListener() : null);
    }
    // A change to statusText alone (0x1) rewrites the text and the visibility of both the text and
    // the retry button, and nothing else.
    if ((dirtyFlags & 0x31L) != 0) {
      TextViewBindingAdapter.setText(statusText, status);
      BindingAdapters.bindVisibilityFromText(statusText, status);
      BindingAdapters.bindVisibilityFromText(retryButton, status);
    }
    if ((dirtyFlags & 0x3aL) != 0) {
      // 0x3a covers loading and selected; refreshing shows if either is true, so loading false
      // with selected true still gives true.
      swipeRefresh.setRefreshing(loading || selected);
    }
    if ((dirtyFlags & 0x34L) != 0) {
      // Only the visible flag (0x4) moves the progress bar; loading has no effect on it here.
      BindingAdapters.setVisible(progress, Boolean.valueOf(visible));
    }
  }
}
