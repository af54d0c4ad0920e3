/*
 * Builds RoomApi through VoiceHttp.retrofit on a client whose only interceptor records the request
 * and answers code 0. It then calls enter("r1") with no password and checks the path and that the
 * body sent is the JSON {}.
 */
package com.brinobex.voice.core.network

import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Test

/** A room without a password is entered with no body given: an empty request goes out. */
class RoomApiTest {

    @Test
    fun enteringWithoutAPasswordSendsAnEmptyRequest() {
        val seen = mutableListOf<Request>()
        val client = OkHttpClient.Builder().addInterceptor(Interceptor { chain ->
            seen += chain.request()
            Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("")
                .body("""{"code":0,"msg":""}""".toResponseBody("application/json".toMediaType())).build()
        }).build()
        val api = VoiceHttp.retrofit("https://api.test/", client, VoiceHttp.moshi()).create(RoomApi::class.java)

        // enter is called inside runBlocking, and the test waits for its answer.
        val answer = runBlocking { api.enter("r1") }

        assertEquals(0, answer.code)
        // single() also asserts that exactly one request went out.
        assertEquals("/api/v1/rooms/r1/enter", seen.single().url.encodedPath)
        // The body is written into an okio Buffer to read it back; a non-null body reading {}
        // means an empty object is sent, not a missing body.
        assertEquals("{}", Buffer().also { seen.single().body!!.writeTo(it) }.readUtf8())
    }
}
