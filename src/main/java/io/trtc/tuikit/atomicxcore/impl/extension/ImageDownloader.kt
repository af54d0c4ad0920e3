/*
 * Downloads images over HTTP or HTTPS into memory and hands each result to callbacks on the main
 * thread. A call to download registers its callback in the pending map, keyed by URL. If a request
 * for that URL is already pending and not cancelled, the callback joins it; otherwise a new
 * InFlightRequest is submitted to a six-thread pool. The worker runs attemptDownload, which
 * retries 5xx responses, socket timeouts and other errors until maxRetries is used up, then calls
 * deliverResult. deliverResult removes the URL's entry under the same lock and posts the collected
 * callbacks to the main looper.
 */
package io.trtc.tuikit.atomicxcore.impl.extension

import android.os.Handler
import android.os.Looper
import io.trtc.tuikit.atomicxcore.api.view.ViewHandleFactory
import io.trtc.tuikit.atomicxcore.impl.common.RtcLogger
import java.net.HttpURLConnection
import java.net.SocketTimeoutException
import java.net.URL
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit

/**
 * Shared image download helper.
 *
 * - Concurrent requests for the same URL share one download
 * - Does not persist to disk; the response is kept in memory
 * - Results are delivered on the main thread
 */
internal class ImageDownloader private constructor() {

    /**
     * Outcome passed to every callback. Success compares and hashes by array content, so two
     * results holding equal bytes are equal even when they are different arrays.
     */
    sealed class Result {
        data class Success(val data: ByteArray) : Result() {
            override fun equals(other: Any?): Boolean =
                other is Success && data.contentEquals(other.data)
            override fun hashCode(): Int = data.contentHashCode()
        }
        data class Failure(val reason: ImageException) : Result()
    }

    /**
     * Shared state for one URL's download: the callbacks collected while it is pending, a
     * cancelled flag the worker checks between steps, and the pool future stored after submission.
     */
    private class InFlightRequest(
        val callbacks: MutableList<(Result) -> Unit>,
        @Volatile var cancelled: Boolean = false,
        var future: Future<*>? = null,
    )

    companion object {
        /**
         * Created on first use. lazyInstance and the static download both reach this same object,
         * while newInstance builds a separate one with its own pool and pending map.
         */
        private val loader = lazy { ImageDownloader() }

        /** The shared downloader, for the Java image loader's requests. */
        @JvmField
        internal val lazyInstance: Lazy<ImageDownloader> = loader

        /** A downloader of its own, for LoaderSupplier. */
        @JvmStatic
        fun newInstance(): ImageDownloader = ImageDownloader()

        private const val MAX_RESPONSE_BYTES = 10485760L
        private const val BACKOFF_MS: Long = 500L

        /** Downloads `url` and invokes `completion` on the main thread. */
        fun download(
            url: String,
            timeoutMs: Long,
            maxRetries: Int,
            completion: (Result) -> Unit,
        ) {
            loader.value.download(url, timeoutMs, maxRetries, completion)
        }

        @JvmStatic
        private fun newThread(target: Runnable): Thread =
            Thread(target, "AtomicXImageDownloader").apply { isDaemon = false }
    }

    private val logger: RtcLogger =
        ViewHandleFactory.createLogger(
            "ImageDownloader",
            "file",
            "AtomicXCore-Call",
            "ImageDownloader"
        )

    /**
     * At most six downloads run at once; further submissions wait in the pool's queue.
     */
    private val executor: ExecutorService = Executors.newFixedThreadPool(
        6,
        java.util.concurrent.ThreadFactory { runnable -> newThread(runnable) }
    )
    private val mainHandler: Handler = Handler(Looper.getMainLooper())

    // Access guarded by synchronized(pending) blocks
    private val pending = ConcurrentHashMap<String, InFlightRequest>()

    /**
     * Deduplicates by exact URL string. A second call made while the first is pending only appends
     * its callback, so both callbacks receive the same Result from one network fetch.
     */
    fun download(
        url: String,
        timeoutMs: Long,
        maxRetries: Int,
        completion: (Result) -> Unit,
    ) {
        // Empty URLs fail without touching the map or the pool. The failure is still posted, so
        // the callback never runs inside the caller's stack frame.
        if (url.isEmpty()) {
            mainHandler.post { reportEmptyError(completion) }
            return
        }

        val request: InFlightRequest
        // The check and the insert happen under one lock, so two callers for the same URL cannot
        // both start a download. A cancelled entry is replaced rather than joined.
        synchronized(pending) {
            pending[url]?.let { existing ->
                if (!existing.cancelled) {
                    existing.callbacks += completion
                    return
                }
            }

            request = InFlightRequest(mutableListOf(completion))
            pending[url] = request
        }

        // Submitted outside the lock, and the future is stored on the request only after the job
        // may already have started.
        request.future = executor.submit(Runnable {
            downloadInternal(url, timeoutMs, maxRetries, request)
        })
    }

    /** The worker's job for one in-flight [request] (a request of this downloader), as its pool runs it. */
    fun runDownload(url: String, timeoutMs: Long, maxRetries: Int, request: Any) =
        downloadInternal(url, timeoutMs, maxRetries, request as InFlightRequest)

    /**
     * Last-resort guard: anything escaping attemptDownload becomes a NetworkException delivered to
     * the callbacks, so waiting callers are not left pending.
     */
    private fun downloadInternal(_url: String, _timeoutMs: Long, _maxRetries: Int, request: InFlightRequest) {
        try {
            attemptDownload(_url, _timeoutMs, _maxRetries, attempt = 0, request = request)
        } catch (e: Throwable) {
            logger.error("download dispatch failed for $_url: ${e.message}")
            deliverResult(_url, Result.Failure(NetworkException(e)))
        }
    }

    /**
     * Retries by recursion, with attempt counting from 0. With maxRetries = 2 there are up to
     * three tries: after each of the first two 5xx responses it sleeps 500 ms and retries, and a
     * third 5xx delivers the HTTP failure.
     */
    private fun attemptDownload(url: String, timeoutMs: Long, maxRetries: Int, attempt: Int, request: InFlightRequest) {
        // A cancelled request ends silently without delivering a result.
        if (request.cancelled) return

        var connection: HttpURLConnection? = null
        try {
            // Malformed URLs and schemes other than http and https fail at once and are not
            // retried.
            val parsed = runCatching { URL(url) }.getOrNull()
            if (parsed == null || parsed.protocol !in setOf("http", "https")) {
                deliverResult(url, Result.Failure(InvalidUrlException.INSTANCE))
                return
            }
            connection = (parsed.openConnection() as HttpURLConnection).apply {
                connectTimeout = timeoutMs.toInt()
                readTimeout = timeoutMs.toInt()
                instanceFollowRedirects = true
                requestMethod = "GET"
                useCaches = false
            }
            // Reading the length connects the request. A server that sends no length yields -1,
            // which passes this check, so the streaming loop below enforces the same cap.
            val contentLength = connection.contentLength.toLong()
            if (contentLength > MAX_RESPONSE_BYTES) {
                deliverResult(url, Result.Failure(
                    NetworkException(RuntimeException("Content too large: $contentLength"))
                ))
                return
            }
            val responseCode = connection.responseCode
            when (responseCode) {
                in 200..299 -> {
                    val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
                    var totalBytes = 0L
                    val output = java.io.ByteArrayOutputStream()
                    connection.inputStream.use { input ->
                        var read: Int
                        // Counts bytes as they arrive and gives up as soon as the total exceeds
                        // the cap, before the over-limit chunk is written.
                        while (input.read(buffer).also { read = it } != -1) {
                            totalBytes += read
                            if (totalBytes > MAX_RESPONSE_BYTES) {
                                deliverResult(url, Result.Failure(
                                    NetworkException(RuntimeException("Response too large: $totalBytes"))
                                ))
                                return
                            }
                            output.write(buffer, 0, read)
                        }
                    }
                    val bytes = output.toByteArray()
                    // A 2xx response with an empty body is reported as DecodeFailedException
                    // rather than as a success.
                    if (bytes.isEmpty()) {
                        deliverResult(url, Result.Failure(DecodeFailedException.INSTANCE))
                    } else {
                        deliverResult(url, Result.Success(bytes))
                    }
                }
                in 400..499 -> {
                    // 4xx: permanent failure, no retry
                    deliverResult(url, Result.Failure(NetworkException(RuntimeException("HTTP $responseCode"))))
                }
                in 500..599 -> {
                    // 5xx: transient, retry if attempts remain
                    if (attempt < maxRetries) {
                        // An interrupt during the backoff is swallowed, but the thread's interrupt
                        // flag is restored. The retry still proceeds unless the request was
                        // cancelled.
                        runCatching { TimeUnit.MILLISECONDS.sleep(BACKOFF_MS) }
                            .onFailure { if (it is InterruptedException) Thread.currentThread().interrupt() }
                        if (!request.cancelled) {
                            attemptDownload(url, timeoutMs, maxRetries, attempt + 1, request)
                        }
                    } else {
                        deliverResult(url, Result.Failure(NetworkException(RuntimeException("HTTP $responseCode"))))
                    }
                }
                else -> {
                    // Other HTTP codes (1xx, 3xx) are treated as errors
                    deliverResult(url, Result.Failure(NetworkException(RuntimeException("HTTP $responseCode"))))
                }
            }
        } catch (e: SocketTimeoutException) {
            if (request.cancelled) return
            // Timeouts retry immediately with no backoff, unlike 5xx responses and other errors.
            if (attempt < maxRetries) attemptDownload(url, timeoutMs, maxRetries, attempt + 1, request)
            else deliverResult(url, Result.Failure(RequestTimeoutException.INSTANCE))
        } catch (e: InterruptedException) {
            // Caught before the general Throwable handler, so an interrupt delivers
            // CancelledException instead of retrying.
            deliverResult(url, Result.Failure(CancelledException.INSTANCE))
        } catch (e: Throwable) {
            if (request.cancelled) return
            if (attempt < maxRetries) {
                runCatching { TimeUnit.MILLISECONDS.sleep(BACKOFF_MS) }
                    .onFailure { if (it is InterruptedException) Thread.currentThread().interrupt() }
                if (!request.cancelled) attemptDownload(url, timeoutMs, maxRetries, attempt + 1, request)
            } else {
                deliverResult(url, Result.Failure(NetworkException(e)))
            }
        } finally {
            // Disconnect errors are ignored so they cannot replace a result that was already
            // delivered.
            runCatching { connection?.disconnect() }
        }
    }

    private fun reportEmptyError(completion: (Result) -> Unit) {
        completion(Result.Failure(InvalidUrlException.INSTANCE))
    }

    /**
     * Delivers at most once per request: the entry is removed under the lock, so a later delivery
     * for the same URL finds nothing and returns.
     */
    private fun deliverResult(url: String, result: Result) {
        val callbacks = synchronized(pending) {
            val current = pending.remove(url)
            // Returns without delivering anything if the URL has no entry or its request was
            // cancelled.
            if (current == null || current.cancelled) return
            // The list is copied inside the lock because download appends to it under the same
            // lock.
            current.callbacks.toList()
        }
        // Callbacks run on the main thread in the order they were registered.
        mainHandler.post {
            callbacks.forEach { it(result) }
        }
    }
}
