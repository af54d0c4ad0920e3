package com.brinobex.voice.core.common

import android.content.Context
import android.content.SharedPreferences

/**
 * The privacy agreement the splash dialog asks for. The dialog writes accepted_version 1 into
 * [preferences]; the WeChat and web-pay entries read the same file by name.
 */
class PrivacyConsent(context: Context) {

    val preferences: SharedPreferences =
        context.applicationContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)

    /** Only a stored version of exactly 1 counts as consent; a missing key reads as 0. */
    fun isReady(): Boolean = preferences.getInt(KEY_VERSION, 0) == ACCEPTED_VERSION

    /** Network pages and SDKs may run only once the agreement is accepted. */
    fun isEnabled(): Boolean = isReady()

    /** True while the accepted agreement is the current version, so no new acceptance is due. */
    val isCurrentVersionAllowed: Boolean
        get() = isReady()

    companion object {
        const val PREF_NAME = "privacy_consent"
        private const val KEY_VERSION = "accepted_version"
        private const val ACCEPTED_VERSION = 1
    }
}
