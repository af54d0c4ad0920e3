/*
 * Fetches the public IP address from an HTTPS JSON service and keeps it for five minutes. resolve
 * returns the cached address while it is fresh. Otherwise it calls query and stores the new
 * address with the time taken before the call. A failed lookup returns null and leaves the
 * previous cache values in place.
 */
package com.brinobex.voice.core.network

import okhttp3.OkHttpClient
import okhttp3.Request
import java.net.InetAddress
import java.util.concurrent.TimeUnit

object PublicIpResolver {
    private const val ENDPOINT = "https://api64.ipify.org?format=json"
    private const val CACHE_MILLIS = 5 * 60 * 1000L
    private val client = OkHttpClient.Builder()
        .connectTimeout(3, TimeUnit.SECONDS)
        .readTimeout(3, TimeUnit.SECONDS)
        .build()
    private val responseIp = Regex("\"ip\"\\s*:\\s*\"([^\"]+)\"")

    @Volatile
    private var cachedAt = 0L

    @Volatile
    private var cachedIp: String? = null

    fun resolve(): String? {
        val now = System.currentTimeMillis()
        // A stored address counts only while less than 300,000 ms have passed since its fetch.
        cachedIp?.takeIf { now - cachedAt < CACHE_MILLIS }?.let { return it }
        return query()?.also {
            cachedIp = it
            cachedAt = now
        }
    }

    private fun query(): String? = runCatching {
        client.newCall(Request.Builder().url(ENDPOINT).get().build()).execute().use { response ->
            if (!response.isSuccessful) return null
            val body = response.body?.string().orEmpty()
            val value = responseIp.find(body)?.groupValues?.getOrNull(1) ?: return null
            // Parsing the value as an address normalizes its text form, and any thrown exception
            // becomes null through runCatching.
            InetAddress.getByName(value.trim()).hostAddress
        }
    }.getOrNull()
}
