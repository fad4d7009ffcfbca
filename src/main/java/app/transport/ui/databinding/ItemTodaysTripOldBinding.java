/*
 * Abstract binding for the older day-list trip card that declares no views of its own and hands
 * every view it receives straight to TripSummaryBaseBinding.
 */
package app.transport.ui.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.databinding.TripSummaryBaseBinding;

/**
 * Binding of res/layout/item_todays_trip_old.xml, the earlier trip card of a day's list.
 * app.databinding.TripSummaryBinding is its implementation.
 */
public abstract class ItemTodaysTripOldBinding extends TripSummaryBaseBinding {
  /**
   * Protected, so only a subclass can create it, passing the views it found in the layout.
   */
  protected ItemTodaysTripOldBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button primaryButton, Button secondaryButton, CardView cardView, TextView titleText,
      TextView subtitleText, TextView timeText, TextView fromText, TextView toText) {
    // Keep this argument order matching the superclass parameters: five of the views are
    // TextViews, so a swap would still compile but bind the wrong views.
    super(_bindingComponent, _root, _localFieldCount, primaryButton, secondaryButton, cardView,
        titleText, subtitleText, timeText, fromText, toText);
  }
}
