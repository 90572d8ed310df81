package com.tortario.network.dalton.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable
import org.joda.time.DateTime

/**
 * The account as the account service returns it. Only tid, profileType and firstName are
 * required; a child account carries its parent's email in the ewa profile attributes.
 */
@JsonClass(generateAdapter = true)
data class User(
    @Json(name = "tid") val tid: String,
    @Json(name = "profileType") val profileType: String,
    @Json(name = "firstName") val firstName: String,
    @Json(name = "middleName") val middleName: String? = null,
    @Json(name = "lastName") val lastName: String? = null,
    @Json(name = "userProfileResponses") val userProfileResponses: UserProfileResponses? = null,
    @Json(name = "userEmailResponses") val userEmailResponses: List<UserEmailResponses>? = null
) : Serializable {

    /**
     * Null when the account has no ewa profile attributes or no parent email in them.
     */
    val parentEmail: String?
        get() = userProfileResponses?.ewa?.attributes?.parentEmail

    /**
     * A child until the ewa maturity date (milliseconds since the epoch, see
     * ProfileAttributes.forValues) has passed; accounts without one are adults.
     */
    val isChild: Boolean
        get() = userProfileResponses?.ewa?.attributes?.dateOfMaturity?.toLongOrNull()
            ?.let { isCurrentlyAChild(DateTime(it)) } ?: false

    /** Staff accounts, which the account service marks with the ADMIN profile type. */
    fun isAdmin(): Boolean = profileType.equals("ADMIN", ignoreCase = true)

    /**
     * First and last name joined by a space; a missing last name leaves the first name alone.
     */
    val fullName: String
        get() = listOfNotNull(firstName, lastName).joinToString(" ")

    companion object {
        /** Someone whose maturity date is still ahead is a child. */
        fun isCurrentlyAChild(maturityDate: DateTime): Boolean = maturityDate.isAfterNow
    }
}
