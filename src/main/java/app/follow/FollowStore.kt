package app.follow

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The room's follow state: the ids of the users the login user follows, which the follow buttons
 * read.
 */
class FollowStore {
    @JvmField
    val followedIds = MutableStateFlow<Set<String>>(emptySet())
}
