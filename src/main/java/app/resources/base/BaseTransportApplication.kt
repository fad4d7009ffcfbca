package app.resources.base

import android.app.Application
import com.mibeza.transportlibrary.core.ApplicationComponent
import transport.mobile.common.di.core.component.BaseAppComponent

/**
 * Base application holding the DI component and the name of the preferences file. The subclass
 * builds the component in onCreate; until then it is null.
 */
open class BaseTransportApplication : Application(), ApplicationComponent {

    lateinit var preferenceName: String

    var component: BaseAppComponent? = null

    override val appComponent: BaseAppComponent?
        get() = component
}
