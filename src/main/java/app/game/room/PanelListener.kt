package app.game.room

import com.brinobex.voice.core.network.GameItemDto

/**
 * The game picker panel's listener (RoomManagePanel kind 0): switches the room to the picked game,
 * or closes the running one for null.
 */
typealias PanelListener = suspend (GameItemDto?) -> Unit
