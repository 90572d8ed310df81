/*
 * Builds a toolbar from a status layout with a level shield, a wand status and optional left and
 * right call-to-action icons, set up from XML attributes and property setters that write straight
 * into the bound views. Once a NestedScrollView or RecyclerView is bound, its scroll position goes
 * through handleScrollOffset. That method fades either a background image or a primary-colour tint
 * across the first 375 pixels and, unless persistShieldOnScroll is true, shows the shield at the
 * top and hides it while scrolling. Shield animations only run while shieldHidden is false, and
 * init sets it to true, so callers must clear it first.
 */
package com.tortario.commonui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.tortario.common.extensions.fadeInIfTransparent
import com.tortario.common.extensions.fadeOutMaybeGone
import com.tortario.common.extensions.hide
import com.tortario.common.extensions.makeVisible
import com.tortario.commonui.databinding.ElderStatusBinding
import kotlin.math.abs

class ElderToolbar(
    context: Context,
    attrs: AttributeSet? = null,
) : ConstraintLayout(context, attrs) {

    private val binding: ElderStatusBinding =
        ElderStatusBinding.bind(
            LayoutInflater.from(context).inflate(R.layout.elder_status, this, true)
        )

    /**
     * True hides the shield view and also stops showShield and hideShield from animating it. The
     * initializer does not call this setter, but init assigns it at the end.
     */
    var shieldHidden: Boolean = true
        set(value) {
            field = value
            binding.levelShield.isVisible = !value
        }

    /**
     * Default initializers do not run setters, so the CTA views keep their layout visibility until
     * a value is assigned.
     */
    var showLeftCta: Boolean = false
        set(value) {
            field = value
            binding.leftCta.isVisible = value
        }

    var showRightCta: Boolean = false
        set(value) {
            field = value
            binding.rightCta.isVisible = value
        }
    val shieldView: ElderLevelShield
        get() = binding.levelShield

    val wandStatus: WandStatus
        get() = binding.wandStatus

    /**
     * Set by the bind methods. When true, scrolling tints contentLayout and statusBar with
     * colorPrimary; when false, it changes the alpha of backgroundImage.
     */
    private var backgroundOnScroll = false

    // Declared before init: these initializers run before the init block, so the values
    // read from the attributes there are kept.
    var showWandStatus: Boolean = true
        set(value) {
            field = value
            binding.wandStatus.isVisible = value
        }

    /**
     * Assigning a value loads its drawable. The default alone does not, so the view shows the
     * layout's own icon until something is assigned.
     */
    var leftCtaType: CtaType = CtaType.CLOSE
        set(value) {
            field = value
            applyCtaIcon(binding.leftCta, value)
        }

    var rightCtaType: CtaType = CtaType.SEARCH
        set(value) {
            field = value
            applyCtaIcon(binding.rightCta, value)
        }

    init {
        if (attrs != null) {
            context.obtainStyledAttributes(attrs, R.styleable.ElderToolbar).apply {
                // XML values 1 to 5 map to CLOSE, BACK, SETTINGS, SEARCH and FORWARD, so EDIT and
                // DONE can only be set from code. Any other value, including a missing attribute,
                // takes the hide branch.
                when (getInt(R.styleable.ElderToolbar_left_icon, 0)) {
                    1 -> leftCtaType = CtaType.CLOSE
                    2 -> leftCtaType = CtaType.BACK
                    3 -> leftCtaType = CtaType.SETTINGS
                    4 -> leftCtaType = CtaType.SEARCH
                    5 -> leftCtaType = CtaType.FORWARD
                    else -> showLeftCta = false
                }
                when (getInt(R.styleable.ElderToolbar_right_icon, 0)) {
                    1 -> rightCtaType = CtaType.CLOSE
                    2 -> rightCtaType = CtaType.BACK
                    3 -> rightCtaType = CtaType.SETTINGS
                    4 -> rightCtaType = CtaType.SEARCH
                    5 -> rightCtaType = CtaType.FORWARD
                    else -> showRightCta = false
                }
                // These run after the icon switch and overwrite its hide branch. For example,
                // right_icon missing with right_visible true shows the right CTA with the layout's
                // own drawable.
                showRightCta = getBoolean(R.styleable.ElderToolbar_right_visible, false)
                showLeftCta = getBoolean(R.styleable.ElderToolbar_left_visible, false)
                showWandStatus = getBoolean(R.styleable.ElderToolbar_show_wand, true)
                recycle()
            }
        }
        // Applied even when there are no attributes, so after construction the shield is always
        // hidden.
        shieldHidden = true
    }

    /**
     * True means scrolling never touches the shield. Only handleScrollOffset reads it.
     */
    var persistShieldOnScroll = true

    fun setLeftCtaOnClickListener(action: () -> Unit) {
        binding.leftCta.setOnClickListener { action() }
    }

    fun setRightCtaOnClickListener(action: () -> Unit) {
        binding.rightCta.setOnClickListener { action() }
    }

    /**
     * Back sits on the left CTA and close on the right one.
     */
    fun setOnBackClickListener(action: () -> Unit) = setLeftCtaOnClickListener(action)

    /**
     * Does the same as setOnBackClickListener and replaces any listener already on the left CTA.
     */
    fun setBackAction(action: () -> Unit) = setLeftCtaOnClickListener(action)

    fun setOnCloseClickListener(action: () -> Unit) = setRightCtaOnClickListener(action)


    /**
     * The when covers every CtaType constant, so a new constant needs a drawable here before the
     * code compiles.
     */
    private fun applyCtaIcon(view: ImageView, ctaType: CtaType) {
        val context = this.context
        val background = when (ctaType) {
            CtaType.CLOSE -> R.drawable.exit_black
            CtaType.BACK -> R.drawable.ic_lv2_back_black
            CtaType.SEARCH -> R.drawable.search_black
            CtaType.SETTINGS -> R.drawable.white_settings_icon
            CtaType.FORWARD -> R.drawable.ic_lv2_forward_black
            CtaType.EDIT -> R.drawable.edit_black
            CtaType.DONE -> R.drawable.done_black
        }
        view.setImageDrawable(ContextCompat.getDrawable(context, background))
    }

    enum class CtaType {
        CLOSE, BACK, FORWARD, SEARCH, SETTINGS, EDIT, DONE
    }

    /**
     * There are three bands. At 0 the background is cleared and the shield may be shown. At 375 or
     * more the background is fully on and the shield is left as it is. Anything between, including
     * negative values, goes through applyScrollAlpha and may hide the shield. For example, 150
     * gives a tint alpha of 102 out of 255.
     */
    fun handleScrollOffset(scrollY: Int) {
        val heightCutoff = 375
        if (scrollY == 0) {
            hideToolbarBackground()
            if (!persistShieldOnScroll) {
                showShield()
            }

        } else if (scrollY >= heightCutoff) {
            showToolbarBackground()
        } else {
            applyScrollAlpha(scrollY)
            if (!persistShieldOnScroll) {
                hideShield()
            }
        }
    }

    /**
     * abs makes negative offsets fade like positive ones. The tint alpha is clamped to 0..255 but
     * the image alpha is not; for example, scrollY 150 gives a tint alpha of 102, or an image
     * alpha of 0.4.
     */
    private fun applyScrollAlpha(scrollY: Int) {
        val heightCutoff = 375.toFloat()
        val alpha = ((abs(scrollY) / heightCutoff) * 255).toInt().coerceIn(0, 255)
        val color = ContextCompat.getColor(context, R.color.colorPrimary)
        if (backgroundOnScroll) {
            val modifiedColor = ColorUtils.setAlphaComponent(color, alpha)
            binding.contentLayout.setBackgroundColor(
                modifiedColor
            )
            binding.statusBar.setBackgroundColor(
                modifiedColor
            )
        } else {
            binding.backgroundImage.alpha = abs(scrollY) / heightCutoff
        }
    }

    private fun showToolbarBackground() {
        if (backgroundOnScroll) {
            val colorPrimary = ContextCompat.getColor(context, R.color.colorPrimary)
            binding.contentLayout.setBackgroundColor(colorPrimary)
            binding.statusBar.setBackgroundColor(colorPrimary)
        } else {
            binding.backgroundImage.alpha = 1.0f
        }
    }

    /**
     * Clears the tint to transparent instead of lowering its alpha, with the same effect as an
     * alpha of 0 in applyScrollAlpha.
     */
    private fun hideToolbarBackground() {
        if (backgroundOnScroll) {
            val colorPrimary =
                ContextCompat.getColor(context, android.R.color.transparent)
            binding.contentLayout.setBackgroundColor(colorPrimary)
            binding.statusBar.setBackgroundColor(colorPrimary)
        } else {
            binding.backgroundImage.alpha = 0.0f
        }
    }

    /**
     * Keeps the background-image mode, because underlineOnScroll defaults to false.
     */
    fun bindScrollView(scrollView: NestedScrollView) = bindNestedScroll(scrollView)

    /**
     * Each bind overwrites backgroundOnScroll for the whole toolbar. setOnScrollChangeListener
     * replaces any earlier listener on that scroll view.
     */
    fun bindNestedScroll(scrollView: NestedScrollView, underlineOnScroll: Boolean = false) {
        backgroundOnScroll = underlineOnScroll
        scrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
            handleScrollOffset(scrollY)
        })
    }

    fun bindRecyclerScroll(recyclerView: RecyclerView, underlineOnScroll: Boolean = false) {
        backgroundOnScroll = underlineOnScroll
        // addOnScrollListener adds rather than replaces, so binding the same RecyclerView twice
        // runs handleScrollOffset twice for each scroll event.
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Uses the total offset rather than dy, so handleScrollOffset gets an absolute
                // position, the same as on the NestedScrollView path.
                val scrollY = recyclerView.computeVerticalScrollOffset()
                handleScrollOffset(scrollY)
            }

        })
    }

    fun showShield() {
        // Acts only when the shield is not fully visible. Without that check, each scroll back to
        // 0 would restart the 200 ms fade.
        if ((!binding.levelShield.isVisible || binding.levelShield.alpha < 1)) {
            if (!shieldHidden) {
                binding.levelShield.fadeInIfTransparent(duration = 200L)
            }
        }
    }

    fun hideShield() {
        // Acts while the shield is visible or fully opaque. This runs on every scroll event in the
        // middle band, so the fade call is repeated while the view stays visible.
        if (binding.levelShield.isVisible || binding.levelShield.alpha == 1f) {
            if (!shieldHidden) {
                binding.levelShield.fadeOutMaybeGone(duration = 200L)
            }
        }
    }

    fun isShieldHidden(): Boolean {
        return shieldHidden
    }

    fun setRightCtaEnabled(enabled: Boolean) {
        binding.rightCta.isEnabled = enabled
    }

    /**
     * Changes the view directly without updating showRightCta, so that field can disagree with
     * what is shown afterwards.
     */
    fun animateRightCta(animate: Boolean) {
        if (animate) {
            binding.rightCta.makeVisible()
        } else {
            binding.rightCta.hide()
        }
    }

    /**
     * A null action still installs a click listener, which then does nothing when tapped.
     */
    fun setLevelShieldOnClickListener(action: (() -> Unit)?) {
        binding.levelShield.setOnClickListener { action?.invoke() }
    }

    fun setLevelShieldHouse(house: Int) {
        binding.levelShield.setHouse(house)
    }

    fun setLevelShieldUserLevel(xp: Int) {
        binding.levelShield.setLevel(xp)
    }

    fun setShieldProgress(progress: Int) {
        binding.levelShield.updateProgress(progress)
    }
}
