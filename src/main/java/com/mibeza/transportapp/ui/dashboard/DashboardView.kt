package com.mibeza.transportapp.ui.dashboard

/**
 * What the dashboard's fragments ask of it.
 */
interface DashboardView {

    /**
     * Shows [title] in the toolbar and marks the drawer item with [id] as selected.
     */
    fun setToolbarTitle(title: String, id: Int)
}
