/*
 * Shows the trips of one period, taken from the launch intent, under date headers and with a text
 * search. onCreate reads the period and calls initialize. initialize injects viewModel,
 * databindingModel and listBinding, registers observers on databindingModel's LiveData, attaches
 * databindingModel to viewModel and calls loadTrips. Each result arriving through onTripsFound
 * rebuilds the adapter and its header decoration, while tripList only swaps the adapter's rows.
 * Typed text is debounced for one second, then either filters the last onTripsFound list through
 * viewModel or restores that list. listBinding carries the progress, status text, retry and
 * refresh state that the layout binds to.
 */
package com.mibeza.transportapp.ui.triphistory

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.textfield.TextInputEditText
import com.jakewharton.rxbinding2.widget.RxTextView
import com.mibeza.transportapp.ui.tripdetail.TripDetailsActivity
import com.mibeza.transportdriver.R
import app.base.GeofenceActivity
import app.core.driver.databinding.TripHistoryBinding
import app.history.presenter.HistoryContract
import app.history.presenter.HistoryView
import app.core.resources.binding.ListBinding
import com.mibeza.transportlibrary.models.Trip
import app.core.resources.ui.header.HeaderDecoration
import app.core.resources.util.showMessage
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Implements TripInteractor so that the adapter's rows call back into onTripSelected.
 */
class TripHistoryListingActivity : GeofenceActivity(), TripHistoryAdapter.TripInteractor {

    lateinit var adapter: TripHistoryAdapter
    /**
     * Filled from intent extras in onCreate, and 0 when an extra is absent.
     */
    private var fromTime = 0L
    private var toTime = 0L

    @Inject
    lateinit var viewModel: HistoryContract

    @Inject
    lateinit var databindingModel: HistoryView

    @Inject
    lateinit var listBinding: ListBinding

    lateinit var activityDatabinding: TripHistoryBinding

    /**
     * Looked up again on every setupAdapter call.
     */
    private var recyclerView: RecyclerView? = null;

    /**
     * Held so that onDestroy can end the debounced search stream.
     */
    private var searchSubscription: Disposable? = null

    /**
     * Only text longer than this, so three or more characters, is searched; text of two characters
     * or fewer clears the search.
     */
    val minSearchLength = 2;

    /**
     * Opens the listing for the period from fromTime to toTime (Unix seconds).
     */
    interface Launcher {
        fun launch(context: Context, fromTime: Long, toTime: Long)
    }

    /**
     * The companion is itself a Launcher, so callers can pass the class's companion wherever a
     * Launcher is expected; the extra keys must match the ones read in onCreate.
     */
    companion object : Launcher {
        override fun launch(context: Context, fromTime: Long, toTime: Long) {
            val intent = Intent(context, TripHistoryListingActivity::class.java)
            intent.putExtra("fromTime", fromTime)
            intent.putExtra("toTime", toTime)
            context.startActivity(intent)
        }
    }

    /**
     * The last argument is the number of trips the adapter already holds, so a call after 20 rows
     * are loaded passes 20, and the first call passes 0.
     */
    private fun loadTrips() {
        // Falls back to 0 when the adapter has not been created yet
        val size = try {
            adapter.trips?.size ?: 0
        } catch (e: UninitializedPropertyAccessException) {
            0
        }
        viewModel.fetchTrips(
            fromTime, toTime, null, size
        )
    }

    private fun observeData() {

        // true shows progress and false hides it; a null value is ignored.
        databindingModel.progressState().observe(this, Observer {
            Log.d("HistorySearch", "Received Call Hide Progress bar");
            it?.let {
                if (it) {
                    showProgress()
                } else {
                    hideProgress()
                }
            }
        })

        // Every non-null list rebuilds the adapter, resets the highlight and compact mode, and
        // shows the search box only when the list has trips; an empty list instead shows the
        // no-trips text.
        databindingModel.onTripsFound().observe(this, Observer<ArrayList<Trip>?> {
            it?.let { list ->
                setupAdapter(list)
                adapter.setSearchText(null)
                adapter.setCompactMode(false)
                setRefreshing(false)
                val llSearchContainer = findViewById<LinearLayout>(R.id.llSearchContainer)
                llSearchContainer?.visibility = View.VISIBLE
                if (list.size == 0) {
                    listBinding.statusText().set(getString(R.string.trip_history_no_trips_found))
                    llSearchContainer?.visibility = View.GONE
                } else {
                    listBinding.statusText().set(null)
                }
            }
        })

        // Only non-null counts update the label; the search stream also writes this value when it
        // restores the full list.
        databindingModel.totalTripsCount().observe(this, Observer<Int?> {
            it?.let { totalTripsCount ->
                var tvTotalTripsCount = activityDatabinding.tvTotalTripsCount
                tvTotalTripsCount.text = "Total " + totalTripsCount + " Trip(s)"
            }
        })

        // Uses the same length threshold as the search stream, so the highlight matches the text
        // that triggered filtering.
        databindingModel.searchText().observe(this, Observer<String?> {
            it?.let {
                if (it.length > minSearchLength) {
                    adapter.setSearchText(it)
                } else {
                    adapter.setSearchText(null)
                }
            }
        })

        // The loading flag is forwarded to listBinding.selected rather than to the progress flags.
        databindingModel.loading().observe(this, Observer {
            it?.let { loading ->
                listBinding.selected().set(loading)
            }
        })

        // Swaps rows on the current adapter without rebuilding it; a null or empty list shows the
        // no-trips text, and any other list clears the status.
        databindingModel.tripList().observe(this, Observer<ArrayList<Trip>?> {
            it?.let { list ->
                adapter.trips = list
                adapter.refreshList()
            }
            listBinding.statusText().set(
                if (it == null || it.size == 0)
                    getString(R.string.trip_history_no_trips_found)
                else
                    null
            )
        })

        // A message also hides the search box, since no usable list is shown with it.
        databindingModel.toastMessage().observe(this, Observer<String?> {

            it?.let {
                showMessage(this, it)
                val llSearchContainer = findViewById<LinearLayout>(R.id.llSearchContainer)
                llSearchContainer?.visibility = View.GONE
            }
        })

        // The status is set even when the value is null, which clears it.
        databindingModel.listError().observe(this, Observer<String?> {
            Log.d("HistorySearch", "Set Message showListError")
            listBinding.statusText().set(it)
            val llSearchContainer = findViewById<LinearLayout>(R.id.llSearchContainer)
            llSearchContainer?.visibility = View.GONE
        })

        // Turns the no-content signal into a listError value, which runs the listError observer
        // above.
        databindingModel.noContentError().observe(this, Observer<Boolean> {
            Log.d("HistorySearch", "In Message showListErrorNoContent")
            databindingModel.listError().value = getString(R.string.trip_history_no_content_error)
        })

        // Swipe-to-refresh and the retry click below both go through loadTrips, so both pass the
        // current row count.
        listBinding.setRefreshListener(SwipeRefreshLayout.OnRefreshListener {
            loadTrips()
        })
    }

    private fun setupClickListener() {
        listBinding.setClickListener(View.OnClickListener {
            loadTrips()
        })
    }

    private fun createHeaderProvider(list: List<Trip>): HeaderDecoration.HeaderCallback {
        return SectionHeaderProvider(list)
    }

    /**
     * groupByHeaders sorts the given list in place and marks headers on it, then a new adapter
     * replaces the previous one.
     */
    private fun setupAdapter(list: ArrayList<Trip>) {
        val tempList = groupByHeaders(list)

        adapter = TripHistoryAdapter(this, tempList, this)

        recyclerView = findViewById<RecyclerView>(R.id.rvList)
        recyclerView?.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        recyclerView?.itemAnimator = DefaultItemAnimator()
        val marginStart: Int =
            resources.getDimensionPixelSize(R.dimen.margin_35)
        // The header callback is built on the grouped list the adapter holds, so its positions
        // match the adapter's rows. The decoration of an earlier list goes first.
        if ((recyclerView?.itemDecorationCount ?: 0) > 0) recyclerView?.removeItemDecorationAt(0)
        recyclerView?.addItemDecoration(
            HeaderDecoration(
                marginStart,
                true,
                createHeaderProvider(adapter.trips ?: throw NullPointerException("Null Pointer"))
            )
        )

        recyclerView?.adapter = adapter
    }

    /**
     * Position 0 is always a header; every other position uses the flag that groupByHeaders set on
     * that Trip.
     */
    private class SectionHeaderProvider(val list: List<Trip>) : HeaderDecoration.HeaderCallback {

        override fun isHeaderPosition(position: Int): Boolean {
            if (position == 0) {
                return true
            }
            return list[position].isHeader()
        }

        override fun headerTitle(position: Int): CharSequence {
            // A negative position yields an empty title; a trip without a date throws.
            return if (position < 0) "" else list[position].date()?.text() ?: throw NullPointerException()
        }
    }

    /**
     * Walks the sorted trips and flags the first trip of each date text as a header, keeping every
     * trip in order. For dates A, A, B it flags the first A and the B and returns all three. The
     * flags are set on the Trip objects themselves.
     */
    private fun groupByHeaders(list: ArrayList<Trip>): ArrayList<Trip> {

        var tempList: ArrayList<Trip> = arrayListOf()

        var previousDate: String = ""

        var count = 0
        // Sorts the caller's list, which is the same list that onTripsFound holds, so that list
        // ends up in this order too.
        list.sort()

        val calendar: Calendar = Calendar.getInstance(Locale.ENGLISH)
        val calendar2: Calendar = Calendar.getInstance(Locale.ENGLISH)

        for (item: Trip in list) {

            // A null date throws here for every trip after the first; for the first trip the empty
            // previousDate short-circuits and the throw comes on the next line.
            var isFirst =
                (previousDate == "" || previousDate != item.date()?.text() ?: throw NullPointerException())

            if (!isFirst) {
                tempList.add(item)
            } else {
                previousDate = item.date()?.text() ?: throw NullPointerException()
                item.setHeader(true)
                item.setDate(item.date() ?: throw NullPointerException())
                tempList.add(item)
                Log.d(
                    "Trip",
                    "Count " + count.toString() + " Header : "
                            + item.isHeader() + " date " + item.date()?.text()
                )
            }
            Log.d(
                "Trip",
                "Count " + count.toString() + " Header : "
                        + item.isHeader() + " date " + item.date()?.text()
            )
            count++
        }

        return tempList
    }

    /**
     * Clears both progress flags and also dismisses the base activity's dialog.
     */
    fun hideProgress() {
        Log.d("HistorySearch", "Set Hide Progress bar")
        listBinding.loading().set(false)
        listBinding.visible().set(false)
        hideProgressDialog()
    }

    fun showProgress() {

        // If loading is already set, that flag is re-set; otherwise visible is set, so the first
        // call raises visible.
        val progress = if (listBinding.loading().get()) {
            listBinding.loading()
        } else {
            listBinding.visible()
        }

        progress.set(true)
    }

    fun initialize() {
        // Runs once, from onCreate; swipe-to-refresh and retry only refetch.
        activityDatabinding = DataBindingUtil.setContentView(
            this, R.layout.activity_trip_history_list
        )

        val mToolbar = findViewById<View>(R.id.toolbar) as Toolbar

        setSupportActionBar(mToolbar)

        supportActionBar?.setDisplayHomeAsUpEnabled(true);
        supportActionBar?.setDisplayShowHomeEnabled(true)
        title = getString(R.string.title_activity_trip_history)

        // Injection has to come before the uses of listBinding below and before observeData and
        // attach use the injected objects.
        appComponent().inject(this)

        setupClickListener()

        activityDatabinding.listBinding = listBinding

        // A placeholder adapter with no trips, so that loadTrips and the observers have an adapter
        // before the first result arrives.
        adapter = TripHistoryAdapter(this, null, this)

        observeData()

        // Attaching before loadTrips means fetchTrips already has databindingModel to publish
        // into.
        viewModel.attach(databindingModel)

        loadTrips()

        val tiSearchQuery = findViewById<TextInputEditText>(R.id.edSearchQuery)
        // throttleWithTimeout emits only after a second without changes and delivers on RxJava's
        // computation scheduler, which is why the restoring branch hops to the UI thread.
        searchSubscription = RxTextView.textChanges(tiSearchQuery)
            // The empty text present on opening is not a search: as one, it would clear the
            // status text (e.g. "no trips found") a second later.
            .skipInitialValue()
            .throttleWithTimeout(1, TimeUnit.SECONDS)
            .subscribe(Consumer<CharSequence> { cs: CharSequence ->

                if (cs.length > minSearchLength) {

                    // Filtering happens only once a full result exists, and it always starts from
                    // the unfiltered onTripsFound list rather than from the rows currently shown.
                    databindingModel?.onTripsFound()?.value?.let {
                        viewModel.filterTrips(
                            databindingModel.onTripsFound().value!!,
                            tiSearchQuery.text.toString()
                        )
                    }

                } else {
                    // Restores the full result: deleting text down to "ab" puts back all trips,
                    // their count and an empty status.
                    runOnUiThread(Runnable {
                        if (cs.length in 0..minSearchLength) {
                            adapter.setSearchText(null)
                            databindingModel.searchText().value = null
                            adapter.trips = databindingModel.onTripsFound().value
                            databindingModel.totalTripsCount().value =
                                databindingModel.onTripsFound().value?.size
                            listBinding.statusText().set(null)
                            adapter.refreshList()
                        }
                    })
                }

            }, ErrorLogger.logger)
    }

    fun setRefreshing(refreshing: Boolean) {
        // No-op
    }

    /**
     * Errors are only printed; under the Rx contract the search subscription has ended after it
     * receives one.
     */
    private class ErrorLogger : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            t.printStackTrace()
        }

        companion object {
            val logger = ErrorLogger()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fromTime = intent.getLongExtra("fromTime", 0)
        toTime = intent.getLongExtra("toTime", 0)
        setContentView(R.layout.activity_trip_history_list)
        initialize()
    }

    /**
     * Both disposals come before super so that no stream delivers into a destroyed activity.
     */
    override fun onDestroy() {
        viewModel.dispose()
        searchSubscription?.dispose()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // The toolbar's up arrow acts like the back button; the call still falls through to super.
        if (item?.getItemId() == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Row taps open the detail screen for that trip.
     */
    override fun onTripSelected(trip: Trip) {
        TripDetailsActivity.start(this, trip)
    }
}
