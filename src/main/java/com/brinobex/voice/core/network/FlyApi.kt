/*
 * Declares Retrofit calls to publish a fly and to read a room's current fly, both wrapped in
 * Envelope.
 */
package com.brinobex.voice.core.network

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

interface FlyApi {
    /**
     * The caller supplies the idempotency key; when expectedAccount is null, Retrofit omits that
     * header.
     */
    @POST("/api/v1/fly")
    suspend fun publish(
        @Header("Idempotency-Key") idempotencyKey: String,
        @Body body: SendFlyRequest,
        @Header("X-Voice-Expected-Account") expectedAccount: String? = null,
    ): Envelope<FlyCurrentDto>

    @GET("/api/v1/fly/current")
    suspend fun current(
        @Query("roomId") roomId: String,
    ): Envelope<FlyCurrentDto>
}
