/*
 * Requests one 20-item page of the owner's videos.
 */
package app.profile

class VideoListLoader(
    private val viewModel: MineTabController,
    private val activeTab: Boolean,
    private val tabIndex: Int,
) {

    suspend fun load() =
        viewModel.appContainer.videoApi.list(
            userId = viewModel.ownerId,
            cursor = if (activeTab) viewModel.pageCursors[tabIndex] else null,
            limit = 20,
        )
}
