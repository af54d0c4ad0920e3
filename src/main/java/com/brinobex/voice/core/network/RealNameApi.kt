/*
 * Retrofit suspend endpoints for real-name verification: three POST calls send a request body and
 * one GET reads status, and each returns an Envelope wrapping RealNameStatusDto.
 */
package com.brinobex.voice.core.network

import androidx.annotation.Keep
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/** 实名认证接口。 */
@Keep
interface RealNameApi {
    /**
     * Sends a certifyId, a field RealNameStatusDto can also carry back.
     */
    @POST("/api/v1/account/realname/face/verify")
    suspend fun faceVerify(@Body body: RealNameFaceVerifyRequest): Envelope<RealNameStatusDto>

    @POST("/api/v1/account/realname/materials/recollect")
    suspend fun recollect(@Body body: RealNameRecollectRequest): Envelope<RealNameStatusDto>

    @GET("/api/v1/account/realname")
    suspend fun status(): Envelope<RealNameStatusDto>

    @POST("/api/v1/account/realname/submit")
    suspend fun submit(@Body body: RealNameSubmitRequest): Envelope<RealNameStatusDto>
}
