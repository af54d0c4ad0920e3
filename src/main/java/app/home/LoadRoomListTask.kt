package app.home

import android.widget.EditText
import android.widget.LinearLayout
import com.brinobex.voice.R
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.core.network.RoomView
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
    } catch (e: Exception) {
        AppToast.show(R.string.ui_load_failed)
    }
}
