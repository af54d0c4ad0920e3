/*
 * Declares Retrofit suspend endpoints for notifications, friends and greetings, and wraps every
 * reply in an Envelope. Notification calls can filter by an optional type, and the list pages
 * through results with an optional cursor and limit. Mutating calls that return nothing use
 * Envelope<Void>, so only the wrapper comes back.
 */
package com.brinobex.voice.core.network

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface MessageApi {
    @GET("/api/v1/notifications/overview") suspend fun overview(): Envelope<NotificationOverview>
    /**
     * Retrofit leaves a null query value out of the URL, so calling with the default sends no type
     * filter at all.
     */
    @GET("/api/v1/notifications/unread-count") suspend fun unreadCount(@Query("type") type: String? = null): Envelope<UnreadCountDto>
    @GET("/api/v1/notifications") suspend fun list(@Query("type") type: String? = null, @Query("cursor") cursor: String? = null, @Query("limit") limit: Int? = null): Envelope<NotificationPage>
    /**
     * The notification id is substituted into the path segment, not sent as a body or query.
     */
    @POST("/api/v1/notifications/{notificationId}/read") suspend fun read(@Path("notificationId") notificationId: String): Envelope<Void>
    @POST("/api/v1/notifications/read-all") suspend fun readAll(@Query("type") type: String? = null): Envelope<Void>
    @GET("/api/v1/friends") suspend fun friends(@Query("q") q: String? = null): Envelope<List<FriendDto>>
    /**
     * Follow sends its request as a body, while unfollow names the user only through the path.
     */
    @POST("/api/v1/friends") suspend fun follow(@Body body: FollowRequest): Envelope<FollowResultDto>
    @DELETE("/api/v1/friends/{userId}") suspend fun unfollow(@Path("userId") userId: String): Envelope<Void>
    @GET("/api/v1/greetings") suspend fun greetings(): Envelope<GreetingCatalog>
    @POST("/api/v1/greetings") suspend fun createGreeting(@Body body: GreetingBody): Envelope<GreetingItem>
    /**
     * Greeting ids are Long, unlike the String ids used by notifications and friends, and an
     * update needs both the id and a full body.
     */
    @PUT("/api/v1/greetings/{id}") suspend fun updateGreeting(@Path("id") id: Long, @Body body: GreetingBody): Envelope<GreetingItem>
    @DELETE("/api/v1/greetings/{id}") suspend fun deleteGreeting(@Path("id") id: Long): Envelope<Void>
    /**
     * Marking a greeting as used needs a body as well as the path id.
     */
    @POST("/api/v1/greetings/{id}/use") suspend fun useGreeting(@Path("id") id: Long, @Body body: GreetingUseBody): Envelope<Void>
}
