/*
 * Runs the driver's main screen: a side drawer menu, a tabbed pager and a fragment container,
 * driven by an injected presenter and a HomeView that exposes LiveData. onCreate injects
 * dependencies, attaches the presenter to the HomeView, registers observers, loads the profile and
 * then builds the drawer and pager, since each step reads fields set by the ones before it.
 * Control runs in two directions: drawer taps, toolbar clicks and location updates call into the
 * presenter or the visible pager fragment. The presenter's LiveData changes come back through
 * observers that open, close or lock the drawer, swap pages, show dialogs and fill the drawer
 * header. onDestroy detaches the presenter again.
 */
package com.mibeza.transportapp.ui.dashboard

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import app.base.GeofenceActivity
import app.core.CircleTransform
import app.driver.home.HomePresenterApi
import app.driver.home.HomeView
import transport.mobile.common.prefs.PreferenceStore
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.tabs.TabLayout
import com.squareup.picasso.Picasso
import com.mibeza.transportapp.ui.login.DriverLoginActivity
import com.mibeza.transportapp.ui.triphistory.TripHistoryOptionsFragment
import com.mibeza.transportdriver.R
import com.mibeza.transportlibrary.ui.customviews.navigationmenu.CustomNavigationMenu
import com.mibeza.transportlibrary.ui.customviews.navigationmenu.FooterItemClickListener
import com.mibeza.transportlibrary.ui.customviews.navigationmenu.HeaderItemClickListener
import com.mibeza.transportlibrary.ui.customviews.navigationmenu.NavigationMenuItem
import com.mibeza.transportlibrary.ui.customviews.navigationmenu.NavigationMenuListener
import com.mibeza.transportlibrary.ui.helpdesk.HelpDeskActivity
import javax.inject.Inject

/**
 * Acts as the drawer's NavigationMenuListener, so item taps arrive in onMenuItemSelected, and as
 * the DashboardView that the presenter side drives.
 */
class DashboardActivity : GeofenceActivity(), NavigationMenuListener,
    DashboardView {

    /**
     * Set by appComponent().inject in onCreate; as lateinit, any access before that throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var viewModel: HomePresenterApi

    @Inject
    lateinit var databindingModel: HomeView

    @Inject
    lateinit var prefs: PreferenceStore

    /**
     * mDrawer and cvNavigationMenu are assigned in setupNavigationDrawer, which runs after
     * bindObservers. That order works because LiveData delivers to a lifecycle owner only once it
     * is started, after onCreate returns.
     */
    lateinit var cvNavigationMenu: CustomNavigationMenu
    lateinit var mDrawer: DrawerLayout
    lateinit var toolbar: Toolbar
    lateinit var viewPager: ViewPager
    /**
     * Nullable because setupViewPager creates a fresh adapter on each call, and onLocationChanged
     * reads whichever adapter is current.
     */
    private var pagerAdapter: DashboardPagerAdapter? = null
    lateinit var tabLayout: TabLayout
    /**
     * Stored on every location update; readable from outside but written only by
     * onLocationChanged.
     */
    var lastLatLng: LatLng? = null
        private set
    lateinit var llPager: LinearLayout

    /**
     * These ids are matched in onMenuItemSelected against the ids given to the NavigationMenuItem
     * entries.
     */
    private val homeMenuId = 1
    private val tripHistoryMenuId = 2
    private val helpDeskMenuId = 3
    private val signOutMenuId = 4
    private val apiUrlMenuId = 108


    /**
     * Handed to setCustomFooterItemViewHolder so the footer has a listener whose tap is ignored.
     */
    private class FooterItemViewHolder : FooterItemClickListener {
        override fun onFooterClick() {
            // the footer has no action
        }
    }

    /**
     * This used bind data for trip and navigation
     */
    private fun bindObservers() {
        val driver = databindingModel.getDriverStatus()
        // A null driver means there is no profile, so the app restarts at login; otherwise the
        // drawer header is filled from the emitted record.
        driver.observe(this, Observer { locationInfo ->
            if (locationInfo == null) {
                DriverLoginActivity.launcher.startFresh(this)
            } else {
                setAppVersion()
                setUserName(locationInfo.firstName+" "+locationInfo.lastName)
                setMobile(locationInfo.mobile)
                loadUserImage(locationInfo.imageUrl)

            }
        })
        // Null emissions are skipped; true opens the drawer and false closes it.
        databindingModel.isTripActive().observe(this, Observer { isTripActive ->
            if (isTripActive != null) {
                if (isTripActive)
                    openDrawer()
                else
                    closeDrawer()
            }
        })

        // While loading, the drawer is locked closed so the user cannot open the menu mid-request.
        databindingModel.isLoading().observe(this, Observer { isLoading ->
            if (isLoading != null) {
                if (isLoading)
                    lockDrawer()
                else
                    unlockDrawer()
            }
        })
        // Values reuse the drawer ids: 1 rebuilds the home pager, 2 puts
        // TripHistoryOptionsFragment into flFragment, and 4 goes to login. Any other value, such
        // as 3, does nothing.
        databindingModel.getTripCount().observe(this, Observer { eventName ->
            if (eventName != null) {
                when (eventName) {
                    1 -> {
                        showHomePage()
                    }
                    2 -> {
                        showTripHistory()
                    }
                    4 -> {
                        navigateToLogin()
                    }
                }
            }
        })

        // True shows the "logging out" progress dialog and false hides any progress dialog.
        databindingModel.isOnline().observe(this, Observer { isOnline ->
            if (isOnline!=null) {
                if (isOnline)
                    showLogoutProgress()
                else
                    hideLoader()

            }
        })
        databindingModel.getMessage().observe(this, Observer { message ->
            if (message != null) {
                showDialog(message)
            }
        })

        // The version the server reports on resume replaces the built-in one.
        databindingModel.appVersion().observe(this, Observer { version ->
            if (version != null) {
                setAppVersion()
            }
        })

        databindingModel.getErrorState().observe(this, Observer { data ->
            showErrorState(18, data!!)
        })

    }

    /**
     * This confirm for logout
     */
    private fun showLogoutConfirmation() {
        // Only the positive button has a listener, which asks the presenter to log out.
        showDialog(
            getString(R.string.confirmation_logout),
            positiveText = getString(R.string.yes),
            positiveListener = View.OnClickListener {
                viewModel.logout()
            },
            negativeText = getString(R.string.no)
        )
    }


    /**
     * This used for drawer
     */
    private fun setupNavigationDrawer() {
        mDrawer = findViewById<View>(R.id.drawer_layout) as DrawerLayout
        // Ties the toolbar's navigation icon to the drawer; syncState makes the icon match the
        // drawer's current open or closed state.
        val drawerToggle = ActionBarDrawerToggle(this, mDrawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close)
        mDrawer.addDrawerListener(drawerToggle)
        drawerToggle.syncState()
        cvNavigationMenu = findViewById<View>(R.id.cvNavigationMenu) as CustomNavigationMenu
        val homeItem = NavigationMenuItem(homeMenuId, R.drawable.ic_drawer_home,
                getString(R.string.home), true)
        val tripHistoryItem = NavigationMenuItem(tripHistoryMenuId, R.drawable.ic_drawer_history,
                getString(R.string.trip_history))
        val helpDeskItem = NavigationMenuItem(helpDeskMenuId, R.drawable.ic_drawer_help_desk,
            getString(R.string.help_desk))
        val signOutItem = NavigationMenuItem(signOutMenuId, R.drawable.ic_drawer_signout,
                getString(R.string.sign_out))
        val menuItems = ArrayList<NavigationMenuItem>()
        menuItems.add(homeItem)
        menuItems.add(tripHistoryItem)
        menuItems.add(helpDeskItem)
        menuItems.add(signOutItem)
        // The menu receives the drawer, then this activity as listener, and then the items built
        // above.
        cvNavigationMenu.setDrawerLayout(mDrawer)
        cvNavigationMenu.setListener(this)
        cvNavigationMenu.setMenuList(menuItems)

        // Tapping the header reloads the profile, which reaches the header again through the
        // getDriverStatus observer.
        cvNavigationMenu.setCustomHeaderItemViewHolder(object : HeaderItemClickListener {
            override fun onHeaderClick() {
                viewModel.loadProfile()
            }
        })


        cvNavigationMenu.setCustomFooterItemViewHolder(FooterItemViewHolder())
    }

    /**
     * This used for pageviewer
     */
    private fun setupViewPager() {
        tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(this, R.color.green))
        // A new adapter is built on each call, so choosing Home again rebuilds the pages.
        pagerAdapter = DashboardPagerAdapter(supportFragmentManager)
        viewPager.adapter = pagerAdapter
        tabLayout.setupWithViewPager(viewPager)
        // Starts on the second tab; if fewer than two tabs exist, getTabAt returns null and
        // nothing is selected.
        tabLayout.getTabAt(1)?.select()
    }

    /**
     * This used to close drawer
     */
    fun closeDrawer() {
        mDrawer.closeDrawer(GravityCompat.START)
    }

    fun hideLoader() {
        hideProgressDialog()
    }

    /**
     * This used for lock menu
     */
    fun lockDrawer() {
        mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
    }

    /**
     * This used for open the menu
     */
    fun openDrawer() {
        mDrawer.openDrawer(GravityCompat.START)
    }

    fun showHomePage() {
        setupViewPager()
    }

    fun navigateToLogin() {
        DriverLoginActivity.launcher.startFresh(this)
    }

    fun showTripHistory() {
        replaceFragment(TripHistoryOptionsFragment.Companion.create(), R.id.flFragment)
    }

    fun showLogoutProgress() {
        showProgressDialog(getString(R.string.please_wait), getString(R.string.progress_logging_out))
    }

    fun unlockDrawer() {
        mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
    }

    fun setAppVersion() {
        val tvAppVersion = findViewById<View>(R.id.tvAppVersion) as TextView
        // Shows the version held by appVersion() when it has one, otherwise the fixed literal.
        tvAppVersion.text = databindingModel.appVersion().value ?: "2.0.3"
    }

    override fun onLocationChanged(latLng: LatLng, speed: Float) {
        lastLatLng = latLng
        // Expects pagerAdapter to be set by setupViewPager (run in onCreate), or this throws.
        // lastLatLng is stored first, so it is kept even then.
        val todaysTripFragment = pagerAdapter!!.getItem(viewPager.currentItem)
        // Only the fragment on the currently shown page receives the new position.
        todaysTripFragment.onLocationChanged(latLng)
    }

    /**
     * This used for drawer menu click
     */
    override fun onMenuItemSelected(item: NavigationMenuItem) {
        val id = item.id
        // The drawer closes before any item is handled, whatever the item.
        closeDrawer()
        when (id) {
            homeMenuId -> {
                llPager.visibility = View.VISIBLE
                setupViewPager()
            }
            // Hides the pager and leaves the next step to the presenter, whose answer can return
            // through the getTripCount observer.
            tripHistoryMenuId -> {
                llPager.visibility = View.GONE
                viewModel.showTripHistory()
            }
            helpDeskMenuId -> HelpDeskActivity.launch(this)
            signOutMenuId -> showLogoutConfirmation()
            apiUrlMenuId -> showMessage("Api Url Change")
        }
    }

    companion object {
        /**
         * NEW_TASK together with CLEAR_TASK makes the dashboard the only activity in a new task,
         * and the calling activity also finishes itself.
         */
        fun launch(context: Activity) {
            val intent = Intent(context, DashboardActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
            context.finish()
        }
    }


    /**
     * Passes status reports straight to the presenter.
     */
    override fun onStatusChanged(status: String?) {
        viewModel.onStatusChanged(status)
    }

    override fun setToolbarTitle(title: String, id: Int) {
        setTitle(title)
        // The id selects the matching drawer entry; for example, 2 highlights Trip History.
        cvNavigationMenu.selectMenuItem(id)
    }


    fun setUserName(userName:String?){
        val tvUserName = findViewById<TextView>(R.id.tvUserName)
        if (tvUserName != null) {
            tvUserName.text = userName
        }
    }

    fun setMobile(mobile:String?){
        val tvMobile = findViewById<TextView>(R.id.tvMobile)
        if (tvMobile != null) {
            // The header text is the mobile label, " : ", the country prefix string and then the
            // number.
            tvMobile.text = getString(R.string.mobile_no) + " : " + getString(R.string.indian_number) + mobile
        }

    }

    fun loadUserImage(url:String?){
        val imageView = findViewById<ImageView>(R.id.ivUserImage)
        if (imageView != null) {
            // Shows the default avatar while loading and on failure. The image is resized to
            // 150x150, center-cropped and then made round using the radius from dimens.
            Picasso.get()
                .load(url)
                .placeholder(R.drawable.ic_user_profile_default)
                .error(R.drawable.ic_user_profile_default)
                .transform(CircleTransform(
                    resources.getDimensionPixelSize(R.dimen.navigation_profile_pic_radius).toFloat()))
                .resize(150, 150)
                .centerCrop()
                .into(imageView)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dashboard)
        toolbar = findViewById<View>(R.id.toolbar) as Toolbar
        setSupportActionBar(toolbar)
        viewPager = findViewById(R.id.viewpager)
        tabLayout = findViewById(R.id.tabs)
        llPager = findViewById(R.id.llPager)
        title = getString(R.string.home)
        // Injection runs after the views are found and before any use of viewModel, prefs or
        // databindingModel.
        appComponent().inject(this)

        // Attaching first gives the presenter the HomeView whose LiveData the observers below then
        // watch.
        viewModel.attach(databindingModel)
        bindObservers()
        // Fills the drawer header from the stored profile and follows its changes; a header tap
        // repeats it.
        viewModel.loadProfile()
        setupNavigationDrawer()
        // Needs viewPager and tabLayout, which were found earlier in this method.
        setupViewPager()
    }

    override fun onDestroy() {
        // Detaching before super releases the presenter's hold on the HomeView before the activity
        // is torn down.
        viewModel.detach()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // android.R.id.home is the toolbar's home button; it opens the drawer, and the event is
        // still passed to super.
        when (item?.itemId) {
            android.R.id.home -> {
                openDrawer()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {

        // Back first closes an open drawer. Otherwise, if flFragment holds a fragment, the pager
        // is made visible again and the activity stays; it finishes only when the container is
        // empty.
        if (mDrawer.isDrawerOpen(GravityCompat.START)) {
            mDrawer.closeDrawer(GravityCompat.START)

        } else {
                supportFragmentManager.beginTransaction()
                // Runs any queued transactions so that a just-committed replace into flFragment is
                // visible to findFragmentById.
                supportFragmentManager.executePendingTransactions()
                if (supportFragmentManager.findFragmentById(R.id.flFragment) == null) {
                    super.onBackPressed()
                } else  {
                    llPager.visibility = View.VISIBLE
                }
        }
    }


    override fun onResume() {
        super.onResume()
        // Asks for the version on every resume; the appVersion observer then refreshes the label.
        viewModel.loadAppVersion()
    }
}
