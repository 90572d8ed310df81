/*
 * A card view built from an inflated icon grid. It shows a spell's title, thumbnail, gesture
 * image, lock icon and mastery badge, and callers drive it through setters and methods that each
 * switch binding views on or off. Several of them touch the same views: imgSpell is changed by
 * state and by updateCardState, and masteryBadge by updateCardState, hideMasteryBadge and
 * setMasteryProgress. Whichever call runs last decides what shows. Image loads go through Coil and
 * finish asynchronously.
 */
package com.tortario.commonui

import android.content.Context
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import coil.Coil
import coil.ImageLoader
import coil.request.CachePolicy
import coil.request.Disposable
import coil.request.ImageRequest
import coil.size.Scale
import com.tortario.common.extensions.hide
import com.tortario.common.extensions.makeVisible
import com.tortario.commonui.databinding.IconGridBinding

class SpellCardView(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {
    enum class SpellState {
        Active,
        Inactive
    }

    val binding: IconGridBinding
    /**
     * Only setMasteryProgress sets this, and nothing in this class clears it.
     */
    var spellMastered: Boolean = false
    var title: String? = null
        set(value) {
            field = value
            binding.firstText.setText(value ?: "")
        }
    /**
     * Initial values do not run the setters, so the views keep their layout defaults until state,
     * title or spellGestureResource are assigned.
     */
    var state: SpellState = SpellState.Inactive
        set(value) {
            field = value
            binding.imgSpell.visibility = if (value == SpellState.Active) {
                View.VISIBLE
            } else {
                View.GONE
            }

            // Saturation 0 turns firstIcon grey, while 1 leaves its colours as they are.
            val colorFilter = if (value == SpellState.Active) {
                ColorMatrix().apply {
                    setSaturation(1f)
                }.let { ColorMatrixColorFilter(it) }
            } else {
                ColorMatrix().apply {
                    setSaturation(0f)
                }.let { ColorMatrixColorFilter(it) }
            }

            binding.firstIcon.colorFilter = colorFilter
        }

    init {
        binding = IconGridBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun hideMasteryBadge() {
        binding.masteryBadge.visibility = View.GONE
    }

    /**
     * Each call builds a new loader with memory and disk caching enabled. The returned Disposable
     * lets the caller cancel the load.
     */
    fun loadThumbnail(thumbnail: Int): Disposable {
        val imageLoaderOptions = ImageLoader.Builder(context)
            .memoryCachePolicy(CachePolicy.ENABLED)
            .diskCachePolicy(CachePolicy.ENABLED)
            .build()

        // Inside this block, context is background3's context and this is the target view.
        val request = with(binding.background3) {
            ImageRequest.Builder(context)
                .data(if (thumbnail == RES_NO_THUMBNAIL) DrawableRes.defaultThumbnail else thumbnail)
                .target(this)
        }.scale(Scale.FIT)
            .size(THUMBNAIL_SIZE_WIDTH, THUMBNAIL_SIZE_HEIGHT)
            .build()

        return imageLoaderOptions.enqueue(request)
    }

    /**
     * A value of null clears the image. Any other id apart from 0 is loaded through the shared
     * Coil singleton loader.
     */
    var spellGestureResource: Int? = RES_NO_THUMBNAIL
        set(value) {
            field = value
            with(binding.imgSpell) {
                when (value) {
                    null -> {
                        setImageDrawable(null)
                    }
                    // The previously shown image therefore stays in place.
                    RES_NO_THUMBNAIL -> {
                        // Nothing to load
                    }
                    else -> {
                        with(this) {
                            val imageLoader = Coil.imageLoader(context)

                            imageLoader.enqueue(
                                ImageRequest.Builder(this.context)
                                    .data(value)
                                    .target(this)
                                    .build()
                            )
                        }
                    }
                }
            }
        }

    /**
     * Active shows the gradient, level text and lock and dims the title to 0.3. Inactive shows the
     * spell image and the mastery badge instead.
     */
    fun updateCardState(isActive: Boolean, icon: Int, proficiency: Int) {
        binding.cardGradient.visibility = if (isActive) View.VISIBLE else View.GONE

        binding.txtLevel.visibility = if (isActive) View.VISIBLE else View.GONE

        binding.firstText.alpha = if (isActive) DISABLED_CARD_ALPHA_VALUE else 1f

        binding.masteryBadge.visibility = if (!isActive) View.VISIBLE else View.GONE

        if (isActive) {
            binding.txtLevel.makeVisible()
            // The proficiency is formatted into the levelFormat string.
            binding.txtLevel.text = context.getString(StringRes.levelFormat, proficiency)
        } else {
            binding.txtLevel.hide()
        }

        binding.imgLock.visibility = if (isActive) View.VISIBLE else View.GONE

        binding.imgSpell.visibility = if (!isActive) View.VISIBLE else View.GONE

        // icon must be a valid drawable resource id, since getDrawable throws for an unknown id.
        binding.imgLock.setImageDrawable(
            ContextCompat.getDrawable(context, icon)
        )

        // SRC_IN keeps the icon's shape but paints it in the lockTint colour.
        binding.imgLock.setColorFilter(
            ContextCompat.getColor(context, ColorRes.lockTint),
            PorterDuff.Mode.SRC_IN
        )
    }

    /**
     * The last entry is whichever of imgSpell or imgLock is visible at the time of the call.
     */
    fun getSpellBookTransitionViews(): List<ImageView> {
        return listOf(
            binding.firstIcon,
            binding.secondIcon,
            binding.background3,
            if (binding.imgSpell.visibility == View.VISIBLE) {
                binding.imgSpell
            } else {
                binding.imgLock
            }
        )
    }

    fun setMasteryProgress(progress: Int) {
        binding.masteryBadge.apply {
            // Any value other than 0 or 1, including a negative one, shows the level 2 badge.
            val badgeDrawable = when (progress) {
                0 -> DrawableRes.masteryBadgeLevel0
                1 -> DrawableRes.masteryBadgeLevel1
                else -> DrawableRes.masteryBadgeLevel2
            }

            // This is set even for progress 0.
            spellMastered = true

            visibility = View.VISIBLE

            setImageDrawable(ContextCompat.getDrawable(context, badgeDrawable))
        }
    }

    companion object {
        private const val THUMBNAIL_SIZE_WIDTH = 300
        private const val THUMBNAIL_SIZE_HEIGHT = 534
        private const val DISABLED_CARD_ALPHA_VALUE = .3f
        private const val RES_NO_THUMBNAIL = 0
    }
}
