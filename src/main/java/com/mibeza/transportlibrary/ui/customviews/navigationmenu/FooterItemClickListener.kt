/*
 * Callback run when the view after the menu is tapped.
 */
package com.mibeza.transportlibrary.ui.customviews.navigationmenu

interface FooterItemClickListener {
    fun onFooterClick()
}
