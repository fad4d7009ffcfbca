package com.mibeza.transportlibrary.network.login;

import androidx.lifecycle.MutableLiveData;

import app.transport.core.base.mvp.BaseViewModel;

/**
 * What the login screen observes. Each event holder fires the dialog or navigation it names.
 */
public interface DriverLoginBindingModel extends BaseViewModel {

    MutableLiveData<Boolean> getBlankOtpEvent();

    MutableLiveData<Boolean> getInvalidOtpEvent();

    MutableLiveData<Boolean> getBlankMobileEvent();

    MutableLiveData<Boolean> getInvalidMobileEvent();

    MutableLiveData<Boolean> getNavigateToDashboardEvent();

    /**
     * Fires once an OTP was sent, so the screen reopens in OTP mode.
     */
    MutableLiveData<Boolean> getConfirmMobileEvent();

    MutableLiveData<Boolean> getShowOtpLayoutEvent();

    MutableLiveData<Boolean> getLoginLoadingState();

    MutableLiveData<Boolean> getSendOtpLoadingState();

    String getOtp();
}
