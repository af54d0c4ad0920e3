/*
 * Delegates to the owner's loadRanking and suspends until it returns.
 */
package app.lantaren.ui2

suspend fun loadHourRanking(owner: IxnoZaPanel) {
    owner.loadRanking()
}
