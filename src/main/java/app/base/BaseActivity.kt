package app.base

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.location.LocationManager
import android.net.ConnectivityManager
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.resources.model.ErrorState
import app.transport.common.util.event.AppEventBus
import com.google.android.gms.maps.model.LatLng
import com.mibeza.transportdriver.R
import com.mibeza.transportlibrary.network.LocationChangeService
import io.reactivex.disposables.Disposable

/**
 * <h1>BaseActivity</h1>
 * <p>
 * Dialogs, progress, messages, connectivity and GPS checks shared by every screen, and the
 * location and status hooks that screens override.
 * </p>
 * */
abstract class BaseActivity : AppCompatActivity() {

    private var progressDialog: ProgressDialog? = null
    private var locationSubscription: Disposable? = null

    /**
     * Starts the location service and hands every GPS fix it posts on [AppEventBus] to
     * [onLocationChanged].
     * */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startService(Intent(this, LocationChangeService::class.java))
        locationSubscription = AppEventBus.instance.listen(Location::class.java).subscribe { location ->
            onLocationChanged(LatLng(location.latitude, location.longitude), location.speed)
        }
    }

    /**
     * Receives each GPS fix; by default hands it to [onLocationUpdate].
     * */
    open fun onLocationChanged(latLng: LatLng, speed: Float) {
        onLocationUpdate(latLng, speed)
    }

    open fun onLocationUpdate(latLng: LatLng, speed: Float) {
    }

    /**
     * Receives status events (e.g. GPS turned off or on).
     * */
    open fun onStatusChanged(status: String?) {
    }

    /**
     * Called when the loading state of an observed view model changes.
     * */
    open fun refresh() {
    }

    /**
     * Shows [message] in a dialog. With [title] or [subtitle] given, [message] becomes the dialog's
     * title and they become its text. The positive button ([positiveText], OK when null) and the
     * negative button (shown when [negativeText] is given) close the dialog, then call their
     * listener.
     * */
    fun showDialog(
        message: String,
        title: String? = null,
        subtitle: String? = null,
        icon: Int = 0,
        positiveText: String? = null,
        positiveListener: View.OnClickListener? = null,
        negativeText: String? = null,
        negativeListener: View.OnClickListener? = null,
        cancelable: Boolean = true
    ): AlertDialog {
        val builder = AlertDialog.Builder(this).setCancelable(cancelable)
        if (title == null && subtitle == null) {
            builder.setMessage(message)
        } else {
            builder.setTitle(message)
            builder.setMessage(listOfNotNull(title, subtitle).joinToString("\n"))
        }
        if (icon != 0) {
            builder.setIcon(icon)
        }
        builder.setPositiveButton(positiveText ?: getString(android.R.string.ok), null)
        if (negativeText != null) {
            builder.setNegativeButton(negativeText, null)
        }
        val dialog = builder.create()
        dialog.setOnShowListener {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE)?.setOnClickListener { button ->
                dialog.dismiss()
                positiveListener?.onClick(button)
            }
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE)?.setOnClickListener { button ->
                dialog.dismiss()
                negativeListener?.onClick(button)
            }
        }
        dialog.show()
        return dialog
    }

    fun showMessage(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

    /**
     * Shows the error's message in a dialog; [requestCode] names the request that failed.
     * */
    open fun showErrorState(requestCode: Int, errorState: ErrorState) {
        errorState.message?.let { showDialog(it) }
    }

    fun showProgressDialog(title: String, message: String) {
        hideProgressDialog()
        progressDialog = ProgressDialog.show(this, title, message, true, false)
    }

    fun hideProgressDialog() {
        progressDialog?.dismiss()
        progressDialog = null
    }

    /**
     * Returns whether a network is connected; when not and [showMessage] is true, says so in a
     * dialog.
     * */
    fun checkConnectivity(showMessage: Boolean): Boolean {
        val manager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val connected = manager.activeNetworkInfo?.isConnected == true
        if (!connected && showMessage) {
            showDialog(getString(R.string.no_internet_connection))
        }
        return connected
    }

    val isGpsEnabled: Boolean
        get() = (getSystemService(Context.LOCATION_SERVICE) as LocationManager)
            .isProviderEnabled(LocationManager.GPS_PROVIDER)

    fun replaceFragment(fragment: Fragment, containerId: Int) {
        supportFragmentManager.beginTransaction()
            .replace(containerId, fragment)
            .commit()
    }

    override fun onDestroy() {
        locationSubscription?.dispose()
        hideProgressDialog()
        super.onDestroy()
    }
}

/**
 * [BaseActivity.showDialog] for a fragment shown in a [BaseActivity].
 * */
fun Fragment.showDialog(
    message: String,
    title: String? = null,
    subtitle: String? = null,
    icon: Int = 0,
    positiveText: String? = null,
    positiveListener: View.OnClickListener? = null,
    negativeText: String? = null,
    negativeListener: View.OnClickListener? = null,
    cancelable: Boolean = true
): AlertDialog = (activity as BaseActivity).showDialog(
    message, title, subtitle, icon, positiveText, positiveListener, negativeText,
    negativeListener, cancelable
)
