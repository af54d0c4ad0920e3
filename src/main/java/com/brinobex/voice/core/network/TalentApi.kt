/*
 * Declares Retrofit suspend endpoints under /api/v1/talent, each returning its payload inside
 * Envelope. Reads cover the talent list, a talent's public profile, intro voice and skill prices,
 * the caller's own application and the skill dictionary, while writes cover applying, updating
 * skills and growth actions.
 */
package com.brinobex.voice.core.network

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * 人才 / 达人.
 *
 * apply / skills 共用同一个 [TalentApplyRequest].
 */
interface TalentApi {

    /**
     * Retrofit leaves out null query arguments, so only page (default 0) and size (default 50) are
     * always sent.
     */
    @GET("/api/v1/talent/talents")
    suspend fun talents(
        @Query("skillId") skillId: String? = null,
        @Query("gender") gender: String? = null,
        @Query("order") order: String? = null,
        @Query("page") page: Int = 0,
        @Query("size") size: Int = 50,
        @Query("q") q: String? = null,
    ): Envelope<TalentListPage>

    @GET("/api/v1/talent/talents/{talentId}/public-profile")
    suspend fun publicProfile(@Path("talentId") talentId: String): Envelope<PublicTalentProfile>

    /**
     * The payload type is nullable, so callers must handle an envelope whose data is null.
     */
    @GET("/api/v1/talent/talents/{talentId}/intro-voice")
    suspend fun introVoice(@Path("talentId") talentId: String): Envelope<IntroVoiceDto?>

    @GET("/api/v1/talent/talents/{talentId}/skill-prices")
    suspend fun talentSkillPrices(
        @Path("talentId") talentId: String,
    ): Envelope<List<TalentSkillPriceView>>

    @POST("/api/v1/talent/apply")
    suspend fun apply(@Body body: TalentApplyRequest): Envelope<TalentApplyView>

    @POST("/api/v1/talent/skills")
    suspend fun updateSkills(@Body body: TalentApplyRequest): Envelope<TalentApplyView>

    /**
     * The payload type is nullable, so callers must handle an envelope whose data is null.
     */
    @GET("/api/v1/talent/my-apply")
    suspend fun myApply(): Envelope<TalentApplyView?>

    @GET("/api/v1/talent/dictionary")
    suspend fun dictionary(): Envelope<SkillDictionaryView>

    // 达人成长
    @GET("/api/v1/talent/growth")
    suspend fun growth(): Envelope<TalentGrowthView>

    /**
     * Sign-in, heartbeat and the accepting-orders toggle all return TalentGrowthView, so callers
     * can refresh growth state from the response without calling growth again.
     */
    @POST("/api/v1/talent/growth/signin")
    suspend fun growthSignin(): Envelope<TalentGrowthView>

    @POST("/api/v1/talent/growth/heartbeat")
    suspend fun growthHeartbeat(@Body request: TalentHeartbeat): Envelope<TalentGrowthView>

    @PUT("/api/v1/talent/growth/accepting-orders")
    suspend fun acceptingOrders(@Body request: TalentAcceptingOrders): Envelope<TalentGrowthView>
}
