/*
 * Keeps one final LiveData holder for each piece of shared screen state. Each BaseViewModel action
 * is carried out by writing a value into one of these holders, which screens observe; only
 * showRetry reads a holder back. Every write uses setValue, so these methods must be called on the
 * main thread.
 */
package transport.mobile.common.base.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.resources.model.ErrorState;
import app.transport.core.base.mvp.BaseViewModel;

/**
 * Base of the app's view models: holds the state of {@link BaseViewModel}. Each getter returns the
 * same holder on every call.
 */
public abstract class ObservableViewModel extends ViewModel implements BaseViewModel {
    /**
     * messages and message are separate holders, and showMessage writes only to message.
     */
    private final MutableLiveData<String> messages = new MutableLiveData<>();
    private final MutableLiveData<Boolean> loadingState = new MutableLiveData<>();
    private final MutableLiveData<String> message = new MutableLiveData<>();
    private final MutableLiveData<String> errorMessage = new MutableLiveData<>();
    private final MutableLiveData<ErrorState> errorState = new MutableLiveData<>();
    private final MutableLiveData<String> appVersion = new MutableLiveData<>();
    /**
     * Created without a value, so it holds null until initialize() or onRequestComplete sets it to
     * false.
     */
    private final MutableLiveData<Boolean> refreshing = new MutableLiveData<>();
    private final MutableLiveData<String> statusMessage = new MutableLiveData<>();
    private final MutableLiveData<Boolean> noContentState = new MutableLiveData<>();

    @Override
    public MutableLiveData<String> getMessages() {
        return messages;
    }

    @Override
    public MutableLiveData<Boolean> getLoadingState() {
        return loadingState;
    }

    @Override
    public MutableLiveData<String> getMessage() {
        return message;
    }

    @Override
    public MutableLiveData<String> getErrorMessage() {
        return errorMessage;
    }

    @Override
    public MutableLiveData<ErrorState> getErrorState() {
        return errorState;
    }

    @Override
    public MutableLiveData<String> appVersion() {
        return appVersion;
    }

    @Override
    public MutableLiveData<Boolean> getRefreshing() {
        return refreshing;
    }

    @Override
    public MutableLiveData<String> getStatusMessage() {
        return statusMessage;
    }

    @Override
    public MutableLiveData<Boolean> getNoContentState() {
        return noContentState;
    }

    @Override
    public void initialize() {
        // Clears the status text and ends any refresh. Loading, messages, errors and the
        // no-content flag keep their values.
        getStatusMessage().setValue(null);
        getRefreshing().setValue(false);
    }

    @Override
    public void showProgress() {
        getLoadingState().setValue(true);
    }

    @Override
    public void hideProgress() {
        getLoadingState().setValue(false);
    }

    @Override
    public void showMessage(String text) {
        getMessage().setValue(text);
    }

    @Override
    public void showError(String text) {
        getErrorMessage().setValue(text);
    }

    @Override
    public void showRetry() {
        // Copies the message currently shown into the status text. If no message was ever set,
        // this sets the status text to null.
        getStatusMessage().setValue(getMessage().getValue());
    }

    @Override
    public void showEmptyState() {
        getNoContentState().setValue(true);
    }

    @Override
    public void onRequestComplete() {
        // Clears only the refresh flag. The loading flag stays as it is until hideProgress clears
        // it.
        getRefreshing().setValue(false);
    }
}
