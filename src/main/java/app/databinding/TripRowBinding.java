/*
 * Binds a Trip onto a row: source, destination, trip id, time text and the live status text.
 * Setting the trip through the base setVariable calls invalidateAll, so a trip change is a full
 * refresh with bit 0x4. The status text observable sets bit 0x1. executeBindings copies the bits,
 * writes the plain fields only when 0x2 or 0x4 is set, and writes the status text for any bit.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.mibeza.transportlibrary.models.Trip;

import com.mibeza.transportdriver.BR;
import com.mibeza.transportdriver.R;

public class TripRowBinding extends TripRowBaseBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES =
      null;

  /**
   * Layout ids map to slots 6 to 10 of an 11-slot bindings array; those views go to the superclass
   * constructor, and this class binds none of them.
   */
  private static final SparseIntArray VIEWS_WITH_IDS;
  static {
    VIEWS_WITH_IDS = new SparseIntArray();
    VIEWS_WITH_IDS.put(R.id.llCard, 6);
    VIEWS_WITH_IDS.put(R.id.lblTripId, 7);
    VIEWS_WITH_IDS.put(R.id.lblTime, 8);
    VIEWS_WITH_IDS.put(R.id.lblFrom, 9);
    VIEWS_WITH_IDS.put(R.id.lblTo, 10);
  }

  // bits of the bindings that still have to be applied
  private long dirtyFlags = -1L;

  private final androidx.cardview.widget.CardView cardView;

  public TripRowBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, INCLUDES, VIEWS_WITH_IDS));
  }
  private TripRowBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One observable slot, for the status text.
    super(bindingComponent, root, 1
        , (TextView) bindings[9]
        , (TextView) bindings[8]
        , (TextView) bindings[10]
        , (TextView) bindings[7]
        , (LinearLayout) bindings[6]
        , (TextView) bindings[3]
        , (TextView) bindings[4]
        , (TextView) bindings[5]
        , (TextView) bindings[1]
        , (TextView) bindings[2]
        );
    this.cardView = (androidx.cardview.widget.CardView) bindings[0];
    this.cardView.setTag(null);
    this.titleText.setTag(null);
    this.subtitleText.setTag(null);
    this.timeText.setTag(null);
    this.fromText.setTag(null);
    this.toText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x4 satisfies both masks 6 and 7 in executeBindings, so every bound view is
        // rewritten.
        dirtyFlags = 0x4L;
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
    switch (localFieldId) {
        case 0 :
            return onStatusTextChanged((ObservableField<String>) object, fieldId);
    }
    return false;
  }
  /**
   * Only BR._all marks bit 0x1; other ids return false and leave the flags unchanged.
   */
  private boolean onStatusTextChanged(ObservableField<String> statusText, int fieldId) {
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

  @Override
  protected void executeBindings() {
    // Copying and clearing under the lock keeps changes made during the pass for the next one.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    Trip tripInfo = this.tripInfo;
    // source starts as null and is assigned only inside the trip branch, so it stays null without
    // a trip or on a status-only pass.
    String source = null;
    String tripId;
    String tripTime;
    String destination;
    String statusText;
    if ((dirtyFlags & 7L) != 0) {
      // Both conditions must hold; a status-only pass (0x1) or a null trip leaves these fields
      // null.
      if ((dirtyFlags & 6L) != 0 && tripInfo != null) {
        tripId = tripInfo.getTripId();
        tripTime = tripInfo.getTimeText();
        destination = tripInfo.getDestination();
        source = tripInfo.getSource();
      } else {
        tripId = null;
        tripTime = null;
        destination = null;
      }
      ObservableField<String> statusTextField;
      if (tripInfo != null) {
        statusTextField = tripInfo.getStatusText();
      } else {
        statusTextField = null;
      }
      // Registering slot 0 on each pass keeps it on the current trip's status observable; a null
      // trip gives a null observable and null text.
      updateRegistration(0, statusTextField);
      if (statusTextField != null) {
        statusText = statusTextField.get();
      } else {
        statusText = null;
      }
    } else {
      statusText = null;
      tripId = null;
      tripTime = null;
      destination = null;
    }
    // Example: after a status change alone, dirty is 0x1, so this block is skipped and only
    // timeText is rewritten below.
    if ((dirtyFlags & 6L) != 0) {
      TextViewBindingAdapter.setText(titleText, source);
      TextViewBindingAdapter.setText(subtitleText, destination);
      TextViewBindingAdapter.setText(fromText, tripId);
      TextViewBindingAdapter.setText(toText, tripTime);
    }
    if ((dirtyFlags & 7L) != 0) {
      TextViewBindingAdapter.setText(timeText, statusText);
    }
  }
}
