/*
 * Sealed error hierarchy thrown as RuntimeException, so callers can match all four subtypes
 * exhaustively with when. Every subtype except Api fixes its own code from the private constants
 * below. Api takes its code and traceId from the caller.
 */
package com.brinobex.voice.core.common

sealed class AppError(
    open val code: Int,
    override val message: String,
    override val cause: Throwable? = null,
) : RuntimeException(message, cause) {

    data class SessionExpired(
        override val message: String = "session expired",
    ) : AppError(code = ERR_SESSION_EXPIRED, message = message)

    data class Api(
        override val code: Int,
        override val message: String,
        val traceId: String? = null,
    ) : AppError(code = code, message = message)

    data class Network(
        override val message: String,
        override val cause: Throwable? = null,
    ) : AppError(code = ERR_NETWORK, message = message, cause = cause)

    /**
     * The message is "feature frozen: " followed by the reason, so the reason stays readable from
     * message alone.
     */
    data class FeatureFrozen(val reason: String) : AppError(
        code = ERR_FEATURE_FROZEN,
        message = "feature frozen: $reason",
    )

    /**
     * Private, so code values like 90001 show only through an instance's code property.
     */
    private companion object {
        const val ERR_SESSION_EXPIRED = 10001
        const val ERR_NETWORK = 90001
        const val ERR_FEATURE_FROZEN = 90002
    }
}
