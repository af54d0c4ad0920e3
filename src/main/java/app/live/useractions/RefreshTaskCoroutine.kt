package app.live.useractions

import app.dispatch.tasks.TaggedCollector

/** Collects the follow state's updates (the followed user set); the collection never completes. */
internal suspend fun MemberViewModel.refreshTask() {
    // Suspends until the calling coroutine is cancelled.
    audienceStore.followStore
        .followState.followedIds
        .collect(TaggedCollector(8, this))
}
