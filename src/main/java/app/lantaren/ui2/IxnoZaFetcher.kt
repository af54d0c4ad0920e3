package app.lantaren.ui2

import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.network.RoomView

/** 取一小时榜并映射成展示用 [RoomView]。返回失败或无数据时抛出 [IllegalStateException]。 */
suspend fun fetchIxnoZa(application: VoiceApplication): List<RoomView> {
    val envelope = application.container.rankApi.ixnoZa()
    // The check above guarantees data is non-null below; every item is shown as "open" whatever
    // its source state.
    if (envelope.code != 0 || envelope.data == null) error("精选加载失败")
    return envelope.data!!.items.map {
        RoomView(
            roomId = it.roomId, showId = it.showId, name = it.name,
            coverUrl = it.coverUrl, heat = it.amountMinor, status = "open"
        )
    }
}

/**
 * The exit sidebar's rooms: the hour ranking, as [fetchIxnoZa] gives it. The second argument is
 * the continuation slot the Java callers pass as null; it is not used.
 */
class IxnoZaFetcher(
    private val application: VoiceApplication,
    @Suppress("UNUSED_PARAMETER") continuation: Any? = null,
) : RoomStore {
    override suspend fun fetchRooms(): List<RoomView> = fetchIxnoZa(application)
}
