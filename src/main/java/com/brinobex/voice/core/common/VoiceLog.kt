/*
 * Writes Android log lines behind a global enabled switch. Every level funnels into write, which
 * uses split to break messages longer than 3500 characters into numbered chunks. prettyJson
 * indents JSON text and falls back to the input for anything else.
 */
package com.brinobex.voice.core.common

import android.util.Log

import org.json.JSONArray
import org.json.JSONObject

object VoiceLog {
    const val DEFAULT_TAG = "Voice"
    private const val MAX_CHUNK = 3500
    @Volatile
    var enabled: Boolean = true

    fun v(
        message: String,
        tag: String = DEFAULT_TAG,
    ) = write(Log.VERBOSE, tag, message)

    fun d(
        message: String,
        tag: String = DEFAULT_TAG,
    ) = write(Log.DEBUG, tag, message)

    fun i(
        message: String,
        tag: String = DEFAULT_TAG,
    ) = write(Log.INFO, tag, message)

    fun w(
        message: String,
        tag: String = DEFAULT_TAG,
    ) = write(Log.WARN, tag, message)

    fun e(
        message: String,
        tag: String = DEFAULT_TAG,
        error: Throwable? = null,
    ) {
        write(Log.ERROR, tag, message)
        // The stack trace goes through write as its own message, so it is chunked separately from
        // the text.
        error?.let { write(Log.ERROR, tag, Log.getStackTraceString(it)) }
    }

    fun prettyJson(raw: String): String =
        try {
            val trimmed = raw.trim()
            // Text that does not start with { or [, and any parse failure, returns raw without
            // trimming.
            when {
                trimmed.startsWith("{") -> JSONObject(trimmed).toString(2)
                trimmed.startsWith("[") -> JSONArray(trimmed).toString(2)
                else -> raw
            }
        } catch (_: Exception) {
            raw
        }

    private fun write(priority: Int, tag: String, message: String) {
        if (!enabled) return
        val chunks = split(message)
        // A single chunk prints bare, while multiple chunks get a [n/total] prefix such as [2/3].
        if (chunks.size == 1) {
            Log.println(priority, tag, chunks[0])
            return
        }
        chunks.forEachIndexed { index, chunk ->
            Log.println(priority, tag, "[${index + 1}/${chunks.size}] $chunk")
        }
    }

    // Breaks long messages into chunks, preferring a line break in the second half of each chunk.
    private fun split(message: String): List<String> {
        if (message.length <= MAX_CHUNK) return listOf(message)
        val chunks = mutableListOf<String>()
        var remaining = message
        while (remaining.length > MAX_CHUNK) {
            // The last newline at or before index 3500 is used only if it lies past 1750. A
            // newline at 2000 gives a 2000-character chunk, while one at 1000 is ignored in favour
            // of a hard cut at 3500.
            val breakAt = remaining.lastIndexOf('\n', MAX_CHUNK)
                .takeIf { it > MAX_CHUNK / 2 }
                ?: MAX_CHUNK
            chunks += remaining.substring(0, breakAt)
            // Newlines at the cut are dropped so the next chunk does not start with a blank line.
            remaining = remaining.substring(breakAt).trimStart('\n')
        }
        if (remaining.isNotEmpty()) chunks += remaining
        return chunks
    }
}
