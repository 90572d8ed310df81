/*
 * Holds a child-account registration form and submits it. Each of the four text inputs lives in
 * its own state flow, and the setters normalize the text before storing it. credentialsCheck
 * recombines all four inputs into validation flags and resource-based error messages whenever any
 * input changes. createChildUser reads whatever values the flows hold at call time, calls the
 * repository and reports progress through uiState.
 */
package com.tortario.elder.ui.auth.register.guardian

import javax.inject.Inject
import android.app.Application
import androidx.lifecycle.viewModelScope
import com.tortario.analytics.Analytics
import com.tortario.common.ConsumableEvent
import com.tortario.common.StateFlowViewModel
import com.tortario.elder.ui.auth.AuthViewModel
import com.tortario.elder.ui.auth.UserRepository
import com.tortario.elder.ui.auth.register.UserInputValidator
import com.tortario.network.dalton.model.ApiError
import com.tortario.network.retrofit.getApiError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import org.joda.time.DateTime
import retrofit2.HttpException

class GuardianRegistrationViewModel @Inject constructor(
    private val application: Application,
    private val userRepository: UserRepository,
    private val analyticsHelper: Analytics
) : StateFlowViewModel() {

    /**
     * One validation snapshot: the four is*Valid flags cover each field, the next four split the
     * password rules apart, and errorMessage carries the password error.
     */
    data class CredentialsCheck(
        val isUsernameValid: Boolean,
        val isNameValid: Boolean,
        val isEmailValid: Boolean,
        val isPasswordValid: Boolean,
        val isMinCharacterValid: Boolean,
        val hasOneUpperAndOneLowerLetter: Boolean,
        val hasSpecialCharacter: Boolean,
        val hasOneNumber: Boolean,
        val errorMessage: String?,
        val usernameErrorMessage: String?,
        val nameErrorMessage: String?
    )

    /**
     * Submission lifecycle; Error holds null whenever the failure carried no API error body.
     */
    sealed class CreateAccountState {
        object Idle : CreateAccountState()
        object Success : CreateAccountState()
        data class Loading(val isLoading: Boolean) : CreateAccountState()
        data class Error(val apiError: ApiError? = null) : CreateAccountState()
    }

    private val authState = createStateFlow<ConsumableEvent<AuthViewModel.LoginStatus>>(
        ConsumableEvent(AuthViewModel.LoginStatus.Idle)
    )

    /**
     * Starts Idle until createChildUser runs.
     */
    val uiState = createStateFlow<CreateAccountState>(value = CreateAccountState.Idle)

    /**
     * Called first in createChildUser, so every attempt is tracked, including failed ones.
     */
    fun trackCreateAccountSubmitted() {
        with(analyticsHelper) {
            track(event = "Create Account Submitted")
        }
    }

    /**
     * All inputs start empty, so credentialsCheck's first emission validates four empty strings.
     */
    private val emailInput = createStateFlow(value = "")
    private val passwordInput = createStateFlow(value = "")
    private val nameInput = createStateFlow(value = "")
    private val usernameInput = createStateFlow(value = "")

    /**
     * Each input is a StateFlow with an initial value, so combine emits at once and again on any
     * change. Username validity depends on the name as well, so editing the name alone can change
     * the username result.
     */
    val credentialsCheck = combine(
        emailInput,
        passwordInput,
        nameInput,
        usernameInput
    ) { email, password, name, username ->

        val isUsernameValid = UserInputValidator.isValidUsernameForName(username, name)
        val isNameValid = UserInputValidator.isValidName(name)
        val isEmailValid = UserInputValidator.isValidEmail(email)
        val isPasswordValid = UserInputValidator.isValidPassword(password)

        val isMinCharacterValid = UserInputValidator.isPasswordLengthValid(password)
        // Both cases are required; for example "abc1!" fails because it has no uppercase letter.
        val hasUpperAndLower =
            UserInputValidator.hasLowerCase(password) && UserInputValidator.hasUpperCase(password)
        val hasSpecialCharacter = UserInputValidator.hasSpecialChar(password)
        val hasOneNumber = UserInputValidator.hasDigit(password)

        val passwordErrorMessage =
            UserInputValidator.getPasswordError(password, application.resources)
        val usernameErrorMessage =
            UserInputValidator.getUsernameError(username, name, application.resources)
        val nameErrorMessage =
            UserInputValidator.getNameError(name, application.resources)

        CredentialsCheck(
            isUsernameValid = isUsernameValid,
            isNameValid = isNameValid,
            isEmailValid = isEmailValid,
            isPasswordValid = isPasswordValid,
            isMinCharacterValid = isMinCharacterValid,
            hasOneUpperAndOneLowerLetter = hasUpperAndLower,
            hasSpecialCharacter = hasSpecialCharacter,
            hasOneNumber = hasOneNumber,
            errorMessage = passwordErrorMessage,
            usernameErrorMessage = usernameErrorMessage,
            nameErrorMessage = nameErrorMessage
        )
    }

    fun createChildUser(dateOfMaturity: DateTime) {
        trackCreateAccountSubmitted()
        // flowOn moves only the repository flow to IO. catch sits before onEach, so it only sees
        // upstream failures, and onEach sets Success for each emitted item. onCompletion runs
        // last, so Loading(false) replaces Success or Error. Each call starts its own collection,
        // which viewModelScope cancels when the view model is cleared.
        userRepository.createChildUser(
            emailInput.value,
            nameInput.value,
            usernameInput.value,
            passwordInput.value,
            dateOfMaturity
        )
            .flowOn(Dispatchers.IO)
            .onStart { uiState.setFlowValue(CreateAccountState.Loading(true)) }
            .catch { cause ->
                // Only HTTP failures carry an API error body
                val apiError: ApiError? = if (cause is HttpException) {
                    // The safe calls leave a null receiver for getApiError when the exception has
                    // no response.
                    cause.response()?.errorBody().getApiError()
                } else {
                    // Any non-HTTP failure, such as a connection error, becomes Error(null).
                    null
                }
                // catch ends the failure here, so the flow completes normally and onCompletion
                // still runs.
                uiState.setFlowValue(CreateAccountState.Error(apiError))
            }
            .onEach { uiState.setFlowValue(CreateAccountState.Success) }
            .onCompletion { uiState.setFlowValue(CreateAccountState.Loading(false)) }
            .launchIn(viewModelScope)
    }

    fun setEmailInput(inputText: String?) {
        emailInput.setFlowValue(inputText?.trim().orEmpty())
    }

    /**
     * Unlike email and password, the username and name are kept untrimmed.
     */
    fun setUsernameInput(inputText: String?) {
        usernameInput.setFlowValue(inputText.orEmpty())
    }

    fun setNameInput(inputText: String?) {
        nameInput.setFlowValue(inputText.orEmpty())
    }

    /**
     * Trimming means " Abc1!xyz " is checked as 8 characters, not 10.
     */
    fun setPasswordInput(inputText: String?) {
        passwordInput.setFlowValue(inputText?.trim().orEmpty())
    }
}
