/*
 * Hosts the app's main screen: it inflates the main navigation graph, picks the start tab from the
 * launching intent, wires the bottom navigation bar to that graph and shows or hides the bar per
 * destination. Two flows are collected while the activity is at least STARTED. Sort-menu actions
 * from SortMenuViewModel drive the sort-by menu view, and wand calibration states drive a progress
 * overlay and a completion dialog. onCreate starts both observers first, then sets up navigation.
 */
package com.tortario.elder.ui

import javax.inject.Inject
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.animation.TranslateAnimation
import androidx.activity.viewModels
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.setupWithNavController
import com.wb.goog.magiccasterwand.R
import com.tortario.analytics.Analytics
import com.tortario.common.extensions.hide
import com.tortario.common.extensions.makeVisible
import com.tortario.commonui.dialog.alert.ActionAlertDialog
import com.zalrevik.databinding.ActivityHomeBinding
import com.tortario.elder.devices.WandManager
import com.tortario.elder.ui.spell.SortMenuViewModel
import com.tortario.elder.ui.spell.SortMenuViewModel.SpellBookAction
import com.tortario.elderspelltracker.SpellTracker
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class HomeActivity : BaseHomeActivity<ActivityHomeBinding>(ActivityHomeBinding::inflate) {

    @Inject lateinit var spellTracker: SpellTracker

    @Inject lateinit var analytics: Analytics

    private val sortMenuViewModel: SortMenuViewModel by viewModels()

    /**
     * Each constant maps to exactly one bottom-nav destination in setupBottomNav, and it travels
     * in the intent as a Serializable extra.
     */
    enum class StartDestination {
        Spells,
        Multiplayer,
        Devices,
        Profile
    }

    companion object {

        /**
         * Both extras are read back in setupBottomNav under these exact keys, so a key changed
         * here must change there too; with the defaults the Spells tab opens and the bar appears
         * without animation.
         */
        fun createIntent(
            context: Context?,
            startDestination: StartDestination = StartDestination.Spells,
            showSpellBookSlideInAnimation: Boolean = false
        ): Intent {
            return Intent(context, HomeActivity::class.java).apply {
                putExtra("extra_start_destination", startDestination)
                putExtra("extra_show_pell_book_animation", showSpellBookSlideInAnimation)
            }
        }
    }

    private fun observeSortByMenuViewState() {
        // flowWithLifecycle stops collecting when the activity drops below STARTED and resumes
        // when it returns, so views are only updated while the screen is visible.
        sortMenuViewModel.actions.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
            .onEach { action ->
                when (action) {
                    is SpellBookAction.Reset -> {
                    }

                    is SpellBookAction.RegisterListener -> {
                        binding.sortbyMenuView.bindOptions(action.listener)
                    }

                    is SpellBookAction.SetSortOrder -> {
                        binding.sortbyMenuView.sortOrder = action.sortOrder
                    }

                    is SpellBookAction.Toggle -> {
                        binding.sortbyMenuView.setFooterVisible(action.isVisible)
                    }
                }
            }.launchIn(lifecycleScope)

        wandManager.calibrateImuState.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
            .onEach {
                // getIfNotHandled lets each calibration event act once; any result that is neither
                // Calibrating nor Complete takes the else branch and hides the overlay.
                when (it.getIfNotHandled()) {
                    WandManager.Companion.WandCalibrationState.Calibrating -> {
                        binding.progressText.text =
                            getString(R.string.calibration_wand_resetting)
                        binding.progressContainer.makeVisible()
                    }

                    WandManager.Companion.WandCalibrationState.Complete -> {
                        binding.progressContainer.hide()
                        // The overlay is hidden before the success dialog appears, so the dialog
                        // never shows on top of the progress display.
                        showWandResetDialog()
                    }

                    else -> {
                        binding.progressContainer.hide()
                    }
                }
            }.launchIn(lifecycleScope)
    }


    private fun setupBottomNav() {
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_main_container)
                as NavHostFragment
        val navController = navHostFragment.navController

        val graph = navController.navInflater.inflate(R.navigation.nav_main)

        // On SDK 33 and above the typed getSerializableExtra is used, and below it a safe cast is
        // used; a missing or wrong-typed extra gives null, which falls back to Spells. For
        // example, createIntent(ctx, StartDestination.Devices) starts on R.id.devices.
        val destinationId = when (
            (if (Build.VERSION.SDK_INT >= 33) {
                intent.getSerializableExtra("extra_start_destination", StartDestination::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent.getSerializableExtra("extra_start_destination") as? StartDestination
            }) ?: StartDestination.Spells
        ) {
            StartDestination.Spells -> R.id.spell_book
            StartDestination.Multiplayer -> R.id.duel
            StartDestination.Devices -> R.id.devices
            StartDestination.Profile -> R.id.profile
        }

        // Set start destination based on intent
        graph.setStartDestination(destinationId)
        // The start destination is set on the inflated graph before the graph is assigned, because
        // assigning it makes the controller navigate to that start.
        navController.graph = graph

        // Setup bottom navigation with the chosen graph
        binding.bottomNav.setupWithNavController(navController)

        // Check if we should animate the bottom nav in
        if (intent.getBooleanExtra("extra_show_pell_book_animation", false)) {
            // Create a slide in up animation
            val slideIn = TranslateAnimation(0f, 0f, 200f, 0f).apply {
                duration = 400  // Animation duration in milliseconds
            }

            // Reveal and animate the bottom nav after a short delay
            lifecycleScope.launch {
                // The bar becomes visible after 500 ms and slides up from 200 pixels below its
                // place over 400 ms, so the reveal ends about 900 ms after launch. The coroutine
                // is cancelled if the activity is destroyed first.
                delay(500)
                binding.bottomNav.visibility = View.VISIBLE
                binding.bottomNav.startAnimation(slideIn)
            }
        } else {
            // Normal nav setup without animation
            binding.bottomNav.visibility = View.VISIBLE
        }

        // Listed destinations hide the bar with GONE, which also frees its layout space, and every
        // other destination shows it, so a new screen that should hide the bar must be added here.
        navController.addOnDestinationChangedListener { _, destination, _ ->
            when (destination.id) {
                R.id.aboutFragment,
                R.id.accountFragment,
                R.id.legalFragment,
                R.id.settingsFragment,
                R.id.spellDetailFragment,
                R.id.unlockedSpellsFragment -> {
                    binding.bottomNav.visibility = View.GONE
                }

                else -> binding.bottomNav.visibility = View.VISIBLE
            }
        }
    }

    private fun showWandResetDialog() {
        // The close button is given an empty action, so the dialog only informs and triggers
        // nothing further.
        ActionAlertDialog(this)
            .setTitle(getString(R.string.calibration_wand_reset_success))
            .setDescription(getString(R.string.calibration_wand_reset_complete))
            .setPrimaryButton(
                getString(
                    com.tortario.wand.R.string.close
                )
            ) {}
            .show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The AndroidX splash-screen library requires installSplashScreen to run before
        // super.onCreate.
        installSplashScreen()
        super.onCreate(savedInstanceState)

        // Both flows are launched in lifecycleScope, so their collection ends when the activity is
        // destroyed.
        observeSortByMenuViewState()

        setupBottomNav()
    }
}
