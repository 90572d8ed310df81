/*
 * A dialog that shows optional texts over a looping video. The setters return the dialog so calls
 * can be chained before playVideo, which shows the dialog and then starts playback. Tapping the
 * background image dismisses it.
 */
package com.tortario.commonui

import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatDialog
import androidx.constraintlayout.widget.ConstraintLayout
import com.tortario.common.extensions.makeVisible
import com.tortario.commonui.databinding.ElderVideoBinding

class VideoDialog(context: Context, themeResId: Int = R.style.DarkBannerDialog
) : AppCompatDialog(context, themeResId) {

  /**
   * With attachToRoot true, inflate returns the new ConstraintLayout parent, so the binding and
   * binding.root wrap that parent, which init sets as the content.
   */
  private val binding: ElderVideoBinding = LayoutInflater.from(context)
      .inflate(R.layout.elder_video, ConstraintLayout(context), true)
      .let { ElderVideoBinding.bind(it) }
  private var autoDismiss = false

  init {
    setContentView(binding.root)
    // close on background clicked
    binding.backgroundImage.setOnClickListener { v -> onCloseClicked(v) }
  }

  private fun onCloseClicked(view: View) {
    dismiss()
  }

  fun setTitleText(titleStr: String): VideoDialog {
    with(binding.bodyText) {
      makeVisible()
      text = titleStr
    }
    return this
  }

  fun setMessageText(message: String): VideoDialog {
    with(binding.headingText) {
      makeVisible()
      text = message
    }
    return this
  }

  fun setVideoUri(uri: Uri): VideoDialog {
    binding.videoView.setVideoURI(uri)
    return this
  }

  fun playVideo() {
    show()
    binding.overlayFrame.clipToOutline = true
    binding.videoView.makeVisible()
    binding.videoView.requestFocus()
    binding.videoView.start()
    // Once the player is prepared, looping is switched on so the video keeps repeating.
    binding.videoView.setOnPreparedListener {
      loopVideo(it)
    }
  }

  private fun loopVideo(player: MediaPlayer) {
    player.isLooping = true
  }

  override fun show() {
    super.show()
    // When autoDismiss is true, a dismiss is posted to the main looper to run 5000 ms after
    // showing.
    if (autoDismiss) {
      Handler(Looper.getMainLooper()).postDelayed({ dismissDelayed() }, 5000 /*5 sec*/)
    }
  }

  private fun dismissDelayed() {
    dismiss()
  }
}
