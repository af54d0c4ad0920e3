/*
 * For each adjacent pair of distinct seated users within seats 1–4 and 5–8, a RelationFetchTask
 * runs concurrently in the caller's scope. The non-null links are returned in pair order.
 */
package app.dradario

import app.callbacks2.IconLink
import com.brinobex.voice.core.network.UserApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

class RelationsCollector(
    private val seats: Map<Int, String>,
    private val api: UserApi
) {
    suspend fun collect(scope: CoroutineScope): List<IconLink> {
        // 相邻麦位配对：1..4 与 5..8 内 (1,2),(2,3),(3,4),(5,6),(6,7),(7,8)
        val pairs = listOf(1..4, 5..8)
            .flatMap { range ->
                range.zipWithNext().filter { (s1, s2) ->
                    val u1 = seats[s1]
                    val u2 = seats[s2]
                    // For example, {1:"a", 2:"b", 3:"", 4:"b"} keeps only the pair (1,2). A pair
                    // with the same user on both seats is skipped.
                    !u1.isNullOrBlank() && !u2.isNullOrBlank() && u1 != u2
                }
            }
            .map { (s1, s2) -> seats[s1]!! to seats[s2]!! }

        // Launch API calls in parallel
        val deferreds: List<Deferred<IconLink?>> = pairs.map { (from, to) ->
            scope.async {
                // The lower seat's user is the one whose relation links are searched.
                RelationFetchTask(api, from, to).run()
            }
        }

        // awaitAll keeps the launch order, and pairs without a relation are dropped.
        return deferreds.awaitAll().filterNotNull()
    }
}
