/*
 * Base for trip item bindings: it holds the five text views that subclasses bind and the current
 * Trip. It routes the BR.trip variable to the abstract setTrip, so each subclass decides which
 * dirty bits to set.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.mibeza.transportlibrary.models.Trip;
import com.mibeza.transportdriver.BR;

public abstract class TripItemBaseBinding extends ViewDataBinding {
  public final TextView titleText;

  public final TextView subtitleText;

  public final TextView timeText;

  public final TextView fromText;

  public final TextView toText;

  protected Trip tripInfo;

  protected TripItemBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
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

  public abstract void setTrip(Trip trip);

  /**
   * Returns tripInfo as the subclass's setTrip stored it; it is null until a trip is set.
   */
  public Trip getTrip() {
    return tripInfo;
  }

  /**
   * Returns true only for BR.trip; a value of another type under that id fails at the cast with a
   * ClassCastException.
   */
  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (variableId == BR.trip) {
      setTrip((Trip) variable);
      return true;
    }
    return false;
  }
}
