package com.mibeza.transportlibrary.ui.customviews.navigationmenu

/**
 * One drawer item: its [id], icon, [title] and whether it is the selected one.
 */
class NavigationMenuItem(val id: Int, val icon: Int, val title: String, var selected: Boolean = false)
