/*
 * Holds static helpers for encrypted log reports, AI request forwarding, DESede encryption, a
 * stored counter, view building and WeChat payment launch. The report path starts in encryptFile,
 * which writes an RSA-wrapped per-file key and then the XOR-masked content. uploadCachedFiles then
 * walks a cache directory, matches each file to a JSON entry in preferences, and sends it through
 * uploadFile as a signed multipart POST. hasPendingUpload records whether any of those uploads
 * failed. requestSseStream and requestAiNormal post a caller's JSON to URLs read from the
 * session's pay data and answer through a callback held only weakly.
 */
package app.report

import android.app.Activity
import android.app.AppOpsManager
import android.content.Context
import android.os.Binder
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import callbacks.Callback
import callbacks.FailureCallback
import aihttp.PendingJoin
import codec.Codec
import com.tencent.mm.opensdk.modelpay.PayReq
import com.brinobex.voice.R
import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.core.network.RedPacketGrabRow
import com.brinobex.voice.core.network.WechatPaySdkDto
import app.core2.TaggedDispatcher
import aiagent.TaskCallback
import image.util.ListUtils
import effects.EffectHandler
import app.ui.FontApplier
import handles.CompanionHallStore
import handles.RoomHandle
import handles.RoomHandleFactory
import http.HttpClients
import http.NamedDns
import http.RequestFactory
import httplog.HttpOptions
import httplog.LoggingEventListener
import httplog.LoggingInterceptor
import image.loader.ImageLoaderProvider
import image.lifecycle.ImageRequestBuilder
import app.lantaren.ui.RoomInboxFragment
import app.lantaren.ui.RoomInboxPeer
import app.lantaren.ui.listData
import ioutils.IoUtils
import keys.KeyDecoder
import kotlinx.coroutines.suspendCancellableCoroutine
import app.media.OssUrlUtils
import observers.StartedObserver
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import payconfig.PayState
import androidx.core.content.PermissionChecker
import prefs.PrefStore
import app.redpacket.CoinMinorComparator
import app.redpacket.RedPacketCardView
import registry.MetaRegistry
import sdk.Session
import app.dispatch.PairComparator
import util.AppUtils
import support.Helpers
import tech.sud.logger.LogUtils
import app.norrelor.WeChatShare
import java.io.Closeable
import java.io.DataOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.lang.ref.WeakReference
import java.nio.charset.StandardCharsets
import java.security.KeyFactory
import java.security.spec.X509EncodedKeySpec
import java.util.Objects
import java.util.UUID
import java.util.concurrent.TimeUnit
import javax.crypto.Cipher
import javax.crypto.Mac
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlin.addSuppressed

object ReportUtils {

    /**
     * Starts true, so uploads count as outstanding until uploadCachedFiles has scanned a cache
     * directory; that scan clears it and raises it again only when an upload fails.
     */
    @JvmField
    var hasPendingUpload = true

    // Output layout: length of the RSA-wrapped key, the wrapped key, then the input XOR-ed with the plain key.
    @JvmStatic
    fun encryptFile(file: File, outFile: File): File? {
        // Both streams are declared outside the try so the finally block can close whichever of
        // them was opened, even when a later step throws.
        var dataOutputStream: DataOutputStream? = null
        var fis: FileInputStream? = null
        try {
            fis = FileInputStream(file)
            dataOutputStream = DataOutputStream(FileOutputStream(outFile.absolutePath))
            // A fresh random value is hashed on every call, so each output file gets its own key;
            // its UTF-8 bytes are RSA-wrapped into the header and also reused as the XOR key
            // below.
            val bArr = Codec.fnv1aHash(UUID.randomUUID().toString()).toByteArray(StandardCharsets.UTF_8)
            val decode = KeyDecoder.decode("")
            val keyFactory = KeyFactory.getInstance("RSA")
            val publicKey = keyFactory.generatePublic(X509EncodedKeySpec(decode))
            var encrypted1: ByteArray? = null
            // If the key bytes were empty, encrypted1 would stay null and the non-null assertion
            // below would throw, which the catch turns into a null return.
            if (bArr.isNotEmpty()) {
                val cipher = Cipher.getInstance("RSA/None/PKCS1Padding")
                cipher.init(Cipher.ENCRYPT_MODE, publicKey)
                encrypted1 = cipher.doFinal(bArr)
            }
            // DataOutputStream writes this length as a big-endian 4-byte int, telling a reader how
            // many wrapped-key bytes to consume before the masked data starts.
            dataOutputStream.writeInt(encrypted1!!.size)
            dataOutputStream.write(encrypted1)
            // Reads in 10 KB chunks; each chunk is masked in place and only the first read bytes
            // are written.
            val bArr4 = ByteArray(10240)
            // index survives across chunks, so the key stream continues where the previous chunk
            // stopped instead of restarting at every read.
            var index = 0
            while (true) {
                val read = fis.read(bArr4)
                if (read <= 0) break
                for (i in 0 until read) {
                    // Example with a 32-byte key: input byte 40 is XOR-ed with key byte 40 % 32 =
                    // 8, whichever chunk it falls in; applying the same XOR again restores the
                    // input.
                    bArr4[i] = (bArr4[i].toInt() xor bArr[index].toInt()).toByte()
                    index = (index + 1) % bArr.size
                }
                dataOutputStream.write(bArr4, 0, read)
            }
            // The caller gets back the same outFile it passed in; any exception, such as a missing
            // input file or an RSA failure, leads to null instead.
            return outFile
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtils.file("ReportCLogUtils", "encryptFile error:" + LogUtils.getErrorInfo(e))
            return null
        } finally {
            // Either stream may still be null here if opening failed part way.
            IoUtils.closeQuietly(fis)
            IoUtils.closeQuietly(dataOutputStream)
        }
    }

    @JvmStatic
    fun buildRequestJson(result: Int, requestId: String?, data: String?): String {
        // Builds the JSON envelope that requestSseStream hands to Callback.onResult in its error
        // cases; exceptions from put are swallowed, so fields added before a failure are still
        // serialized.
        val jSONObject = JSONObject()
        try {
            jSONObject.put("request_id", requestId)
            jSONObject.put("", result)
            jSONObject.put("", data)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return jSONObject.toString()
    }

    @JvmStatic
    fun uploadCachedFiles(cacheDir: File?) {
        // A null directory is a no-op and leaves hasPendingUpload unchanged.
        if (cacheDir != null) {
            val listFiles = cacheDir.listFiles()
            // listFiles yields null for a path that is not a readable directory; that case and an
            // empty directory both mean nothing is queued, so the whole preference store is
            // cleared along with the flag.
            if (listFiles == null || listFiles.isEmpty()) {
                PrefStore.get("").prefs.edit().clear().apply()
                hasPendingUpload = false
            } else {
                // Cleared before the loop so that it ends true only if at least one upload below
                // fails.
                hasPendingUpload = false
                for (file in listFiles) {
                    val name = file.name
                    // Each cached file is keyed in preferences by its file name, and the stored
                    // value is a JSON object describing its upload.
                    val string = PrefStore.get("").prefs.getString(name, "")
                    var appId: String? = null
                    var timestamp = 0L
                    var requestId: String? = null
                    var filePath: String? = null
                    // A malformed entry throws here, leaving the ids null so the check below
                    // discards the file.
                    try {
                        val jSONObject = JSONObject(string)
                        appId = jSONObject.optString("appId")
                        timestamp = jSONObject.optLong("")
                        requestId = jSONObject.optString("requestId")
                        filePath = jSONObject.optString("filePath")
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // An entry without both a request id and an app id can never be uploaded, so
                    // its preference and the cached file are both removed.
                    if (TextUtils.isEmpty(requestId) || TextUtils.isEmpty(appId)) {
                        PrefStore.get("").remove(name)
                        file.delete()
                    } else if (!TextUtils.isEmpty(filePath)) {
                        val file2 = File(filePath)
                        // Only an existing, non-empty target file is sent; missing or zero-length
                        // targets are skipped and their entries kept.
                        if (file2.exists() && file2.length() > 0) {
                            var replacePayUrl: String? = null
                            // The upload URL comes from the session's pay info; if any link in
                            // that chain is null, replacePayUrl stays null and the file is skipped
                            // without raising the pending flag.
                            val sessionSlot = Session.sessionSlot
                            if (sessionSlot != null) {
                                val payState = sessionSlot.payData as PayState?
                                if (payState != null) {
                                    val payInfo = payState.payInfo
                                    if (payInfo != null) {
                                        replacePayUrl = payInfo.uploadUrl
                                    }
                                }
                            }
                            if (!TextUtils.isEmpty(replacePayUrl)) {
                                // uploadFile performs the HTTP call synchronously, so this whole
                                // scan has to run off the main thread.
                                val uploadFile = uploadFile(
                                        replacePayUrl, requestId, file2, appId,
                                        com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps.suffixed(timestamp, "")
                                )
                                // On success the uploaded file is deleted and its entry removed by
                                // request id; on failure the file stays for the next scan and the
                                // flag is raised.
                                if (uploadFile) {
                                    file2.delete()
                                    PrefStore.get("").remove(requestId)
                                } else {
                                    hasPendingUpload = true
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @JvmStatic
    fun requestSseStream(param: String?, callback: Callback) {
        var requestId: String? = null
        var event: String? = null
        try {
            // If param is null or not JSON, both ids stay null; the error is only logged and the
            // method carries on.
            val jSONObject = JSONObject(param)
            requestId = jSONObject.optString("request_id")
            event = jSONObject.optString("event")
        } catch (e: Exception) {
            LogUtils.file("", LogUtils.getErrorInfo(e))
        }
        // Only a weak reference to the caller's callback is kept; if it has been collected, the ?.
        // calls below and any later reply simply skip it.
        val weakReference = WeakReference(callback)
        val pendingCallback = PendingJoin(weakReference, requestId, event)
        // Code -10103 signals that the SDK has not been initialized, and no network call is made.
        if (!Session.sdkState.initialized) {
            weakReference.get()?.onResult(buildRequestJson(-10103, requestId, "Please call initSDK first successfully"))
        } else {
            val sessionSlot = Session.sessionSlot
            val payData = sessionSlot?.payData
            val data = payData as PayState?
            val payOrder = data?.payOrder
            // The stream endpoint is read from the pay order's merchantId field; an empty value
            // ends the call with code -1.
            val orderId = payOrder?.merchantId
            if (TextUtils.isEmpty(orderId)) {
                weakReference.get()?.onResult(buildRequestJson(-1, requestId, "model_api_cfg sse url is null"))
            } else {
                // The caller's JSON is posted unchanged as the request body.
                val mimeType = "application/json; charset=utf-8".toMediaType()
                val jsonBody = RequestBody.create(mimeType, param!!)
                // The hashed random value fills the builder's first argument, the same slot
                // uploadFile fills with a request id, so every call gets its own value.
                val nonce = Codec.fnv1aHash(UUID.randomUUID().toString())
                val httpOptions = HttpOptions()
                val client = RequestFactory.newRequestBuilder(nonce, httpOptions, null)
                client.url(orderId!!)
                client.post(jsonBody)
                client.addHeader("sud_log_level_key", "sud_log_level_value_headers")
                HttpClients.configure(client)
                val request = client.build()
                // The call is enqueued asynchronously, and the reply reaches pendingCallback
                // through TaskCallback rather than through a return value.
                HttpClients.client.newCall(request).enqueue(TaskCallback(14, pendingCallback))
            }
        }
    }

    @JvmStatic
    fun requestAiNormal(param: String?, callback: FailureCallback) {
        var requestId: String? = null
        var event: String? = null
        try {
            val jSONObject = JSONObject(param)
            requestId = jSONObject.optString("request_id")
            event = jSONObject.optString("event")
        } catch (e: Exception) {
            LogUtils.file("", LogUtils.getErrorInfo(e))
        }
        val weakReference = WeakReference(callback)
        val pendingCallback = PendingJoin(weakReference, requestId, event)
        // Unlike requestSseStream, errors here go straight to the PendingJoin's onFailure instead
        // of a JSON envelope, using the same -10103 and -1 codes.
        if (!Session.sdkState.initialized) {
            pendingCallback.onFailure(-10103, "Please call initSDK first successfully")
        } else {
            val sessionSlot = Session.sessionSlot
            val payData = sessionSlot?.payData
            val data = payData as PayState?
            val payOrder = data?.payOrder
            // Here the endpoint is read from the pay order's scene field.
            val scene = payOrder?.scene
            if (TextUtils.isEmpty(scene)) {
                pendingCallback.onFailure(-1, "model_api_cfg ai_normal url is null")
            } else {
                val mimeType = "application/json; charset=utf-8".toMediaType()
                val jsonBody = RequestBody.create(mimeType, param!!)
                val nonce = Codec.fnv1aHash(UUID.randomUUID().toString())
                val httpOptions = HttpOptions()
                val client = RequestFactory.newRequestBuilder(nonce, httpOptions, null)
                client.url(scene!!)
                client.post(jsonBody)
                HttpClients.configure(client)
                val request = client.build()
                // pendingCallback is handed to TaggedDispatcher and the call is enqueued, so this
                // method returns before any reply.
                HttpClients.client.newCall(request).enqueue(TaggedDispatcher(15, pendingCallback))
            }
        }
    }

    @JvmStatic
    fun writeLog(line1: String, line2: String, module: String) {
        // The two parts are joined with no separator, so callers must supply any spacing
        // themselves.
        LogUtils.file(module, line1 + line2)
    }

    @JvmStatic
    fun uploadFile(url: String?, requestId: String?, file: File, appId: String?, timestamp: String?): Boolean {
        // Null ids and timestamp become empty strings, so the form parts and the signature text
        // can always be built.
        val safeRequestId = if (requestId != null) requestId else ""
        val safeAppId = if (appId != null) appId else ""
        val safeTimestamp = if (timestamp != null) timestamp else ""
        val okhttpLoggingInterceptor = LoggingInterceptor().apply {
            level = 3
            logger.tag = "UploadHttpLoggingInterceptor"
        }
        val loggingEventListener = LoggingEventListener().apply { tag = "UploadLoggingEventListener" }
        // A dedicated client is built on each call, with its own timeouts, logging interceptor,
        // event listener and DNS resolver, instead of the shared HttpClients.client that the
        // request helpers use.
        val okhttpClientBuilder = OkHttpClient.Builder().apply {
            connectTimeout(15L, TimeUnit.SECONDS)
            readTimeout(30L, TimeUnit.SECONDS)
            addInterceptor(okhttpLoggingInterceptor)
            writeTimeout(30L, TimeUnit.SECONDS)
            eventListenerFactory(loggingEventListener)
            dns(NamedDns("UploadLoggingIpv4PreferredDns"))
        }
        val client = okhttpClientBuilder.build()
        val mimeType = "application/octet-stream".toMediaType()
        // The file is streamed as raw octets; a random UUID serves as the multipart boundary,
        // which makes a clash with file content unlikely.
        val fileBody = RequestBody.create(mimeType, file)
        val uuid = UUID.randomUUID().toString()
        val multipartBuilder = MultipartBody.Builder(uuid)
        multipartBuilder.setType(MultipartBody.FORM)
        val fileName = file.name
        multipartBuilder.addFormDataPart("file", fileName, fileBody)
        // app_id and the timestamp are plain form fields with no file name or content type.
        multipartBuilder.addFormDataPart("app_id", null, safeAppId.toRequestBody(null))
        multipartBuilder.addFormDataPart("", null, safeTimestamp.toRequestBody(null))
        val requestBody = multipartBuilder.build()
        val httpOptions = HttpOptions()
        val httpClient = RequestFactory.newRequestBuilder(safeRequestId, httpOptions, null)
        val hlogApiKey = Session.getSigningSalt()
        // The signed text starts as requestId&appId&2 and is then extended by appendToString with
        // the separator and the signing salt; for request r1 and app a1 the prefix is r1&a1&2.
        val join = com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps.appendToString(
                StringBuilder().append(safeRequestId).append("&").append(safeAppId).append("&").append("2"),
                "&",
                hlogApiKey
        )
        val secret = Session.hmacKey
        var digest: ByteArray? = null
        try {
            // HmacSHA1 runs over the UTF-8 bytes of that text, keyed by the session's hmacKey; if
            // setup fails the exception is only printed and digest stays null.
            val mac = Mac.getInstance("HmacSHA1")
            val secretKey = SecretKeySpec(secret.toByteArray(StandardCharsets.UTF_8), "HmacSHA1")
            mac.init(secretKey)
            digest = mac.doFinal(join.toByteArray(StandardCharsets.UTF_8))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val base64Sig = Codec.encodeToString(digest, false)
        httpClient.addHeader("sud-sdk-signature", base64Sig)
        httpClient.url(url!!)
        httpClient.post(requestBody)
        val request = httpClient.build()
        // execute blocks the calling thread until a response or a timeout; any network exception
        // is logged and reported as false.
        return try {
            val response = client.newCall(request).execute()
            // Only a 2xx status counts as success, and the body is read only so it can be logged.
            if (response.isSuccessful) {
                LogUtils.file("ReportCLogUtils", "upload response:" + response.body?.string())
                true
            } else {
                false
            }
        } catch (e: Exception) {
            LogUtils.file("ReportCLogUtils", LogUtils.getErrorInfo(e))
            false
        }
    }

    @JvmStatic
    @Synchronized
    fun nextSequenceNumber(context: Context, sequenceKey: String?): Long {
        // A missing, empty or unparsable stored value leaves current at 0, so the first call
        // returns 1; read errors are swallowed.
        var current = 0L
        try {
            val sequenceString = AppUtils.readEncryptedPref(context, null, sequenceKey, null)
            if (!TextUtils.isEmpty(sequenceString)) {
                current = java.lang.Long.parseLong(sequenceString)
            }
        } catch (ignore: Throwable) {
        }
        // Example: a stored 41 becomes 42, which is written back and returned.
        current += 1
        try {
            // A failed write is ignored, so the number is returned even when it was not persisted.
            AppUtils.writeEncryptedPref(context, null, sequenceKey, current.toString())
        } catch (ignore: Throwable) {
        }
        return current
    }

    @JvmStatic
    fun decryptDesede(keyMaterial: String, paramString: String?, encryptedData: ByteArray): ByteArray? {
        return try {
            // Key bytes come from keyMaterial in the platform default charset and the IV from
            // CouponLoader.getIv for paramString; encryptDesede must get the same pair for its
            // output to decrypt here.
            val keySpec = SecretKeySpec(keyMaterial.toByteArray(), "DESede")
            val cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding")
            val iv = CouponLoader.getIv(cipher, paramString)
            cipher.init(Cipher.DECRYPT_MODE, keySpec, IvParameterSpec(iv))
            // Any failure, whether a wrong key, a bad IV or broken padding, yields null rather
            // than an exception.
            cipher.doFinal(encryptedData)
        } catch (e: Exception) {
            null
        }
    }

    // Suspends until the lifecycle reaches STARTED.
    @JvmStatic
    suspend fun awaitLifecycleStarted(lifecycle: Lifecycle) {
        // Returns at once when the state is already STARTED or later, without registering any
        // observer.
        if (lifecycle.currentState >= Lifecycle.State.STARTED) return
        // Declared outside the suspend block so the finally clause can reach the observer
        // registered inside it.
        var observer: StartedObserver? = null
        try {
            suspendCancellableCoroutine<Unit> { continuation ->
                val startedObserver = StartedObserver(continuation)
                observer = startedObserver
                lifecycle.addObserver(startedObserver)
            }
        } finally {
            // Runs both when the coroutine resumes and when it is cancelled, so the observer is
            // removed in either case.
            observer?.let { lifecycle.removeObserver(it) }
        }
    }

    @JvmStatic
    fun encryptDesede(keyMaterial: String, paramString: String?, plainData: ByteArray): ByteArray? {
        // Mirrors decryptDesede, with the same key and IV derivation, and returns null on any
        // failure.
        return try {
            val keySpec = SecretKeySpec(keyMaterial.toByteArray(), "DESede")
            val cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding")
            val iv = CouponLoader.getIv(cipher, paramString)
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, IvParameterSpec(iv))
            cipher.doFinal(plainData)
        } catch (e: Exception) {
            null
        }
    }

    @JvmStatic
    fun bindTextAndImage(root: View, imageViewId: Int, textViewId: Int, text: String?, imageUrl: String?, coinIconRes: Int) {
        val textView = root.findViewById<TextView>(textViewId)
        if (textView != null) {
            // Null or blank text is shown as an empty string.
            textView.text = text?.takeUnless { it.isBlank() } ?: ""
        }
        // If the image view is missing, the method stops after setting the text.
        val imageView = root.findViewById<ImageView>(imageViewId) ?: return
        val normalizedUrl = OssUrlUtils.normalizeUrl(imageUrl)
        val loader = ImageLoaderProvider.get(imageView.context)
        // The coin icon serves both as the placeholder while loading and as the error image, so a
        // bad or empty URL still shows an icon.
        val request = ImageRequestBuilder(imageView.context).apply {
            data = normalizedUrl
            transformations = ListUtils.toImmutableList(arrayOf(Helpers.createTransformation(this, imageView)).toList())
            error(coinIconRes)
            placeholder(coinIconRes)
        }.build()
        // Loading runs asynchronously, so the method returns before the image appears.
        loader.enqueue(request)
    }

    // Returns 0 when granted, -1 when the permission is denied and -2 when its app op is denied.
    @JvmStatic
    fun checkAppPermission(context: Context, permission: String): Int {
        // 0 when granted, -1 when the permission is denied, -2 when its app op is denied.
        return PermissionChecker.checkPermission(
            context, permission, android.os.Process.myPid(), android.os.Process.myUid(), context.packageName,
        )
    }

    /**
     * With no pending cause, an exception from close propagates; with a cause, a close failure is
     * attached to it as suppressed so the first error is not lost. A null closeable does nothing.
     */
    @JvmStatic
    fun closeFinally(closeable: Closeable?, cause: Throwable?) {
        when {
            cause == null -> closeable?.close()
            closeable != null -> {
                try {
                    closeable.close()
                } catch (closeException: Throwable) {
                    cause.addSuppressed(closeException)
                }
            }
        }
    }

    @JvmStatic
    fun ensureHandlerThread(effectHandler: EffectHandler, name: String?): Boolean {
        return try {
            // A new HandlerThread is started only when there is none or the old one has died; a
            // live thread is reused as is.
            val thread = effectHandler.thread
            if (thread == null || !thread.isAlive) {
                // start has to come before looper, which waits until the new thread has prepared
                // its Looper.
                HandlerThread(name).also {
                    it.start()
                    effectHandler.handler = Handler(it.looper)
                    effectHandler.thread = it
                }
            }
            true
        } catch (e: OutOfMemoryError) {
            // Creating a thread can throw OutOfMemoryError when native threads run out; that is
            // reported as false instead of crashing.
            false
        }
    }

    // Cubic ease-in-out starting at 0.
    @JvmStatic
    fun easeInOutCubic(elapsedTime: Float, startValue: Float, duration: Float): Float {
        // Example with startValue 10 and duration 2: elapsed 0.5 gives 5 * 0.125 = 0.625; elapsed
        // 1.5 takes the second branch with progress -0.5, giving 5 * 1.875 = 9.375; elapsed 2
        // gives 5 * 2 = 10.
        var progress = elapsedTime / (duration / 2.0f)
        // startValue acts as the total change, and each branch covers half of it.
        val change = startValue / 2.0f
        return if (progress < 1.0f) change * progress * progress * progress + 0.0f
        else {
            progress -= 2.0f
            change * (progress * progress * progress + 2.0f) + 0.0f
        }
    }

    /**
     * Builds one ranking row from the receiver card's context and dp helper: a rank cell, an
     * avatar, a stretching name and a coin count.
     */
    @JvmStatic
    fun RedPacketCardView.createRankRowView(item: RedPacketGrabRow, rank: Int): LinearLayout {
        val linearLayout = LinearLayout(context)
        linearLayout.gravity = Gravity.CENTER_VERTICAL
        val nickname = item.nickname
        val displayName = if (nickname == null) "" else nickname
        // The content description joins the name, rank and coin amount so accessibility services
        // can read the row.
        linearLayout.contentDescription = Helpers.newDescriptionBuilder("", "", displayName, " ", rank)
                .append(item.coinMinor).append("").toString()

        // Ranks 1 to 3 show a medal drawable picked by rank - 1, so rank must be at least 1
        // because 0 or less indexes outside the array; higher ranks show the number.
        if (rank <= 3) {
            val ivRank = ImageView(context)
            val rankRes = intArrayOf(R.drawable.red_packet_rank_1, R.drawable.red_packet_rank_2, R.drawable.red_packet_rank_3)[rank - 1]
            ivRank.setImageResource(rankRes)
            ivRank.scaleType = ImageView.ScaleType.FIT_CENTER
            linearLayout.addView(ivRank, LinearLayout.LayoutParams(dp(42), dp(37)))
        } else {
            val tvRank = TextView(context)
            tvRank.text = rank.toString()
            tvRank.gravity = Gravity.CENTER
            tvRank.setTextColor(0xFF8E3E00.toInt())
            tvRank.typeface = FontApplier.typefaceForStyle(1)
            linearLayout.addView(tvRank, LinearLayout.LayoutParams(dp(42), dp(37)))
        }

        val ivAvatar = ImageView(context)
        com.bumptech.glide.c_2.v(ivAvatar, item.avatarUrl, true, 0.0f, 4)
        // The avatar is 36dp square with 8dp margins on both sides.
        val avatarParams = LinearLayout.LayoutParams(dp(36), dp(36)).apply {
            marginStart = dp(8)
            marginEnd = dp(8)
        }
        linearLayout.addView(ivAvatar, avatarParams)

        val tvName = TextView(context)
        tvName.text = item.nickname?.takeUnless { it.isBlank() } ?: ""
        tvName.textSize = 12f
        tvName.setTextColor(0xFF8E3E00.toInt())
        tvName.maxLines = 1
        tvName.ellipsize = TextUtils.TruncateAt.END
        tvName.typeface = FontApplier.typefaceForStyle(1)
        // Width 0 with weight 1 lets the name take whatever space the fixed rank cell, the avatar
        // and the wrapped coin text leave, and it is ellipsized when it is too long.
        val nameParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f)
        linearLayout.addView(tvName, nameParams)

        val tvCoin = TextView(context)
        tvCoin.text = item.coinMinor.toString()
        tvCoin.textSize = 12f
        tvCoin.setTextColor(0xFF8E3E00.toInt())
        tvCoin.gravity = Gravity.END
        tvCoin.setPadding(dp(6), 0, 0, 0)
        tvCoin.typeface = FontApplier.typefaceForStyle(1)
        linearLayout.addView(tvCoin, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))

        // Each row fills the parent's width at a fixed height of 46dp.
        linearLayout.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(46))
        return linearLayout
    }

    @JvmStatic
    fun launchWechatPay(activity: Activity, params: WechatPaySdkDto): Boolean {
        // Every field must be present, the package value must be exactly Sign=WXPay and the
        // timestamp must parse as a Long; otherwise a toast is shown and nothing is sent.
        if (params.appid == "" && !params.partnerid.isBlank() && !params.prepayid.isBlank()
                && params.packageValue == "Sign=WXPay" && !params.noncestr.isBlank()
                && !params.sign.isBlank() && params.timestamp.toLongOrNull() != null) {

            // If the app is not installed, a toast is shown and false is returned before any
            // request is built.
            val wxApi = WeChatShare.getWeChatApi(activity)
            if (!wxApi.isWXAppInstalled) {
                AppToast.show("")
                return false
            }
            return try {
                val req = PayReq().apply {
                    this.appId = params.appid
                    this.partnerId = params.partnerid
                    this.prepayId = params.prepayid
                    this.packageValue = params.packageValue
                    this.nonceStr = params.noncestr
                    this.timeStamp = params.timestamp
                    this.sign = params.sign
                }
                // sendReq only reports whether the request was handed over to the app; true does
                // not mean the payment succeeded.
                val started = wxApi.sendReq(req)
                if (!started) AppToast.show("\u672a\u80fd\u8c03\u8d77\u5fae\u4fe1\u652f\u4ed8\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5")
                started
            } catch (e: Exception) {
                // An exception while building or sending gets the same toast as a refused request.
                AppToast.show("\u672a\u80fd\u8c03\u8d77\u5fae\u4fe1\u652f\u4ed8\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5")
                false
            }
        } else {
            AppToast.show("\u5fae\u4fe1\u652f\u4ed8\u53c2\u6570\u4e0d\u5b8c\u6574\uff0c\u8bf7\u91cd\u65b0\u4e0b\u5355")
            return false
        }
    }

    @JvmStatic
    fun mapItems(items: List<RedPacketGrabRow>): List<RedPacketGrabRow> {
        // Returns a new sorted list and leaves items unchanged; the ordering comes from the nested
        // PairComparator instances wrapped around CoinMinorComparator.
        val coinComparator = CoinMinorComparator()
        return items.sortedWith(PairComparator(5, PairComparator(4, coinComparator)))
    }

    @JvmStatic
    fun openConversationFragment(activity: FragmentActivity, targetId: String?, conversationName: String?, faceUrl: String?): RoomInboxFragment {
        val fragmentManager = activity.supportFragmentManager
        // The same tag is used both to find and to show the fragment, so an open one is reused
        // rather than stacked.
        val existing = fragmentManager.findFragmentByTag("voice_room_im_conversation") as? RoomInboxFragment

        if (existing != null) {
            // A null or blank targetId returns the existing fragment unchanged.
            if (!targetId.isNullOrBlank()) {
                // Opening a thread is skipped when the fragment has no view yet or its child
                // manager has saved state, since fragment transactions would throw after that
                // point.
                if (existing.view != null && !existing.childFragmentManager.isStateSaved) {
                    // Looks for a one-to-one peer with the same id in the adapter's list; group
                    // entries are ignored even when their ids match.
                    val matchedPeer = (existing.adapter.listData as List<*>).find { element ->
                        val candidate = (element as RoomInboxPeer)
                        !candidate.group && candidate.id == targetId
                    } as RoomInboxPeer?
                    val peer = matchedPeer ?: RoomInboxPeer(
                            "" + targetId,
                            targetId,
                            conversationName ?: targetId,
                            faceUrl,
                            false
                    )
                    // Opens either the matched peer or a new one built from the arguments, whose
                    // display name falls back to targetId.
                    existing.openThread(peer)
                }
            }
            return existing
        }

        // A new fragment receives the target, name and avatar URL as arguments and is shown under
        // the shared tag.
        val newFragment = RoomInboxFragment().apply {
            arguments = Bundle().apply {
                putString("peer", targetId)
                putString("name", conversationName)
                putString("face", faceUrl)
            }
        }
        newFragment.show(fragmentManager, "voice_room_im_conversation")
        return newFragment
    }

    @JvmStatic
    fun getOrCreateHandle(config: CompanionHallStore): RoomHandle {
        // A handle already in the registry for this config is returned as is; otherwise
        // RoomHandleFactory.create builds one.
        return MetaRegistry.handles[config] as RoomHandle? ?: RoomHandleFactory.create(config)
    }
}
