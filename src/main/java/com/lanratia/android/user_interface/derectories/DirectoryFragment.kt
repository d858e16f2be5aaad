package com.lanratia.android.user_interface.derectories

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.lanratia.android.R
import com.lanratia.android.user_interface.BaseFragment

class DirectoryFragment : BaseFragment() {

    lateinit var mView: View

    var mBaseFragmentList : MutableList<BaseFragment> = mutableListOf()
    var mtabList : MutableList<String> = mutableListOf()
    private var mFemaleDirectoryGenderFragment: DirectoryGenderFragment? = null
    private var mMaleDirectoryGenderFragment: DirectoryGenderFragment? = null
    private var mMyViewPagerAdapter: DirectoryViewPagerAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        mView = inflater.inflate(R.layout.fragment_directory, container, false)
        return mView
    }

    override fun onResume() {
        super.onResume()
        setupUi()
    }

    private fun setupUi() {
        try {
            // Both lists are reset on every resume but refilled only while the pager has no
            // adapter. The adapter keeps the lists it was given.
            mtabList = mutableListOf()
            mBaseFragmentList = mutableListOf()

            // Tabs are built once per view; later resumes keep the existing pager. A recreated view
            // gets a new adapter, which finds the tab fragments the child manager kept.
            if (mView.findViewById<ViewPager>(R.id.vpMain).adapter == null) {
                // Female is added first, so it is tab 0 and male is tab 1. The code is passed to
                // each tab's directory request.
                mFemaleDirectoryGenderFragment = DirectoryGenderFragment("F")
                mMaleDirectoryGenderFragment = DirectoryGenderFragment("M")

                if (mFemaleDirectoryGenderFragment != null) {
                    mBaseFragmentList.add(mFemaleDirectoryGenderFragment!!)
                    mtabList.add(getString(R.string.title_female))
                }

                if (mMaleDirectoryGenderFragment != null) {
                    mBaseFragmentList.add(mMaleDirectoryGenderFragment!!)
                    mtabList.add(getString(R.string.title_male))
                }

                mMyViewPagerAdapter = DirectoryViewPagerAdapter(childFragmentManager, mBaseFragmentList, mtabList)
                mView.findViewById<ViewPager>(R.id.vpMain).adapter = mMyViewPagerAdapter
                // With autoRefresh true, the tab titles follow later adapter data changes.
                mView.findViewById<TabLayout>(R.id.tabMain).setupWithViewPager(mView.findViewById<ViewPager>(R.id.vpMain), true)
            }
        } catch (e: Exception) {
            // A failure here is only logged. The pager may be left without an adapter.
            e.printStackTrace()
        }
    }

}
