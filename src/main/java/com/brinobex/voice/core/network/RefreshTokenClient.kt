/*
 * Exchanges a refresh token for a new session, or logs it out, by posting JSON with a fresh trace
 * id. Both calls go through post, which turns a refresh 401 into code 10019 and parses the body
 * into an envelope. refresh then maps that envelope to a session, null, or an IOException.
 */
package com.brinobex.voice.core.network

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.brinobex.voice.core.common.TraceId
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * 刷新令牌客户端：独立 OkHttp 实例、无 Authorization。
 */
class RefreshTokenClient(
    baseUrl: String,
    moshi: Moshi,
    private val client: OkHttpClient
) {
    private val root = baseUrl.toHttpUrl()
    private val requestAdapter = moshi.adapter(RefreshTokenRequest::class.java)
    private val sessionAdapter = moshi.adapter<Envelope<SessionDto>>(
        Types.newParameterizedType(Envelope::class.java, SessionDto::class.java)
    )

    @Throws(IOException::class)
    fun refresh(refreshToken: String): SessionDto? {
        // A null envelope comes from an empty body or unparseable JSON; both count as failure, not
        // as an ended session.
        val envelope = post(PATH_REFRESH, refreshToken) ?: throw IOException("换票响应无效")
        return when (envelope.code) {
            // Null marks an ended session, and 10019 is also what post returns for a refresh 401.
            10019,
            80011 -> null
            0 -> {
                val session = envelope.data ?: throw IOException("换票响应缺少会话")
                // A success with either token blank is rejected rather than returned.
                if (session.accessToken.isBlank() ||
                    session.refreshToken.isBlank()
                ) {
                    throw IOException("换票响应缺少令牌")
                }
                session
            }
            else -> throw IOException("暂时无法换票")
        }
    }

    fun logout(refreshToken: String) {
        // The result is ignored, so only a non-2xx status or a network error surfaces, as an
        // IOException.
        post(PATH_LOGOUT, refreshToken)
    }

    private fun post(path: String, refreshToken: String): Envelope<SessionDto>? {
        val body = requestAdapter.toJson(RefreshTokenRequest(refreshToken))
        val request = Request.Builder()
            .url(requireNotNull(root.newBuilder(path)?.build()))
            .header("X-Trace-Id", TraceId.new())
            .post(body.toRequestBody(JSON))
            .build()
        client.newCall(request).execute().use { response ->
            // 换票接口返回 401 时视为会话失效
            if (path == PATH_REFRESH && response.code == 401) {
                return Envelope(10019, "会话失效")
            }
            if (!response.isSuccessful) {
                throw IOException("换票服务 HTTP ${response.code}")
            }
            // A missing body returns null, which refresh reports as an invalid response.
            val responseBody = response.body?.string() ?: return null
            // Malformed JSON yields null instead of throwing.
            return runCatching { sessionAdapter.fromJson(responseBody) }.getOrNull()
        }
    }

    companion object {
        private const val PATH_REFRESH = "/api/v1/auth/refresh"
        private const val PATH_LOGOUT = "/api/v1/auth/logout"
        private val JSON = "application/json; charset=utf-8".toMediaType()

        /**
         * Builds the client this class expects: it adds the device model interceptor first, and
         * adds logging only when debugLogging is set.
         */
        fun http(debugLogging: Boolean): OkHttpClient =
            OkHttpClient.Builder().apply {
                addInterceptor(deviceModelInterceptor)
                connectTimeout(10, TimeUnit.SECONDS)
                readTimeout(15, TimeUnit.SECONDS)
                writeTimeout(10, TimeUnit.SECONDS)
                if (debugLogging) addInterceptor(HttpLogInterceptor())
            }.build()
    }
}
