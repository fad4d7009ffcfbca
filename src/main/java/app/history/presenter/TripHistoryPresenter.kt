/*
 * Presenter for the trip history screen that turns repository responses and local text searches
 * into value updates on a HistoryView. searchTripHistory converts second-based times to server
 * date strings and hands the reply to TripSearchResponseHandler. That handler fills in contact
 * phones and then publishes the list through a second Observable that runs on the io scheduler and
 * is observed on the Android main thread. SearchErrorHandler answers failures with delayed view
 * messages. filterTrips runs a text match over an already loaded list and publishes the result
 * through the same emit-on-io, observe-on-main pattern.
 */
package app.history.presenter

import android.os.Handler
import android.util.Log
import app.transport.core.base.mvp.BasePresenterImpl
import app.core.AppConstants
import com.mibeza.transportlibrary.models.Trip
import com.mibeza.transportlibrary.models.TripAddress
import com.mibeza.transportlibrary.network.DriverRepository
import com.mibeza.transportlibrary.network.response.CommonErrorResponse
import com.mibeza.transportlibrary.network.response.TripHistoryResponse
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate
import io.reactivex.schedulers.Schedulers
import java.util.Date
import javax.inject.Inject

/**
 * TripHistoryPresenter.kt
 * trip history presenter
 */
class TripHistoryPresenter @Inject
constructor(private val networkApi: DriverRepository)
    : BasePresenterImpl<HistoryView>(), HistoryContract {


    // Times arrive in seconds and are multiplied by 1000 for Date, so a fromTime of 1,700 becomes
    // Date(1,700,000 ms) before apiDateFormat turns it into the server string. Loading is set and
    // any earlier error is cleared before the request starts.
    override fun searchTripHistory(fromTime: Long, toTime: Long, status: String?, pageIndex: Int) {
        val currentView: HistoryView? = view()
        currentView?.isLoading()?.setValue(true)
        currentView?.showError(null)
        val fromTimeServer = AppConstants.instance.apiDateFormat.format(Date(fromTime * 1000))
        val toTimeServer = AppConstants.instance.apiDateFormat.format(Date(toTime * 1000))
        networkApi.getTripHistory(fromTimeServer,
                toTimeServer, status, pageIndex, TripSearchResponseHandler(), SearchErrorHandler())
    }

    // Matching runs on the calling thread over data through TextMatchFilter, and the matches are
    // then re-emitted once on the io scheduler so the view update lands on the main thread.
    override fun filterTrips(data: ArrayList<Trip>, textToSearch: String) {
        // filtered starts empty and is replaced by the match list in the callback; the inner error
        // handler publishes whatever list it holds at that moment.
        var filtered = ArrayList<Trip>()
        var disposable = Observable.fromIterable(data)
                .filter(TextMatchFilter(textToSearch))
                .toList().subscribe(object : Consumer<List<Trip>> {
                    override fun accept(matches: List<Trip>) {
                        filtered = matches as ArrayList<Trip>
                        Observable.create(ListEmitter(filtered)).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(object : Consumer<List<Trip>> {
                                    override fun accept(response: List<Trip>) {
                                        view()?.showTrips(response as ArrayList<Trip>, textToSearch)
                                        view()?.tripCount()?.setValue(response.size)
                                    }
                                }, object :Consumer<Throwable>{
                                    override fun accept(error: Throwable) {
                                        error.printStackTrace()
                                        view()?.isError()?.setValue(false)
                                        view()?.tripList()?.setValue(filtered)
                                        view()?.tripCount()?.setValue(filtered.size)
                                    }
                                })

                    }
                },ErrorLogger)
        addDisposable(disposable)
    }

    // Logs failures of the outer filter chain; nothing reaches the view on that path.
    object ErrorLogger : Consumer<Throwable>{
        override fun accept(t: Throwable) {
            t.printStackTrace()
        }
    }

    // Emits the given list once and completes, so the subscribeOn and observeOn hop carries the
    // list to the main thread.
    class ListEmitter(val data:ArrayList<Trip>) : ObservableOnSubscribe<ArrayList<Trip>> {
        override fun subscribe(emitter: ObservableEmitter<ArrayList<Trip>>) {
            emitter.onNext(data)
            emitter.onComplete()
        }
    }


    // Checks are case-insensitive substring tests in a fixed order: rider name, then trip number,
    // then pickup address, and the first hit wins. For a query of "elm", a trip with pickup "12
    // Elm St" and no hit on name or number is marked with minRetries. A null field counts as no
    // match.
    class TextMatchFilter(val query:String) : Predicate<Trip> {
        /**
         * test changes the trip through markMatch, so running a filter alters the trips held in
         * the source list.
         */
        override fun test(it: Trip): Boolean {
            if(it.riderName()?.lowercase()?.contains(query.lowercase()) == true){
                // add match type
                it.markMatch(AppConstants.instance.maxRetryAttempts)
                return true
            }
            if(it.tripNumber()?.lowercase()?.contains(query.lowercase()) == true){
                // add match type
                it.markMatch(AppConstants.instance.maxAttempts)
                return true
            }
            if(it.pickupAddress()?.lowercase()?.contains(query.lowercase()) == true){
                // add match type
                it.markMatch(AppConstants.instance.minRetries)
                return true
            }
            return false
        }
    }

    // Handles a search reply: it clears loading and the previous tripList before looking at the
    // status, and every branch that does not throw ends with hideProgress.
    inner class TripSearchResponseHandler : Consumer<TripHistoryResponse> {
        @Throws(Exception::class)
        override fun accept(response: TripHistoryResponse) {
            val currentView: HistoryView? = view()
            currentView?.isLoading()?.setValue(false)
            currentView?.tripList()?.setValue(null)
            if (response.statusCode() == AppConstants.instance.successCode) {
                // A null data list on a success status publishes nothing beyond the cleared list
                // and the hidden progress.
                val trips = response.data() as ArrayList<Trip>?
                if (trips != null) {
                    if (!trips.isEmpty()) {
                        // Declared once outside the loop and reassigned for each trip.
                        var addresses: List<TripAddress>?
                        for (trip: Trip in trips) {
                            val addressWrapper = trip.addressWrapper()
                            addresses = addressWrapper?.addresses()
                            // A trip with no address list, no trip type, no rider or a rider
                            // without a phone keeps its place in the results but gets no phones.
                            if (addresses == null) continue
                            // A trip without a trip type is skipped even when its addresses carry
                            // phones.
                            val tripType = trip.tripType()
                            if (tripType != null) {

                                // The pickup phone comes from the first rider of the first
                                // address, and the drop phone from the first rider of the last
                                // address. With a single address, both phones are the same.
                                val pickupPhone = addresses.firstOrNull()?.riders()?.firstOrNull()?.contact()?.phone()
                                        ?: continue
                                val dropPhone = addresses.lastOrNull()?.riders()?.firstOrNull()?.contact()?.phone()
                                        ?: continue
                                trip.setPickupPhone(pickupPhone)
                                trip.setDropPhone(dropPhone)
                            } else {
                                continue
                            }
                        }
                        // The phone-filled list is re-emitted once on io and observed on the main
                        // thread. LoadedTripsConsumer publishes its constructor list rather than
                        // the emitted value, and here both are the same instance.
                        Observable.create(TripsEmitter(trips)).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(LoadedTripsConsumer(trips), LoadedTripsErrorHandler(trips))

                    } else {
                        // An empty success publishes the empty list to searchResults and a count
                        // of 0.
                        currentView?.isLoading()?.setValue(false)
                        currentView?.searchResults()?.setValue(trips)
                        currentView?.tripCount()?.setValue(0)
                    }
                }
            } else {
                // A non-success status shows the error only when the response carries a message.
                response.errorMessage()?.let {  currentView?.showError(it) }

            }
            currentView?.hideProgress()
        }

        inner class TripsEmitter(val data: ArrayList<Trip>) : ObservableOnSubscribe<ArrayList<Trip>> {
            override fun subscribe(emitter: ObservableEmitter<ArrayList<Trip>>) {
                emitter.onNext(data)
                emitter.onComplete()
            }
        }

        /**
         * Fallback for a failed re-emit: it logs, sets isError to false and still publishes the
         * trips with their count.
         */
        inner class LoadedTripsErrorHandler(val trips: ArrayList<Trip>) : Consumer<Throwable> {
            override fun accept(t: Throwable) {
                t.printStackTrace()
                view()?.isError()?.setValue(false)
                view()?.tripCount()?.setValue(trips.size)
                view()?.searchResults()?.setValue(trips)
            }
        }

        inner class LoadedTripsConsumer(val trips: ArrayList<Trip>) : Consumer<List<Trip>> {
            override fun accept(response: List<Trip>) {
                val currentView: HistoryView? = view()
                currentView?.isLoading()?.setValue(false)
                currentView?.tripCount()?.setValue(trips.size)
                currentView?.searchResults()?.setValue(trips)
            }
        }
    }

    // Handles transport or server errors for the search. Loading is cleared at once, but messages
    // are posted with a 1000 ms delay through a Handler bound to the Looper of the current thread.
    inner class SearchErrorHandler : Consumer<CommonErrorResponse> {
        @Throws(Exception::class)
        override fun accept(error: CommonErrorResponse?) {
            error?.printStackTrace()
            Log.d("HistorySearch", "Got response")
            Log.d("HistorySearch", "Call Hide Progress bar")
            view()?.isLoading()?.setValue(false)
            // The no-content code gets its own list state. Any other error shows its message and
            // the list error, and an error without a message shows nothing further.
            if (error?.statusCode() == AppConstants.instance.noContentCode) {
                Log.d("HistorySearch", "API_NO_CONTNET called showListErrorNoContent")
                Handler().postDelayed(NoContentTask(), 1000)
            } else {
                error?.errorMessage()?.let { Handler().postDelayed(ErrorMessageTask(it), 1000) }
            }
        }

        /**
         * view() is looked up when the task runs, not when it is posted, so the message goes to
         * whatever view() returns a second later.
         */
        inner class NoContentTask : Runnable {
            override fun run() {
                view()?.showListErrorNoContent()
            }
        }

        inner class ErrorMessageTask(val errorMessage: String) : Runnable {
            override fun run() {
                view()?.showError(errorMessage)
                view()?.showListError()
            }
        }
    }

}
