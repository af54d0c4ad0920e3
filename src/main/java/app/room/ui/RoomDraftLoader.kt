package app.room.ui

import android.view.View
import android.widget.EditText
import com.brinobex.voice.R
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.common.AppToast
import kotlin.jvm.internal.Ref
import ui.home.DesignPageFragment

/**
 * Restore a previously-saved room draft.
 *
 * When the draft request succeeds with data, the room name, mode, category
 * tag, cover and background are restored, and the last rejection reason is
 * shown. A failed request or a failure while applying shows the offline toast.
 */
suspend fun RoomDraftLoader(
    fragment: DesignPageFragment,
    roomId: String,
    rootView: View,
    selectedPage: Ref.ObjectRef<String?>,
    selectedCategory: Ref.ObjectRef<String?>,
    tags: List<*>,
    categories: List<Pair<String, String>>,
    coverImageUrl: Ref.ObjectRef<String?>,
    bgImageUrl: Ref.ObjectRef<String?>,
) {
    // On a failed request, show the offline toast and return before any view is touched.
    val apiResponse = try {
        (fragment.requireActivity().application as VoiceApplication)
            .container.roomApi.roomDraft(roomId)
    } catch (e: Exception) {
        AppToast.show(R.string.ui_login_offline)
        return
    }

    try {
        val env = apiResponse
        val data = env.data
        // A non-zero code or missing data returns with no toast and leaves every field unchanged.
        if (env.code != 0 || data == null) {
            return
        }

        // A null name clears the input.
        rootView.findViewById<EditText>(R.id.et_room_name)?.setText(data.name ?: "")

        // roomType drives which voice-room mode is highlighted in the mode tab.
        val rawRoomType = data.roomType?.takeIf { !it.isBlank() }
        // A blank or null roomType leaves selectedCategory as it was, and the value below is
        // derived from that.
        val roomType = rawRoomType?.let {
            // "speed" and "heartbeat" rooms are shown under "recommend".
            if (it == "speed" || it == "heartbeat") "recommend" else it
        }
        if (roomType != null) {
            selectedCategory.element = roomType
            PageBinder.highlightTabs(fragment, rootView, tags, roomType)
        }

        // Recommend rooms restore the saved tag only when it is a known
        // category and fall back to "goddess"; other modes use the mode itself.
        val effectiveCategory = if (selectedCategory.element == "recommend") {
            // The tag must match the second element of some category pair; an unknown or null tag
            // becomes "goddess".
            data.roomTag?.takeIf { tag -> categories.any { it.second == tag } } ?: "goddess"
        } else {
            selectedCategory.element
        }
        selectedPage.element = effectiveCategory
        // selectedPage must be set before the tab update reads it.
        PageBinder.updateCategoryTab(selectedCategory, rootView, fragment, categories, selectedPage)

        // A blank URL keeps the previously held cover, and the same applies to the background.
        val cover = data.coverUrl?.takeIf { !it.isBlank() }
        if (cover != null) {
            coverImageUrl.element = cover
            PageBinder.loadCoverImage(rootView, cover, true)
        }
        val bg = data.backgroundUrl?.takeIf { !it.isBlank() }
        if (bg != null) {
            bgImageUrl.element = bg
            PageBinder.loadCoverImage(rootView, bg, false)
        }

        // Last review feedback — informational only.
        val rejectReason = data.reviewReason?.takeIf { !it.isBlank() }
        if (rejectReason != null) {
            AppToast.show("上次驳回：$rejectReason")
        }
    } catch (e: Exception) {
        AppToast.show(R.string.ui_login_offline)
    }
}
