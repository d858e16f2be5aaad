/*
 * Serves pager pages from two lists that are matched by position: fragments come from one and tab
 * titles from the other. The page count comes only from the fragment list, so the title list needs
 * at least that many entries. With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page is
 * resumed.
 */
package com.lanratia.android.user_interface.derectories

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.lanratia.android.user_interface.BaseFragment

class DirectoryViewPagerAdapter(
    fragmentManager: FragmentManager,
    private val mBaseFragmentList: MutableList<BaseFragment>,
    private val mTabList: MutableList<String>
) : FragmentPagerAdapter(fragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    override fun getItem(position: Int): BaseFragment {
        return mBaseFragmentList[position]
    }

    override fun getCount(): Int {
        return mBaseFragmentList.size
    }

    override fun getPageTitle(position: Int): CharSequence {
        return mTabList[position]
    }
}
