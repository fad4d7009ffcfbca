package app.viewmodel.login;

import androidx.lifecycle.m;

import com.mibeza.transportlibrary.network.login.DriverLoginView;

/**
 * Form text plus the holders the login screen observes. Getters always return the same instances.
 */
public class LoginViewModel extends transport.mobile.common.base.viewmodel.ObservableViewModel implements DriverLoginView {

    /**
     * Username and password start as empty strings, not null. The getters therefore return
     * non-null until a setter stores null.
     */
    private String username = new String();
    private String password = new String();
    private m<Boolean> loginSuccess = new m<>();
    private m<Boolean> progressVisible = new m<>();
    private m<Boolean> loginError = new m<>();
    private m<Boolean> dialogVisible = new m<>();
    private m<Boolean> networkError = new m<>();
    private m<Boolean> passwordError = new m<>();
    private m<String> message = new m<>();
    private m<String> title = new m<>();
    private m<Boolean> submitEnabled = new m<>();
    private m<Boolean> retryVisible = new m<>();
    private m<Boolean> finished = new m<>();

    @Override
    public m<Boolean> getLoginSuccess() {
        return loginSuccess;
    }

    @Override
    public m<Boolean> getNetworkError() {
        return networkError;
    }

    @Override
    public m<Boolean> getPasswordError() {
        return passwordError;
    }

    @Override
    public m<Boolean> getProgressVisible() {
        return progressVisible;
    }

    @Override
    public m<Boolean> getDialogVisible() {
        return dialogVisible;
    }

    @Override
    public m<String> getTitle() {
        return title;
    }

    @Override
    public m<String> getMessage() {
        return message;
    }

    @Override
    public m<Boolean> getSubmitEnabled() {
        return submitEnabled;
    }

    @Override
    public m<Boolean> getLoginError() {
        return loginError;
    }

    @Override
    public m<Boolean> getFinished() {
        return finished;
    }

    @Override
    public m<Boolean> getRetryVisible() {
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
        // Stored as given; neither setter rejects null or blank input.
        username = value;
    }

    @Override
    public void setPassword(String value) {
        password = value;
    }

    @Override
    public void markFinished() {
        // finished only ever receives true from this class, so nothing here resets it for a second
        // attempt.
        finished.a(true);
    }
}
