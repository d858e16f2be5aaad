/*
 * Loads one image from a URL into imgMedia with Glide.
 */
package com.lanratia.android.user_interface.post.media

import android.os.Bundle
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.lanratia.android.R
import com.lanratia.android.user_interface.BaseAppCompatActivity
import com.lanratia.android.utilities.AppConstants

/**
 * Shows the image whose URL comes in the "mediaUrl" extra.
 */
class ShowImageActivity : BaseAppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_show_image)
        // Glide.with(this) ties the load to this activity, so a load still running when it is
        // destroyed is cancelled.
        Glide.with(this)
            .load(intent.getStringExtra(AppConstants.ARGS_URL))
            .into(findViewById<ImageView>(R.id.imgMedia))
    }
}
