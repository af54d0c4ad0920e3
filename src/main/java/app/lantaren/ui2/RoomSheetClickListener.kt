/*
 * Dispatches taps for a RoomInfoSheet on the action code chosen at construction: 0 dismisses the
 * sheet, 1 and 3 start a permission request, 2 and 4 open the background picker, and every other
 * code saves the room profile. Code 3 first shows the cover image in a preview when coverUrl is
 * non-blank, and falls back to the permission request otherwise. The save path validates the room
 * name and then launches a RoomProfileUpdater on the sheet's scope.
 */
package app.lantaren.ui2

import android.view.View
import android.widget.EditText
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.FragmentActivity
import com.brinobex.voice.R
import com.brinobex.voice.VoiceApplication
import app.ui.DialogHelper
import app.room.RoomManager
import app.report.AppUtils
import app.util3.CommonUtils
import kotlinx.coroutines.launch

class RoomSheetClickListener(
    private val owner: RoomInfoSheet,
    private val action: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0 -> owner.dismiss()
            1 -> {
                owner.activity.let { activity ->
                    if (activity is FragmentActivity) {
                        // Hosts that are not a FragmentActivity get no request and no feedback.
                        CommonUtils.requestPermissionsFromActivity(activity, RoomBackgroundLambda(owner, 1))
                    }
                }
            }
            2 -> {
                // A null selfUserId makes this branch, like the save branch, do nothing.
                owner.selfUserId?.let { userId ->
                    owner.activity.let { activity ->
                        if (activity is FragmentActivity) {
                            AppUtils.showBackgroundPicker(activity, userId, RoomBackgroundLambda(owner, 0))
                        }
                    }
                }
            }
            3 -> {
                val imageUrl = owner.coverUrl as String?
                owner.activity.let { activity ->
                    if (imageUrl != null && imageUrl.isBlank().not()) {
                        DialogHelper.showImagePreview(8, activity, null, listOf(imageUrl))
                    } else if (activity is FragmentActivity) {
                        CommonUtils.requestPermissionsFromActivity(activity, RoomBackgroundLambda(owner, 1))
                    }
                }
            }
            4 -> {
                owner.selfUserId?.let { userId ->
                    owner.activity.let { activity ->
                        if (activity is FragmentActivity) {
                            AppUtils.showBackgroundPicker(activity, userId, RoomBackgroundLambda(owner, 0))
                        }
                    }
                }
            }
            else -> {
                owner.selfUserId?.let { userId ->
                    val oldNoticeText = RoomManager.getNoticeText()
                    val rootView = owner.root
                    val nameEditText = rootView.findViewById<EditText>(R.id.et_room_name)
                    // The trimmed text must be 1 to 32 characters; for example "  " trims to empty
                    // and a 33-character name is too long, and both give null.
                    val sanitizedName = nameEditText.text?.toString().orEmpty().trim().takeIf {
                        it.isNotEmpty() && it.length <= 32
                    }
                    // On a bad name only the field error is set and focus is moved; no request is
                    // sent.
                    if (sanitizedName == null) {
                        nameEditText.error = "房间名称需为1—32字"
                        nameEditText.requestFocus()
                    } else {
                        // The notice is sent as typed, without trimming.
                        val noticeText = rootView.findViewById<EditText>(R.id.et_room_notice).text?.toString().orEmpty()
                        val freeTakeSeat = rootView.findViewById<SwitchCompat>(R.id.sw_keep_open).isChecked
                        RoomProfileUpdater(
                            oldNoticeText,
                            owner,
                            owner.activity.application as VoiceApplication,
                            userId,
                            sanitizedName,
                            freeTakeSeat,
                            noticeText,
                        ).also { updater -> owner.scope.launch { updater.run() } }
                    }
                }
            }
        }
    }
}
