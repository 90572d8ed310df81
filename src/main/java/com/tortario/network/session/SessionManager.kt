/*
 * Holds the signed-in user's session, identity, house and patronus in memory, and mirrors the
 * session, identity and house into a SessionStore. Session and identity are read from the store
 * when the singleton is built, and the init block then reloads house through its setter. Login
 * state depends only on the session's auth token. Logout resets both memory and the stored keys. A
 * maturity date is stored with the time it was picked, and it is returned only within a
 * thirty-minute block after that time.
 */
package com.tortario.network.session

import javax.inject.Singleton
import javax.inject.Inject
import com.tortario.common.session.SessionStore
import com.tortario.network.dalton.model.ApiError
import com.tortario.network.dalton.model.Identity
import com.tortario.network.dalton.model.User
import com.tortario.network.dalton.model.UserSession
import com.tortario.network.elder.model.House
import com.tortario.network.elder.model.Patronus

import java.io.Serializable

import kotlinx.coroutines.flow.MutableStateFlow

import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter

import timber.log.Timber

@Singleton
class SessionManager @Inject constructor(private val keyValueStore: SessionStore) {

    /**
     * Held only in memory: nothing here writes it to the store, so it starts as NONE in every new
     * instance.
     */
    var loginResult: LoginResult = LoginResult.NONE

    /**
     * The custom setter writes every assignment to the store, including the reset in logout and
     * the reload in init.
     */
    var house: House = House.UNKNOWN
        set(value) {
            field = value
            keyValueStore.putObject(KEY_HOUSE, value)
        }


    /**
     * Loaded from the store at construction; after that, only initializeSession and logout change
     * it.
     */
    internal var session: UserSession? = keyValueStore.getObject(KEY_USER_SESSION, UserSession::class.java)
        private set

    val authToken
        get(): String? = session?.authToken

    val user
        get(): User? = session?.user

    var identity: Identity? = keyValueStore.getObject(KEY_USER_IDENTITY, Identity::class.java)
        private set

    /**
     * The setter pushes each value into patronusFlow so collectors see changes. Neither property
     * is restored from the store, so both start at the default.
     */
    var patronus: Patronus = Patronus.default()
        set(value) {
            field = value
            patronusFlow.value = value
        }
    val patronusFlow = MutableStateFlow(Patronus.default())

    val hasUserDeclinedBluetoothPermission
        get(): Boolean = keyValueStore.getBoolean(KEY_BLUETOOTH_DECLINED)

    val hasUserDeclinedLocationPermission
        get(): Boolean = keyValueStore.getBoolean(KEY_LOCATION_DECLINED)



    fun initializeIdentity(identity: Identity) {
        Timber.d("initializeIdentity called with identity: $identity")
        this.identity = identity
        keyValueStore.putObjectNow(KEY_USER_IDENTITY, identity)
    }

    fun initializeSession(user: User?, authToken: String) {
        Timber.d("initializeSession called with user $user")
        // The new session is written to the store inside apply and then assigned. A null user is
        // kept, so a session can hold only a token.
        session = UserSession(user, authToken)?.apply {
            keyValueStore.putObjectNow(KEY_USER_SESSION, this)
        }
    }

    fun invalidateUserSession(reason: String) {
        Timber.d("*** Session is being invalidated due to reason: $reason")
        logout()
    }

    fun isLoggedIn(): Boolean {
        return isSessionValid()
    }

    /**
     * A null session, a null token or a blank token such as "  " all count as logged out.
     */
    internal fun isSessionValid(): Boolean {
        val authToken = session?.authToken
        return !authToken.isNullOrBlank()
    }

    /**
     * The house setter first writes UNKNOWN to the store, and the later remove of KEY_HOUSE then
     * deletes that key.
     */
    fun logout() {
        session = null
        identity = null
        patronus = Patronus.default()
        house = House.UNKNOWN

        keyValueStore.removeNow(KEY_USER_SESSION)
        keyValueStore.remove(KEY_USER_IDENTITY)
        keyValueStore.remove(KEY_HOUSE)
    }

    fun setUserDeclinedBlueToothPermission() {
        keyValueStore.putBoolean(KEY_BLUETOOTH_DECLINED, true)
    }

    fun setUserDeclinedLocationPermission() {
        keyValueStore.putBoolean(KEY_LOCATION_DECLINED, true)
    }

    /**
     * Each constant is a single shared instance, so an apiError set on one constant is seen
     * everywhere that constant is used, until it is overwritten.
     */
    enum class LoginResult(val code: Int, var apiError: ApiError? = null) {
        AUTHENTICATED(220),
        AUTHENTICATED_NO_PROFILE(222),
        PASSWORD_EXPIRED(230),
        ACCOUNT_LOCKED(401),
        INVALID_CREDENTIALS(420),
        INVALID_REQUEST_BODY(432),
        EXTERNAL_ERROR(523),
        NONE(-1);

        companion object {
            /**
             * Does a linear scan over the constants. forCode(420) returns INVALID_CREDENTIALS,
             * forCode(-1) returns NONE, and an unlisted code such as 500 throws.
             */
            fun forCode(code: Int): LoginResult {
                for (result in LoginResult.values()) {
                    if (result.code == code) {
                        return result
                    }
                }
                throw IllegalArgumentException("Unknown LoginResult code: $code")
            }
        }
    }

    // ------------------------------------------------------------
    // Maturity Date
    // ------------------------------------------------------------

    /**
     * Returns the stored maturity date, or null if none is stored or its selection block has expired
     * (an expired selection is removed from the store).
     */
    fun getSelectedMaturityDate(): DateTime? {
        Timber.d("Calling getMaturityDate()...")
        keyValueStore.getObject(KEY_USER_MATURITY_DATE_SELECTION, MaturityDateSelectionObject::class.java)?.let {
            return if (!maturityDateBlockHasExpired(it)) {
                val storedDate = it.maturityDateAsDate()
                Timber.d("Returning previously saved maturityDate: $storedDate")
                storedDate
            } else {
                Timber.d("MaturityDate Block has expired so removing stored MaturityDate and returning null")
                keyValueStore.remove(KEY_USER_MATURITY_DATE_SELECTION)
                null
            }
        }
        Timber.d("No maturityDate saved. Returning null.")
        return null
    }

    private fun maturityDateBlockHasExpired(maturityDateSelection: MaturityDateSelectionObject): Boolean {
        // If the selection was made at 12:00 UTC, a check at 12:31 gives a cutoff of 12:01, so the
        // block has expired. A check at 12:30 gives a cutoff of exactly 12:00; isBefore is then
        // false, so the date is still valid.
        val hasExpired = maturityDateSelection.selectionTimeAsDate().isBefore(DateTime.now().withZone(DateTimeZone.UTC).minusMinutes(MATURITY_DATE_SELECTION_BLOCK_MINUTES))
        Timber.d("---- hasBlockExpired = $hasExpired")
        return hasExpired
    }

    /**
     * Stores the maturity date together with the current time as the selection time.
     */
    fun storeMaturityDate(maturityDate: DateTime) {
        Timber.d("Calling storeMaturityDate(): $maturityDate")
        with(keyValueStore) {
            // Both strings go through the UTC formatter, so the local DateTime.now() is saved as
            // UTC. This matches the UTC comparison in maturityDateBlockHasExpired. Milliseconds
            // are dropped by the pattern.
            val selectionTime = MaturityDateSelectionObject.MATURITY_DATE_STRING_FORMAT.print(DateTime.now())
            val maturityDateAsString = MaturityDateSelectionObject.MATURITY_DATE_STRING_FORMAT.print(maturityDate)
            putObjectNow(KEY_USER_MATURITY_DATE_SELECTION, MaturityDateSelectionObject(maturityDateAsString, selectionTime))
        }
    }

    data class MaturityDateSelectionObject(val maturityDate: String, val selectionTime: String) : Serializable {
        companion object {
            /**
             * Printing and parsing share this UTC formatter, so a stored string reads back as the
             * same instant, to the second.
             */
            val MATURITY_DATE_STRING_FORMAT: DateTimeFormatter = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss").withZone(DateTimeZone.UTC)
        }

        fun maturityDateAsDate(): DateTime {
            return MATURITY_DATE_STRING_FORMAT.parseDateTime(maturityDate)
        }

        fun selectionTimeAsDate(): DateTime {
            return MATURITY_DATE_STRING_FORMAT.parseDateTime(selectionTime)
        }
    }


    // Companion object -------------------------------------------------------------------------------------------------------------------------------------------------------
    companion object {
        const val KEY_USER_SESSION = "com.tortario.common.session.user_session"
        const val KEY_USER_IDENTITY = "com.tortario.common.session.user_identity"
        const val KEY_USER_MATURITY_DATE_SELECTION = "com.tortario.common.session.user_maturity_date_selection"
        const val KEY_HOUSE = "com.tortario.common.session.house"
        const val KEY_BLUETOOTH_DECLINED = "com.tortario.common.session.bluetooth_declined"
        const val KEY_LOCATION_DECLINED = "com.tortario.common.session.location_declined"

        const val MATURITY_DATE_SELECTION_BLOCK_MINUTES = 30
    }

    /**
     * Runs after the property initializers above, so house first holds UNKNOWN. This assignment
     * then goes through the setter and writes the loaded value back to the store.
     */
    init {
        // If the House wasn't stored from historical data, use the default value.
        house = keyValueStore.getObject(KEY_HOUSE, House::class.java) ?: House.UNKNOWN
    }

}
