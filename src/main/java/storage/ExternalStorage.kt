package storage

import android.os.Environment

/** Whether the shared external storage is mounted and writable. */
object ExternalStorage {
    @JvmStatic
    fun isAvailable(): Boolean = Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()
}
