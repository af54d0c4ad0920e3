/*
 * Tests AuthInterceptor with in-memory tokens, while both the API and the refresh endpoint are
 * answered by interceptors that record each request and return a fixed code and JSON. In the first
 * test the API answers 401 until it sees the new access token; one refresh rotates both tokens and
 * the request is retried. In the second test the refresh itself answers 401, so the original 401
 * reaches the caller, the expired callback runs once and the tokens stay.
 */
package com.brinobex.voice.core.network

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test

/** An expired session is renewed once with the refresh token, or reported when it can't be. */
class AuthInterceptorTest {

    /**
     * A TokenStore over two plain fields; updateTokens replaces both together.
     */
    private class MemoryTokens(var access: String, var refresh: String) : TokenStore {
        override fun accessToken() = access
        override fun refreshToken() = refresh
        override fun updateTokens(accessToken: String, refreshToken: String) {
            access = accessToken
            refresh = refreshToken
        }
    }

    /** Answers every call itself: [answer] gets the request and gives code and JSON body. */
    private fun server(seen: MutableList<Request>, answer: (Request) -> Pair<Int, String>) = Interceptor { chain ->
        val request = chain.request()
        // Recorded before answering, so tests can count and inspect every request, including those
        // answered 401.
        seen += request
        val (code, json) = answer(request)
        // There is no chain.proceed: as the last interceptor this builds the response itself and
        // ends the chain without any network.
        Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(code).message("")
            .body(json.toResponseBody(JSON)).build()
    }

    /**
     * The refresh client gets its own OkHttpClient, so refresh requests land in refreshCalls and
     * stay apart from API calls.
     */
    private fun refreshClient(refreshCalls: MutableList<Request>, answer: (Request) -> Pair<Int, String>) =
        RefreshTokenClient(BASE, moshi, OkHttpClient.Builder().addInterceptor(server(refreshCalls, answer)).build())

    @Test
    fun expiredTokenIsRotatedOnceAndTheRequestRetried() {
        val tokens = MemoryTokens("old-access", "old-refresh")
        val refreshCalls = mutableListOf<Request>()
        val refresh = refreshClient(refreshCalls) {
            200 to """{"code":0,"msg":"","data":{"userId":"u1","accessToken":"new-access","refreshToken":"new-refresh","profileCompleted":true}}"""
        }
        val apiCalls = mutableListOf<Request>()
        // Counts calls to the expired callback; the success path must leave it at 0.
        var expired = 0
        val client = OkHttpClient.Builder()
            .addInterceptor(AuthInterceptor(tokens, refresh) { expired++ })
            .addInterceptor(server(apiCalls) { request ->
                if (request.header("Authorization") == "Bearer new-access") 200 to """{"code":0,"msg":""}"""
                else 401 to """{"code":80011,"msg":"expired"}"""
            })
            .build()

        // The request carries no Authorization header; the interceptor adds one from the token
        // store, as apiCalls shows.
        val response = client.newCall(Request.Builder().url(BASE + "api/v1/me").build()).execute()

        assertEquals(200, response.code)
        // Two API calls: the first, with old-access, got 401 with code 80011, and the retry with
        // new-access got 200.
        assertEquals(listOf("Bearer old-access", "Bearer new-access"), apiCalls.map { it.header("Authorization") })
        assertEquals(1, refreshCalls.size)
        assertEquals("new-access", tokens.access)
        assertEquals("new-refresh", tokens.refresh)
        assertEquals(0, expired)
    }

    @Test
    fun lostSessionIsReportedAndTheTokensStay() {
        val tokens = MemoryTokens("old-access", "old-refresh")
        // A 401 with code 10019 from the refresh endpoint leaves no new tokens to retry with.
        val refresh = refreshClient(mutableListOf()) { 401 to """{"code":10019,"msg":"lost"}""" }
        val apiCalls = mutableListOf<Request>()
        var expired = 0
        val client = OkHttpClient.Builder()
            .addInterceptor(AuthInterceptor(tokens, refresh) { expired++ })
            .addInterceptor(server(apiCalls) { 401 to """{"code":80011,"msg":"expired"}""" })
            .build()

        val response = client.newCall(Request.Builder().url(BASE + "api/v1/me").build()).execute()

        assertEquals(401, response.code)
        // One API call only: a failed refresh is followed by no retry.
        assertEquals(1, apiCalls.size)
        assertEquals(1, expired)
        // A failed refresh leaves the stored access token as it was.
        assertEquals("old-access", tokens.access)
    }

    private companion object {
        /**
         * Requests are built on this base, and RefreshTokenClient is given the same one.
         */
        const val BASE = "https://api.test/"
        val JSON = "application/json".toMediaType()
        val moshi: Moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
    }
}
