package com.tortario.elder.ui.auth

import android.app.Application
import com.wb.goog.magiccasterwand.R
import com.tortario.analytics.Analytics
import com.tortario.analytics.ErrorDetails
import com.tortario.analytics.ErrorInfo
import com.tortario.analytics.HouseChange
import com.tortario.analytics.McwProfile
import com.tortario.analytics.PatronusInfo
import com.tortario.analytics.PlayerInfo
import com.tortario.elder.analytics.ExperienceTracker
import com.tortario.elder.ui.auth.register.UserInputValidator
import com.tortario.elder.ui.auth.register.guardian.ConsentStatus
import com.tortario.elder.experience.ExperienceRepository
import com.tortario.network.dalton.api.DaltonApi
import com.tortario.network.dalton.api.DaltonStateStorageApi
import com.tortario.network.dalton.model.CreateProfileReponse
import com.tortario.network.dalton.model.IdentityRequest
import com.tortario.network.dalton.model.LoginReponse
import com.tortario.network.dalton.model.MultiIdentityRequest
import com.tortario.network.dalton.model.ResendConsentEmailRequest
import com.tortario.network.dalton.model.UpdateUserNamesRequest
import com.tortario.network.dalton.model.User
import com.tortario.network.dalton.model.getErrorMessage
import com.tortario.network.elder.model.House
import com.tortario.network.elder.model.Patronus
import com.tortario.network.elder.model.PatronusRepository
import com.tortario.network.retrofit.getApiError
import com.tortario.network.session.SessionManager
import com.tortario.onetrust.OneTrustHelper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transform
import okhttp3.ResponseBody
import org.joda.time.DateTime
import retrofit2.HttpException

class UserRepository(
    val application: Application,
    val daltonApi: DaltonApi,
    val daltonStateStorageApi: DaltonStateStorageApi,
    val sessionManager: SessionManager,
    val patronusRepository: PatronusRepository,
    val analyticsHelper: Analytics,
    val experienceRepository: ExperienceRepository,
    val oneTrustHelper: OneTrustHelper,
    val identityHelper: ExperienceTracker
) {

    //For the given user, update the names
    fun updateUserNames(
        user: User,
        firstName: String,
        lastName: String
    ): Flow<UpdateProfileResponse> {

        val token = sessionManager.authToken
        val request = UpdateUserNamesRequest(firstName = firstName, lastName = lastName)

        // With no auth token no request is made, and the caller gets the same user back with
        // wasUpdated false.
        return token?.let {
            daltonApi.updateProfile(request = request).toDownloadFlow(sessionManager, it)
        } ?: flowOf(UpdateProfileResponse(user, false))
    }

    //For the parent email, create a child account with this username, first name and date of maturity
    fun createChildUser(
        parentEmail: String,
        firstName: String,
        username: String,
        password: String,
        dateOfMaturity: DateTime
    ) = daltonApi.createIdentity(
        MultiIdentityRequest(listOf(IdentityRequest(username.trim(), password, "_INTERNAL")))
    ).toTypedFlow<User>()
        .transform {
            // A null identity response fails the flow before any profile is created, so a profile
            // is never made without an identity.
            it?.let { userResponse ->
                val userRequest = UserRequest(
                    firstName = firstName,
                    parentEmail = parentEmail,
                    dateOfMaturity = dateOfMaturity
                )
                val result = daltonApi.createProfile(userRequest)

                // save the profile response
                if (result != null) {
                    emit(result)
                } else {
                    throw IllegalStateException("User profile creation response is empty!")
                }
            } ?: run {
                // something went wrong.. bail
                throw IllegalStateException("User Internal identity creation response is empty! WHAT!?")
            }
        }.map {
            // The session must start before tracking, because trackAccountCreated reads the user
            // from sessionManager.
            val created = saveCreatedProfile(it)
            trackAccountCreated()
            created
        }.catch { e ->
            if (e is HttpException) {
                trackAccountCreationFailed(
                    e.code(),
                    getErrorMessage(e.response()?.errorBody().getApiError(), application)
                )
            }
            // Rethrown so collectors still receive the failure after it is tracked.
            throw e
        }

    fun createUser(
        firstName: String,
        lastName: String,
        emailAddress: String,
        password: String
    ) = daltonApi.createIdentity(
        MultiIdentityRequest(
            listOf(
                IdentityRequest(
                    emailAddress.trim(),
                    password,
                    "EMAIL"
                )
            )
        )
    )
        .toTypedFlow<User>()
        .transform {
            // Same order as createChildUser, but with an email identity, and the email doubles as
            // parentEmail on the profile.
            it?.let { _ ->
                // success
                // try and create the profile as well
                val userRequest =
                    UserRequest(
                        firstName = firstName,
                        lastName = lastName,
                        parentEmail = emailAddress
                    )
                val result = daltonApi.createProfile(userRequest)
                // save the profile response
                if (result != null) {
                    emit(result)
                } else {
                    throw IllegalStateException("User profile creation response is empty!")
                }
            } ?: run {
                throw IllegalStateException("User Email identity creation response is empty! WHAT!?")
            }
        }.catch { e ->
            if (e is HttpException) {
                // account creation failed, record it
                trackAccountCreationFailed(
                    e.code(),
                    getErrorMessage(e.response()?.errorBody().getApiError(), application)
                )
            }
            throw e
        }.map {
            val created = saveCreatedProfile(it)
            trackAccountCreated()
            created
        }

    /**
     * Always returns true; any failure surfaces as an exception from startSession instead.
     */
    fun saveCreatedProfile(createProfileResponse: CreateProfileReponse): Boolean {

        val token = createProfileResponse.authToken
        val user = createProfileResponse.user
        //and now THIS is where we set the logged in state!!
        timber.log.Timber.d("Profile created for user: " + user)
        // This is the point where the app treats the new user as logged in.
        startSession(token, user)
        return true
    }

    // a valid email address is an email identity, anything else is an internal identity
    fun getIdentityType(principal: String) =
        if (UserInputValidator.isValidEmail(principal)) "EMAIL" else "_INTERNAL"

    fun login(principal: String, password: String): Flow<SessionManager.LoginResult> {
        // The principal decides the identity type, so an email address logs in as EMAIL and a
        // plain username as _INTERNAL.
        val identityType = getIdentityType(principal)

        timber.log.Timber.d("Attempting to Login with principal: $principal with identityType: $identityType")

        return daltonApi.login(IdentityRequest(principal, password, identityType)).toTypedFlow<LoginReponse>()
            .transform {
                // startSession runs before handleLoginResult so that trackLoginSuccessful reads
                // the tid of the user who just logged in.
                val result = it?.let { loginResponse ->
                    startSession(loginResponse.authToken, loginResponse.user)
                    SessionManager.LoginResult.AUTHENTICATED
                } ?: SessionManager.LoginResult.FAILED
                handleLoginResult(LoginState.Success(result))
                emit(result)
            }.catch { e ->
                // login failed, record it
                if (e is HttpException) {
                    trackLoginFailed(
                        e.code(),
                        getErrorMessage(e.response()?.errorBody().getApiError(), application)
                    )
                }
                throw e
            }
    }

    fun startSession(authToken: String, user: User? = null) {
        this.sessionManager.initializeSession(user = user, authToken = authToken)
    }

    fun logout() {
        timber.log.Timber.d("UserRepository.logout() called ...")
        this.sessionManager.logout()
        // The session is cleared first, then the experience state, so no experience data outlives
        // the session.
        this.experienceRepository.reset()
    }

    fun deleteAccount(): Flow<Unit> {
        return daltonApi.deleteUserAccount().onEach {
            this.logout()
        }.catch { e ->
            throw e
        }
    }

    /**
     * delegate for retrieving the user consent status
     */
    fun refreshConsentStatus(): Flow<ConsentStatus> {
        // Without a token the result is NOT_AUTHORIZED with no network call; 424 and 401 responses
        // are emitted as statuses, other errors propagate.
        return sessionManager.authToken?.let { authToken ->
            daltonApi.getUser().toConsentStatusFlow(this, authToken).catch { e ->
                emit(mapAuthError(e))
            }
        } ?: flowOf(ConsentStatus.NOT_AUTHORIZED)
    }

    /**
     * Determines if there is an active session for the stored auth token
     */
    fun hasActiveSession(): Flow<Boolean> {
        // Without a token the result is false with no network call.
        return sessionManager.authToken?.let { authToken ->
            daltonApi.getUser()
                .toDownloadFlow(this, authToken)
                .catch { throwable -> ProfileUpdateErrorHandler().invoke(this, throwable) }
        } ?: flowOf(false)
    }

    fun refreshStateStorage(): Flow<Boolean> {
        return daltonStateStorageApi.getStorage().toStorageRefreshFlow(this)
            .catch { throwable ->
                timber.log.Timber.e("Call to refresh State Storage failed. Using default : " + throwable.message)
                // On failure house and patronus fall back to defaults, then the error is still
                // rethrown to the collector.
                sessionManager.house = House.UNKNOWN
                sessionManager.patronus = Patronus()
                throw throwable
            }
    }

    fun resendConsentEmail(): Flow<ConsentStatus> {
        // resend the consent form
        return sessionManager.user?.parentEmail?.let { parentEmail ->
            val request = ResendConsentEmailRequest(parentEmail)
            daltonApi.resendConsentCodeEmail(request).toResendEmailFlow(this)
        }
            ?: throw IllegalStateException("Parent email not found on User object!")
    }

    /**
     * Given a house, send it to the server
     * returns TRUE if successful, false otherwise
     */
    fun updateHouse(house: House): Flow<Boolean> {
        // UNKNOWN is never sent to the server
        if (house == House.UNKNOWN) return flowOf(false)

        return daltonStateStorageApi.getStorage()
            .toTypedFlow<StorageAccessorModel>()
            .transform { storage ->
                storage?.let {
                    //put back the house hashtag
                    it.profile = it.profile.copy(house = house.houseName)
                    //add the house hash tag
                    it.hashtags = (it.hashtags + Hashtag.createHouse(house.houseName))
                    // put/replace it back with the same storage we passed in
                    val updated = daltonStateStorageApi.createStorage(it).isSuccessful
                    // sessionManager.house is still the previous value here, so it is passed as
                    // the old house; null makes this a first selection.
                    if (updated) trackHouseSelected(
                        sessionManager.house?.toString(),
                        house.toString()
                    )
                    // Emits false when the storage write is unsuccessful, and also when the
                    // storage response is null.
                    emit(updated)
                } ?: emit(false)
            }
    }


    /**
     * Given a patronus, send it to the server
     * returns TRUE if successful, false otherwise
     */
    fun updatePatronus(patronus: Patronus): Flow<Boolean> {
        // An empty iconId is rejected without touching storage.
        if (patronus.iconId.isEmpty()) return flowOf(false) // invalid patronus selection

        return daltonStateStorageApi.getStorage().toTypedFlow<StorageAccessorModel>().transform {
            it?.let {
                // update the patronus setting
                it.profile = it.profile.copy(patronus = patronus.label)
                // get the full definition from the patronus list
                val fullPatronus = patronusRepository.getPatronusLive().first()
                val newPatronusHashtag =
                    Hashtag.createPatronus(fullPatronus.find { it.icon == patronus.iconId }!!)
                // The new hashtag is added alongside the existing ones rather than replacing them.
                it.hashtags = (it.hashtags + newPatronusHashtag)
                // PUT the updated settings back
                val updated = daltonStateStorageApi.createStorage(it).isSuccessful
                if (updated) trackPatronusSelected(patronus)
                emit(updated)
            } ?: emit(false)
        }
    }

    fun trackPatronusSelected(patronus: Patronus, eventName: String = "Patronus Selected") {
        analyticsHelper.track(eventName, PatronusInfo(patronus.label))
    }

    fun trackHouseSelected(oldHouseName: String?, newHouseName: String?) {
        // A null old house is tracked as "House Selected", any other value as "House Changed".
        if (oldHouseName == null) {
            analyticsHelper.track("House Selected", HouseChange(newHouseName, oldHouseName))
        } else {
            analyticsHelper.track("House Changed", HouseChange(newHouseName, oldHouseName))
        }
    }

    fun trackAccountCreated() {
        identityHelper.trackExperience(experienceRepository.getUserExperience())
        analyticsHelper.track(
            "Account Created",
            PlayerInfo(
                sessionManager.user?.tid,
                sessionManager.user?.isChild,
                experienceRepository.getUserExperience().level
            )
        )
    }

    fun trackAccountCreationFailed(errorCode: Int?, errorText: String?) {
        analyticsHelper.track("Account Creation Failed", ErrorInfo(errorCode, errorText))
    }

    fun trackLoginSuccessful(tid: String?) {
        identityHelper.trackExperience(experienceRepository.getUserExperience())
        analyticsHelper.track("Login Successful", McwProfile(tid))
    }

    private fun handleLoginResult(data: LoginState.Success) {
        when (data.loginResult) {
            SessionManager.LoginResult.AUTHENTICATED -> {
                trackLoginSuccessful(sessionManager.user?.tid)
            }
            SessionManager.LoginResult.PASSWORD_EXPIRED -> {
                trackLoginFailed(
                    data.loginResult.code,
                    application.getString(R.string.password_expired)
                )
            }
            else -> {
                trackLoginFailed(
                    data.loginResult.code,
                    getErrorMessage(data.loginResult.apiError, application)
                )
            }
        }
    }

    fun trackLoginFailed(errorCode: Int?, errorText: String?) {
        analyticsHelper.track("Login Failed", ErrorDetails(errorCode, errorText))
    }

    /**
     * Reading consumes the body, so it can only be read once.
     */
    fun readResponseBody(resultBody: ResponseBody) = resultBody.string()

    private fun mapAuthError(error: Throwable): ConsentStatus {
        //verify that the ConsentStatusFlow auth HTTP exception is an expected one
        if (error is HttpException) {
            // Only 424 and 401 become statuses; every other error, HTTP or not, is rethrown.
            return when (error.code()) {
                424 -> ConsentStatus.ACCOUNT_DELETED
                401 -> ConsentStatus.NOT_AUTHORIZED
                else -> throw error
            }
        } else {
            //we are unsure what the error is, play it safe and throw again
            throw error
        }
    }

    companion object {
        /**
         * wasUpdated is false when no token was available and no request was sent.
         */
        data class UpdateProfileResponse(
            val user: User,
            val wasUpdated: Boolean
        )
    }
}
