/*
 * Declares Retrofit suspend endpoints for profile setup, SMS codes, several login methods, token
 * refresh, logout and random nickname or avatar suggestions. Each call returns its payload wrapped
 * in Envelope, and profile init, every login route and refresh all yield a SessionDto.
 */
package com.brinobex.voice.core.network

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface AuthApi {
    @POST("/api/v1/auth/profile/init")
    suspend fun initProfile(@Body request: ProfileInitRequest): Envelope<SessionDto>

    @POST("/api/v1/auth/sms/send")
    suspend fun sendSmsCode(@Body request: SmsSendRequest): Envelope<SmsCodeDto>

    @POST("/api/v1/auth/login/sms")
    suspend fun loginSms(@Body request: SmsLoginRequest): Envelope<SessionDto>

    @POST("/api/v1/auth/login/password")
    suspend fun loginPassword(@Body request: PasswordLoginRequest): Envelope<SessionDto>

    @POST("/api/v1/auth/login/one-tap")
    suspend fun loginOneTap(@Body request: OneTapLoginRequest): Envelope<SessionDto>

    @POST("/api/v1/auth/login/wechat")
    suspend fun loginWechat(@Body request: WechatLoginRequest): Envelope<SessionDto>

    /**
     * Refresh and logout take the same RefreshTokenRequest body.
     */
    @POST("/api/v1/auth/refresh")
    suspend fun refresh(@Body request: RefreshTokenRequest): Envelope<SessionDto>

    /**
     * Void? means logout returns the envelope with no payload.
     */
    @POST("/api/v1/auth/logout")
    suspend fun logout(@Body request: RefreshTokenRequest): Envelope<Void?>

    @GET("/api/v1/auth/random-nickname")
    suspend fun randomNickname(): Envelope<RandomNicknameDto>

    /**
     * Because gender is non-null, every call sends the gender query parameter.
     */
    @GET("/api/v1/auth/random-avatar")
    suspend fun randomAvatar(
        @Query("gender") gender: String,
    ): Envelope<RandomAvatarDto>
}
