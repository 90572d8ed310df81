/*
 * Wraps account, login, consent and saved-state calls in Kotlin flows and turns their results into
 * session state and analytics events. The nested Flow and FlowCollector classes at the bottom
 * carry the individual steps and reach the APIs and SessionManager through the UserRepository
 * reference they hold. Child account creation runs in this order: identity response, session start
 * with that token, profile request, then saveCreatedProfile and tracking. State storage reads and
 * writes share the SessionManager house and patronus fields and fall back to defaults when no
 * storage comes back. HTTP failures in account creation and login are recorded as analytics events
 * and then rethrown, while consent checks turn 401 and 424 into statuses.
 */
package com.tortario.elder.ui.auth

import javax.inject.Inject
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
import com.tortario.network.dalton.model.CreateProfileRequest
import com.tortario.network.dalton.model.Identity
import com.tortario.network.dalton.model.IdentityRequest
import com.tortario.network.dalton.model.LoginReponse
import com.tortario.network.dalton.model.MultiIdentityRequest
import com.tortario.network.dalton.model.ProfileAttributes
import com.tortario.network.dalton.model.ResendConsentEmailRequest
import com.tortario.network.dalton.model.StateStorage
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
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transform
import okhttp3.ResponseBody
import org.joda.time.DateTime
import retrofit2.HttpException
import retrofit2.Response
import timber.log.Timber

/**
 * The nested flow and collector classes get their APIs and session access only through this
 * instance, using properties such as daltonApi, sessionManager and patronusRepository.
 */
class UserRepository @Inject constructor(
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

        // The token is read once, when this method builds the flow, not when the flow is later
        // collected.
        val token = sessionManager.authToken
        val request = UpdateUserNamesRequest(firstName = firstName, lastName = lastName)

        // Without a stored token no request is built and the flow emits the given user unchanged
        // with wasUpdated false.
        return token?.let {
            UpdateProfileFlow(daltonApi.updateProfile(request = request), this, it)
        } ?: flowOf(UpdateProfileResponse(user, false))
    }

    //For the parent email, create a child account with this username, first name and date of maturity
    fun createChildUser(
        parentEmail: String,
        firstName: String,
        username: String,
        password: String,
        dateOfMaturity: DateTime
    ) = CreateChildUserInitFlow(
        daltonApi.createIdentity(
            MultiIdentityRequest(listOf(IdentityRequest(username.trim(), password, "_INTERNAL")))
        ), this, username.trim(), "_INTERNAL"
    ).let {
        // The identity response carries the auth token; the profile is only created after the
        // session holds it, so a profile is never made without an identity.
        flow { CreateChildUserProfileTransform(it, dateOfMaturity, firstName, parentEmail, this@UserRepository).transform(this) }
    }.let {
        // Each profile response goes through saveCreatedProfile, which starts the logged-in
        // session, and is then counted as Account Created; every emitted value is true because
        // saveCreatedProfile returns true.
        CreateChildUserResultFlow(it, this)
    }.catch { e ->
            if (e is HttpException) {
                // The catch sits after the result flow, so an HttpException from the identity
                // call, the profile call or the result step is recorded with its code and API
                // error message.
                trackAccountCreationFailed(
                    e.code(),
                    e.response()?.errorBody().getApiError().getErrorMessage(application)
                )
            }
            // Rethrowing after tracking lets the collector still see the failure.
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
        .let { CreateUserIdentityFlow(it, this, emailAddress.trim(), "EMAIL") }
        .transform {
            // Same order as createChildUser, but with an email identity and no parentEmail: an
            // adult has no parent.
            // success
            // try and create the profile as well
            val userRequest =
                CreateProfileRequest(
                    firstName = firstName,
                    lastName = lastName,
                    attributes = ProfileAttributes.forValues()
                )
            // save the profile response
            daltonApi.createProfile(userRequest).collect(CreateProfileResponseCollector(this))
        }.catch { e ->
            if (e is HttpException) {
                // account creation failed, record it
                trackAccountCreationFailed(
                    e.code(),
                    e.response()?.errorBody().getApiError().getErrorMessage(application)
                )
            }
            // This catch covers only the identity and profile steps; CreateUserProfileFlow wraps
            // the flow after it, so errors raised inside that wrapper reach the collector without
            // being tracked here.
            throw e
        }.let {
            CreateUserProfileFlow(it, this)
        }

    /**
     * Starts the session with the token and user from the profile response; there is no failing
     * path of its own, so the return value is always true.
     */
    fun saveCreatedProfile(createProfileResponse: CreateProfileReponse): Boolean {

        val token = createProfileResponse.authToken
        val user = createProfileResponse.user
        //and now THIS is where we set the logged in state!!
        Timber.d("Profile created for user: " + user)
        startSession(token, user)
        return true
    }

    // a valid email address is an email identity, anything else is an internal identity
    fun getIdentityType(principal: String) =
        if (UserInputValidator.isValidEmail(principal)) "EMAIL" else "_INTERNAL"

    /**
     * The identity type sent with the login request comes from getIdentityType: EMAIL when the
     * validator accepts the principal as an email, _INTERNAL otherwise.
     */
    fun login(principal: String, password: String): Flow<SessionManager.LoginResult> {
        val identityType = getIdentityType(principal)

        Timber.d("Attempting to Login with principal: $principal with identityType: $identityType")

        // The login response passes through LoginResultFlow and then LoginTransformSuspend inside
        // a flow builder; an HttpException from either is tracked as Login Failed with its code
        // and API error message, then rethrown.
        return LoginResultFlow(daltonApi.login(IdentityRequest(principal, password, identityType)), this, principal, identityType)
            .let {
                flow { LoginTransformSuspend(it, this@UserRepository)(this) }
            }.catch { e ->
                // login failed, record it
                if (e is HttpException) {
                    trackLoginFailed(
                        e.code(),
                        e.response()?.errorBody().getApiError().getErrorMessage(application)
                    )
                }
                throw e
            }
    }

    /**
     * user defaults to null so the child-creation path can store just the identity token before
     * any profile exists; saveCreatedProfile later calls this again with both token and user.
     */
    fun startSession(authToken: String, user: User? = null) {
        this.sessionManager.initializeSession(user = user, authToken = authToken)
    }

    fun logout() {
        Timber.d("UserRepository.logout() called ...")
        // The session is cleared first, then the user's experience data is reset.
        this.sessionManager.logout()
        this.experienceRepository.reset()
    }

    fun deleteAccount(): Flow<Unit> {
        // Logout runs once for each value the delete call emits, so the session is cleared only
        // after a response arrives; an error skips logout and is rethrown unchanged.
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
        // Without a stored token no request is made and NOT_AUTHORIZED is emitted. Otherwise any
        // error in the chain goes to mapAuthError, which turns it into a status to emit or
        // rethrows it.
        return sessionManager.authToken?.let { authToken ->
            // Each status refreshes the auth token before it reaches the collector.
            AuthTokenFlow(flow {
                RefreshConsentTransform(ConsentStatusFlow(daltonApi.getUser(), this@UserRepository, authToken), this@UserRepository)(this)
            }, this).catch { e ->
                emit(mapAuthError(e))
            }
        } ?: flowOf(ConsentStatus.NOT_AUTHORIZED)
    }

    /**
     * Determines if there is an active session for the stored auth token
     */
    fun hasActiveSession(): Flow<Boolean> {
        // No stored token gives false without a request; otherwise ProfileUpdateFlow works from
        // the user call and the stored token, and ProfileUpdateErrorHandler decides what a failure
        // emits or throws.
        return sessionManager.authToken?.let { authToken ->
            ProfileUpdateFlow(daltonApi.getUser(), this, authToken)
                .catch { throwable -> ProfileUpdateErrorHandler().invoke(this, throwable) }
        } ?: flowOf(false)
    }

    fun refreshStateStorage(): Flow<Boolean> {
        // A failed refresh resets the session to the default house and patronus before rethrowing,
        // so values from an earlier read do not stay in place.
        return RefreshStateStorageFlow(daltonStateStorageApi.getStorage(), this)
            .catch { throwable ->
                Timber.e("Call to refresh State Storage failed. Using default : " + throwable.message)
                sessionManager.house = House.UNKNOWN
                sessionManager.patronus = Patronus()
                throw throwable
            }
    }

    fun resendConsentEmail(): Flow<ConsentStatus> {
        // resend the consent form
        return sessionManager.user?.parentEmail?.let { parentEmail ->
            val request = ResendConsentEmailRequest(parentEmail)
            // The parent email check above runs when this method is called, not at collection, so
            // a user without one throws IllegalStateException at once. After each resend response,
            // the whole refreshConsentStatus flow is collected and its statuses are forwarded,
            // giving the status as it stands after the resend.
            flow { ResendConsentCodeTransform(daltonApi.resendConsentCodeEmail(request), this@UserRepository).transform(this) }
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

        // The stored house is passed as the old house for tracking; null makes this a first
        // selection. Emits whether the storage write was successful.
        return SaveHouseSuccessFlow(flow {
            // put/replace it back with the same storage we read, with the new house
            SaveHouseTransformLambda(StateStorageFlow(daltonStateStorageApi.getStorage()), house, this@UserRepository)(this)
        })
    }


    /**
     * Given a patronus, send it to the server
     * returns TRUE if successful, false otherwise
     */
    fun updatePatronus(patronus: Patronus): Flow<Boolean> {
        // Nothing is saved for an empty iconId; otherwise Patronus Selected is tracked only when
        // the save reports true.
        if (patronus.iconId.isEmpty()) return flowOf(false) // invalid patronus selection

        // update the patronus setting and PUT the updated settings back
        return savePatronus(patronus).onEach { updated ->
            if (updated) trackPatronusSelected(patronus)
        }
    }

    /**
     * eventName defaults to "Patronus Selected", and the event carries only the patronus label.
     */
    fun trackPatronusSelected(patronus: Patronus, eventName: String = "Patronus Selected") {
        analyticsHelper.track(eventName, PatronusInfo(patronus.label))
    }

    fun trackHouseSelected(oldHouseName: String?, newHouseName: String) {
        // A null old house counts as a first pick (House Selected); any other value, even one
        // equal to the new house, is sent as House Changed.
        if (oldHouseName == null) {
            analyticsHelper.track("House Selected", HouseChange(newHouseName, oldHouseName))
        } else {
            analyticsHelper.track("House Changed", HouseChange(newHouseName, oldHouseName))
        }
    }

    fun trackAccountCreated() {
        // The experience goes to the tracker before the event, and the event reads tid and isChild
        // from the session user, so this must run after saveCreatedProfile has started the
        // session, as CreateChildUserResultCollector does.
        identityHelper.trackExperience(experienceRepository.getUserExperience())
        analyticsHelper.track(
            "Account Created",
            PlayerInfo(
                sessionManager.user?.tid,
                sessionManager.user?.isChild,
                experienceRepository.getUserExperience().userLevel
            )
        )
    }

    fun trackAccountCreationFailed(errorCode: Int?, errorText: String?) {
        analyticsHelper.track("Account Creation Failed", ErrorInfo(errorCode, errorText))
    }

    fun trackLoginSuccessful(tid: String?) {
        identityHelper.trackExperience(experienceRepository.getUserExperience())
        // Sends the current experience to the tracker first, then the success event with the given
        // tid.
        analyticsHelper.track("Login Successful", McwProfile(tid))
    }

    fun handleLoginResult(data: LoginState.Success) {
        // AUTHENTICATED counts as success using the session user's tid; PASSWORD_EXPIRED is
        // tracked as a failure with the localized password_expired text; any other result uses its
        // own code and the message derived from its apiError.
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
                    data.loginResult.apiError.getErrorMessage(application)
                )
            }
        }
    }

    fun trackLoginFailed(errorCode: Int?, errorText: String?) {
        analyticsHelper.track("Login Failed", ErrorDetails(errorCode, errorText))
    }

    /**
     * ResponseBody.string() reads the whole body into memory and closes it, so one body can be
     * read this way only once.
     */
    fun readResponseBody(resultBody: ResponseBody) = resultBody.string()

    private fun mapAuthError(error: Throwable): ConsentStatus {
        //verify that the ConsentStatusFlow auth HTTP exception is an expected one
        if (error is HttpException) {
            // An HttpException with code 424 yields ACCOUNT_DELETED and 401 yields NOT_AUTHORIZED;
            // a 500, or any non-HTTP error such as an IOException, is rethrown, so
            // refreshConsentStatus then fails instead of emitting.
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
         * In the shown code, wasUpdated is false when no auth token was stored and no update was
         * attempted.
         */
        data class UpdateProfileResponse(
            val user: User,
            val wasUpdated: Boolean
        )
    }

    fun createUser(
        firstName: String,
        lastName: String,
        patronus: Patronus
    ): Flow<CreateProfileReponse> {
        val birthDate = "1980-01-01"
        // The patronus is saved first; map discards its Boolean, so the profile request with the
        // fixed birth date runs after the save whether it reported true or false, and only a
        // thrown save error stops it.
        return savePatronus(patronus)
            .map { }
            .transform {
                daltonApi.createProfile(CreateProfileRequest(firstName, lastName, birthDate))
                    .collect { this.emit(it) }
            }
    }

    fun savePatronus(patronus: Patronus): Flow<Boolean> {
        // Read-modify-write: the current storage is fetched, only its patronus key is replaced,
        // and the whole object is written back, so the other fields keep the values just read.
        return daltonStateStorageApi.getStorage()
            .map {
                Timber.d("Received get storage received response: ${it.code()}")
                // Any response other than the no-saved-state code must carry a body; an error
                // response, whose body is null, throws IllegalStateException and ends the flow.
                when (it.code()) {
                    // 424 Failed Dependency: fall back to an empty storage
                    DaltonStateStorageApi.NO_SAVED_STATE_FOR_USER -> StateStorage()
                    else -> it.body()
                        ?: throw IllegalStateException("Unexpected null state for successful request")
                }
            }
            .transform { storage ->
                Timber.d("transforming stateStorage $storage")
                // ResponseMappingFlow gets the storage and patronus as well as the overwrite call;
                // its emitted responses are read for isSuccessful in the next step.
                ResponseMappingFlow(
                    daltonStateStorageApi.overwriteStorage(storage.copy(patronus = patronus.keyForStorage)),
                    this@UserRepository, storage, patronus
                )
                    .collect { this.emit(it) }
            }
            .map {
                Timber.d("Successfully saved patronus to storage. isSuccessful: ${it.isSuccessful}")
                it.isSuccessful
            }
    }

    fun storePatronus(
        patronus: Patronus,
        prefs: Prefs = Prefs(application)
    ) {
        // Stores the patronus key locally under spellbook; prefs defaults to a new Prefs from the
        // application, and a caller can pass its own instance.
        prefs.spellbook = patronus.keyForStorage
    }

  /**
   * Links the identity step to the profile step: for each Unit the init flow emits, one profile
   * request is sent. The fields are positional, so createChildUser passes the date of maturity as
   * createdAt, the first name as identityId and the parent email as inviteCode.
   */
  class CreateChildUserProfileTransform(
    private val flow: Flow<Unit>,
    private val createdAt: DateTime,
    private val identityId: String,
    private val inviteCode: String,
    private val userRepository: UserRepository
  ) {
    suspend fun transform(collector: FlowCollector<CreateProfileReponse>) {
      flow.collect(
        CreateChildUserProfileCollector(
          collector = collector,
          createdAt = createdAt,
          identityId = identityId,
          inviteCode = inviteCode,
          userRepository = userRepository
        )
      )
    }
  }

  class CreateChildUserProfileCollector(
    private val collector: FlowCollector<CreateProfileReponse>,
    private val createdAt: DateTime,
    private val identityId: String,
    private val inviteCode: String,
    private val userRepository: UserRepository
  ) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
      with(userRepository.daltonApi) {
        // identityId is the first request argument, and createdAt as epoch milliseconds plus
        // inviteCode go into the profile attributes; each response is fed to the outer collector
        // through CreateProfileResponseCollector.
        createProfile(
            CreateProfileRequest(
              identityId,
              attributes = ProfileAttributes.forValues(
                createdAt.millis,
                inviteCode
              )
            )
          )
          .collect(CreateProfileResponseCollector(collector))
      }
    }
  }

  class CreateChildUserResultFlow(
    private val flow: Flow<CreateProfileReponse>,
    private val userRepository: UserRepository
  ) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
      flow.collect(
        CreateChildUserResultCollector(
          collector = collector,
          userRepository = userRepository
        )
      )
    }
  }

  class CreateChildUserResultCollector(
    private val collector: FlowCollector<Boolean>,
    private val userRepository: UserRepository
  ) : FlowCollector<CreateProfileReponse> {

    override suspend fun emit(value: CreateProfileReponse) {
      // also runs tracking after saveCreatedProfile has started the session, so
      // trackAccountCreated reads the new user; the emitted value is saveCreatedProfile's result.
      collector.emit(userRepository.saveCreatedProfile(value).also {
        userRepository.trackAccountCreated()
      })
    }
  }

  class CreateChildUserInitFlow(
    private val flow: Flow<ResponseBody>,
    private val userRepository: UserRepository,
    private val identityId: String,
    private val inviteCode: String
  ) : Flow<Unit> {
    /**
     * Each identity response body reaches CreateChildUserInitCollector, which sets up the identity
     * and session before signalling the next step.
     */
    override suspend fun collect(collector: FlowCollector<Unit>) {
      flow.collect(
        CreateChildUserInitCollector(
          collector = collector,
          userRepository = userRepository,
          identityId = identityId,
          inviteCode = inviteCode
        )
      )
    }
  }

  /*
   * Stores the new identity, then hands the response body on to the repository.
   */
  class CreateChildUserInitCollector(
    private val collector: FlowCollector<Unit>,
    private val userRepository: UserRepository,
    private val identityId: String,
    private val inviteCode: String
  ) : FlowCollector<ResponseBody> {

    /**
     * The identity is stored before the response body is read. If reading the body or starting
     * the session throws, the identity stays initialized.
     */
    override suspend fun emit(value: ResponseBody) {
      userRepository.sessionManager.initializeIdentity(
          Identity(
            identityId,
            inviteCode
          )
        )

      // The identity response body is the auth token the profile request is sent with.
      userRepository.startSession(userRepository.readResponseBody(value))
      // Unit is emitted only after the token is stored; this is what triggers
      // CreateChildUserProfileCollector to send the profile request with that session.
      collector.emit(Unit)
    }
  }

  class RefreshStateStorageFlow(
    private val flow: Flow<Response<StateStorage>>,
    private val userRepository: UserRepository
  ) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
      flow.collect(
        RefreshStateStorageCollector(
          collector = collector,
          userRepository = userRepository
        )
      )
    }
  }

  class RefreshStateStorageCollector(
    private val collector: FlowCollector<Boolean>,
    private val userRepository: UserRepository
  ) : FlowCollector<Response<StateStorage>> {
    override suspend fun emit(value: Response<StateStorage>) {
      // Any response with a body emits true and fills house and patronus from the stored keys; a
      // response without a body, such as an error response, resets both to defaults and emits
      // false instead of throwing.
      var success = false
      value.body()?.let {
        success = true
        Timber.d("Successfully retrieved state storage: $it")
        userRepository.sessionManager.house = House.fromKey(it.house)
        userRepository.sessionManager.patronus = userRepository
          .patronusRepository
          .getFromKey(it.patronus)
      } ?: run {
        Timber.e("Call to refresh State Storage returned empty response. Using default")
        userRepository.sessionManager.house = House.UNKNOWN
        userRepository.sessionManager.patronus = Patronus()
      }
      collector.emit(success)
    }
  }

  class ResendConsentCodeTransform(
    private val flow: Flow<ResponseBody>,
    private val userRepository: UserRepository
  ) {
    suspend fun transform(collector: FlowCollector<ConsentStatus>) {
      flow.collect(
        ResendConsentCodeCollector(
          collector = collector,
          userRepository = userRepository
        )
      )
    }
  }

  class ResendConsentCodeCollector(
    private val collector: FlowCollector<ConsentStatus>,
    private val userRepository: UserRepository
  ) : FlowCollector<ResponseBody> {
    override suspend fun emit(value: ResponseBody) {
      // The resend response body is ignored; it only triggers a fresh consent status lookup, whose
      // statuses flow to the outer collector.
      userRepository.refreshConsentStatus()
        .collect(GuardianFlowCollectorAdapter(collector))
    }
  }

  class GuardianFlowCollectorAdapter(
    private val collector: FlowCollector<ConsentStatus>
  ) : FlowCollector<ConsentStatus> {
    override suspend fun emit(value: ConsentStatus) {
      // Forwards each status unchanged to the wrapped collector.
      collector.emit(value)
    }
  }

  class StateStorageMapCollector(
    private val collector: FlowCollector<StateStorage>
  ) : FlowCollector<Response<StateStorage>> {

    override suspend fun emit(value: Response<StateStorage>) {
      value.code().let {
        Timber.d("Received get storage received response: ${value.code()}")
        // A 424 response falls back to an empty state storage.
        val newValue = when {
          // Same mapping as the first step of savePatronus, in collector form: the no-saved-state
          // code yields an empty StateStorage, and any other code must carry a body or
          // IllegalStateException is thrown.
          it != DaltonStateStorageApi.NO_SAVED_STATE_FOR_USER -> value.body()
            ?: throw IllegalStateException("Unexpected null state for successful request")
          else -> StateStorage()
        }
        collector.emit(newValue)
      }
    }
  }
}
