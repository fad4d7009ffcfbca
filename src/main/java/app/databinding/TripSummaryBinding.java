/*
 * Binds a Trip and two click listeners onto a summary card with primary and secondary buttons. The
 * bits are 0x1 buttons-visible, 0x2 status text, 0x4 click listener, 0x8 trip, 0x10 secondary
 * listener and 0x20 full refresh. Setters and observable callbacks only OR in bits and request a
 * rebind; executeBindings copies and clears the bits, derives labels from the trip and writes each
 * view group only when one of its bits is set. The status text styles both buttons and fills
 * toText, and buttons-visible switches between the footer and toText.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.transport.ui.databinding.ItemTodaysTripOldBinding;
import app.ui.binding.BindingAdapters;
import com.mibeza.transportlibrary.models.Trip;
import com.mibeza.transportlibrary.models.TripDate;

import com.mibeza.transportdriver.BR;
import com.mibeza.transportdriver.R;
import kotlin.Pair;

public class TripSummaryBinding extends ItemTodaysTripOldBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES =
      null;

  /**
   * There are no id lookups or included layouts, so the 10-slot bindings array is filled from the
   * views' binding tags.
   */
  private static final SparseIntArray VIEWS_WITH_IDS =
      null;

  // bits of the bindings that still have to be applied
  private long dirtyFlags = -1L;

  /**
   * Held here rather than in the superclass; executeBindings writes both.
   */
  private final LinearLayout footerLayout;

  private final View divider;

  public TripSummaryBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, INCLUDES, VIEWS_WITH_IDS));
  }
  private TripSummaryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Two observable slots: buttons-visible (0) and status text (1).
    super(bindingComponent, root, 2
        , (Button) bindings[7]
        , (Button) bindings[8]
        , (CardView) bindings[0]
        , (TextView) bindings[5]
        , (TextView) bindings[3]
        , (TextView) bindings[2]
        , (TextView) bindings[1]
        , (TextView) bindings[9]
        );
    this.primaryButton.setTag(null);
    this.secondaryButton.setTag(null);
    this.cardView.setTag(null);
    this.divider = (View) bindings[4];
    this.divider.setTag(null);
    this.footerLayout = (LinearLayout) bindings[6];
    this.footerLayout.setTag(null);
    this.titleText.setTag(null);
    this.subtitleText.setTag(null);
    this.timeText.setTag(null);
    this.fromText.setTag(null);
    this.toText.setTag(null);
    setRootTag(root);
    // invalidateAll replaces the all-ones initial flags with 0x20 and requests the first bind.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Every mask in executeBindings includes 0x20, so assigning that bit alone refreshes all
        // views.
        dirtyFlags = 0x20L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The slots match the updateRegistration calls in executeBindings; an unknown slot reports no
    // change.
    switch (localFieldId) {
        case 0 :
            return onButtonsVisibleChanged((ObservableBoolean) object, fieldId);
        case 1 :
            return onStatusTextChanged((ObservableField<String>) object, fieldId);
    }
    return false;
  }
  /**
   * Only fieldId BR._all sets bit 0x1. Other ids return false.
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
   * Same rule for bit 0x2; this bit restyles both buttons and rewrites toText.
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

  @Override
  public void setClickHandler(View.OnClickListener clickHandler) {
    // Bit 0x4 rewrites only the primary listener, under mask 0x24.
    this.clickHandler = clickHandler;
    synchronized(this) {
        dirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.clickHandler);
    super.requestRebind();
  }
  @Override
  public void setTrip(Trip trip) {
    // Bit 0x8 recomputes every trip-derived value and re-registers both observables of the new
    // trip.
    this.tripInfo = trip;
    synchronized(this) {
        dirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(BR.trip);
    super.requestRebind();
  }
  @Override
  public void setSecondaryClickHandler(View.OnClickListener secondaryClickHandler) {
    // Bit 0x10 rewrites only the secondary listener, under mask 0x30.
    this.secondaryClickHandler = secondaryClickHandler;
    synchronized(this) {
        dirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(BR.secondaryClickHandler);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    // The flags are copied and cleared under the lock, so bits set during the pass wait for the
    // next one.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    View.OnClickListener clickHandler = this.clickHandler;
    Trip tripInfo = this.tripInfo;
    View.OnClickListener secondaryClickHandler = this.secondaryClickHandler;
    String statusLabel;
    String timeLabel;
    String statusText;
    String tripIdLabel;
    boolean statusTextVisible;
    boolean buttonsVisible;
    boolean dividerVisible;
    String source;
    // 0x2b covers the trip, the full refresh and both observables; a listener-only pass skips
    // every trip read.
    if ((dirtyFlags & 0x2bL) != 0) {
      if ((dirtyFlags & 0x28L) != 0) {
        String tripId;
        Pair<String, Integer> statusDisplay;
        TripDate tripDate;
        String tripCode;
        if (tripInfo != null) {
          tripId = tripInfo.getTripId();
          statusDisplay = tripInfo.getStatusDisplay();
          tripDate = tripInfo.getTripDate();
          tripCode = tripInfo.getTripCode();
          source = tripInfo.getSource();
        } else {
          tripId = null;
          statusDisplay = null;
          tripCode = null;
          tripDate = null;
          source = null;
        }
        // Example: trip id T7, code AB and a trip_id string of Trip give fromText "Trip: T7 (AB)";
        // the string resource is looked up through fromText, the view that shows it.
        String tripIdPrefix = fromText.getResources().getString(R.string.trip_id) + ": " + tripId;
        String statusName;
        if (statusDisplay != null) {
          statusName = statusDisplay.getFirst();
        } else {
          statusName = null;
        }
        String formattedTime = tripDate != null ? tripDate.getFormattedTime() : null;
        statusLabel = " " + statusName;
        // A null status name counts as not empty, so the divider is hidden only for an empty name.
        boolean statusEmpty = statusName != null ? statusName.isEmpty() : false;
        tripIdLabel = tripIdPrefix + " (" + tripCode + ")";
        timeLabel = "Time: " + formattedTime + " ";
        dividerVisible = !statusEmpty;
      } else {
        tripIdLabel = null;
        dividerVisible = false;
        timeLabel = null;
        statusLabel = null;
        source = null;
      }
      if ((dirtyFlags & 0x29L) != 0) {
        ObservableBoolean buttonsVisibleField;
        if (tripInfo != null) {
          buttonsVisibleField = tripInfo.getButtonsVisible();
        } else {
          buttonsVisibleField = null;
        }
        // Slot 0 is pointed at the current trip's buttons-visible observable before it is read; a
        // missing trip or observable reads as false.
        updateRegistration(0, buttonsVisibleField);
        if (buttonsVisibleField != null) {
          buttonsVisible = buttonsVisibleField.get();
        } else {
          buttonsVisible = false;
        }
        // toText is visible exactly when the buttons are not: with buttonsVisible true, the footer
        // shows and toText hides.
        statusTextVisible = !buttonsVisible;
      } else {
        statusTextVisible = false;
        buttonsVisible = false;
      }
      if ((dirtyFlags & 0x2aL) != 0) {
        ObservableField<String> statusTextField;
        if (tripInfo != null) {
          statusTextField = tripInfo.getStatusText();
        } else {
          statusTextField = null;
        }
        // Slot 1 follows the current trip's status observable; a missing one gives null text.
        updateRegistration(1, statusTextField);
        if (statusTextField != null) {
          statusText = statusTextField.get();
        } else {
          statusText = null;
        }
      } else {
        statusText = null;
      }
    } else {
      buttonsVisible = false;
      statusTextVisible = false;
      source = null;
      tripIdLabel = null;
      timeLabel = null;
      statusLabel = null;
      dividerVisible = false;
      statusText = null;
    }
    // 0x24 covers a new primary listener or a full refresh.
    if ((dirtyFlags & 0x24L) != 0) {
      primaryButton.setOnClickListener(clickHandler);
    }
    // Mask 0x2a covers a status or trip change; applyButtonState and applyStatusStyle get the same
    // string toText shows, which is null when there is no trip.
    if ((dirtyFlags & 0x2aL) != 0) {
      BindingAdapters.applyButtonState(primaryButton, statusText);
      BindingAdapters.applyStatusStyle(secondaryButton, statusText);
      TextViewBindingAdapter.setText(toText, statusText);
    }
    if ((dirtyFlags & 0x30L) != 0) {
      secondaryButton.setOnClickListener(secondaryClickHandler);
    }
    // The trip labels land as follows: titleText gets the status label with a leading space,
    // subtitleText the time label, timeText the source and fromText the trip id label.
    if ((dirtyFlags & 0x28L) != 0) {
      BindingAdapters.setVisible(divider, Boolean.valueOf(dividerVisible));
      TextViewBindingAdapter.setText(titleText, statusLabel);
      TextViewBindingAdapter.setText(subtitleText, timeLabel);
      TextViewBindingAdapter.setText(timeText, source);
      TextViewBindingAdapter.setText(fromText, tripIdLabel);
    }
    // Mask 0x29 covers a buttons-visible change, which flips footerLayout and toText together.
    if ((dirtyFlags & 0x29L) != 0) {
      BindingAdapters.setVisible(footerLayout, Boolean.valueOf(buttonsVisible));
      BindingAdapters.setVisible(toText, Boolean.valueOf(statusTextVisible));
    }
  }
}
