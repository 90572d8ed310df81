/*
 * Plays a background video inside a layout that also holds three still cover images (bottom,
 * middle, top) or a layered parallax layout, and cross-fades between the video and those covers.
 * applyBackground is the setup step: it records the video URI and the parallax mode, prepares the
 * video paused at its start, and fills either a blurred bottom cover, the parallax layers, or the
 * middle and top covers. start and playVideo fade the covers out and run the video. Completion, a
 * tap, stop or skipVideoManual fade the covers back in and re-prepare the stored video, and most
 * of these paths then hide the video view before calling the end callback. The videoUri and
 * parallaxEnabled fields set by applyBackground decide which video is re-prepared and which views
 * the fade methods touch, so applyBackground should run first.
 */
package com.tortario.commonui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.RenderEffect
import android.graphics.Shader
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.tortario.common.extensions.fadeInView
import com.tortario.common.extensions.fadeOutMaybeGone
import com.tortario.commonui.databinding.ElderParallaxBinding
import com.tortario.commonui.parallax.ParallaxLayerLayout
import java.io.IOException
import kotlin.math.roundToInt
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber

class BackgroundVideoView(context: Context, attributeSet: AttributeSet?) :
    ConstraintLayout(context, attributeSet) {

    /**
     * Inflates the layout into this view and attaches it, so every child view is reached through
     * this binding.
     */
    private val binding =
        ElderParallaxBinding.bind(LayoutInflater.from(context).inflate(R.layout.background_video, this, true))
    private val backgroundsLayout = binding.parallaxImageContainer

    /**
     * Set only by applyBackground. stop, skipVideoManual and the playVideo completion handler
     * re-prepare this URI, and start plays it.
     */
    private var videoUri: Uri? = null

    /**
     * Set only by applyBackground. When true, fadeInCovers and fadeOutCovers act only on the
     * parallax layout and leave the three cover images alone.
     */
    private var parallaxEnabled = false

    val backgrounds: ParallaxLayerLayout
        get() = backgroundsLayout

    /**
     * Duration of the stored video in milliseconds, read from its metadata. It is 0 when no URI is
     * stored or the duration key is missing.
     */
    val payOffVideoLength: Long
        @Throws(IOException::class)
        get() = videoUri?.let {
            val metadataRetriever = MediaMetadataRetriever()

            metadataRetriever.setDataSource(it.toString())
            val timeString = metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
            val duration = timeString?.toLong() ?: 0
            metadataRetriever.release()
            duration
        } ?: 0

    fun extractFrame(videoUrl: Uri): Bitmap? {
        val mediaMetadataRetriever = MediaMetadataRetriever()
        return try {
            mediaMetadataRetriever.setDataSource(context, videoUrl)
            // The time is given in microseconds, so this takes the frame nearest the very start,
            // for use as a still cover.
            mediaMetadataRetriever.getFrameAtTime(1)
        } finally {
            mediaMetadataRetriever.release()
        }
    }

    /**
     * Scales the bitmap by BITMAP_SCALE, blurs it with RenderScript and returns the smaller
     * blurred copy. For example, a 1000x500 image becomes 400x200 before blurring.
     * ScriptIntrinsicBlur accepts radii up to 25, which is the BLUR_RADIUS default.
     */
    fun blurBitmap(bitmapOriginal: Bitmap, blurRadius: Float): Bitmap {
        // The blur kernel is created for 4-byte RGBA elements, so other bitmap configs are first
        // copied to ARGB_8888.
        val bmpWithValidConfig =
            if (bitmapOriginal.config !== Bitmap.Config.ARGB_8888) bitmapOriginal.copy(
                Bitmap.Config.ARGB_8888,
                true
            ) else bitmapOriginal
        val height = (bmpWithValidConfig.height * BITMAP_SCALE).roundToInt()
        val width = (bmpWithValidConfig.width * BITMAP_SCALE).roundToInt()
        val inputBitmap = Bitmap.createScaledBitmap(bmpWithValidConfig, width, height, false)
        // A second bitmap of the same size receives the blurred pixels, so the scaled input is not
        // overwritten.
        val outputBitmap = Bitmap.createBitmap(inputBitmap)
        val rs = RenderScript.create(context)
        val theIntrinsic = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs))
        val tmpIn = Allocation.createFromBitmap(rs, inputBitmap)
        val tmpOut = Allocation.createFromBitmap(rs, outputBitmap)
        theIntrinsic.setRadius(blurRadius)
        theIntrinsic.setInput(tmpIn)
        theIntrinsic.forEach(tmpOut)
        tmpOut.copyTo(outputBitmap)
        // Every RenderScript object is destroyed once the result is copied out, so each call
        // creates and frees its own context.
        tmpOut.destroy()
        tmpIn.destroy()
        theIntrinsic.destroy()
        rs.destroy()
        Timber.d("Allocation Destroyed")
        return outputBitmap
    }

    fun pauseAtFirstFrame() {
        // VideoView seeks in milliseconds. The seek and the pause together leave the first frame
        // showing without playback.
        binding.backgroundVideo.seekTo(1)
        binding.backgroundVideo.pause()
    }

    /**
     * Loads the URI into the video view and leaves it paused at its start. The prepared listener
     * sizes it once the video's dimensions are known.
     */
    private fun setupVideo(uri: Uri) {
        binding.backgroundVideo.setVideoURI(uri)
        binding.backgroundVideo.setOnPreparedListener {
            // Stretch the video so it fills the view without distortion
            val videoRatio = it.videoWidth / it.videoHeight.toFloat()
            val screenRatio = binding.backgroundVideo.width / binding.backgroundVideo.height.toFloat()
            // Example: a 1920x1080 video (ratio 1.78) in a 1080x1920 view (ratio 0.56) gives 3.16,
            // so the width is stretched. A 1080x1920 video in a square view gives 0.56, so the
            // height is scaled by 1.78 instead.
            val scaleX = videoRatio / screenRatio
            if (scaleX >= 1f) {
                binding.backgroundVideo.scaleX = scaleX
            } else {
                binding.backgroundVideo.scaleY = 1f / scaleX
            }
        }
        pauseAtFirstFrame()
    }

    /**
     * Shows the bitmap blurred on the bottom cover.
     */
    fun applyBackgroundWithCover(bitmap: Bitmap, blur: Float) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            Timber.d("Blurring with - RenderEffect")
            // RenderEffect uses a different radius scale from the RenderScript path, so the radius
            // is multiplied by ten. The default 25 becomes 250 here.
            val radius = blur * 10
            binding.coverLayerBottom.setImageBitmap(bitmap)
            binding.coverLayerBottom.setRenderEffect(
                RenderEffect.createBlurEffect(radius, radius, Shader.TileMode.CLAMP)
            )
        } else {
            Timber.d("Blurring with - RenderScript")
            val blurredBitmap = blurBitmap(
                bitmap,
                blur
            )
            // If the blurred copy has no width or height, the unblurred original is shown instead.
            if (blurredBitmap.height > 0 && blurredBitmap.width > 0) {
                binding.coverLayerBottom.setImageBitmap(blurredBitmap)
            } else {
                binding.coverLayerBottom.setImageBitmap(bitmap)
            }
        }
    }

    /**
     * A resource ID of 0 means that layer is absent. Cover mode, parallax mode and plain mode are
     * mutually exclusive, and cover mode is checked first.
     */
    fun applyBackground(
        videoUri: Uri?,
        bgResIdBottom: Int,
        middleLayerResId: Int = 0,
        topLayerResId: Int = 0,
        parallaxEnabled: Boolean = false,
        coverEnabled: Boolean = false,
        blurRadius: Float = BLUR_RADIUS,
        spellId: String = ""
    ) {
        this.parallaxEnabled = parallaxEnabled
        this.videoUri = videoUri
        videoUri?.let {
            setupVideo(it)
        }

        if (coverEnabled) {
            binding.coverLayerBottom.isVisible = true
            // The cover bitmap comes from the bottom resource if one is given. Otherwise the
            // video's first frame is used, and nothing is shown when no frame can be read.
            if (bgResIdBottom != 0) {
                val bitmap = BitmapFactory.decodeResource(context.resources, bgResIdBottom)
                applyBackgroundWithCover(bitmap, blurRadius)
            } else {
                videoUri?.let { uri ->
                    val bitmap = extractFrame(uri)

                    if (bitmap != null) {
                        applyBackgroundWithCover(bitmap, blurRadius)
                    }
                }
            }

            // In cover mode the parallax layers and the middle and top covers are never set up.
            return
        }

        if (parallaxEnabled) {
            // Parallax layers are added only when all three IDs are present. Each layer is named
            // with spellId appended, so different spells get distinct names.
            if (bgResIdBottom != 0 && middleLayerResId != 0 && topLayerResId != 0) {
                backgroundsLayout.addLayers(
                    bgResIdBottom to "spell_book_b1_transition_$spellId",
                    middleLayerResId to "spell_book_b2_transition_$spellId",
                    topLayerResId to "spell_book_b3_transition_$spellId"
                )
                backgroundsLayout.setEnableHorizontalTranslate(false)
                backgroundsLayout.isVisible = true
            }
        } else {
            // In plain mode the bottom ID is not used. Only the middle and top covers are filled
            // and shown.
            if (middleLayerResId != 0) {
                binding.coverLayerMiddle.setImageDrawable(
                    ContextCompat.getDrawable(
                        binding.coverLayerMiddle.context,
                        middleLayerResId
                    )
                )
                binding.coverLayerMiddle.isVisible = true
            }

            if (topLayerResId != 0) {
                binding.coverLayerTop.setImageDrawable(
                    ContextCompat.getDrawable(
                        binding.coverLayerTop.context,
                        topLayerResId
                    )
                )
                binding.coverLayerTop.isVisible = true
            }
        }
    }

    /**
     * Returns the value of the branch taken: the video view when a video is stored, otherwise the
     * coroutine job or null.
     */
    fun start(onVideoEnd: (() -> Unit)? = null): Any? = with(binding) {
        pauseAtFirstFrame()
        if (videoUri != null) {
            backgroundVideo.apply {
                isVisible = true
                // The tap listener clears itself before skipping, so a second tap cannot start
                // another skip.
                setOnClickListener {
                    backgroundVideo.setOnClickListener(null)
                    skipVideo(onVideoEnd)
                }
                fadeOutCovers()
                start()
                setOnCompletionListener {
                    backgroundVideo.setOnClickListener(null)
                    fadeInCovers()
                    // The 500 ms wait matches the default cover fade-in. onVideoEnd then runs
                    // through hideVideo, and it never runs if no lifecycle owner is found.
                    findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
                        delay(500)
                        onVideoEnd?.run {
                            hideVideo(this)
                        }
                    }
                }
            }
        } else {
            backgroundVideo.setOnClickListener(null)
            fadeInCovers()
            findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
                delay(500)
                onVideoEnd?.run {
                    hideVideo(this)
                }
            }
        }
    }

    /**
     * Plays the given URI without storing it. Returns the callback's result when there is no
     * video, otherwise Unit.
     */
    fun playVideo(videoUri: Uri?, onVideoEnd: (() -> Unit)?): Unit? {
        if (videoUri == null) {
            fadeInCovers()
            return onVideoEnd?.invoke()
        }

        setupVideo(videoUri)

        binding.backgroundVideo.isVisible = true
        binding.backgroundVideo.start()
        binding.backgroundVideo.setOnClickListener {
            binding.backgroundVideo.setOnClickListener(null)
            skipVideo(onVideoEnd)
        }

        binding.backgroundVideo.setOnCompletionListener {
            binding.backgroundVideo.setOnClickListener(null)
            fadeInCovers()
            binding.backgroundVideo.findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
                delay(500)
                onVideoEnd?.run {
                    hideVideo(this)
                }
                // After playback ends, the stored video from applyBackground is prepared again
                // rather than the one just played.
                this@BackgroundVideoView.videoUri?.let { uri ->
                    setupVideo(uri)
                }
            }
        }

        fadeOutCovers()
        return Unit
    }

    fun hideVideo(onVideoEnd: (() -> Unit)?) {
        // INVISIBLE keeps the video view's layout space, so the surrounding constraints do not
        // shift.
        binding.backgroundVideo.visibility = View.INVISIBLE
        onVideoEnd?.invoke()
    }

    fun stop(onVideoEnd: (() -> Unit)?) {
        binding.backgroundVideo.setOnClickListener(null)
        fadeInCovers()

        // The video is reset to its paused first frame only after the covers have had 500 ms to
        // fade in over it.
        findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
            delay(500)
            videoUri?.let {
                setupVideo(it)
            }

            onVideoEnd?.run {
                hideVideo(this)
            }
        }
    }

    fun skipVideo(onVideoEnd: (() -> Unit)?) {
        Timber.d("Skipping Video")
        stop(onVideoEnd)
    }

    /**
     * Unlike skipVideo, this stops playback at once, uses a 50 ms fade and adds no delay. It calls
     * onVideoEnd directly, without hiding the video view.
     */
    fun skipVideoManual(onVideoEnd: (() -> Unit)?) {
        binding.backgroundVideo.setOnClickListener(null)
        binding.backgroundVideo.stopPlayback()

        fadeInCovers(50)

        findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
            videoUri?.let {
                setupVideo(it)
            }

            onVideoEnd?.invoke()
        }
    }

    /**
     * Fades in only the views that are hidden or partly transparent, so covers that are already
     * fully shown are left alone.
     */
    fun fadeInCovers(animationDuration: Long = 500) {
        if (parallaxEnabled) {
            if (!backgroundsLayout.isVisible || backgroundsLayout.alpha < 1f) {
                backgroundsLayout.fadeInView(duration = animationDuration)
            }
            return
        }

        if (!binding.coverLayerBottom.isVisible || binding.coverLayerBottom.alpha < 1f) {
            binding.coverLayerBottom.fadeInView(duration = animationDuration)
        }

        if (!binding.coverLayerMiddle.isVisible || binding.coverLayerMiddle.alpha < 1f) {
            binding.coverLayerMiddle.fadeInView(duration = animationDuration)
        }

        if (!binding.coverLayerTop.isVisible || binding.coverLayerTop.alpha < 1f) {
            binding.coverLayerTop.fadeInView(duration = animationDuration)
        }
    }

    /**
     * The fade-out always lasts 500 ms and touches only views that are currently VISIBLE.
     */
    fun fadeOutCovers() {
        if (parallaxEnabled) {
            if (backgroundsLayout.visibility == View.VISIBLE) {
                backgroundsLayout.fadeOutMaybeGone(duration = 500)
            }
            return
        }

        if (binding.coverLayerBottom.visibility == View.VISIBLE) {
            binding.coverLayerBottom.fadeOutMaybeGone(duration = 500)
        }

        if (binding.coverLayerMiddle.visibility == View.VISIBLE) {
            binding.coverLayerMiddle.fadeOutMaybeGone(duration = 500)
        }

        if (binding.coverLayerTop.visibility == View.VISIBLE) {
            binding.coverLayerTop.fadeOutMaybeGone(duration = 500)
        }
    }

    fun setParallaxTranslationUpdater(translationInfo: ParallaxLayerLayout.TranslationUpdater) {
        backgroundsLayout.setTranslationUpdater(translationInfo)
    }

    companion object {
        /**
         * Default blur radius for applyBackground, and the value that blurBitmap receives on the
         * RenderScript path.
         */
        private const val BLUR_RADIUS = 25f
        /**
         * Fraction of the original width and height kept before the RenderScript blur. The result
         * is not scaled back up.
         */
        private const val BITMAP_SCALE = 0.4f
    }
}
