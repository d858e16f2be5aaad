/*
 * Plays one video in a VideoView with a MediaController bar for pausing and seeking.
 */
package com.lanratia.android.user_interface.post.media

import android.net.Uri
import android.os.Bundle
import android.widget.MediaController
import android.widget.VideoView

import com.lanratia.android.R
import com.lanratia.android.user_interface.BaseAppCompatActivity
import com.lanratia.android.utilities.AppConstants

/**
 * Plays the video whose URL comes in the "mediaUrl" extra, with the system's media controls.
 */
class PlayerVideoActivity : BaseAppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_player_video)
        val videoView = findViewById<VideoView>(R.id.videoView)
        val mediaController = MediaController(this)
        // The controller bar is positioned against the video view.
        mediaController.setAnchorView(videoView)
        videoView.setMediaController(mediaController)
        videoView.setVideoURI(Uri.parse(intent.getStringExtra(AppConstants.ARGS_URL)))
        // start may come before the video is prepared; VideoView then begins playback once
        // preparation finishes.
        videoView.start()
    }
}
