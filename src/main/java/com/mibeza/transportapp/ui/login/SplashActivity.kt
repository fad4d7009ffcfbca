/*
 * Shows the splash layout, starts a one-off background connection probe, then after three seconds
 * opens the dashboard if the stored preferences report a login, or the driver login screen
 * otherwise. onCreate fills shared AppConstants values and injects prefs, which the delayed
 * callback posted from onResume later reads. The paused flag, set in onPause and cleared in
 * onResume, stops navigation if the activity is in the background when the delay ends.
 */
package com.mibeza.transportapp.ui.login

import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.util.Log
import app.base.GeofenceActivity
import app.core.AppConstants
import transport.mobile.common.prefs.PreferenceStore
import com.mibeza.transportapp.ui.dashboard.DashboardActivity
import com.mibeza.transportdriver.R
import java.io.IOException
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL
import javax.inject.Inject

class SplashActivity : GeofenceActivity() {

    @Inject
    lateinit var prefs: PreferenceStore
    /**
     * True from onPause until the next onResume; the delayed callback checks it so no screen is
     * started while this one is in the background.
     */
    private var paused: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        AppConstants.splashActivity = this

        // Must run before onResume posts its callback, because reading the lateinit prefs before
        // injection throws.
        appComponent().inject(this)

        AppConstants.instance.accessToken = AppConstants.instance.accessToken
        AppConstants.instance.appName = getString(R.string.app_name)
        AppConstants.instance.setUnusedToken("https://links.example/driverapk")
        ConnectivityCheckTask().execute("", "")
    }

    override fun onPause() {
        super.onPause()
        paused = true
    }

    override fun onResume() {
        super.onResume()
        paused = false

        val handler = Handler()

        // Each onResume posts a fresh 3000 ms callback, so coming back to this screen starts the
        // wait again.
        handler.postDelayed({
            if (!paused) {
                val intent: Intent
                if (prefs.isLoggedIn) {
                    intent = Intent(this, DashboardActivity::class.java)
                } else {
                    intent = Intent(this, DriverLoginActivity::class.java)
                }

                startActivity(intent)
                // Finishing removes the splash screen from the back stack, so Back from the next
                // screen does not return here.
                finish()
            }
        }, 3000)
    }

    // Opens a connection to the tracking service and logs when it answers with HTTP 200.
    private inner class ConnectivityCheckTask : AsyncTask<String, Void, String>() {

        override fun onPreExecute() {
        }

        /**
         * Both params are ignored. Any failure is caught and printed, and the result is always an
         * empty string, so the probe never blocks or changes navigation.
         */
        override fun doInBackground(vararg params: String): String? {
            try {
                val urlt =
                    "https://tracking.example/000000000033387-livetrackingmicroservice-production/"
                val url =
                    URL(urlt.replace("http", "w", false))

                val urlc = url.openConnection() as HttpURLConnection
                urlc.setRequestProperty("User-Agent", "Android Application:")
                urlc.setRequestProperty("Connection", "close")
                urlc.connectTimeout = 1000 * 30
                urlc.connect()
                if (urlc.responseCode == 200) {
                    Log.d("URL", "getResponseCode == 200")
                }
            } catch (e: MalformedURLException) {
                e.printStackTrace()
            } catch (e: IOException) {
                e.printStackTrace()
            }

            return ""
        }

        override fun onProgressUpdate(vararg values: Void) {
        }

        override fun onPostExecute(result: String) {
        }

    }

    companion object
}
