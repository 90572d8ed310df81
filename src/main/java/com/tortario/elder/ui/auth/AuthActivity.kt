package com.tortario.elder.ui.auth

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.ViewTreeObserver
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import com.zalrevik.databinding.ActivityAuthBinding
import com.tortario.elder.ui.auth.AuthViewModel.LoginStatus
import com.wb.goog.magiccasterwand.R
import com.tortario.common.extensions.screenWidth
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class AuthActivity : AuthActivityBase<ActivityAuthBinding>(ActivityAuthBinding::inflate) {

    /**
     * Starting destinations allowed for [AuthActivity]
     */
    enum class StartDestination {
        Default,
        Login,
        Register,
        Consent;
    }

    companion object Launcher {
        /**
         * Create [Intent] for launching [AuthActivity]
         *
         * @param context [Context]
         * @param startingDestination use this to specify which destination user should see first when coming to this activity.
         */
        fun createIntent(
            context: Context,
            startingDestination: StartDestination,
        ): Intent {
            return Intent(context, AuthActivity::class.java).apply {
                // Key must match the one read in navigateToStartDestination.
                putExtra("extra_auth_start_destination", startingDestination)
            }
        }
    }

    /**
     * Shared [AuthViewModel] for observing authentication state
     */
    private val viewModel: AuthViewModel by viewModels()

    /**
     * Take the user to specified auth [StartDestination]
     */
    private fun navigateToStartDestination() {

        // API 33+ uses the typed overload; older versions cast, yielding null if the extra is
        // missing or of another type.
        val extraStartDestination =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getSerializableExtra(
                    "extra_auth_start_destination",
                    StartDestination::class.java
                )
            } else {
                @Suppress("DEPRECATION")
                intent.getSerializableExtra(
                    "extra_auth_start_destination"
                ) as? StartDestination
            }

        // Get NavHostFragment and programmatically set graph from auth nav graph to specified start destination
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.nav_main_container) as NavHostFragment
        val navGraph = navHostFragment.navController.navInflater.inflate(R.navigation.auth)
        val startDestinationId = when (extraStartDestination) {
            StartDestination.Login -> R.id.loginFragment
            StartDestination.Register -> R.id.dobFragment
            StartDestination.Consent -> R.id.guardianConsentStatusFragment
            else -> R.id.welcomeFragment3
        }
        // Set before assigning the graph, since assigning it navigates to the start destination.
        navGraph.setStartDestination(startDestinationId)
        navHostFragment.navController.graph = navGraph
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        navigateToStartDestination()
        observeBackground()
    }


    /**
     * Function for handling logic for auth background, which scrolls horizontally
     */
    private fun observeBackground(): Job {
        val parallaxScrollView = binding.parallaxScrollView
        // Upper bound for forward scrolling: four screen widths, e.g. 1080 px wide gives 4320.
        val scrollViewMaxScroll = screenWidth * 4

        // Measure the background once laid out; each scroll step is a quarter of its width
        var scrollViewWidth = 0
        var scrollItemWidth = 0
        binding.root.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                scrollViewWidth = parallaxScrollView.parallax1.measuredWidth
                // Stays 0 until the first layout pass, so any scroll requested before that moves
                // nothing. E.g. a 4320 px image gives 1080 px steps.
                scrollItemWidth = scrollViewWidth / 4
                // Removed after the first call, so the width is measured only once and later
                // relayouts are not picked up.
                binding.root.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })

        // Keep track of current scroll position of scroll view so we know where to start animating from
        var lastScrollPosition = 0
        // Steps start from the view's actual position, including manual scrolls, rather than from
        // a fixed step count.
        parallaxScrollView.parallaxScrollView.setOnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            lastScrollPosition = scrollX
        }

        // Collected only while at least STARTED; collection stops in the background and restarts
        // on return.
        return viewModel.authState
            .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
            .onEach {
                // A null result skips the event, so nothing is scrolled for it.
                val loginStatus = it.getIfNotHandled() ?: return@onEach

                when (loginStatus) {
                    LoginStatus.Authenticated -> {
                        // Only scroll on if user is successfully authenticated
                        parallaxScrollView.parallaxScrollView.animateScrollX(
                            min(
                                lastScrollPosition + scrollItemWidth,
                                scrollViewMaxScroll
                            )
                        )
                    }

                    LoginStatus.Unauthenticated -> {
                        // Only scroll back if user is unauthenticated
                        parallaxScrollView.parallaxScrollView.animateScrollX(
                            max(
                                0,
                                lastScrollPosition - scrollItemWidth
                            )
                        )
                    }

                    LoginStatus.Idle -> {
                        // No scrolling while idle
                    }
                }
            }
            .launchIn(lifecycleScope)
    }

}
