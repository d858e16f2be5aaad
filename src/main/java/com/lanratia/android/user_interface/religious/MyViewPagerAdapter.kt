package com.lanratia.android.user_interface.religious

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.lanratia.android.user_interface.BaseFragment

/**
 * Only the visible page is resumed; others stop at STARTED. Titles share positions with fragments,
 * so mTabTitle needs at least as many entries.
 */
class MyViewPagerAdapter(fragmentManager: FragmentManager, private val mBaseFragmentList: List<BaseFragment>, private val mTabTitle: List<String>) : FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int {
        return mBaseFragmentList.size
    }

    override fun getItem(position: Int): BaseFragment {
        return mBaseFragmentList[position]
    }

    override fun getPageTitle(position: Int): CharSequence {
        return mTabTitle[position]
    }
}
