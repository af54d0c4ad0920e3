package com.brinobex.voice.core.network

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** 邀请绑定相关接口。 */
interface InviteApi {

    /** 我的邀请页数据：邀请码、绑定态、已绑邀请人昵称、奖励、是否可绑定。*/
    @GET("/api/v1/invites/me")
    suspend fun me(): Envelope<InviteMeDto>

    /** 绑定邀请码。*/
    @POST("/api/v1/invites/bind")
    suspend fun bind(@Body body: BindInviteRequest): Envelope<InviteMeDto>

    /** 邀请记录（分页）。*/
    @GET("/api/v1/invites/records")
    suspend fun records(
        @Query("page") page: Int = 0,
        @Query("size") size: Int = 20,
    ): Envelope<InviteRecordPageDto>
}
