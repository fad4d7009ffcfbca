/*
 * Drives a trip detail screen from the injected TripViewModel. onCreate attaches the presenter to
 * TripDatabindingModel, observes that model's trip, state, loadingState and message, and asks for
 * the trip named by the intent extra. showTrip redraws every trip the model publishes and sets the
 * slide button from the trip's status. A confirmed slide records requestedStatus and asks the
 * presenter for the change. Geofences and LocationChangeService tracking are started, or tracking
 * is stopped, only when a later trip arrives carrying that status. lastLatLng, fed by
 * onLocationChanged, goes with each status change.
 */
package com.mibeza.transportapp.ui.tripdetail

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import app.base.GeofenceActivity
import app.core.AppConstants
import app.databinding.TripDetailCardBinding
import app.ui.binding.ItemCardBinding
import app.ui.binding.ItemDetailBinding
import app.ui.binding.ListItemPresenter
import com.google.android.gms.maps.model.LatLng
import com.mibeza.transportdriver.BR
import com.mibeza.transportdriver.R
import com.mibeza.transportlibrary.models.Trip
import com.mibeza.transportlibrary.network.LocationChangeService
import com.mibeza.transportlibrary.ui.customviews.slidebutton.SlideButton
import com.mibeza.transportlibrary.ui.customviews.slidebutton.SlideButtonListener
import transport.mobile.common.prefs.Preferences
import tripdetails.viewmodel.TripDatabindingModel
import tripdetails.viewmodel.TripViewModel
import javax.inject.Inject

/**
 * <h1>TripDetailsActivity</h1>
 * <p>
 * Loads one trip by id and shows its card, its stops and their riders. Sliding right starts an
 * accepted trip, sliding left ends a started one, each after a confirmation. A started trip gets
 * geofences around its pickups and its location tracked until it ends.
 * </p>
 * */
class TripDetailsActivity : GeofenceActivity(), SlideButtonListener {

    @Inject
    lateinit var databindingModel: TripDatabindingModel

    @Inject
    lateinit var presenter: TripViewModel

    @Inject
    lateinit var uiHelper: ListItemPresenter

    @Inject
    lateinit var prefs: Preferences

    /**
     * Made with the first trip loaded, as the card cannot be bound without one.
     */
    lateinit var tripCard: TripDetailCardBinding
    lateinit var slideButton: SlideButton
    private lateinit var llStops: LinearLayout
    private lateinit var tvStatus: TextView
    /**
     * The last trip shown. It is null until the first load, and both slide handlers ignore slides
     * while it is.
     */
    private var trip: Trip? = null
    /**
     * The latest fix from onLocationChanged, null before the first one. It is sent as it is with
     * each status change.
     */
    private var lastLatLng: LatLng? = null

    /**
     * The status asked for by the last confirmed slide, acted on when the trip comes back with it.
     */
    private var requestedStatus: String? = null
    /**
     * Kept so stopTracking can unbind the same connection that bindService got. It is null while
     * not bound.
     */
    private var trackingConnection: ServiceConnection? = null
    /**
     * Set only once the service connects and its binder is a LocationChangeService.LocalBinder.
     */
    private var trackingService: LocationChangeService? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_trip_details)
        title = getString(R.string.trip_details)
        // Injection has to run before presenter and databindingModel are read below, because they
        // are lateinit and would throw if read first.
        appComponent().inject(this)

        llStops = findViewById(R.id.llStops)
        tvStatus = findViewById(R.id.tvTripDetailStatus)
        slideButton = findViewById(R.id.slideButton)
        slideButton.slideButtonCallback = this
        // Until a trip arrives the button shows no state and can't be slid right, so no start can
        // be asked for without a trip.
        slideButton.setUnknownState()
        slideButton.lockRight()

        // The presenter gets the model before the observers are bound and before loadTrip, so the
        // load's results land in the observed model.
        presenter.attach(databindingModel)
        bindObservers()
        // Needs a non-null trip id in the extra, which startWithTripId puts there.
        presenter.loadTrip(intent.getStringExtra(EXTRA_TRIP_ID)!!)
    }

    private fun bindObservers() {
        databindingModel.trip.observe(this, Observer { trip ->
            if (trip != null) {
                // A null trip leaves the screen as it is.
                showTrip(trip)
            }
        })
        databindingModel.state.observe(this, Observer { state ->
            when (state) {
                // State 1 shows the loading text and states 3 and 4 the not-loaded text. Any other
                // state hides the status line.
                1 -> showStatus(getString(R.string.loading_trip_details))
                3, 4 -> showStatus(getString(R.string.trip_details_not_loaded))
                else -> tvStatus.visibility = View.GONE
            }
        })
        databindingModel.loadingState.observe(this, Observer { loading ->
            if (loading == true && trip != null) {
                showProgressDialog(getString(R.string.please_wait), getString(R.string.progress_updating_trip_details))
            } else {
                hideProgressDialog()
            }
        })
        databindingModel.message.observe(this, Observer { message ->
            if (message != null) {
                showDialog(message)
            }
        })
    }

    private fun showStatus(text: String) {
        tvStatus.text = text
        tvStatus.visibility = View.VISIBLE
    }

    /**
     * Shows the trip card, then a row per stop followed by a card per rider of that stop.
     */
    private fun showTrip(trip: Trip) {
        this.trip = trip
        // On the first trip the card is bound directly on its inflated view and added to
        // flTripCard. Later trips only rebind it, so the card is added once.
        if (!::tripCard.isInitialized) {
            val flTripCard = findViewById<FrameLayout>(R.id.flTripCard)
            val cardView = layoutInflater.inflate(R.layout.trip_detail_card, flTripCard, false)
            tripCard = TripDetailCardBinding(null, cardView)
            tripCard.setVariable(BR.trip, trip)
            tripCard.executePendingBindings()
            flTripCard.addView(cardView)
        } else {
            tripCard.setVariable(BR.trip, trip)
            tripCard.executePendingBindings()
        }

        // Rows are rebuilt from scratch for each trip, so a reload doesn't stack duplicates.
        llStops.removeAllViews()
        trip.addressWrapper()?.addresses?.forEachIndexed { index, address ->
            address.stop = index + 1
            // Stops are numbered from 1 in list order, so the third address gets stop 3. Each
            // badge pairs the trip type text, or an empty string when the type is missing, with
            // green.
            address.badge = kotlin.Pair(trip.detail ?: "", R.color.green)
            val stopRow = DataBindingUtil.inflate<ItemDetailBinding>(layoutInflater, R.layout.item_detail, llStops, false)
            stopRow.setItem(address)
            stopRow.executePendingBindings()
            llStops.addView(stopRow.root)
            // Each stop's rider cards follow directly after its row, so llStops alternates a stop
            // row with that stop's riders.
            address.riders?.forEach { rider ->
                val riderRow = DataBindingUtil.inflate<ItemCardBinding>(layoutInflater, R.layout.item_card, llStops, false)
                riderRow.setItem(rider)
                riderRow.executePendingBindings()
                llStops.addView(riderRow.root)
            }
        }

        val status = trip.statusField.get()
        // An accepted trip puts the button in its accepted state and a started one in its ending
        // state; these are the states the declined confirmations return to. Any other status,
        // completed included, resets the button and locks the right slide.
        when (status) {
            AppConstants.getDriverAcceptedStatus() -> slideButton.setAcceptedState()
            AppConstants.getTripStartedStatus() -> slideButton.setEndingState()
            else -> {
                slideButton.setUnknownState()
                slideButton.lockRight()
            }
        }
        // Acts only when the loaded trip carries the status the last confirmed slide asked for. It
        // then clears that status, so a later reload with the same status doesn't add geofences or
        // bind tracking again. changeStatus only asks for started or completed, so the else branch
        // runs for completed.
        if (status != null && status == requestedStatus) {
            requestedStatus = null
            if (status == AppConstants.getTripStartedStatus()) {
                addPickupGeofences(trip)
                startTracking(trip)
            } else {
                stopTracking()
            }
        }
    }

    override fun onSlideRight() {
        // A slide made before the first trip arrives is ignored.
        val trip = trip ?: return
        // Declining puts the button back in its accepted state so it can be slid again. Confirming
        // asks for the started status.
        showDialog(
            getString(R.string.start_trip_confirmation),
            positiveText = getString(R.string.yes),
            positiveListener = View.OnClickListener { changeStatus(trip, AppConstants.getTripStartedStatus()) },
            negativeText = getString(R.string.no),
            negativeListener = View.OnClickListener { slideButton.setAcceptedState() }
        )
    }

    override fun onSlideLeft() {
        val trip = trip ?: return
        // Works like a right slide, but asks for completed and returns to the ending state on no.
        showDialog(
            getString(R.string.end_trip_confirmation),
            positiveText = getString(R.string.yes),
            positiveListener = View.OnClickListener { changeStatus(trip, AppConstants.getTripCompletedStatus()) },
            negativeText = getString(R.string.no),
            negativeListener = View.OnClickListener { slideButton.setEndingState() }
        )
    }

    private fun changeStatus(trip: Trip, status: String) {
        // Recorded before the request, so showTrip can match it when the updated trip comes back.
        requestedStatus = status
        presenter.updateTripStatus(trip, status, lastLatLng)
    }

    /**
     * One geofence per rider with a known pickup location, named by the rider's employee id; all
     * of them start GeofenceTrasitionService with this trip's id.
     */
    private fun addPickupGeofences(trip: Trip) {
        trip.addressWrapper()?.addresses?.forEach { address ->
            address.riders?.forEach { rider ->
                val location = rider.location
                // A rider without an employee id, or with either coordinate missing, gets no
                // geofence.
                if (rider.employeeId != null && location?.latitude != null && location.longitude != null) {
                    val geofence = createGeofence(LatLng(location.latitude!!, location.longitude!!), rider.employeeId)
                    // Each rider's geofence is added with its own request, and all of them point
                    // at this trip's pending intent.
                    addGeofences(createGeofencingRequest(geofence), createGeofencePendingIntent(trip.tripId!!))
                }
            }
        }
    }

    /**
     * Binds LocationChangeService with this trip, so its fixes go to the live-tracking service.
     */
    private fun startTracking(trip: Trip) {
        LocationChangeService.setTrip(trip)
        val connection = object : ServiceConnection {
            override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
                // A binder of any other type leaves trackingService null and tracking unstarted.
                trackingService = (binder as? LocationChangeService.LocalBinder)?.getService()
                trackingService?.startTracking(trip, true)
            }

            override fun onServiceDisconnected(name: ComponentName?) {
                trackingService = null
            }
        }
        trackingConnection = connection
        // BIND_AUTO_CREATE creates the service if it isn't running. The binding lasts until
        // stopTracking unbinds it.
        bindService(Intent(this, LocationChangeService::class.java), connection, Context.BIND_AUTO_CREATE)
    }

    /**
     * Tells the live-tracking service that tracking stopped, then unbinds LocationChangeService.
     */
    private fun stopTracking() {
        // Does nothing when tracking was never started, because both fields are then null;
        // onDestroy relies on this.
        trackingService?.stopTracking(false)
        trackingService = null
        trackingConnection?.let { unbindService(it) }
        trackingConnection = null
    }

    override fun onLocationChanged(latLng: LatLng, speed: Float) {
        // Stored before passing the fix on, so the next status change sends the newest fix.
        lastLatLng = latLng
        super.onLocationChanged(latLng, speed)
    }

    override fun onDestroy() {
        // Leaving the screen stops tracking and unbinds the service before the presenter is
        // detached.
        stopTracking()
        presenter.detach()
        super.onDestroy()
    }

    companion object Launcher {
        private const val EXTRA_TRIP_ID = "trip_id"

        fun startWithTripId(context: Context, tripId: String?) {
            val intent = Intent(context, TripDetailsActivity::class.java)
            intent.putExtra(EXTRA_TRIP_ID, tripId)
            context.startActivity(intent)
        }

        fun start(context: Context, trip: Trip) {
            // Only the id is passed; the screen loads the trip itself.
            startWithTripId(context, trip.tripId)
        }
    }
}
