package app.profile

import app.session2.AppContainer
import com.brinobex.voice.core.network.RoomApi
import com.brinobex.voice.core.network.RoomView

/**
 * An activity that takes the tags picked in a [TagPickerSheet] shown without an onResult
 * callback.
 */
interface ProfileActivity {
    fun applySelectedTags(tags: Set<String>)
}

/** The room list the tag picker falls back to for its tags when the caller gives no options. */
internal class ProfileRepo(private val roomApi: RoomApi) {
    /** Every room of the default tab; a failed request throws. */
    suspend fun rooms(): List<RoomView> {
        val response = roomApi.rooms(null)
        check(response.code == 0) { response.msg }
        return response.data.orEmpty()
    }
}

internal val AppContainer.profileRepo: ProfileRepo get() = ProfileRepo(roomApi)

/** A room's tags: its one room tag, if it has one. */
internal val RoomView.tags: List<String>? get() = roomTag?.let { listOf(it) }
