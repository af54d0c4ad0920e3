package app.lantaren.pk

/** 在协程中执行 PkManager 的挂起刷新。 */
class CompanionHallRefresh {
    suspend operator fun invoke() {
        // This needs a coroutine and only delegates to PkManager.refreshState.
        PkManager.refreshState()
    }
}
