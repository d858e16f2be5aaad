/*
 * Backs the recommendation ViewPager with prebuilt fragments and titles passed as two parallel
 * lists, where index i of each describes page i. Only the current page's fragment is resumed; the
 * other pages stay at most started.
 */
package com.lanratia.android.user_interface.recommanded

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.lanratia.android.user_interface.BaseFragment

class NewsAdapter(
    fragmentManager: FragmentManager,
    private val mBaseFragmentList: List<BaseFragment>,
    private val mTabTitle: List<String>
) :
    FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getItem(position: Int): BaseFragment {
        return mBaseFragmentList[position]
    }

    override fun getCount(): Int {
        return mBaseFragmentList.size
    }

    /**
     * Throws IndexOutOfBoundsException when the title list is shorter than the fragment list,
     * since getCount uses only the fragment list.
     */
    override fun getPageTitle(position: Int): CharSequence? {
        return mTabTitle[position]
    }

}
