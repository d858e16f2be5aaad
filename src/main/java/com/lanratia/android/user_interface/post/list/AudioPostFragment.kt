/*
 * Shows a pageable list of posts in a RecyclerView, loading older posts when the user scrolls near
 * the end and newer ones on swipe-to-refresh or when the fragment becomes visible. Both requests
 * call WebServiceHelper.getPost with a boundary id taken from the adapter: the last item's id for
 * older posts, the first item's for newer ones, or "0" when the list is empty. The scroll listener
 * reads two shared LiveData flags, isLoading and isLastPage, before asking for more. onCreateView
 * must run before any request, since both requests read mAdapter and mView.
 */
package com.lanratia.android.user_interface.post.list

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.lanratia.android.R
import com.lanratia.android.database.entity.PostResponseModel
import com.lanratia.android.user_interface.BaseAppCompatActivity
import com.lanratia.android.user_interface.BaseFragment
import com.lanratia.android.utilities.AppConstants
import com.lanratia.android.utilities.EndlessRecyclerViewScrollListener
import com.lanratia.android.web_services.CallApiHelper
import com.lanratia.android.web_services.WebServiceHelper
import com.lanratia.android.web_services.responses.BaseResponse

class AudioPostFragment: BaseFragment() {
    private var mAdapter: PostRecyclerViewAdapter?=null
    private var isLoading=MutableLiveData<Boolean>()
    private var isLastPage=MutableLiveData<Boolean>()
    private var uploadType="ALL"

    /**
     * postValue sets the value later on the main thread, so until then both values are null; that
     * is why the readers fall back to false.
     */
    init {
        isLastPage.postValue(false)
        isLoading.postValue(false)
    }
    lateinit var mView: View

    /**
     * With 5 items this returns the id of item 4; a null id or an empty or missing adapter gives
     * "0".
     */
    fun getLastPageId(): String {
        if (mAdapter!=null){
            if (mAdapter!!.itemCount>0){
                 return mAdapter!!.getItem(mAdapter!!.itemCount-1).let {
                     it.id}?: kotlin.run {"0"} }
                 else{
                     return "0"
                 }
            }
          else{
              return "0"
          }
         }


    fun getFirstPageId(): String {
        if (mAdapter!=null){
            if (mAdapter!!.itemCount>0){
                return mAdapter!!.getItem(0).let {
                    it.id}?: kotlin.run {"0"} }
            else{
                return "0"
            }
        }
        else{
            return "0"
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        mView = inflater.inflate(R.layout.fragment_news, container, false)

        // A new adapter is built on every onCreateView, so a recreated view starts with an empty
        // list.
        mAdapter=PostRecyclerViewAdapter(mActivity,childFragmentManager)

        mView.findViewById<RecyclerView>(R.id.rvPost).adapter=mAdapter

        // The layout must give rvPost a LinearLayoutManager, or this cast throws.
        mView.findViewById<RecyclerView>(R.id.rvPost).addOnScrollListener(object :
            EndlessRecyclerViewScrollListener(mView.findViewById<RecyclerView>(R.id.rvPost).layoutManager as LinearLayoutManager){
            override fun isLoading(): Boolean =isLoading.value ?: false

            override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
                getAllPost()
            }

            override fun isLastPage(): Boolean =isLastPage.value ?: false
        })

        mView.findViewById<SwipeRefreshLayout>(R.id.srlList).setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener{
            override fun onRefresh() {
                getNewAllPost()
            }

        })

        return mView
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Refreshes only once the fragment is attached, since the request uses mActivity and its
        // callback touches mView.
        if (isVisibleToUser&&isAdded){
            getNewAllPost()
        }
    }

    /**
     * Appends posts older than the current last item to the end of the list.
     */
    private fun getAllPost() {
        isLoading.postValue(true)

        object : CallApiHelper<List<PostResponseModel>>(mActivity,WebServiceHelper.getPost(getLastPageId(),"1","","","",uploadType,"")
            ,false,false){
            override fun successResponse(data: List<PostResponseModel>?, response: BaseResponse<List<PostResponseModel>>) {
                super.successResponse(data, response)
                if (data==null || data.isEmpty()){
                    isLastPage.postValue(true)
                }else{
                    // If the adds leave the count unchanged (say 20 before and 20 after), paging
                    // stops; a missing adapter gives null on both sides and also stops it.
                    val previousCount=mAdapter?.itemCount
                    for (item in data) {
                        mAdapter?.add(item)
                    }
                    if (previousCount==mAdapter?.itemCount){
                        isLastPage.postValue(true)
                    }

                }
            }

            // Clears isLoading so the scroll listener may ask for another page.
            override fun callEveryTime(activity: BaseAppCompatActivity?, isHideProgress: Boolean) {
                super.callEveryTime(activity, isHideProgress)
                isLoading.postValue(false)
            }

            override fun failureResponse(error: BaseResponse<*>, isShowError: Boolean) {
                super.failureResponse(error, isShowError)
                // Nothing in this class sets isLastPage back to false, so from here on scrolling
                // loads no more pages while the fragment lives.
                isLastPage.postValue(true)
            }
        }.execute()
    }

    /**
     * Fetches posts newer than the current first item and puts them at the top.
     */
    private fun getNewAllPost() {
        isLoading.postValue(true)

        object : CallApiHelper<List<PostResponseModel>>(mActivity,WebServiceHelper.getPost(getFirstPageId(),"0","","","",uploadType,"")){
            override fun successResponse(data: List<PostResponseModel>?, response: BaseResponse<List<PostResponseModel>>) {
                super.successResponse(data, response)
                if (data==null || data.isEmpty()){
                    // Only an empty list counts as the last page; shown posts keep paging.
                    if ((mAdapter?.itemCount ?: 0)<=0){
                        isLastPage.postValue(true)
                    }
                }else{
                    // The answer is newest first; each is put on top, so newer posts lead the list.
                    for (i in data.size-1 downTo 0) {
                        mAdapter?.add(data[i],0)
                    }
                }
            }

            override fun callEveryTime(activity: BaseAppCompatActivity?, isHideProgress: Boolean) {
                super.callEveryTime(activity, isHideProgress)
                isLoading.postValue(false)
                // Stops the swipe spinner however the request ends.
                mView.findViewById<SwipeRefreshLayout>(R.id.srlList).isRefreshing=false
            }

            override fun failureResponse(error: BaseResponse<*>, isShowError: Boolean) {
                super.failureResponse(error, isShowError)
                // A failed refresh marks the last page only when nothing is shown, so an existing
                // list keeps paging.
                if ((mAdapter?.itemCount ?: 0)<=0){
                    isLastPage.postValue(true)
                }
            }
        }.execute()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode==AppConstants.COMMENT_REQUEST_CODE){
            if (data!=null){
                if (data.hasExtra("data")){
                    // The "data" extra must hold a PostResponseModel, or this cast throws; the
                    // adapter's update applies the returned post.
                    mAdapter?.update(data.getParcelableExtra<Parcelable>("data") as PostResponseModel)
                }
            }

        }
    }

}
