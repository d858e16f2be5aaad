package com.lanratia.android.user_interface.home

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.lanratia.android.user_interface.BaseFragment

/**
 * Only the visible page is resumed; others stop at STARTED. Pages without a title show only the
 * icon that the host sets on their tab.
 */
class MyViewPagerAdapter(fragmentManager: FragmentManager, private val mBaseFragmentList: List<BaseFragment>, private val mTabTitle: List<String> = emptyList()) : FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int {
        return mBaseFragmentList.size
    }

    override fun getItem(position: Int): BaseFragment {
        return mBaseFragmentList[position]
    }

    override fun getPageTitle(position: Int): CharSequence {
        return mTabTitle.getOrElse(position) { "" }
    }
}
