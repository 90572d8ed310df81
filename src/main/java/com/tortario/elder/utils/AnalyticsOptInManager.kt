/*
 * Applies an analytics opt-in choice, received as a BooleanCallback result, to Analytics. An
 * opt-in is kept only when there is no user or the user is not a child; otherwise, and on opt-out,
 * tracking is set to opted out.
 */
package com.tortario.elder.utils

import com.tortario.analytics.Analytics
import com.tortario.common.utils.BooleanCallback
import com.tortario.network.session.SessionManager
import timber.log.Timber

class AnalyticsOptInManager(
  private val analyticsHelper: Analytics,
  private val sessionManager: SessionManager
) : BooleanCallback {
  override fun onResult(optIn: Boolean) {
    applyOptIn(optIn)
  }

  fun applyOptIn(optIn: Boolean) {
    if(optIn) {
      val accountType = sessionManager.user

      if(accountType == null || accountType.isChild.not()) {
        Timber.d("Opting in of analytics tracking")
        analyticsHelper.setOptOut(optOut = false)
      } else {
        Timber.d("Segment Opt In attempt - User is child, will remain opted out")
        analyticsHelper.setOptOut(optOut = true)
      }
    } else {
      Timber.d("Opting out of analytics tracking")
      analyticsHelper.setOptOut(optOut = true)
    }
  }
}
