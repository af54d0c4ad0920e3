/*
 * Adds a trace id to every request and a bearer token when one is stored, rejecting the request
 * with AccountChangedException if the expected-account header names another account or that
 * account has no access token. When a session-expired callback is set and the response signals
 * expiry, it rotates tokens once and retries with the new token. The refresh runs under a
 * per-interceptor lock, so a later expired request can reuse a token that another request already
 * stored instead of refreshing again. The callback fires only if the store still holds the token
 * that failed.
 */
package com.brinobex.voice.core.network

import com.brinobex.voice.core.common.TraceId
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * 请求所期望的登录账号：发送前会被移除；若当前账号与之不符或已无登录凭证，
 * 请求以 [AccountChangedException] 中止。
 */
const val EXPECTED_ACCOUNT_HEADER = "X-Voice-Expected-Account"

/**
 * Attaches access token; on session expiry (**401** or body code 80011) uses refresh token to rotate
 * and **retries once**.
 */
class AuthInterceptor(
    private val tokens: TokenStore,
    private val refreshClient: RefreshTokenClient?,
    private val onSessionExpired: (() -> Unit)? = null,
) : Interceptor {
    private val refreshLock = Any()
    /**
     * Without an expected-account header this never throws; with one, the stored account must
     * match it and hold a non-blank access token.
     */
    private fun checkedSnapshot(expectedAccountId: String?): AuthTokenSnapshot {
        val snapshot = tokens.snapshot()
        if (expectedAccountId != null &&
            (snapshot.accountId != expectedAccountId || snapshot.access.isNullOrBlank())
        ) {
            throw AccountChangedException()
        }
        return snapshot
    }

    /**
     * Stricter than checkedSnapshot: it also fails if the stored account differs from the one the
     * request was sent with, even when no expected-account header was given, or if the access
     * token is now blank.
     */
    private fun currentAccount(
        requestSnapshot: AuthTokenSnapshot,
        expectedAccountId: String?,
    ): AuthTokenSnapshot {
        val current = checkedSnapshot(expectedAccountId)
        if (current.accountId != requestSnapshot.accountId || current.access.isNullOrBlank()) {
            throw AccountChangedException()
        }
        return current
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        val expectedAccountId = original.header(EXPECTED_ACCOUNT_HEADER)
        // Stripping the header keeps it off the wire, and the retry is built from clean, so it is
        // never sent there either.
        val clean = original.newBuilder().removeHeader(EXPECTED_ACCOUNT_HEADER).build()
        val requestSnapshot = checkedSnapshot(expectedAccountId)
        val access = requestSnapshot.access
        val builder = clean.newBuilder()
            .header("X-Trace-Id", clean.header("X-Trace-Id") ?: TraceId.new())
        if (!access.isNullOrBlank()) {
            builder.header("Authorization", "Bearer $access")
        }
        val first = chain.proceed(builder.build())
        // With no callback there is no refresh path; requests sent without a token, and exempt
        // paths, are also returned as they are.
        if (onSessionExpired == null) return first
        if (access.isNullOrBlank()) return first
        if (skipSilentRefresh(clean)) return first

        if (!isSessionExpired(first)) return first

        try {
            var auth: String? = null

            // auth is left null when no usable token results, which leads to the expiry handling
            // below.
            synchronized(refreshLock) {
                val currentSnapshot = currentAccount(requestSnapshot, expectedAccountId)
                auth = currentSnapshot.access
                // 其他请求已完成换票：直接使用新的 access token
                if (!auth.isNullOrBlank() && currentSnapshot.access != access) {
                    return@synchronized
                }
                auth = null

                val rt = currentSnapshot.refresh
                val rc = refreshClient
                if (rt.isNullOrBlank() || rc == null) return@synchronized
                val rotated = rc.refresh(rt)
                // This is re-checked after the network refresh: if the access token was replaced
                // in the meantime, that newer stored token wins over the rotated one.
                val afterRequest = currentAccount(requestSnapshot, expectedAccountId)
                if (afterRequest.access != access) {
                    auth = afterRequest.access
                    return@synchronized
                }
                if (rotated == null) return@synchronized
                // A null account id on the request accepts any rotated user.
                requestSnapshot.accountId?.let { expected ->
                    if (rotated.userId != expected) throw IOException("换票账号不匹配")
                }
                // When updateIfCurrent reports false, the rotated pair is not used here and the
                // currently stored access token is taken instead.
                auth = if (
                    tokens.updateIfCurrent(
                        expectedAccess = access,
                        access = rotated.accessToken,
                        refresh = rotated.refreshToken,
                    )
                ) {
                    rotated.accessToken
                } else {
                    currentAccount(requestSnapshot, expectedAccountId).access
                }
            }

            // Expiry is reported only if the store still holds the failed token, so a logout or
            // account switch in between does not trigger it; the first response is returned open.
            if (auth.isNullOrBlank()) {
                if (currentAccount(requestSnapshot, expectedAccountId).access == access) {
                    onSessionExpired.invoke()
                }
                return first
            }
            // This last check before retrying keeps a token from being sent for an account that
            // has been switched out; only after it passes is the first response closed, because
            // only the retry is returned.
            currentAccount(requestSnapshot, expectedAccountId)
            first.close()
            val retry = clean.newBuilder()
                .header("X-Trace-Id", clean.header("X-Trace-Id") ?: TraceId.new())
                .header("Authorization", "Bearer $auth")
                .build()
            val second = chain.proceed(retry)
            // If the retry also expired, expiry is reported only if the token just used is still
            // current; if that check throws, the second response is closed before rethrowing.
            if (isSessionExpired(second)) {
                try {
                    if (currentAccount(requestSnapshot, expectedAccountId).access == auth) {
                        onSessionExpired.invoke()
                    }
                } catch (e: IOException) {
                    second.close()
                    throw e
                }
            }
            return second
        } catch (e: IOException) {
            first.close()
            throw e
        }
    }

    private fun isSessionExpired(response: Response): Boolean =
        response.code == HTTP_UNAUTHORIZED || bodyCode(response) == 80011

    /**
     * The body code is read only for JSON content types, peeking at most 8192 bytes so the caller
     * still gets an unconsumed body; any parse failure yields null.
     */
    private fun bodyCode(response: Response): Int? {
        val body = response.body ?: return null
        val mediaType = body.contentType() ?: return null
        if (!mediaType.subtype.equals("json", ignoreCase = true)) return null
        return runCatching {
            CODE_ADAPTER.fromJson(response.peekBody(PEEK_BYTES).string())?.code
        }.getOrNull()
    }

    private companion object {
        const val HTTP_UNAUTHORIZED = 401
        const val PEEK_BYTES = 8192L
        val CODE_ADAPTER = VoiceHttp.moshi().adapter(CodeEnvelope::class.java)
    }

    /**
     * Login is matched by prefix, so its subpaths are exempt too; cms matches any path under it,
     * and the other paths must match exactly.
     */
    private fun skipSilentRefresh(request: Request): Boolean {
        val path = request.url.encodedPath
        return path.startsWith("/api/v1/auth/login") ||
            path == "/api/v1/auth/sms/send" ||
            path == "/api/v1/auth/password/reset" ||
            path == "/api/v1/auth/refresh" ||
            path == "/api/v1/auth/logout" ||
            path == "/api/v1/auth/random-nickname" ||
            path == "/api/v1/auth/random-avatar" ||
            path.startsWith("/api/v1/cms/")
    }
}
