/*
 * Runs the driver login screen's logic: it checks the latest app version, validates a mobile
 * number, requests an OTP and verifies it, writing every result into the view's value holders
 * through setValue. Every network call goes through DriverRepository with one Consumer for the
 * response and one for a CommonErrorResponse. sendOtp and verifyOtp set a loading flag before the
 * request and clear it in both callbacks, and they register the returned disposable with
 * addDisposable. resume keeps neither a loading flag nor a disposable.
 */
package com.mibeza.transportlibrary.network.login

import app.core.AppConstants
import transport.mobile.common.prefs.PreferenceStore
import app.transport.core.base.mvp.BasePresenterImpl
import com.mibeza.transportlibrary.network.DriverRepository
import com.mibeza.transportlibrary.network.response.AppVersionResponse
import com.mibeza.transportlibrary.network.response.CommonErrorResponse
import com.mibeza.transportlibrary.network.response.CommonResponse
import com.mibeza.transportlibrary.network.response.DriverLoginResponse
import io.reactivex.functions.Consumer
import javax.inject.Inject

class DriverLoginPresenter @Inject constructor(private val driverNetworkApi: DriverRepository,
                                               private val prefs:PreferenceStore) : BasePresenterImpl<DriverLoginView>(), DriverLoginContract {

    override fun resume() {
        // Asks for the latest version for this app name on the "Android" platform, and pushes the
        // result only when the status equals the shared success code.
        driverNetworkApi.requestAppVersion(AppConstants.instance.appName,"Android",object:Consumer<AppVersionResponse>{
            override fun accept(response: AppVersionResponse) {
                if (response.status() == AppConstants.instance.successCode) {
                    // Only the first element of the list is used, so a null or empty list leaves
                    // the view unchanged.
                    if (response.data()!=null && response.data()!!.isNotEmpty()){
                        val latestVersion=response.data()!![0]!!
                        getView()?.appVersion()?.setValue(latestVersion)
                    }

                }
            }
        }, Consumer<CommonErrorResponse> { t -> t.errorMessage() })
    }

    /**
     * Both arguments are force-unwrapped, so a null number or OTP throws before any request is
     * made or the loading flag is cleared.
     */
    override fun verifyOtp(mobileNumber: String?,otp:String?) {
        getView()?.loginLoading()?.setValue(true)
        val disposable = driverNetworkApi.login(mobileNumber!!,otp!!, object: Consumer<DriverLoginResponse> {
            override fun accept(response: DriverLoginResponse) {
                getView()?.loginLoading()?.setValue(false)
                if (response.status() == AppConstants.instance.successCode) {
                    // Lowercasing makes "Driver" and "DRIVER" match. If data or its user type is
                    // null, userType is null, String?.equals returns false, and the code takes the
                    // rejection branch.
                    val userType= response.data()?.getUserType()?.lowercase()
                    if (userType.equals("driver")){
                        // The FCM token is copied into the device-token slot and onto the
                        // response's user before saving, so the stored user carries it.
                        prefs.saveDeviceToken(prefs.getFcmToken())
                        response.data()?.setDeviceToken(prefs.getDeviceToken())
                        prefs.saveUser(response.data())
                        getView()?.loginSuccess()?.setValue(true)


                    }else{
                        // A valid login for a non-driver account is rejected, and the view is
                        // asked to reset its login inputs.
                        getView()?.loginError()?.setValue("Mobile number you entered not associated with Driver.")
                        getView()?.resetLogin()
                    }


                } else {
                    // A non-success status from the server goes to serverError. Transport-level
                    // failures go to loginError below.
                    getView()?.serverError()?.setValue(response.message())
                }
            }
        }, object: Consumer<CommonErrorResponse> {
            override fun accept(t: CommonErrorResponse) {
                getView()?.loginLoading()?.setValue(false)
                // This handler reads the message property, while sendOtp's handler calls
                // errorMessage(). A null value only clears the spinner.
                t.message?.let {
                    getView()?.loginError()?.setValue(it)
                }
            }
        })
        addDisposable(disposable)
    }

    /**
     * Checks only emptiness and length, not the characters. "12345" raises invalidMobileNumber,
     * while "abcdefghij" (10 characters) returns true. A null or blank value raises
     * emptyMobileNumber instead.
     */
    override fun isValidMobile(number: String?):Boolean {
        if (number == null || number.isBlank()) {
            getView()?.emptyMobileNumber()?.setValue(true)
            return false
        } else if (number.length < 10) {
            getView()?.invalidMobileNumber()?.setValue(true)
            return false

        }

        return true
    }

    override fun sendOtp(mobileNumber: String?) {
        getView()?.otpLoading()?.setValue(true)
        // The number is force-unwrapped, so a null value throws after otpLoading has already been
        // set to true.
        val disposable = driverNetworkApi.sendOtp(mobileNumber!!, object: Consumer<CommonResponse> {
            override fun accept(response: CommonResponse) {
                getView()?.otpLoading()?.setValue(false)
                if (response.status() == AppConstants.instance.successCode) {
                    getView()?.otpSent()?.setValue(true)
                } else {
                    getView()?.serverError()?.setValue(response.message())
                }
            }
        }, object: Consumer<CommonErrorResponse> {
            override fun accept(t: CommonErrorResponse) {
                getView()?.otpLoading()?.setValue(false)
                // If errorMessage() is null, only the loading flag is cleared and no error is
                // shown.
                t.errorMessage()?.let {
                    getView()?.serverError()?.setValue(it)
                }
            }
        })
        addDisposable(disposable)

    }

}
