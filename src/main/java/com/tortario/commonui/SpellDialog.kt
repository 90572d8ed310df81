/*
 * Shows a bottom-sheet dialog that stacks three background images under a Lottie animation, a
 * title, an optional super title, a gesture icon and a call-to-action button, and closes itself
 * automatically. Callers configure it through the show*Card, showDifficulty and showXp presets,
 * which switch views between visible, invisible and gone and then call the chainable setters that
 * return the dialog. Each preset changes only the views it names, so state from an earlier call
 * stays in place. show() then starts the animation and dismisses the dialog when the animation
 * ends, or after a fixed delay if the animation view is hidden.
 */
package com.tortario.commonui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.graphics.Color
import android.graphics.Outline
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import coil.load
import com.airbnb.lottie.FontAssetDelegate
import com.airbnb.lottie.TextDelegate
import com.tortario.common.extensions.makeVisible
import com.tortario.common.utils.Utils
import com.tortario.commonui.databinding.LottieLayoutBinding
import com.tortario.commonui.dialog.bottomsheet.BottomSheetDialogBase
import timber.log.Timber

/**
 * The default style comes from StringResIds.thirdResId.
 */
class SpellDialog(context: Context, style: Int = StringResIds.thirdResId) :
    BottomSheetDialogBase(context, style) {

    private val fontDelegate = ResourceFontDelegate(context)

    /**
     * The layout is inflated into a fresh ConstraintLayout parent with attachToRoot true, so
     * inflate returns that parent, and the binding is made from it.
     */
    private val binding = LottieLayoutBinding.bind(
        LayoutInflater.from(context)
            .inflate(LayoutRes.spellDialog, ConstraintLayout(context), true)
    )

    init {
        setContentView(binding.root)

        // The image views are scaled and clipped once here, before any content is loaded into
        // them.
        prepareImages()

        binding.topImage.setOnClickListener { dismiss() }
    }

    fun setBackgrounds(
        imageResBack: Int = 0,
        imageResMiddle: Int = 0,
        imageResFront: Int = 0,
    ): SpellDialog {

        // All three ids must be valid. One invalid id puts the placeholder on the back layer and
        // hides the other two. A later call with valid ids makes those two visible again.
        if (Utils.isValidResourceId(imageResBack) && Utils.isValidResourceId(imageResMiddle) && Utils.isValidResourceId(
                imageResFront
            )
        ) {
            binding.spellBgBack.load(imageResBack)
            binding.spellBgMid.load(imageResMiddle)
            binding.spellBgFront.load(imageResFront)
            binding.spellBgMid.visibility = View.VISIBLE
            binding.spellBgFront.visibility = View.VISIBLE
        } else {
            binding.spellBgBack.load(DrawableRes.placeholder)
            binding.spellBgMid.visibility = View.GONE
            binding.spellBgFront.visibility = View.GONE
        }

        return this
    }


    /**
     * Expects a hex colour without the leading '#', for example "FF8800", which becomes "#FF8800".
     * An eight-digit value such as "ff1a1a1a" is read as AARRGGBB.
     */
    fun setBackgroundColor(colorHex: String): SpellDialog {

        val background: Drawable? = ContextCompat.getDrawable(context, DrawableRes.spellBackground)

        try {
            // Color.parseColor throws IllegalArgumentException on malformed input. The catch logs
            // it, and the background is still applied below, just without a tint.
            val color = Color.parseColor("#${colorHex}")

            // SRC_ATOP paints the colour only where the drawable already has pixels, so its shape
            // and transparency are kept.
            background?.colorFilter =
                BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                    color,
                    BlendModeCompat.SRC_ATOP
                )
        } catch (e: Exception) {
            Timber.e("Cannot change color")
            Timber.e(e)
        }

        binding.root.background = background

        return this
    }

    fun setCtaText(ctaStr: String): SpellDialog {
        binding.actionButton.text = ctaStr

        return this
    }

    fun setGestureImage(imageRes: Int): SpellDialog {


        // A zero id leaves whatever gesture image was loaded before.
        if (imageRes != 0) {
            val drawable = ContextCompat.getDrawable(binding.fourthIcon.context, imageRes)
            binding.fourthIcon.load(drawable)
        }

        return this
    }

    fun setCtaButton(ctaText: String, dismissOnClick: Boolean, action: () -> Unit): SpellDialog {
        binding.actionButton.makeVisible()
        binding.actionButton.text = ctaText
        // The action runs before the optional dismiss, so it still sees the dialog open.
        binding.actionButton.setOnClickListener {
            action.invoke()
            if (dismissOnClick) {
                dismiss()
            }
        }

        return this
    }

    /**
     * Maps 1 to medium and 2 to hard. Any other value, including 0, 3 or a negative number, falls
     * back to the default animation. Unlike the other setters, it does not return the dialog.
     */
    fun setDifficultyAnimation(i: Int) {
        val resId = when (i) {
            1 -> {
                AnimationRes.difficultyMedium
            }
            2 -> {
                AnimationRes.difficultyHard
            }
            else -> {
                AnimationRes.difficultyDefault
            }
        }

        binding.lottieView.setAnimation(resId)
    }

    fun fitImageToWidth(imageView: ImageView) {
        val matrix = imageView.imageMatrix

        val drawable = imageView.drawable
        val imageWidth = drawable.intrinsicWidth
        val displayMetrics = context.resources.displayMetrics
        val screenWidth = displayMetrics.widthPixels

        // Scale is screen width over the drawable's own width. For example, a 1080 px screen and a
        // 540 px image give 2.0. postScale multiplies the matrix the view already has, so repeated
        // calls compound.
        val scale = screenWidth.toFloat() / imageWidth

        matrix.postScale(scale, scale)
        imageView.imageMatrix = matrix
    }

    fun showDifficulty(
        difficulty: Int,
        mainTitle: String,
        background: Int,
    ): SpellDialog {


        binding.lottieView.visibility = View.VISIBLE

        setDifficultyAnimation(difficulty)

        // Hiding the button and icon turns this into a display-only dialog, which show() closes
        // when the animation finishes.
        binding.actionButton.visibility = View.INVISIBLE
        binding.fourthIcon.visibility = View.INVISIBLE
        binding.superTitle.visibility = View.GONE

        setMainTitle(mainTitle)

        // Only the back id is passed. Middle and front keep their default of 0, so whether the
        // three layers or the placeholder appear depends on Utils.isValidResourceId.
        setBackgrounds(imageResBack = background)

        // toHexString of an opaque colour int gives eight hex digits including the alpha. For
        // example, 0xFF1A1A1A becomes "ff1a1a1a", which matches the format setBackgroundColor
        // expects.
        val backgroundColor = Integer.toHexString(
            ContextCompat.getColor(
                context,
                ColorRes.globalModalBackground
            )
        )
        setBackgroundColor(backgroundColor)

        return this
    }

    /**
     * Set by showXp and showXpCard and handed to the Lottie view, which then uses it for its text
     * layers.
     */
    private var textDelegate: TextDelegate? = null

    fun showXp(
        mainTitle: String,
        background: Int,
        xp: Int
    ): SpellDialog {


        binding.lottieView.visibility = View.VISIBLE
        binding.lottieView.setAnimation(AnimationRes.xp)

        binding.actionButton.visibility = View.INVISIBLE
        binding.fourthIcon.visibility = View.INVISIBLE
        binding.superTitle.visibility = View.GONE

        textDelegate = TextDelegate(binding.lottieView).apply {
            // Lottie swaps the text layer whose text equals the xpLabel string for the output
            // string. For example, xp = 50 shows "+50".
            setText(context.getString(StringRes.xpLabel), "+$xp")
        }

        // Installs the font provider that supplies the typeface for the replaced text.
        binding.lottieView.setFontAssetDelegate(fontDelegate)
        binding.lottieView.setTextDelegate(textDelegate)

        setMainTitle(mainTitle)

        setBackgrounds(imageResBack = background)

        val backgroundColor = Integer.toHexString(
            ContextCompat.getColor(
                context,
                ColorRes.globalModalBackground
            )
        )
        setBackgroundColor(backgroundColor)

        return this
    }

    fun showDifficultyCard(
        difficulty: Int,
        mainTitle: String,
        cta: String,
        color: String,
        backgroundBack: Int,
        backgroundMid: Int,
        backgroundFront: Int,
    ): SpellDialog {

        binding.lottieView.visibility = View.VISIBLE

        setDifficultyAnimation(difficulty)

        binding.fourthIcon.visibility = View.INVISIBLE
        binding.actionButton.visibility = View.VISIBLE
        binding.superTitle.visibility = View.GONE

        // setBackgrounds runs last in the chain. It may replace the back layer with the
        // placeholder and hide the other two.
        setBackgroundColor(color)
            .setCtaText(cta)
            .setMainTitle(mainTitle)
            .setBackgrounds(backgroundBack, backgroundMid, backgroundFront)

        return this
    }


    fun showGestureCard(
        mainTitle: String,
        cta: String,
        color: String,
        gesture: Int,
        backgroundBack: Int,
        backgroundMid: Int,
        backgroundFront: Int,
    ): SpellDialog {

        // With the animation view invisible, show() takes the timed-dismiss path instead of
        // waiting for an animation end.
        binding.lottieView.visibility = View.INVISIBLE
        binding.fourthIcon.visibility = View.VISIBLE
        binding.actionButton.visibility = View.VISIBLE
        binding.superTitle.visibility = View.GONE

        setBackgroundColor(color)
            .setCtaText(cta)
            .setMainTitle(mainTitle)
            .setGestureImage(gesture)
            .setBackgrounds(backgroundBack, backgroundMid, backgroundFront)

        return this

    }


    fun showXpCard(
        mainTitle: String,
        cta: String,
        color: String,
        backgroundBack: Int,
        backgroundMid: Int,
        backgroundFront: Int,
        xp: Int
    ): SpellDialog {

        binding.lottieView.visibility = View.VISIBLE
        binding.lottieView.setAnimation(AnimationRes.xp)

        binding.fourthIcon.visibility = View.INVISIBLE
        binding.actionButton.visibility = View.VISIBLE
        binding.superTitle.visibility = View.GONE

        textDelegate = TextDelegate(binding.lottieView).apply {
            setText(context.getString(StringRes.xpLabel), "+$xp")
        }

        binding.lottieView.setFontAssetDelegate(fontDelegate)
        binding.lottieView.setTextDelegate(textDelegate)

        setBackgroundColor(color)
            .setCtaText(cta)
            .setMainTitle(mainTitle)
            .setBackgrounds(backgroundBack, backgroundMid, backgroundFront)

        return this
    }

    fun showSuperTitleCard(
        mainTitle: String,
        superTitle: String,
        cta: String,
        color: String,
        backgroundBack: Int,
        backgroundMid: Int,
        backgroundFront: Int,
    ): SpellDialog {


        binding.lottieView.visibility = View.VISIBLE
        binding.lottieView.setAnimation(AnimationRes.superTitle)
        // Sets subtitleText directly rather than through setMainTitle, so the view's visibility is
        // left as an earlier call set it.
        binding.subtitleText.text = mainTitle
        binding.superTitle.text = superTitle
        binding.actionButton.visibility = View.VISIBLE
        binding.fourthIcon.visibility = View.INVISIBLE
        binding.superTitle.visibility = View.VISIBLE

        setCtaText(cta)
            .setBackgroundColor(color)
            .setBackgrounds(backgroundBack, backgroundMid, backgroundFront)


        return this
    }

    fun showSimpleCard(
        mainTitle: String,
        cta: String,
        backgroundBack: Int,
        backgroundMid: Int,
        backgroundFront: Int,
    ): SpellDialog {

        binding.lottieView.visibility = View.VISIBLE
        binding.lottieView.setAnimation(AnimationRes.superTitle)
        binding.subtitleText.text = mainTitle
        binding.actionButton.visibility = View.VISIBLE
        binding.fourthIcon.visibility = View.INVISIBLE
        binding.superTitle.visibility = View.GONE

        // No background colour is applied here, so the dialog keeps the tint from any earlier
        // setBackgroundColor call.
        setCtaText(cta)
            .setBackgrounds(backgroundBack, backgroundMid, backgroundFront)

        return this
    }

    fun applyRoundedOutline(view: ImageView) {
        view.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                val width = view.width
                val height = view.height
                // The overflow is 25 dp converted to pixels. At a density of 3.0 that is 75 px,
                // which serves as both the extension and the corner radius.
                val overflow = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 25f,
                    context.resources.displayMetrics
                ).toInt()

                // Top corners rounded, bottom straight
                outline.setRoundRect(0, 0, width, height + overflow, overflow.toFloat())
            }
        }
        // Without clipping, the outline would only shape the shadow and the image would not be
        // cut.
        view.clipToOutline = true
    }

    fun prepareImages() {
        val images = listOf(binding.spellBgBack, binding.spellBgMid, binding.spellBgFront)
        images.forEach {
            fitImageToWidth(it)
            applyRoundedOutline(it)
        }
    }

    /**
     * Makes the title visible as well as setting it, because presets such as showSuperTitleCard
     * write subtitleText without doing so.
     */
    fun setMainTitle(titleStr: String): SpellDialog {
        binding.subtitleText.apply {
            this.makeVisible()
            this.text = titleStr
        }


        return this
    }

    override fun show() {
        super.show()

        val animationView = binding.lottieView

        // The choice depends on the visibility the last preset left on the animation view.
        if (animationView.visibility == View.VISIBLE) {
            animationView.playAnimation()

            // The listener is added after playAnimation, but the end callback arrives later, so it
            // is still received.
            animationView.addAnimatorListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    // Removing every listener keeps this dismiss from being attached again if the
                    // animation is replayed.
                    animationView.removeAllAnimatorListeners()

                    dismiss()
                }
            })
        } else {
            // The callback is not kept or cancelled, so it still calls dismiss two seconds later
            // even if the dialog was closed earlier.
            Handler(Looper.getMainLooper()).postDelayed({
                dismiss()
            }, 2000)
        }

    }

    class ResourceFontDelegate(private val context: Context) : FontAssetDelegate() {

        /**
         * Returns the same resource font for every font family a Lottie text layer asks for. The
         * `!!` throws if ResourcesCompat cannot load it.
         */
        override fun fetchFont(fontFamily: String): Typeface {
            return ResourcesCompat.getFont(context, DrawableResIds.resId)!!
        }
    }

    companion object
}
