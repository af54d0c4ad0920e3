/*
 * Retrofit interface for a suspending GET search returning results wrapped in Envelope.
 */
package com.brinobex.voice.core.network

import retrofit2.http.GET
import retrofit2.http.Query

/** 搜索接口。 */
interface SearchApi {
    /**
     * The search text is sent as query parameter q.
     */
    @GET("/api/v1/search")
    suspend fun search(@Query("q") q: String): Envelope<SearchResultDto>
}
