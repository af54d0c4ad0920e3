/*
 * Retrofit calls for daily sign-in: a POST performs the sign-in, and two GETs read the status and
 * the reward list.
 */
package com.brinobex.voice.core.network

import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

interface SigninApi {
    /**
     * A null account leaves the X-Voice-Expected-Account header out of the request, as in the
     * other two calls.
     */
    @POST("/api/v1/signin")
    suspend fun signin(@Header("X-Voice-Expected-Account") account: String? = null): Envelope<SigninView>

    @GET("/api/v1/signin/status")
    suspend fun status(@Header("X-Voice-Expected-Account") account: String? = null): Envelope<SigninStatusView>

    @GET("/api/v1/signin/rewards")
    suspend fun rewards(@Header("X-Voice-Expected-Account") account: String? = null): Envelope<List<SigninRewardView>>
}
