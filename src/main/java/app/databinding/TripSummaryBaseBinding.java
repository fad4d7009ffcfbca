/*
 * Base for trip summary bindings: it exposes two buttons, the card and five text views, and holds
 * the Trip and two click listeners. It maps the three binding variables onto abstract setters, so
 * each subclass records its own dirty bits.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.mibeza.transportlibrary.models.Trip;
import com.mibeza.transportdriver.BR;

public abstract class TripSummaryBaseBinding extends ViewDataBinding {
  public final Button primaryButton;

  public final Button secondaryButton;

  public final CardView cardView;

  public final TextView titleText;

  public final TextView subtitleText;

  public final TextView timeText;

  public final TextView fromText;

  public final TextView toText;

  /**
   * Written by the subclass setters and read back by the getters below; each is null until set.
   */
  protected View.OnClickListener clickHandler;

  protected Trip tripInfo;

  protected View.OnClickListener secondaryClickHandler;

  protected TripSummaryBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button primaryButton, Button secondaryButton, CardView cardView, TextView titleText,
      TextView subtitleText, TextView timeText, TextView fromText, TextView toText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.cardView = cardView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.timeText = timeText;
    this.fromText = fromText;
    this.toText = toText;
  }

  public abstract void setClickHandler(View.OnClickListener clickHandler);

  public abstract void setTrip(Trip trip);

  public abstract void setSecondaryClickHandler(View.OnClickListener secondaryClickHandler);

  public View.OnClickListener getClickHandler() {
    return clickHandler;
  }

  public Trip getTrip() {
    return tripInfo;
  }

  public View.OnClickListener getSecondaryClickHandler() {
    return secondaryClickHandler;
  }

  /**
   * Each known id goes to its setter and returns true, and an unknown id returns false; a value of
   * the wrong type for a known id fails at the cast.
   */
  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (variableId == BR.clickHandler) {
      setClickHandler((View.OnClickListener) variable);
    } else if (variableId == BR.trip) {
      setTrip((Trip) variable);
    } else if (variableId == BR.secondaryClickHandler) {
      setSecondaryClickHandler((View.OnClickListener) variable);
    } else {
      return false;
    }
    return true;
  }
}
