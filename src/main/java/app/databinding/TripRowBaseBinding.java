/*
 * Base for row bindings that hold the same five text views as the item base. Instead of offering a
 * trip setter, it stores the Trip directly from setVariable and forces a full refresh.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.mibeza.transportlibrary.models.Trip;
import com.mibeza.transportdriver.BR;

public abstract class TripRowBaseBinding extends ViewDataBinding {
  public final TextView titleText;

  public final TextView subtitleText;

  public final TextView timeText;

  public final TextView fromText;

  public final TextView toText;

  protected Trip tripInfo;

  protected TripRowBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView lblFrom, TextView lblTime, TextView lblTo, TextView lblTripId,
      LinearLayout llCard, TextView titleText, TextView subtitleText, TextView timeText,
      TextView fromText, TextView toText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.timeText = timeText;
    this.fromText = fromText;
    this.toText = toText;
  }

  /**
   * Assigning tripInfo and then calling invalidateAll rewrites every bound view on the next pass,
   * and no property change is notified. Any other id returns false.
   */
  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (variableId == BR.trip) {
      this.tripInfo = (Trip) variable;
      invalidateAll();
      return true;
    }
    return false;
  }
}
