package app.transport.ui.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.databinding.TripSummaryBaseBinding;

/**
 * Binding of res/layout/item_todays_trip.xml (the trip card of a day's list, with accept and
 * decline buttons): the summary card's views plus the trip id, remarks and status texts.
 * app.databinding.ItemTodaysTripBindingImpl is its implementation.
 */
public abstract class ItemTodaysTripBinding extends TripSummaryBaseBinding {
  public final TextView tripIdText;

  public final TextView detailText;

  public final TextView secondaryText;

  protected ItemTodaysTripBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button primaryButton, Button secondaryButton, CardView cardView, TextView titleText,
      TextView subtitleText, TextView timeText, TextView fromText, TextView toText,
      TextView tripIdText, TextView detailText, TextView secondaryText) {
    super(_bindingComponent, _root, _localFieldCount, primaryButton, secondaryButton, cardView,
        titleText, subtitleText, timeText, fromText, toText);
    this.tripIdText = tripIdText;
    this.detailText = detailText;
    this.secondaryText = secondaryText;
  }
}
