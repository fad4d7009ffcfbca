/*
 * Callback run when the view before the menu is tapped.
 */
package com.mibeza.transportlibrary.ui.customviews.navigationmenu

interface HeaderItemClickListener {
    fun onHeaderClick()
}
