package tripdetails.viewmodel;

import androidx.lifecycle.MutableLiveData;

import app.transport.core.base.mvp.BaseViewModel;
import com.mibeza.transportlibrary.models.Trip;

import java.util.ArrayList;

/**
 * State of the trip details screen: the trip shown, loading flags and a state code (0 idle,
 * 1 loading, 2 success, 3 empty, 4 error, 5 retry, 6 cancelled).
 */
public interface TripDatabindingModel extends BaseViewModel {

    MutableLiveData<Trip> getTrip();

    MutableLiveData<Boolean> getLoading();

    void showLoading();

    MutableLiveData<Integer> getState();

    MutableLiveData<ArrayList<Object>> getItems();

    MutableLiveData<Boolean> getError();

    void setStateLoading();

    void setStateError();

    void setStateIdle();

    void setStateSuccess();

    MutableLiveData<Integer> getPendingState();

    void setStateCancelled();

    void setStateRetry();

    void setStateEmpty();
}
