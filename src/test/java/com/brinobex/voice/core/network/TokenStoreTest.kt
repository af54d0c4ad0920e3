package com.brinobex.voice.core.network

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** The token rotation the auth interceptor rests on: a refresh may only replace the token that failed. */
class TokenStoreTest {

    private class MemoryTokens(var access: String, var refresh: String) : TokenStore {
        override fun accessToken() = access
        override fun refreshToken() = refresh
        override fun updateTokens(accessToken: String, refreshToken: String) {
            access = accessToken
            refresh = refreshToken
        }
    }

    @Test
    fun rotatedTokensReplaceOnlyTheTokenThatFailed() {
        val tokens = MemoryTokens("a1", "r1")

        // Another request already rotated a1 away: the late refresh must not overwrite it.
        tokens.updateTokens("a2", "r2")
        assertFalse(tokens.updateIfCurrent(expectedAccess = "a1", access = "a3", refresh = "r3"))
        assertEquals("a2", tokens.accessToken())
        assertEquals("r2", tokens.refreshToken())
        assertFalse(tokens.updateIfCurrent(expectedAccess = null, access = "a3", refresh = "r3"))

        assertTrue(tokens.updateIfCurrent(expectedAccess = "a2", access = "a3", refresh = "r3"))
        val snapshot = tokens.snapshot()
        assertEquals("a3", snapshot.access)
        assertEquals("r3", snapshot.refresh)
        assertNull(snapshot.accountId)
    }
}
