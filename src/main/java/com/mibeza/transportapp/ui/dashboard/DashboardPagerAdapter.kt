package com.mibeza.transportapp.ui.dashboard

import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import app.trip.adapter.TodaysTripFragment

/**
 * Three tabs of trip lists: yesterday (page 0), today (1) and tomorrow (2). The page index is the
 * day offset each [TodaysTripFragment] loads.
 */
class DashboardPagerAdapter(fragmentManager: FragmentManager) :
    FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private val titles = arrayOf("Yesterday", "Today", "Tomorrow")
    private val fragments = arrayOfNulls<TodaysTripFragment>(titles.size)

    /**
     * Returns the page's fragment, the one shown once the pager has added it.
     */
    override fun getItem(position: Int): TodaysTripFragment =
        fragments[position] ?: TodaysTripFragment.newInstance(position).also { fragments[position] = it }

    /**
     * The pager reuses a fragment the fragment manager already holds; that one is kept as the page.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val fragment = super.instantiateItem(container, position) as TodaysTripFragment
        fragments[position] = fragment
        return fragment
    }

    override fun getCount(): Int = titles.size

    override fun getPageTitle(position: Int): CharSequence = titles[position]
}
