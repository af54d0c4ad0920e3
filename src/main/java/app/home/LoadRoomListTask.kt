package app.home

import android.widget.EditText
import android.widget.LinearLayout
import com.brinobex.voice.R
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.core.network.RoomView
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import ui.home.DesignPageFragment

private suspend fun loadRoomListTask(
    cont: Boolean,
    ctx: VoiceApplication,
    crop: String,
    reuse: ArrayList<RoomView>,
    completed: DesignPageFragment,
    state: EditText,
    onAction: LinearLayout
) {
    try {
        // When cont is true, guild rooms are loaded for crop. Otherwise all rooms are loaded, with
        // null data treated as empty.
        val hall = if (cont) { ctx.container.guildRepository.value.loadHalls(crop) }
            else { ctx.container.roomApi.rooms(null).data.orEmpty() }
        // Cleared only after loading succeeds, so on failure reuse keeps its old rooms and only a
        // toast shows.
        reuse.clear(); reuse.addAll(hall)
        renderRoomList(completed, state, onAction, reuse, cont)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        AppToast.show(R.string.ui_load_failed)
    }
}

/**
 * Page 158 (更多房间), which a guild's 公会厅 button opens for its guild: the guild's halls (GET guilds/{id}/rooms),
 * or every room when no guild is given, listed by [renderRoomList]; the search box filters them as it changes
 * ([SearchTextWatcher]) and on its search key ([HideKeyboardAction]).
 */
fun bindMoreRooms(fragment: DesignPageFragment, root: android.view.View, page: com.brinobex.voice.core.common.DesignPage) {
    if (page.serial != 158) return
    val search = root.findViewById<EditText>(R.id.edit_search) ?: return
    val list = root.findViewById<LinearLayout>(R.id.list_rooms) ?: return
    val guildId = fragment.guildId
    val rooms = ArrayList<RoomView>()
    val app = fragment.requireActivity().application as VoiceApplication
    search.addTextChangedListener(SearchTextWatcher(fragment, search, list, rooms, guildId != null))
    search.setOnEditorActionListener { _, _, _ -> HideKeyboardAction(fragment, search, list, rooms, guildId != null).invoke(); true }
    fragment.viewLifecycleOwner.lifecycleScope.launch {
        loadRoomListTask(guildId != null, app, guildId.orEmpty(), rooms, fragment, search, list)
    }
}
