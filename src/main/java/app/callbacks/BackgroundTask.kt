/*
 * Runs one of several unrelated jobs picked by an integer state, and each job reads its inputs
 * back from five untyped fields by casting them to the types it expects. The FQS jobs form a
 * chain: state 2 fetches the service info off the UI thread, submits the request record, then
 * posts a state 3 task to the UI thread, which either notifies waiting init listeners, starts the
 * token fetch, retries or reports failure. State 1 fetches an access token and always posts the
 * outcome through TokenResultTask. The other states download a gift video into a cache file, start
 * SDK initialisation for network detection, play a gift effect inside a dialog, load a peer
 * profile, forward calls to room, audience and dispatch helpers, or report a finished package
 * download. Because the fields are untyped, each caller must put every value in the slot its state
 * reads, or the cast in run throws ClassCastException.
 */
package app.callbacks

import android.app.Dialog
import android.text.TextUtils
import android.util.LruCache
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.tencent.cloud.tuikit.engine.impl.room.TUIRoomEngineImpl
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine
import com.tencent.qcloud.tuikit.tuichat.util.LantaRenStatusProvider
import com.callanex.uikit.livekit.component.gift.playback.GiftEffectAsset
import com.callanex.uikit.livekit.lantaren.view.topview.LantaRenOnlineChipView
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.network.NobleAssetDto
import com.brinobex.voice.util.VoiceEffectResolver
import detection.DetectionCallback
import detection.DetectionStep
import detection.InitSdkListener
import network.NetworkDetector
import device.DeviceInfo
import dispatch.RequestDispatcher
import app.barrage.ResultCallback
import errors.ErrorCodes
import fqs.FqsClient
import fqs.FqsRequest
import fqs.HttpHolder
import fqs.TokenFetchTask
import gift.playback.EffectHost as GiftEffectHolder
import holders.ValueHolder
import httpclient.HttpBody
import io.trtc.tuikit.atomicxcore.api.live.LiveAudienceStore
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.runBlocking
import listeners.TokenListener
import logging.Logger2
import mediatypes.MediaTypes
import kotlinx.coroutines.flow.StateFlow
import io.trtc.tuikit.atomicxcore.api.live.LiveInfo
import io.trtc.tuikit.atomicxcore.api.live.SeatInfo
import org.json.JSONObject
import report.RequestRecord
import report.RequestReporter
import request.RequestConfig
import response.ResponseCallback
import results.FqsResult
import sdk.SudSdk
import tasks.RequestEntry
import tasks.TokenResultTask
import tech.sud.gip.base.ThreadUtils
import tech.sud.gip.core.ISudListenerInitSDK
import tech.sud.gip.core.SudInitSDKParamModel
import tech.sud.gip.logger.SudLogger
import tech.sud.logger.LogUtils
import tracking.RequestTracker
import app.gift.video.GiftVideoController
import downloadtrace.DownloadTrace
import sudtask.ControllerTask

/**
 * Runnable that carries up to five captured values; [state] selects which job [run] performs.
 */
class BackgroundTask : Runnable {
    /**
     * Chooses the branch in run. States 0 to 8 and 10 have their own branches; 9 and every other
     * value fall through to the request dispatch in the else branch.
     */
    val state: Int
    /**
     * These five slots have no fixed meaning. Each state casts them differently, so the same slot
     * can hold a client, a File, a Dialog or a StateFlow depending on state.
     */
    val owner: Any?
    val key: Any?
    val payload: Any?
    val options: Any?
    val callback: Any?

    constructor(
        owner: RequestEntry?,
        key: String?,
        timestamp: Long,
        payload: Any?,
        options: RequestConfig?,
        callback: ResponseCallback?,
    ) {
        // State 9 has no branch of its own. It is served by the else branch, which sends key,
        // payload, options and callback through the entry's dispatcher.
        this.state = 9
        this.owner = owner
        this.key = key
        this.payload = payload
        this.options = options
        this.callback = callback
    }

    /** The downloaded package's size in bytes (state 10). */
    var size: Long = 0L

    /**
     * State 10: a game package download succeeded (app.belmenex.DownloadListenerAdapter); run()
     * hands the path, size, payload and trace to the package stage's listener.
     */
    constructor(owner: Any?, key: String?, size: Long, payload: Any?, options: DownloadTrace?, callback: ControllerTask?) {
        this.state = 10
        this.owner = owner
        this.key = key
        this.size = size
        this.payload = payload
        this.options = options
        this.callback = callback
    }

    /**
     * Runs on whichever thread the task is handed to. States 0, 1, 2 and 4 block on network or
     * coroutine work, while state 3 is what state 2 posts back to the UI thread.
     */
    override fun run() {
        when (state) {
            0 -> {
                val application = payload as VoiceApplication
                val voiceToken = options as String?
                val provider = owner as AccountRoomStatusProvider
                val userId = key as String?
                val profileCallback = callback as LantaRenStatusProvider.ProfileCallback
                // Any failure while loading the profile is reported as a missing profile.
                val profile = runCatching {
                    // runBlocking holds the current thread until PeerProfileFetch finishes. A
                    // result of another type fails the cast inside runCatching, so it also becomes
                    // null.
                    runBlocking(block = PeerProfileFetch(application, userId, voiceToken)) as LantaRenStatusProvider.PeerProfile?
                }.getOrNull()
                // The outcome is posted to the main handler through DispatchRunnable with selector
                // 2, so the callback runs on the main thread even when profile is null.
                LoginManager.mainHandler.post(DispatchRunnable(provider, voiceToken, profileCallback, profile, 2))
            }
            1 -> {
                val request = payload as ValueHolder
                val record = key as RequestRecord
                val config = options as RequestConfig
                val client = owner as FqsClient
                val tag = FqsClient.TAG
                val result = ValueHolder(1)
                // These defaults describe success. They stay when the body parses; otherwise the
                // catch block overwrites them.
                var retMsg: String? = "success"
                var response: String? = null
                var retCode = 0
                try {
                    // response is set to an empty string before the call. A failure before the
                    // body is read therefore still leaves a non-null response for the catch block
                    // to record.
                    response = ""
                    retCode = 0
                    val body = JSONObject()
                    body.put("app_id", request.value)
                    body.put("uid", request.value)
                    val json = body.toString()
                    val url = client.accessTokenUrl
                    val requestId = record.requestId
                    val requestBody = HttpBody.create(MediaTypes.parse("application/json; charset=utf-8"), json)
                    val builder = FqsClient.newRequestBuilder(requestId, config, null)
                    builder.url(url)
                    builder.post(requestBody)
                    HttpHolder.addCommonHeaders(builder)
                    val httpRequest = builder.build()
                    val responseBody = HttpHolder.client.newCall(httpRequest).execute().body
                    // A missing body makes the !! throw NullPointerException. That lands in the
                    // catch block like any network or JSON error.
                    val text = responseBody!!.string()
                    LogUtils.file("HttpService", "url=$url request-id=$requestId")
                    SudLogger.d(tag, "url=$url request-id=$requestId")
                    response = text
                    val responseJson = JSONObject(text)
                    // getInt throws JSONException when ret_code is absent, while optString and
                    // optJSONObject return defaults. Only ret_code is therefore required in the
                    // reply.
                    retCode = responseJson.getInt("ret_code")
                    retMsg = responseJson.optString("ret_msg")
                    val data = responseJson.optJSONObject("data")
                    if (data != null) {
                        // The holder's value is replaced only when the reply has a data object. In
                        // that case it takes data.access_token, which is empty if that key is
                        // absent.
                        result.value = data.optString("access_token")
                        data.optInt("expires_in")
                    }
                } catch (e: Exception) {
                    val errorText = "fqs error :" + LogUtils.getErrorInfo(e)
                    SudLogger.e(tag, errorText)
                    LogUtils.file("HttpService", errorText)
                    // A non-zero ret_code already read from the server is kept. While the code is
                    // still 0, for example when execute() itself throws, both the code and the
                    // message come from the exception.
                    if (retCode == 0) {
                        retCode = ErrorCodes.fromException(e)
                        retMsg = e.toString()
                    }
                    if (response != null) {
                        record.response = response
                    }
                    record.retCode = retCode
                    if (retMsg != null) {
                        record.retMsg = retMsg
                    }
                }
                // Posted to the UI thread once per run, on success and on failure alike.
                ThreadUtils.postUITask(TokenResultTask(retCode, callback as TokenListener, result, retMsg))
            }
            2 -> {
                val path = key as String?
                val record = payload as RequestRecord
                val config = options as RequestConfig
                val client = owner as FqsClient
                val result = FqsResult(2)
                var response: String? = null
                var tokenUrl: String? = null
                var url: String?
                var checkerUrl: String?
                try {
                    // Reset before the call. tokenUrl takes the url field as soon as it is read,
                    // so a failure after that point still passes that url on to state 3.
                    response = ""
                    tokenUrl = ""
                    result.code = 0
                    result.message = "success"
                    val body = FqsClient.postForString(path, record.requestId, config, client.fqsTracker, null)
                    response = body
                    val json = JSONObject(body)
                    // getString throws when url is absent, which sends control to the catch block.
                    val sdkUrl = json.getString("url")
                    tokenUrl = sdkUrl
                    // An empty url does not throw. The code becomes -1 but the flow goes on, and
                    // state 3 then treats the empty url as a failure.
                    if (TextUtils.isEmpty(sdkUrl)) {
                        result.code = -1
                        result.message = "url is null or empty"
                    }
                    // The checker address comes from checker.url, and it is empty when the reply
                    // has no checker object.
                    val checker = json.optJSONObject("checker")
                    if (checker != null) {
                        checkerUrl = checker.optString("url")
                        url = sdkUrl
                    } else {
                        url = sdkUrl
                        checkerUrl = ""
                    }
                } catch (e: Exception) {
                    val errorText = "fqs error :" + LogUtils.getErrorInfo(e)
                    SudLogger.e(FqsClient.TAG, errorText)
                    LogUtils.file("HttpService", errorText)
                    // The first error code wins: a code already set, such as the -1 for an empty
                    // url, is not replaced by one derived from the exception.
                    if (result.code == 0) {
                        result.code = ErrorCodes.fromException(e)
                        result.message = e.toString()
                    }
                    if (response != null) {
                        record.response = response
                    }
                    record.retCode = result.code
                    val message = result.message
                    if (message != null) {
                        record.retMsg = message
                    }
                    // On failure the url passed on is whatever was read before the error. It is
                    // the empty string if the call failed before url was parsed.
                    url = tokenUrl
                    checkerUrl = ""
                }
                // The record is submitted on both paths, after the catch block has filled in any
                // failure details.
                RequestReporter.submit(record)
                // This constructor fixes the state to 3. The url travels in key and the checker
                // address in options.
                ThreadUtils.postUITask(BackgroundTask(client, result, url, callback as FqsRequest, checkerUrl))
            }
            3 -> {
                val client = owner as FqsClient
                val result = payload as FqsResult
                val url = key as String?
                val request = callback as FqsRequest
                // The checker url is stored on every run, even when the service url is empty.
                client.checkerUrl = options as String?
                if (!TextUtils.isEmpty(url)) {
                    client.serviceUrl = url
                    val service = request.service
                    val context = request.context
                    val appId = request.appId
                    val appKey = request.appKey
                    val isTestEnv = request.isTestEnv
                    val tokenStep = request.tokenStep
                    // An already initialised service only has its waiting init listeners notified,
                    // and no new token is fetched.
                    if (service.initialized) {
                        // The listener list is read, notified and cleared under the service lock.
                        // Clearing it and resetting initPending keeps a later success from
                        // notifying the same listeners again.
                        synchronized(service) {
                            val listeners = service.initListeners
                            if (listeners == null) {
                                LogUtils.file("HttpService", "error notifyInitSdkSuccess but listenerList is null")
                            } else {
                                val size = listeners.size
                                var index = 0
                                // The loop bound is the size read before the loop. Each element
                                // must be an ISudListenerInitSDK, or the cast throws.
                                while (index < size) {
                                    val listener = listeners[index]
                                    index++
                                    (listener as ISudListenerInitSDK).onSuccess()
                                }
                                service.initListeners = null
                                service.initPending.set(false)
                            }
                        }
                    } else {
                        // Otherwise the device info is set up and a fresh token tracker bound to
                        // tokenStep replaces the previous one. TokenFetchTask then runs on the
                        // HTTP executor with the service's url.
                        DeviceInfo.shared.init(context)
                        val serviceUrl = service.serviceUrl
                        val packageName = context.packageName
                        val tracker = RequestTracker()
                        service.tokenTracker = tracker
                        tracker.bind(tokenStep)
                        service.tokenTracker!!.setUrl(serviceUrl)
                        val task = TokenFetchTask(service, appId, appKey, packageName, isTestEnv, serviceUrl)
                        HttpHolder.executor.execute(task)
                    }
                } else {
                    // The failure text names the appId, the environment and ret_code, and it ends
                    // with the result message when there is one.
                    val builder = StringBuilder("getFQSInfo fail appId=" + SudSdk.appId)
                    builder.append(" isTestEnv=" + SudSdk.isTestEnv)
                    builder.append(" ")
                    builder.append(" ret_code=" + result.code)
                    builder.append(" null == getSDKTokenUrl || getSDKTokenUrl.isEmpty(), Please contact SUD, Open production environment service")
                    val message = result.message
                    if (message != null) {
                        builder.append(message)
                    }
                    val code = result.code
                    val errorText = builder.toString()
                    val maxRetry = request.maxRetry
                    // A retry happens only when maxRetry is positive and the count so far is below
                    // it. For example, maxRetry 3 retries from retryCount 0, 1 and 2, and at 3 the
                    // init fails.
                    if (maxRetry > 0) {
                        val retryCount = request.retryCount
                        if (retryCount < maxRetry) {
                            // Retry the FQS lookup with the next attempt number.
                            val service = request.service
                            val context = request.context
                            val appId = request.appId
                            val appKey = request.appKey
                            val isTestEnv = request.isTestEnv
                            val nextRetry = retryCount + 1
                            val fqsStep = request.fqsStep
                            val tokenStep = request.tokenStep
                            val fqsTracker = service.fqsTracker
                            // Existing trackers are rebound to their steps and their trace ids
                            // copied, so the retry is traced under the same ids. A missing tracker
                            // or step skips this.
                            if (fqsTracker != null && fqsStep != null) {
                                fqsTracker.bind(fqsStep)
                                fqsStep.setTraceId(service.fqsTracker!!.traceId)
                            }
                            val tokenTracker = service.tokenTracker
                            if (tokenTracker != null && tokenStep != null) {
                                tokenTracker.bind(tokenStep)
                                tokenStep.setTraceId(service.tokenTracker!!.traceId)
                            }
                            // The new FqsRequest carries the incremented count, which is what
                            // bounds the retries.
                            service.fetchFqsInfo(
                                appId,
                                nextRetry,
                                FqsRequest(service, context, appId, appKey, isTestEnv, tokenStep, maxRetry, nextRetry, fqsStep),
                                fqsStep,
                            )
                        } else {
                            // With no retries left, the init failure is reported with the result
                            // code and the built text.
                            request.service.notifyInitFailure(code, errorText)
                        }
                    } else {
                        // When retries are not allowed at all, the first failure is reported
                        // straight away.
                        request.service.notifyInitFailure(code, errorText)
                    }
                }
                // Every outcome of this state clears the FQS tracker.
                client.fqsTracker = null
            }
            4 -> {
                val resultCallback = callback as ResultCallback
                val file = owner as File
                val url = payload as URL
                val controller = options as GiftVideoController
                val logger = controller.tertiary as Logger2
                val fileName = key as String?
                var connection: HttpURLConnection? = null
                try {
                    // createNewFile leaves an existing file in place, but FileOutputStream below
                    // truncates it before writing.
                    file.createNewFile()
                    connection = url.openConnection() as HttpURLConnection
                    connection.requestMethod = "GET"
                    // Only a 20 second connect timeout is set here, and no read timeout is set.
                    connection.connectTimeout = 20000
                    connection.setRequestProperty("Connection", "close")
                    connection.connect()
                    // use closes both streams even on error. The body is copied in 4096-byte
                    // chunks until read returns -1.
                    connection.inputStream.use { inputStream ->
                        FileOutputStream(file).use { outputStream ->
                            val buffer = ByteArray(4096)
                            while (true) {
                                val read = inputStream.read(buffer)
                                if (read == -1) {
                                    break
                                }
                                outputStream.write(buffer, 0, read)
                            }
                        }
                    }
                    // The file is cached under fileName only after the whole body has been
                    // written, and a null cache skips caching.
                    @Suppress("UNCHECKED_CAST")
                    val cache = controller.secondary as LruCache<String, File>?
                    cache?.put(fileName!!, file)
                    // Success reports code 0 with the absolute path of the downloaded file.
                    resultCallback.notifyResult(0, file.absolutePath)
                } catch (e: IOException) {
                    // Any IOException, including a failed connect or an error status that makes
                    // inputStream throw, deletes the partial file so no truncated video stays
                    // cached. It then reports -1 with a null path.
                    logger.error(" " + e.localizedMessage)
                    try {
                        if (file.exists()) {
                            file.delete()
                        }
                    } catch (e2: Exception) {
                        logger.error("delete cache file failed: " + e2.localizedMessage)
                    }
                    resultCallback.notifyResult(-1, null)
                } finally {
                    // disconnect runs on every path, after the callback has already been notified.
                    connection?.disconnect()
                }
            }
            5 -> {
                val detector = owner as NetworkDetector
                // A fresh param model is filled from the detector's stored one. With none stored,
                // the SDK is initialised with the new model's default values.
                val model = SudInitSDKParamModel()
                val paramModel = detector.paramModel
                if (paramModel != null) {
                    model.context = paramModel.context
                    model.appId = paramModel.appId
                    model.appKey = paramModel.appKey
                    model.isTestEnv = paramModel.isTestEnv
                    model.userId = paramModel.userId
                }
                // key and callback carry the two steps, and payload and options carry the two
                // callbacks handed to InitSdkListener.
                val detectStep = key as DetectionStep?
                val initStep = callback as DetectionStep?
                SudSdk.initSDK(
                    model,
                    InitSdkListener(detector, payload as DetectionCallback?, detectStep, options as DetectionCallback?, initStep),
                    detectStep,
                    initStep,
                )
            }
            6 -> {
                val dialog = owner as Dialog
                val container = payload as FrameLayout
                val placeholder = key as ImageView
                @Suppress("UNCHECKED_CAST")
                val holderRef = options as Ref.ObjectRef<GiftEffectHolder?>
                // The effect starts only while the dialog is still showing and the container is
                // still attached. Otherwise nothing happens and holderRef keeps its previous
                // element.
                if (dialog.isShowing && container.isAttachedToWindow) {
                    // The placeholder image is hidden before the effect plays in the container.
                    placeholder.visibility = View.GONE
                    val holder = GiftEffectHolder(container)
                    val noble = callback as NobleAssetDto
                    // A null resolved url becomes an empty string in the asset.
                    val resolvedUrl = VoiceEffectResolver.resolveUrl(noble.url)
                    // The alpha layout stores colour in the left half of each frame, so displayWidth
                    // is half the frame width, for example 1500 wide gives 750.
                    val asset = GiftEffectAsset(
                        format = noble.format,
                        url = resolvedUrl ?: "",
                        sha256 = noble.sha256,
                        byteSize = noble.byteSize,
                        width = noble.width,
                        height = noble.height,
                        durationMs = noble.durationMs.toLong(),
                        fps = noble.fps,
                        hasAudio = noble.hasAudio,
                        codec = "h264",
                        alphaLayout = "LEFT_RGB_RIGHT_ALPHA",
                        canvasWidth = noble.width,
                        canvasHeight = noble.height,
                        displayWidth = noble.width / 2,
                        displayHeight = noble.height,
                        fitMode = "FIT_CENTER",
                        verticalEdgeFeather = 0.06f,
                    )
                    val player = holder.overlay
                    // reset runs on the overlay before playAsset starts the new asset.
                    player.reset()
                    player.playAsset(asset, true)
                    // The holder is published through the shared ref only after playback has
                    // started.
                    holderRef.element = holder
                }
            }
            7 -> {
                // Passes the five slots to TUIRoomEngineImpl.d0, with the engine itself as the
                // first argument.
                TUIRoomEngineImpl.d0(
                    owner as TUIRoomEngineImpl,
                    key as String?,
                    payload as TUIRoomDefine.RoomType,
                    options as TUIRoomDefine.EnterRoomOptions,
                    callback as TUIRoomDefine.GetRoomInfoCallback,
                )
            }
            8 -> {
                // options holds the chip view, owner the live info flow, payload the audience
                // store, key the string argument and callback the seat list flow.
                LantaRenOnlineChipView.syncAudienceState(
                    options as LantaRenOnlineChipView,
                    owner as StateFlow<LiveInfo>,
                    payload as LiveAudienceStore,
                    key as String,
                    callback as StateFlow<List<SeatInfo>>,
                )
            }
            // State 10 reads the size field, which only the download constructor sets; the other
            // constructors leave it at 0.
            10 -> (callback as ControllerTask).onDownloadSuccess(key as String?, size, payload, options as DownloadTrace?)
            else -> {
                // State 9 and any unmatched state land here. owner must be a RequestEntry whose
                // dispatcher is a RequestDispatcher.
                val dispatcher = (owner as RequestEntry).dispatcher as RequestDispatcher
                dispatcher.send(key as String?, payload, options as RequestConfig, callback as ResponseCallback)
            }
        }
    }

    /**
     * Builds the state 3 task. Its parameters put payload before key, so state 2 passes the
     * client, result, url, request and checker url in that order.
     */
    constructor(owner: FqsClient?, payload: FqsResult?, key: String?, callback: FqsRequest?, options: String?) {
        this.state = 3
        this.owner = owner
        this.payload = payload
        this.key = key
        this.callback = callback
        this.options = options
    }

    /**
     * This general constructor takes any state and assigns each field by name. The overloads below
     * differ only in the order of the parameters and the type of key.
     */
    constructor(owner: Any?, payload: Any?, key: Any?, options: Any?, callback: Any?, state: Int) {
        this.state = state
        this.owner = owner
        this.payload = payload
        this.key = key
        this.options = options
        this.callback = callback
    }

    /**
     * Same as the general form, but key must be a String and comes fourth. A call with a String in
     * that position picks this overload.
     */
    constructor(owner: Any?, payload: Any?, options: Any?, key: String?, callback: Any?, state: Int) {
        this.state = state
        this.owner = owner
        this.payload = payload
        this.options = options
        this.key = key
        this.callback = callback
    }

    /**
     * Here key comes second and must be a String. A call with a String there picks this overload
     * over the all-Any form.
     */
    constructor(owner: Any?, key: String?, payload: Any?, options: Any?, callback: Any?, state: Int) {
        this.state = state
        this.owner = owner
        this.key = key
        this.payload = payload
        this.options = options
        this.callback = callback
    }
}
