/*
 * Decides whether Bluetooth work may go ahead by checking an SDK-dependent list of runtime
 * permissions and whether the Bluetooth adapter is enabled. Every grant check goes through
 * areAllGranted and ContextCompat.checkSelfPermission. permissionStatus adds a rationale lookup to
 * tell DENIED from BLOCKED, and that lookup needs an Activity receiver. PermissionUtils offers the
 * same checks with the context passed as an argument, and openAppSettings sends the user to this
 * app's system details page.
 */
package com.tortario.common

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/**
 * Set once when the file is first loaded: on S and above both Bluetooth runtime permissions are
 * required along with the two location ones, while below S only location is listed.
 */
private val requiredPermissions: Array<String> =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        arrayOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.BLUETOOTH_SCAN,
        )
    } else {
        arrayOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
        )
    }

fun Context.doesUserHaveRequiredPermissions(): Boolean {
    // True only when nothing is missing and the adapter is enabled; for example, with all
    // permissions granted but Bluetooth off, the result is false.
    return this.listOfPermissionsUserNeedsToAccept().isEmpty() && this.isDeviceBluetoothOn()
}

/**
 * Keeps the order of requiredPermissions, and both DENIED and BLOCKED count as missing; the array
 * is empty when everything is granted.
 */
fun Context.listOfPermissionsUserNeedsToAccept(): Array<String> {
    val missingPermissions =
        requiredPermissions.filter { permission ->
            permissionStatus(permission) != PermissionState.GRANTED
        }
    return missingPermissions.toTypedArray()
}

private fun Context.permissionStatus(name: String): PermissionState = when {
    // A receiver that is not an Activity has no rationale to show. No rationale maps to BLOCKED,
    // which also covers a permission never requested yet.
    !this.areAllGranted(arrayOf(name)) -> if ((this as? Activity)?.let { ActivityCompat.shouldShowRequestPermissionRationale(it, name) } == true) PermissionState.DENIED else PermissionState.BLOCKED
    else -> PermissionState.GRANTED
}

private fun Context.areAllGranted(permissions: Array<String>): Boolean {
    for (permission in permissions) {
        if (ContextCompat.checkSelfPermission(applicationContext, permission) != PackageManager.PERMISSION_GRANTED) {
            return false
        }
    }
    return true
}

fun Context.isBlueToothPermissionGranted(): Boolean {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        this.areAllGranted(
            arrayOf(
                Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_SCAN,
            ),
        )
    } else {
        true
    }
}

fun Activity.isBluetoothPermissionBlocked(): Boolean {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        // One BLOCKED Bluetooth permission is enough; below S the check is skipped and false is
        // returned.
        return this.permissionStatus(Manifest.permission.BLUETOOTH_CONNECT) == PermissionState.BLOCKED ||
            this.permissionStatus(Manifest.permission.BLUETOOTH_SCAN) == PermissionState.BLOCKED
    }
    return false
}

fun Context.isDeviceBluetoothOn(): Boolean {
    // A missing service or a null adapter counts as Bluetooth off.
    val manager = getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager
    val adapter = manager?.adapter
    return adapter?.isEnabled ?: false
}

fun Activity.isFineAccessLocationDenied(): Boolean {
    // True only when both fine and coarse location are BLOCKED; if either one is granted or
    // DENIED, the result is false.
    return this.permissionStatus(Manifest.permission.ACCESS_FINE_LOCATION) == PermissionState.BLOCKED &&
        this.permissionStatus(Manifest.permission.ACCESS_COARSE_LOCATION) == PermissionState.BLOCKED
}

fun Context.isFineAccessLocationGranted(): Boolean {
    // A grant of either fine or coarse location is enough.
    return this.areAllGranted(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)) ||
        this.areAllGranted(
            arrayOf(
                Manifest.permission.ACCESS_COARSE_LOCATION,
            ),
        )
}

fun Activity.openAppSettings() {
    val intent =
        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // The package URI points the details screen at this app's own package.
            data = Uri.fromParts("package", this@openAppSettings.packageName, null)
        }
    startActivity(intent)
}

/**
 * The checks above for callers that pass the context as an argument.
 */
object PermissionUtils {
    fun hasRequiredPermissions(context: Context): Boolean = context.doesUserHaveRequiredPermissions()

    fun missingPermissions(context: Context): Array<String> = context.listOfPermissionsUserNeedsToAccept()

    fun isBluetoothOn(context: Context): Boolean = context.isDeviceBluetoothOn()
}
