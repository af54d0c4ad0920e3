/*
 * One callback object serves many unrelated roles: IM login and unread counts, SVGA and Lottie
 * loading, Tink key creation, reflective class lookup, preview-page chrome, permission results,
 * Unity game start-up, and face-upload OSS failover. The `kind` chosen at construction and the
 * object stored in `target` set the role, and most methods begin by casting `target` to the one
 * type they need. Calling a method meant for another role therefore fails at that cast. Resending
 * a gift message runs searchGiftMessages, which pages history through fetchHistory and tests each
 * message with isGiftMessage, then sendAndWait, which ends through unregisterAndResume.
 * retryUpload keeps `mainOss` between calls so a later failover step can put back the main
 * settings.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.dispatch5

import accessibility.LegacyNodeProvider
import accessibility.ModernNodeProvider
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.ClipDescription
import android.content.SharedPreferences
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieResult
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.network.FileExtension
import com.airbnb.lottie.utils.Logger
import com.google.crypto.tink.internal.KeyTypeManager
import com.luck.picture.lib.permissions.PermissionResultCallback
import app.live.gift.SvgaMemoryGuard
import app.face.controller.FaceLoadingActivity
import app.face.state.LantaRenHelper
import kotlin.jvm.internal.Ref
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.components.ReflectJavaClassFinderKt
import kotlin.reflect.jvm.internal.impl.incremental.components.NoLookupLocation
import kotlin.reflect.jvm.internal.impl.load.java.lazy.LazyJavaPackageFragmentProvider
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.ReflectJavaClass
import camera.CameraCallback
import com.veldavan.face.config.OSSConfig
import com.veldavan.face.config.OssDomain
import com.veldavan.face.log.RecordService
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException
import com.luck.picture.lib.widget.TitleBar
import com.ss.android.melrevan.api.IMelreVanResultCallback
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.tencent.qcloud.tuicore.TUICore
import com.tencent.qcloud.tuicore.interfaces.ITUINotification
import com.tencent.qcloud.tuikit.tuichat.TUIChatService
import com.tencent.qcloud.tuikit.tuichat.util.ChatMessageParser
import com.brinobex.voice.core.common.VoiceLog
import commandtasks.AppCustomRunnable
import android.view.inputmethod.InputContentInfo
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.components.ReflectKotlinClass
import gift.playback.DecodeTask
import gift.playback.GiftEffect
import app.face.verify.FaceUploadManager
import app.face.verify.UploadFileInfo
import app.callbacks2.HexByteFormatter
import gamecommand.GameCommandListener
import gametasks.GameCustomRunnable
import app.callbacks.DynamicHolder
import imageload.ImageTarget
import imaging.ImageTrackers
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.security.GeneralSecurityException
import java.util.Locale
import java.util.zip.ZipInputStream
import com.google.crypto.tink.proto.KeyData
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CancellableContinuationImpl
import kotlinx.coroutines.suspendCancellableCoroutine
import app.inbox.LoginStateManager
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.MetadataVersion
import kotlin.reflect.jvm.internal.impl.name.ClassId
import org.json.JSONObject
import outcome.ResultHolder
import pages.CloseListener
import permissions.PermissionSets
import com.airbnb.lottie.network.LottieNetworkFetcher
import picker.PickerHolder
import previewhost.ViewHolderHost
import app.barrage.ResultCallback
import app.prefs.MultiCallback
import app.dispatch2.CallbackDispatcher as StatUtilsHost
import store.ValueStore
import sud.SudListenerAdapter
import svga.player.SvgaEngine
import svgacallback.SvgaCallback
import dialog.DeviceIdHolder
import svga.player.SvgaMovie
import svga.player.ViewListener
import app.dispatch.RunnableTask
import tech.sud.gip.base.ThreadUtils
import tech.sud.gip.core.GameInfo
import tech.sud.gip.logger.SudLogger
import tech.sud.logger.LogUtils
import sud.unity.bridge.UnityGameRuntime
import app.face.state.HistoryCallback
import voiceim.ImLoginEvents
import app.face.state.MessageSendNotifier
import app.face.state.PendingGiftCard
import app.face.state.SendMessageContinuation
import app.face.state.SendMessageFunction

/**
 * `kind` is fixed at construction and only the kind-only constructor and onError read it. The
 * secondary constructors set kind 0 for Lottie caching, 4 for a value callback, 6 for a key
 * manager and 21 for input content. `target` is mutable and may be null until a constructor body
 * fills it.
 */
class MultiTypeCallback(@JvmField val kind: Int, @JvmField var target: Any?) :
    V2TIMCallback, IMelreVanResultCallback, ViewListener, ImageTarget, CameraCallback,
    ValueStore, GameCommandListener, V2TIMValueCallback<Any?>, CloseListener,
    PermissionResultCallback, ResultCallback {

    /**
     * For kind 16 the node provider is picked by the SDK 26 split and receives this object. Kind
     * 17 gets an empty HashSet. Any other kind leaves `target` null.
     */
    constructor(kind: Int) : this(kind, null) {
        when (kind) {
            16 -> {
                target = if (Build.VERSION.SDK_INT >= 26) ModernNodeProvider(this) else LegacyNodeProvider(this)
            }
            17 -> target = HashSet<Any?>()
        }
    }

    /**
     * The fetcher is ignored. The cache becomes `target` under kind 0, and parseAnimation casts
     * `target` back to it.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(cache: CallbackAdapter, source: LottieNetworkFetcher?) : this(0, cache)

    /**
     * Kind 4 with the lambda as `target`. The payment onResult(map) invokes a lambda of this shape
     * with the result code.
     */
    constructor(callback: (Any?) -> Unit) : this(4, callback)

    /**
     * The primitive check runs before `target` is set, so a rejected manager throws without ever
     * being stored. Passing the Void class skips the support check.
     */
    constructor(keyManager: KeyTypeManager<*>, primitiveClass: Class<*>) : this(6, null) {
        if (!keyManager.supportedPrimitives().contains(primitiveClass) && Void::class.java != primitiveClass) {
            throw IllegalArgumentException(
                "Given internalKeyMananger $keyManager does not support primitive class ${primitiveClass.name}"
            )
        }
        target = keyManager
    }

    constructor(uri: Uri?, description: ClipDescription?, uri2: Uri?) : this(21, null) {
        // API 25 and later uses InputContentInfo. Older releases fall back to DynamicHolder.
        target = if (Build.VERSION.SDK_INT >= 25) {
            InputContentInfo(uri, description, uri2)
        } else {
            DynamicHolder(uri, description, uri2, 25)
        }
    }

    /**
     * The parsed movie is not used on the calling thread. It is posted as RunnableTask kind 15 to
     * the GiftEffect's main handler, which continues playback there.
     */
    override fun onParsed(movie: SvgaMovie) {
        val effect = target as GiftEffect
        effect.mainHandler.post(RunnableTask(15, effect, movie))
    }

    /**
     * The value is cast to String, so a null or non-String argument throws instead of returning
     * false.
     */
    override fun isValid(value: Any?): Boolean = com.bumptech.glide.isValidHexId(value as String)
    override fun onImageStart(placeholder: Drawable?) {}
    /**
     * Decoding starts only when all of these hold: code is 0, the path is non-blank, the file
     * exists and SvgaMemoryGuard.checkFile returns null. A file that cannot be opened ends the
     * call silently. The same string is passed as both the URL and the last argument, and results
     * reach the HexByteFormatter through SvgaCallback kind 1.
     */
    override fun notifyResult(code: Int, path: String?) {
        if (code != 0 || path.isNullOrBlank()) return
        val file = File(path)
        if (!file.exists() || SvgaMemoryGuard.checkFile(file, false) != null) return
        val stream = runCatching { FileInputStream(file) }.getOrNull() ?: return
        val url = "https://cdn.example/admin/svga/6d3598ba85854b0da72a98c3c0b3d9db.svga"
        SvgaEngine.shared.decodeFromStream(stream, url, SvgaCallback(1, target as HexByteFormatter), true, null, url)
    }
    /**
     * The reload runs only while this object is still the tracker's current request. The identity
     * check is done under the tracker's lock, so a newer request that replaced this one turns the
     * call into a no-op.
     */
    fun dispose() {
        val tracker = ImageTrackers.of(target as ImageView)
        val disposed = synchronized(tracker) { this !== tracker.request }
        if (disposed) return
        ImageTrackers.of(target as ImageView).reload()
    }

    /**
     * Only a context that is itself an Activity is finished. A wrapped context leaves the page
     * open.
     */
    override fun closePage() {
        val context = (target as View).context
        val activity = if (context is Activity) context else null
        activity?.finish()
    }
    override fun onImageError(error: Drawable?) {}
    /**
     * createNodeInfo and findFocus both always return null, so no virtual node or focus is ever
     * reported through them.
     */
    fun createNodeInfo(virtualViewId: Int): AccessibilityNodeInfoCompat? = null
    fun findFocus(focus: Int): AccessibilityNodeInfoCompat? = null
    override fun onAppCustomCommandEventCallback(
        callbackId: Long, eventNotifyType: String?, eventSubNotifyType: String?,
    ) {
        // The command is handled on the UI thread. This object, the id and both event types are
        // passed to AppCustomRunnable unchanged.
        ThreadUtils.postUITask(AppCustomRunnable(this, callbackId, eventNotifyType, eventSubNotifyType, 0))
    }
    /**
     * A denial forwards the required permission set, so the activity learns which group was
     * refused.
     */
    override fun onDenied() {
        (target as FaceLoadingActivity).onPermissionsDenied(PermissionSets.required)
    }
    /**
     * A decode failure is reported on the effect's main handler as DecodeTask kind 1, matching the
     * thread onParsed uses.
     */
    override fun onError() {
        val effect = target as GiftEffect
        effect.mainHandler.post(DecodeTask(effect, 1))
    }
    override fun onGameCustomCommand(
        callbackId: Long, platformId: String?, gameId: String?,
        command: String?, data: String?,
    ) {
        // This mirrors onAppCustomCommandEventCallback: all five values are handed to the UI
        // thread unchanged.
        ThreadUtils.postUITask(GameCustomRunnable(this, callbackId, platformId, gameId, command, data))
    }
    override fun onGranted() {
        (target as FaceLoadingActivity).onPermissionsGranted()
    }

    override fun onResult(value: Any?) {
        // Both null and false count as failure. Only true skips handleFailure.
        val result = value as Boolean?
        if (result == null || !result) (target as ResultHolder).handleFailure()
    }

    /**
     * A missing conversation reports 0 unread. For example, unreadCount 3 invokes the lambda with
     * 3L.
     */
    override fun onSuccess(value: Any?) {
        val conversation = value as V2TIMConversation?
        val unread: Long = if (conversation != null) conversation.unreadCount.toLong() else 0L
        @Suppress("UNCHECKED_CAST") (target as (Long) -> Unit).invoke(unread)
    }

    /**
     * Login listeners and LoginStateManager are told before the suspended caller resumes, so code
     * after the await sees the logged-in state.
     */
    override fun onSuccess() {
        ImLoginEvents.loggedIn.publish(Unit)
        LoginStateManager.onLoggedIn()
        VoiceLog.i("语音房 IM 登录成功", "TuiLoginManager")
        @Suppress("UNCHECKED_CAST")
        (target as CancellableContinuation<Unit>).resumeWith(Result.success(Unit))
    }

    /**
     * Kind 1 fails the login continuation with an exception carrying the code and message. Every
     * other kind reports 0 to the unread-count lambda, so an error looks the same as an empty
     * conversation.
     */
    override fun onError(code: Int, error: String) {
        when (kind) {
            1 -> {
                val failure = IllegalStateException("IM 登录失败($code):$error")
                @Suppress("UNCHECKED_CAST")
                (target as CancellableContinuation<Unit>).resumeWith(Result.failure(failure))
            }
            else -> @Suppress("UNCHECKED_CAST") (target as (Long) -> Unit).invoke(0L)
        }
    }
    fun refreshState() {
        val holder = target as ViewHolderHost
        holder.config
        if (holder.singlePreview) holder.config
    }
    fun resolveClassDescriptor(javaClass: ReflectJavaClass): ClassDescriptor? {
        val fqName = javaClass.fqName
        val declaringClass = javaClass.element.declaringClass
        var result: ClassDescriptor? = null
        val outer = if (declaringClass != null) ReflectJavaClass(declaringClass) else null
        if (outer != null) {
            // Nested classes are looked up in the scope of their resolved outer class.
            val outerDescriptor = resolveClassDescriptor(outer)
            val scope = outerDescriptor?.unsubstitutedInnerClassesScope
            val classifier = scope?.getContributedClassifier(javaClass.name, NoLookupLocation.FROM_JAVA_LOADER)
            // This is null when the outer class did not resolve or the classifier is not a
            // ClassDescriptor.
            return classifier as? ClassDescriptor
        }
        val parent = fqName.parent()
        // Only the first package fragment for the parent name is searched. An empty list, or no
        // match in that fragment, returns null.
        val fragment = (target as LazyJavaPackageFragmentProvider).getPackageFragments(parent).firstOrNull()
        if (fragment != null) {
            result = fragment.`findClassifierByJavaClass$descriptors_jvm`(javaClass)
        }
        return result
    }

    fun setTitleText(title: String?) {
        val holder = target as ViewHolderHost
        // An empty or null title shows a 1-based position. For example, currentPosition 0 and
        // totalCount 5 give "1/5".
        if (TextUtils.isEmpty(title)) {
            holder.titleBar.setTitle("${holder.currentPosition + 1}/${holder.totalCount}")
        } else {
            holder.titleBar.setTitle(title)
        }
    }
    /**
     * Both arguments are cast to String before comparing, so non-String values throw. Two nulls
     * fail at the cast.
     */
    override fun isSame(id: Any?, name: Any?): Boolean = TextUtils.equals(id as String, name as String)
    /**
     * save and load share the "openudid" key. load reads the host's preferences directly and
     * returns null when nothing was saved.
     */
    override fun save(value: Any?) {
        (target as StatUtilsHost).putString("openudid", value as String)
    }

    override fun load(): String? {
        val host = target as StatUtilsHost
        return (host.preferences as SharedPreferences).getString("openudid", null)
    }

    // ── Payment callbacks ───────────────────────────────

    override fun onResult(map: Map<String, String>) {
        // A map without "resultCode" passes null to the lambda.
        @Suppress("UNCHECKED_CAST")
        (target as (Any?) -> Unit)(map["resultCode"])
    }

    suspend fun searchGiftMessages(card: PendingGiftCard): Boolean {
        // `target` returns the current account id. The search gives up with false when it differs
        // from the card's account. This check repeats before each page and before sending, so a
        // logout or account switch stops the work.
        if ((target as () -> Any?).invoke() != card.accountId) return false
        var cursor: V2TIMMessage? = null
        var pending: V2TIMMessage? = null

        // Pages back through the C2C history looking for an earlier send of this gift event.
        while (true) {
            if ((target as () -> Any?).invoke() != card.accountId) return false
            val messages = fetchHistory(card, cursor)
            for (msg in messages) {
                if (!isGiftMessage(msg, card)) continue
                // Status 1 stops with false and statuses 2, 4 and 6 stop with true. Status 3 only
                // remembers the message, so the newest-first scan keeps the oldest match with that
                // status, and the scan continues.
                when (msg.status) {
                    1 -> return false
                    2, 4, 6 -> return true
                    3 -> pending = msg
                }
            }

            // The next page is fetched only when this page was full (100 messages) and its last
            // message is not older than two minutes before the first attempt. Timestamps are
            // seconds, so they are multiplied by 1000. For example, firstAttemptAt 1,000,000,000
            // ms gives a limit of 999,880,000. A last timestamp of 999,900 s (999,900,000 ms)
            // fetches again. A non-positive timestamp always fetches again.
            val last = messages.lastOrNull()
            if (last != null &&
                messages.size >= 100 &&
                (last.timestamp <= 0L || last.timestamp * 1000 >= card.firstAttemptAt - 120_000)
            ) {
                // A page that ends on the same message as the cursor made no progress, so the
                // search stops with false rather than looping.
                if (last.msgID == cursor?.msgID) return false
                cursor = last
                continue
            }
            break
        }

        if ((target as () -> Any?).invoke() != card.accountId) return false
        val text = card.description
        val actionJson = card.payload
        // A remembered status-3 message is sent again. Otherwise a new custom message is built,
        // with the payload as UTF-8 bytes and the description as its text.
        val customMsg = pending ?: V2TIMManager.getMessageManager()
            .createCustomMessage(actionJson.toByteArray(Charsets.UTF_8), text, null)
        return sendAndWait(card, customMsg, text, actionJson)
    }

    /**
     * The coroutine suspends until HistoryCallback resumes it. Each request asks for up to 100 C2C
     * messages with the card's peer, starting after `last`.
     */
    private suspend fun fetchHistory(card: PendingGiftCard, last: V2TIMMessage?): List<V2TIMMessage> =
        suspendCancellableCoroutine { cont ->
            val messageManager = V2TIMManager.getMessageManager()
            messageManager.getC2CHistoryMessageList(card.peer, 100, last, HistoryCallback(cont as CancellableContinuationImpl<*>))
        }

    /**
     * `e` is the message text and `d` the action JSON. Success or failure arrives through the two
     * TUICore send events or the fallback sender. Cancellation unregisters the listener so it
     * never resumes a dead continuation.
     */
    private suspend fun sendAndWait(
        card: PendingGiftCard, message: V2TIMMessage, e: String, d: String,
    ): Boolean {
        return suspendCancellableCoroutine { cont ->
            val n = Ref.ObjectRef<MessageSendNotifier?>()
            val sendListener = MessageSendNotifier(this, card, n, cont as CancellableContinuationImpl<*>)
            n.element = sendListener
            TUICore.registerEvent("eventKeyMessageEvent", "eventSubKeySendMessageSuccess", sendListener)
            TUICore.registerEvent("eventKeyMessageEvent", "eventSubKeySendMessageFailed", sendListener)
            cont.invokeOnCancellation { TUICore.unRegisterEvent(sendListener) }

            try {
                // An account switch before sending resumes with false and unregisters at once.
                if ((target as () -> Any?).invoke() != card.accountId) {
                    unregisterAndResume(n, cont, false)
                } else {
                    val receiverId = card.peer
                    // Case 0 sends the message straight to the card's peer; its answer resumes
                    // through CallbackDispatcher kind 2, which calls unregisterAndResume.
                    val messageSendNotifier = SendMessageFunction(0, message, card, n, cont)
                    // The conversation id is the peer with hyphens removed, lowercased. For
                    // example, "AB-12" becomes "ab12".
                    val convId = receiverId.replace("-", "").lowercase(Locale.ROOT)
                    val tuiMsg = ChatMessageParser.parsePresentMessage(message)
                    // When the message cannot be parsed as a present message, no chat-service send
                    // is attempted and `result` stays null.
                    val result = if (tuiMsg != null) {
                        TUIChatService.getInstance().sendMessage(tuiMsg, convId, 1, false)
                    } else {
                        null
                    }
                    // Falls back to sending the custom message directly when the chat service did not take it.
                    if (result == null) {
                        messageSendNotifier(d, e, convId)
                    }
                }
            } catch (err: Exception) {
                TUICore.unRegisterEvent(sendListener)
                if (cont.isActive) {
                    cont.resumeWith(Result.failure(err))
                }
            }
        }
    }

    /**
     * A null drawable is passed through and clears the picker's image.
     */
    override fun onImageReady(drawable: Drawable?) {
        (target as PickerHolder).imageView.setImageDrawable(drawable)
    }

    /** The ready callback's run: the bridge calls it once the game object is ready. */
    fun execute() = onGameObjectReady()

    /**
     * Nothing happens once the runtime is destroyed. Otherwise the framework type and game path
     * are copied from the listener onto the runtime before the JSON is built, so the JSON reads
     * the values just set. If building the JSON fails, the error is logged and the state change is
     * still sent.
     */
    fun onGameObjectReady() {
        LogUtils.file("UnityRealSudFSTAPPImpl", "onSudMGSDKGameObjectReady")
        val tag = UnityGameRuntime.TAG
        SudLogger.d(tag, "onSudMGSDKGameObjectReady")
        val listener = target as DeviceIdHolder
        val runtime = listener.runtime as UnityGameRuntime
        if (runtime.destroyed) return
        LogUtils.file("UnityRealSudFSTAPPImpl", "notifyLoadGame")
        SudLogger.d(tag, "notifyLoadGame")
        runtime.unityFrameworkType = (listener.gameInfo as GameInfo).unityFrameworkType
        runtime.gamePath = listener.gamePath as String
        val json = try {
            JSONObject().apply {
                put("mgId", runtime.mgId)
                put("unityFrameworkType", runtime.unityFrameworkType)
                put("gamePath", runtime.gamePath)
            }.toString()
        } catch (error: Exception) {
            SudLogger.e(UnityGameRuntime.TAG, error.toString())
            ""
        }
        runtime.notifyStateChange("a2ms-notify-load-game", json, SudListenerAdapter(1))
    }

    fun findKotlinClass(classId: ClassId, jvmMetadataVersion: MetadataVersion): MultiCallback? {
        // Nested names are joined with '$' to form the JVM binary name. For example, package a.b
        // with relative name Outer.Inner gives "a.b.Outer$Inner". The root package adds no prefix.
        val relativeName = classId.relativeClassName.asString().replace('.', '$')
        val className = if (!classId.packageFqName.isRoot) {
            "${classId.packageFqName}.$relativeName"
        } else {
            relativeName
        }
        // Returns null when the class cannot be loaded or the factory does not accept it as a
        // Kotlin class. Otherwise the result is wrapped as MultiCallback kind 4.
        val loaded: Class<*>? = ReflectJavaClassFinderKt.tryLoadClass(target as ClassLoader, className)
        if (loaded != null) {
            val kotlinClass = (ReflectKotlinClass.Factory as ReflectKotlinClass.Factory).create(loaded)
            if (kotlinClass != null) {
                return MultiCallback(4, kotlinClass)
            }
        }
        return null
    }

    /**
     * `url` carries the response content type. A null value is treated as JSON. `key` is
     * dereferenced only when no zip type matched, so a null key with a zip type still works.
     */
    @Throws(IOException::class)
    fun parseAnimation(key: String?, reader: InputStream, url: String?, cacheKey: String?): LottieResult<LottieComposition> {
        val mimeType = url ?: "application/json"
        val isZip = mimeType.contains("application/zip") ||
            mimeType.contains("application/x-zip") ||
            mimeType.contains("application/x-zip-compressed") ||
            key!!.split("?")[0].endsWith(".lottie")

        val cache = target as CallbackAdapter
        val format: FileExtension
        val result: LottieResult<LottieComposition>
        if (isZip) {
            Logger.debug("Animation response is a zip.")
            format = FileExtension.ZIP
            // Without a cache key the stream is parsed directly and nothing is written. With one,
            // the stream is first written to a temporary cache file, which is then parsed under
            // `key`.
            result = if (cacheKey == null) {
                LottieCompositionFactory.fromZipStreamSync(ZipInputStream(reader), null)
            } else {
                val f = cache.writeStreamToCache(key, reader, format)
                LottieCompositionFactory.fromZipStreamSync(ZipInputStream(FileInputStream(f)), key)
            }
        } else {
            Logger.debug("Animation response is json.")
            format = FileExtension.JSON
            result = if (cacheKey == null) {
                LottieCompositionFactory.fromJsonInputStreamSync(reader, null)
            } else {
                val f = cache.writeStreamToCache(key, reader, format)
                LottieCompositionFactory.fromJsonInputStreamSync(FileInputStream(f.absolutePath), key)
            }
        }

        // Moves the temporary cache file to its final name once parsing succeeded.
        if (cacheKey != null && result.value != null) {
            // The name is rebuilt with the temp flag set, so it points at the file just written.
            // Removing ".temp" from the path gives the final name.
            val fileName = CallbackAdapter.buildCacheFileName(key, format, true)
            val f = File(cache.networkCacheDir, fileName)
            val newInner = f.absolutePath.replace(".temp", "")
            val fileJson = File(newInner)
            val renameTo = f.renameTo(fileJson)
            fileJson.toString()
            Logger.debug("Moved the cache file to $fileJson.")
            // A failed rename is only logged. The parsed result is still returned.
            if (!renameTo) {
                Logger.warning(
                    "Unable to rename cache file " + f.absolutePath + " to " + fileJson.absolutePath + "."
                )
            }
        }
        return result
    }

    @Throws(GeneralSecurityException::class)
    fun newKeyData(serializedKeyFormat: com.google.crypto.tink.shaded.protobuf.ByteString): KeyData {
        @Suppress("UNCHECKED_CAST") val keyManager = target as KeyTypeManager<com.google.crypto.tink.shaded.protobuf.MessageLite>
        try {
            @Suppress("UNCHECKED_CAST") val factory = keyManager.keyFactory() as KeyTypeManager.KeyFactory<com.google.crypto.tink.shaded.protobuf.MessageLite, com.google.crypto.tink.shaded.protobuf.MessageLite>
            val keyFormat = factory.parseKeyFormat(serializedKeyFormat)
            factory.validateKeyFormat(keyFormat)
            val key = factory.createKey(keyFormat) as com.google.crypto.tink.shaded.protobuf.MessageLite
            val builder = KeyData.newBuilder()
            val typeUrl = keyManager.keyType
            builder.setTypeUrl(typeUrl)

            val serialized: com.google.crypto.tink.shaded.protobuf.ByteString
            try {
                // The buffer is sized to the key's reported serialized size. Any space left after
                // writing means the size and the written bytes disagree, and that throws.
                val size = key.serializedSize
                val bytes = ByteArray(size)
                val output = com.google.crypto.tink.shaded.protobuf.CodedOutputStream.newInstance(bytes)
                key.writeTo(output)
                if (output.spaceLeft() != 0) {
                    throw IllegalStateException("Did not write as much data as expected.")
                }
                serialized = com.google.crypto.tink.shaded.protobuf.ByteString.copyFrom(bytes)
            } catch (e: IOException) {
                throw RuntimeException("Serializing ${key.javaClass.name} to a ByteString threw an IOException (should never happen).", e)
            }

            builder.setValue(serialized)
            val materialType = keyManager.keyMaterialType()
            builder.setKeyMaterialType(materialType)
            return builder.build()
        } catch (e: InvalidProtocolBufferException) {
            throw GeneralSecurityException("Unexpected proto", e)
        }
    }

    /**
     * When chrome toggling is on and no animation is running, a title bar at translationY 0 means
     * hide and any other position means show. Taps during an animation are ignored.
     */
    fun onPreviewTapped() {
        val host = target as ViewHolderHost
        val config = host.config
        if (config.toggleChromeOnTap) {
            if (!host.isAnimating) {
                val translationY = host.titleBar.translationY
                var endAlpha = 0.0f
                val hide = translationY == 0.0f
                val set = AnimatorSet()
                // The title bar slides by its own height. For example, height 120 moves it from 0
                // to -120 when hiding and back when showing. Every chrome view fades alpha between
                // 1 and 0.
                val startY = if (hide) 0.0f else -host.titleBar.height.toFloat()
                val endY = if (hide) -host.titleBar.height.toFloat() else 0.0f
                val startAlpha = if (hide) 1.0f else 0.0f
                if (!hide) {
                    endAlpha = 1.0f
                }
                var index = 0
                while (index < host.chromeViews.size) {
                    val view: View = host.chromeViews[index]
                    set.playTogether(ObjectAnimator.ofFloat(view, "alpha", startAlpha, endAlpha))
                    if (view is TitleBar) {
                        set.playTogether(ObjectAnimator.ofFloat(view, "translationY", startY, endY))
                    }
                    index++
                }
                set.duration = 350L
                set.start()
                // isAnimating stays true until the animation ends, which blocks overlapping
                // toggles.
                host.isAnimating = true
                set.addListener(object : android.animation.AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: android.animation.Animator) {
                        host.isAnimating = false
                    }
                })
                // Hiding disables every chrome view and the bottom editor so hidden controls take
                // no taps. Showing leaves re-enabling to restoreChrome.
                if (hide) {
                    val views = host.chromeViews
                    for (i in 0 until views.size) {
                        views[i].isEnabled = false
                    }
                    host.bottomBar.editor.isEnabled = false
                    return
                }
                host.restoreChrome()
                return
            }
        } else if (host.singlePreview) {
            if (config.finishOnTap) {
                host.exitHandler.exit()
            } else {
                host.exitPreview()
            }
        } else if (!host.embeddedPreview && config.finishOnTap) {
            host.exitHandler.exit()
        } else {
            host.closePreview()
        }
    }

    /** The main bucket, endpoint and IP, kept as the first failover puts the backup's in their place, for MAIN_IP. */
    private var mainOss: OSSConfig? = null

    /**
     * Status 0 uploads with type 1. Status 1 retries or fails over. Any other status goes to
     * validateUpload with an empty string.
     */
    fun retryUpload(status: Int, retryCount: Int, maxRetries: Int, uploadCall: LantaRenHelper) {
        val manager = target as FaceUploadManager
        if (status == 0) {
            manager.uploadFilesByType(1, manager.uploadCallback, uploadCall)
        } else if (status == 1) {
            // Reaching maxRetries, or already being on BACKUP_IP, ends the failover and uploads
            // with type 2.
            if (retryCount == maxRetries) {
                manager.uploadFilesByType(2, manager.uploadCallback, uploadCall)
            } else {
                // ossDomain is read under domainLock, the same lock that guards every write to it
                // in this method.
                val isBackupIpAddress: Boolean = synchronized(manager.domainLock) {
                    manager.ossDomain == OssDomain.BACKUP_IP
                }
                if (isBackupIpAddress) {
                    manager.uploadFilesByType(2, manager.uploadCallback, uploadCall)
                } else {
                    var bucketName = ""
                    var endPoint = ""
                    var ipAddress = ""
                    val fileTasks = manager.requiredFiles
                    var recordTask: UploadFileInfo? = null
                    // Only the first required file's config decides the next domain.
                    val fileTask: UploadFileInfo? = if (fileTasks != null && fileTasks.isNotEmpty()) {
                        manager.requiredFiles[0] as UploadFileInfo?
                    } else {
                        null
                    }
                    var noBackup = false
                    // Steps to the next OSS domain: MAIN -> BACKUP -> MAIN_IP -> BACKUP_IP.
                    if (fileTask != null) {
                        synchronized(manager.domainLock) {
                            // A null domain counts as MAIN, so the first failover always goes to
                            // BACKUP.
                            if (manager.ossDomain == null) {
                                manager.ossDomain = OssDomain.MAIN
                            }
                            when (manager.ossDomain!!.ordinal) {
                                // The main bucket, endpoint and IP are copied into mainOss before
                                // the shared config is overwritten with backup values. The backup
                                // step sets no IP, so ipAddress stays empty.
                                0 -> {
                                    val config = fileTask.ossConfig
                                    mainOss = OSSConfig().apply { BucketName = config.BucketName; OssEndPoint = config.OssEndPoint; ossIpAddress = config.ossIpAddress }
                                    bucketName = config.backupBucketName
                                    endPoint = config.backupOssEndPoint
                                    manager.ossDomain = OssDomain.BACKUP
                                }
                                1 -> {
                                    // The main values come from the snapshot, or from the file's
                                    // config when no snapshot was taken, now with the main IP.
                                    val config = mainOss ?: fileTask.ossConfig
                                    bucketName = config.BucketName
                                    endPoint = config.OssEndPoint
                                    ipAddress = config.ossIpAddress
                                    manager.ossDomain = OssDomain.MAIN_IP
                                }
                                2 -> {
                                    val config = fileTask.ossConfig
                                    bucketName = config.backupBucketName
                                    endPoint = config.backupOssEndPoint
                                    ipAddress = config.backupOssIpAddress
                                    manager.ossDomain = OssDomain.BACKUP_IP
                                }
                                else -> noBackup = true
                            }
                        }
                    }
                    // Failover needs a non-empty bucket and endpoint. For example, a blank backup
                    // bucket skips the retry, records "uploadFilesError" and uploads with type 2.
                    if (!noBackup && !TextUtils.isEmpty(bucketName) && !TextUtils.isEmpty(endPoint)) {
                        if (fileTask != null) {
                            val config = fileTask.ossConfig
                            config.BucketName = bucketName
                            config.OssEndPoint = endPoint
                            config.ossIpAddress = ipAddress
                            // The new domain is stamped into the file's config under the lock so
                            // it matches manager.ossDomain.
                            synchronized(manager.domainLock) { fileTask.ossConfig.ossDomain = manager.ossDomain }
                        }
                        // Only the first optional file, if any, gets the same bucket, endpoint, IP
                        // and domain before the type 1 retry.
                        val recordLst = manager.optionalFiles
                        if (recordLst != null && recordLst.isNotEmpty()) {
                            recordTask = manager.optionalFiles[0] as UploadFileInfo?
                        }
                        if (recordTask != null) {
                            val config = recordTask.ossConfig
                            config.BucketName = bucketName
                            config.OssEndPoint = endPoint
                            config.ossIpAddress = ipAddress
                            synchronized(manager.domainLock) { recordTask.ossConfig.ossDomain = manager.ossDomain }
                        }
                        manager.uploadFilesByType(1, manager.uploadCallback, uploadCall)
                        return
                    }
                    RecordService.getInstance().recordEvent(2, "uploadFilesError",
                        "errMsg", "backup config is null")
                    manager.uploadFilesByType(2, manager.uploadCallback, uploadCall)
                }
            }
        } else {
            manager.validateUpload(uploadCall, "")
        }
    }

    /**
     * Always returns false, whatever the request code, result code or data.
     */
    fun handleResult(extra: Int, result: Int, data: Bundle?): Boolean = false

    companion object {
        @JvmStatic
        fun unregisterAndResume(
            ref: Ref.ObjectRef<*>, cont: CancellableContinuation<Boolean>, success: Boolean,
        ) {
            // Unregistering first stops later send events from reaching the listener. The isActive
            // check makes a second call, or a call after cancellation, a no-op.
            val listener = ref.element as ITUINotification?
            if (listener != null) {
                TUICore.unRegisterEvent(listener)
            }
            if (cont.isActive) {
                cont.resumeWith(Result.success(success))
            }
        }

        @JvmStatic
        fun isGiftMessage(message: V2TIMMessage, card: PendingGiftCard): Boolean = runCatching {
            val customElem = message.customElem ?: return false
            val data = customElem.data ?: return false
            val json = JSONObject(String(data, Charsets.UTF_8))
            val giftEvent = json.optJSONObject("giftEvent") ?: return false
            var matches = false
            if (json.optString("businessID") == "voice_c2c_gift" &&
                giftEvent.optString("eventId") == card.eventId
            ) {
                // The sender and userID are normalized by removing hyphens and lowercasing, so
                // "Ab-Cd" becomes "abcd". The card's accountId and peer are compared as stored.
                val sender = (message.sender ?: "").replace("-", "").lowercase(Locale.ROOT)
                if (sender == card.accountId) {
                    val userId = (message.userID ?: "").replace("-", "").lowercase(Locale.ROOT)
                    if (userId == card.peer) {
                        matches = true
                    }
                }
            }
            matches
        }.getOrDefault(false)
    }
}
