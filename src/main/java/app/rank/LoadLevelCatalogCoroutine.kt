package app.rank

import kotlinx.coroutines.CoroutineScope

/**
 * The level page's retry as a coroutine body (LantaRenFunction kind 3 launches it after showing
 * the loading line): the page is bound afresh through [RankLevelPresenter.load], which loads the
 * profile header and the level catalog again.
 */
internal class LoadLevelCatalogCoroutine(private val presenter: RankLevelPresenter) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = presenter.load()
}
