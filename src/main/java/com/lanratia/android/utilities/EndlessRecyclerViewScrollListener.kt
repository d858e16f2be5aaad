/*
 * Drives paging for a RecyclerView by reading, on each scroll, the last visible position from the
 * layout manager given at construction. When that position comes within a threshold of the item
 * count, it calls onLoadMore with a page counter and then increments the counter. Subclasses gate
 * these calls through isLastPage and isLoading. resetState returns the counters to their start
 * values for a fresh list.
 */
package com.lanratia.android.utilities

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

abstract class EndlessRecyclerViewScrollListener : RecyclerView.OnScrollListener {

    /**
     * Counts items from the end; grid constructors multiply it by the span count, so a span count
     * of 3 gives 6.
     */
    private var visibleThreshold = 2

    private var currentPage = 0

    private var previousTotalItemCount = 0

    private var loading = true

    private var startingPageIndex = 0

    internal lateinit var mLayoutManager: RecyclerView.LayoutManager

    constructor(layoutManager: GridLayoutManager) {
        mLayoutManager = layoutManager
        visibleThreshold *= layoutManager.spanCount
    }


    constructor(layoutManager: LinearLayoutManager) {
        mLayoutManager = layoutManager
    }


    constructor(layoutManager: StaggeredGridLayoutManager) {
        mLayoutManager = layoutManager
        visibleThreshold *= layoutManager.spanCount
    }


    /**
     * Returns the largest per-span position, e.g. [7, 9, 8] gives 9; an empty array gives 0.
     */
    fun getLastVisibleItem(lastVisibleItemPositions: IntArray): Int {
        var maxSize = 0
        for (i in lastVisibleItemPositions.indices) {
            if (i == 0) {
                maxSize = lastVisibleItemPositions[i]
            } else if (lastVisibleItemPositions[i] > maxSize) {
                maxSize = lastVisibleItemPositions[i]
            }
        }
        return maxSize
    }

    override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
        val totalItemCount: Int = mLayoutManager.itemCount
        val lastVisibleItemPosition: Int
        when (mLayoutManager) {
            is StaggeredGridLayoutManager -> {
                // Passing null lets the manager allocate an array with one entry per span.
                val lastVisibleItemPositions =  (mLayoutManager as StaggeredGridLayoutManager).findLastVisibleItemPositions(null)
                lastVisibleItemPosition = getLastVisibleItem(lastVisibleItemPositions)
            }
            is GridLayoutManager -> {
                lastVisibleItemPosition = (mLayoutManager as GridLayoutManager).findLastVisibleItemPosition()
            }
            is LinearLayoutManager -> {
                lastVisibleItemPosition = (mLayoutManager as LinearLayoutManager).findLastVisibleItemPosition()
            }
            else -> lastVisibleItemPosition = 0
        }

        // Clears the internal flag once the count grows past the last recorded count.
        if (loading && totalItemCount > previousTotalItemCount) {
            loading = false
            previousTotalItemCount = totalItemCount
        }

        // With 20 items and a threshold of 2, position 18 gives 20 > 20, which is false, while
        // position 19 gives 21 > 20 and fires with the current page before it is incremented.
        if (!isLastPage() && !isLoading() && lastVisibleItemPosition + visibleThreshold > totalItemCount) {
            onLoadMore(currentPage, totalItemCount, view)
            currentPage++
        }
    }

    /**
     * Call this after replacing or clearing the list so paging restarts at startingPageIndex.
     */
    fun resetState() {
        this.currentPage = this.startingPageIndex
        this.previousTotalItemCount = 0
        this.loading = true
    }


    /**
     * Checked on every scroll event; unless isLoading turns true once a request starts, each later
     * scroll before new items arrive calls onLoadMore again with the next page.
     */
    abstract fun isLastPage(): Boolean
    abstract fun isLoading(): Boolean
    abstract fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView)
}
