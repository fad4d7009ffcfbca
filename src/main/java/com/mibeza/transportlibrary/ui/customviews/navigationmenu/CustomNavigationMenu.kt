/*
 * Builds a vertical column of TextView rows from the list given to setMenuList. Child views are
 * kept in the same order as the items, so a child's index matches its item's index. A tapped row
 * calls selectMenuItem, which rewrites every item's selected flag and restyles every row, and then
 * tells the listener. Header and footer clicks are wired on the views next to this one in its
 * parent, so this view must already sit in its parent before those two setters are called.
 */
package com.mibeza.transportlibrary.ui.customviews.navigationmenu

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.mibeza.transportdriver.R

/**
 * The drawer's menu: one row per [NavigationMenuItem], icon and title. A tapped row is selected and
 * handed to the [NavigationMenuListener]. The header is the view placed just before this menu, the
 * footer the view just after it.
 */
class CustomNavigationMenu @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private var drawerLayout: DrawerLayout? = null
    private var listener: NavigationMenuListener? = null
    private val items = ArrayList<NavigationMenuItem>()

    init {
        orientation = VERTICAL
    }

    fun setDrawerLayout(drawerLayout: DrawerLayout) {
        this.drawerLayout = drawerLayout
    }

    fun setListener(listener: NavigationMenuListener) {
        this.listener = listener
    }

    fun setMenuList(menuList: List<NavigationMenuItem>) {
        items.clear()
        items.addAll(menuList)
        // Old rows are removed before the new ones are added, so child i always shows items[i], as
        // selectMenuItem requires.
        removeAllViews()
        for (item in items) {
            addView(createRow(item))
        }
    }

    fun setCustomHeaderItemViewHolder(headerListener: HeaderItemClickListener) {
        siblingAt(-1)?.setOnClickListener { headerListener.onHeaderClick() }
    }

    fun setCustomFooterItemViewHolder(footerListener: FooterItemClickListener) {
        siblingAt(1)?.setOnClickListener { footerListener.onFooterClick() }
    }

    /**
     * Marks the item with [id] as the selected one; the others are unselected.
     */
    fun selectMenuItem(id: Int) {
        // Every child is cast to TextView by index, which holds because setMenuList builds only
        // TextView rows. An id that matches no item leaves every row unselected.
        for (index in items.indices) {
            items[index].selected = items[index].id == id
            bindRow(getChildAt(index) as TextView, items[index])
        }
    }

    /**
     * Takes this view's index in its parent and adds offset. For example, at index 2, offset -1
     * gives child 1 and offset 1 gives child 3. An out-of-range index or a missing parent gives
     * null, and then the header or footer setter does nothing.
     */
    private fun siblingAt(offset: Int): View? {
        val parent = parent as? ViewGroup ?: return null
        return parent.getChildAt(parent.indexOfChild(this) + offset)
    }

    private fun createRow(item: NavigationMenuItem): TextView {
        // 16dp converted to pixels for the screen's density, used for the padding and for the gap
        // between icon and text.
        val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, resources.displayMetrics).toInt()
        val row = TextView(context)
        row.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        row.gravity = Gravity.CENTER_VERTICAL
        row.setPadding(padding, padding, padding, padding)
        row.compoundDrawablePadding = padding
        row.setCompoundDrawablesWithIntrinsicBounds(item.icon, 0, 0, 0)
        row.text = item.title
        // Selection runs before the listener, so the listener sees the tapped item already marked
        // as selected.
        row.setOnClickListener {
            selectMenuItem(item.id)
            listener?.onMenuItemSelected(item)
        }
        bindRow(row, item)
        return row
    }

    private fun bindRow(row: TextView, item: NavigationMenuItem) {
        row.isSelected = item.selected
        row.setTypeface(null, if (item.selected) Typeface.BOLD else Typeface.NORMAL)
        // Color 0 is fully transparent, so unselected rows lose any earlier highlight.
        row.setBackgroundColor(if (item.selected) ContextCompat.getColor(context, R.color.light_gray_card_background) else 0)
    }
}
