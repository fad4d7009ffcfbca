package com.mibeza.transportlibrary.network.login

import app.transport.core.base.mvp.BasePresenter

/**
 * What the login screen asks of its presenter.
 */
interface DriverLoginContract : BasePresenter<DriverLoginView> {

    /**
     * Called on every return to the screen.
     */
    fun resume()

    fun isValidMobile(number: String?): Boolean

    fun sendOtp(mobileNumber: String?)

    fun verifyOtp(mobileNumber: String?, otp: String?)
}
