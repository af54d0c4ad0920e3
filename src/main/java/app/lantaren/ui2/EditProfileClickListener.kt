/*
 * Click handlers for the edit-profile activity. EditProfileClickListener picks one delegate by an
 * integer kind when it is built and passes every click to that delegate. Cover picks start with a
 * permission request that carries EditProfileCallback kind 1. Background picks open the background
 * picker with kind 0, and only when the activity has a room id. Saving checks the room name, reads
 * the notice and the keep-open switch, then launches SaveRoomProfileJob in the activity's
 * lifecycle scope.
 */
package app.lantaren.ui2

import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.lifecycleScope
import app.report.AppUtils
import app.room.RoomManager
import app.ui.DialogHelper
import app.util3.CommonUtils
import com.brinobex.voice.R
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.lantaren.sheet.LantaRenEditProfileActivity
import kotlinx.coroutines.launch
import app.lantaren.ui2.EditProfileLambda as EditProfileCallback

internal class CloseEditProfileClickListener(private val activity: LantaRenEditProfileActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Ends the page with finish() and saves nothing, so any text typed but not saved is
        // dropped.
        activity.finish()
    }
}

internal class FocusRoomNameClickListener(private val activity: LantaRenEditProfileActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.findViewById<EditText>(R.id.et_room_name).apply {
            // The field takes focus first because showSoftInput only brings up the keyboard for
            // the view that has input focus; SHOW_IMPLICIT only asks for it and does not force it.
            requestFocus()
            (context.getSystemService(android.content.Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
        }
    }
}

internal class PickCoverClickListener(private val activity: LantaRenEditProfileActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The picker is not opened here; it is reached through the permission request, and kind 1
        // on the callback marks the result as a cover.
        CommonUtils.requestPermissionsFromActivity(
            activity,
            EditProfileCallback(activity, 1)
        )
    }
}

internal class PickBackgroundClickListener(private val activity: LantaRenEditProfileActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        // With no room id the click does nothing, because the background picker needs the server's
        // room id.
        val serverId = activity.getRoomId() ?: return
        AppUtils.showBackgroundPicker(activity, serverId, EditProfileCallback(activity, 0))
    }
}

internal class CoverPreviewClickListener(private val activity: LantaRenEditProfileActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        val cover = activity.coverUrl
        if (cover.isNullOrBlank()) {
            CommonUtils.requestPermissionsFromActivity(
                activity,
                EditProfileCallback(activity, 1)
            )
        } else {
            DialogHelper.showImagePreviewFromView(8, activity, null, listOf(cover))
        }
    }
}

internal class BackgroundPickerClickListener(private val activity: LantaRenEditProfileActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Does the same as PickBackgroundClickListener, including ignoring the click when there is
        // no room id.
        val serverId = activity.getRoomId() ?: return
        AppUtils.showBackgroundPicker(activity, serverId, EditProfileCallback(activity, 0))
    }
}

internal class SaveProfileClickListener(private val activity: LantaRenEditProfileActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Without a room id the click is ignored and nothing is checked or sent.
        val roomId = activity.getRoomId() ?: return
        // Read before the job starts and passed to it alongside the new values.
        val originalName = RoomManager.getNoticeText()
        val nameInput = activity.findViewById<EditText>(R.id.et_room_name)
        // Room names must be 1 to 32 characters after trimming
        val name = (nameInput.text?.toString() ?: "").trim()
            .takeIf { it.isNotEmpty() && it.length <= 32 }
            ?: run {
                // For example "  Lobby  " trims to "Lobby" (5 characters) and passes. An empty
                // name, or one over 32 characters, puts the error on the field, moves focus there
                // and returns before any job starts.
                nameInput.apply {
                    error = "房间名称需为1—32字"
                    requestFocus()
                }
                return
            }
        // The notice is neither trimmed nor checked for length, and a missing text becomes an
        // empty string.
        val notice = activity.findViewById<EditText>(R.id.et_room_notice).text?.toString() ?: ""
        val keepOpen = activity.findViewById<SwitchCompat>(R.id.sw_keep_open).isChecked
        // This cast fails with ClassCastException unless the app's Application is a
        // VoiceApplication.
        val application = activity.application as VoiceApplication
        // Tied to lifecycleScope, so the save is cancelled if the activity is destroyed first.
        activity.lifecycleScope.launch {
            SaveRoomProfileJob(
                originalName,
                activity,
                application,
                roomId,
                name,
                keepOpen,
                notice
            ).save()
        }
    }
}

/**
 * The edit-profile page's clicks, by kind: 0 closes the page, 1 focuses the name, 2 picks a cover,
 * 3 picks a background, 4 previews the cover, 5 opens the background picker, any other kind saves.
 */
internal class EditProfileClickListener(activity: LantaRenEditProfileActivity, kind: Int) : View.OnClickListener {
    /**
     * The delegate is chosen once here, so later clicks never check kind again.
     */
    private val target: View.OnClickListener = when (kind) {
        0 -> CloseEditProfileClickListener(activity)
        1 -> FocusRoomNameClickListener(activity)
        2 -> PickCoverClickListener(activity)
        3 -> PickBackgroundClickListener(activity)
        4 -> CoverPreviewClickListener(activity)
        5 -> BackgroundPickerClickListener(activity)
        else -> SaveProfileClickListener(activity)
    }

    override fun onClick(v: View?) = target.onClick(v)
}
