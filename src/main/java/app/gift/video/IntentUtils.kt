package app.gift.video

import android.content.Intent

/** Intent helpers for starts from an Activity; the work is PlatformUtils'. */
object IntentUtils {
    /** Drops the page intent's FLAG_ACTIVITY_NEW_TASK before an Activity starts it. */
    @JvmStatic
    fun prepare(intent: Intent) = PlatformUtils.prepare(intent)
}
