/*
 * Hosts a ReligiousAllFragment in the flReligious container below a toolbar titled with the
 * religious string, and forwards activity results to that fragment.
 */
package com.lanratia.android.user_interface.religious

import android.content.Intent
import android.os.Bundle

import com.lanratia.android.R
import com.lanratia.android.user_interface.BaseAppCompatActivity

class ReligiousActivity : BaseAppCompatActivity() {
    /**
     * Holds the fragment so that results can be forwarded to it; it is null until onCreate runs.
     */
    private var mReligiousAllFragment: ReligiousAllFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_religious)

        setUpToolbar()
        updateToolbar(getString(R.string.title_religious))
        mReligiousAllFragment = ReligiousAllFragment()
        mReligiousAllFragment?.let {
            // Each onCreate, including one after recreation, puts a new fragment into flReligious,
            // so this field points at the fragment that was just added.
            supportFragmentManager.beginTransaction().replace(R.id.flReligious, it).commit()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results arrive at the activity; the fragment handles request COMMENT_REQUEST_CODE itself.
        mReligiousAllFragment?.onActivityResult(requestCode, resultCode, data)
    }

    companion object {
        /**
         * Opens this screen from any BaseAppCompatActivity with a plain intent that carries no
         * extras.
         */
        fun startActivity(activity: BaseAppCompatActivity) {
            val intent = Intent(activity, ReligiousActivity::class.java)
            activity.startActivity(intent)
        }
    }
}
