package app.core.resources.ui.header

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.Typeface
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws section headers (for example a date) above the rows that start a section. Each header row
 * gets headerOffset pixels of space above it, and the header text from the callback is drawn
 * there. When sticky, the header of the topmost section stays pinned to the top of the list.
 */
class HeaderDecoration(
    private val headerOffset: Int,
    private val sticky: Boolean,
    private val callback: HeaderCallback
) : RecyclerView.ItemDecoration() {

    interface HeaderCallback {

        fun isHeaderPosition(position: Int): Boolean

        fun headerTitle(position: Int): CharSequence
    }

    private var headerView: TextView? = null

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent.getChildAdapterPosition(view)
        if (position != RecyclerView.NO_POSITION && callback.isHeaderPosition(position)) {
            outRect.top = headerOffset
        }
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
        val header = headerView ?: createHeaderView(parent).also { headerView = it }
        var previousTitle: CharSequence = ""
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position == RecyclerView.NO_POSITION) continue
            val title = callback.headerTitle(position)
            // The first visible row draws its section's header (pinned when sticky); later rows
            // draw one only where a new section starts.
            if (previousTitle.toString() != title.toString() || callback.isHeaderPosition(position)) {
                header.text = title
                layoutHeader(header, parent)
                drawHeader(c, child, header)
                previousTitle = title
            }
        }
    }

    private fun drawHeader(c: Canvas, child: View, header: View) {
        c.save()
        val top = child.top - header.height
        c.translate(0f, (if (sticky) Math.max(0, top) else top).toFloat())
        header.draw(c)
        c.restore()
    }

    private fun createHeaderView(parent: RecyclerView): TextView {
        val header = TextView(parent.context)
        header.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerOffset)
        header.gravity = Gravity.CENTER_VERTICAL
        header.setTypeface(header.typeface, Typeface.BOLD)
        val padding = parent.resources.displayMetrics.density * 16
        header.setPadding(padding.toInt(), 0, padding.toInt(), 0)
        return header
    }

    private fun layoutHeader(header: View, parent: ViewGroup) {
        val widthSpec = View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY)
        val heightSpec = View.MeasureSpec.makeMeasureSpec(parent.height, View.MeasureSpec.UNSPECIFIED)
        val childWidth = ViewGroup.getChildMeasureSpec(widthSpec,
                parent.paddingLeft + parent.paddingRight, header.layoutParams.width)
        val childHeight = ViewGroup.getChildMeasureSpec(heightSpec,
                parent.paddingTop + parent.paddingBottom, header.layoutParams.height)
        header.measure(childWidth, childHeight)
        header.layout(0, 0, header.measuredWidth, header.measuredHeight)
    }
}
