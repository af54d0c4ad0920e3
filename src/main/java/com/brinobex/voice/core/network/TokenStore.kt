/*
 * Stores an access and refresh token pair; the default methods build on the three abstract ones.
 */
package com.brinobex.voice.core.network

interface TokenStore {
    fun accessToken(): String
    fun refreshToken(): String
    /**
     * Default snapshot never knows the user, so accountId is always null here.
     */
    fun snapshot(): AuthTokenSnapshot = AuthTokenSnapshot(
        accountId = null,
        access = accessToken(),
        refresh = refreshToken(),
    )
    /**
     * Compare-and-set under this monitor: writes only while the access token equals
     * expectedAccess, so a null or stale expectation returns false.
     */
    fun updateIfCurrent(expectedAccess: String?, access: String, refresh: String): Boolean = synchronized(this) {
        if (accessToken() != expectedAccess) {
            false
        } else {
            updateTokens(access, refresh)
            true
        }
    }
    fun updateTokens(accessToken: String, refreshToken: String)
}
