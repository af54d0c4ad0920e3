package textutil

import android.util.Base64

/** Null-safe text checks, and the encoding a crash report travels in. */
object TextChecks {
    @JvmStatic
    fun isEmpty(text: CharSequence?): Boolean = text.isNullOrEmpty()

    @JvmStatic
    fun isBlank(text: CharSequence?): Boolean = text.isNullOrBlank()

    /** The same empty check under the name the cloud-uuid lookup (ranges.AppUtils) calls. */
    @JvmStatic
    fun isEmptyValue(text: CharSequence?): Boolean = text.isNullOrEmpty()

    /** Which check set is in force; 0, the only one there is. The cloud-uuid lookup reads it. */
    @JvmField
    var mode: Int = 0

    /** The text's UTF-8 bytes in Base64, on one line. */
    @JvmStatic
    fun encode(text: String): String = Base64.encodeToString(text.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
}
