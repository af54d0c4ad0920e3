/*
 * Assembles the HTTP stack: moshi() puts the custom adapters ahead of the reflective Kotlin
 * factory so they are consulted first, okHttp() builds a client around a TokenStore, and
 * retrofit() joins a client and a Moshi under a base URL. Callers build the Moshi and the client
 * first and pass both to retrofit(); the object keeps no state.
 */
package com.brinobex.voice.core.network

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

/**
 * OkHttp + Retrofit 工厂。
 *
 * - Moshi 用 KotlinJsonAdapterFactory（kotlin-reflect 驱动）。
 */
object VoiceHttp {

    /**
     * Retrofit rejects base URLs without a trailing slash, so "/api" becomes "/api/" while "/api/"
     * is left unchanged.
     */
    private fun ensureSlash(url: String): String =
        if (url.endsWith("/")) url else "$url/"

    /** 自定义适配器 + kotlin 反射驱动。 */
    fun moshi(): Moshi = Moshi.Builder()
        .add(VoidJsonAdapter)
        .add(UnitJsonAdapter)
        .add(GlobalRankPageJsonAdapter)
        .add(CoinListJsonAdapter)
        .add(GiftEffectsJsonAdapter)
        .add(KotlinJsonAdapterFactory())
        .build()

    /**
     * 把 [TokenStore] 注入拦截器链。
     *
     * @param refreshClient 交给 [AuthInterceptor] 的刷新客户端，可为 null。
     * @param onSessionExpired 交给 [AuthInterceptor] 的会话失效回调，可为 null。
     * @param debugLogging 为 true 时追加 [HttpLogInterceptor]。
     */
    fun okHttp(
        tokens: TokenStore,
        debugLogging: Boolean,
        onSessionExpired: (() -> Unit)? = null,
        refreshClient: RefreshTokenClient? = null,
    ): OkHttpClient = OkHttpClient.Builder().apply {
        // Interceptors run in the order they are added, so this header is set before
        // AuthInterceptor and the optional logger see the request.
        addInterceptor(deviceModelInterceptor)  // 上报手机型号
        connectTimeout(15, TimeUnit.SECONDS)
        readTimeout(20, TimeUnit.SECONDS)
        writeTimeout(20, TimeUnit.SECONDS)
        addInterceptor(
            AuthInterceptor(
                tokens,
                refreshClient,
                onSessionExpired,
            ),
        )
        if (debugLogging) {
            addInterceptor(HttpLogInterceptor())
        }
    }.build()

    fun retrofit(baseUrl: String, client: OkHttpClient, moshi: Moshi): Retrofit =
        Retrofit.Builder()
            .baseUrl(ensureSlash(baseUrl))
            .client(client)
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .build()
}
