/*
 * Keeps a certify id in private shared preferences; clear removes it with an asynchronous apply.
 */
package com.brinobex.voice.core.common

import android.content.Context
import android.content.SharedPreferences

object RealNameStore {

    private const val PREF_NAME = "voice_realname"
    private const val KEY_CERTIFY_ID = "certify_id"

    fun clear(context: Context) {
        prefs(context).edit().remove(KEY_CERTIFY_ID).apply()
    }

    /**
     * Uses the application context, so any Context passed in reads the same file.
     */
    private fun prefs(context: Context): SharedPreferences =
        context.applicationContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
}
