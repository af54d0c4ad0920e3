package com.brinobex.voice.core.network

import androidx.annotation.Keep
import retrofit2.http.GET
import retrofit2.http.Query

/** 用户端榜单。 */
@Keep
interface RankApi {
    /**
     * 排行榜分页。[type] 默认 wealth，[period] 默认 day；snapshotAt 默认不传。
     */
    @GET("/api/v1/rank")
    suspend fun rank(
        @Query("type") type: String = "wealth",
        @Query("period") period: String = "day",
        @Query("page") page: Int = 1,
        @Query("snapshotAt") snapshotAt: String? = null,
    ): Envelope<GlobalRankPage>

    /** 排行榜整点榜。 */
    @GET("/api/v1/rank/hour")
    suspend fun ixnoZa(): Envelope<IxnoZaPage>

    /** 自己的榜单视图（排名/昵称/头像/等级/缺口/是否上榜）。 */
    @GET("/api/v1/rank/me")
    suspend fun rankMe(
        @Query("type") type: String = "wealth",
        @Query("period") period: String = "day",
    ): Envelope<RankMe>
}
