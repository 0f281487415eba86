/*
 * Asks the user to turn Bluetooth on and to grant the app's runtime permissions, and asks again
 * when the user declines. The host activity must forward its onActivityResult and
 * onRequestPermissionsResult calls here, because the request codes in this object link each answer
 * to the prompt that caused it. Permission prompts cover the entries of mPermissionsMap. A
 * rationale dialog is shown first for any permission Android says needs explaining. A
 * shared-preferences flag records that the first round of requests has happened.
 */
package com.torrorix.android.reliant.utils

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import com.torrorix.android.device.bluetooth.utils.BlueteethUtils
import com.torrorix.android.reliant.R
import timber.log.Timber

object PermissionUtils {

    /**
     * Request codes handed to requestPermissions and startActivityForResult; the result handlers
     * compare against them, so the two must stay distinct.
     */
    private val REQUEST_ALL_PERMISSIONS = 0
    private val REQUEST_ENABLE_BT = 1

    val PERMISSION_ACCESS_COARSE_LOCATION = Manifest.permission.ACCESS_COARSE_LOCATION
    val PERMISSION_ACCESS_FINE_LOCATION = Manifest.permission.ACCESS_FINE_LOCATION
    val PERMISSION_CAMERA = Manifest.permission.CAMERA
    val PERMISSION_BLUETOOTH_SCAN: String = Manifest.permission.BLUETOOTH_SCAN
    val PERMISSION_BLUETOOTH_CONNECT: String = Manifest.permission.BLUETOOTH_CONNECT
    val PERMISSION_POST_NOTIFICATIONS: String = Manifest.permission.POST_NOTIFICATIONS

    /**
     * Maps each runtime permission to the message shown in the rationale dialog. Both location and
     * both Bluetooth permissions share a message, so that text can appear twice in one dialog.
     */
    private val mPermissionsMap: HashMap<String, Int> = HashMap<String, Int>().apply {
        put(PERMISSION_ACCESS_COARSE_LOCATION, R.string.permissions_location_required)
        put(PERMISSION_ACCESS_FINE_LOCATION, R.string.permissions_location_required)
        put(PERMISSION_CAMERA, R.string.permissions_camera_required)
        put(PERMISSION_BLUETOOTH_SCAN, R.string.permissions_bluetooth_required)
        put(PERMISSION_BLUETOOTH_CONNECT, R.string.permissions_bluetooth_required)
        put(PERMISSION_POST_NOTIFICATIONS, R.string.permissions_push_required)
    }

    fun checkForEnabledPeripherals(activity: Activity) {
        Timber.d("Checking for enabled peripherals")

        // Skip on emulators
        if (Build.DEVICE.contains("generic", ignoreCase = true)
            || Build.MODEL.contains("google_sdk", ignoreCase = true)
            || Build.MODEL.contains("Emulator", ignoreCase = true)) {
            return
        }

        // Ask the user to enable Bluetooth if it is off
        if (!BlueteethUtils.isBluetoothEnabled()) {
            val enableBluetoothIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
            activity.startActivityForResult(enableBluetoothIntent, REQUEST_ENABLE_BT)
        }
    }

    fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_ENABLE_BT) {
            // Any result but RESULT_OK, including a cancel, runs checkForEnabledPeripherals again,
            // which asks once more through the same Bluetooth check.
            if (resultCode != Activity.RESULT_OK) {
                checkForEnabledPeripherals(activity)
            }
        }
    }


    // region Permissions
    /**
     * Checks for Android M+ 'dangerous' permissions on application startup and prompts for authorization if required.
     */
    fun checkForPermissions(activity: Activity) {
        // Check here only on M or above
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return
        }
        Timber.d("Checking for Android M/N 'dangerous' permissions")

        val preferences = activity.applicationContext.getSharedPreferences("prefs", Context.MODE_PRIVATE)
        // False only on the first run. It is read before the flag is written, so that call may
        // queue permissions the user has never been asked for.
        val requestedBefore = preferences.getBoolean(activity.getString(R.string.key_permissions_requested), false)
        requestAllPermissions(activity, requestedBefore)

        // Written after the request is issued, so every later call treats permissions that need no
        // rationale and are not granted as refused for good.
        preferences.edit().putBoolean(activity.getString(R.string.key_permissions_requested), true).apply()
    }

    fun onRequestPermissionsResult(activity: Activity, requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Any denial, or an empty result, starts another round with
        // hasPreviouslyRequestedPermissions true, so only permissions that still call for a
        // rationale are queued again.
        if (requestCode == REQUEST_ALL_PERMISSIONS && !verifyPermissions(grantResults)) {
            requestAllPermissions(activity, true)
        }

    }

    private fun requestAllPermissions(activity: Activity, hasPreviouslyRequestedPermissions: Boolean) {
        Timber.d("Requesting all permissions for SDK %d", Build.VERSION.SDK_INT)
        // The SDK check is repeated because onRequestPermissionsResult reaches this method without
        // going through checkForPermissions.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return
        }

        // Determine which permissions are denied/ or deniable
        val permissionsRationale = StringBuilder()
        val permissionsQueue = ArrayList<String>()
        // Each permission falls into one case. A granted one is skipped. One needing a rationale
        // is queued with its message. Any other is queued only before the first request, since
        // after that this state means the user chose not to be asked again. HashMap order is not
        // fixed, so the order of messages can vary.
        for ((permission, value) in mPermissionsMap) {
            if (ActivityCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                Timber.d("Permission %s is already granted", permission)

            } else if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                Timber.d("Require permission rationale for %s", permission)
                permissionsQueue.add(permission)
                permissionsRationale.append(activity.getString(value))
                permissionsRationale.append("\n\n")

            } else if (!hasPreviouslyRequestedPermissions) {
                permissionsQueue.add(permission)
            }
        }

        if (permissionsQueue.isEmpty()) {
            Timber.d("All permissions are already granted or denied (never ask again)")

        } else if (permissionsRationale.toString().isEmpty()) {
            Timber.d("No permission rationales required")
            ActivityCompat.requestPermissions(activity, permissionsQueue.toTypedArray(), REQUEST_ALL_PERMISSIONS)

        } else {
            Timber.d("Permission rationales required")
            val rationaleDialog = AlertDialog.Builder(activity, R.style.Theme_AppCompat_Light_Dialog_Alert)
                    .setMessage(permissionsRationale.toString())
                    .setPositiveButton(android.R.string.ok, null)
                    .setOnDismissListener { ActivityCompat.requestPermissions(activity, permissionsQueue.toTypedArray(), REQUEST_ALL_PERMISSIONS) }
            rationaleDialog.show()
        }
    }

    /**
     * Check whether the provided [grantResults] length > 0, and each grant result is [PackageManager.PERMISSION_GRANTED]
     */
    private fun verifyPermissions(grantResults: IntArray): Boolean {
        // An empty array counts as not granted, so an interrupted request is retried.
        if (grantResults.isEmpty()) {
            return false
        }
        grantResults.forEach {
            if (it != PackageManager.PERMISSION_GRANTED) {
                return false
            }
        }
        return true
    }
    // endregion

    fun checkPermissionsAndCall(activity: Activity, permissions: Array<String>, call: () -> Unit) {
        // Stops at the first missing permission and skips call without requesting anything; an
        // empty array runs call at once.
        for (permission in permissions) {
            if (ActivityCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                Timber.i("$permission is not granted")
                return
            }
        }
        call()
    }
}
