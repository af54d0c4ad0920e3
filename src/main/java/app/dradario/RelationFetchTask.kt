/*
 * Looks up the relation from userId to targetId in userId's relation links, maps its name to a
 * RelationType and builds an IconLink. It returns null on a non-zero code, no match, an unknown
 * name or any exception other than cancellation.
 */
package app.dradario

import app.lantaren.action.RelationType
import app.callbacks2.IconLink
import com.brinobex.voice.core.network.UserApi
import java.util.concurrent.CancellationException

class RelationFetchTask(
    private val api: UserApi,
    private val userId: String,
    private val targetId: String
) {
    suspend fun run(): IconLink? { return try {
        // relationLinks 返回 Envelope<List<RelativeDto>>（裸 data 数组）
        val resp = api.relationLinks(userId)
        if (resp.code != 0) return null
        // Missing data is treated as an empty list.
        val list = resp.data ?: emptyList()
        val relative = RelativeManager.findRelative(targetId, list) ?: return null
        val relation = RelationType.fromName(relative.relationName) ?: return null
        IconLink(relation.iconId, relation.stateId, userId, targetId)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        null
    } }
}
