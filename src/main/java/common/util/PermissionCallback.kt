package common.util

/**
 * Told when a permission request ends with permissions denied; forever means the system will not ask
 * again, so only the app's settings page can grant them.
 */
interface PermissionCallback {
    fun onPermissionDenied(permissions: List<String>, isAllGranted: Boolean)

    fun onPermissionDeniedForever(permissions: List<String>, isAllGranted: Boolean)
}
