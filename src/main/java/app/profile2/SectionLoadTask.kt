package app.profile2

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

/**
 * Loads one page of a public profile section into its [state]: the target's moments or videos
 * from [cursor] (appended to the rows already shown when [append]), or the target's relatives
 * with each one's bio. A result that arrives after another user signed in is dropped. The state
 * leaves loading in every case and the sections are rendered again.
 */
internal class SectionLoadTask(
    private val userId: String,
    private val presenter: PublicProfilePresenter,
    private val type: FeedType,
    private val cursor: String?,
    private val state: PlayerState,
    private val append: Boolean,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val container = presenter.application.container
        try {
            when (type) {
                FeedType.MOMENTS -> {
                    val envelope = container.momentApi.list(userId = presenter.talentId, cursor = cursor, limit = 20)
                    val page = envelope.data
                    check(envelope.code == 0 && page != null) { envelope.msg }
                    if (container.sessionStore.session?.userId != userId) return
                    state.primaryItems = (if (append) state.primaryItems.orEmpty() else emptyList()) + page!!.items
                    state.cursor = page.nextCursor
                }
                FeedType.VIDEOS -> {
                    val envelope = container.videoApi.list(userId = presenter.talentId, cursor = cursor, limit = 20)
                    val page = envelope.data
                    check(envelope.code == 0 && page != null) { envelope.msg }
                    if (container.sessionStore.session?.userId != userId) return
                    state.secondaryItems = (if (append) state.secondaryItems.orEmpty() else emptyList()) + page!!.items
                    state.cursor = page.nextCursor
                }
                FeedType.RELATIVES -> {
                    val envelope = container.userApi.relativeSummary(presenter.talentId)
                    val rows = envelope.data
                    check(envelope.code == 0 && rows != null) { envelope.msg }
                    val bios = coroutineScope { rows!!.map { async { UserBioLoader(it, presenter)() } }.awaitAll() }.toMap()
                    if (container.sessionStore.session?.userId != userId) return
                    state.selectedSkills = rows
                    state.skillBios = bios
                    state.cursor = null
                }
                else -> {}
            }
            state.completed = true
            state.failed = false
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            state.failed = true
        } finally {
            state.loading = false
        }
        presenter.renderSections()
    }
}
