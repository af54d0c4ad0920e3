/*
 * Shows toasts from any thread by posting to the main looper, using the context from init when
 * none is passed. Every public overload goes through post, which resolves an application context
 * and drops blank text. showNow then skips the same text repeated within two seconds and cancels
 * any toast still thought visible before showing the new one. Visibility comes from an estimated
 * end time, not from toast callbacks.
 */
package com.brinobex.voice.core.common

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.annotation.StringRes

object AppToast {

    @Volatile
    private var appContext: Context? = null

    private val mainHandler = Handler(Looper.getMainLooper())

    @Volatile
    private var lastText: String? = null
    @Volatile
    private var lastShownAt = 0L
    /**
     * current and visibleUntil are only touched in showNow, which always runs on the main thread.
     */
    private var current: Toast? = null
    private var visibleUntil = 0L

    private const val DEDUPE_WINDOW_MS = 2000L

    fun init(context: Context) {
        appContext = context.applicationContext
    }

    fun show(text: String) = post(null, text, Toast.LENGTH_SHORT)
    fun showLong(text: String) = post(null, text, Toast.LENGTH_LONG)

    fun show(@StringRes resId: Int) = post(null, resId, Toast.LENGTH_SHORT)
    fun showLong(@StringRes resId: Int) = post(null, resId, Toast.LENGTH_LONG)

    fun show(context: Context, text: String) = post(context, text, Toast.LENGTH_SHORT)
    fun showLong(context: Context, text: String) = post(context, text, Toast.LENGTH_LONG)

    fun show(context: Context, @StringRes resId: Int) = post(context, resId, Toast.LENGTH_SHORT)
    fun showLong(context: Context, @StringRes resId: Int) = post(context, resId, Toast.LENGTH_LONG)

    private val isShowing: Boolean
        get() = current != null && System.currentTimeMillis() < visibleUntil

    private fun post(context: Context?, text: String, duration: Int) {
        // With no passed context and no prior init, the message is silently dropped.
        val app = context?.applicationContext ?: appContext ?: return
        if (text.isBlank()) return
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showNow(app, text, duration)
        } else {
            mainHandler.post { showNow(app, text, duration) }
        }
    }

    private fun post(context: Context?, @StringRes resId: Int, duration: Int) {
        val app = context?.applicationContext ?: appContext ?: return
        post(app, app.getString(resId), duration)
    }

    private fun showNow(context: Context, text: String, duration: Int) {
        val now = System.currentTimeMillis()
        // lastShownAt moves only when a toast shows, so text shown at t=0 is skipped at t=1500 and
        // shown again at t=2100.
        if (text == lastText && now - lastShownAt < DEDUPE_WINDOW_MS) return
        lastText = text
        lastShownAt = now

        if (isShowing) {
            current?.cancel()
        }

        val toast = Toast.makeText(context, text, duration)
        current = toast
        visibleUntil = now + durationMillis(duration)
        toast.show()
    }

    /**
     * Estimated on-screen time: 3500 ms for LENGTH_LONG and 2000 ms for anything else.
     */
    private fun durationMillis(duration: Int): Long = if (duration == Toast.LENGTH_LONG) 3500L else 2000L
}
