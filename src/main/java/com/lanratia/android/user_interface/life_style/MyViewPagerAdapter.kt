package com.lanratia.android.user_interface.life_style

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.lanratia.android.user_interface.BaseFragment

class MyViewPagerAdapter(
    fragmentManager: FragmentManager,
    private val mBaseFragmentList: List<BaseFragment>,
    private val mTabTitle: List<String>

) : FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * Returns the activity's prebuilt instances; after a rotation the pager shows the fragments it
     * restored instead, so the activity forwards results to the fragment manager's fragments.
     */
    override fun getItem(position: Int): BaseFragment {
        return mBaseFragmentList[position]
    }

    override fun getCount(): Int {
        return mBaseFragmentList.size
    }

    /**
     * Titles share positions with fragments, so both lists must be the same length.
     */
    override fun getPageTitle(position: Int): CharSequence? {
        return mTabTitle[position]
    }

}
