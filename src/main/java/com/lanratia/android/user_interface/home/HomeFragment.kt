/*
 * Hosts the home screen's six pages in a non-swipeable pager with an icon tab bar. onViewCreated
 * stores the root view and calls setupUi, which builds the page list, binds the adapter and tabs,
 * sets the icons and keeps every page alive off screen. Three pages are kept in fields so that
 * onActivityResult can forward results to them. The chat page is also kept in a field for callers
 * that query it.
 */
package com.lanratia.android.user_interface.home

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.tabs.TabLayout
import com.lanratia.android.R
import com.lanratia.android.user_interface.BaseFragment
import com.lanratia.android.user_interface.chat.ChatFragment
import com.lanratia.android.user_interface.derectories.DirectoryFragment
import com.lanratia.android.user_interface.notification.NotificationFragment
import com.lanratia.android.user_interface.post.list.ImagesFragment
import com.lanratia.android.user_interface.post.list.VideoPostFragment
import com.lanratia.android.user_interface.tree.FamilyTreeFragment
import com.lanratia.android.utilities.NonSwipeableViewPager

class HomeFragment : BaseFragment() {
    /**
     * Page order in this list is tab order, and setupTabIcons relies on it by index, from 0 for
     * images to 5 for notifications.
     */
    var mBaseFragmentList: MutableList<BaseFragment>? = null

    private var mImageFragment: ImagesFragment? = null
    private var mVideoFragment: VideoPostFragment? = null
    private var mMyViewPagerAdapter: MyViewPagerAdapter? = null
    private var mFamilyTreeFragment: FamilyTreeFragment? = null

    private var mChatFragment: ChatFragment? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.home_fragment, container, false)
    }

    var mView: View? = null
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mView = view
        setupUi()
    }

    /**
     * Null until setupUi has run.
     */
    fun getChatFragment() = mChatFragment

    private fun setupUi() {
        mBaseFragmentList = ArrayList()
        mImageFragment = ImagesFragment()
        mBaseFragmentList?.add(mImageFragment!!)
        mVideoFragment = VideoPostFragment()
        mBaseFragmentList?.add(mVideoFragment!!)
        mFamilyTreeFragment = FamilyTreeFragment()
        mBaseFragmentList?.add(mFamilyTreeFragment!!)
        mBaseFragmentList?.add(DirectoryFragment())
        mChatFragment = ChatFragment()
        mBaseFragmentList?.add(mChatFragment!!)
        mBaseFragmentList?.add(NotificationFragment())
        // The cast holds because the list was created as an ArrayList just above.
        mMyViewPagerAdapter = MyViewPagerAdapter(childFragmentManager, mBaseFragmentList as ArrayList<BaseFragment>)
        mView?.findViewById<NonSwipeableViewPager>(R.id.vpMain)?.adapter = mMyViewPagerAdapter
        // setupWithViewPager rebuilds the tabs from the adapter, so the icons must be set after
        // it, as setupTabIcons does next.
        mView?.findViewById<TabLayout>(R.id.tabMain)?.setupWithViewPager(mView?.findViewById<NonSwipeableViewPager>(R.id.vpMain), true)
        setupTabIcons()
        // This equals the page count, six here, so no page is destroyed when switching tabs; 1 is
        // only a fallback for a null adapter.
        mView?.findViewById<NonSwipeableViewPager>(R.id.vpMain)?.offscreenPageLimit = mMyViewPagerAdapter?.count ?: 1
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the images, video and tree pages receive results; the directory, chat and
        // notification pages do not.
        mImageFragment?.onActivityResult(requestCode, resultCode, data)
        mVideoFragment?.onActivityResult(requestCode, resultCode, data)
        mFamilyTreeFragment?.onActivityResult(requestCode, resultCode, data)
    }

    private fun setupTabIcons() {
        // Indices 0 to 5 must match the add order in setupUi. An index past the tab count gives
        // null and is skipped.
        mView?.findViewById<TabLayout>(R.id.tabMain)?.getTabAt(0)?.setIcon(R.drawable.ic_news)
        mView?.findViewById<TabLayout>(R.id.tabMain)?.getTabAt(1)?.setIcon(R.drawable.ic_video)
        mView?.findViewById<TabLayout>(R.id.tabMain)?.getTabAt(2)?.setIcon(R.drawable.ic_tree)
        mView?.findViewById<TabLayout>(R.id.tabMain)?.getTabAt(3)?.setIcon(R.drawable.ic_contact)
        mView?.findViewById<TabLayout>(R.id.tabMain)?.getTabAt(4)?.setIcon(R.drawable.ic_chat)
        mView?.findViewById<TabLayout>(R.id.tabMain)?.getTabAt(5)?.setIcon(R.drawable.ic_notification)
    }

    /**
     * False before setupUi runs and whenever the chat page is not the one shown. All pages stay
     * attached and visible off screen, but the pager resumes only the current one.
     */
    fun isChatFragmentIsVisible() = mChatFragment?.isResumed ?: false

    companion object {
        fun newInstance() = HomeFragment()
    }
}
