/*
 * Declares Retrofit suspend endpoints for moments: paged listing, detail, publishing,
 * resubmission, likes, visibility, favorites, deletion and comments, each wrapped in an Envelope.
 * Publish and resubmit always send a client IP header. Several mutations also carry an
 * expected-account header: it is mandatory for visibility and optional elsewhere, where a null
 * value drops it.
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

interface MomentApi {
    /**
     * Every filter defaults to null and is then left out of the query, so a bare call asks for the
     * list with no tab, keyword, user or cursor.
     */
    @GET("/api/v1/moments") suspend fun list(@Query("tab") tab: String? = null, @Query("keyword") keyword: String? = null, @Query("userId") userId: String? = null, @Query("cursor") cursor: String? = null, @Query("limit") limit: Int? = null): Envelope<MomentPage>
    @GET("/api/v1/moments/{momentId}") suspend fun detail(@Path("momentId") momentId: String): Envelope<MomentDetailDto>
    @POST("/api/v1/moments") suspend fun publish(@Header("X-Client-IP") clientIp: String, @Body body: MomentPublishRequest): Envelope<MomentPublishResult>
    /**
     * Resubmit reuses the publish body and result types and only adds the moment id in the path.
     */
    @POST("/api/v1/moments/{momentId}/resubmit") suspend fun resubmit(@Path("momentId") momentId: String, @Header("X-Client-IP") clientIp: String, @Body body: MomentPublishRequest): Envelope<MomentPublishResult>
    @POST("/api/v1/moments/{momentId}/like") suspend fun like(@Path("momentId") momentId: String): Envelope<LikeResultDto>
    /**
     * The account here is a non-null String, so this header is always sent, unlike on favorite,
     * delete and comment.
     */
    @PUT("/api/v1/moments/{momentId}/visibility") suspend fun setVisibility(@Path("momentId") momentId: String, @Body body: MomentVisibilityRequest, @Header("X-Voice-Expected-Account") account: String): Envelope<Void>
    @PUT("/api/v1/moments/{momentId}/favorite") suspend fun favorite(@Path("momentId") momentId: String, @Body body: FavoriteRequest, @Header("X-Voice-Expected-Account") account: String? = null): Envelope<FavoriteState>
    @DELETE("/api/v1/moments/{momentId}") suspend fun delete(@Path("momentId") momentId: String, @Header("X-Voice-Expected-Account") account: String? = null): Envelope<Void>
    @POST("/api/v1/moments/{momentId}/comments") suspend fun comment(@Path("momentId") momentId: String, @Body body: CommentRequest, @Header("X-Voice-Expected-Account") account: String? = null): Envelope<CommentDto>
    /**
     * Unlike the other paged calls, limit defaults to 4, so replies arrive four at a time unless
     * the caller passes another value or null to omit it.
     */
    @GET("/api/v1/moments/{momentId}/comments/{commentId}/replies") suspend fun replies(@Path("momentId") momentId: String, @Path("commentId") commentId: String, @Query("cursor") cursor: String? = null, @Query("limit") limit: Int? = 4): Envelope<CommentPage>
    @DELETE("/api/v1/moments/{momentId}/comments/{commentId}") suspend fun deleteComment(@Path("momentId") momentId: String, @Path("commentId") commentId: String): Envelope<Void>
}
