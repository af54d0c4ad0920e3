package app.ui.common

/** Told whether a sync went through (DispatchingLambda case 0 calls it on every result). */
fun interface SyncCallback {
    operator fun invoke(synced: Boolean)
}
