package app.lantaren.ui2

import com.brinobex.voice.core.network.RoomView

/**
 * Where the room exit sidebar gets the rooms it offers.
 */
interface RoomStore {
    suspend fun fetchRooms(): List<RoomView>
}

/** The rooms the exit sidebar offers, from the controller's store. */
suspend fun RoomExitController.fetchRooms(): List<RoomView> = store.fetchRooms()
