package com.mibeza.transportlibrary.core

import transport.mobile.common.di.core.component.BaseAppComponent

/**
 * Implemented by the application, so screens reach the DI component through their application.
 */
interface ApplicationComponent {
    val appComponent: BaseAppComponent?
}
