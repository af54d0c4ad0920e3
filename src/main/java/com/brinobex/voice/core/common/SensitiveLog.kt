/*
 * Masks secrets before logging: token header values matched by case-insensitive name, quoted
 * values of secret keys, and eleven-digit runs that start with 1.
 */
package com.brinobex.voice.core.common

import java.util.regex.Pattern

object SensitiveLog {

    private val tokenHeaders = setOf("authorization", "cookie", "set-cookie", "x-refresh-token")
    private val secretKeys = setOf("accessToken", "refreshToken", "password", "idCard", "bankCard")

    fun redactHeader(name: String, value: String) =
        if (name.lowercase() in tokenHeaders) "<redacted>" else value

    fun redactMessage(raw: String): String {
        var message = raw
        // For each key, case-insensitively, password: "abc" becomes password: "***"; an empty
        // quoted value does not match and stays as it is.
        secretKeys.forEach { key ->
            message = Pattern.compile("(?i)($key\"?\\s*[:=]\\s*\")[^\"]+\"")
                .matcher(message).replaceAll("$1***\"")
        }
        message = Pattern.compile("1\\d{10}").matcher(message).replaceAll("1**********")
        return message
    }
}
