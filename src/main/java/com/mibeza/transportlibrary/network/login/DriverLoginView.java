package com.mibeza.transportlibrary.network.login;

import androidx.lifecycle.MutableLiveData;

/**
 * What DriverLoginPresenter writes to while it validates the number, sends the OTP and logs in.
 */
public interface DriverLoginView extends LoginView {

    MutableLiveData<Boolean> loginLoading();

    MutableLiveData<Boolean> otpLoading();

    MutableLiveData<Boolean> loginSuccess();

    MutableLiveData<String> loginError();

    MutableLiveData<String> serverError();

    MutableLiveData<Boolean> emptyMobileNumber();

    MutableLiveData<Boolean> invalidMobileNumber();

    MutableLiveData<Boolean> otpSent();

    /**
     * Returns the screen to number entry, so the next send asks to confirm the number again.
     */
    void resetLogin();
}
