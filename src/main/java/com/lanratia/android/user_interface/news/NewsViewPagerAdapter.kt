/*
 * Gives the pager its prebuilt fragments and tab titles by position. The two lists must be the
 * same length, because getPageTitle indexes the titles with the fragment position.
 */
package com.lanratia.android.user_interface.news

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.lanratia.android.user_interface.BaseFragment

/**
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT resumes only the page on screen; the other attached pages
 * go no further than started.
 */
class NewsViewPagerAdapter(fragmentManager: FragmentManager, private val mBaseFragmentList: List<BaseFragment>, private val mTabTitle: List<String>) : FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getItem(position: Int): BaseFragment {
        // Returns the prebuilt instance; after a rotation the pager shows the fragments it restored
        // instead.
        return mBaseFragmentList[position]
    }

    override fun getCount(): Int {
        return mBaseFragmentList.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return mTabTitle[position]
    }
}
