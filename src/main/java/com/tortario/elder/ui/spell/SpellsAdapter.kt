/*
 * Feeds a RecyclerView a header row, one card per spell and a footer row, all held as ViewType
 * entries in one list. setSpells rebuilds the whole list and reads mastery and unlock state from
 * ExperienceRepository. refreshMastery, refreshUnlocks and updateSpell then replace single entries
 * with copies and notify only the changed positions. Binding picks the layout from the item kind
 * and applies lock and mastery state to a SpellCardView. It also gives the card's views per-spell
 * transition names and passes clicks to onSpellClick along with those views.
 */
package com.tortario.elder.ui.spell

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.wb.goog.magiccasterwand.R
import com.tortario.common.view.BindingViewHolder
import com.tortario.commonui.SpellCardView
import com.zalrevik.databinding.SpellBookFooterWrapperBinding
import com.zalrevik.databinding.SpellBookHeaderWrapperBinding
import com.zalrevik.databinding.SpellItemWrapperBinding
import com.tortario.elder.experience.ExperienceRepository
import com.tortario.elder.utils.ElderDialogs
import com.tortario.elder.utils.MediaType
import com.tortario.elder.utils.ResourceHelper
import com.tortario.elder.utils.spellResourceName
import com.tortario.network.elder.model.Spell

class SpellsAdapter(
    val context: Context,
    private val experienceRepository: ExperienceRepository
) : RecyclerView.Adapter<BindingViewHolder<*>>() {
    /**
     * Layout is always Header at index 0, then spells, then Footer last. View types are derived
     * from the item kinds.
     */
    private val items: MutableList<ViewType> = mutableListOf()

    /**
     * Click listener receiving the clicked spell and its shared transition views
     **/
    var onSpellClick: ((Spell, List<View>) -> Unit)? = null

    /**
     * An entry counts as mastered when isSpellTracked is true and as unlocked when the user's
     * level is at least requiredLevel; getUserExperience is called once per spell. An empty list
     * still yields two items, the header and the footer.
     */
    fun setSpells(spells: List<Spell>) {
        val spellBook = spells.map { spell ->
            ViewType.SpellBook(
                spell = spell,
                isSpellMastered = experienceRepository.isSpellTracked(spell),
                isSpellUnlocked = experienceRepository.getUserExperience()
                    .userLevel >= spell.requiredLevel
            )
        }
        // Header must stay first and Footer last, as the layout expects. For example, 3 spells
        // give 5 items with the footer at 4.
        items.clear()
        items.add(ViewType.Header)
        items.addAll(spellBook)
        items.add(ViewType.Footer)
        notifyDataSetChanged()
    }

    /**
     * Only entries not yet marked mastered are checked, and a newly tracked spell is marked
     * unlocked too. The closing refreshUnlocks call then unlocks any other entries that the
     * current user level reaches.
     */
    fun refreshMastery() {
        items.forEachIndexed { index, item ->
            if (item is ViewType.SpellBook &&
                item.isSpellMastered == false &&
                experienceRepository.isSpellTracked(item.spell)
            ) {
                items[index] = item.copy(isSpellMastered = true, isSpellUnlocked = true)
                notifyItemChanged(index)
            }
        }
        refreshUnlocks(experienceRepository.getUserExperience().userLevel)
    }

    /**
     * Flags only move from false to true here, so a lower userLevel never re-locks an entry. At
     * userLevel 5, an entry needing level 5 unlocks and one needing 6 stays locked.
     */
    fun refreshUnlocks(userLevel: Int) {
        items.forEachIndexed { index, item ->
            if (item is ViewType.SpellBook && item.spell.requiredLevel <= userLevel && item.isSpellUnlocked == false) {
                items[index] = item.copy(isSpellUnlocked = true)
                notifyItemChanged(index)
            }
        }
    }

    /**
     * Entries are matched by spell id, and the replacement is marked mastered and unlocked without
     * asking the repository; an id that is absent leaves the list untouched.
     */
    fun updateSpell(spell: Spell) {
        val index =
            items.indexOfFirst { it is ViewType.SpellBook && spell.id == it.spell.id }

        if (index != -1) {
            items[index] =
                ViewType.SpellBook(
                    spell = spell,
                    isSpellMastered = true,
                    isSpellUnlocked = true
                )
            notifyItemChanged(index)
        }
    }

    override fun getItemCount(): Int = items.size

    /**
     * Each item kind has its own view type, so holders are only reused for the same kind. Position 0
     * is the header and the last position is the footer.
     */
    override fun getItemViewType(position: Int): Int = when (items[position]) {
        ViewType.Header -> SPELL_BOOK_HEADER_TYPE
        ViewType.Footer -> SPELL_BOOK_FOOTER_TYPE
        is ViewType.SpellBook -> SPELL_BOOK_ITEM_TYPE
    }

    /**
     * Any view type other than header or footer inflates a spell card.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int):
            BindingViewHolder<*> {
        val inflater = LayoutInflater.from(parent.context)
        return BindingViewHolder(
            when (viewType) {
                SPELL_BOOK_HEADER_TYPE -> SpellBookHeaderWrapperBinding.inflate(
                    inflater,
                    parent,
                    false
                )
                SPELL_BOOK_FOOTER_TYPE -> SpellBookFooterWrapperBinding.inflate(
                    inflater,
                    parent,
                    false
                )
                else -> SpellItemWrapperBinding.inflate(inflater, parent, false)
            }
        )
    }

    override fun onBindViewHolder(holder: BindingViewHolder<*>, position: Int) {
        // The binding class, not the position, decides how to bind; footer rows fall to the else
        // branch and need no binding.
        when (val binding = holder.binding) {
            is SpellItemWrapperBinding -> {
                val wrapperBinding = binding
                // The cast holds because only SpellBook entries map to the spell item view type.
                val spellBook = items[position] as ViewType.SpellBook
                val spellCard = wrapperBinding.card
                bindSpellCard(spellBook, spellCard)
            }
            is SpellBookHeaderWrapperBinding -> {
                val headerBinding = binding
                // setOnClickListener replaces any earlier listener, so a recycled header keeps
                // just one.
                headerBinding.btnHowToLevel.setOnClickListener {
                    ElderDialogs.createHowToLevelDialog(context).show()
                }
            }
            else -> return
        }
    }

    private fun bindSpellCard(
        spellBook: ViewType.SpellBook,
        spellCard: SpellCardView
    ) {
        // Presets
        spellCard.state =
            if (spellBook.spell.isActive) SpellCardView.SpellState.Active else SpellCardView.SpellState.Inactive
        spellCard.title = spellBook.spell.spellName

        val resourceId = ResourceHelper.getSpellResId(context, spellBook.spell, MediaType.THUMBNAIL)
        val gestureResId =
            ResourceHelper.getSpellResId(context, spellBook.spell, MediaType.GESTURE)

        spellCard.loadThumbnail(resourceId)

        // Apply the lock
        if (spellBook.isSpellUnlocked) {
            spellCard.spellGestureResource = if (gestureResId != 0) gestureResId else null
            // Locked and unlocked cards differ only in the first argument and share the lock
            // drawable and required level. Mastery progress, taken from getLevelIndex, appears
            // only on unlocked, mastered spells, and other unlocked cards hide the badge.
            spellCard.updateCardState(false, R.drawable.ic_elder_lock, spellBook.spell.requiredLevel)
            if(spellBook.isSpellMastered) {
                val level = experienceRepository.getLevelIndex(spellBook.spell)
                spellCard.setMasteryProgress(level)
            } else {
                spellCard.hideMasteryBadge()
            }
        } else {
            spellCard.updateCardState(true, R.drawable.ic_elder_lock, spellBook.spell.requiredLevel)
        }

        // Assign unique transition names
        spellCard.binding.run {
            // Each view gets a fixed prefix plus spellResourceName, so cards for spells with
            // different resource names never share a transition name.
            imgSpell.transitionName = "spell_book_spell_transition_" + spellBook.spell.spellResourceName()
            imgLock.transitionName = "spell_book_lock_transition_" + spellBook.spell.spellResourceName()
            firstText.transitionName = "spell_book_title_transition_" + spellBook.spell.spellResourceName()
            firstIcon.transitionName = "spell_book_b1_transition_" + spellBook.spell.spellResourceName()
            secondIcon.transitionName = "spell_book_b2_transition_" + spellBook.spell.spellResourceName()
            background3.transitionName = "spell_book_b3_transition_" + spellBook.spell.spellResourceName()
        }

        // Assign click listener
        spellCard.rootView.setOnClickListener {
            // The listener captures the spellBook from this bind, and rebinding replaces it, so a
            // click reports the spell currently shown.
            onSpellClick?.invoke(spellBook.spell, spellCard.getSpellBookTransitionViews())
        }
    }

    /**
     * SpellBook is a data class, so the refresh methods can copy it with changed flags while
     * keeping the same spell.
     */
    private sealed class ViewType {
        object Header : ViewType()
        object Footer : ViewType()
        data class SpellBook(
            val spell: Spell,
            val isSpellMastered: Boolean,
            val isSpellUnlocked: Boolean,
        ) : ViewType()
    }

    companion object {
        /**
         * View type of the header item at position 0.
         */
        private const val SPELL_BOOK_HEADER_TYPE = 0
        /**
         * These values must stay distinct, because getItemViewType returns them and
         * onCreateViewHolder branches on them.
         */
        private const val SPELL_BOOK_ITEM_TYPE = 1
        private const val SPELL_BOOK_FOOTER_TYPE = 2
    }
}
