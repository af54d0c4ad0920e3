package io.trtc.tuikit.atomicx.common.permission

/** Hears how a permission request ends; each step has an empty default. */
abstract class PermissionCallback {
    /** Every permission asked for is granted. */
    open fun onGranted() {}

    /** At least one permission was refused. */
    open fun onDenied() {}

    /** The system prompt is about to be shown. */
    open fun onRequesting() {}
}
