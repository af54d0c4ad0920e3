/*
 * Adapts one object to many callback and builder roles, with the integer kind set by the
 * constructor choosing which role a holder plays and target holding the object that role works on.
 * Callbacks from the messaging SDK, live room creation and model loading, plus Flow collection,
 * branch on kind and then cast target to the type that branch expects. Methods with no branch cast
 * target straight away, so calling one on a holder built for another role throws a cast error.
 * Keyset work treats target as a Keyset.Builder and locks on the holder, and the descriptor copy
 * builder setters ignore their arguments so that build just hands back target.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.core

import android.util.LruCache
import androidx.appcompat.view.menu.MenuBuilder
import app.lantaren.store.PendingAction
import app.lantaren.action.RelationType
import app.live.list.LiveListSingleColumnItem
import coil.memory.MemoryCache
import coil.memory.WeakMemoryCache
import kotlinx.coroutines.flow.internal.SafeCollector
import liveroom.ConfirmListener
import sudai.SudAiModelLoads
import org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil
import com.google.crypto.tink.proto.KeyData
import com.google.crypto.tink.proto.KeyTemplate
import com.google.crypto.tink.proto.Keyset
import com.google.crypto.tink.proto.KeyStatusType
import com.google.crypto.tink.KeysetHandle
import com.google.crypto.tink.proto.OutputPrefixType
import android.app.ActivityManager
import android.content.ClipData
import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.ContentInfo
import android.view.MenuItem
import android.view.View
import android.webkit.WebView
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import com.veldavan.face.log.RecordService
import com.google.gson.Gson
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMFollowTypeCheckResult
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.callanex.uikit.livekit.lantaren.view.LantaRenRootView
import com.callanex.uikit.livekit.lantaren.view.preview.AnchorPreviewFunctionView
import io.trtc.tuikit.atomicx.common.FullScreenActivity
import io.trtc.tuikit.atomicxcore.api.live.LiveInfo
import io.trtc.tuikit.atomicxcore.api.live.LiveInfoCompletionHandler
import java.net.InetAddress
import java.net.UnknownHostException
import java.security.GeneralSecurityException
import java.security.SecureRandom
import java.util.Collections
import kotlin.coroutines.coroutineContext
import org.chromium.support_lib_boundary.StaticsBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface
import tech.sud.gip.core.ai.ISudListenerLoadModel
import tech.sud.logger.LogUtils
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.jvm.internal.impl.descriptors.CallableDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.DescriptorVisibility
import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.Modality
import kotlin.reflect.jvm.internal.impl.descriptors.ReceiverParameterDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ValueParameterDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.types.TypeSubstitution
import kotlin.reflect.jvm.internal.impl.types.error.ErrorFunctionDescriptor

/**
 * Adapter whose behaviour is selected by [kind]; [target] holds the wrapped object.
 */
class DelegateHolder : FunctionDescriptor.CopyBuilder<ErrorFunctionDescriptor>, V2TIMCallback,
    V2TIMValueCallback<Any?>, Flow<Any?>, LiveInfoCompletionHandler, ISudListenerLoadModel, ConfirmListener {

    /**
     * Read by collect, onError, onFailure, onSuccess(value), toString and the Int constructor to
     * pick a branch; the constructors give it values such as 0, 5, 6, 7, 12 and 18.
     */
    @JvmField
    val kind: Int

    /**
     * Nullable and reassignable; each method casts it to the one type it needs, and nothing checks
     * that this type matches kind.
     */
    @JvmField
    var target: Any? = null

    /**
     * Lets the caller pair any kind with any target, so the caller must keep the two consistent.
     */
    constructor(kind: Int, target: Any?) {
        this.kind = kind
        this.target = target
    }

    /**
     * Leaves target null and never reads the flag, so any method that casts target to a non-null
     * type fails on this holder.
     */
    constructor(kind: Int, unused: Boolean) {
        this.kind = kind
    }

    /**
     * Builds a bitmap LruCache as target, capped at one seventh of the app's per-process memory
     * class. For example, a memory class of 256 gives 256 * 1048576 / 7 = 38347922 bytes.
     */
    constructor(context: Context) {
        kind = 0
        val activityManager =
            context.applicationContext.getSystemService("activity") as ActivityManager
        // 0x100000: the application requested a large heap
        val memoryClass = if ((context.applicationInfo.flags and 0x100000) != 0) {
            // Chosen only when the application info carries the large heap flag tested just above.
            activityManager.largeMemoryClass
        } else {
            activityManager.memoryClass
        }
        // The product is formed in Long, so a memory class of 2048 or more cannot overflow Int
        // before the division.
        val maxSize = (memoryClass * 1048576L / 7L).toInt()
        target = object : LruCache<Any, Bitmap>(maxSize) {
            // Sizes entries by their allocated bytes, which keeps them in the same unit as
            // maxSize.
            override fun sizeOf(key: Any, value: Bitmap): Int = value.allocationByteCount
        }
    }

    /**
     * Holders of kind 7 supply the activity that u needs to build list items.
     */
    constructor(activity: FullScreenActivity) {
        kind = 7
        target = activity
    }

    constructor(experiments: Map<*, *>) {
        kind = 18
        // Copying into a new HashMap first means later changes to the caller's map do not show
        // here, and the unmodifiable wrapper rejects writes made through this holder.
        target = Collections.unmodifiableMap(HashMap(experiments))
    }

    // The parameter only sets this constructor apart from the others (its type is RelationType's
    // companion, as RelativeManager shows); nothing reads it.
    constructor(unused: RelationType.Companion?) {
        // Target is whatever Lc.d_2(0) returns.
        kind = 5
        target = Lc.d_2(0)
    }

    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            6 -> target = A5.c_2(1)
            else -> {
                // Material's SnackbarManager set-up: a lock (target) and a main-thread handler whose
                // callback times out snackbar records. This holder keeps no records and does not keep
                // the handler, so its callback takes no message.
                target = Any()
                // The handler is built and then dropped at once, so it has no lasting effect on
                // this holder.
                Handler(Looper.getMainLooper()) { false }
            }
        }
    }

    /**
     * Kind 12 is the ContentInfo wrapper that A, B, g, h and toString read.
     */
    constructor(info: ContentInfo) {
        kind = 12
        target = info
    }

    /**
     * Locks on the holder, the same monitor that createKey and hasKeyId use, so the builder is not
     * changed while it is being read.
     */
    @Synchronized
    @Throws(GeneralSecurityException::class)
    fun buildKeysetHandle(): KeysetHandle {
        val keyset = (target as Keyset.Builder).build()
        // A builder with no keys is rejected here before any handle exists, so callers get a
        // GeneralSecurityException and never an empty handle.
        if (keyset.keyCount <= 0) {
            throw GeneralSecurityException("empty keyset")
        }
        return com.google.crypto.tink.CleartextKeysetHandle.fromKeyset(keyset)
    }

    @Synchronized
    fun hasKeyId(keyId: Int): Boolean {
        // Checks each key id in turn, so the cost grows with the keyset size.
        for (key in Collections.unmodifiableList((target as Keyset.Builder).keyList)) {
            if ((key as Keyset.Key).keyId == keyId) {
                return true
            }
        }
        return false
    }

    @Throws(GeneralSecurityException::class)
    fun createKey(template: KeyTemplate): Keyset.Key {
        synchronized(this) {
            val keyData: KeyData = com.google.crypto.tink.Registry.newKeyData(template)
            var keyId: Int
            // This nested lock uses the same monitor as the outer block, and hasKeyId locks it
            // again; both succeed because JVM monitors are reentrant.
            synchronized(this) {
                keyId = randomKeyId()
                // Draws again while the id clashes, so the loop ends once an unused id turns up.
                while (hasKeyId(keyId)) {
                    keyId = randomKeyId()
                }
            }
            val prefixType = template.outputPrefixType
            // A template whose prefix type is UNKNOWN_PREFIX gets TINK; any other prefix type is
            // kept as it is.
            val outputPrefixType = if (prefixType == OutputPrefixType.UNKNOWN_PREFIX) OutputPrefixType.TINK else prefixType
            val builder = Keyset.Key.newBuilder()
            builder.setKeyData(keyData)
            builder.setKeyId(keyId)
            builder.setStatus(KeyStatusType.ENABLED)
            builder.setOutputPrefixType(outputPrefixType)
            return builder.build()
        }
    }

    fun A(): Int {
        return (target as ContentInfo).flags
    }

    fun B(): ContentInfo {
        return target as ContentInfo
    }

    /**
     * This setter and the other copy builder setters ignore their argument and return this, so a
     * chain of them changes nothing, and build then returns target.
     */
    override fun setName(name: Name): FunctionDescriptor.CopyBuilder<ErrorFunctionDescriptor> {
        return this
    }

    /**
     * A null item returns false without touching the menu, and the menu parameter is never read.
     */
    fun E(menu: MenuBuilder?, item: MenuItem?): Boolean {
        // The item goes through the view's own menu, whose callback offers it to the toolbar's
        // menu host first and then to its item click listener.
        val viewMenu = (target as ActionMenuView).menu as MenuBuilder
        return item != null && viewMenu.performItemAction(item, 0)
    }

    override fun setSignatureChange(): FunctionDescriptor.CopyBuilder<ErrorFunctionDescriptor> {
        return this
    }

    /**
     * a and b do nothing, and c always returns null, so every lookup made through this holder
     * misses.
     */
    fun a(level: Int) {
    }

    fun b() {
    }

    fun c(key: MemoryCache.Key?): MemoryCache.Value? {
        return null
    }

    /**
     * Asks the factory in target for a provider and converts the returned object to the boundary
     * interface with the reflection utility.
     */
    fun createWebView(view: WebView?): WebViewProviderBoundaryInterface {
        return BoundaryInterfaceReflectionUtil.castToSuppLibClass(
            WebViewProviderBoundaryInterface::class.java,
            (target as WebViewProviderFactoryBoundaryInterface).createWebView(view)
        ) as WebViewProviderBoundaryInterface
    }

    /**
     * Returns target, which must be an ErrorFunctionDescriptor; no new descriptor is built.
     */
    override fun build(): ErrorFunctionDescriptor {
        return target as ErrorFunctionDescriptor
    }

    override fun setValueParameters(list: List<ValueParameterDescriptor>): FunctionDescriptor.CopyBuilder<ErrorFunctionDescriptor> {
        return this
    }

    fun e0(key: MemoryCache.Key, bitmap: Bitmap, extras: Map<String, Any>) {
        // Passes allocationByteCount as the size, the same measure the LruCache constructor uses
        // for its entries.
        val size: Int = bitmap.allocationByteCount
        (target as WeakMemoryCache).set(key, bitmap, extras, size)
    }

    /**
     * Resolves a host, unless target holds a non-empty address; that address then wins and
     * hostname is ignored. Every failure, including a null hostname caught through the !! check,
     * is recorded and turned into a null result, so callers never see an exception.
     */
    fun f(hostname: String?): List<InetAddress>? {
        val address = target as String?
        return try {
            if (!TextUtils.isEmpty(address)) {
                listOf(InetAddress.getByName(address))
            } else {
                val host = hostname!!
                try {
                    InetAddress.getAllByName(host).toList()
                } catch (e: NullPointerException) {
                    // Wraps a NullPointerException from the system lookup as an
                    // UnknownHostException with the original as its cause. The outer catch then
                    // records the wrapped error and returns null.
                    val error = UnknownHostException("Broken system behaviour for dns lookup of " + host)
                    error.initCause(e)
                    throw error
                }
            }
        } catch (t: Throwable) {
            RecordService.getInstance().recordException(t)
            null
        }
    }

    /**
     * g and h read the source and the clip from the wrapped ContentInfo, as A reads its flags.
     */
    fun g(): Int {
        return (target as ContentInfo).source
    }

    /**
     * Wraps the factory's statics object in the same way as createWebView.
     */
    fun getStatics(): StaticsBoundaryInterface {
        return BoundaryInterfaceReflectionUtil.castToSuppLibClass(
            StaticsBoundaryInterface::class.java,
            (target as WebViewProviderFactoryBoundaryInterface).statics
        ) as StaticsBoundaryInterface
    }

    fun h(): ClipData {
        return (target as ContentInfo).clip
    }

    override fun setSubstitution(substitution: TypeSubstitution): FunctionDescriptor.CopyBuilder<ErrorFunctionDescriptor> {
        return this
    }

    override fun setKind(kind: CallableMemberDescriptor.Kind): FunctionDescriptor.CopyBuilder<ErrorFunctionDescriptor> {
        return this
    }

    override fun setPreserveSourceElement(): FunctionDescriptor.CopyBuilder<ErrorFunctionDescriptor> {
        return this
    }

    fun l(value: Any?) {
        // The value must be an IntArray; anything else fails the cast before b5.l_2.L is called.
        b5.l_2.L(target as b5.l_2, value as IntArray)
    }

    override fun setVisibility(visibility: DescriptorVisibility): FunctionDescriptor.CopyBuilder<ErrorFunctionDescriptor> {
        return this
    }

    /**
     * Kind 20 hands the collector straight to the state flow in target. Any other kind treats
     * target as a suspend block and runs it with a SafeCollector.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (kind) {
            20 -> (target as MutableStateFlow<Any?>).collect(collector)
            else -> {
                // Binds the collector to the calling coroutine's context, so emissions are checked
                // against the context that collection started in.
                val safeCollector = SafeCollector(collector, coroutineContext)
                try {
                    (target as suspend (Any?) -> Unit)(safeCollector)
                } finally {
                    // Sits in finally so that an exception or a cancellation still releases the
                    // collector.
                    safeCollector.releaseIntercepted()
                }
            }
        }
    }

    override fun setDropOriginalInContainingParts(): FunctionDescriptor.CopyBuilder<ErrorFunctionDescriptor> {
        return this
    }

    override fun setHiddenToOvercomeSignatureClash(): FunctionDescriptor.CopyBuilder<ErrorFunctionDescriptor> {
        return this
    }

    /**
     * Logs 0 as the size when dataBytes is null, then forwards the null on.
     */
    override fun onCompleted(dataBytes: ByteArray?) {
        LogUtils.file(
            "SudAiModelImpl", "loadModel onCompleted fileData size:" + (dataBytes?.size ?: 0)
        )
        // Both terminal callbacks remove this holder from the pending model loads before forwarding, so it is
        // removed whichever outcome arrives.
        SudAiModelLoads.pending.remove(this)
        (target as ISudListenerLoadModel).onCompleted(dataBytes)
    }

    /**
     * Turns a thumbnail URL into its full-size form, for example "x_thumb.png" becomes "x.png",
     * with any text after the first match dropped. An empty URL is passed on as it is; only null
     * falls back to the default background. Nothing happens if the manager or the room state is
     * missing.
     */
    override fun onConfirm(url: String?) {
        val lantaRenManager = (target as AnchorPreviewFunctionView).lantaRenManager
        if (lantaRenManager != null) {
            val roomState = lantaRenManager.chatStore
            if (roomState != null) {
                var imageUrl = url
                if (!TextUtils.isEmpty(imageUrl)) {
                    // Use the full-size image instead of its thumbnail
                    val index = imageUrl!!.indexOf("_thumb.png")
                    if (index != -1) {
                        imageUrl = imageUrl.substring(0, index) + ".png"
                    }
                }
                roomState.setBackgroundUrl(imageUrl ?: "https://cdn.example/live/voice_room_bg1.png")
            }
        }
    }

    /**
     * Kind 10 settles a continuation. Kind 17 and every other kind log through the logger of their
     * own owner type and then report the code.
     */
    override fun onError(code: Int, desc: String?) {
        when (kind) {
            10 -> {
                // A failure resumes the continuation with false instead of an exception. onSuccess
                // resumes it with true, and both are guarded by isActive.
                val continuation = target as CancellableContinuation<Boolean>
                if (continuation.isActive) {
                    continuation.resumeWith(Result.success(false))
                }
            }
            17 -> {
                ((target as app.callbacks.DynamicHolder).logger as logging.Logger2)
                    .error("checkFollowType failed:errorCode:$code message:$desc")
                app.tornerix.ErrorReporter.report(code)
            }
            else -> {
                ((target as app.face.state.LantaRenHelper).logger as logging.Logger2)
                    .error(hashCode().toString() + " checkFollowType:[onSuccess:[code:" + code + ",message:" + desc + "]]")
                app.tornerix.ErrorReporter.report(code)
            }
        }
    }

    /**
     * Kind 21 is the room creation callback. Every other kind is taken as a model load and
     * forwards the failure to the listener in target.
     */
    override fun onFailure(code: Int, desc: String) {
        when (kind) {
            21 -> {
                LantaRenRootView.LOGGER.error("create room failed, error: $code, message: $desc")
                app.tornerix.ErrorReporter.report(code)
            }
            else -> {
                LogUtils.file("SudAiModelImpl", "loadModel onFailure retCode:" + code + " retMsg:" + desc)
                SudAiModelLoads.pending.remove(this)
                (target as ISudListenerLoadModel).onFailure(code, desc)
            }
        }
    }

    /**
     * Has no kind branch, so target must be a CancellableContinuation on any holder that gets this
     * call.
     */
    override fun onSuccess() {
        val continuation = target as CancellableContinuation<Boolean>
        if (continuation.isActive) {
            continuation.resumeWith(Result.success(true))
        }
    }

    /**
     * Kind 17 ignores a null or empty list, while the other branch casts without a null check and
     * so fails on null. Both use only the first result and count followType 1 or 3 as following,
     * so a followType of 2 stores false.
     */
    override fun onSuccess(value: Any?) {
        when (kind) {
            17 -> {
                val results = value as List<*>?
                if (results != null && !results.isEmpty()) {
                    val result = results[0] as V2TIMFollowTypeCheckResult
                    val isFollowing = result.followType == 1 || result.followType == 3
                    app.callbacks.DynamicHolder.setFollowState(target as app.callbacks.DynamicHolder, result.userID, isFollowing)
                }
            }
            else -> {
                val results = value as List<*>
                val owner = target as app.face.state.LantaRenHelper
                (owner.logger as logging.Logger2).info(hashCode().toString() + " checkFollowType:[onSuccess:[results:" + Gson().toJson(results) + "]]")
                if (!results.isEmpty()) {
                    val result = results[0] as V2TIMFollowTypeCheckResult
                    val isFollowing = 1 == result.followType || 3 == result.followType
                    val userId: String = result.userID
                    app.face.state.LantaRenHelper.toggleSetEntry(owner, userId, isFollowing)
                }
            }
        }
    }

    /**
     * Reads the manager twice and sets the live info before the PUSHING action, so whatever
     * watches the room state sees the info first.
     */
    override fun onSuccess(liveInfo: LiveInfo) {
        LantaRenRootView.LOGGER.info("create room success")
        val lantaRenRootView = target as LantaRenRootView
        val manager = lantaRenRootView.lantaRenManager
        // A missing manager or room state skips that update. LantaRenRootView.f still runs in
        // every case.
        if (manager != null) {
            val roomState = manager.chatStore
            roomState?.setLiveInfo(liveInfo)
        }
        val stateManager = lantaRenRootView.lantaRenManager
        if (stateManager != null) {
            val roomState = stateManager.chatStore
            roomState?.setPendingAction(PendingAction.PUSHING)
        }
        lantaRenRootView.onRoomEntered()
    }

    override fun setHiddenForResolutionEverywhereBesideSupercalls(): FunctionDescriptor.CopyBuilder<ErrorFunctionDescriptor> {
        return this
    }

    /**
     * Returns the feature names that the factory in target reports.
     */
    fun q(): Array<String> {
        return (target as WebViewProviderFactoryBoundaryInterface).supportedFeatures
    }

    /**
     * Ignores its menu argument and switches the mode of the view's own menu.
     */
    fun r(menu: MenuBuilder?) {
        // The view's own menu callback hears the mode change through its menu.
        ((target as ActionMenuView).menu as MenuBuilder).changeMenuMode()
    }

    override fun setModality(modality: Modality): FunctionDescriptor.CopyBuilder<ErrorFunctionDescriptor> {
        return this
    }

    override fun setAdditionalAnnotations(additionalAnnotations: Annotations): FunctionDescriptor.CopyBuilder<ErrorFunctionDescriptor> {
        return this
    }

    override fun toString(): String {
        return when (kind) {
            // Only kind 12 prints the wrapped ContentInfo; every other kind falls back to the
            // default object text.
            12 -> "ContentInfoCompat{" + (target as ContentInfo) + "}"
            else -> super.toString()
        }
    }

    /**
     * Needs a kind 7 holder, whose target is the activity; each call makes a new view bound to
     * liveInfo.
     */
    fun u(liveInfo: LiveInfo): View {
        val view = LiveListSingleColumnItem(target as FullScreenActivity)
        view.bindData(liveInfo)
        return view
    }

    override fun setCopyOverrides(copyOverrides: Boolean): FunctionDescriptor.CopyBuilder<ErrorFunctionDescriptor> {
        return this
    }

    /**
     * Rebinds an existing view without touching target; the view must be a
     * LiveListSingleColumnItem.
     */
    fun w(view: View, liveInfo: LiveInfo) {
        (view as LiveListSingleColumnItem).bindData(liveInfo)
    }

    override fun setReturnType(type: KotlinType): FunctionDescriptor.CopyBuilder<ErrorFunctionDescriptor> {
        return this
    }

    override fun setOriginal(original: CallableMemberDescriptor?): FunctionDescriptor.CopyBuilder<ErrorFunctionDescriptor> {
        return this
    }

    override fun setOwner(owner: DeclarationDescriptor): FunctionDescriptor.CopyBuilder<ErrorFunctionDescriptor> {
        return this
    }

    override fun setTypeParameters(parameters: List<TypeParameterDescriptor>): FunctionDescriptor.CopyBuilder<ErrorFunctionDescriptor> {
        return this
    }

    override fun setExtensionReceiverParameter(parameter: ReceiverParameterDescriptor?): FunctionDescriptor.CopyBuilder<ErrorFunctionDescriptor> {
        return this
    }

    override fun setDispatchReceiverParameter(parameter: ReceiverParameterDescriptor?): FunctionDescriptor.CopyBuilder<ErrorFunctionDescriptor> {
        return this
    }

    override fun <V> putUserData(key: CallableDescriptor.UserDataKey<V>, value: V): FunctionDescriptor.CopyBuilder<ErrorFunctionDescriptor> {
        return this
    }


    companion object {
        /**
         * A shared holder that no code here sets or reads.
         */
        @JvmField
        var instance: DelegateHolder? = null

        /** Returns a random positive, non-zero key id. */
        @JvmStatic
        fun randomKeyId(): Int {
            // A new SecureRandom is created on each call.
            val random = SecureRandom()
            val bytes = ByteArray(4)
            var keyId = 0
            // Zero is drawn again, so a key id of 0 is never returned.
            while (keyId == 0) {
                random.nextBytes(bytes)
                keyId = ((bytes[0].toInt() and 0x7f) shl 24) or
                    ((bytes[1].toInt() and 0xff) shl 16) or
                    ((bytes[2].toInt() and 0xff) shl 8) or
                    (bytes[3].toInt() and 0xff)
            }
            return keyId
        }
    }
}
