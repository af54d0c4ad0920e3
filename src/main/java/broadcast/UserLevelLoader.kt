/*
 * Loads a user's profile and passes its wealth and charm levels to the callback. The callback is
 * skipped when BroadcastController.roomVersion no longer equals targetId, when the call throws,
 * when the code is nonzero or when data is null.
 */
package broadcast

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

class UserLevelLoader(private val targetId: Long, private val context: android.content.Context, private val userId: String, private val callback: (Int, Int) -> Unit) : suspend (CoroutineScope) -> Unit {
    constructor(targetId: Long, context: android.content.Context, userId: String, callback: (Int, Int) -> Unit, completion: Continuation<*>?) : this(targetId, context, userId, callback)

    override suspend fun invoke(scope: CoroutineScope) = load()

    suspend fun load() {
        // 回填财富/魅力等级
        val r = runCatching { (context.applicationContext as com.brinobex.voice.VoiceApplication).container.userApi.userProfile(userId) }.getOrNull()
        if (BroadcastController.roomVersion != targetId || r == null || r.code != 0) return
        val data = r.data ?: return
        callback(data.wealthLevel, data.charmLevel)
    }
}
