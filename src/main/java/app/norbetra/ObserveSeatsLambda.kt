/*
 * Routes each connectedState value to a kind-1 collector that switches seat layouts.
 */
package app.norbetra

suspend fun (LanriTorPresenter).observeSeats() {
    connectedState.collect(LiveStateCollector(
                this,
                1))
}
