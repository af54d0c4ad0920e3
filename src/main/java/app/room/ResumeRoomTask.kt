package app.room

internal suspend fun resumeRoomTask() {
    // On resume, only the self profile is refreshed.
    refreshSelfProfile()
}
