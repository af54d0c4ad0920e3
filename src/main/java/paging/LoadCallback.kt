package paging

/**
 * A paged list that its owner asks to load again from the start (CallbackAdapter's reload of the
 * short-video, moment, comment and seat lists).
 */
interface LoadCallback {
    fun onRefresh()
}
