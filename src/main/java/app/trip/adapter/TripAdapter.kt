/*
 * Shows a list of Trip objects in a RecyclerView, inflating each row through data binding and
 * routing its buttons and row taps to a TripInteractor. getItemViewType returns a layout resource
 * id, which onCreateViewHolder passes straight to DataBindingUtil.inflate, and onBindViewHolder
 * then picks a bind method by the generated binding class. The trips list is the shared state, set
 * in the constructor or through setTrips, and setTrips only swaps the reference, so callers must
 * refresh the adapter themselves.
 */
package app.trip.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.mibeza.transportlibrary.models.Trip
import app.core.AppConstants
import app.transport.ui.databinding.ItemTodaysTripBinding
import app.transport.ui.databinding.ItemTodaysTripOldBinding
import com.mibeza.transportdriver.R

class TripAdapter : RecyclerView.Adapter<TripAdapter.TripViewHolder> {

    lateinit var layoutInflater: LayoutInflater
    private var trips: ArrayList<Trip>?
    lateinit var tripInteractor: TripInteractor

    /**
     * The inflater is created once here and reused for every row inflated later.
     */
    constructor(context: Context?, trips: ArrayList<Trip>?, tripInteractor: TripInteractor) {
        this.trips = trips
        this.tripInteractor = tripInteractor
        layoutInflater = LayoutInflater.from(context)
        // The card colors are looked up but not kept
        context?.resources?.getColor(R.color.light_gray_card_background)
        context?.resources?.getColor(R.color.white)
    }

    override fun onCreateViewHolder(viewgroup: ViewGroup, viewType: Int): TripViewHolder {
        val viewHolder: TripViewHolder
        val binding: ViewDataBinding
        // The view type doubles as the layout id, and attachToRoot is false because RecyclerView
        // attaches row views itself.
        if (viewType == R.layout.item_todays_trip) {
            binding = DataBindingUtil.inflate(
                layoutInflater,
                viewType,
                viewgroup,
                false
            )
            viewHolder = TripViewHolder(binding)
        } else {
            binding = DataBindingUtil.inflate(
                layoutInflater,
                viewType,
                viewgroup,
                false
            )
            viewHolder = TripViewHolder(binding)
        }
        return viewHolder
    }

    override fun onBindViewHolder(holder: TripViewHolder, position: Int) {
        // A null list cannot reach here, because getItemCount reports 0 rows for it.
        val trip = trips?.get(position)
        // prepare() runs on every bind, before the trip is handed to the binding.
        trip?.prepare()
        // Both layouts share one holder type, so the concrete binding class decides which bind
        // method applies.
        if (holder.binding is ItemTodaysTripBinding) {
            bindTrip(holder, trip!!)
        } else {
            bindOldTrip(holder, trip!!)
        }
    }

    /**
     * The primary handler reports driverAcceptedStatus and the secondary reports
     * driverRejectedStatus. Each listener captures this trip, so rebinding a recycled holder
     * replaces them and taps match the row now shown.
     */
    fun bindTrip(holder: TripViewHolder, trip: Trip) {
        (holder.binding as ItemTodaysTripBinding).clickHandler = View.OnClickListener {
            tripInteractor.onTripOptionSelected(
                trip,
                AppConstants.instance.driverAcceptedStatus
            )
        }
        (holder.binding as ItemTodaysTripBinding).secondaryClickHandler = View.OnClickListener {
            tripInteractor.onTripOptionSelected(
                trip,
                AppConstants.instance.driverRejectedStatus
            )
        }
        holder.itemView.setOnClickListener {
            tripInteractor.onTripSelected(
                trip
            )
        }
        (holder.binding as ItemTodaysTripBinding).trip = trip
    }

    /**
     * Same wiring as bindTrip, but cast to the older row binding.
     */
    fun bindOldTrip(holder: TripViewHolder, trip: Trip) {
        (holder.binding as ItemTodaysTripOldBinding).clickHandler = View.OnClickListener {
            tripInteractor.onTripOptionSelected(
                trip,
                AppConstants.instance.driverAcceptedStatus
            )
        }
        (holder.binding as ItemTodaysTripOldBinding).secondaryClickHandler = View.OnClickListener {
            tripInteractor.onTripOptionSelected(
                trip,
                AppConstants.instance.driverRejectedStatus
            )
        }
        holder.itemView.setOnClickListener {
            tripInteractor.onTripSelected(
                trip
            )
        }
        (holder.binding as ItemTodaysTripOldBinding).trip = trip
    }

    fun setTrips(trips: ArrayList<Trip>?) {
        this.trips = trips
    }

    fun getTrips(): ArrayList<Trip>? {
        return trips
    }

    override fun getItemCount(): Int {
        return if (trips == null) {
            0
        } else trips!!.size
    }

    /**
     * Every position gets item_todays_trip, and onCreateViewHolder inflates that id as the row
     * layout.
     */
    override fun getItemViewType(position: Int): Int {
        return R.layout.item_todays_trip
    }

    /**
     * Keeps the generic binding type so one holder can carry either layout; the bind methods cast
     * it.
     */
    inner class TripViewHolder(val binding: ViewDataBinding) :
        RecyclerView.ViewHolder(binding.root)

    interface TripInteractor {
        fun onTripOptionSelected(trip: Trip, status: String)
        fun onTripSelected(trip: Trip)
    }
}
