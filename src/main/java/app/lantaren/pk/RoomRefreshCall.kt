package app.lantaren.pk

private suspend fun RoomRefreshCall() {
    // Suspends until fetchPkState finishes, and its exceptions reach the caller.
    PkManager.fetchPkState()
}
