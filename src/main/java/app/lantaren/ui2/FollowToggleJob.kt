/*
 * Follows or unfollows the card's user depending on isModerating. On failure it shows a toast; on
 * success it flips the flag and relabels the follow button.
 */
package app.lantaren.ui2

import android.widget.TextView
import com.brinobex.voice.R
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.lantaren.sheet.LantaRenUserCardActivity

suspend fun followToggle(activity: LantaRenUserCardActivity, application: VoiceApplication) {
    // Any exception from the API call becomes null, so it is reported the same way as a failed
    // response.
    val envelope = try {
        if (activity.isModerating) {
            application.container.userApi.unfollow(activity.userId)
        } else {
            application.container.userApi.follow(activity.userId)
        }
    } catch (e: Throwable) {
        null
    }

    // A non-zero code also counts as failure: the server message is shown if it has text,
    // otherwise the generic load-failed string.
    if (envelope == null || envelope.code != 0) {
        val msg = envelope?.msg
        AppToast.show(if (msg.isNullOrBlank()) activity.getString(R.string.ui_load_failed) else msg)
    } else {
        activity.isModerating = !activity.isModerating
        activity.findViewById<TextView>(R.id.btn_follow).text =
            activity.getString(if (activity.isModerating) R.string.ui_room_followed else R.string.ui_room_follow)
    }
}
