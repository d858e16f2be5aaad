/*
 * Screen with a toolbar titled from title_kids that puts a KidsFragment into flKids when created.
 */
package com.lanratia.android.user_interface.kids

import android.os.Bundle
import com.lanratia.android.R
import com.lanratia.android.user_interface.BaseAppCompatActivity

public class KidsActivity : BaseAppCompatActivity() {


    private lateinit var mKidsFragment: KidsFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_kids)
        setUpToolbar()
        updateToolbar(getString(R.string.title_kids))
        // A new fragment is made on every onCreate, and replace swaps out whatever fragment
        // already sits in flKids.
        mKidsFragment = KidsFragment()
        supportFragmentManager
                .beginTransaction()
                .replace(R.id.flKids, mKidsFragment)
                .commit()
    }
}
