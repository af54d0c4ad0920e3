package app.lantaren.ui

/** Asks [page] whether it is available in [roomId] (its `available` is a suspend (roomId) -> Boolean?). */
@Suppress("UNCHECKED_CAST")
internal suspend fun fetchPageSnapshot(page: ActivityPage, roomId: String): Boolean? =
    (page.available as suspend (String) -> Boolean?).invoke(roomId)
