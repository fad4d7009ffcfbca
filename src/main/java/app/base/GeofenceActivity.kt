/*
 * Provides a base activity that builds and registers geofences through the Play services
 * geofencing client, and adds shared screen plumbing. A caller makes a Geofence with
 * createGeofence, wraps it with createGeofencingRequest, gets a service PendingIntent from
 * createGeofencePendingIntent and passes both to addGeofences. addGeofences uses geofencingClient,
 * so it needs onCreate to have run first. observe links a view model's messages and loading state
 * to showMessage and refresh. The two setTitle overloads write titles into a custom toolbar
 * layout, and the connection and location callbacks have empty bodies.
 */
package app.base

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.lifecycle.Observer
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingClient
import com.google.android.gms.location.GeofencingRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import app.di.AppComponent
import com.mibeza.transportapp.core.GeofenceTrasitionService
import com.mibeza.transportdriver.R
import app.core.AppConstants
import com.mibeza.transportlibrary.core.ApplicationComponent
import app.base.BaseActivity
import app.transport.core.base.mvp.BaseViewModel

/**
 * <h1>GeofenceActivity</h1>
 * <p>
 * This is the Base activity for Geofencing services
 * </p>
 * */
open class GeofenceActivity :BaseActivity(), GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener
        {

    // These callback overrides are empty; override members stay open, so a subclass can still
    // supply behaviour.
    override fun onConnectionSuspended(cause: Int) {

    }

    override fun onLocationUpdate(latLng: LatLng, speed: Float) {

    }

    override fun onConnectionFailed(result: ConnectionResult) {

    }

    override fun onConnected(bundle: Bundle?) {

    }
    // Passed as the request code to every PendingIntent.getService call, so each call from this
    // activity with the same intent addresses the same PendingIntent.
    private var requestCode = 0
    // createGeofencePendingIntent returns this value instead of building a new one whenever it is
    // non-null.
    private var pendingIntent: PendingIntent? = null

    // Set in onCreate; reading it earlier throws UninitializedPropertyAccessException.
    lateinit var geofencingClient: GeofencingClient
    // 2 * 60 * 60 * 1000 = 7,200,000 ms, so each geofence expires two hours after registration.
    private val expirationDuration: Long = 2 * 60 * 60 * 1000
    // Circle radius in metres for setCircularRegion.
    private val radius = 2000f
    val tag = "BaseTransportActivity"

    /**
     * Locks the portrait orientation below Android O
     * and creates the geofencing client
     * */
    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        // The portrait lock is requested before super.onCreate, and only below Android O.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {

            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        }
        super.onCreate(savedInstanceState)

        geofencingClient = LocationServices.getGeofencingClient(this)
    }

    /**
     * Observe any change in the [BaseViewModel] databinding model
     * and invokes the corresponsding changes detected
     * */
    fun observe(databindingModel: BaseViewModel): GeofenceActivity {
        // Only non-null messages reach showMessage.
        databindingModel.messages.observe(this, Observer {

            it?.let {
                showMessage(it)
            }
        })
        // refresh runs on every loadingState change, whatever the new value is.
        databindingModel?.loadingState?.observe(this, Observer {
            refresh()
        })

        // Returning this lets calls be chained.
        return this
    }

    /**
     * return the [AppComponent] of the application
     * */
    open fun appComponent(): AppComponent =
            ((application as ApplicationComponent).appComponent as AppComponent?)!!

    /**
     * This method Create a geofence object using [latLong] and [empId]
     * */
    fun createGeofence(latLong: LatLng, empId: String,
                       ): Geofence {
        Log.d(tag, "1 Creating Geofencing for " + empId)
        return Geofence.Builder().let {
            // The employee id is the geofence's request id, so registering another geofence with
            // the same id replaces the earlier one.
            it.setRequestId(empId)
            it.setCircularRegion(latLong.latitude, latLong.longitude, radius)
            it.setExpirationDuration(expirationDuration)
            it.setTransitionTypes(3)
            it.build()
        }
    }

    /**
     * Creates the geofencing request for the given [geofence]
     * */
    fun createGeofencingRequest(geofence: Geofence
                                 ): GeofencingRequest {
        Log.d(tag, "1 Creating Geofencing request ")
        return GeofencingRequest.Builder().let {
            // If the device is already inside the circle when the fence is added, an enter event
            // fires at once.
            it.setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER)
            // Each request holds exactly one geofence.
            it.addGeofence(geofence)
            it.build()
        }
    }

    /**
     * Registers the geofences of [geofencingRequest] with [geofencePendingIntent]
     * */
    @SuppressLint("MissingPermission")
    fun addGeofences(
        geofencingRequest: GeofencingRequest,
        geofencePendingIntent: PendingIntent) {



        try {
            // addGeofences returns at once, and its outcome arrives later through the listeners
            // below.
            val task = geofencingClient.addGeofences(geofencingRequest, geofencePendingIntent)

            // Both outcomes are only logged, and the caller gets no result back.
            task?.addOnSuccessListener(object : OnSuccessListener<Void> {
                /**
                 * logs the successful registration
                 * */
                override fun onSuccess(result: Void?) {
                    Log.d(tag, "created GeofencePendingIntent")
                }
            })


            task?.addOnFailureListener(object : OnFailureListener
            {
                /**
                 * logs the failed registration
                 * */
                override fun onFailure(exception: Exception) {
                    Log.d(tag, "failed to create GeofencePendingIntent")
                }
            })
        } catch (e: Exception) {
            // This catches exceptions thrown by the call itself, as opposed to the task's later
            // failure.
            Log.d(tag, "failed to create GeofencePendingIntent"+e.message)

        }


    }


    /**
     * Creates the pending intent using [tripId]
     * */
    fun createGeofencePendingIntent( tripId: String
                              ): PendingIntent {
        Log.d(tag, "create GeofencePendingIntent  for " + tripId)

        if (pendingIntent != null) {
            return pendingIntent as PendingIntent
        }
        // Geofence events are delivered to GeofenceTrasitionService through this intent.
        val intent = Intent(this, GeofenceTrasitionService::class.java)
        // tripId is carried under the AppConstants.accessToken key.
        intent.putExtra(AppConstants.instance.accessToken, tripId)

        // FLAG_UPDATE_CURRENT makes a matching existing PendingIntent take this intent's extras,
        // so the most recent tripId wins.
        return PendingIntent.getService(
            this,
            requestCode,
            intent,
                PendingIntent.FLAG_UPDATE_CURRENT

        )
    }
    /**
     * set the custom title
     * */
    override fun setTitle(title: CharSequence?) {

        // The toolbar and title view are both optional, so a layout without them is simply left
        // alone.
        var toolbar =  findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar);
        if(toolbar != null){
            setSupportActionBar(toolbar)

            var actionBar = getSupportActionBar()

            if(actionBar != null)
             // Turning off the action bar's own title leaves tvScreenTitle as the only place the
             // title appears.
             actionBar?.setDisplayShowTitleEnabled(false);
        }
        var tvtoolbarTitle =  findViewById<TextView>(R.id.tvScreenTitle)
        tvtoolbarTitle?.setText(title);
    }
    /**
     * set the custom title
     * */
    override fun setTitle(@StringRes titleId: Int) {
        // Unlike the CharSequence overload, this one does not turn off the action bar's own title.
        var toolbar =  findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar);
        if(toolbar != null){
            setSupportActionBar(toolbar)
        }
        var tvtoolbarTitle =  findViewById<TextView>(R.id.tvScreenTitle)
        tvtoolbarTitle?.setText(titleId);
    }




}
