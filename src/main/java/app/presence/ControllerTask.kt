package app.presence

import app.lantaren.ui.RoomInboxFragment
import com.tencent.imsdk.v2.V2TIMUserStatus
import com.tencent.imsdk.v2.V2TIMValueCallback

/**
 * Callback of an IM user status query, by kind. 25: the room inbox asked for the status of the
 * visible rows' users [ids]; the online ones get the row's online dot, the others lose it. A failed
 * query forgets the ids, so the next scroll asks again.
 */
class ControllerTask(
    private val kind: Int,
    private val target: Any,
    private val ids: List<String>,
) : V2TIMValueCallback<List<V2TIMUserStatus>> {

    override fun onSuccess(statuses: List<V2TIMUserStatus>?) {
        when (kind) {
            25 -> {
                val fragment = target as RoomInboxFragment
                val online = statuses.orEmpty()
                    .filter { it.statusType == V2TIMUserStatus.V2TIM_USER_STATUS_ONLINE }
                    .map { it.userID }
                    .toSet()
                fragment.handler.post {
                    if (!fragment.isAdded) return@post
                    @Suppress("UNCHECKED_CAST")
                    val shown = fragment.adapter.myId as Set<String>
                    fragment.adapter.myId = shown - ids.toSet() + online
                    fragment.adapter.notifyDataSetChanged()
                }
            }
        }
    }

    override fun onError(code: Int, desc: String?) {
        when (kind) {
            25 -> {
                val fragment = target as RoomInboxFragment
                fragment.handler.post { fragment.statusRequested.removeAll(ids.toSet()) }
            }
        }
    }
}
