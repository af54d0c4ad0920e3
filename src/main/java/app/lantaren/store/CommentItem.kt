package app.lantaren.store

import kotlinx.coroutines.flow.MutableStateFlow

/** The room session's comment state: whether it is active, the item in progress and the list. */
class CommentItem {
    @JvmField val active = MutableStateFlow(false)
    @JvmField val pending = MutableStateFlow<Any?>(null)
    @JvmField val entries = MutableStateFlow<List<Any?>>(emptyList())
}
