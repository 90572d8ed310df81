/*
 * Opens the forgot-password page, picking the production or QA URL string by the concrete type of
 * the injected ApiConfig. A signed-in child user is sent through
 * ExternalLinkLauncher.confirmLeaveApp, while an adult user or no user at all goes straight to
 * openUri. Both environment branches have this same shape and differ only in the string resource.
 */
package com.tortario.elder.utils

import javax.inject.Inject
import android.content.Context
import com.wb.goog.magiccasterwand.R
import com.tortario.common.config.ApiConfig
import com.tortario.elder.config.environment.EnvironmentConfig
import com.tortario.elder.config.environment.QaEnvironment
import com.tortario.network.session.SessionManager

class ForgotPasswordNav @Inject constructor(
    private val environment: ApiConfig,
    private val sessionManager: SessionManager,
    private val webNavigationHelper: ExternalLinkLauncher
) {
    fun openForgotPassword(context: Context) {
        // The when has no else branch, so an ApiConfig that is neither EnvironmentConfig nor
        // QaEnvironment opens nothing.
        when (environment) {
            is EnvironmentConfig -> {
                // With no signed-in user the let is skipped and the elvis branch opens the page
                // directly, as for an adult.
                sessionManager.user?.let {
                    if (it.isChild) {
                        webNavigationHelper.confirmLeaveApp(
                            context.getString(R.string.forgot_password_prod),
                            context
                        )
                    } else {
                        webNavigationHelper.openUri(
                            context.getString(R.string.forgot_password_prod),
                            context
                        )
                    }
                } ?: webNavigationHelper.openUri(
                    context.getString(R.string.forgot_password_prod),
                    context
                )
            }
            is QaEnvironment -> {
                sessionManager.user?.let {
                    if (it.isChild) {
                        webNavigationHelper.confirmLeaveApp(
                            context.getString(R.string.forgot_password_qa),
                            context
                        )
                    } else {
                        webNavigationHelper.openUri(
                            context.getString(R.string.forgot_password_qa),
                            context
                        )
                    }
                } ?: webNavigationHelper.openUri(
                    context.getString(R.string.forgot_password_qa),
                    context
                )
            }
        }
    }
}
