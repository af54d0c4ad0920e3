/*
 * Declares one Retrofit suspend call that fetches home banners wrapped in an Envelope.
 */
package com.brinobex.voice.core.network

import retrofit2.http.GET

interface HomeApi {
    @GET("/api/v1/home/banners")
    suspend fun banners(): Envelope<List<BannerDto>>
}
