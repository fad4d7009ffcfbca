package com.mibeza.transportlibrary.network.login

import app.core.AppConstants
import app.resources.storage.PreferenceStore
import app.resources.ui.base.BasePresenter
import com.mibeza.transportlibrary.network.DriverNetworkApi
import com.mibeza.transportlibrary.network.response.AppVersionResponse
import com.mibeza.transportlibrary.network.response.CommonErrorResponse
import com.mibeza.transportlibrary.network.response.CommonResponse
import com.mibeza.transportlibrary.network.response.DriverLoginResponse
import g.b.b0.f_2
import javax.inject.Inject

/**
 * Every result is delivered through getView(), so if no view is attached the response is dropped
 * without a callback.
 */
class DriverLoginPresenter @Inject constructor(private val driverNetworkApi: DriverNetworkApi,
                                               private val prefs:PreferenceStore) : BasePresenter<DriverLoginView>(), DriverLoginContract {

    override fun loadCurrentTrip() {
        driverNetworkApi.getAppVersion(AppConstants.instance.fcmToken,"Android",object:f_2<AppVersionResponse>{
            override fun a(response: AppVersionResponse) {
                if (response.status() == AppConstants.instance.successCode) {
                    // Only the first entry is passed on. A null or empty list, or a non-success
                    // status, produces no view callback at all.
                    if (response.data()!=null && response.data()!!.isNotEmpty()){
                        val table=response.data()!![0]!!
                        getView()?.appVersion()?.a(table)
                    }

                }
            }
        }, f_2<CommonErrorResponse> { t -> t.errorMessage() })
    }

    override fun login(mobileNumber: String?,userPassword:String?) {
        getView()?.loginLoading()?.a(true)
        // Both arguments must be non-null; a null throws here, after the loading state above has
        // already been switched on.
        val disposable = driverNetworkApi.login(mobileNumber!!,userPassword!!, object: f_2<DriverLoginResponse> {
            override fun a(response: DriverLoginResponse) {
                getView()?.loginLoading()?.a(false)
                if (response.status() == AppConstants.instance.successCode) {
                    // The type is lowercased, so "Driver" and "DRIVER" both match. A null data or
                    // type fails the equals check and takes the error branch.
                    val userType= response.data()?.getUserType()?.toLowerCase()
                    if (userType.equals("driver")){
                        prefs.saveDeviceToken("123456789")
                        // The token is saved first and then read back from prefs, so the user
                        // saved next carries the stored token.
                        response.data()?.setDeviceToken(prefs.getDeviceToken())
                        prefs.saveUser(response.data())
                        getView()?.loginSuccess()?.a(true)


                    }else{
                        getView()?.loginError()?.a("Mobile number you entered not associated with Driver.")
                        getView()?.resetLogin()
                    }


                } else {
                    getView()?.serverError()?.a(response.message())
                }
            }
        }, object: f_2<CommonErrorResponse> {
            override fun a(t: CommonErrorResponse) {
                getView()?.loginLoading()?.a(false)
                // This handler reads message, while sendOtp reads errorMessage(); when it is null,
                // only the loading state is cleared.
                t.message?.let {
                    getView()?.loginError()?.a(it)
                }
            }
        })
        addDisposable(disposable)
    }

    /**
     * The blank check runs first, so "   " reports empty rather than invalid. Only length is
     * checked, so any 10 or more characters pass.
     */
    override fun validateMobileNumber(number: String?):Boolean {
        if (number == null || number.isBlank()) {
            getView()?.emptyMobileNumber()?.a(true)
            return false
        } else if (number.length < 10) {
            getView()?.invalidMobileNumber()?.a(true)
            return false

        }

        return true
    }

    override fun sendOtp(mobileNumber: String?) {
        getView()?.otpLoading()?.a(true)
        val disposable = driverNetworkApi.sendOtp(mobileNumber!!, object: f_2<CommonResponse> {
            override fun a(response: CommonResponse) {
                getView()?.otpLoading()?.a(false)
                if (response.status() == AppConstants.instance.successCode) {
                    getView()?.otpSent()?.a(true)
                } else {
                    getView()?.serverError()?.a(response.message())
                }
            }
        }, object: f_2<CommonErrorResponse> {
            override fun a(t: CommonErrorResponse) {
                getView()?.otpLoading()?.a(false)
                t.errorMessage()?.let {
                    getView()?.serverError()?.a(it)
                }
            }
        })
        addDisposable(disposable)

    }

}
