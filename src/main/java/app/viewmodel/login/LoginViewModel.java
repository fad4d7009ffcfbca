/*
 * Backs a login form whose password doubles as the one-time code. The username and password are
 * plain strings that the screen sets, and every other piece of state is a LiveData holder handed
 * out by getters. Many getters in pairs return the same holder, so the presenter and the screen
 * observe one object under two names, and a write through either is seen by both. Results come
 * back through setValue, which must run on the main thread.
 */
package app.viewmodel.login;

import androidx.lifecycle.MutableLiveData;

import com.mibeza.transportlibrary.network.login.DriverLoginView;

public class LoginViewModel extends transport.mobile.common.base.viewmodel.ObservableViewModel implements DriverLoginView {

    /**
     * Both start as empty strings, so the getters return a non-null value until a setter is given
     * null.
     */
    private String username = new String();
    private String password = new String();
    /**
     * Each holder starts with no value, so its observers receive nothing until a value is set.
     */
    private MutableLiveData<Boolean> loginSuccess = new MutableLiveData<>();
    private MutableLiveData<Boolean> progressVisible = new MutableLiveData<>();
    private MutableLiveData<Boolean> loginError = new MutableLiveData<>();
    private MutableLiveData<Boolean> dialogVisible = new MutableLiveData<>();
    private MutableLiveData<Boolean> networkError = new MutableLiveData<>();
    private MutableLiveData<Boolean> passwordError = new MutableLiveData<>();
    private MutableLiveData<String> message = new MutableLiveData<>();
    private MutableLiveData<String> title = new MutableLiveData<>();
    private MutableLiveData<Boolean> submitEnabled = new MutableLiveData<>();
    private MutableLiveData<Boolean> retryVisible = new MutableLiveData<>();
    private MutableLiveData<Boolean> finished = new MutableLiveData<>();

    @Override
    public MutableLiveData<Boolean> getLoginSuccess() {
        return loginSuccess;
    }

    @Override
    public MutableLiveData<Boolean> getNetworkError() {
        return networkError;
    }

    @Override
    public MutableLiveData<Boolean> getPasswordError() {
        return passwordError;
    }

    @Override
    public MutableLiveData<Boolean> getProgressVisible() {
        return progressVisible;
    }

    @Override
    public MutableLiveData<Boolean> getDialogVisible() {
        return dialogVisible;
    }

    @Override
    public MutableLiveData<String> getTitle() {
        return title;
    }

    @Override
    public MutableLiveData<String> getMessage() {
        return message;
    }

    @Override
    public MutableLiveData<Boolean> getSubmitEnabled() {
        return submitEnabled;
    }

    @Override
    public MutableLiveData<Boolean> getLoginError() {
        return loginError;
    }

    @Override
    public MutableLiveData<Boolean> getFinished() {
        return finished;
    }

    @Override
    public MutableLiveData<Boolean> getRetryVisible() {
        return retryVisible;
    }

    @Override
    public String getUsername() {
        return username;
    }

    @Override
    public String getPassword() {
        return password;
    }

    @Override
    public void setUsername(String value) {
        // Stores the reference only. This method sends no change notice to bound views.
        username = value;
    }

    @Override
    public void setPassword(String value) {
        password = value;
    }

    @Override
    public void markFinished() {
        // This is the only write to finished in this class. The screen observes it through
        // getFinished.
        finished.setValue(true);
    }

    /**
     * Holders for the mobile and one-time-code steps. Each is handed out below under one or two
     * names.
     */
    private MutableLiveData<Boolean> blankOtp = new MutableLiveData<>();
    private MutableLiveData<Boolean> blankMobile = new MutableLiveData<>();
    private MutableLiveData<Boolean> invalidMobile = new MutableLiveData<>();
    private MutableLiveData<Boolean> otpSent = new MutableLiveData<>();
    private MutableLiveData<Boolean> showOtpLayout = new MutableLiveData<>();

    /**
     * The presenter's holders and the screen's events below share the holders above: progressVisible
     * is the login progress, dialogVisible the send-OTP progress, message the server's error and the
     * error message the login error.
     */
    @Override
    public MutableLiveData<Boolean> loginLoading() {
        return progressVisible;
    }

    @Override
    public MutableLiveData<Boolean> getLoginLoadingState() {
        return progressVisible;
    }

    @Override
    public MutableLiveData<Boolean> otpLoading() {
        return dialogVisible;
    }

    @Override
    public MutableLiveData<Boolean> getSendOtpLoadingState() {
        return dialogVisible;
    }

    @Override
    public MutableLiveData<Boolean> loginSuccess() {
        return loginSuccess;
    }

    @Override
    public MutableLiveData<Boolean> getNavigateToDashboardEvent() {
        return loginSuccess;
    }

    @Override
    public MutableLiveData<String> loginError() {
        // This holder is not a field of this class. It is whatever the inherited getErrorMessage
        // returns.
        return getErrorMessage();
    }

    @Override
    public MutableLiveData<String> serverError() {
        return message;
    }

    @Override
    public MutableLiveData<Boolean> emptyMobileNumber() {
        return blankMobile;
    }

    @Override
    public MutableLiveData<Boolean> getBlankMobileEvent() {
        return blankMobile;
    }

    @Override
    public MutableLiveData<Boolean> invalidMobileNumber() {
        return invalidMobile;
    }

    @Override
    public MutableLiveData<Boolean> getInvalidMobileEvent() {
        return invalidMobile;
    }

    @Override
    public MutableLiveData<Boolean> otpSent() {
        return otpSent;
    }

    @Override
    public MutableLiveData<Boolean> getConfirmMobileEvent() {
        return otpSent;
    }

    @Override
    public MutableLiveData<Boolean> getBlankOtpEvent() {
        return blankOtp;
    }

    @Override
    public MutableLiveData<Boolean> getInvalidOtpEvent() {
        // The invalid-code event shares passwordError with getPasswordError, so a value set
        // through one reaches observers of both.
        return passwordError;
    }

    @Override
    public MutableLiveData<Boolean> getShowOtpLayoutEvent() {
        return showOtpLayout;
    }

    @Override
    public void resetLogin() {
        // resetLogin only shows the code layout. It clears neither the typed values nor any error
        // holder.
        showOtpLayout.setValue(true);
    }

    /**
     * The OTP is the form's password.
     */
    @Override
    public String getOtp() {
        return password;
    }
}
