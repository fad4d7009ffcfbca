package com.mibeza.transportapp.core

import android.content.Context
import app.di.AppComponent
import app.di.DaggerAppComponent
import app.resources.base.TransportApplication2
import app.resources.injection.common.module.ApplicationModule
import app.resources.injection.common.module.CoreModule
import app.resources.injection.common.module.GsonModule
import app.resources.injection.common.module.NetworkModule
import app.resources.injection.common.module.RetrofitModule
import app.resources.injection.common.module.SchedulerModule
import app.resources.prefs.Preferences
import javax.inject.Inject

class TransportApplication: TransportApplication2() {

    @Inject
    lateinit var repository: Preferences

    override fun onCreate() {
        super.onCreate()

        // The file name is set before the component is built, because CoreModule opens this
        // private preferences file.
        preferenceName = packageName+".pref"
        // repository stays uninitialised until inject runs at the end of onCreate.
        component = DaggerAppComponent.builder()
                .applicationModule(ApplicationModule(this))
                .schedulerModule(SchedulerModule())
                .gsonModule(GsonModule())
                .networkModule(NetworkModule(this))
                .retrofitModule(RetrofitModule("YOUR_CLIENT_ID", "YOUR_CLIENT_SECRET"))
                .coreModule(CoreModule(getSharedPreferences(preferenceName, Context.MODE_PRIVATE)))
                .build()
        (component as AppComponent).inject(this)

    }


}
