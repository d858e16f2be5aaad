/*
 * Streams one audio file in a dialog with a single play/pause button. onViewCreated builds the
 * MediaPlayer and prepares it in the background; the prepared listener starts playback and sets
 * isPrepared, which the button checks before touching the player. onDestroyView releases the
 * player and drops the reference, so later taps find null.
 */
package com.lanratia.android.user_interface.post.media

import android.media.MediaPlayer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.lanratia.android.R
import com.lanratia.android.user_interface.BaseDialogFragment
import com.lanratia.android.utilities.AppConstants

/**
 * Plays the audio whose URL comes in the "mediaUrl" argument as soon as it is prepared; the button
 * pauses and resumes it. The player is released with the view.
 */
class PlayAudioDialogFragment : BaseDialogFragment() {

    private var mMediaPlayer: MediaPlayer? = null
    /**
     * Guards the button, because start and pause are not valid on a MediaPlayer that is still
     * preparing.
     */
    private var isPrepared = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_play_audio, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val imgPlayPause = view.findViewById<ImageView>(R.id.imgPlayPause)
        mMediaPlayer = MediaPlayer().apply {
            setDataSource(arguments?.getString(AppConstants.ARGS_URL))
            setOnPreparedListener {
                isPrepared = true
                it.start()
                imgPlayPause.setImageResource(android.R.drawable.ic_media_pause)
            }
            // On completion the player stops by itself, so only the icon is reset; a later tap
            // calls start, which plays again from the beginning.
            setOnCompletionListener {
                imgPlayPause.setImageResource(android.R.drawable.ic_media_play)
            }
            prepareAsync()
        }
        // Taps before the audio is prepared are ignored.
        imgPlayPause.setOnClickListener {
            mMediaPlayer?.takeIf { isPrepared }?.let {
                if (it.isPlaying) it.pause() else it.start()
                imgPlayPause.setImageResource(
                    if (it.isPlaying) android.R.drawable.ic_media_pause else android.R.drawable.ic_media_play
                )
            }
        }
    }

    override fun onDestroyView() {
        mMediaPlayer?.release()
        mMediaPlayer = null
        super.onDestroyView()
    }
}
