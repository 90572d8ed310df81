package com.tortario.elder.ui.auth

import com.tortario.elder.ui.auth.register.guardian.ConsentStatus
import com.tortario.network.dalton.model.CreateProfileReponse
import com.tortario.network.dalton.model.CreateProfileRequest
import com.tortario.network.dalton.model.Identity
import com.tortario.network.dalton.model.ProfileAttributes
import com.tortario.network.dalton.model.StateStorage
import com.tortario.network.elder.model.House
import com.tortario.network.elder.model.Patronus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.ResponseBody
import org.joda.time.DateTime
import retrofit2.Response
import timber.log.Timber

class UserRepository {

  class CreateChildUserProfileTransform(
    private val flow: Flow<Unit>,
    private val createdAt: DateTime,
    private val identityId: String,
    private val inviteCode: String,
    private val userRepository: UserRepository
  ) {
    suspend fun transform(collector: FlowCollector<CreateProfileReponse>) {
      // This collects the whole upstream flow. Each value leads to one profile request, and each
      // request's responses are forwarded before the next value is taken.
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
      with(userRepository.getDaltonApi()) {
        // Every upstream Unit sends a new createProfile request. All of them carry the same
        // identityId, createdAt millis and inviteCode fixed at construction.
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
      // Tracking runs after handleCreatedProfile returns and before the result is emitted, whether
      // the result is true or false. If handleCreatedProfile throws, nothing is tracked or
      // emitted.
      collector.emit(userRepository.handleCreatedProfile(value).also {
        userRepository.trackAccountCreatedAccess()
      })
    }
  }

  class CreateChildUserInitFlow(
    private val flow: Flow<ResponseBody>,
    private val userRepository: UserRepository,
    private val identityId: String,
    private val inviteCode: String
  ) : Flow<Unit> {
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
     * The identity is stored before the response body is read. If reading or saving the profile
     * throws, the identity stays initialized.
     */
    override suspend fun emit(value: ResponseBody) {
      userRepository.getSessionManager().initializeIdentity(
          Identity(
            identityId = identityId,
            inviteCode = inviteCode
          )
        )

      userRepository.saveCreatedProfile(userRepository.readResponseBody(value))
      // Unit goes downstream only after both the identity and the profile are stored.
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
      var success = false
      // Retrofit gives a null body for non-2xx responses. House and patronus are overwritten
      // either way: the stored values or UNKNOWN and a default Patronus. Earlier session values
      // never survive a refresh.
      value.body()?.let {
        success = true
        Timber.d("Successfully retrieved state storage: $it")
        userRepository.getSessionManager().setHouse(House.fromKey(it.house))
        userRepository.getSessionManager().setPatronus(userRepository
          .getPatronusRepository()
          .getFromKey(it.patronus))
      } ?: run {
        Timber.e("Call to refresh State Storage returned empty response. Using default")
        userRepository.getSessionManager().setHouse(House.UNKNOWN)
        userRepository.getSessionManager().setPatronus(Patronus())
      }
      // This emits true only when a body was present. Falling back to defaults still counts as
      // false.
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
    /**
     * The resend response body is ignored. Each resend emits whatever statuses
     * refreshConsentStatus produces.
     */
    override suspend fun emit(value: ResponseBody) {
      userRepository.refreshConsentStatus()
        .collect(GuardianFlowCollectorAdapter(collector))
    }
  }

  class GuardianFlowCollectorAdapter(
    private val collector: FlowCollector<ConsentStatus>
  ) : FlowCollector<ConsentStatus> {
    override suspend fun emit(value: ConsentStatus) {
      collector.emit(value)
    }
  }

  class SaveHouseStorageCollector(
    private val collector: FlowCollector<StateStorage>
  ) : FlowCollector<Response<StateStorage>> {

    override suspend fun emit(value: Response<StateStorage>) {
      value.code().let {
        Timber.d("Received get storage received response: ${value.code()}")
        // A 424 response falls back to an empty state storage.
        val newValue = when {
          // Any code other than 424 must carry a body. A null body there, even on an error code,
          // throws IllegalStateException and ends the flow.
          it != 424 -> value.body()
            ?: throw IllegalStateException("Unexpected null state for successful request")
          else -> StateStorage()
        }
        collector.emit(newValue)
      }
    }
  }
}
