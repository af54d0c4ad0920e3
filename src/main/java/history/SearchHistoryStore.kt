package history

import android.content.Context
import android.content.SharedPreferences
import org.json.JSONArray

/**
 * The room search history of each user, kept in shared preferences: newest term first, each
 * term trimmed and kept once, at most [LIMIT] terms. Without a user there is no history.
 */
class SearchHistoryStore(context: Context) {
    @JvmField
    val prefs: SharedPreferences = context.getSharedPreferences("room_search_history", Context.MODE_PRIVATE)

    /** The user's terms, newest first; empty without a user or a stored list. */
    fun load(userId: String?): List<String> {
        val key = keyFor(userId) ?: return emptyList()
        val raw = prefs.getString(key, null) ?: return emptyList()
        return runCatching {
            val array = JSONArray(raw)
            List(array.length()) { array.optString(it) }
        }.getOrDefault(emptyList())
    }

    /** Stores [terms] (normalized) as the user's history; does nothing without a user. */
    fun save(userId: String?, terms: List<String>) {
        val key = keyFor(userId) ?: return
        prefs.edit().putString(key, JSONArray(normalize(terms)).toString()).apply()
    }

    /** Drops [keyword] (trimmed) from the user's history. */
    fun remove(userId: String?, keyword: String) {
        val term = keyword.trim()
        save(userId, load(userId).filterNot { it == term })
    }

    fun clear(userId: String?) {
        val key = keyFor(userId) ?: return
        prefs.edit().remove(key).apply()
    }

    companion object {
        const val LIMIT = 10

        /** The preference key of the user's history, or null for no (or a blank) user. */
        @JvmStatic
        fun keyFor(userId: String?): String? = userId?.trim()?.takeIf { it.isNotEmpty() }?.let { "terms_$it" }

        /** Trimmed, without blanks or repeats (the first one stays), at most [LIMIT] terms. */
        @JvmStatic
        fun normalize(terms: List<String>): List<String> =
            terms.map { it.trim() }.filter { it.isNotEmpty() }.distinct().take(LIMIT)
    }
}
