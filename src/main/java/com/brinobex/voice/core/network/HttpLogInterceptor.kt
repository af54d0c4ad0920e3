/*
 * Logs each HTTP exchange as one redacted entry after it finishes, and passes the call straight
 * through when debug logging is off. intercept times the call and builds the entry from
 * requestParamsText and responseDataText. Both send their text through formatBody, which redacts
 * it, pretty-prints it and truncates it. A transport failure logs a short summary and then
 * rethrows.
 */
package com.brinobex.voice.core.network

import com.brinobex.voice.core.common.SensitiveLog
import com.brinobex.voice.core.common.VoiceLog
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.Response
import okio.Buffer
import java.io.IOException
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * OkHttp 调试日志拦截器。
 *
 * 在请求完成后，一次性打印请求参数、响应状态与数据以及总耗时。
 *
 * - 请求 / 响应正文经 [SensitiveLog] 脱敏；
 * - 响应正文用 [Response.peekBody] 读取，**不消费**原 body，下游仍可正常读取；
 * - 请求体过大时用占位话术省略，正文超过上限时截断；
 * - 异常也会打印一行失败摘要（请求参数 + 失败原因） + 耗时；
 * - 已通过 [VoiceLog] 门控：调试关闭时直接透传。
 */
class HttpLogInterceptor(
    private val tag: String = HTTP_LOG_TAG,
    private val maxBodyChars: Int = 4000,
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        // The flag is read on every call, so turning debug logging on or off takes effect at the
        // next request without rebuilding the client.
        if (!VoiceLog.enabled) return chain.proceed(chain.request())

        val request = chain.request()
        // Timing starts before proceed, so the logged time covers the whole downstream chain and
        // the network round trip.
        val startNs = System.nanoTime()
        val response: Response
        try {
            response = chain.proceed(request)
        } catch (e: IOException) {
            // 通信层失败：耗时 + 请求入参 + 失败原因
            VoiceLog.e(
                "← 请求失败 ${request.method} ${request.url} (${elapsedMs(startNs)}ms)\n" +
                    "  Params：${requestParamsText(request)}\n  失败原因：${e.message}",
                tag,
            )
            // The original exception is rethrown so callers still see it; the log line is only a
            // side effect.
            throw e
        }
        val builder = StringBuilder("← ")
        builder.append(response.code)
        if (response.message.isNotBlank()) {
            builder.append(' ')
            builder.append(response.message)
        }
        builder.append(' ').append(request.method).append(' ').append(request.url)
            .append(" (").append(elapsedMs(startNs)).append("ms)\n")
            .append(requestParamsText(request)).append('\n')
            .append(responseDataText(response))
        VoiceLog.e(builder.toString(), tag)
        return response
    }

    /** 耗时（纳秒 → 毫秒，向下取整）。 */
    private fun elapsedMs(startNs: Long): Long = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs)

    /** 正文格式化：空 / 非文本占位，文本经脱敏与美化，超过上限时截断。 */
    private fun formatBody(type: MediaType?, raw: String): String {
        // Blankness is checked before the media type, so an empty JSON body prints the empty
        // placeholder and is never pretty-printed.
        if (raw.isBlank()) return "<空 body>"
        if (!isPrintable(type)) return "<$type 非文本 body，已省略>"
        val text = VoiceLog.prettyJson(SensitiveLog.redactMessage(raw))
        if (text.length <= maxBodyChars) return text
        // With the default limit of 4000, a formatted text of 4500 characters keeps its first 4000
        // characters and adds a note that gives the total of 4500.
        return text.substring(0, maxBodyChars) + "\n...<共 ${text.length} 字符，已截断>"
    }

    /** 仅 json / xml / text / form 类正文按文本打印。 */
    private fun isPrintable(type: MediaType?): Boolean {
        if (type == null) return false
        val subtype = type.subtype.lowercase(Locale.ROOT)
        // Matching is by substring, so subtypes such as problem+json or x-www-form-urlencoded also
        // print as text.
        return subtype.contains("json") || subtype.contains("xml") || subtype.contains("text") ||
            subtype.contains("form") || subtype.contains("urlencoded")
    }

    /**
     * 请求参数文本：
     *  - 带 body：请求体正文（经 [formatBody] 美化 + 脱敏）；
     *  - 无 body：query 参数平铺为 `k1=v1&k2=v2`（经 [SensitiveLog] 脱敏）。
     */
    private fun requestParamsText(request: Request): String {
        val body = request.body
        if (body != null) {
            // An unknown length is reported as -1, which passes this check, so such bodies are
            // still written into the buffer.
            if (body.contentLength() > maxBodyChars) {
                return "<${body.contentLength()} 字节请求体过大，已省略>"
            }
            val raw = try {
                val buffer = Buffer()
                body.writeTo(buffer)
                buffer.readUtf8()
            } catch (e: Exception) {
                return "<请求体读取失败>"
            }
            return formatBody(body.contentType(), raw)
        }
        val url = request.url
        val query = url.query
        if (!query.isNullOrBlank()) {
            // The text is rebuilt from the set of parameter names, so a repeated name shows only
            // its first value.
            return SensitiveLog.redactMessage(
                url.queryParameterNames.joinToString("&") { name -> "$name=${url.queryParameter(name)}" }
            )
        }
        return "<Params>"
    }

    /** 响应数据文本：用 peekBody 读取，不消费原 body。 */
    private fun responseDataText(response: Response): String {
        val body = response.body ?: return "<无响应体>"
        val raw = try {
            // peekBody copies at most maxBodyChars bytes, so a long response is cut by bytes
            // before formatBody applies its character limit.
            response.peekBody(maxBodyChars.toLong()).string()
        } catch (e: Exception) {
            return "<响应体读取失败>"
        }
        return formatBody(body.contentType(), raw)
    }
}
