/*
 * Runs UserEnvelopeFetch through repo.invokeSafely and returns its result; the scope parameter is
 * not used.
 */
package app.profile2

import kotlinx.coroutines.CoroutineScope

internal class UserFetchRunner(
    private val repo: PublicProfilePresenter,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? =
        repo.invokeSafely(UserEnvelopeFetch(repo))
}
