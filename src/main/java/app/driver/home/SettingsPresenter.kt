/*
 * Presenter for the driver home settings screen that passes repository results to a HomeView and
 * keeps local preferences in step with them. Network calls take a success Consumer and an error
 * Consumer, and each callback reaches the view through the nullable view() lookup, so a null view
 * drops the update. Logout clears preferences on a success or 404 status before showing the empty
 * state. loadProfile pushes the stored location, may refresh and upload it, and then keeps the
 * view in sync by observing the location preference.
 */
package app.driver.home

import app.transport.core.base.mvp.BasePresenterImpl
import app.core.AppConstants
import com.mibeza.transportlibrary.models.LocationInfo
import transport.mobile.common.prefs.Preferences
import com.mibeza.transportlibrary.network.DriverRepository
import com.mibeza.transportlibrary.network.response.AppVersionResponse
import com.mibeza.transportlibrary.network.response.CommonErrorResponse
import com.mibeza.transportlibrary.network.response.CommonResponse
import io.reactivex.functions.Consumer
import javax.inject.Inject

class SettingsPresenter @Inject
constructor(private val networkApi: DriverRepository, val prefs: Preferences) : BasePresenterImpl<HomeView>(), HomePresenterApi {

    override fun loadAppVersion() {
        // Only the first entry of the returned version list reaches the view, and only when the
        // status equals the success code and the list is non-null and non-empty; error responses
        // go to ResponseCloser.
        networkApi.requestAppVersion(AppConstants.instance.appName, "android", object : Consumer<AppVersionResponse> {
            override fun accept(response: AppVersionResponse) {
                if (response.statusCode() == AppConstants.instance.successCode && response.data() != null) {
                    if (response.data()!!.isNotEmpty()) {
                        view()?.appVersion()?.setValue(response.data()!![0]!!)
                    }
                }
            }
        }, ResponseCloser)

    }


    object ResponseCloser : Consumer<CommonErrorResponse> {
        override fun accept(t: CommonErrorResponse) {
            t.errorMessage()
        }
    }


    override fun attachView(view: HomeView) {
        super.attachView(view)
        view.navigateBack()
    }

    override fun onStatusChanged(status: String?) {
        // The test is a case-insensitive substring match, so a status of "Production" lowercases
        // to "production" and switches the stored base URL, while a null status leaves it
        // unchanged.
        if (status?.lowercase()?.contains("prod") == true) {
            prefs.setBaseUrl("https://backend.example")
        }
    }

    override fun showTripHistory() {
        view()?.showProgress()
        view()?.showRetry()
    }

    override fun logout() {
        view()?.clearList()
        addDisposable(networkApi.logout(object : Consumer<CommonResponse> {
            override fun accept(result: CommonResponse?) {
                // Both the success code and a 404 clear the preferences, and any other status
                // keeps them, but the empty state is shown in every case.
                if (result?.statusCode() == AppConstants.instance.successCode) {
                    prefs.clear()

                }
                if (result?.statusCode() == 404) {
                    prefs.clear()
                }

                view()?.showEmptyState()
            }
        }, object : Consumer<CommonErrorResponse> {
            override fun accept(error: CommonErrorResponse?) {
                view()?.showEmptyState()
                error?.message?.let { view()?.errorMessage?.setValue(it) }
            }
        }))
    }

    override fun loadProfile() {

        val storedLocation = prefs.getLocation()

        // The stored location reaches the view at once, before the flag check and before the
        // observer below is registered.
        if (storedLocation != null) {
            view()?.getDriverStatus()?.setValue(storedLocation)
        }

        // Only a false flag refreshes the stored location from the last saved value and sends the
        // profile to the server. A true flag skips both.
        when (prefs.getFlag()) {
            false -> {
                // With no stored location the safe call skips update, setLocation receives null
                // and updateProfile still runs.
                var updatedLocation = prefs.getLocation()
                updatedLocation?.update(prefs.getLastSavedValue())

                prefs.setLocation(updatedLocation)
                networkApi.updateProfile()
            }
            true -> {}
        }

        // The when below ignores values that are neither null nor a LocationInfo.
        prefs.observeLocation(object :Consumer<Any?>{
            override fun accept(t: Any?) {
                when(t){
                    null -> view()?.getDriverStatus()?.setValue(null)
                    is LocationInfo -> view()?.getDriverStatus()?.setValue(t)
                }
            }
        })

    }
}
