package com.brinobex.voice.core.network

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/** Settings, reports, blocks, cms, customer-service, version and service endpoints. */
interface SettingApi {
    /**
     * Paths start with "/", so Retrofit resolves them from the host root and drops any path on the
     * base URL. Reports return no payload, so only the envelope matters.
     */
    @POST("/api/v1/reports") suspend fun submitReport(@Body body: ReportRequest): Envelope<Unit>
    /** Lists reports, optionally filtered by [type]. */
    @GET("/api/v1/reports") suspend fun reports(@Query("type") type: String? = null): Envelope<List<ReportDto>>

    /**
     * Blocking sends a body, while unblock names the user in the path and blocks lists the current
     * set.
     */
    @POST("/api/v1/blocks") suspend fun block(@Body body: BlockRequest): Envelope<Unit>
    /**
     * userId is URL-encoded into a single path segment, so ids with reserved characters stay in
     * one segment.
     */
    @DELETE("/api/v1/blocks/{userId}") suspend fun unblock(@Path("userId") userId: String): Envelope<Unit>
    @GET("/api/v1/blocks") suspend fun blocks(): Envelope<List<BlockedUserDto>>

    /**
     * code is URL-encoded into one path segment as well.
     */
    @GET("/api/v1/cms/{code}") suspend fun cms(@Path("code") code: String): Envelope<CmsPageDto>
    @GET("/api/v1/customer-service") suspend fun customerService(): Envelope<CustomerServiceDto>

    /**
     * App update check. [platform] defaults to "android"; the client sends its own [versionCode]
     * and gets back a [VersionDto].
     */
    @GET("/api/v1/version")
    suspend fun version(
        @Query("platform") platform: String = "android",
        @Query("versionCode") versionCode: Int,
    ): Envelope<VersionDto?>

    @GET("/api/v1/service") suspend fun service(): Envelope<ServiceDto>

    // ── account settings ──
    /** Checks whether the account may be deactivated. */
    @GET("/api/v1/account/deactivate/eligibility") suspend fun deactivateEligibility(): Envelope<DeactivateEligibilityDto>
    /**
     * Returns no data. deactivateEligibility reports whether deactivation may go ahead, and
     * undoDeactivate reverses it.
     */
    @POST("/api/v1/account/deactivate") suspend fun deactivate(@Body body: DeactivateRequest): Envelope<Unit>
    /** Undoes a pending deactivation; body-less POST. */
    @POST("/api/v1/account/deactivate/undo") suspend fun undoDeactivate(): Envelope<Unit>

    /** SMS to the registered (old) mobile for changing it. */
    @POST("/api/v1/account/mobile/old/sms") suspend fun sendOldMobileSms(@Body body: MobileCodeRequest): Envelope<SmsCodeDto>
    /** Verify the old mobile + code before changing it. */
    @POST("/api/v1/account/mobile/old/verify") suspend fun verifyOldMobile(@Body body: MobileCodeRequest): Envelope<Unit>
    /** SMS to the NEW mobile. */
    @POST("/api/v1/account/mobile/new/sms") suspend fun sendNewMobileSms(@Body body: MobileCodeRequest): Envelope<SmsCodeDto>
    /** Confirm the mobile change. */
    @POST("/api/v1/account/mobile/change") suspend fun changeMobile(@Body body: ChangeMobileRequest): Envelope<Unit>

    /** SMS to the registered mobile for the deactivation confirm code. */
    @POST("/api/v1/account/deactivate/sms") suspend fun sendDeactivateSms(): Envelope<SmsCodeDto>
    @POST("/api/v1/account/password") suspend fun changePassword(@Body body: ChangePasswordRequest): Envelope<Unit>

    /** Current youth-mode state. */
    @GET("/api/v1/account/youth-mode") suspend fun youthMode(): Envelope<YouthModeState>
    /** Enables youth mode with the given [YouthModePin]. */
    @POST("/api/v1/account/youth-mode") suspend fun enableYouth(@Body body: YouthModePin): Envelope<YouthModeResult>
    /** Disables youth mode with the given [YouthModePin]. */
    @POST("/api/v1/account/youth-mode/disable") suspend fun disableYouth(@Body body: YouthModePin): Envelope<YouthModeResult>
}
