/*
 * Tracks whether youth mode is on for the account that the account lambda returns. The latest
 * server-confirmed value is kept in one in-memory snapshot and in private preferences keyed by
 * account id. install supplies the context and the account source and clears the snapshot. update
 * accepts only revisions at or above the current one. blockInteraction and restricted consult
 * enabled to refuse UI actions and most non-read API calls.
 */
package com.brinobex.voice.core.common

import android.content.Context

object YouthModeGate {
    data class Snapshot(
        val account: String,
        val enabled: Boolean,
        val revision: Long,
    )

    private var context: Context? = null
    var account: () -> String? = { null }

    @Volatile
    private var snapshot: Snapshot? = null

    fun install(context: Context, account: () -> String?) {
        this.context = context.applicationContext
        this.account = account
        snapshot = null
    }

    fun enabled(): Boolean {
        // No account means off. A snapshot for this account wins; otherwise the stored flag is
        // used, defaulting to on when nothing is stored or no context is set.
        val current = account() ?: return false
        snapshot?.takeIf { it.account == current }?.let { return it.enabled }
        return context?.getSharedPreferences("youth_mode_state", Context.MODE_PRIVATE)
            ?.getBoolean(current, true) ?: true
    }

    fun chatAllowed(): Boolean = !enabled()

    /** Blocks disruptive UI actions while Youth Mode is active. */
    fun blockInteraction(): Boolean {
        if (!enabled()) return false
        AppToast.show("青少年模式下暂不支持此操作")
        return true
    }

    /** Whether a write request to the API is refused while Youth Mode is active. */
    fun restricted(method: String, path: String): Boolean {
        // Reads and paths outside /api/v1/ pass. The method match is case-sensitive, so a
        // lowercase get goes on to the write checks.
        if (method in setOf("GET", "HEAD", "OPTIONS") || !path.startsWith("/api/v1/")) {
            return false
        }
        if (path.startsWith("/api/v1/auth/")) return false
        if (method == "POST" && path.matches(Regex("/api/v1/order/(orders/[^/]+/(cancel|reject|refund/apply)|public-requests/[^/]+/cancel)"))) {
            return false
        }
        if (method == "DELETE" && path.matches(Regex("/api/v1/rooms/[^/]+"))) {
            return false
        }
        // This must come before the rooms regex below, which would otherwise allow this path as an
        // ordinary enter.
        if (path == "/api/v1/rooms/personal/enter") return true
        if (path in setOf(
                "/api/v1/account/youth-mode",
                "/api/v1/account/youth-mode/disable",
                "/api/v1/im/sig",
                "/api/v1/notifications/read-all",
                "/api/v1/blocks",
                "/api/v1/reports",
                "/api/v1/client-crashes",
            )
        ) return false
        if (path.matches(Regex("/api/v1/blocks/[^/]+"))) return false
        if (path.matches(Regex("/api/v1/rooms/[^/]+/(enter|leave|access/check|seats/[0-9]+/leave)"))) return false
        if (path.matches(Regex("/api/v1/notifications(/[^/]+)?/read"))) return false
        return true
    }

    /** Applies a server-confirmed youth-mode value, rejecting stale revisions. */
    @Synchronized
    fun update(id: String, value: Boolean, revision: Long = 0L): Boolean {
        if (account() != id) return false
        val currentPreferences = context?.getSharedPreferences("youth_mode_state", Context.MODE_PRIVATE)
        val current = snapshot
        // The baseline revision comes from the snapshot for this account, otherwise from its
        // stored revision, otherwise 0.
        val currentRevision = when {
            current != null && current.account == id -> current.revision
            currentPreferences != null -> currentPreferences.getLong("$id.revision", 0L)
            else -> 0L
        }
        // Equal revisions are accepted. With stored revision 5, an update at 0 is refused, while 5
        // or 6 applies.
        if (revision < currentRevision) return false
        snapshot = Snapshot(id, value, revision)
        // The snapshot is set before the asynchronous apply, so enabled sees the new value at
        // once.
        currentPreferences?.edit()
            ?.putBoolean(id, value)
            ?.putLong("$id.revision", revision)
            ?.apply()
        return true
    }
}
