/*
 * Shows one wand's profile screen: its type name and description, a background for the house, the
 * wand image and, for a heroic wand, its edition number. Arguments come through
 * WandDetailsFragmentArgs. Shared-element transitions are set in onCreateView before the base
 * class builds the view, and the views are filled in onViewCreated once the binding exists.
 * Tapping a spell goes to spell detail, with the tapped views as shared elements.
 */
package com.tortario.elder.ui.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.navArgs
import androidx.transition.TransitionInflater
import com.wb.goog.magiccasterwand.R
import com.tortario.common.extensions.fadeInView
import com.tortario.common.extensions.hide
import com.tortario.common.extensions.makeVisible
import com.tortario.commonui.ElderToolbar
import com.zalrevik.databinding.FragmentWandDetailsBinding
import com.tortario.elder.devices.WandImageHelper
import com.tortario.elder.devices.WandType
import com.tortario.network.elder.model.House
import com.tortario.network.elder.model.Spell

class WandDetailsFragment : HiltWandDetailsFragmentBase<FragmentWandDetailsBinding>(FragmentWandDetailsBinding::inflate){

    /**
     * Read lazily from the fragment's arguments through WandDetailsFragmentArgs.fromBundle on
     * first access, so a missing "house" throws at that point.
     */
    private val args: WandDetailsFragmentArgs by navArgs()

    override fun launchSpellDetail(spell: Spell, transitionViews: List<View>) =
        navigateWithTransitions(
            WandDetailsFragmentDirections.actionWandDetailsToSpellDetail(spell),
            transitionViews
        )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Enter and return each inflate their own change_bounds transition, so setting one
        // duration to 1000 ms leaves the other untouched.
        sharedElementEnterTransition = TransitionInflater.from(requireContext()).inflateTransition(R.transition.change_bounds).apply {
            duration = 1000
        }
        sharedElementReturnTransition = TransitionInflater.from(requireContext()).inflateTransition(R.transition.change_bounds).apply {
            duration = 1000
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        createToolbar(binding.root).apply {
            bindNestedScroll(binding.scrollView)
            // The close and back buttons both call handleBackPressed, so either one leaves the
            // screen the same way.
            setRightCtaOnClickListener { handleBackPressed() }
            rightCtaType = ElderToolbar.CtaType.CLOSE
            showWandStatus = false
            showLeftCta = true
            leftCtaType = ElderToolbar.CtaType.BACK
            setLeftCtaOnClickListener { handleBackPressed() }
        }
        // When the wand, its type or its stringId is null, txtName keeps whatever text the layout
        // gives it.
        args.wand?.type?.stringId?.let { binding.txtName.text = getString(it) }
        // A null wand, a null type or any type other than these four falls to the unknown
        // description.
        binding.txtTitleWand.setText(when(args.wand?.type) {
            WandType.HEROIC -> R.string.wand_description_heroic
            WandType.HONOURABLE -> R.string.wand_description_honourable
            WandType.DEFIANT -> R.string.wand_description_defiant
            WandType.LOYAL -> R.string.wand_description_loyal
            else -> R.string.wand_description_unknown
        })
        binding.txtTitleWand.fadeInView(duration = 1300L)
        binding.txtName.fadeInView(duration = 1300L)
        binding.backgroundImage.setImageDrawable(
                ContextCompat.getDrawable(requireContext(), when (args.house) {
                    House.GRYFFINDOR -> R.drawable.profile_bg_griffindor
                    House.RAVENCLAW -> R.drawable.profile_bg_ravenclaw
                    House.SLYTHERIN -> R.drawable.profile_bg_slytherin
                    House.HUFFLEPUFF -> R.drawable.profile_bg_hufflepuff
                    House.UNKNOWN -> R.drawable.profile_bg_unknown
                }
                ))
        binding.wandImage.setImageDrawable(WandImageHelper.getWandProfileDrawable(requireContext(), args.wand?.type))
        // The edition line checks wandManager's current wand, not args.wand. A heroic wand with
        // editionNumber 12 shows the formatted number, while a null number or another type hides
        // the view.
        if(wandManager.wand?.type == WandType.HEROIC && wandManager.wand?.editionNumber != null) {
            binding.txtHeroicEdition.text = getString(R.string.profile_heroic_wand_edition_number, wandManager.wand?.editionNumber)
            binding.txtHeroicEdition.makeVisible()
        } else {
            binding.txtHeroicEdition.hide()
        }
    }

    companion object
}
