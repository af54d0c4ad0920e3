/*
 * Declares Retrofit suspend endpoints for treasure: reading config, bag and paged history,
 * submitting a dig, fetching a dig by request id, and using a shovel. Every call sends the
 * X-Voice-Expected-Account header, and each response comes wrapped in Envelope.
 */
package com.brinobex.voice.core.network

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface TreasureApi {
    @GET("/api/v1/treasure/config")
    suspend fun config(@Header("X-Voice-Expected-Account") expectedAccount: String): Envelope<TreasureConfig>

    @GET("/api/v1/treasure/bag")
    suspend fun bag(@Header("X-Voice-Expected-Account") expectedAccount: String): Envelope<TreasureBag>

    @GET("/api/v1/treasure/history")
    suspend fun history(
        @Header("X-Voice-Expected-Account") expectedAccount: String,
        @Query("page") page: Int,
        @Query("size") size: Int,
    ): Envelope<TreasureHistory>

    @POST("/api/v1/treasure/digs")
    suspend fun dig(
        @Header("X-Voice-Expected-Account") expectedAccount: String,
        @Body body: TreasureDig,
    ): Envelope<TreasureResult>

    /**
     * Reads back a dig through the same requestId sent in the TreasureDig body, returning its
     * TreasureResult.
     */
    @GET("/api/v1/treasure/digs/{requestId}")
    suspend fun order(
        @Header("X-Voice-Expected-Account") expectedAccount: String,
        @Path("requestId") requestId: String,
    ): Envelope<TreasureResult>

    @POST("/api/v1/treasure/shovels/{requestId}/use")
    suspend fun useShovel(
        @Header("X-Voice-Expected-Account") expectedAccount: String,
        @Path("requestId") requestId: String,
    ): Envelope<TreasureItem>
}
