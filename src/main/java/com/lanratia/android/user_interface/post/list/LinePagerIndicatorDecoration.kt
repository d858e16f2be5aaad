/*
 * Reserves a band below every item of a horizontal RecyclerView and draws one line per adapter
 * item in it. The line at the first visible position is painted with colorActive and all others
 * with colorInactive, using one reused Paint whose colour changes per line.
 */
package com.lanratia.android.user_interface.post.list

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws one short line per page under a horizontal strip, the current page's in colorActive.
 * Callers set the colours as properties or with the setters, so the fields are @JvmField (a Kotlin
 * property's own setter would clash with setColorActive).
 */
class LinePagerIndicatorDecoration : RecyclerView.ItemDecoration() {

    @JvmField
    var colorActive = Color.WHITE

    @JvmField
    var colorInactive = Color.GRAY

    /**
     * System density, so the sizes below are in dp: a 16 dp band, 16 dp lines, 4 dp gaps and a 2
     * dp stroke.
     */
    private val density = Resources.getSystem().displayMetrics.density
    private val indicatorHeight = (16 * density).toInt()
    private val lineLength = 16 * density
    private val linePadding = 4 * density
    private val paint = Paint().apply {
        strokeWidth = 2 * density
        strokeCap = Paint.Cap.ROUND
        isAntiAlias = true
    }

    fun setColorActive(color: Int) {
        colorActive = color
    }

    fun setColorInactive(color: Int) {
        colorInactive = color
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
        val count = parent.adapter?.itemCount ?: 0
        // Null when the layout manager is not a LinearLayoutManager, and then no line matches and
        // none is drawn as active.
        val active = (parent.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition()
        // The lines are centred horizontally in the space getItemOffsets leaves at the bottom.
        var x = (parent.width - (lineLength * count + linePadding * (count - 1))) / 2f
        val y = parent.height - indicatorHeight / 2f
        // Example: 3 pages at density 2 give 32 px lines with 8 px gaps, 112 px in all; in a 1080
        // px wide list x starts at 484, and y sits 16 px above the bottom.
        for (i in 0 until count) {
            paint.color = if (i == active) colorActive else colorInactive
            c.drawLine(x, y, x + lineLength, y, paint)
            x += lineLength + linePadding
        }
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        outRect.bottom = indicatorHeight
    }
}
