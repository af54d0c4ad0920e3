/*
 * Declares Retrofit suspend calls for listing games and for driving a game session inside a room,
 * and each call returns its payload wrapped in Envelope. Open and fetch address the room alone.
 * Join, leave, sync, switch, start and close also take a sessionId path segment, so a caller needs
 * a sessionId before using them.
 */
package com.brinobex.voice.core.network

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface GameApi {
    /**
     * The language defaults to zh-CN when the caller passes none.
     */
    @GET("/api/v1/games")
    suspend fun games(@Query("language") language: String = "zh-CN"): Envelope<GameListDto>

    /**
     * Posts a lantaRenId and a sessionId and receives a code string back.
     */
    @POST("/api/v1/games/code")
    suspend fun getSudCode(@Body body: GetSudCodeRequest): Envelope<GetSudCodeResponse>

    /**
     * Opening posts to the same path that roomGame reads with GET.
     */
    @POST("/api/v1/rooms/{roomId}/game")
    suspend fun openRoomGame(
        @Path("roomId") roomId: String,
        @Body body: OpenRoomGameRequest,
    ): Envelope<RoomGameDto>

    @GET("/api/v1/rooms/{roomId}/game")
    suspend fun roomGame(@Path("roomId") roomId: String): Envelope<RoomGameDto>

    /**
     * Join, leave, start and close all send RoomGameVersion as their body.
     */
    @POST("/api/v1/rooms/{roomId}/game/{sessionId}/join")
    suspend fun joinRoomGame(
        @Path("roomId") roomId: String,
        @Path("sessionId") sessionId: String,
        @Body body: RoomGameVersion,
    ): Envelope<RoomGameDto>

    @POST("/api/v1/rooms/{roomId}/game/{sessionId}/leave")
    suspend fun leaveRoomGame(
        @Path("roomId") roomId: String,
        @Path("sessionId") sessionId: String,
        @Body body: RoomGameVersion,
    ): Envelope<RoomGameDto>

    /**
     * State sync is the only one of these calls that sends RoomGameSync instead of
     * RoomGameVersion.
     */
    @POST("/api/v1/rooms/{roomId}/game/{sessionId}/state-sync")
    suspend fun syncRoomGame(
        @Path("roomId") roomId: String,
        @Path("sessionId") sessionId: String,
        @Body body: RoomGameSync,
    ): Envelope<RoomGameDto>

    @POST("/api/v1/rooms/{roomId}/game/{sessionId}/switch")
    suspend fun switchRoomGame(
        @Path("roomId") roomId: String,
        @Path("sessionId") sessionId: String,
        @Body body: SwitchRoomGameRequest,
    ): Envelope<RoomGameDto>

    @POST("/api/v1/rooms/{roomId}/game/{sessionId}/start")
    suspend fun startRoomGame(
        @Path("roomId") roomId: String,
        @Path("sessionId") sessionId: String,
        @Body body: RoomGameVersion,
    ): Envelope<RoomGameDto>

    @POST("/api/v1/rooms/{roomId}/game/{sessionId}/close")
    suspend fun closeRoomGame(
        @Path("roomId") roomId: String,
        @Path("sessionId") sessionId: String,
        @Body body: RoomGameVersion,
    ): Envelope<RoomGameDto>
}
