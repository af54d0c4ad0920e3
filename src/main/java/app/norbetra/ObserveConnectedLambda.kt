/*
 * Sends connected users to a kind-0 collector, doing nothing when store or state is null.
 */
package app.norbetra

suspend fun (LanriTorPresenter).observeConnected() {
    val store = lanriTorStore ?: return
    val lanriTorState = store.lanriTorState ?: return

    lanriTorState.connected.collect( LiveStateCollector(
            this,
            0))
}
