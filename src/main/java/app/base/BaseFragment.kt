package app.base

import app.di.AppComponent
import com.mibeza.transportlibrary.core.ApplicationComponent
import com.mibeza.transportlibrary.core.BaseFragmentBase

/**
 * <h1>BaseFragment</h1>
 * <p>
 * There will be common methods across all the fragments.
 * Shall be overrided at custom fragments as per the requirement.
 * <B>appComponent</B>
 *  this method used to get the app component details
 * <B>onDestroyView</B>
 *  this method used to handles the defaut destroyview
 * </p>
 * */
open class BaseFragment : BaseFragmentBase() {
    override fun onDestroyView() {
        super.onDestroyView()
    }
    /**
     * Throws when the fragment has no activity, or when the application's component is null or not
     * an AppComponent.
     */
    open fun appComponent(): AppComponent =
        ((activity?.application as ApplicationComponent).appComponent as AppComponent?)!!


}
