/*
 * Binds a Trip onto a compact card with a status icon, source, destination, trip id, time and a
 * status text colored by the trip. The bits are 0x1 for the status text observable, 0x2 for the
 * trip and 0x4 for a full refresh. setTrip and the observable callback only set bits, and
 * executeBindings applies them. The trip's status text observable is registered to slot 0 on each
 * pass, so its changes come back through onFieldChange.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.ui.binding.BindingAdapters;
import com.mibeza.transportlibrary.models.Trip;

import com.mibeza.transportdriver.BR;
import com.mibeza.transportdriver.R;

public class TripCardBinding extends TripItemBaseBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES =
      null;

  /**
   * Maps layout ids to slots 7 to 11 of the bindings array; those views go to the superclass
   * constructor, and this class writes none of them.
   */
  private static final SparseIntArray VIEWS_WITH_IDS;
  static {
    VIEWS_WITH_IDS = new SparseIntArray();
    VIEWS_WITH_IDS.put(R.id.llCard, 7);
    VIEWS_WITH_IDS.put(R.id.lblTripId, 8);
    VIEWS_WITH_IDS.put(R.id.lblTime, 9);
    VIEWS_WITH_IDS.put(R.id.lblFrom, 10);
    VIEWS_WITH_IDS.put(R.id.lblTo, 11);
  }

  // bits of the bindings that still have to be applied
  private long dirtyFlags = -1L;

  private final androidx.cardview.widget.CardView cardView;

  private final ImageView statusIcon;

  public TripCardBinding(DataBindingComponent bindingComponent, View root) {
    // 12 is the size of the bindings array; slots 0 to 6 hold the views this class binds.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, INCLUDES, VIEWS_WITH_IDS));
  }
  private TripCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One observable slot, for the status text.
    super(bindingComponent, root, 1
        , (TextView) bindings[10]
        , (TextView) bindings[9]
        , (TextView) bindings[11]
        , (TextView) bindings[8]
        , (LinearLayout) bindings[7]
        , (TextView) bindings[4]
        , (TextView) bindings[5]
        , (TextView) bindings[6]
        , (TextView) bindings[2]
        , (TextView) bindings[3]
        );
    this.cardView = (androidx.cardview.widget.CardView) bindings[0];
    this.cardView.setTag(null);
    this.statusIcon = (ImageView) bindings[1];
    this.statusIcon.setTag(null);
    this.titleText.setTag(null);
    this.subtitleText.setTag(null);
    this.timeText.setTag(null);
    this.fromText.setTag(null);
    this.toText.setTag(null);
    // invalidateAll replaces the all-ones initial flags with the full-refresh bit and requests the
    // first bind.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // 0x4 alone satisfies both masks in executeBindings(), so every view is rewritten.
    synchronized(this) {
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
   * Only BR._all marks bit 0x1; other field ids return false.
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
  public void setTrip(Trip trip) {
    // The trip is stored before bit 0x2 is set, so the next executeBindings reads it; 0x2 falls
    // inside both masks 6 and 7, so every view is rewritten.
    this.tripInfo = trip;
    synchronized(this) {
        dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.trip);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    // The flags are copied and cleared under the lock, so changes made during the pass are kept
    // for the next one.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    Trip tripInfo = this.tripInfo;
    int statusColor = 0;
    String tripId;
    String tripTime;
    String statusText;
    Boolean statusFlag;
    String destination;
    String source;
    // 7 covers every bit; when only 0x1 is set, the plain fields stay null, but they are not
    // written because mask 6 fails below.
    if ((dirtyFlags & 7L) != 0) {
      if ((dirtyFlags & 6L) != 0) {
        int statusColorRes;
        if (tripInfo != null) {
          statusFlag = tripInfo.getStatusFlag();
          tripId = tripInfo.getTripId();
          tripTime = tripInfo.getTimeText();
          statusColorRes = tripInfo.getStatusColor();
          destination = tripInfo.getDestination();
          source = tripInfo.getSource();
        } else {
          statusFlag = null;
          tripId = null;
          tripTime = null;
          statusColorRes = 0;
          destination = null;
          source = null;
        }
        // The color resource comes from the trip, or is 0 without one, and is resolved against the
        // root's context; the result colors timeText.
        statusColor = ContextCompat.getColor(getRoot().getContext(), statusColorRes);
      } else {
        statusColor = 0;
        statusFlag = null;
        tripId = null;
        tripTime = null;
        destination = null;
        source = null;
      }
      // The status observable is re-registered whichever bit is set, so slot 0 follows the current
      // trip.
      ObservableField<String> statusTextField;
      if (tripInfo != null) {
        statusTextField = tripInfo.getStatusText();
      } else {
        statusTextField = null;
      }
      updateRegistration(0, statusTextField);
      if (statusTextField != null) {
        statusText = statusTextField.get();
      } else {
        statusText = null;
      }
    } else {
      source = null;
      statusFlag = null;
      destination = null;
      tripId = null;
      tripTime = null;
      statusText = null;
    }
    if ((dirtyFlags & 6L) != 0) {
      BindingAdapters.setStatusIcon(statusIcon, statusFlag);
      TextViewBindingAdapter.setText(titleText, source);
      TextViewBindingAdapter.setText(subtitleText, destination);
      // timeText takes its color here and its text from the status observable below, so a
      // status-only change keeps the last color.
      timeText.setTextColor(statusColor);
      TextViewBindingAdapter.setText(fromText, tripId);
      TextViewBindingAdapter.setText(toText, tripTime);
    }
    if ((dirtyFlags & 7L) != 0) {
      TextViewBindingAdapter.setText(timeText, statusText);
    }
  }
}
