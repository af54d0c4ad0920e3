/*
 * Declares the Retrofit HTTP endpoints for guild features: guild lookup and creation, membership
 * applications and departures, member roles, hot rooms, and per-period statistics. Every method is
 * a suspend function, so it must be called from a coroutine, and every result is wrapped in an
 * Envelope. Methods typed Envelope<Void> return no payload, so callers only check success or
 * failure. Each "{guildId}" or "{userId}" placeholder is filled from the matching @Path argument,
 * and @Query arguments are appended as URL parameters.
 */
package com.brinobex.voice.core.network

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Each path starts with "/", so Retrofit resolves it against the host of the base URL and drops
 * any path prefix the base URL carries.
 */
interface GuildApi {

    // ---------- 公会 ----------
    @GET("/api/v1/guilds")
    suspend fun list(): Envelope<List<GuildDto>>

    /**
     * Takes no guild id, unlike detail, so the guild returned depends only on request context that
     * is not passed here; the result is MyGuildDto rather than GuildDetailDto.
     */
    @GET("/api/v1/guilds/mine")
    suspend fun mine(): Envelope<MyGuildDto>

    /**
     * The request object is serialized as the JSON body by whatever converter the Retrofit
     * instance is built with.
     */
    @POST("/api/v1/guilds")
    suspend fun create(@Body body: CreateGuildRequest): Envelope<CreateGuildResultDto>

    /**
     * The period string is sent as given, with no check here; for example, dataCenter("42", "x")
     * requests /api/v1/guilds/42/data-center?period=x.
     */
    @GET("/api/v1/guilds/{guildId}/data-center")
    suspend fun dataCenter(
        @Path("guildId") guildId: String,
        @Query("period") period: String,
    ): Envelope<GuildDataCenterDto>

    /** 团长：热门房间候选 */
    @GET("/api/v1/guilds/{guildId}/hot-rooms/candidates")
    suspend fun hotRoomCandidates(
        @Path("guildId") guildId: String,
    ): Envelope<GuildHotRoomPickerDto>

    /** 团长：整体保存热门房间 */
    @PUT("/api/v1/guilds/{guildId}/hot-rooms")
    suspend fun replaceHotRooms(
        @Path("guildId") guildId: String,
        @Body body: ReplaceHotRoomsRequest,
    ): Envelope<Void>

    /**
     * Envelope<Void> carries no payload (VoidJsonAdapter reads it as null; Envelope<Nothing> would
     * compile to a raw Envelope, which Retrofit can't convert); callers only read success or failure.
     */
    @POST("/api/v1/guilds/{guildId}/leader/transfer")
    suspend fun transferLeader(
        @Path("guildId") guildId: String,
        @Body body: TransferLeaderRequest,
    ): Envelope<Void>

    /** 申请加入公会 */
    @POST("/api/v1/guilds/{guildId}/join")
    suspend fun join(
        @Path("guildId") guildId: String,
    ): Envelope<Void>

    /**
     * Returns the same type as ofUser, and its members list overlaps with what members returns for
     * the same guild.
     */
    @GET("/api/v1/guilds/{guildId}")
    suspend fun detail(@Path("guildId") guildId: String): Envelope<GuildDetailDto>

    /**
     * Shares GuildMemberDto with applications; only the path tells joined members from pending
     * applicants.
     */
    @GET("/api/v1/guilds/{guildId}/members")
    suspend fun members(@Path("guildId") guildId: String): Envelope<List<GuildMemberDto>>

    /** 离开公会 */
    @POST("/api/v1/guilds/{guildId}/leave")
    suspend fun leave(@Path("guildId") guildId: String): Envelope<Void>

    /** 待审批成员列表 */
    @GET("/api/v1/guilds/{guildId}/applications")
    suspend fun applications(@Path("guildId") guildId: String): Envelope<List<GuildMemberDto>>

    /** 批准 / 拒绝成员申请 */
    @POST("/api/v1/guilds/{guildId}/members/{userId}/approve")
    suspend fun approve(
        @Path("guildId") guildId: String,
        @Path("userId") userId: String,
    ): Envelope<Void>

    /**
     * Mirrors approve: same path shape, no body, and only the last path segment picks the
     * decision.
     */
    @POST("/api/v1/guilds/{guildId}/members/{userId}/reject")
    suspend fun reject(
        @Path("guildId") guildId: String,
        @Path("userId") userId: String,
    ): Envelope<Void>

    // ---------- 团队 ----------
    @GET("/api/v1/guilds/{guildId}/rooms")
    suspend fun halls(@Path("guildId") guildId: String): Envelope<List<RoomView>>

    /** 热门房间列表 */
    @GET("/api/v1/guilds/{guildId}/hot-rooms")
    suspend fun hotRooms(@Path("guildId") guildId: String): Envelope<List<RoomView>>

    /**
     * Takes the same period parameter as dataCenter but returns room-level figures instead of the
     * guild summary.
     */
    @GET("/api/v1/guilds/{guildId}/data-center/rooms")
    suspend fun roomDataCenter(
        @Path("guildId") guildId: String,
        @Query("period") period: String,
    ): Envelope<GuildRoomDataCenterDto>

    // ---------- 角色 / 人员管理 / 成员操作 ----------

    /** 人员管理分页列表（按标签 + 搜索）。 */
    @GET("/api/v1/guilds/{guildId}/people")
    suspend fun people(
        @Path("guildId") guildId: String,
        @Query("tab") tab: String,
        @Query("q") query: String,
        @Query("page") page: Int,
        @Query("size") size: Int = 20,
    ): Envelope<GuildPeoplePage>

    /** 设置成员角色。 */
    @PUT("/api/v1/guilds/{guildId}/members/{userId}/role")
    suspend fun updateRole(
        @Path("guildId") guildId: String,
        @Path("userId") userId: String,
        @Body body: UpdateRoleRequest,
    ): Envelope<Void>

    /** 移除成员。 */
    @DELETE("/api/v1/guilds/{guildId}/members/{userId}")
    suspend fun kick(
        @Path("guildId") guildId: String,
        @Path("userId") userId: String,
    ): Envelope<Void>

    /** 同意/拒绝请离申请。 */
    @POST("/api/v1/guilds/{guildId}/departures/{requestId}/review")
    suspend fun reviewDeparture(
        @Path("guildId") guildId: String,
        @Path("requestId") requestId: String,
        @Body body: GuildDepartureReview,
    ): Envelope<Void>

    /** 查询指定用户所在的公会。 */
    @GET("/api/v1/guilds/of/{userId}")
    suspend fun ofUser(@Path("userId") userId: String): Envelope<GuildDetailDto>

}
