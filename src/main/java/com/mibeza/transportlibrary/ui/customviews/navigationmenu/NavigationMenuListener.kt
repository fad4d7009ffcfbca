/*
 * Receives the item of a tapped row, already marked as selected.
 */
package com.mibeza.transportlibrary.ui.customviews.navigationmenu

interface NavigationMenuListener {
    fun onMenuItemSelected(item: NavigationMenuItem)
}
