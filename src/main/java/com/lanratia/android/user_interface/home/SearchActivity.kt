/*
 * Hosts a post list fragment under a toolbar with an up button and turns every edit of the search
 * field into a trimmed query. onCreate puts the fragment in place before onStart attaches the text
 * watcher, which calls that fragment, so the watcher relies on that order. Each edit is posted to
 * mSearch and also handed straight to the fragment, and activity results are passed on to the same
 * fragment.
 */
package com.lanratia.android.user_interface.home

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.MutableLiveData
import com.lanratia.android.R
import com.lanratia.android.user_interface.BaseAppCompatActivity
import com.lanratia.android.user_interface.post.list.AllPostFragment
import kotlinx.android.synthetic.main.activity_search.*

class SearchActivity : BaseAppCompatActivity() {


    // Holds the latest trimmed query; postValue delivers it to observers later on the main thread,
    // so quick edits can merge into one update.
    val mSearch = MutableLiveData<String>()
    private lateinit var mAllPostFragment: AllPostFragment
    private var mWatcher: TextWatcher? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDefaultDisplayHomeAsUpEnabled(true)

        mAllPostFragment = AllPostFragment.newInstance()
        supportFragmentManager.beginTransaction().replace(R.id.flMain, mAllPostFragment).commit()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The fragment sees every result this activity receives, whatever the request code.
        mAllPostFragment.onActivityResult(requestCode, resultCode, data)
    }

    override fun onStart() {
        super.onStart()
        // The watcher of an earlier start is replaced, so each change reaches the fragment once.
        edtSearch.removeTextChangedListener(mWatcher)
        mWatcher = object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                // Reads the field itself rather than the callback argument; for example, "  cat "
                // becomes "cat".
                val trim = edtSearch.text.toString().trim()
                mSearch.postValue(trim)
                // The fragment gets the same trimmed text directly, without waiting for the posted
                // LiveData value.
                mAllPostFragment.updateSearchData(trim)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        }
        edtSearch.addTextChangedListener(mWatcher)
    }

}
