package com.brinobex.voice.core.network

import retrofit2.http.POST

/** 即时通信登录签名相关接口。 */
interface ImApi {

    /** 获取当前用户的 IM 登录签名（UserSig）。 */
    @POST("/api/v1/im/sig")
    suspend fun sig(): Envelope<ImSigDto>
}
