package app.callbacks

import im.session.ImSession
import im.session.ImSessionStore
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * The IM login of the signed-in user. The IM ticket kept in [store] is reused while it is valid
 * for at least another five minutes; otherwise a new one is fetched and kept. The IM SDK then
 * logs in with it, and a kept ticket that the SDK refuses is replaced by a fresh one once.
 * Without a signed-in user nothing is fetched: the result is Failure(-2), which is not reported
 * as a fault. Logins run one at a time.
 */
class ImLoginFlow(
    private val currentUserId: () -> Any?,
    private val store: ImSessionStore,
    private val fetch: suspend () -> ImSession,
    private val connect: suspend (ImSession) -> ConnectionState,
) {
    private val mutex = Mutex()

    suspend fun login(): ConnectionState = mutex.withLock {
        if (currentUserId() == null) return Failure(-2, "未登录")
        val kept = keptSession()
        val session = kept ?: (freshSession() ?: return lastFailure!!)
        val result = connect(session)
        if (result is Failure && kept != null) {
            val fresh = freshSession() ?: return lastFailure!!
            return connect(fresh)
        }
        result
    }

    private var lastFailure: Failure? = null

    /** A new ticket, kept for the next login; a refused ticket request is the failure. */
    private suspend fun freshSession(): ImSession? = try {
        fetch().also { store.saveImSession(it) }
    } catch (e: ImTicketException) {
        lastFailure = Failure(e.code, e.message.orEmpty())
        null
    }

    /** The kept ticket (the keys ImSessionStore writes), or null when absent or about to expire. */
    private fun keptSession(): ImSession? {
        val prefs = store.prefs
        val userId = prefs.getString("im_user_id", null)
        val userSig = prefs.getString("user_sig", null)
        val expireAt = prefs.getLong("expire_at", 0L)
        if (userId.isNullOrBlank() || userSig.isNullOrBlank()) return null
        if (expireAt - System.currentTimeMillis() < MIN_VALIDITY_MS) return null
        return ImSession(prefs.getLong("sdk_app_id", 0L), userId, userSig, expireAt)
    }

    private companion object {
        const val MIN_VALIDITY_MS = 5 * 60 * 1000L
    }
}
