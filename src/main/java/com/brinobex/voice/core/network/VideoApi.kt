/*
 * Declares Retrofit suspend endpoints for videos: paged listing and detail, liking, publishing and
 * resubmitting, and paged top-level comments with nested replies, posting and deletion. Every call
 * returns its result wrapped in Envelope. The paged calls take a cursor string plus a limit and
 * return VideoPage or CommentPage.
 */
package com.brinobex.voice.core.network

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit builds the implementation at runtime, and each method must be called from a coroutine.
 */
interface VideoApi {

    /**
     * All filters are optional, and Retrofit leaves out null query parameters, so a bare call
     * sends no query string. How tab, tag, keyword and userId combine is up to the server.
     */
    @GET("/api/v1/videos")
    suspend fun list(
        @Query("tab") tab: String? = null,
        @Query("tag") tag: String? = null,
        @Query("keyword") keyword: String? = null,
        @Query("userId") userId: String? = null,
        @Query("cursor") cursor: String? = null,
        @Query("limit") limit: Int? = null,
    ): Envelope<VideoPage>

    /**
     * Retrofit substitutes videoId into the path and URL-encodes it.
     */
    @GET("/api/v1/videos/{videoId}")
    suspend fun detail(@Path("videoId") videoId: String): Envelope<VideoDto>

    /**
     * The Void type means no payload is expected, only the envelope itself.
     */
    @POST("/api/v1/videos/{videoId}/like")
    suspend fun like(@Path("videoId") videoId: String): Envelope<Void>

    /** @param clientIp 通过 X-Client-IP 头传给服务端的客户端 IP。 */
    @POST("/api/v1/videos")
    suspend fun publish(
        @Header("X-Client-IP") clientIp: String?,
        @Body body: VideoPublishRequest,
    ): Envelope<VideoPublishResult>

    /** @param clientIp 通过 X-Client-IP 头传给服务端的客户端 IP。 */
    @POST("/api/v1/videos/{videoId}/resubmit")
    suspend fun resubmit(
        @Path("videoId") videoId: String,
        @Header("X-Client-IP") clientIp: String?,
        @Body body: VideoPublishRequest,
    ): Envelope<VideoPublishResult>

    // ===== 评论 =====

    /** 顶层评论分页拉取。 */
    @GET("/api/v1/videos/{videoId}/comments")
    suspend fun comments(
        @Path("videoId") videoId: String,
        @Query("cursor") cursor: String? = null,
        @Query("limit") limit: Int? = null,
    ): Envelope<CommentPage>

    /** 楼中楼回复分页拉取([limit] 缺省 4)。 */
    @GET("/api/v1/videos/{videoId}/comments/{commentId}/replies")
    suspend fun replies(
        @Path("videoId") videoId: String,
        @Path("commentId") commentId: String,
        @Query("cursor") cursor: String? = null,
        @Query("limit") limit: Int? = 4,
    ): Envelope<CommentPage>

    /**
     * Sends CommentRequest as the request body through the configured converter and returns the
     * resulting CommentDto.
     */
    @POST("/api/v1/videos/{videoId}/comments")
    suspend fun comment(
        @Path("videoId") videoId: String,
        @Body body: CommentRequest,
    ): Envelope<CommentDto>

    /** 删除评论/回复。 */
    @DELETE("/api/v1/videos/{videoId}/comments/{commentId}")
    suspend fun deleteComment(
        @Path("videoId") videoId: String,
        @Path("commentId") commentId: String,
    ): Envelope<Void>
}
