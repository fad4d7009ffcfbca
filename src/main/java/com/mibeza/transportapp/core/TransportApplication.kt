/*
 * Builds the app-wide dependency graph when the process starts and injects this application's own
 * fields from it. onCreate derives the preferences file name from the package name and gives that
 * file and the app context to the modules. It stores the built graph in component and only then
 * injects preferences, so anything reading either must run after onCreate.
 */
package com.mibeza.transportapp.core

import android.content.Context
import app.di.AppComponent
import app.di.DaggerAppComponent
import app.resources.base.BaseTransportApplication
import transport.mobile.common.di.core.module.ApplicationModule
import transport.mobile.common.di.core.module.CoreModule
import transport.mobile.common.di.core.module.NetworkModule
import transport.mobile.common.di.core.module.RetrofitModule
import transport.mobile.common.di.core.module.SchedulerModule
import transport.mobile.common.prefs.Preferences
import javax.inject.Inject

class TransportApplication: BaseTransportApplication() {

    @Inject
    lateinit var preferences: Preferences

    override fun onCreate() {
        super.onCreate()

        preferenceName = packageName+".pref"
        // preferences stays uninitialised until inject runs at the end of onCreate.
        component = DaggerAppComponent.builder()
                .setApplicationModule(ApplicationModule(this))
                .setSchedulerModule(SchedulerModule())
                .setNetworkModule(NetworkModule(this))
                .setRetrofitModule(RetrofitModule("YOUR_CLIENT_ID", "YOUR_CLIENT_SECRET"))
                .setCoreModule(CoreModule(getSharedPreferences(preferenceName, Context.MODE_PRIVATE)))
                .build()
        (component as AppComponent).inject(this)

    }


}
