/*
 * Fetches the "recent" room list. Code 0 with null data gives an empty list, and any other code
 * throws the server message.
 */
package app.home

import com.brinobex.voice.core.network.RoomView

/** 从服务端拉取最近访问的房间列表。 */
internal suspend fun RecentRoomsLoader(presenter: SocialLandingFragment): List<RoomView> {
    val resp = presenter.appContainer.roomApi.myRooms("recent")
    return if (resp.code == 0) resp.data ?: emptyList() else error(resp.msg.toString())
}
