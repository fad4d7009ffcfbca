package app.trip.adapter

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.base.BaseActivity
import app.base.BaseFragment
import app.base.showDialog
import app.core.AppConstants
import transport.mobile.common.prefs.Preferences
import app.core.listener.TripActionListener
import app.core.rx.RxBus
import app.databinding.FragmentTodaysTripBinding
import app.driver.trips.TripListPresenterApi
import app.driver.trips.TripListView
import com.mibeza.transportlibrary.models.Trip
import app.model.TripsRefreshEvent
import app.ui.binding.ListItemPresenter
import com.google.android.gms.maps.model.LatLng
import com.mibeza.transportapp.fcm.model.TripUpdate
import com.mibeza.transportapp.ui.dashboard.DashboardActivity
import com.mibeza.transportapp.ui.dashboard.DashboardView
import com.mibeza.transportapp.ui.tripdetail.TripDetailsActivity
import com.mibeza.transportdriver.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

/**
 * Fragment that lists one page of trips: the injected presenter loads trips for pageIndex into the
 * injected view model, whose LiveData fields drive the adapter and the list binding. It also turns
 * accept or decline taps into status updates and reacts to RxBus events.
 */
class TodaysTripFragment : BaseFragment(), TripActionListener,
    TripAdapter.TripInteractor {
    @Inject
    lateinit var tripViewModel: TripListPresenterApi
    @Inject
    lateinit var databindingModel: TripListView
    @Inject
    lateinit var listBinding: ListItemPresenter
    @Inject
    lateinit var prefs: Preferences
    /**
     * Set by bindRecyclerView and given its adapter in setupRecyclerView; both run in
     * onViewCreated.
     */
    private var recyclerView: RecyclerView? = null
    lateinit var tripAdapter: TripAdapter
    /**
     * Assigned in onAttach from the host context, so it is available before onViewCreated runs.
     */
    lateinit var dashboardListener: DashboardView
    lateinit var databinding: FragmentTodaysTripBinding

    /**
     * Injection happens only in onViewCreated, so the isInitialized check keeps a pause before
     * view creation from throwing UninitializedPropertyAccessException.
     */
    override fun onPause() {
        if (::tripViewModel.isInitialized) {
            tripViewModel.detachView()
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // onPause detached the presenter; a view created before is attached again.
        if (::tripViewModel.isInitialized) {
            tripViewModel.attachView(databindingModel)
        }
        if (::dashboardListener.isInitialized) {
            dashboardListener.setToolbarTitle(getString(R.string.home), 1)
        }
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        databinding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_todays_trip,
            container,
            false
        )
        return databinding.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must implement DashboardView; any other host makes this cast throw
        // ClassCastException.
        dashboardListener = context as DashboardView
    }

    public override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // With no arguments, arguments!! throws, the exception is swallowed, and pageIndex keeps
        // its default of 1.
        try {
            pageIndex = arguments!!.getInt(ARG_PAGE)
        } catch (e: Exception) {
        }
        // Order matters: the list view is found before its adapter is set, injection precedes any
        // use of the injected fields, and the adapter exists before observers call setTrips.
        bindRecyclerView(view)
        appComponent().inject(this)
        setupListBinding()
        tripViewModel.attachView(databindingModel)
        databindingModel.initialize()
        setupRecyclerView()
        listBinding.setRefreshListener(SwipeRefreshLayout.OnRefreshListener {
            listBinding.loading?.set(true)
            tripViewModel.loadTripsForOffset(pageIndex)
        })
        observeViewModels()
        databinding.listBinding = listBinding
        // Trips are requested only after the observers are registered, so the first result reaches
        // the adapter.
        loadTrips()
        subscribeToEvents()
    }

    /**
     * Finds the trip list in the given view.
     *
     * @param view
     */
    fun bindRecyclerView(view: View) {
        // findViewById returns null if the layout has no rvList, and the cast to the non-null
        // RecyclerView type then throws.
        recyclerView = view.findViewById<View>(R.id.rvList) as RecyclerView
    }

    override fun onLocationChanged(latlong: LatLng, accuracy: Float) {
    }

    override fun onTripSelected(trip: Trip) {
        // Stores the trip's nextActivity in the shared AppConstants instance before opening the
        // details screen. No screen opens when the fragment is detached and context is null.
        AppConstants.instance.setSplashActivity(trip.nextActivity)
        context?.let {
            TripDetailsActivity.Launcher.startWithTripId(it, trip.tripId)
        }
    }

    override fun onTripOptionSelected(
        trip: Trip,
        tripStatus: String
    ) {
        // The update is sent only when connectivity passes, GPS is enabled and the dashboard has a
        // last known position. The host must be both a BaseActivity and a DashboardActivity.
        if ((activity as BaseActivity).checkConnectivity(true)) {
            if (!(activity as BaseActivity).isGpsEnabled) {
                return
            }
            if ((activity as DashboardActivity).lastLatLng == null) {
                showMessage("GPS location not found, please try again.")
                return
            }
            // Any status other than driverAcceptedStatus takes the decline path.
            if (tripStatus == AppConstants.instance.driverAcceptedStatus) {
                showAcceptDialog {
                    // lastLatLng is read again when the user confirms, not when the option was
                    // tapped.
                    tripViewModel.updateTripStatus(
                        trip, AppConstants.instance.acceptedLabel,
                        AppConstants.instance.driverAcceptedStatus,
                        (activity as DashboardActivity).lastLatLng!!
                    )
                }
            } else {
                showDeclineDialog {
                    tripViewModel.updateTripStatus(
                        trip, AppConstants.instance.rejectedLabel,
                        AppConstants.instance.driverRejectedStatus,
                        (activity as DashboardActivity).lastLatLng!!
                    )
                }
            }
        }
    }

    private fun observeViewModels() {
        // Each emitted list replaces the adapter contents. Every trip's location is then
        // overwritten with the stored preference location, which must be non-null at that point.
        databindingModel.trips?.observe(this, Observer { trips ->
            tripAdapter.setTrips(trips)
            for (trip in tripAdapter.getTrips().orEmpty()) {
                trip.location = prefs.locationInfo!!.latLng
            }
            tripAdapter.notifyDataSetChanged()
            // Only an empty list shows the no-trips text; a null emission leaves the status text
            // unchanged.
            if (trips != null && trips.size == 0) {
                showNoTrips()
            }
        })
        // A true value triggers the full-list loading state, while loading instead shows a
        // progress dialog. A false value from either one hides every indicator.
        databindingModel.loadingState?.observe(this, Observer { openingState ->
            if (openingState != null) {
                if (openingState) {
                    showLoading()
                } else {
                    hideLoading()
                }
            }
        })
        databindingModel.loading?.observe(this, Observer { updatingState ->
            if (updatingState != null) {
                if (updatingState) {
                    showUpdatingProgress()
                } else {
                    hideLoading()
                }
            }
        })
        databindingModel.refreshing?.observe(this, Observer { refresh ->
            if (refresh != null) {
                // The refreshing value is mirrored into the binding's selected field.
                listBinding.selected.set(refresh)
            }
        })
        databindingModel.message?.observe(this, Observer { s ->
            if (s != null) {
                showDialog(s)
            }
        })
        databindingModel.statusMessage?.observe(this, Observer {
            listBinding.statusText.set(it)
        })
        // The emitted value is ignored; any emission sets the no-content text.
        databindingModel.noContentState.observe(this, Observer {
            listBinding.statusText.set(getString(R.string.todays_trips_no_content_error))
        })
    }

    /**
     * Shows a progress dialog while the trip details are being updated.
     */
    fun showUpdatingProgress() {
        showProgressDialog(getString(R.string.please_wait), getString(R.string.progress_updating_trip_details))
    }

    /**
     * Shows the loading indicator, clearing the list unless a refresh is already running.
     */
    fun showLoading() {
        // If no swipe refresh is running, the list is cleared and the visible indicator is shown.
        // Otherwise the current items stay and loading stays true.
        if (!listBinding.loading.get()) {
            tripAdapter.setTrips(null)
            tripAdapter.notifyDataSetChanged()
            listBinding.visible?.set(true)
        } else {
            listBinding.loading?.set(true)
        }
    }

    /**
     * Shows a message stating that there are no trips.
     */
    fun showNoTrips() {
        listBinding.statusText?.set(getString(R.string.no_trips))
    }

    /**
     * Hides the loading indicators and the progress dialog.
     */
    fun hideLoading() {
        listBinding.visible?.set(false)
        listBinding.loading?.set(false)
        hideProgressDialog()
    }

    /**
     * Displays a dialog with message.
     *
     * @param message
     */
    fun showMessage(message: String) {
        showDialog(message)
    }

    private fun setupListBinding() {
        listBinding.setBadgeCount(20)
        // A click on the list binding reloads the same page.
        listBinding.setClickListener(View.OnClickListener { loadTrips() })
    }

    private fun setupRecyclerView() {
        // The adapter starts with no trips and reports taps back to this fragment as its
        // TripInteractor.
        tripAdapter = TripAdapter(context, null, this)
        recyclerView?.adapter = tripAdapter
    }

    private fun loadTrips() {
        tripViewModel.loadTripsForOffset(pageIndex)
    }

    private fun subscribeToEvents() {
        // Each subscription is handed to addDisposable. A TripsRefreshEvent reloads the page,
        // subscribing on the io scheduler and delivering on the main thread.
        addDisposable(RxBus.listen(TripsRefreshEvent::class.java)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer<TripsRefreshEvent?> { loadTrips() }))
        /* Listening to trip update event => updating data of list dynamically */addDisposable(
            RxBus.listen(
                Trip::class.java
            )
                .subscribe(Consumer<Trip?> { tripComplete ->
                    tripAdapter.getTrips()?.forEachIndexed { index, trip ->
                        if (tripComplete.tripId == trip.tripId) {
                            // A trip with the same tripId replaces the entry at that index, and
                            // only that row is redrawn. Every matching entry is replaced, and the
                            // list returned by getTrips must be mutable.
                            tripAdapter.getTrips()?.set(index, tripComplete)
                            tripAdapter.notifyItemChanged(index)
                        }
                    }
                })
        )
        /*Just refresh whole list when trip gets update*/addDisposable(
            RxBus.listen(TripUpdate::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.computation())
                .subscribe(Consumer<TripUpdate?> { loadTrips() })
        )
    }

    private fun showDeclineDialog(
        onConfirm: () -> Unit
    ) {
        // onConfirm runs only from the positive button; the cancel button just closes the dialog.
        showDialog(
            getString(R.string.decline_trip_confirmation),
            icon = R.drawable.ic_sad,
            positiveListener = View.OnClickListener { onConfirm() },
            negativeText = getString(R.string.cancel)
        )
    }

    private fun showAcceptDialog(
        onConfirm: () -> Unit
    ) {
        showDialog(
            getString(R.string.accept_trip_confirmation),
            icon = R.drawable.ic_happy,
            positiveListener = View.OnClickListener { onConfirm() },
            negativeText = getString(R.string.cancel)
        )
    }

    /**
     * Passed as the offset to loadTripsForOffset and only written inside this class, in
     * onViewCreated.
     */
    var pageIndex = 1
        private set

    companion object {
        private var ARG_PAGE = "ARG_PAGE"
        /**
         * Stores the page under argPage, the same key that onViewCreated reads. For example,
         * newInstance(2) yields pageIndex 2, so every load calls loadTripsForOffset(2).
         */
        fun newInstance(pageIndex: Int): TodaysTripFragment {
            val args = Bundle()
            args.putInt(argPage, pageIndex)
            val fragment = TodaysTripFragment()
            fragment.arguments = args
            return fragment
        }

        /**
         * Exposes the private ARG_PAGE key read-only to code outside the companion.
         */
        val argPage: String
            get() = ARG_PAGE
    }
}
