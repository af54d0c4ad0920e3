/*
 * Declares the user-side endpoints as Retrofit suspend functions, covering profiles, album, gift
 * wall and collection, tags, visits, follows, and relative and relation requests. Retrofit
 * generates the implementation, and every call returns an Envelope around its payload DTO, with
 * Envelope<Void> where only the wrapper is read. Kotlin default arguments fill in paging values at
 * the call site. Nullable @Query and @Header arguments are left out of the request when null.
 */
package com.brinobex.voice.core.network

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface UserApi {
    // 资料
    @GET("/api/v1/users/me/profile") suspend fun myProfile(): Envelope<MyProfileDto>
    @GET("/api/v1/users/{publicId}") suspend fun userProfile(@Path("publicId") publicId: String): Envelope<UserProfileDto>
    @PUT("/api/v1/profile/me") suspend fun updateProfile(@Body body: ProfileUpdateRequest): Envelope<ProfileDto>
    /**
     * Shares its path with updateProfile; only the HTTP method, GET versus PUT, tells the two
     * apart.
     */
    @GET("/api/v1/profile/me") suspend fun profileMe(): Envelope<ProfileDto>

    // 相册
    @GET("/api/v1/profile/{userId}/album")
    suspend fun album(@Path("userId") userId: String, @Query("cursor") cursor: String? = null, @Query("limit") limit: Int = 30): Envelope<AlbumPageDto>
    @POST("/api/v1/profile/me/album") suspend fun addAlbumPhotos(@Body body: AlbumAddRequest): Envelope<List<AlbumPhotoDto>>
    @DELETE("/api/v1/profile/me/album/{photoId}") suspend fun deleteAlbumPhoto(@Path("photoId") photoId: String): Envelope<Void>

    // 礼物墙 / 收集
    @GET("/api/v1/profile/{userId}/gift-wall")
    suspend fun giftWall(@Path("userId") userId: String, @Query("page") page: Int = 0, @Query("size") size: Int = 20): Envelope<GiftWallPageDto>
    /**
     * Pages by page and size like giftWall, but with a default size of 24 and a direction query
     * that defaults to "received".
     */
    @GET("/api/v1/profile/{userId}/gift-collection")
    suspend fun giftCollection(@Path("userId") userId: String, @Query("direction") direction: String = "received", @Query("page") page: Int = 0, @Query("size") size: Int = 24): Envelope<GiftCollectionDto>

    // 标签
    @GET("/api/v1/tags") suspend fun profileTags(): Envelope<List<ProfileTagDto>>

    // 他人资料 / 来访
    @GET("/api/v1/profile/{userId}") suspend fun otherProfile(@Path("userId") userId: String): Envelope<ProfileDto>
    /**
     * Same path as otherProfile; this POST records a visit and returns only the envelope.
     */
    @POST("/api/v1/profile/{userId}") suspend fun recordVisit(@Path("userId") userId: String): Envelope<Void>
    @GET("/api/v1/profile/{userId}/visitors") suspend fun visitors(@Path("userId") userId: String): Envelope<List<ProfileVisitorDto>>

    // 关注
    @POST("/api/v1/follows/{userId}") suspend fun follow(@Path("userId") userId: String): Envelope<FollowResultDto>
    @DELETE("/api/v1/follows/{userId}") suspend fun unfollow(@Path("userId") userId: String): Envelope<Void>
    /**
     * When q is null the query parameter is omitted, so the request carries no filter.
     */
    @GET("/api/v1/follows") suspend fun follows(@Query("q") q: String? = null): Envelope<List<ProfileUserRowDto>>
    @GET("/api/v1/follows/followers") suspend fun followers(@Query("q") q: String? = null): Envelope<List<ProfileUserRowDto>>

    // 亲友关系
    @GET("/api/v1/relatives")
    suspend fun relatives(
        @Header("X-Voice-Expected-Account") account: String? = null
    ): Envelope<List<RelativeDto>>
    @GET("/api/v1/users/{userId}/relatives/summary") suspend fun relativeSummary(@Path("userId") userId: String): Envelope<List<RelativeDto>>
    @GET("/api/v1/users/{userId}/relatives/links") suspend fun relationLinks(@Path("userId") userId: String): Envelope<List<RelativeDto>>
    /**
     * Collection and id fill path segments, so Retrofit percent-encodes any reserved characters in
     * them; unlike relatives, the expected-account header is required here.
     */
    @GET("/api/v1/relations/{collection}/{id}")
    suspend fun relationRequest(
        @Path("collection") collection: String,
        @Path("id") id: String,
        @Header("X-Voice-Expected-Account") account: String
    ): Envelope<RelationRequestDto>
    /**
     * Decision is passed as a raw path segment; nothing here checks its value before sending.
     */
    @POST("/api/v1/relations/{collection}/{id}/{decision}")
    suspend fun respondToRelationRequest(
        @Path("collection") collection: String,
        @Path("id") id: String,
        @Path("decision") decision: String,
        @Header("X-Voice-Expected-Account") account: String
    ): Envelope<RelationRequestDto>
    /**
     * The caller supplies the Idempotency-Key, and it is sent unchanged; this interface never
     * generates one.
     */
    @POST("/api/v1/relations/{relationId}/dissolution-requests")
    suspend fun requestDissolution(
        @Path("relationId") relationId: String,
        @Header("Idempotency-Key") key: String,
        @Header("X-Voice-Expected-Account") account: String
    ): Envelope<RelationRequestDto>

    /**
     * Takes the same header pair as requestDissolution, but returns a DissolveRelationResult
     * rather than a RelationRequestDto.
     */
    @POST("/api/v1/relations/{relationId}/dissolve")
    suspend fun dissolveRelation(
        @Path("relationId") relationId: String,
        @Header("Idempotency-Key") idempotencyKey: String,
        @Header("X-Voice-Expected-Account") account: String
    ): Envelope<DissolveRelationResult>
}
