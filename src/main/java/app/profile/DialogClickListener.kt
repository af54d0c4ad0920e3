/*
 * Carries out the positive or list-item choice of several unrelated dialogs, picked by the integer
 * kind given at construction. Each kind casts target and payload to its own fixed types: an album
 * photo to delete, a room to reopen, an avatar to change, option text to insert, or a search
 * keyword to clear. The work for kinds 0 and 1 runs in a coroutine on the fragment's view
 * lifecycle scope. That coroutine is cancelled when the view is destroyed.
 */
package app.profile

import android.content.DialogInterface
import android.widget.EditText
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import app.bridge.MultiTypeHolder as PageSelector
import com.luck.picture.lib.config.SelectorConfig
import app.gift.video.InsetsListener
import app.media.AudioCoverLoader
import app.permission.PermissionGateFragment
import app.permission.PermissionHelper
import app.report.AppUtils2
import app.shared.TaggedTask
import app.ui.dispatch.DispatchLambda
import app.util3.CommonUtils
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.network.AlbumPhotoDto
import com.brinobex.voice.core.network.RoomView
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import ui.home.DesignPageFragment

class DialogClickListener(
    private val kind: Int,
    private val target: Any?,
    private val payload: Any?
) : DialogInterface.OnClickListener {

    /**
     * Target and payload must match the types expected for kind, or the casts throw
     * ClassCastException. Any kind other than 0 to 3 falls to the keyword-clearing branch.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (kind) {
            0 -> {
                val fragment = target as AlbumFragment
                val photo = payload as AlbumPhotoDto
                // Marks the fragment busy and disables upload before the asynchronous delete
                // starts; AlbumPhotoDeleter clears it.
                fragment.busy = true
                fragment.upload.isEnabled = false
                // Reading viewLifecycleOwner throws if the fragment has no view, so the click must
                // arrive while the view exists.
                fragment.viewLifecycleOwner.lifecycleScope.launch {
                    AlbumPhotoDeleter(fragment, photo).delete()
                }
            }
            1 -> {
                val fragment = target as MyRoomsFragment
                val room = payload as RoomView
                val app = fragment.requireActivity().getApplication() as VoiceApplication
                // The application is read before launching, so the job does not call
                // requireActivity after the fragment may have detached.
                fragment.viewLifecycleOwner.lifecycleScope.launch {
                    ReopenRoomJob(app, room, fragment).run()
                }
            }
            2 -> {
                val page = target as DesignPageFragment
                val avatarRef = payload as ImageView
                // Item 0 routes through the host permission request with an AvatarBinder. Any
                // other item opens the media picker directly.
                if (which == 0) {
                    CommonUtils.requestPermissionsFromHost(page, AvatarBinder(avatarRef, page))
                } else {
                    val binder = AvatarBinder(page, avatarRef)
                    val activity = page.getActivity()
                    if (activity != null) {
                        val manager = activity.getSupportFragmentManager()
                        // The gate fragment is added under a fixed tag only when none is found, so
                        // repeated clicks reuse one instance rather than stacking copies.
                        val gate = manager.findFragmentByTag("yd_permission_gate")
                        if (gate as? PermissionGateFragment == null) {
                            val newGate = PermissionGateFragment()
                            val transaction = manager.beginTransaction()
                            transaction.add(newGate, "yd_permission_gate")
                            transaction.commit()
                        }
                    }
                    val selection = TaggedTask(PageSelector(page.getActivity(), page), 0)
                    // The picker options below are set on the SelectorConfig taken from the
                    // selection's payload, all before openPictureSelector runs.
                    val config = selection.payload as SelectorConfig
                    config.selectionMode = 1
                    config.onPermissionsEventListener = PermissionHelper.instance
                    config.viewLifecycle = InsetsListener(5)
                    val mimes = arrayOf("image/gif", "video/mp4")
                    // 按媒体类型把 MIME 登记到对应列表，已有的不重复添加
                    for (mime in mimes) {
                        if (AppUtils2.isImageMime(mime)) {
                            if (!config.queryOnlyList.contains(mime)) {
                                config.queryOnlyList.add(mime)
                            }
                        } else if (AppUtils2.isVideoMime(mime)) {
                            if (!config.queryOnlyList.contains(mime)) {
                                config.queryOnlyList.add(mime)
                            }
                        } else if (AppUtils2.isAudioMime(mime) && !config.queryOnlyList.contains(mime)) {
                            config.queryOnlyList.add(mime)
                        }
                    }
                    config.isGif = true
                    config.imageEngine = AudioCoverLoader.INSTANCE
                    selection.applyEnabledState()
                    // A limit of 1 lets the user pick a single item, which suits choosing one
                    // avatar.
                    selection.setLimit(1)
                    config.selectMaxDurationSecond = 10000
                    // 20971520 bytes is 20 × 1024 × 1024.
                    config.selectMaxFileSize = 20971520L
                    config.isCompressEngine = false
                    config.isDisplayCamera = true
                    // The picker result is handed to the binder built above, wrapped in a
                    // DispatchLambda with code 5.
                    selection.openPictureSelector(TaggedTask(page, DispatchLambda(5, binder)))
                }
            }
            3 -> {
                val editText = target as EditText
                val options = payload as Array<String>
                val editable = editText.getText()
                var start = editText.getSelectionStart()
                // A negative selection start means there is no caret. For example, -1 is clamped
                // to 0, so the text goes at the beginning.
                if (start < 0) {
                    start = 0
                }
                // The which index selects the entry from the options array, so the array must
                // match the list shown in the dialog, or the lookup goes out of bounds.
                editable.insert(start, options[which])
            }
            else -> {
                val keyword = target as Ref.ObjectRef<Any?>
                val searchChanged = payload as Ref.ObjectRef<*>
                // The keyword is cleared before the stored callback runs, so the callback sees the
                // empty state. The payload element must be a no-argument function.
                keyword.element = null
                (searchChanged.element as () -> Unit).invoke()
            }
        }
    }
}
