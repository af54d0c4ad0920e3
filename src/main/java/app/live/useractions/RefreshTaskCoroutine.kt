package app.live.useractions

import app.dispatch.tasks.TaggedCollector

/** Collects the user store's state updates; the collection never completes. */
internal suspend fun MemberViewModel.refreshTask() {
    // Suspends until the calling coroutine is cancelled.
    manager.userStore
        .state.updates
        .collect(TaggedCollector(8, this))
}
