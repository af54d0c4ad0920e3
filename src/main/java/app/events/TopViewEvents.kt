package app.events

import app.tornerix.RoomStreams
import kotlinx.coroutines.flow.Flow

/** The room's heat and profile changes (one signal each), which the top bar refreshes on. */
val topViewEventFlow: Flow<Any?> get() = RoomStreams.sharedFlow
