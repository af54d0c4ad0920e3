package permissions

import android.Manifest

/** The runtime permission sets the face check asks for. */
object PermissionSets {
    /** The camera, and the microphone for the check's voice step. */
    @JvmField
    val required: ArrayList<String> = arrayListOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
}
