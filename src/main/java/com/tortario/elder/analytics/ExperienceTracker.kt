package com.tortario.elder.analytics

import com.tortario.analytics.Analytics
import com.tortario.analytics.PlayerStatus
import com.tortario.braze.BrazeIdentityManager
import com.tortario.elder.experience.UserExperience
import com.tortario.network.session.SessionManager

class ExperienceTracker(
    val sessionManager: SessionManager,
    val analyticsHelper: Analytics,
    val brazeHelper: BrazeIdentityManager
) {
    fun trackExperience(userExperience: UserExperience) {

        // Null when no session user; the same possibly-null id is passed to both analytics and
        // Braze.
        val userTID = sessionManager.user?.tid
        // hasParentEmail becomes false when the user or any profile link is missing, while isChild
        // stays null.
        analyticsHelper.identify(
            userId = userTID,
            status = PlayerStatus(
                hasParentEmail = sessionManager.user?.userProfileResponses?.ewa?.attributes?.parentEmail != null,
                isChild = sessionManager.user?.isChild,
                level = userExperience.userLevel
            )
        )

        brazeHelper.changeIdentity(userTID)
    }
}
