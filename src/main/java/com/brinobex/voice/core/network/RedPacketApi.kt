/*
 * Declares Retrofit suspend endpoints for red packets: reading the config, sending, grabbing,
 * fetching detail and grab rows, listing a room's active packets, and listing announcements. Every
 * call returns its payload wrapped in Envelope.
 */
package com.brinobex.voice.core.network

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface RedPacketApi {

    @GET("/api/v1/red-packets/config")
    suspend fun config(): Envelope<RedPacketConfigDto>

    @POST("/api/v1/red-packets")
    suspend fun send(
        @Header("Idempotency-Key") idempotencyKey: String,
        @Body body: SendRedPacketRequest,
    ): Envelope<SendRedPacketResult>

    @POST("/api/v1/red-packets/{packetId}/grab")
    suspend fun grab(
        @Path("packetId") packetId: String,
        @Body body: GrabRedPacketRequest,
    ): Envelope<GrabRedPacketResult>

    @GET("/api/v1/red-packets/{packetId}")
    suspend fun detail(@Path("packetId") packetId: String): Envelope<RedPacketDetailDto>

    @GET("/api/v1/red-packets/{packetId}/grabs")
    suspend fun grabs(@Path("packetId") packetId: String): Envelope<RedPacketGrabPage>

    @GET("/api/v1/rooms/{roomId}/red-packets/active")
    suspend fun active(@Path("roomId") roomId: String): Envelope<ActiveRedPacketPage>

    @GET("/api/v1/red-packets/announcements")
    suspend fun announcements(@Query("limit") limit: Int = 20): Envelope<RedPacketAnnouncementPage>
}
