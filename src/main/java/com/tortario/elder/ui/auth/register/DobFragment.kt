/*
 * Collects a date of birth during registration and routes the user onward. Tapping the date field
 * opens a picker that stops at today. The chosen day, at midnight, goes to the shared
 * AuthViewModel, whose maturity-date states the fragment collects while its view is started. A
 * Success state stores the date and enables Continue. Continue, or resuming once the view model
 * already holds a date, sends children to guardian registration and everyone else, after being
 * marked authenticated, to regular registration.
 */
package com.tortario.elder.ui.auth.register

import android.app.DatePickerDialog
import android.os.Bundle
import android.view.View
import android.widget.DatePicker
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.wb.goog.magiccasterwand.R
import com.zalrevik.databinding.FragmentDobBinding
import com.tortario.elder.ui.auth.AuthViewModel
import com.tortario.elder.utils.navigateFade
import com.tortario.elder.utils.navigateSlide
import com.tortario.network.dalton.model.User
import com.tortario.network.elder.model.Spell
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.joda.time.DateTime
import org.joda.time.LocalDate
import org.joda.time.LocalTime
import timber.log.Timber

class DobFragment : DobFragmentBase<FragmentDobBinding>(FragmentDobBinding::inflate) {

    private val viewModel: AuthViewModel by activityViewModels()
    /**
     * Assigned only from a Success state, so it stays null until the view model has answered for a
     * picked date.
     */
    private var maturityDate: DateTime? = null


    override fun launchSpellDetail(spell: Spell, transitionViews: List<View>) {
        val action = DobFragmentDirections.toSpellDetailFragment(spell)
        navigateWithTransitions(action, transitionViews)
    }


    override fun onResume() {
        super.onResume()

        // When the view model already holds a maturity date, resuming skips the picker and
        // navigates straight to the matching next step.
        viewModel.getMaturityDate()?.let { maturityDate ->
            navigateToNextStep(maturityDate)
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeMaturityDate()
        setupClickListeners()

        trackEvent("Registration Age")
    }


    private fun resetViewModelState() {
        // Both the toolbar back button and the system back press run this, so leaving the step
        // clears the authenticated flag.
        viewModel.setAuthenticated(false)
    }


    private fun setupClickListeners() = binding.run {
        toolbar.setOnBackClickListener { resetViewModelState() }
        dateField.setOnClickListener(::onPickDateClick)
        continueButton.setOnClickListener(::onConfirmClick)
        loginLabel.setOnClickListener(::onInfoClick)

        handleBackPressed { resetViewModelState() }
    }


    private fun onPickDateClick(view: View) = showDatePicker()


    private fun onConfirmClick(view: View) {
        // Fails fast with IllegalStateException if Continue is tapped before any Success state has
        // set the date.
        val maturityDate = maturityDate ?: throw IllegalStateException("maturityDate unexpectedly null")
        navigateToNextStep(maturityDate)
    }


    private fun navigateToNextStep(maturityDate: DateTime) {
        // Only the adult branch calls setAuthenticated(); the guardian branch leaves the flag
        // unchanged.
        if (User.isCurrentlyAChild(maturityDate)) {
            navigateFade(DobFragmentDirections.toGuardianRegistrationFragment(maturityDate))
        }
        else {
            viewModel.setAuthenticated()
            navigateFade(DobFragmentDirections.toRegistrationFragment(maturityDate))
        }
    }


    private fun onInfoClick(view: View) = navigateSlide(DobFragmentDirections.toLoginFragment())


    private fun observeMaturityDate() = with(viewModel.maturityDateState) {
        // Collection pauses below STARTED and is cancelled with the view lifecycle, so the binding
        // is only touched while the view exists.
        flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .onEach { state ->
                when (state) {
                    is AuthViewModel.MaturityDateState.Idle -> {}

                    is AuthViewModel.MaturityDateState.Loading -> {
                        binding.loader.loaderContainer.isVisible = state.isLoading
                    }

                    is AuthViewModel.MaturityDateState.Error -> {
                        Timber.e("Error fetching maturityDate: ${state.error}")
                    }

                    is AuthViewModel.MaturityDateState.Success -> {
                        maturityDate = state.maturityDate
                        binding.loader.loaderContainer.isVisible = false
                        Timber.d("UAF - MaturityDate is ${maturityDate?.toString("E MM/dd/yyyy HH:mm:ss.SSS")}")
                        binding.continueButton.isEnabled = true
                    }
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }


    private fun onDateSet(view: DatePicker, year: Int, month: Int, day: Int) {
        // DatePicker months are zero-based and Joda months are one-based, so picking March arrives
        // as 2 and becomes 3.
        val selectedDateOfBirth = LocalDate(year, month + 1, day)
            .toDateTime(LocalTime.MIDNIGHT)

        binding.dateField.text = selectedDateOfBirth.toString("MMMM dd, yyyy")
        viewModel.fetchMaturityDate(selectedDateOfBirth)
    }


    private fun showDatePicker() = with(DateTime.now()) {
        val datePickerDialog = DatePickerDialog(
            requireContext(),
            R.style.DatePickerDialogCustom,
            ::onDateSet,
            year,
            monthOfYear - 1,
            dayOfMonth
        )

        // Restrict the selectable date(s)
        datePickerDialog.datePicker.maxDate = System.currentTimeMillis()
        // Because maxDate is the current time, future birth dates cannot be chosen.
        datePickerDialog.show()
    }

    companion object
}
