package app.transport.core.base.mvp;

import androidx.lifecycle.MutableLiveData;

import app.resources.model.ErrorState;

/**
 * State every screen model offers its screen and its presenter: message and loading holders, plus
 * the list states (refreshing, status text, no content) that list screens observe.
 * ObservableViewModel implements all of it.
 */
public interface BaseViewModel {

    /**
     * Short messages for the screen, shown by BaseActivity.showMessage.
     */
    MutableLiveData<String> getMessages();

    /**
     * true while a request runs; showProgress and hideProgress set it.
     */
    MutableLiveData<Boolean> getLoadingState();

    /**
     * Messages to show in a dialog; showMessage sets it.
     */
    MutableLiveData<String> getMessage();

    /**
     * Error text to show in a dialog; showError sets it.
     */
    MutableLiveData<String> getErrorMessage();

    MutableLiveData<ErrorState> getErrorState();

    /**
     * The latest app version the server reported.
     */
    MutableLiveData<String> appVersion();

    MutableLiveData<Boolean> getRefreshing();

    /**
     * Text shown in place of a list, e.g. after an error that can be retried.
     */
    MutableLiveData<String> getStatusMessage();

    MutableLiveData<Boolean> getNoContentState();

    /**
     * Clears the list states before a screen starts using this model.
     */
    void initialize();

    void showProgress();

    void hideProgress();

    void showMessage(String message);

    void showError(String message);

    /**
     * Offers a retry: the last message becomes the status text.
     */
    void showRetry();

    void showEmptyState();

    void onRequestComplete();
}
