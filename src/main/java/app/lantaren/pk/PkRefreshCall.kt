/*
 * Suspending wrapper whose only step is PkManager.fetchBoard.
 */
package app.lantaren.pk

private suspend fun PkRefreshCall() {
    PkManager.fetchBoard()
}
