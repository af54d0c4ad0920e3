/*
 * Declares the Retrofit endpoints for rooms. They cover home and personal room lists, favorites,
 * backgrounds, room creation and entry, seats, admins and moderation, settings, and several
 * in-room modes: heartbeat, auction, companion hall, PK and seat gifts. Every method is a suspend
 * function whose return type is an Envelope around its payload, so callers unwrap a single shape
 * for any endpoint. Most room-scoped calls put the room id in the path, and each mode's calls
 * return that mode's snapshot type, so a caller can refresh its state from whichever call it just
 * made. The interface holds no state of its own.
 */
package com.brinobex.voice.core.network

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Every path begins with a slash, which Retrofit resolves against the host root of the base URL.
 * Any path segment set on the base URL is therefore replaced, not prefixed, so moving this API
 * under a prefix means editing each path here.
 */
interface RoomApi {
    /**
     * A null tab makes Retrofit leave the query parameter out entirely. This parameter has no
     * default value, so each caller must pass a tab or null explicitly.
     */
    @GET("/api/v1/home/rooms")
    suspend fun rooms(@Query("tab") tab: String?): Envelope<List<RoomView>>

    /**
     * Unlike rooms, tab defaults to null here, so a call with no arguments sends the request with
     * no tab parameter at all.
     */
    @GET("/api/v1/my/rooms")
    suspend fun myRooms(@Query("tab") tab: String? = null): Envelope<List<RoomView>>

    /**
     * The reception flag is fixed inside the annotation's URL rather than taken as a parameter.
     * Every call therefore sends reception=true, and this signature offers no way to add a tab.
     */
    @GET("/api/v1/home/rooms?reception=true")
    suspend fun receptionRooms(): Envelope<List<RoomView>>

    /**
     * Mode is non-null, so the query parameter is always present.
     */
    @GET("/api/v1/home/rooms/quick-entry")
    suspend fun homeQuickRoom(@Query("mode") mode: String): Envelope<HomeQuickRoomView>

    /**
     * CurrentRoomView is shared with micRoom, and the two differ only in the last path segment.
     * Retrofit URL-encodes userId before substituting it into the path.
     */
    @GET("/api/v1/users/{userId}/current-room")
    suspend fun currentRoom(@Path("userId") userId: String): Envelope<CurrentRoomView>

    @GET("/api/v1/users/{userId}/mic-room")
    suspend fun micRoom(@Path("userId") userId: String): Envelope<CurrentRoomView>

    @GET("/api/v1/favorites/rooms")
    suspend fun favoriteRooms(): Envelope<List<RoomView>>

    /**
     * Shares its path with unfavoriteRoom: POST adds the favorite and DELETE removes it. The Void?
     * payload means the caller only gets the envelope back.
     */
    @POST("/api/v1/favorites/rooms/{roomId}")
    suspend fun favoriteRoom(@Path("roomId") roomId: String): Envelope<Void?>

    @DELETE("/api/v1/favorites/rooms/{roomId}")
    suspend fun unfavoriteRoom(@Path("roomId") roomId: String): Envelope<Void?>

    @GET("/api/v1/home/anchors")
    suspend fun hotAnchors(): Envelope<List<HotAnchorDto>>

    @GET("/api/v1/message/new-user-recommendations/access")
    suspend fun newUserRecommendationAccess(): Envelope<Boolean>

    /**
     * Page and size have no defaults here. roomNewbies returns the same NewbiePage type but
     * defaults them to 0 and 20.
     */
    @GET("/api/v1/message/new-user-recommendations")
    suspend fun recommendedNewUsers(
        @Query("page") page: Int,
        @Query("size") size: Int,
    ): Envelope<NewbiePage>

    /**
     * Takes no room id, unlike roomBackgrounds, which returns a RoomBackgroundCatalog for one
     * room.
     */
    @GET("/api/v1/room-backgrounds")
    suspend fun publicBackgrounds(): Envelope<List<RoomBackgroundItem>>

    @GET("/api/v1/rooms/{roomId}/backgrounds")
    suspend fun roomBackgrounds(@Path("roomId") roomId: String): Envelope<RoomBackgroundCatalog>

    /**
     * Returns the RoomBackgroundItem that ended up selected, so a caller can update its view from
     * the response.
     */
    @POST("/api/v1/rooms/{roomId}/backgrounds/select")
    suspend fun selectRoomBackground(
        @Path("roomId") roomId: String,
        @Body body: SelectRoomBackgroundRequest,
    ): Envelope<RoomBackgroundItem>

    /**
     * No multipart annotations are used, so the upload is sent as one typed body through the
     * configured converter.
     */
    @POST("/api/v1/rooms/{roomId}/backgrounds/upload")
    suspend fun uploadRoomBackground(
        @Path("roomId") roomId: String,
        @Body body: UploadRoomBackgroundRequest,
    ): Envelope<RoomBackgroundItem>

    /**
     * The room id and the background id both fill path segments, and both are needed to build the
     * URL.
     */
    @DELETE("/api/v1/rooms/{roomId}/backgrounds/{backgroundId}")
    suspend fun deleteRoomBackground(
        @Path("roomId") roomId: String,
        @Path("backgroundId") backgroundId: String,
    ): Envelope<Void?>

    @GET("/api/v1/rooms/name/random")
    suspend fun randomName(): Envelope<RandomNameView>

    /**
     * Returns the same RoomDraftView type as roomDraft. The personal room is looked up without an
     * id, while roomDraft needs one.
     */
    @GET("/api/v1/rooms/personal")
    suspend fun personalRoom(): Envelope<RoomDraftView>

    @GET("/api/v1/rooms/{roomId}/draft")
    suspend fun roomDraft(@Path("roomId") roomId: String): Envelope<RoomDraftView>

    /**
     * Shares CreateRoomRequest and the LiveEnterDto result with createGuildRoom and resubmitRoom,
     * so one request builder serves all three.
     */
    @POST("/api/v1/rooms")
    suspend fun create(@Body body: CreateRoomRequest): Envelope<LiveEnterDto>

    /**
     * Scoped by guild id in the path instead of by room id, because the room does not exist yet.
     */
    @POST("/api/v1/guilds/{guildId}/rooms")
    suspend fun createGuildRoom(
        @Path("guildId") guildId: String,
        @Body body: CreateRoomRequest,
    ): Envelope<LiveEnterDto>

    /**
     * takeHost defaults to null, which omits the query parameter. Passing true or false sends it
     * as a literal value.
     */
    @POST("/api/v1/rooms/personal/enter")
    suspend fun enterPersonalRoom(
        @Query("takeHost") takeHost: Boolean? = null,
    ): Envelope<LiveEnterDto>

    /**
     * Returns the same LiveEnterDto type as enter and create. roomInfo returns a different
     * RoomInfoDto for the same room.
     */
    @GET("/api/v1/rooms/{roomId}")
    suspend fun room(@Path("roomId") roomId: String): Envelope<LiveEnterDto>

    @GET("/api/v1/rooms/{roomId}/info")
    suspend fun roomInfo(@Path("roomId") roomId: String): Envelope<RoomInfoDto>

    /**
     * The heartbeat group reads with GET and changes state with POST. Every call in it returns a
     * HeartbeatSnapshot, so each response can replace the caller's whole heartbeat state.
     */
    @GET("/api/v1/rooms/{roomId}/heartbeat")
    suspend fun heartbeat(@Path("roomId") roomId: String): Envelope<HeartbeatSnapshot>

    /**
     * Kotlin fills in the default body before Retrofit sees the call, so an empty
     * HeartbeatSeatRequest is still serialized and sent, never omitted.
     */
    @POST("/api/v1/rooms/{roomId}/heartbeat/start")
    suspend fun heartbeatStart(@Path("roomId") roomId: String, @Body body: HeartbeatSeatRequest = HeartbeatSeatRequest()): Envelope<HeartbeatSnapshot>

    /**
     * Choose needs an explicit HeartbeatChooseRequest, unlike start and next, which can fall back
     * to an empty seat request.
     */
    @POST("/api/v1/rooms/{roomId}/heartbeat/choose")
    suspend fun heartbeatChoose(@Path("roomId") roomId: String, @Body body: HeartbeatChooseRequest): Envelope<HeartbeatSnapshot>

    @POST("/api/v1/rooms/{roomId}/heartbeat/next")
    suspend fun heartbeatNext(@Path("roomId") roomId: String, @Body body: HeartbeatSeatRequest = HeartbeatSeatRequest()): Envelope<HeartbeatSnapshot>

    /**
     * End sends no body at all, unlike the other heartbeat POSTs.
     */
    @POST("/api/v1/rooms/{roomId}/heartbeat/end")
    suspend fun heartbeatEnd(@Path("roomId") roomId: String): Envelope<HeartbeatSnapshot>

    @POST("/api/v1/rooms/{roomId}/heartbeat/seats")
    suspend fun heartbeatSeats(@Path("roomId") roomId: String, @Body body: HeartbeatSeatRequest): Envelope<HeartbeatSnapshot>

    @POST("/api/v1/rooms/{roomId}/heartbeat/phase")
    suspend fun heartbeatPhase(@Path("roomId") roomId: String, @Body body: HeartbeatPhaseRequest): Envelope<HeartbeatSnapshot>

    /**
     * The auction group mirrors the heartbeat group: a GET reads the state, POSTs change it, and
     * each returns an AuctionSnapshot.
     */
    @GET("/api/v1/rooms/{roomId}/auction")
    suspend fun auction(@Path("roomId") roomId: String): Envelope<AuctionSnapshot>

    /**
     * The queue uses one path for three verbs. GET reads the queue, POST joins it and DELETE
     * leaves it, and each returns the resulting AuctionQueueDto.
     */
    @GET("/api/v1/rooms/{roomId}/auction/queue")
    suspend fun auctionQueue(@Path("roomId") roomId: String): Envelope<AuctionQueueDto>

    @POST("/api/v1/rooms/{roomId}/auction/queue")
    suspend fun joinAuctionQueue(@Path("roomId") roomId: String): Envelope<AuctionQueueDto>

    @DELETE("/api/v1/rooms/{roomId}/auction/queue")
    suspend fun leaveAuctionQueue(@Path("roomId") roomId: String): Envelope<AuctionQueueDto>

    /**
     * Returns an AuctionQueueInvite rather than the queue. The RoomTargetRequest body names the
     * invited user.
     */
    @POST("/api/v1/rooms/{roomId}/auction/queue/invite")
    suspend fun inviteAuctionQueue(@Path("roomId") roomId: String, @Body target: RoomTargetRequest): Envelope<AuctionQueueInvite>

    /**
     * The default AuctionSeatRequest is sent when the caller passes none, the same pattern as
     * heartbeatStart.
     */
    @POST("/api/v1/rooms/{roomId}/auction/start")
    suspend fun auctionStart(@Path("roomId") roomId: String, @Body body: AuctionSeatRequest = AuctionSeatRequest()): Envelope<AuctionSnapshot>

    @POST("/api/v1/rooms/{roomId}/auction/setup")
    suspend fun auctionSetup(@Path("roomId") roomId: String, @Body body: AuctionGuestSetupRequest): Envelope<AuctionSnapshot>

    @POST("/api/v1/rooms/{roomId}/auction/guest")
    suspend fun auctionGuest(@Path("roomId") roomId: String, @Body body: AuctionGuestRequest): Envelope<AuctionSnapshot>

    @POST("/api/v1/rooms/{roomId}/auction/seats")
    suspend fun auctionSeats(@Path("roomId") roomId: String, @Body body: AuctionSeatRequest): Envelope<AuctionSnapshot>

    @POST("/api/v1/rooms/{roomId}/auction/phase")
    suspend fun auctionPhase(@Path("roomId") roomId: String, @Body body: AuctionPhaseRequest): Envelope<AuctionSnapshot>

    /**
     * Retrofit skips a header whose value is null, so the default sends no
     * X-Voice-Expected-Account header. A non-null value is sent as is.
     */
    @POST("/api/v1/rooms/{roomId}/auction/bid")
    suspend fun auctionBid(
        @Path("roomId") roomId: String,
        @Body body: AuctionBidRequest,
        @Header("X-Voice-Expected-Account") expectedAccountId: String? = null,
    ): Envelope<AuctionSnapshot>

    /**
     * The default AuctionEndRequest means a caller can end the auction without building a body,
     * but an empty one is still sent.
     */
    @POST("/api/v1/rooms/{roomId}/auction/end")
    suspend fun auctionEnd(@Path("roomId") roomId: String, @Body body: AuctionEndRequest = AuctionEndRequest()): Envelope<AuctionSnapshot>

    // ============ 收徒陪玩 ============

    @GET("/api/v1/rooms/{roomId}/companion")
    suspend fun companionHall(@Path("roomId") roomId: String): Envelope<CompanionHallSnapshot>

    /**
     * Many companion calls default to an empty CompanionHallSeatRequest, so the same body type is
     * sent whether or not seats are given. Each returns a CompanionHallSnapshot.
     */
    @POST("/api/v1/rooms/{roomId}/companion/apply-guest")
    suspend fun companionApplyGuest(@Path("roomId") roomId: String, @Body body: CompanionHallSeatRequest = CompanionHallSeatRequest()): Envelope<CompanionHallSnapshot>

    /**
     * Recruit, hideDemand and pay send no body and identify the room only through the path.
     */
    @POST("/api/v1/rooms/{roomId}/companion/recruit")
    suspend fun companionRecruit(@Path("roomId") roomId: String): Envelope<CompanionHallSnapshot>

    @POST("/api/v1/rooms/{roomId}/companion/publish-demand")
    suspend fun companionPublishDemand(@Path("roomId") roomId: String, @Body body: CompanionHallDemandRequest): Envelope<CompanionHallSnapshot>

    @POST("/api/v1/rooms/{roomId}/companion/hide-demand")
    suspend fun companionHideDemand(@Path("roomId") roomId: String): Envelope<CompanionHallSnapshot>

    @POST("/api/v1/rooms/{roomId}/companion/select")
    suspend fun companionSelect(@Path("roomId") roomId: String, @Body body: CompanionHallSelectRequest): Envelope<CompanionHallSnapshot>

    @POST("/api/v1/rooms/{roomId}/companion/qty")
    suspend fun companionQty(@Path("roomId") roomId: String, @Body body: CompanionHallQtyRequest): Envelope<CompanionHallSnapshot>

    @POST("/api/v1/rooms/{roomId}/companion/pay")
    suspend fun companionPay(@Path("roomId") roomId: String): Envelope<CompanionHallSnapshot>

    @POST("/api/v1/rooms/{roomId}/companion/next-round")
    suspend fun companionNextRound(@Path("roomId") roomId: String, @Body body: CompanionHallSeatRequest = CompanionHallSeatRequest()): Envelope<CompanionHallSnapshot>

    @POST("/api/v1/rooms/{roomId}/companion/seats")
    suspend fun companionSeats(@Path("roomId") roomId: String, @Body body: CompanionHallSeatRequest): Envelope<CompanionHallSnapshot>

    /**
     * companionVoidBill, on the bill/void path, sends no body and returns the same snapshot type.
     */
    @POST("/api/v1/rooms/{roomId}/companion/bill")
    suspend fun companionBill(@Path("roomId") roomId: String, @Body body: CompanionHallBillRequest): Envelope<CompanionHallSnapshot>

    @POST("/api/v1/rooms/{roomId}/companion/bill/void")
    suspend fun companionVoidBill(@Path("roomId") roomId: String): Envelope<CompanionHallSnapshot>

    /**
     * A null date omits the parameter from the query.
     */
    @GET("/api/v1/rooms/{roomId}/companion/ledger")
    suspend fun companionLedger(@Path("roomId") roomId: String, @Query("date") date: String? = null): Envelope<CompanionHallLedger>

    /**
     * Returns a list of barrage entries rather than a snapshot.
     */
    @GET("/api/v1/rooms/{roomId}/companion/barrage")
    suspend fun companionBarrage(@Path("roomId") roomId: String): Envelope<List<CompanionHallBarrage>>

    @POST("/api/v1/rooms/{roomId}/companion/audition/clear-unselected")
    suspend fun companionClearUnselected(@Path("roomId") roomId: String, @Body body: CompanionHallSeatRequest = CompanionHallSeatRequest()): Envelope<CompanionHallSnapshot>

    /**
     * The companion guest queue reuses the auction queue types AuctionQueueDto and
     * AuctionQueueInvite, with the same GET, POST and DELETE layout on its own path.
     */
    @GET("/api/v1/rooms/{roomId}/companion/queue")
    suspend fun companionGuestQueue(@Path("roomId") roomId: String): Envelope<AuctionQueueDto>

    @POST("/api/v1/rooms/{roomId}/companion/queue")
    suspend fun joinCompanionGuestQueue(@Path("roomId") roomId: String): Envelope<AuctionQueueDto>

    @DELETE("/api/v1/rooms/{roomId}/companion/queue")
    suspend fun leaveCompanionGuestQueue(@Path("roomId") roomId: String): Envelope<AuctionQueueDto>

    @POST("/api/v1/rooms/{roomId}/companion/queue/invite")
    suspend fun inviteCompanionGuestQueue(@Path("roomId") roomId: String, @Body target: RoomTargetRequest): Envelope<AuctionQueueInvite>

    /**
     * Reject returns the updated queue, while invite returns an AuctionQueueInvite, even though
     * both take a RoomTargetRequest.
     */
    @POST("/api/v1/rooms/{roomId}/companion/queue/reject")
    suspend fun rejectCompanionGuestQueue(@Path("roomId") roomId: String, @Body target: RoomTargetRequest): Envelope<AuctionQueueDto>

    @POST("/api/v1/rooms/{roomId}/companion/audition/start")
    suspend fun companionAuditionStart(@Path("roomId") roomId: String, @Body body: CompanionHallSeatRequest = CompanionHallSeatRequest()): Envelope<CompanionHallSnapshot>

    @POST("/api/v1/rooms/{roomId}/companion/audition/next")
    suspend fun companionAuditionNext(@Path("roomId") roomId: String, @Body body: CompanionHallSeatRequest = CompanionHallSeatRequest()): Envelope<CompanionHallSnapshot>

    @POST("/api/v1/rooms/{roomId}/companion/talk")
    suspend fun companionTalk(@Path("roomId") roomId: String, @Body body: CompanionHallSeatRequest = CompanionHallSeatRequest()): Envelope<CompanionHallSnapshot>

    @POST("/api/v1/rooms/{roomId}/companion/audition/end")
    suspend fun companionAuditionEnd(@Path("roomId") roomId: String, @Body body: CompanionHallSeatRequest = CompanionHallSeatRequest()): Envelope<CompanionHallSnapshot>

    /**
     * Stop and designate take a CompanionHallDesignateRequest, which has no default, instead of
     * the seat request used by the other audition calls.
     */
    @POST("/api/v1/rooms/{roomId}/companion/audition/stop")
    suspend fun companionAuditionStop(@Path("roomId") roomId: String, @Body body: CompanionHallDesignateRequest): Envelope<CompanionHallSnapshot>

    @POST("/api/v1/rooms/{roomId}/companion/audition/finish")
    suspend fun companionAuditionFinish(@Path("roomId") roomId: String, @Body body: CompanionHallSeatRequest = CompanionHallSeatRequest()): Envelope<CompanionHallSnapshot>

    @POST("/api/v1/rooms/{roomId}/companion/audition/designate")
    suspend fun companionAuditionDesignate(@Path("roomId") roomId: String, @Body body: CompanionHallDesignateRequest): Envelope<CompanionHallSnapshot>

    @POST("/api/v1/rooms/{roomId}/companion/audition/talent-end")
    suspend fun companionTalentEnd(@Path("roomId") roomId: String, @Body body: CompanionHallSeatRequest = CompanionHallSeatRequest()): Envelope<CompanionHallSnapshot>

    /**
     * period defaults to the literal "day", the same as roomCharmRank. Both return a
     * GlobalRankPage and differ only in the path.
     */
    @GET("/api/v1/rooms/{roomId}/rank/wealth")
    suspend fun roomWealthRank(@Path("roomId") roomId: String, @Query("period") period: String = "day"): Envelope<GlobalRankPage>

    @GET("/api/v1/rooms/{roomId}/rank/charm")
    suspend fun roomCharmRank(@Path("roomId") roomId: String, @Query("period") period: String = "day"): Envelope<GlobalRankPage>

    @GET("/api/v1/rooms/{roomId}/welcome")
    suspend fun roomWelcome(@Path("roomId") roomId: String): Envelope<RoomWelcomeDto>

    /**
     * The raw list of user ids is the whole request body, serialized by the configured converter,
     * and the response gives a list of RoomRosterStats.
     */
    @POST("/api/v1/rooms/{roomId}/roster-stats")
    suspend fun rosterStats(@Path("roomId") roomId: String, @Body userIds: List<String>): Envelope<List<RoomRosterStats>>

    /**
     * The PK group reads the room's PkSnapshot, and its POSTs return the updated snapshot.
     * pkConfig needs no room id, and pkBoard returns a separate PkBoardView.
     */
    @GET("/api/v1/rooms/{roomId}/pk")
    suspend fun pk(@Path("roomId") roomId: String): Envelope<PkSnapshot>

    @GET("/api/v1/pk/config")
    suspend fun pkConfig(): Envelope<PkConfigView>

    @GET("/api/v1/rooms/{roomId}/pk/board")
    suspend fun pkBoard(@Path("roomId") roomId: String): Envelope<PkBoardView>

    @POST("/api/v1/rooms/{roomId}/pk")
    suspend fun pkStart(@Path("roomId") roomId: String, @Body body: PkStartRequest): Envelope<PkSnapshot>

    @POST("/api/v1/rooms/{roomId}/pk/seats")
    suspend fun pkSeats(@Path("roomId") roomId: String, @Body body: PkSeatRequest): Envelope<PkSnapshot>

    @POST("/api/v1/rooms/{roomId}/pk/invite")
    suspend fun pkInvite(@Path("roomId") roomId: String, @Body body: PkInviteRequest): Envelope<PkSnapshot>

    /**
     * Acknowledging an invite needs both the room id and the invite id in the path, plus a
     * PkAckRequest body.
     */
    @POST("/api/v1/rooms/{roomId}/pk/invite/{inviteId}/ack")
    suspend fun pkAck(@Path("roomId") roomId: String, @Path("inviteId") inviteId: String, @Body body: PkAckRequest): Envelope<PkSnapshot>

    /**
     * Cancel sends no body, while finish requires a PkFinishRequest.
     */
    @POST("/api/v1/rooms/{roomId}/pk/cancel")
    suspend fun pkCancel(@Path("roomId") roomId: String): Envelope<PkSnapshot>

    @POST("/api/v1/rooms/{roomId}/pk/finish")
    suspend fun pkFinish(@Path("roomId") roomId: String, @Body body: PkFinishRequest): Envelope<PkSnapshot>

    /**
     * userIds is one string query parameter, not a list, so any set of ids must be passed as a
     * single value. Null drops the parameter from the URL.
     */
    @GET("/api/v1/rooms/{roomId}/seat-gifts")
    suspend fun seatGifts(
        @Path("roomId") roomId: String,
        @Query("userIds") userIds: String? = null,
    ): Envelope<ObvaRiaSnapshot>

    /**
     * Reconcile sends an ObvaRiaReconcileRequest and returns the same ObvaRiaSnapshot type as
     * seatGifts.
     */
    @POST("/api/v1/rooms/{roomId}/seat-gifts/reconcile")
    suspend fun reconcileSeatGifts(
        @Path("roomId") roomId: String,
        @Body body: ObvaRiaReconcileRequest,
    ): Envelope<ObvaRiaSnapshot>

    /**
     * Unlike the other seat-gift calls, this returns ObvaRiaClearView instead of a
     * ObvaRiaSnapshot.
     */
    @POST("/api/v1/rooms/{roomId}/seat-gifts/clear")
    suspend fun clearSeatGifts(@Path("roomId") roomId: String): Envelope<ObvaRiaClearView>

    /**
     * Reading and recording kick records share one path. GET lists them, and POST adds one and
     * returns no payload.
     */
    @GET("/api/v1/rooms/{roomId}/kick-records")
    suspend fun kickRecords(@Path("roomId") roomId: String): Envelope<List<KickRecordDto>>

    @POST("/api/v1/rooms/{roomId}/kick-records")
    suspend fun recordKick(
        @Path("roomId") roomId: String,
        @Body body: KickRecordRequest,
    ): Envelope<Void?>

    /**
     * runtimeRoomSettings, settings and updateRoomSettings all return a RoomSettingsDto, from
     * different paths.
     */
    @GET("/api/v1/rooms/{roomId}/runtime-settings")
    suspend fun runtimeRoomSettings(@Path("roomId") roomId: String): Envelope<RoomSettingsDto>

    @GET("/api/v1/rooms/{roomId}/settings")
    suspend fun roomSettings(@Path("roomId") roomId: String): Envelope<RoomSettingsDto>

    /**
     * Uses PUT with a RoomSettingsPatch body and returns the full RoomSettingsDto, so the caller
     * gets the settings as they stand after the change.
     */
    @PUT("/api/v1/rooms/{roomId}/settings")
    suspend fun updateRoomSettings(
        @Path("roomId") roomId: String,
        @Body body: RoomSettingsPatch,
    ): Envelope<RoomSettingsDto>

    /**
     * Clearing the barrage is a POST on the settings path and returns settings, not a barrage
     * list.
     */
    @POST("/api/v1/rooms/{roomId}/settings/clear-barrage")
    suspend fun clearBarrage(@Path("roomId") roomId: String): Envelope<RoomSettingsDto>

    /**
     * Returns a SeatModeView rather than RoomSettingsDto, even though it sits beside the settings
     * calls.
     */
    @PUT("/api/v1/rooms/{roomId}/seat-mode")
    suspend fun updateSeatMode(
        @Path("roomId") roomId: String,
        @Body body: SeatModeRequest,
    ): Envelope<SeatModeView>

    @GET("/api/v1/rooms/{roomId}/seat-applies")
    suspend fun seatApplies(@Path("roomId") roomId: String): Envelope<List<SeatApplyView>>

    /**
     * Apply and accept each return a SeatApplyView, while reject returns no payload. Accept and
     * reject address the apply by applyId in the path.
     */
    @POST("/api/v1/rooms/{roomId}/seat-applies")
    suspend fun applySeat(@Path("roomId") roomId: String, @Body body: SeatApplyRequest): Envelope<SeatApplyView>

    @POST("/api/v1/rooms/{roomId}/seat-applies/{applyId}/accept")
    suspend fun acceptSeatApply(
        @Path("roomId") roomId: String,
        @Path("applyId") applyId: String,
        @Body body: SeatAcceptRequest,
    ): Envelope<SeatApplyView>

    @POST("/api/v1/rooms/{roomId}/seat-applies/{applyId}/reject")
    suspend fun rejectSeatApply(@Path("roomId") roomId: String, @Path("applyId") applyId: String): Envelope<Void?>

    @GET("/api/v1/rooms/{roomId}/admins")
    suspend fun roomAdmins(@Path("roomId") roomId: String): Envelope<List<RoomAdminView>>

    /**
     * Admins and managers use the same AddRoomAdminRequest body and RoomAdminView result and
     * differ only in the path segment. Their removals likewise differ only in the path.
     */
    @POST("/api/v1/rooms/{roomId}/admins")
    suspend fun addRoomAdmin(
        @Path("roomId") roomId: String,
        @Body body: AddRoomAdminRequest,
    ): Envelope<RoomAdminView>

    @DELETE("/api/v1/rooms/{roomId}/admins/{userId}")
    suspend fun removeRoomAdmin(@Path("roomId") roomId: String, @Path("userId") userId: String): Envelope<Void?>

    @POST("/api/v1/rooms/{roomId}/managers")
    suspend fun addRoomManager(
        @Path("roomId") roomId: String,
        @Body body: AddRoomAdminRequest,
    ): Envelope<RoomAdminView>

    @DELETE("/api/v1/rooms/{roomId}/managers/{userId}")
    suspend fun removeRoomManager(@Path("roomId") roomId: String, @Path("userId") userId: String): Envelope<Void?>

    /**
     * Presence and blacklist both return lists of RoomNamedUser.
     */
    @GET("/api/v1/rooms/{roomId}/presence")
    suspend fun roomPresence(@Path("roomId") roomId: String): Envelope<List<RoomNamedUser>>

    @GET("/api/v1/rooms/{roomId}/blacklist")
    suspend fun roomBlacklist(@Path("roomId") roomId: String): Envelope<List<RoomNamedUser>>

    /**
     * Adding to the blacklist sends a RoomTargetRequest and returns the added RoomNamedUser.
     * Removal takes the user id from the path instead.
     */
    @POST("/api/v1/rooms/{roomId}/blacklist")
    suspend fun addRoomBlacklist(
        @Path("roomId") roomId: String,
        @Body body: RoomTargetRequest,
    ): Envelope<RoomNamedUser>

    @DELETE("/api/v1/rooms/{roomId}/blacklist/{userId}")
    suspend fun removeRoomBlacklist(@Path("roomId") roomId: String, @Path("userId") userId: String): Envelope<Void?>

    /**
     * targetFlags reads flags for another user by path id. selfFlags below uses the fixed me
     * segment, so it needs no user id.
     */
    @GET("/api/v1/rooms/{roomId}/targets/{userId}/flags")
    suspend fun targetFlags(
        @Path("roomId") roomId: String,
        @Path("userId") userId: String,
    ): Envelope<RoomTargetFlags>

    @GET("/api/v1/rooms/{roomId}/me/flags")
    suspend fun selfFlags(@Path("roomId") roomId: String): Envelope<RoomSelfFlags>

    /**
     * One moderation endpoint takes the whole action in ModerationRequest and returns a
     * ModerationView.
     */
    @POST("/api/v1/rooms/{roomId}/moderation")
    suspend fun moderate(@Path("roomId") roomId: String, @Body body: ModerationRequest): Envelope<ModerationView>

    /**
     * tab is required, while page and size default to 0 and 20, the same paging defaults as
     * roomNewbies.
     */
    @GET("/api/v1/rooms/{roomId}/ledger")
    suspend fun roomLedger(@Path("roomId") roomId: String, @Query("tab") tab: String, @Query("page") page: Int = 0, @Query("size") size: Int = 20): Envelope<RoomLedgerPage>

    @GET("/api/v1/rooms/{roomId}/mute-options")
    suspend fun muteOptions(@Path("roomId") roomId: String): Envelope<List<MuteOptionView>>

    @GET("/api/v1/rooms/{roomId}/mutes")
    suspend fun roomMutes(@Path("roomId") roomId: String): Envelope<List<RoomMuteView>>

    /**
     * Muting returns the created RoomMuteView, and unmuting addresses the user by path id and
     * returns no payload.
     */
    @POST("/api/v1/rooms/{roomId}/mutes")
    suspend fun muteUser(@Path("roomId") roomId: String, @Body body: MuteRequest): Envelope<RoomMuteView>

    @DELETE("/api/v1/rooms/{roomId}/mutes/{userId}")
    suspend fun unmuteUser(@Path("roomId") roomId: String, @Path("userId") userId: String): Envelope<Void?>

    /**
     * The body parameter defaults to an empty request, so a caller that supplies no password
     * still goes through this same endpoint.
     */
    @POST("/api/v1/rooms/{roomId}/enter")
    suspend fun enter(
        @Path("roomId") roomId: String,
        @Body body: RoomPasswordRequest = RoomPasswordRequest(),
    ): Envelope<LiveEnterDto>

    /**
     * Unlike enter, the password body here has no default, so each caller must build a
     * RoomPasswordRequest. The result carries no payload.
     */
    @POST("/api/v1/rooms/{roomId}/access/check")
    suspend fun checkRoomAccess(
        @Path("roomId") roomId: String,
        @Body body: RoomPasswordRequest,
    ): Envelope<Void?>

    @POST("/api/v1/rooms/{roomId}/leave")
    suspend fun leave(@Path("roomId") roomId: String): Envelope<Void?>

    /**
     * Arrival needs a RoomArrivalRequest body and returns a RoomArrivalDto.
     */
    @POST("/api/v1/rooms/{roomId}/arrival")
    suspend fun arrival(@Path("roomId") roomId: String, @Body body: RoomArrivalRequest): Envelope<RoomArrivalDto>

    /**
     * Reopen and delete both return no payload. Delete uses the bare room path with the DELETE
     * verb.
     */
    @POST("/api/v1/rooms/{roomId}/reopen")
    suspend fun reopenRoom(@Path("roomId") roomId: String): Envelope<Void?>

    @DELETE("/api/v1/rooms/{roomId}")
    suspend fun delete(@Path("roomId") roomId: String): Envelope<Void?>

    @PUT("/api/v1/rooms/{roomId}/profile")
    suspend fun updateProfile(@Path("roomId") roomId: String, @Body body: RoomProfileRequest): Envelope<RoomProfileView>

    @POST("/api/v1/rooms/{roomId}/resubmit")
    suspend fun resubmitRoom(@Path("roomId") roomId: String, @Body body: CreateRoomRequest): Envelope<LiveEnterDto>

    /**
     * Uses PUT with its own request type and returns a KeepOpenOnOwnerLeaveView.
     */
    @PUT("/api/v1/rooms/{roomId}/keep-open-on-owner-leave")
    suspend fun updateKeepOpenOnOwnerLeave(
        @Path("roomId") roomId: String,
        @Body body: KeepOpenOnOwnerLeaveRequest,
    ): Envelope<KeepOpenOnOwnerLeaveView>

    /**
     * The announcement is updated with PUT, taking an UpdateNoticeRequest and returning an
     * AnnouncementView.
     */
    @PUT("/api/v1/rooms/{roomId}/announcement")
    suspend fun updateAnnouncement(
        @Path("roomId") roomId: String,
        @Body body: UpdateNoticeRequest,
    ): Envelope<AnnouncementView>

    /**
     * Seat index 0 is fixed in the path, so this call only ever targets that seat. The Kotlin
     * parameter is named id but still binds to the roomId segment.
     */
    @POST("/api/v1/rooms/{roomId}/seats/0/apply")
    suspend fun prepareHostSeat(@Path("roomId") id: String): Envelope<Void?>

    @GET("/api/v1/rooms/{roomId}/seats")
    suspend fun roomSeats(@Path("roomId") roomId: String): Envelope<List<RoomSeatView>>

    /**
     * Shares NewbiePage with recommendedNewUsers but has its own path and defaults page to 0 and
     * size to 20.
     */
    @GET("/api/v1/room-newbies")
    suspend fun roomNewbies(@Query("page") page: Int = 0, @Query("size") size: Int = 20): Envelope<NewbiePage>
}
