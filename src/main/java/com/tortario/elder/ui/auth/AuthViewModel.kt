/*
 * Backs the sign-in, registration and profile-name screens by keeping email, password and name
 * inputs as state flows and combining them into validation flows that are recomputed on every
 * edit. Login, account creation, maturity-date lookup and profile update each run a repository
 * flow on Dispatchers.IO and publish Loading, Error and Success values to their own state flow.
 * Each of these flows is launched in viewModelScope, so it is cancelled together with the
 * ViewModel. The session manager is shared state: login errors are written into its loginResult,
 * fetched maturity dates are stored in it, and profile updates read the current user from it.
 */
package com.tortario.elder.ui.auth

import javax.inject.Inject
import android.app.Application
import android.content.Context
import androidx.lifecycle.viewModelScope
import com.tortario.analytics.Analytics
import com.tortario.common.ConsumableEvent
import com.tortario.common.StateFlowViewModel
import com.tortario.common.config.DeviceInfo
import com.tortario.elder.ui.auth.register.UserInputValidator
import com.tortario.elder.ui.spell.SpellRepository
import com.tortario.elder.utils.ForgotPasswordNav
import com.tortario.network.dalton.model.ApiError
import com.tortario.network.dalton.model.User
import com.tortario.network.retrofit.getApiError
import com.tortario.network.session.SessionManager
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
import timber.log.Timber

class AuthViewModel @Inject constructor(
    private val application: Application,
    private val userRepository: UserRepository,
    private val sessionManager: SessionManager,
    private val elderRepository: SpellRepository,
    private val deviceHelper: DeviceInfo,
    private val analyticsHelper: Analytics,
    private val resetPasswordHelper: ForgotPasswordNav
) : StateFlowViewModel()
{
    /**
     * True only when a session is active and the user's isChild is exactly true; a null user or a
     * null flag gives false.
     */
    fun isChildLoggedIn(): Boolean =
        sessionManager.isLoggedIn() && sessionManager.user?.isChild == true

    /**
     * Starts as an Idle event; setAuthenticated and resetAuthState each replace it with a new
     * ConsumableEvent instead of changing the old one.
     */
    val authState = createStateFlow(
        ConsumableEvent<LoginStatus>(LoginStatus.Idle)
    )
    val createUserState = createStateFlow<CreateUserState>(CreateUserState.Idle)
    /**
     * Kept private but handed out as the same object through the loginEventFlow getter below.
     */
    private val _loginEventFlow = createStateFlow<LoginState>(LoginState.Idle)
    val maturityDateState = createStateFlow<MaturityDateState>(MaturityDateState.Idle)
    private val _profileUpdateState = createStateFlow<ProfileUpdateState>(ProfileUpdateState.Idle)
    val profileUpdateState get() = _profileUpdateState

    fun trackLoginSubmitted() {
        analyticsHelper.track("Login Submitted")
    }

    /**
     * Raw form inputs, all starting empty; the setters below turn null into an empty string, so
     * none of these flows ever holds null.
     */
    val email = createStateFlow("")
    val password = createStateFlow("")
    private val firstName = createStateFlow("")
    private val lastName = createStateFlow("")

    data class NameCheck(
        val isFirstNameValid: Boolean,
        val isLastNameValid: Boolean,
        val firstNameErrorMessage: String?,
        val lastNameErrorMessage: String?
    )
    /**
     * Re-evaluated whenever either name changes, giving both a validity flag and a possible error
     * message for each name.
     */
    val nameCheckFlow = combine(firstName, lastName) { first, last ->
        NameCheck(
            isFirstNameValid = UserInputValidator.isValidName(first),
            isLastNameValid = UserInputValidator.isValidName(last),
            firstNameErrorMessage = UserInputValidator.getNameError(first, application.resources),
            lastNameErrorMessage = UserInputValidator.getNameError(last, application.resources)
        )
    }

    // Valid email, valid username and a non-empty password
    val canUserLoginFlow = combine(email, password) { email, password ->
        Triple(
                UserInputValidator.isValidEmail(email),
                UserInputValidator.isValidUsername(email),
                password.isNotEmpty())
    }
    data class CredentialsCheck(
        val isEmailValid: Boolean,
        val isPasswordValid: Boolean,
        val isMinCharacterValid: Boolean,
        val hasOneUpperAndOneLowerLetter: Boolean,
        val hasSpecialCharacter: Boolean,
        val hasOneNumber: Boolean,
        val errorMessage: String?
    )
    /**
     * The upper/lower flag is true only when both cases appear, so "abc1!" gives false because it
     * has no capital letter.
     */
    val credentialsCheckFlow = combine(email, password) { email, password ->
        CredentialsCheck(
            isEmailValid = UserInputValidator.isValidEmail(email),
            isPasswordValid = UserInputValidator.isValidPassword(password),
            isMinCharacterValid = UserInputValidator.isPasswordLengthValid(password),
            hasOneUpperAndOneLowerLetter = UserInputValidator.hasLowerCase(password) && UserInputValidator.hasUpperCase(password),
            hasSpecialCharacter = UserInputValidator.hasSpecialChar(password),
            hasOneNumber = UserInputValidator.hasDigit(password),
            errorMessage = UserInputValidator.getPasswordError(password, application.resources)
        )
    }


    val loginEventFlow get() = _loginEventFlow

    /**
     * Reads the value that fetchMaturityDate saves into the session on success.
     */
    fun getMaturityDate():DateTime? {
        return sessionManager.getSelectedMaturityDate()

    }
    /**
     * Returns null when there is no user, no ewa profile or no attributes, so callers can tell
     * "unknown" apart from an explicit false.
     */
    fun getConsentGranted(): Boolean? {
        val user = sessionManager.user ?: return null
        val userProfile = user.userProfileResponses
        val ewaProfile = userProfile?.ewa ?: return null
        val attributes = ewaProfile.attributes ?: return null
        return attributes.consentGrantedValue
    }


    fun login(principal: String, password: String) {
        trackLoginSubmitted()
        userRepository.login(principal, password)
            .flowOn(Dispatchers.IO)
            .onStart {
                setFlowValue(_loginEventFlow, LoginState.Loading(true))
            }
            .catch { ex ->
                if (ex is HttpException) {
                    // The error body is parsed only for HTTP failures; for any other exception
                    // apiError keeps whatever loginResult already held, and that object is what
                    // Error carries.
                    val errorJson = ex.response()?.errorBody()
                    sessionManager.loginResult.apply {
                        apiError = errorJson.getApiError()
                    }
                }
                setFlowValue(_loginEventFlow, LoginState.Error(sessionManager.loginResult, ex))
            }
            .onEach { loginResult ->
                setFlowValue(_loginEventFlow, LoginState.Success(loginResult))
            }
            .onCompletion {
                // Runs after both success and failure, so once a login attempt finishes the last
                // value is always Loading(false), not Success or Error.
                setFlowValue(_loginEventFlow, LoginState.Loading(false))
            }
            .launchIn(viewModelScope)
    }


    fun fetchMaturityDate(birthdate: DateTime) {
        Timber.d("UAF - Fetching  maturityDate for birthdate:  ${birthdate.toString("E MM/dd/yyyy HH:mm:ss.SSS")}")
        // The country code comes from the device and is sent together with the birthdate.
        val countryCode = deviceHelper.countryCode
        elderRepository.getMaturityDate(birthdate, countryCode)
            .flowOn(Dispatchers.IO)
            .onStart { setFlowValue(maturityDateState,MaturityDateState.Loading(true)) }
            .catch { ex ->
                setFlowValue(maturityDateState,MaturityDateState.Error(ex))
            }
            .onEach { response ->
                val maturityDate: DateTime = response.maturityDateObject

                // Stored before Success is published, so an observer reacting to Success can
                // already read it through getMaturityDate.
                sessionManager.storeMaturityDate(maturityDate)
                // The completion step below switches to Loading(false) only when the state is not
                // Success, so a fetched date stays published while an error is replaced.
                setFlowValue(maturityDateState, MaturityDateState.Success(maturityDate))

            }
            .onCompletion { if (maturityDateState.value !is MaturityDateState.Success) setFlowValue(maturityDateState,MaturityDateState.Loading(false)) }
            .launchIn(viewModelScope)
    }

    fun setEmail(emailAddress: String?) {
        setFlowValue(this.email,emailAddress?.trim()?:"")
    }

    fun trackCreateAccountSubmitted() {
        analyticsHelper.track("Create Account Submitted")
    }

    /**
     * Called with no argument, it marks the user as Authenticated.
     */
    fun setAuthenticated(auth: Boolean = true) {
        setFlowValue(authState,
            ConsumableEvent(if (auth) LoginStatus.Authenticated else LoginStatus.Unauthenticated)

        )
    }

    fun resetAuthState() {
        setFlowValue(authState, ConsumableEvent<LoginStatus>(LoginStatus.Idle))
    }

    fun setPassword(password: String?) {
        setFlowValue(this.password, password ?: "")
    }

    fun setFirstName(firstName: String?) {
        setFlowValue(this.firstName, firstName ?: "")
    }

    fun setLastName(lastName: String?) {
        setFlowValue(this.lastName, lastName ?: "")
    }

    /**
     * Empties the name fields, so the next registration screen starts without names typed earlier.
     */
    fun clearFormState() {
        setFlowValue(this.firstName, "")
        setFlowValue(this.lastName, "")
    }

    fun createUser(email: String, password: String, firstName: String, lastName: String) {
        trackCreateAccountSubmitted()
        // The repository takes the names first, then email and password, which is a different
        // order from this method's parameters.
        userRepository.createUser(firstName, lastName, email, password)
            .flowOn(Dispatchers.IO)
            .onStart { setFlowValue(createUserState, CreateUserState.Loading(true)) }
            .catch { ex ->
                val apiError: ApiError? = (ex as? HttpException)?.let {
                    // Only HTTP failures produce an ApiError; any other exception yields
                    // Error(null).
                    val errorJson = it.response()?.errorBody()
                    errorJson.getApiError()
                }
                setFlowValue(createUserState, CreateUserState.Error(apiError))
            }
            .onEach {
                // The completion step below resets only a state that is still Loading, so both
                // Success and Error remain as the final value.
                setFlowValue(createUserState, CreateUserState.Success)
            }
            .onCompletion { if (createUserState.value is CreateUserState.Loading) setFlowValue(createUserState, CreateUserState.Loading(false)) }
            .launchIn(viewModelScope)
    }

    fun updateProfile() {
        // Nothing is sent and no state is emitted when there is no session, no user, or no name
        // has changed.
        val user = sessionManager.user
        if (sessionManager.isLoggedIn() && user != null) {
            if (hasProfileChanged(user)) {
                // Sends the names stored through setFirstName and setLastName, not values passed
                // in, so those setters must run first.
                userRepository.updateUserNames(user, firstName.value, lastName.value)
                    .flowOn(Dispatchers.IO)
                    .onStart {
                        setFlowValue(_profileUpdateState, ProfileUpdateState.Loading(true))
                    }
                    .catch { ex ->
                        setFlowValue(_profileUpdateState, ProfileUpdateState.Error(ex))
                    }
                    .onEach { response ->
                        if (response.wasUpdated) {
                            // A response with wasUpdated false produces no Success, so observers
                            // see only Loading(true) followed by Loading(false).
                            setFlowValue(_profileUpdateState, ProfileUpdateState.Success)
                        }
                    }
                    .onCompletion {
                        // Emitted after every run, so Loading(false) replaces Success or Error as
                        // the last value.
                        setFlowValue(_profileUpdateState, ProfileUpdateState.Loading(false))
                    }
                    .launchIn(viewModelScope)
            }

        }
    }

    /**
     * States that updateProfile moves _profileUpdateState through while a name update runs.
     */
    sealed class ProfileUpdateState {
        object Idle : ProfileUpdateState()
        data class Loading(val isLoading: Boolean) : ProfileUpdateState()
        data class Error(val error: Throwable) : ProfileUpdateState()
        object Success : ProfileUpdateState()
    }

    /**
     * For a child user the last name is never compared, so with stored names "Ann"/"Lee" and
     * inputs "Ann"/"" the result is false.
     */
    fun hasProfileChanged(user: User): Boolean {
        val firstNameChanged = firstName.value != user.firstName
        val lastNameChanged = if (user.isChild) {
            false
        } else {
            lastName.value != user.lastName
        }
        return firstNameChanged || lastNameChanged
    }


    fun resetPassword(context: Context) {
        // Opening the reset screen is left to the injected helper, using the caller's context.
        resetPasswordHelper.openForgotPassword(context)
    }


    /**
     * Idle is the starting and reset value; the other two are set only through setAuthenticated.
     */
    sealed class LoginStatus {
        object Idle : LoginStatus()
        object Authenticated : LoginStatus()
        object Unauthenticated : LoginStatus()
    }

    /**
     * Error holds a null apiError when the failure was not an HTTP error or the body could not be
     * parsed.
     */
    sealed class CreateUserState {
        object Idle : CreateUserState()
        data class Loading(val isLoading: Boolean) : CreateUserState()
        data class Error(val apiError: ApiError? = null) : CreateUserState()
        object Success : CreateUserState()
    }

    /**
     * Success keeps the fetched date so observers can use it without reading the session.
     */
    sealed class MaturityDateState {
        object Idle : MaturityDateState()
        data class Loading(val isLoading: Boolean) : MaturityDateState()
        data class Error(val error: Throwable) : MaturityDateState()
        data class Success(val maturityDate: DateTime) : MaturityDateState()
    }
    companion object
}
