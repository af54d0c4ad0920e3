/*
 * Fetches an album page, then stores the page, its failure flag and the finished loading state on
 * the session.
 */
package app.profile

suspend fun AppSession.loadAlbumPage(albumKey: String) {
    val page = fetchEnvelopeData { fetchAlbumPage(albumKey) }
    // The result is dropped if ownerId no longer matches the key the fetch was started for.
    if (albumKey != ownerId) return
    albumPage = page
    albumFailed = page == null
    albumLoading = false
    if (selectedTab == 0) buildGiftTab()
}
