/*
 * Keeps a trip card's views in step with a Trip and two click listeners. Setters and observable
 * callbacks only OR bits into dirtyFlags and request a rebind. executeBindings later copies and
 * clears those bits under the lock, then reads the trip once. From it the method derives the
 * labels, a status color and the visibilities, and writes only the view groups whose inputs
 * changed. The trip's three observables are registered to slots 0 to 2 on each relevant pass, so
 * later changes to them return through onFieldChange as new dirty bits.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.transport.ui.databinding.ItemTodaysTripBinding;
import app.ui.binding.BindingAdapters;
import com.mibeza.transportlibrary.models.Trip;
import com.mibeza.transportlibrary.models.TripDate;

import com.mibeza.transportdriver.BR;
import com.mibeza.transportdriver.R;
import kotlin.Pair;

/**
 * Binds a Trip and two click handlers onto the detail card. Each input owns one bit of dirtyFlags:
 * 0x1 buttons-visible, 0x2 status text, 0x4 footer-visible, 0x8 click handler, 0x10 trip, 0x20
 * secondary handler, 0x40 full refresh. executeBindings() writes only the views whose bits are set.
 */
public class ItemTodaysTripBindingImpl extends ItemTodaysTripBinding {
  /**
   * Both tables are null: there are no included layouts and no id lookups, so mapBindings fills
   * the bindings array from the views' binding tags.
   */
  private static final ViewDataBinding.IncludedLayouts INCLUDES =
      null;

  private static final SparseIntArray VIEWS_WITH_IDS =
      null;

  // bits of the bindings that still have to be applied
  private long dirtyFlags = -1L;

  /**
   * These four views are held only by this class; the constructor fills them from the bindings
   * array and executeBindings writes them.
   */
  private final LinearLayout footerLayout;

  private final ImageView statusIcon;

  private final View divider;

  private final LinearLayout detailsLayout;

  public ItemTodaysTripBindingImpl(DataBindingComponent bindingComponent, View root) {
    // mapBindings walks root and returns 15 view slots; the private constructor casts each slot to
    // its view type.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, INCLUDES, VIEWS_WITH_IDS));
  }
  private ItemTodaysTripBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 3 is the number of observable slots: buttons-visible (0), status text (1) and
    // footer-visible (2), matching the ids handled in onFieldChange().
    super(bindingComponent, root, 3
        , (Button) bindings[12]
        , (Button) bindings[13]
        , (CardView) bindings[0]
        , (TextView) bindings[8]
        , (TextView) bindings[3]
        , (TextView) bindings[10]
        , (TextView) bindings[6]
        , (TextView) bindings[5]
        , (TextView) bindings[2]
        , (TextView) bindings[4]
        , (TextView) bindings[14]
        );
    // Clears the tag each bound view carried for mapBindings once the view has been captured in a
    // field.
    this.primaryButton.setTag(null);
    this.secondaryButton.setTag(null);
    this.cardView.setTag(null);
    this.statusIcon = (ImageView) bindings[1];
    this.statusIcon.setTag(null);
    this.detailsLayout = (LinearLayout) bindings[11];
    this.detailsLayout.setTag(null);
    this.divider = (View) bindings[7];
    this.divider.setTag(null);
    this.footerLayout = (LinearLayout) bindings[9];
    this.footerLayout.setTag(null);
    this.titleText.setTag(null);
    this.subtitleText.setTag(null);
    this.timeText.setTag(null);
    this.fromText.setTag(null);
    this.toText.setTag(null);
    this.tripIdText.setTag(null);
    this.detailText.setTag(null);
    this.secondaryText.setTag(null);
    // setRootTag links root to this binding, then invalidateAll replaces the all-ones initial
    // dirtyFlags with the 0x40 full-refresh bit and requests the first bind.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigning 0x40 drops any finer bits already set, and that loses nothing: every mask
        // tested in executeBindings includes 0x40.
        dirtyFlags = 0x40L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any set bit counts as pending, including a single observable bit.
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot passed to updateRegistration in executeBindings; an unknown slot
    // reports no change.
    switch (localFieldId) {
        case 0 :
            return onButtonsVisibleChanged((ObservableBoolean) object, fieldId);
        case 1 :
            return onStatusTextChanged((ObservableField<String>) object, fieldId);
        case 2 :
            return onFooterVisibleChanged((ObservableBoolean) object, fieldId);
    }
    return false;
  }
  /**
   * Only fieldId BR._all marks the binding dirty. Any other id returns false and leaves the flags
   * unchanged.
   */
  private boolean onButtonsVisibleChanged(ObservableBoolean buttonsVisible, int fieldId) {
    switch (fieldId) {
      case BR._all: {
        synchronized(this) {
                dirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }
  /**
   * Same rule as the buttons-visible callback, applied to bit 0x2.
   */
  private boolean onStatusTextChanged(ObservableField<String> statusText, int fieldId) {
    switch (fieldId) {
      case BR._all: {
        synchronized(this) {
                dirtyFlags |= 0x2L;
        }
        return true;
      }
    }
    return false;
  }
  /**
   * Same rule applied to bit 0x4; a true return marks the change as handled so a rebind follows.
   */
  private boolean onFooterVisibleChanged(ObservableBoolean footerVisible, int fieldId) {
    switch (fieldId) {
      case BR._all: {
        synchronized(this) {
                dirtyFlags |= 0x4L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  public void setClickHandler(View.OnClickListener clickHandler) {
    // The listener is stored before its bit is set, so the rebind requested next reads the new
    // value; notifyPropertyChanged informs callbacks registered for BR.clickHandler.
    this.clickHandler = clickHandler;
    synchronized(this) {
        dirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(BR.clickHandler);
    super.requestRebind();
  }
  @Override
  public void setTrip(Trip trip) {
    // Bit 0x10 makes executeBindings recompute every trip-derived value and re-register all three
    // observables of the new trip.
    this.tripInfo = trip;
    synchronized(this) {
        dirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(BR.trip);
    super.requestRebind();
  }
  @Override
  public void setSecondaryClickHandler(View.OnClickListener secondaryClickHandler) {
    // Bit 0x20 causes only the secondary button's listener to be rewritten.
    this.secondaryClickHandler = secondaryClickHandler;
    synchronized(this) {
        dirtyFlags |= 0x20L;
    }
    notifyPropertyChanged(BR.secondaryClickHandler);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    // The flags are copied and zeroed under the lock, so a change that arrives while views are
    // written sets new bits for the next pass rather than being lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    // Inputs are read into locals once, so the whole pass uses one trip and one pair of listeners.
    View.OnClickListener clickHandler = this.clickHandler;
    Trip tripInfo = this.tripInfo;
    View.OnClickListener secondaryClickHandler = this.secondaryClickHandler;
    int statusColor;
    String timeLabel;
    boolean dividerVisible;
    String statusLabel;
    boolean secondaryTextVisible;
    boolean detailsVisible;
    String remarks;
    String source;
    Boolean statusFlag;
    String detailLabel;
    boolean footerVisible;
    String summary;
    String tripIdLabel;
    String statusText;
    // 0x57 is every bit that needs the trip: 0x40, 0x10 and the three observable bits. A
    // listener-only pass (0x8 or 0x20) skips all reads, and the defaults in the else branch are
    // never written because their write masks fail as well.
    if ((dirtyFlags & 0x57L) != 0) {
      if ((dirtyFlags & 0x50L) != 0) {
        String tripId;
        TripDate tripDate;
        Pair<String, Integer> statusDisplay;
        String detail;
        String tripCode;
        // Without a trip, every derived input becomes null or false.
        if (tripInfo != null) {
          tripId = tripInfo.getTripId();
          tripDate = tripInfo.getTripDate();
          detailsVisible = tripInfo.isDetailsVisible();
          detail = tripInfo.getDetail();
          tripCode = tripInfo.getTripCode();
          remarks = tripInfo.getRemarks();
          source = tripInfo.getSource();
          statusFlag = tripInfo.getStatusFlag();
          summary = tripInfo.getSummary();
          statusDisplay = tripInfo.getStatusDisplay();
        } else {
          tripId = null;
          tripDate = null;
          detail = null;
          tripCode = null;
          detailsVisible = false;
          remarks = null;
          source = null;
          statusFlag = null;
          summary = null;
          statusDisplay = null;
        }
        // Example: with trip id T7, code AB and a trip_id string of Trip, tripIdLabel becomes
        // "Trip: T7 (AB)" after the concatenation below.
        String tripIdPrefix = tripIdText.getResources().getString(R.string.trip_id) + ": " + tripId;
        detailLabel = " " + detail;
        String formattedTime = tripDate != null ? tripDate.getFormattedTime() : null;
        Integer statusColorRes;
        String statusName;
        if (statusDisplay != null) {
          statusColorRes = statusDisplay.getSecond();
          statusName = statusDisplay.getFirst();
        } else {
          statusColorRes = null;
          statusName = null;
        }
        // fromText later shows this value; a formatted time of 08:30 gives "Time: 08:30 " with a
        // trailing space.
        timeLabel = "Time: " + formattedTime + " ";
        // safeUnbox turns a missing color resource into 0 before ContextCompat.getColor resolves
        // it against the root view's context.
        int colorRes = ViewDataBinding.safeUnbox(statusColorRes);
        statusLabel = " " + statusName;
        // The divider is hidden only when the status name is exactly empty; a null name counts as
        // not empty, so the divider stays visible.
        boolean statusEmpty = statusName != null ? statusName.isEmpty() : false;
        tripIdLabel = tripIdPrefix + " (" + tripCode + ")";
        statusColor = ContextCompat.getColor(getRoot().getContext(), colorRes);
        dividerVisible = !statusEmpty;
      } else {
        tripIdLabel = null;
        detailLabel = null;
        timeLabel = null;
        statusColor = 0;
        dividerVisible = false;
        statusLabel = null;
        detailsVisible = false;
        remarks = null;
        source = null;
        statusFlag = null;
        summary = null;
      }
      // 0x51 covers the buttons-visible bit, the trip bit and the full refresh. Registering before
      // get() keeps slot 0 on the current trip's observable. A missing observable reads as false,
      // which makes the secondary text visible.
      if ((dirtyFlags & 0x51L) != 0) {
        ObservableBoolean buttonsVisible;
        if (tripInfo != null) {
          buttonsVisible = tripInfo.getButtonsVisible();
        } else {
          buttonsVisible = null;
        }
        updateRegistration(0, buttonsVisible);
        secondaryTextVisible = !(buttonsVisible != null ? buttonsVisible.get() : false);
      } else {
        secondaryTextVisible = false;
      }
      // The status text is re-read for bit 0x2 or any trip change; a null observable gives null
      // text.
      if ((dirtyFlags & 0x52L) != 0) {
        ObservableField<String> statusTextField;
        if (tripInfo != null) {
          statusTextField = tripInfo.getStatusText();
        } else {
          statusTextField = null;
        }
        updateRegistration(1, statusTextField);
        if (statusTextField != null) {
          statusText = statusTextField.get();
        } else {
          statusText = null;
        }
      } else {
        statusText = null;
      }
      // Footer visibility defaults to hidden when the trip or its observable is null.
      if ((dirtyFlags & 0x54L) != 0) {
        ObservableBoolean footerVisibleField;
        if (tripInfo != null) {
          footerVisibleField = tripInfo.getFooterVisible();
        } else {
          footerVisibleField = null;
        }
        updateRegistration(2, footerVisibleField);
        if (footerVisibleField != null) {
          footerVisible = footerVisibleField.get();
        } else {
          footerVisible = false;
        }
      } else {
        footerVisible = false;
      }
    } else {
      statusLabel = null;
      summary = null;
      tripIdLabel = null;
      detailLabel = null;
      statusColor = 0;
      detailsVisible = false;
      statusFlag = null;
      source = null;
      timeLabel = null;
      secondaryTextVisible = false;
      footerVisible = false;
      dividerVisible = false;
      remarks = null;
      statusText = null;
    }
    // 0x48 covers a new click handler or a full refresh; a null handler clears the button's
    // listener.
    if ((dirtyFlags & 0x48L) != 0) {
      primaryButton.setOnClickListener(clickHandler);
    }
    if ((dirtyFlags & 0x60L) != 0) {
      secondaryButton.setOnClickListener(secondaryClickHandler);
    }
    // The static trip fields are written only on a trip change or a full refresh, so an
    // observable-only pass leaves them as they were; titleText receives the status label together
    // with its color.
    if ((dirtyFlags & 0x50L) != 0) {
      BindingAdapters.setStatusIcon(statusIcon, statusFlag);
      BindingAdapters.setVisible(detailsLayout, Boolean.valueOf(detailsVisible));
      BindingAdapters.setVisible(divider, Boolean.valueOf(dividerVisible));
      TextViewBindingAdapter.setText(titleText, statusLabel);
      titleText.setTextColor(statusColor);
      TextViewBindingAdapter.setText(subtitleText, summary);
      TextViewBindingAdapter.setText(timeText, detailLabel);
      TextViewBindingAdapter.setText(fromText, timeLabel);
      TextViewBindingAdapter.setText(toText, source);
      TextViewBindingAdapter.setText(tripIdText, tripIdLabel);
      TextViewBindingAdapter.setText(detailText, remarks);
    }
    if ((dirtyFlags & 0x54L) != 0) {
      BindingAdapters.setVisible(footerLayout, Boolean.valueOf(footerVisible));
    }
    // applyStatusStyle receives the same status string that was just set as secondaryText's text.
    if ((dirtyFlags & 0x52L) != 0) {
      TextViewBindingAdapter.setText(secondaryText, statusText);
      BindingAdapters.applyStatusStyle(secondaryText, statusText);
    }
    // The visibility is the inverse of buttons-visible: secondaryText shows when that observable
    // is false or missing.
    if ((dirtyFlags & 0x51L) != 0) {
      BindingAdapters.setVisible(secondaryText, Boolean.valueOf(secondaryTextVisible));
    }
  }
}
