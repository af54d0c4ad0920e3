/*
 * Declares Retrofit suspend endpoints, so callers need a coroutine: one requests upload STS
 * credentials by purpose, count and optional extension, the other updates the current user's
 * avatar, both wrapping results in Envelope.
 */
package com.brinobex.voice.core.network

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface StsApi {
    /** 申请上传用的 STS 凭证（默认 purpose=avatar，count=1） */
    @GET("/api/v1/sts-token")
    suspend fun stsToken(
        @Query("purpose") purpose: String = "avatar",
        @Query("count") count: Int = 1,
        @Query("ext") ext: String? = null,
    ): Envelope<StsTokenDto>

    /** 更新当前用户头像 */
    @POST("/api/v1/users/me/avatar")
    suspend fun updateAvatar(
        @Body body: UpdateAvatarRequest,
    ): Envelope<UpdateAvatarResult>
}
