package com.tortario.elder.analytics

import javax.inject.Inject
import com.tortario.analytics.Analytics
import com.tortario.analytics.PlayerStatus
import com.tortario.braze.BrazeIdentityManager
import com.tortario.elder.experience.UserExperience
import com.tortario.network.session.SessionManager

class ExperienceTracker @Inject constructor(
    val sessionManager: SessionManager,
    val analyticsHelper: Analytics,
    val brazeHelper: BrazeIdentityManager
) {
    fun trackExperience(userExperience: UserExperience) {

        // Null when no session user; the same possibly-null id is passed to both analytics and
        // Braze.
        val userTID = sessionManager.user?.tid
        // isUnderage (has a parent email) becomes false when the user or any profile link is
        // missing, while underageAccount (isChild) stays null.
        analyticsHelper.identify(
            userId = userTID,
            properties = PlayerStatus(
                underageAccount = sessionManager.user?.isChild,
                isUnderage = sessionManager.user?.userProfileResponses?.ewa?.attributes?.parentEmail != null,
                level = userExperience.userLevel
            )
        )

        brazeHelper.changeIdentity(userTID)
    }
}
