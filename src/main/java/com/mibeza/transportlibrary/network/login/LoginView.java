/*
 * Adds the form's observable flags and title to DriverLoginBindingModel, along with the typed
 * username and password, which are plain values with setters.
 */
package com.mibeza.transportlibrary.network.login;

import androidx.lifecycle.MutableLiveData;

/**
 * The login form's own state: its text and flags. DriverModule binds it to a new LoginViewModel.
 */
public interface LoginView extends DriverLoginBindingModel {

    MutableLiveData<Boolean> getLoginSuccess();

    MutableLiveData<Boolean> getNetworkError();

    MutableLiveData<Boolean> getPasswordError();

    MutableLiveData<Boolean> getProgressVisible();

    MutableLiveData<Boolean> getDialogVisible();

    MutableLiveData<String> getTitle();

    MutableLiveData<Boolean> getSubmitEnabled();

    MutableLiveData<Boolean> getLoginError();

    MutableLiveData<Boolean> getFinished();

    MutableLiveData<Boolean> getRetryVisible();

    /**
     * Username and password are plain values, not LiveData. Other code writes them through the
     * setters, and nothing can observe their changes.
     */
    String getUsername();

    String getPassword();

    void setUsername(String value);

    void setPassword(String value);

    void markFinished();
}
