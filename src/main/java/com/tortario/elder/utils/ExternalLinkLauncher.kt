/*
 * Opens a URI in another app with an ACTION_VIEW intent, sometimes asking the user first to
 * confirm leaving the app. openLink decides between confirmLeaveApp and openUri from the session
 * state and from which URL was given.
 */
package com.tortario.elder.utils

import javax.inject.Inject
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.wb.goog.magiccasterwand.R
import com.tortario.commonui.dialog.alert.ActionAlertDialog
import com.tortario.network.session.SessionManager

class ExternalLinkLauncher @Inject constructor(private val sessionManager: SessionManager) {

    /**
     * No handler check is made, so an exception from startActivity reaches the caller.
     */
    fun openUri(uri: String, context: Context) {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(uri)))
    }

    fun openLink(uri: String, context: Context) {
        // Confirmation is required for a child user, for the wand shop URL, and for the help desk
        // URL when no one is logged in. For example, a logged-in adult opening the help desk URL
        // goes straight to openUri.
        if ((sessionManager.user?.isChild == true) ||
            uri == context.getString(R.string.wand_shop_url) ||
            (
                uri == context.getString(R.string.help_desk_uri) &&
                    !sessionManager.isLoggedIn()
                )
        ) {
            confirmLeaveApp(uri, context)
        } else {
            openUri(uri, context)
        }
    }

    fun confirmLeaveApp(uri: String, context: Context) {
        ActionAlertDialog(context)
            .setTitle(context.getString(R.string.are_you_sure))
            .setDescription(context.getString(R.string.leaving_app))
            .setPrimaryButton(context.getString(R.string.im_sure)) {
                // This is the same view intent as openUri, but it is sent only after the user taps
                // the confirm button.
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(uri)))
            }
            .setSecondaryButton(context.getString(R.string.nevermind)) { }
            .show()
    }
}
