package overlay

import android.app.AlertDialog
import android.view.View
import app.tornerix.RoomCoverResolver
import com.callanex.uikit.livekit.R
import com.callanex.uikit.livekit.lantaren.view.preview.LiveInfoEditView

/**
 * Clicks of the anchor preview's live info editor.
 * Kind 1, the privacy row: the room switches between public and private (LiveInfo.isPublicVisible
 * in the room's store) and the row shows the new state.
 * Kind 0, the cover: a list of the preset live covers (RoomCoverResolver.liveCoverUrls); the one
 * picked becomes the room's cover, which the editor's cover follows.
 */
class LiveInfoClickListener(val view: LiveInfoEditView, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        val store = view.lantaRenManager?.chatStore ?: return
        when (kind) {
            1 -> {
                val info = store.liveInfo.value
                val publicVisible = !info.isPublicVisible
                store.setLiveInfo(info.copy().also { it.isPublicVisible = publicVisible })
                view.privacyStatusView.setText(
                    if (publicVisible) R.string.common_stream_privacy_status_default
                    else R.string.common_stream_privacy_status_privacy
                )
            }
            0 -> {
                val covers = RoomCoverResolver.liveCoverUrls.map { it.toString() }
                if (covers.isEmpty()) return
                val current = covers.indexOf(store.liveInfo.value.coverURL)
                val names = Array(covers.size) { "${it + 1}" }
                AlertDialog.Builder(view.context)
                    .setSingleChoiceItems(names, current) { dialog, which ->
                        store.setCoverUrl(covers[which])
                        dialog.dismiss()
                    }
                    .show()
            }
        }
    }
}
