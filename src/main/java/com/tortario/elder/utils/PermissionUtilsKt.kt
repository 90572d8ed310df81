/*
 * Gates a click behind the permission checks in PermissionUtils and otherwise explains what is
 * missing in an ActionAlertDialog. The listener runs the action only when hasRequiredPermissions
 * passes; if no permission is missing it shows the Bluetooth-off dialog, else the permission
 * dialog that links to this app's settings page. getPermissionMessageRes maps location and
 * Bluetooth permissions to their messages and any other value to a generic or Bluetooth-toggle
 * message.
 */
package com.tortario.elder.utils

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import androidx.annotation.StringRes
import com.wb.goog.magiccasterwand.R
import com.tortario.common.PermissionUtils
import com.tortario.commonui.dialog.alert.ActionAlertDialog

@StringRes
fun getPermissionMessageRes(permission: String, isForDeviceBluetooth: Boolean): Int {
    return when (permission) {
        Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION -> R.string.location_permissions_needed
        Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN -> R.string.bluetooth_permissions_needed
        else -> {
            if (isForDeviceBluetooth) {
                R.string.device_bluetooth_toggle
            } else {
                R.string.permissions_needed
            }
        }
    }
}

fun View.setPermissionClickListener(activity: Activity, action: () -> Unit) {
    setOnClickListener { handlePermissionClick(activity, action, it) }
}

private fun handlePermissionClick(activity: Activity, action: () -> Unit, it: View) {
    when {
        // case: all permissions granted and bluetooth on
        PermissionUtils.hasRequiredPermissions(activity) -> {
            action()
        }

        // case: permissions granted but bluetooth turned off
        PermissionUtils.missingPermissions(activity).isEmpty() -> activity.showPermissionDialog(true)
        // case: permissions missing
        else -> activity.showPermissionDialog(false)
    }
}

/**
 * Shows nothing when no permission is missing unless the Bluetooth flag is set. The Bluetooth
 * dialog can be cancelled; the permission dialog cannot.
 */
internal fun Context.showPermissionDialog(hasBluetoothPermission: Boolean = false) {
    val missingPermissions = PermissionUtils.missingPermissions(this)
    if (missingPermissions.isEmpty().not() || hasBluetoothPermission) {
        val dialog = ActionAlertDialog(
            context = this,
            isCancelable = hasBluetoothPermission
        )
            .setDescription(getString(R.string.nargles))
            .setPrimaryButtonRes(R.string.request_to_join_declined_cta) { }
        when {
            // case: all permissions granted and bluetooth on required
            hasBluetoothPermission -> {
                // An empty permission matches neither permission branch, so the true flag selects
                // device_bluetooth_toggle.
                dialog.setDescriptionRes(getPermissionMessageRes("", true))
                dialog.setStyledButtonRes(R.string.turn_on_bluetooth) {
                    // If Bluetooth was turned on meanwhile, the button opens nothing.
                    if (!PermissionUtils.isBluetoothOn(this)) {
                        Intent().apply {
                            action = Settings.ACTION_BLUETOOTH_SETTINGS
                            startActivity(this)
                        }
                    }
                }
            }
            // case: permissions missing
            else -> {
                // Only the first missing permission decides the message.
                dialog.setDescriptionRes(ElderDialogs.permissionMessageRes(missingPermissions.first()))
                dialog.setStyledButton(getString(R.string.settings)) {
                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    // Needed because this receiver is a Context and may not be an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    // Builds the package:<name> URI that opens this app's details screen.
                    val uri = Uri.fromParts("package", this.packageName, null)
                    intent.data = uri
                    startActivity(intent)
                }
            }
        }
        dialog.show()
    }
}
