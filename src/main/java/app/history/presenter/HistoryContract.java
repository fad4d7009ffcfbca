package app.history.presenter;

import app.transport.core.base.mvp.BasePresenter;
import com.mibeza.transportlibrary.models.Trip;

import java.util.ArrayList;

/**
 * Loads the driver's trips between two times (Unix seconds) into the attached HistoryView, and
 * filters a loaded list by text. TripHistoryPresenter implements it.
 */
public interface HistoryContract extends BasePresenter<HistoryView> {

    void searchTripHistory(long fromTime, long toTime, String status, int pageIndex);

    void filterTrips(ArrayList<Trip> data, String textToSearch);

    /**
     * The activity's name for searchTripHistory.
     */
    default void fetchTrips(long fromTime, long toTime, String status, int pageIndex) {
        searchTripHistory(fromTime, toTime, status, pageIndex);
    }
}
