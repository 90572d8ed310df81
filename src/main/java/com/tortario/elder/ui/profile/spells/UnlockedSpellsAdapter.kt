/*
 * Shows spells as pill items sorted by required level, each drawn as locked or unlocked against
 * the current user level. Unlocked items take the house shield color and show either a mastery
 * badge for tracked spells or a progress circle with counts, all read from the experience
 * repository at bind time. Callers fill the list through setSpells and then ask for targeted
 * rebinds with onUserLevelChanged, refreshMasteryBadges and onSpellProgressed. The adapter keeps
 * its RecyclerView so refreshMasteryBadges can inspect items already on screen. A click plays a
 * short fade, then passes the spell and its gesture image to onSpellClick.
 */
package com.tortario.elder.ui.profile.spells

import android.annotation.SuppressLint
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.wb.goog.magiccasterwand.R
import com.tortario.common.utils.Utils
import com.tortario.common.view.ViewHolderWrapper
import com.zalrevik.databinding.ViewUnlockedSpellItemBinding
import com.tortario.elder.utils.MediaType
import com.tortario.elder.utils.ResourceHelper
import com.tortario.elder.utils.spellResourceName
import com.tortario.elder.experience.ExperienceRepository
import com.tortario.elder.experience.SpellExperience
import com.tortario.network.elder.model.House
import com.tortario.network.elder.model.Spell
import com.tortario.wand.R as WandR
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.HashMap

@SuppressLint("NotifyDataSetChanged")
class UnlockedSpellsAdapter(
    private val house: House,
    private var userLevel: Int,
    private val levelsMap: HashMap<Int, Int>,
    private val experienceRepository: ExperienceRepository,
    private val recyclerView: RecyclerView,
) : RecyclerView.Adapter<ViewHolderWrapper<ViewUnlockedSpellItemBinding>>() {

    /**
     * Set by the owner and receives the tapped spell plus the views to use as shared elements;
     * when null, clicks still fade but nothing else happens.
     */
    internal var onSpellClick: ((spell: Spell, sharedViews: List<View>) -> Unit)? = null

    /**
     * Kept sorted by requiredLevel by setSpells, so indexes in this list are the adapter positions
     * passed to notifyItemChanged.
     */
    private var spells = mutableListOf<Spell>()

    override fun onBindViewHolder(holder: ViewHolderWrapper<ViewUnlockedSpellItemBinding>, position: Int) {
        with(holder.binding) {
            // Re-enabled on every bind because a recycled item may still be disabled by a click
            // whose delayed callback has not run.
            root.isEnabled = true
            val spell = spells[position]
            txtSpellName.text = spell.spellName
            // A level with no entry in levelsMap, or the Int.MAX_VALUE level, falls back to the
            // plain level label without points.
            val points = levelsMap[spell.requiredLevel]
            if (spell.requiredLevel == Int.MAX_VALUE || points == null) {
                txtLevelRequirement.text = root.context.getString(R.string.level_label, spell.requiredLevel)
            } else {
                txtLevelRequirement.text = root.context.getString(R.string.level_label_with_points,
                    spell.requiredLevel, Utils.formatNumber(points))
            }
            // Matching on lowercased names accepts any casing of the house name, and an unmatched
            // house gets the unknown shield color.
            val houseShieldColor = when (house.name.lowercase()) {
                House.GRYFFINDOR.name.lowercase() -> WandR.color.house_griffindor_shield
                House.RAVENCLAW.name.lowercase() -> WandR.color.house_ravenclaw_shield
                House.SLYTHERIN.name.lowercase() -> WandR.color.house_slytherin_shield
                House.HUFFLEPUFF.name.lowercase() -> WandR.color.house_hufflepuff_shield
                else -> WandR.color.house_unknown_shield
            }.let { ContextCompat.getColor(root.context, it) }
            // A spell is locked only when its required level is strictly above the user level, so
            // requiredLevel 5 with userLevel 5 is unlocked.
            if (spell.requiredLevel > userLevel) { // Spell is Locked
                val buttonGrey = ContextCompat.getColor(root.context, WandR.color.gray_dark)
                root.setBackgroundResource(R.drawable.unlocked_spell_bg_pill_locked)
                imgSpellGesture.load(R.drawable.ic_elder_lock)
                imgSpellBg.setColorFilter(ContextCompat.getColor(root.context, WandR.color.black), PorterDuff.Mode.SRC_OVER)
                imgSpellGesture.setColorFilter(buttonGrey, PorterDuff.Mode.SRC_IN)
                txtSpellName.setTextColor(buttonGrey)
                txtLevelRequirement.setTextColor(buttonGrey)
                badge.visibility = View.GONE
                circle.visibility = View.INVISIBLE
                masteryLabelBigText.visibility = View.GONE
                masteryLabelSmallText.visibility = View.GONE
                // Locked and unlocked items use different prefixes with the spell resource name,
                // so each spell and state gets its own transition name.
                imgSpellGesture.transitionName = "$SPELL_BOOK_LOCK_TRANSITION_NAME_PREFIX${spell.spellResourceName()}"
            } else { // Spell is Unlocked
                with(root.context) {
                    // A result of 0 means no gesture drawable, and loading is then skipped.
                    ResourceHelper.getSpellResId(this, spell, MediaType.GESTURE).takeIf { it != 0 }?.let {
                        imgSpellGesture.load(it)
                    }
                    // Clears the grey tint and locked background that a recycled locked item may
                    // still carry.
                    imgSpellGesture.clearColorFilter()
                    root.background = null
                    imgSpellBg.setColorFilter(houseShieldColor, PorterDuff.Mode.SRC_OVER)
                    txtSpellName.setTextColor(houseShieldColor)
                    txtLevelRequirement.setTextColor(ContextCompat.getColor(root.context, WandR.color.white))
                    // Tracked spells show their mastery badge, the others show their progress
                    if (experienceRepository.isSpellTracked(spell)) {
                        showMasteryBadge(holder.binding, experienceRepository.getLevelIndex(spell))
                    } else {
                        bindMasteryProgress(holder.binding, experienceRepository.getSpellProgress(spell))
                    }
                    imgSpellGesture.transitionName = "$SPELL_BOOK_SPELL_TRANSITION_NAME_PREFIX${spell.spellResourceName()}"
                }
            }
            // Only the gesture image is handed on as a shared view.
            val imageViewContainerBg = listOf<View>(
                imgSpellGesture,
            )
            root.setOnClickListener {
                // We add a fade selection effect for 250ms before invoking the click callback
                root.isEnabled = false
                val animation: Animation = AlphaAnimation(1.0f, 0.4f)
                animation.duration = 250
                root.startAnimation(animation)
                // The delayed step runs in the view tree's lifecycle scope, so it is cancelled
                // together with that owner.
                root.findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
                    delay(250)
                    // AlphaAnimation does not keep the faded alpha, and setting 1.0f leaves the
                    // item fully opaque once the delay ends.
                    root.alpha = 1.0f
                    root.isEnabled = true
                    onSpellClick?.invoke(spell, imageViewContainerBg)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderWrapper<ViewUnlockedSpellItemBinding> {
        return ViewHolderWrapper(
            ViewUnlockedSpellItemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
    }

    override fun getItemCount(): Int = this.spells.size

    /**
     * Fills the circle to increments out of masteryThreshold, for example 3 of 10, puts the count
     * in the big label and the goal in the small one, and returns the small label.
     */
    internal fun bindMasteryProgress(binding: ViewUnlockedSpellItemBinding, masteryStatus: SpellExperience): TextView {
        binding.badge.visibility = View.GONE
        binding.circle.apply {
            progress = masteryStatus.increments
            max = masteryStatus.masteryThreshold
            visibility = View.VISIBLE
        }
        binding.masteryLabelBigText.apply {
            visibility = View.VISIBLE
            text = "${masteryStatus.increments}"
        }
        return binding.masteryLabelSmallText.apply {
            visibility = View.VISIBLE
            text = context.getString(R.string.spell_mastery_goal, masteryStatus.masteryThreshold)
        }
    }

    /**
     * Picks the badge from the level index: 0 gives beginner, 1 gives intermediate, and any other
     * value, including a negative one, gives expert; the badge view is returned.
     */
    internal fun showMasteryBadge(binding: ViewUnlockedSpellItemBinding, mastery: Int): ImageView {
        // Hide the labels and the progress circle and show the badge instead
        binding.masteryLabelBigText.visibility = View.GONE
        binding.masteryLabelSmallText.visibility = View.GONE
        // INVISIBLE rather than GONE keeps the circle's layout space while it is hidden.
        binding.circle.visibility = View.INVISIBLE
        return binding.badge.apply {
            visibility = View.VISIBLE
            setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    when (mastery) {
                        0 -> R.drawable.mastery_badge_w_container_beginner
                        1 -> R.drawable.mastery_badge_w_container_intermediate
                        else -> R.drawable.mastery_badge_w_container_expert
                    }
                )
            )
        }
    }

    /**
     * Copies the input, sorts it by requiredLevel with a stable sort so equal levels keep their
     * input order, replaces the list with the sorted copy and redraws every item.
     */
    fun setSpells(spells: List<Spell>) {
        this.spells.clear()
        this.spells.addAll(spells)
        this.spells = this.spells.sortedBy { it.requiredLevel }.toMutableList()
        notifyDataSetChanged()
    }

    /**
     * Rebinds only items at or below the new level, which covers spells that have just unlocked;
     * items above it are left as they are.
     */
    fun onUserLevelChanged(levelUp: Int) {
        userLevel = levelUp
        spells.forEachIndexed { index, spell ->
            if (spell.requiredLevel <= userLevel) {
                notifyItemChanged(index)
            }
        }
    }

    fun refreshMasteryBadges() {
        spells.forEachIndexed { index, spell ->
            if (experienceRepository.isSpellTracked(spell)) {
                // Items that are not laid out have no holder and are skipped; they get their badge
                // when bound later, because binding reads the repository.
                val currentViewHolder = recyclerView.findViewHolderForAdapterPosition(index) as? ViewHolderWrapper<*> ?: return@forEachIndexed
                // Only rebind tracked spells whose item is not showing the badge yet
                if ((currentViewHolder.binding as ViewUnlockedSpellItemBinding).badge.visibility != View.VISIBLE) {
                    notifyItemChanged(index)
                }
            }
        }
    }

    fun onSpellProgressed(spellProgressed: Spell) {
        // Matching on id finds the row even when the caller passes a different Spell instance; an
        // unknown id is ignored.
        val index = spells.indexOfFirst { it.id == spellProgressed.id }
        if (index != -1) {
            notifyItemChanged(index)
        }
    }

    companion object {
        private const val SPELL_BOOK_SPELL_TRANSITION_NAME_PREFIX = "spell_book_spell_transition_"
        private const val SPELL_BOOK_LOCK_TRANSITION_NAME_PREFIX = "spell_book_lock_transition_"
    }
}
