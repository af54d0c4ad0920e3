package app.room.ui

import android.view.View
import android.widget.EditText
import com.brinobex.voice.R
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.common.AppToast
import ui.home.DesignPageFragment

/**
 * Request a random room name and put it into the room name input.
 *
 * On failure the server message is shown, or a default message when it is
 * blank; a failed request shows the offline toast. The clicked view [v] is
 * enabled again in every case.
 */
suspend fun RandomNameLoader(
    fragment: DesignPageFragment,
    rootView: View,
    v: View,
) {
    try {
        val apiResponse = (fragment.requireActivity().application as VoiceApplication)
            .container.roomApi.randomName()
        val env = apiResponse
        val data = env.data
        // A name is applied only when the code is 0 and data is present.
        if (env.code == 0 && data != null) {
            rootView.findViewById<EditText>(R.id.et_room_name)?.setText(data.name)
        } else {
            // A blank server message falls back to the local default text.
            val msg = env.msg?.takeIf { !it.isBlank() }
                ?: fragment.getString(R.string.ui_room_name_random_failed)
            AppToast.show(msg)
        }
    } catch (e: Exception) {
        AppToast.show(R.string.ui_login_offline)
    } finally {
        // This also runs when the coroutine is cancelled, so the button is never left disabled.
        v.isEnabled = true
    }
}
