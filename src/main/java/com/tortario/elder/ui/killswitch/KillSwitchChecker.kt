/*
 * Decides whether the running app must update, should update or needn't update, and builds the
 * dialog that tells the user. getUpdateStatus reads the installed version name and hands it to
 * computeStatus. computeStatus checks the hard minimum from the kill-switch response before the
 * soft one, so a version below both reports Hard. createDialog does not consult the status itself:
 * the caller passes isHardUpdate, plus listeners for opening the store and for dismissal.
 */
package com.tortario.elder.ui.killswitch

import javax.inject.Inject
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.Html
import android.text.method.LinkMovementMethod
import android.util.DisplayMetrics
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import com.wb.goog.magiccasterwand.R
import com.tortario.common.extensions.hide
import com.tortario.elder.utils.AppResources
import com.tortario.network.elder.model.KillSwitch

class KillSwitchChecker @Inject constructor(
  private val androidHelper: AppResources
) {
  enum class UpdateStatus {
    /**
     * User should update (app will still function)
     */
    Soft,

    /**
     * User MUST update (force update)
     */
    Hard,

    /**
     * Everything is fine
     */
    None;
  }

  /**
   * Builds the dialog but does not show it. Hard mode shows only the hard button, while soft mode
   * shows the soft-update and maybe-later buttons.
   */
  fun createDialog(
    context: Context,
    isHardUpdate: Boolean,
    appSemanticVersion: String,
    googlePlayUrl: String,
    googlePlayStoreListener: () -> Unit,
    dismissListener: (() -> Unit)?
  ): Dialog {
    val dialog = Dialog(context)
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
    dialog.setContentView(R.layout.dialog_killswitch)

    // Back presses and outside touches cannot close a hard-update dialog.
    dialog.setCancelable(!isHardUpdate)
    // Fires on every dismissal, whether it comes from a button or from a cancel in soft mode.
    dialog.setOnDismissListener { di -> dismissListener?.invoke() }

    // The !! throws if dialog_killswitch lacks this view id.
    val buttonMaybeLater = dialog
      .findViewById<MaterialButton>(R.id.buttonDialogKillSwitchMaybeLater)!!
    val buttonUpdateNowHard = dialog
      .findViewById<MaterialButton>(R.id.buttonDialogKillSwitchUpdateNowHard)!!

    val res = dialog.context.resources
    val title: String
    val subtitle: String

    if (isHardUpdate) {
      title = res.getString(R.string.killswitch_hard_update_title)
      subtitle = res.getString(
        R.string.killswitch_hard_update_subtitle,
        appSemanticVersion,
        googlePlayUrl
      )

      // The hard button never dismisses, so the dialog is still there when the user returns from
      // the store.
      buttonUpdateNowHard.setOnClickListener {
        googlePlayStoreListener()
      }

      // Hide the soft update
      dialog.findViewById<MaterialButton>(R.id.buttonDialogKillSwitchUpdateNowSoft)!!
        .hide()
      buttonMaybeLater.hide()
    } else {
      title = res.getString(R.string.killswitch_soft_update_title)
      subtitle = res.getString(R.string.killswitch_soft_update_subtitle, googlePlayUrl)

      // Hide the hard update
      buttonUpdateNowHard.hide()

      dialog.findViewById<MaterialButton>(R.id.buttonDialogKillSwitchUpdateNowSoft)!!
        .setOnClickListener {
          googlePlayStoreListener()
          // Dismissing here also triggers dismissListener through the listener set above.
          dialog.dismiss()
        }

      // Dismissing runs dismissListener once, through the dismiss listener above.
      buttonMaybeLater.setOnClickListener {
        dialog.dismiss()
      }
    }

    dialog.findViewById<TextView>(R.id.textViewDialogKillSwitchTitle)!!
      .setText(title)

    dialog.findViewById<TextView>(R.id.textViewDialogKillSwitchSubtitle)!!
      .also {
        // Makes links in the HTML subtitle clickable, since the subtitle strings receive
        // googlePlayUrl as a format argument.
        it.movementMethod = LinkMovementMethod.getInstance()
        it.text = Html.fromHtml(subtitle, Html.FROM_HTML_MODE_COMPACT)
      }

    val metrics: DisplayMetrics = res.displayMetrics
    // On a screen 1080 px wide, this gives 972 px.
    val width: Int = (metrics.widthPixels * 0.9f).toInt()

    // Clears the default window background, leaving only what the layout draws.
    dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    dialog.window?.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT)
    return dialog
  }

  fun getUpdateStatus(apiResult: KillSwitch): UpdateStatus {
    return try {
      // Any exception while reading the version or the response yields None, so a failure never
      // prompts an update.
      computeStatus(androidHelper.getVersionName(), apiResult)
    } catch (ex: Exception) {
      UpdateStatus.None
    }
  }

  internal fun computeStatus(
    appVersion: String,
    apiResult: KillSwitch
  ): UpdateStatus {
    val currentVersion = AppVersion(appVersion)

    // With hard 2.1 and soft 3.0, app 2.0 gives Hard, 2.5 gives Soft, and 3.0 gives None, because
    // equal counts as at least.
    if (!isVersionAtLeast(currentVersion, AppVersion(apiResult.versions.android.hardMinVersion)))
      return UpdateStatus.Hard

    if (!isVersionAtLeast(currentVersion, AppVersion(apiResult.versions.android.softMinVersion)))
      return UpdateStatus.Soft

    return UpdateStatus.None
  }

  /**
   * Uses AppVersion.compareTo, so "1.2" against "1.2.0" returns true.
   */
  internal fun isVersionAtLeast(appVersion: AppVersion, apiVersion: AppVersion): Boolean {
    return appVersion >= apiVersion
  }
}
