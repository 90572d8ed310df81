package com.tortario.elder.ui.duel

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.wb.goog.magiccasterwand.R
import com.tortario.commonui.ElderToolbar
import com.tortario.commonui.dialog.alert.ActionAlertDialog
import com.zalrevik.databinding.FragmentDuelJoiningBinding
import com.tortario.elder.ui.duel.peer.PeerAdapter
import com.tortario.elder.utils.navigateSlide
import com.tortario.multiplayer.GameManager
import com.tortario.multiplayer.bonjour.BonjourHelper
import com.tortario.multiplayer.model.Message
import com.tortario.network.elder.model.Spell
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Hilt fills the two injected fields when the fragment attaches, so they are set before
 * onViewCreated reads them.
 */
@AndroidEntryPoint
class DuelJoiningFragment :
    HiltDuelJoiningFragmentBase<FragmentDuelJoiningBinding>(FragmentDuelJoiningBinding::inflate) {

    @Inject
    lateinit var bonjourHelper: BonjourHelper

    @Inject
    lateinit var gameManager: GameManager

    /**
     * Scoped to the activity, so the players stored here stay in the same view model instance
     * after navigating to the accepted screen.
     */
    private val viewModel: DuelViewModel by activityViewModels()

    /**
     * Created on first use; tapping a peer passes that peer straight to gameManager.joinHost, and
     * the reply comes back through messagesFromServer.
     */
    private val peerAdapter by lazy {
        PeerAdapter {
            gameManager.joinHost(it)
        }
    }

    /**
     * Builds the detail direction for the given spell and navigates with the supplied views as
     * shared transition targets.
     */
    override fun launchSpellDetail(spell: Spell, transitionViews: List<View>) {
        val action = DuelJoiningFragmentDirections.toSpellDetailFragment(spell)
        navigateWithTransitions(action, transitionViews)
    }

    /**
     * The flowOn(IO) covers only the upstream source; the later flowOn(Main) makes the onEach
     * handler run on the main thread, where the dialog and navigation must happen. Collection
     * stops below STARTED and ends when the view's lifecycleScope is cancelled.
     */
    private fun listenForMessagesFromServer() {
        gameManager.messagesFromServer
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .flowOn(Dispatchers.IO)
            .onEach { message ->
                message ?: return@onEach
                when (message) {
                    is Message.RequestDeclined -> {
                        peerAdapter.selectedPosition?.let {
                            peerAdapter.selectedPosition = it
                        }
                        ActionAlertDialog(requireContext())
                            .setTitle(getString(R.string.request_to_join_declined_title))
                            .setDescription(getString(R.string.request_to_join_declined_message))
                            .setPrimaryButton(getString(R.string.request_to_join_declined_cta)) {

                            }
                            .show()
                        gameManager.sendMessage(Message.RequestDeclined())
                    }

                    is Message.RequestAccepted -> {
                        // The participant carried by the accepted message goes first and the view
                        // model's own participant second; both are stored before navigating so the
                        // next screen can find them.
                        viewModel.setPlayers(message.participant, viewModel.participant)
                        navigateSlide(
                            DuelJoiningFragmentDirections.toDuelAcceptedFragment()
                        )
                    }

                    else -> {
                        // no-op
                    }
                }
            }
            .flowOn(Dispatchers.Main)
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * Besides the toolbar, this binds the peer list and its empty-state text.
     */
    private fun setupToolbar(): ElderToolbar {
        val toolbar = binding.toolbar

        binding.peerListRv.adapter = peerAdapter
        // Each update replaces the adapter's peers with the full list; an empty list shows the
        // no-duels text and any other list hides it.
        bonjourHelper.allServices.observe(viewLifecycleOwner) {
            binding.txtNoDuelsFound.visibility = if (it.isEmpty()) View.VISIBLE else View.GONE
            peerAdapter.setPeers(it)
        }

        // The toolbar's left button navigates back.
        toolbar.setLeftCtaOnClickListener { navigateBack() }

        // Passes the toolbar's wand status view to applyWandStatus.
        applyWandStatus(toolbar.wandStatus)

        return toolbar
    }

    /**
     * Both calls use viewLifecycleOwner, which is only available once the view exists, so they
     * cannot move earlier than this callback.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        listenForMessagesFromServer()
        setupToolbar()
    }
}
