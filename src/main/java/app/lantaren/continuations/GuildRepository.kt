/*
 * Wraps the guild and real-name network calls. Each method makes one API request and hands the
 * returned envelope to a MomentUtils helper, which either returns its data or, for action calls,
 * only checks it. Most methods stand alone. findUserGuild is the exception: it chains the user
 * lookup, the guild detail and the guild list as fallbacks. The class holds no state beyond the
 * two API objects.
 */
package app.lantaren.continuations

import com.brinobex.voice.core.network.CreateGuildRequest
import com.brinobex.voice.core.network.GuildApi
import com.brinobex.voice.core.network.GuildDepartureReview
import com.brinobex.voice.core.network.GuildDetailDto
import com.brinobex.voice.core.network.GuildDto
import com.brinobex.voice.core.network.MyGuildDto
import com.brinobex.voice.core.network.RealNameApi
import com.brinobex.voice.core.network.UpdateRoleRequest
import app.moment.comment.MomentUtils
import app.util5.StringUtils2
import kotlin.coroutines.cancellation.CancellationException

class GuildRepository(
    val guildApi: GuildApi,
    val realNameApi: RealNameApi
) {
    suspend fun loadGuildDetail(guildId: String): GuildDetailDto =
        MomentUtils.unwrapNonNullData(guildApi.detail(guildId), "公会详情加载失败")

    suspend fun loadMyGuild(): MyGuildDto? =
        MomentUtils.unwrapEnvelope(guildApi.mine())

    /**
     * Returns the user lookup result unchanged when it already has a positive rank. Otherwise it
     * tries the guild detail, and if that fails it derives a rank from the guild list. Null means
     * the user has no guild id, the lookup gave nothing, or the guild is not in the list.
     */
    suspend fun findUserGuild(userId: String): GuildDetailDto? {
        val user = MomentUtils.unwrapEnvelope(guildApi.ofUser(userId)) ?: return null
        if (StringUtils2.isEmpty(user.guildId)) return null
        if (user.rank > 0) return user
        // runCatching also catches coroutine cancellation, so CancellationException is rethrown to
        // keep cancellation working. Any other failure becomes null and leads to the list
        // fallback.
        val detail = runCatching { loadGuildDetail(user.guildId) }
            .onFailure { if (it is CancellationException) throw it }.getOrNull()
        if (detail != null) return detail
        // Without a detail, the rank is taken from the guild's position in the guild list
        val index = runCatching { loadGuilds().indexOfFirst { it.guildId == user.guildId } }
            .onFailure { if (it is CancellationException) throw it }.getOrDefault(-1)
        return if (index >= 0) {
            // Ranks are 1-based, so a guild at index 2 of the list gets rank 3.
            user.copy(rank = index + 1)
        } else {
            null
        }
    }

    /**
     * A null data field gives an empty list rather than null. loadMembers through loadHotRooms
     * follow the same pattern.
     */
    suspend fun loadGuilds(): List<GuildDto> =
        guildApi.list().also { MomentUtils.checkEnvelope(it, "公会列表加载失败") }.data.orEmpty()

    suspend fun loadMembers(guildId: String) =
        guildApi.members(guildId).also { MomentUtils.checkEnvelope(it, "成员列表加载失败") }.data.orEmpty()

    suspend fun loadApplications(guildId: String) =
        guildApi.applications(guildId).also { MomentUtils.checkEnvelope(it, "审批列表加载失败") }.data.orEmpty()

    suspend fun loadHalls(guildId: String) =
        guildApi.halls(guildId).also { MomentUtils.checkEnvelope(it, "公会厅加载失败") }.data.orEmpty()

    suspend fun loadHotRooms(guildId: String) =
        guildApi.hotRooms(guildId).also { MomentUtils.checkEnvelope(it, "热门厅加载失败") }.data.orEmpty()

    suspend fun loadDataCenter(guildId: String, dimension: String) =
        MomentUtils.unwrapNonNullData(guildApi.dataCenter(guildId, dimension), "数据中心加载失败")

    suspend fun loadRoomRanking(guildId: String, type: String) =
        MomentUtils.unwrapNonNullData(guildApi.roomDataCenter(guildId, type), "房间榜加载失败")

    suspend fun loadPeople(guildId: String, type: String, sort: String, page: Int) =
        MomentUtils.unwrapNonNullData(guildApi.people(guildId, type, sort, page), "人员列表加载失败")

    /**
     * Action calls return nothing: the envelope only goes through checkEnvelopeDefault, which
     * takes no custom message.
     */
    suspend fun joinGuild(guildId: String) {
        MomentUtils.checkEnvelopeDefault(guildApi.join(guildId))
    }

    suspend fun approveApplication(guildId: String, applicationId: String) {
        MomentUtils.checkEnvelopeDefault(guildApi.approve(guildId, applicationId))
    }

    suspend fun rejectApplication(guildId: String, applicationId: String) {
        MomentUtils.checkEnvelopeDefault(guildApi.reject(guildId, applicationId))
    }

    suspend fun updateRole(guildId: String, memberId: String, role: String) {
        MomentUtils.checkEnvelopeDefault(guildApi.updateRole(guildId, memberId, UpdateRoleRequest(role)))
    }

    suspend fun submitDepartureReview(guildId: String, memberId: String, approved: Boolean) {
        MomentUtils.checkEnvelopeDefault(guildApi.reviewDeparture(guildId, memberId, GuildDepartureReview(approved)))
    }

    suspend fun kickMember(guildId: String, memberId: String) {
        MomentUtils.checkEnvelopeDefault(guildApi.kick(guildId, memberId))
    }

    suspend fun leaveGuild(guildId: String) {
        MomentUtils.checkEnvelopeDefault(guildApi.leave(guildId))
    }

    suspend fun isRealNameApproved(): Boolean {
        val envelope = realNameApi.status()
        // A non-zero code is treated like missing data, so the result is false rather than an
        // error. Only an exact "approved" status returns true.
        val status = envelope.takeIf { it.code == 0 }?.data
        return status?.status == "approved"
    }

    suspend fun createGuild(request: CreateGuildRequest) =
        MomentUtils.unwrapNonNullData(guildApi.create(request), "创建公会失败")
}
