/*
 * Bundles many unrelated callback roles into one object: each constructor stores a kind code and a
 * target, and most methods cast target to the type their role needs, so a method only works on an
 * instance built for that role. The roles are an OkHttp client with a disk cache sized to the
 * volume, CoordinatorLayout inset dispatch, supertype walking over reflection descriptors, coil
 * memory-cache key building and lookup, an AtomicFile store of JSON events, camera preview
 * restart, and forwarding of HTTP and user-info results and gift sends. Only b, onGiftSent and
 * toString branch on kind. The companion holds the limits, a lazy shared instance and a coil
 * result builder.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE")
package app.core2

import aihttp.HttpCallback
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.StatFs
import android.text.TextUtils
import android.util.AtomicFile
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.view.WindowInsetsCompat
import androidx.coordinatorlayout.widget.CoordinatorLayout
import kotlin.reflect.jvm.internal.impl.builtins.jvm.JvmBuiltIns
import app.face.camera.CameraController as CameraHolder
import camera.CameraCallback as CameraResultCallback
import coil.util.allowInexactSize
import com.veldavan.face.log.RecordService
import com.ss.android.melrevan.R
import com.tencent.imsdk.v2.V2TIMUserFullInfo
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.callanex.uikit.livekit.component.gift.GiftListView
import app.util.AnalyticsHolder as Completions
import androidx.coordinatorlayout.widget.CoordinatorLayout.LayoutParams as ChildLayoutParams
import coil.decode.DataSource
import coil.decode.DecodeUtils
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.PackageFragmentProvider
import kotlin.reflect.jvm.internal.impl.descriptors.PackageFragmentProviderKt
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.ClassData
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.ClassDataFinder
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.DeserializedPackageFragment
import dns.Ipv4PreferredDns
import facecamera.CameraPreviewer
import fragments.FragmentListener
import fragments.HostFragment
import app.callbacks.DynamicHolder as GiftPanelHost
import kotlin.reflect.jvm.internal.impl.utils.DFS
import handlers.MainHandlers
import coil.EventListener
import coil.RealImageLoader
import app.melrevan.events.MelreVanEventReporter
import androidx.core.view.OnApplyWindowInsetsListener
import coil.intercept.RealInterceptorChain
import io.trtc.tuikit.atomicxcore.api.gift.Gift
import coil.key.Keyer
import app.dispatch.ItemComparator as FileComparator
import app.dispatch.PairComparator as StoreFileComparator
import lambdas.TaggedAction
import kotlin.reflect.jvm.internal.impl.storage.SimpleLock
import coil.memory.MemoryCache.Key as MemoryCacheKey
import coil.memory.MemoryCache.Value as MemoryCacheValue
import kotlin.reflect.jvm.internal.impl.name.ClassId
import okhttp3.Cache
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Response
import org.json.JSONException
import org.json.JSONObject
import webview.permission.VideoCapturePermission
import preview.PreviewListener
import profile.UserInfoLoader
import progress.ProgressListener
import coil.request.ImageRequest
import coil.request.Options
import coil.request.SuccessResult
import responses.ResponseTask
import runners.TaggedRunner
import coil.request.RequestService
import coil.size.Dimension.Pixels as PixelDimension
import coil.size.Scale
import coil.size.Size
import stats.StatReporter
import tasks.TaggedTask
import tech.sud.gip.base.ThreadUtils
import tech.sud.logger.LogUtils
import dycall.DyCallState
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import video.VideoContainer
import app.ui.common.PayFlowController as CashierView
import app.ui.common.DispatchingLambda as TaggedCallback
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.util.LinkedList
import java.util.Locale
import java.util.Objects
import java.util.concurrent.locks.Lock
import java.util.regex.Pattern
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import coil.target.ViewTarget
import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns
import kotlin.reflect.jvm.internal.impl.builtins.jvm.JavaToKotlinClassMap
import kotlin.reflect.jvm.internal.impl.descriptors.DescriptorUtilKt
import kotlin.reflect.jvm.internal.impl.incremental.components.NoLookupLocation
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaClassDescriptor
import kotlin.reflect.jvm.internal.impl.resolve.DescriptorUtils

/**
 * The many interfaces let one object be passed to any of these APIs; a method called on an
 * instance built for another role fails with ClassCastException on target.
 */
class TaggedDispatcher : com.ss.android.melrevan.route.CashierJumpCallback, FragmentListener, com.ss.android.melrevan.views.DialogListener,
    OnApplyWindowInsetsListener, ClassDataFinder, DFS.Neighbors<Any?>, Callback, V2TIMValueCallback<List<V2TIMUserFullInfo>>,
    CameraResultCallback, PreviewListener, SimpleLock, ProgressListener {

    /**
     * Role code set by the constructor; the code here tests or sets only 0, 3, 5, 8, 13, 14 and
     * 16, and any other value takes the else branch of each when.
     */
    @JvmField
    val kind: Int

    /**
     * Object that each method casts and acts on, for example a directory File for the JSON store
     * methods, a RealImageLoader for the cache-key methods, or a Lock for lock and unlock.
     */
    @JvmField
    val target: Any?

    constructor(kind: Int, target: Any?) {
        // Generic constructor for roles where the caller supplies both the code and its target.
        this.kind = kind
        this.target = target
    }

    /**
     * Kind 13 holds the app-wide "gift_runway_v1" SharedPreferences in private mode 0; every other
     * kind builds an OkHttpClient with a disk cache.
     */
    constructor(context: Context, kind: Int) {
        this.kind = kind
        when (kind) {
            13 -> target = context.applicationContext.getSharedPreferences("gift_runway_v1", 0)
            else -> {
                // If the directory still cannot be created, StatFs below throws
                // IllegalArgumentException and the size stays at the minimum.
                val cacheDir = File(context.applicationContext.cacheDir, "sud-picasso-cache")
                if (!cacheDir.exists()) {
                    cacheDir.mkdirs()
                }
                // Disk cache gets 2% of the volume, clamped between the two limits.
                var size = MIN_DISK_CACHE_SIZE
                try {
                    val statFs = StatFs(cacheDir.absolutePath)
                    // Example: a 200 MiB volume gives 209,715,200 / 50 = 4 MiB, which the clamp
                    // raises to 5 MiB; a 64 GiB volume gives about 1.37 GB, which is lowered to 20
                    // MiB.
                    size = statFs.blockCountLong * statFs.blockSizeLong / 50L
                } catch (e: IllegalArgumentException) {
                }
                // max over min keeps the size within 5 MiB to 20 MiB, even when StatFs failed and
                // the floor was kept.
                val maxSize = max(min(size, MAX_DISK_CACHE_SIZE), MIN_DISK_CACHE_SIZE)
                val builder = OkHttpClient.Builder()
                builder.cache(Cache(cacheDir, maxSize))
                // DNS resolution is delegated to an Ipv4PreferredDns built with this label string.
                builder.dns(Ipv4PreferredDns("PicassoIpv4PreferredDns"))
                target = builder.build()
            }
        }
    }

    /**
     * Stack role used by getInstance: kind 0 with an empty LinkedList that peek reads from the
     * tail.
     */
    constructor() {
        kind = 0
        target = LinkedList<Any>()
    }

    /**
     * Image-loader role, kind 16, used by getCacheValue and newCacheKey to reach the loader's
     * memory cache and keyers.
     */
    constructor(imageLoader: RealImageLoader, requestService: RequestService) {
        kind = 16
        target = imageLoader
    }

    /**
     * Lock role, kind 14: SimpleLock callers get the semantics of this Lock through lock and
     * unlock.
     */
    constructor(lock: Lock) {
        kind = 14
        target = lock
    }

    /**
     * Follows CoordinatorLayout's own inset handling: when the insets change, it stores them and
     * the status-bar flag, sets willNotDraw, and offers the insets to each child that fits system
     * windows and has a Behavior, until one consumes them. The caller always gets the incoming
     * insets back unchanged.
     */
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val coordinatorLayout = target as CoordinatorLayout
        // Objects.equals counts a null stored value as different, so the first dispatch always
        // runs; equal insets skip all the work, requestLayout included.
        if (!Objects.equals(coordinatorLayout.n, insets)) {
            coordinatorLayout.n = insets
            // A positive top inset means there is a status-bar area whose background the layout
            // draws.
            val drawStatusBar = insets.systemWindowInsetTop > 0
            coordinatorLayout.o = drawStatusBar
            // Example: with a top inset of 0 and a null background, setWillNotDraw(true) skips
            // onDraw; either condition alone keeps drawing on.
            coordinatorLayout.setWillNotDraw(!drawStatusBar && coordinatorLayout.background == null)
            // impl is the same object (see the extension below), so isConsumed reflects the
            // incoming insets.
            var impl = insets.impl
            if (!impl.isConsumed) {
                val childCount = coordinatorLayout.childCount
                // Children are visited in index order, and the insets a Behavior returns replace
                // impl for the children after it.
                for (i in 0 until childCount) {
                    val childAt = coordinatorLayout.getChildAt(i)
                    @Suppress("UNCHECKED_CAST")
                    val behavior = (childAt.layoutParams as ChildLayoutParams).behavior as CoordinatorLayout.Behavior<View>?
                    if (childAt.fitsSystemWindows && behavior != null) {
                        impl = behavior.onApplyWindowInsets(coordinatorLayout, childAt, impl)
                        // After the first consuming behavior, later children get nothing.
                        if (impl.isConsumed) {
                            break
                        }
                    }
                }
            }
            // Layout is requested only when the insets changed, so children can take up the new
            // values.
            coordinatorLayout.requestLayout()
        }
        return insets
    }

    /**
     * Neighbor function for DFS over supertypes: a supertype declared by a class maps to its Java
     * analogue when one resolves, or else stays as it is; supertypes declared by anything other
     * than a class are dropped.
     */
    override fun getNeighbors(current: Any?): Iterable<*> {
        val descriptor: ClassifierDescriptor = current as ClassDescriptor
        // The settings supply the owner module in which javaAnalogue resolves Java classes.
        val settings = target as JvmBuiltIns.Settings
        val supertypes: Collection<KotlinType> = descriptor.typeConstructor.supertypes
        val neighbors = ArrayList<ClassDescriptor>()
        for (supertype in supertypes) {
            // original turns a substituted descriptor back into its declaration, so generic
            // supertypes resolve to the declared class.
            val original = supertype.constructor.declarationDescriptor?.original
            val superClass = original as? ClassDescriptor
            // Example: kotlin.collections.List becomes the resolved java.util.List descriptor;
            // kotlin.Any gets null from javaAnalogue and is kept as Any.
            val neighbor = if (superClass != null) javaAnalogue(settings, superClass) ?: superClass else null
            if (neighbor != null) {
                neighbors.add(neighbor)
            }
        }
        return neighbors
    }

    // The Java class a built-in Kotlin class stands for (kotlin.collections.List for java.util.List),
    // resolved in the owner module as JvmBuiltInsCustomizer looks it up; null for Any and non-built-ins.
    private fun javaAnalogue(settings: JvmBuiltIns.Settings, descriptor: ClassDescriptor): LazyJavaClassDescriptor? {
        // Any and classes outside the kotlin package have no mapped Java counterpart.
        if (KotlinBuiltIns.isAny(descriptor) || !KotlinBuiltIns.isUnderKotlinPackage(descriptor)) return null
        val fqName = DescriptorUtils.getFqName(descriptor)
        // Unsafe FqNames cannot be mapped, so they return null.
        if (!fqName.isSafe) return null
        val javaFqName = JavaToKotlinClassMap.INSTANCE.mapKotlinToJava(fqName)?.asSingleFqName() ?: return null
        // The safe cast yields null when resolution finds nothing or finds a descriptor that is
        // not a Java class.
        return DescriptorUtilKt.resolveClassByFqName(settings.ownerModuleDescriptor, javaFqName, NoLookupLocation.FROM_BUILTINS) as? LazyJavaClassDescriptor
    }

    // A hardware bitmap serves only a request that allows hardware bitmaps, into no view or an
    // attached, hardware-accelerated one (as coil's RequestService checks).
    private fun isConfigValidForHardware(request: ImageRequest, config: Bitmap.Config): Boolean {
        // Below API 26 HARDWARE does not exist, and configs other than HARDWARE always pass.
        if (android.os.Build.VERSION.SDK_INT < 26 || config != Bitmap.Config.HARDWARE) return true
        if (!request.allowHardware) return false
        val target = request.target
        if (target is ViewTarget<*>) {
            val view = target.view
            // A detached view passes; only an attached view without hardware acceleration rejects
            // the bitmap.
            if (view.isAttachedToWindow && !view.isHardwareAccelerated) return false
        }
        return true
    }

    /**
     * Positive-action callback. Kind 3 reports the cashier event and finishes the cashier with
     * code "0" and the success string. Every other kind treats target as VideoCapturePermission
     * and grants its pending request.
     */
    override fun b() {
        when (kind) {
            3 -> {
                MelreVanEventReporter.reportEvent(DyCallState.current, "out_wallet_cashier_out_to_in", JSONObject(), -1L)
                val h2 = target as TaggedTask
                // target is a TaggedTask whose own target is the CashierView, so a wrong role
                // fails here with ClassCastException.
                val h3 = h2.target as CashierView
                // Gives "0", the code paired with the success message; a passes "2" with the
                // failure message.
                val s = 0.toString()
                val string1 = (h2.target as CashierView).entranceActivity.getString(R.string.melrevan_goto_dy_success)
                h3.onPayResult(s, string1, "")
            }
            else -> {
                val h = target as VideoCapturePermission
                // The request and dialog are cleared before granting, so a second confirm or a
                // cancel finds null and does nothing.
                val request = h.pendingRequest
                h.pendingRequest = null
                h.confirmDialog = null
                // Only the video-capture resource is granted.
                request?.grant(arrayOf("android.webkit.resource.VIDEO_CAPTURE"))
            }
        }
    }

    /**
     * Returns the non-null class data from the first deserialized fragment of the class's package;
     * fragments of other types are skipped, and null means no fragment knows the class.
     */
    override fun findClassData(classId: ClassId): ClassData? {
        val packageFqName = classId.packageFqName
        for (fragment in PackageFragmentProviderKt.packageFragments(target as PackageFragmentProvider, packageFqName)) {
            if (fragment is DeserializedPackageFragment) {
                val classData = fragment.classDataFinder.findClassData(classId)
                if (classData != null) {
                    return classData
                }
            }
        }
        return null
    }

    /**
     * Status and progress updates are accepted and ignored.
     */
    override fun onStatusChanged(status: Int) {
    }

    override fun onProgressChanged(progress: Int, isQRcodeAlert: Float) {
    }

    /**
     * A live bitmap is posted to the result handler as TaggedTask kind 8 with this dispatcher. A
     * null or recycled bitmap instead posts TaggedRunner kind 15 on the fallback handler, so a
     * recycled bitmap is not passed on.
     */
    fun postBitmap(bitmap: Bitmap?) {
        if (bitmap != null && !bitmap.isRecycled) {
            MainHandlers.resultHandler.post(TaggedTask(8, this, bitmap))
        } else {
            MainHandlers.fallbackHandler.post(TaggedRunner(15, this))
        }
    }

    /**
     * Synchronized with read, write and delete, so a listing cannot interleave with a write on the
     * same instance.
     */
    @Synchronized
    fun listJsonFiles(): List<File> {
        // listFiles returns null for a missing or unreadable directory, which is treated as empty.
        val files = (target as File).listFiles() ?: arrayOf<File>()
        // A ".bak" file counts under the name of the file it backs up.
        val stored = files
            .filter { it.name.endsWith(".json") || it.name.endsWith(".json.bak") }
            .map { if (it.name.endsWith(".bak")) File(it.path.removeSuffix(".bak")) else it }
            .distinctBy { it.name }
        // Example: a.json and a.json.bak both map to a.json and distinctBy keeps one entry; a lone
        // b.json.bak is listed as b.json, which AtomicFile can still read because openRead
        // restores the backup.
        return stored.sortedWith(FileComparator(0))
    }

    /**
     * Returns the cached value for key only if the request allows memory-cache reads and the
     * bitmap still suits the request's hardware config and size; otherwise null.
     */
    fun getCacheValue(request: ImageRequest, key: MemoryCacheKey, size: Size, scale: Scale): MemoryCacheValue? {
        if (!request.memoryCachePolicy.readEnabled) {
            return null
        }
        val memoryCache = (target as RealImageLoader).memoryCache
        val value = if (memoryCache != null) {
            // A loader without a memory cache always yields null.
            memoryCache[key]
        } else {
            null
        }
        if (value != null) {
            val bitmap = value.bitmap
            val valid = run {
                // A bitmap whose config is null is checked as ARGB_8888.
                if (!isConfigValidForHardware(request, bitmap.config ?: Bitmap.Config.ARGB_8888)) {
                    return@run false
                }
                val isSampled = value.extras["coil#is_sampled"] as? Boolean ?: false
                // The original size accepts only a full-resolution bitmap, never a sampled one.
                if (size == Size.ORIGINAL) {
                    return@run !isSampled
                }
                // Transformed entries carry the size string that newCacheKey stored, and they
                // match only that exact size with no tolerance.
                val transformationSize = key.extras["coil#transformation_size"] as String?
                if (transformationSize != null) {
                    return@run transformationSize == size.toString()
                }
                val srcWidth = bitmap.width
                val srcHeight = bitmap.height
                val widthDimension = size.width
                // A dimension that is not in pixels becomes Int.MAX_VALUE, which switches off that
                // axis's check below.
                val dstWidth = if (widthDimension is PixelDimension) widthDimension.px else Int.MAX_VALUE
                val heightDimension = size.height
                val dstHeight = if (heightDimension is PixelDimension) heightDimension.px else Int.MAX_VALUE
                // The multiplier is the source-to-destination factor under the given Scale.
                val multiplier = DecodeUtils.computeSizeMultiplier(srcWidth, srcHeight, dstWidth, dstHeight, scale)
                val allowInexactSize = request.allowInexactSize
                // Sizes at most one pixel off are accepted.
                if (allowInexactSize) {
                    // Example: a 1000x500 source requested at 400x400 with FIT gives min(0.4, 0.8)
                    // = 0.4; 1000 × 0.4 = 400 is within 1 of the width, so the entry is reused. A
                    // multiplier above 1 is capped, so a smaller bitmap is compared at its own
                    // size.
                    val downsampleMultiplier = multiplier.coerceAtMost(1.0)
                    if (abs(dstWidth - srcWidth * downsampleMultiplier) <= 1.0 ||
                        abs(dstHeight - downsampleMultiplier * srcHeight) <= 1.0
                    ) {
                        return@run true
                    }
                } else if ((dstWidth == Int.MIN_VALUE || dstWidth == Int.MAX_VALUE || abs(dstWidth - srcWidth) <= 1) &&
                    (dstHeight == Int.MIN_VALUE || dstHeight == Int.MAX_VALUE || abs(dstHeight - srcHeight) <= 1)
                ) {
                    // Exact mode: each axis is unconstrained or within one pixel, so a 400x300
                    // bitmap passes for a 401x300 request.
                    return@run true
                }
                // Exact mode rejects any multiplier other than 1. Inexact mode rejects upscaling
                // only for a sampled bitmap, so an unsampled smaller bitmap is still reused.
                !(multiplier != 1.0 && !allowInexactSize || multiplier > 1.0 && isSampled)
            }
            if (valid) {
                return value
            }
        }
        return null
    }

    /**
     * The container's player is stopped only when it is non-null.
     */
    override fun onStop() {
        (target as VideoContainer).player?.stop()
    }

    /**
     * Returns the entry most recently added to the tail, or a new StackEntry when the list is
     * empty, so callers always get a value.
     */
    fun peek(): StackEntry {
        val stack = target as LinkedList<*>
        return if (stack.size > 0) stack.getLast() as StackEntry else StackEntry()
    }

    /**
     * A null target does nothing; the view's window token selects which window's keyboard is
     * hidden, with flags 0.
     */
    fun hideKeyboard() {
        val view = target as View?
        if (view != null) {
            (view.context.getSystemService("input_method") as InputMethodManager)
                .hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    override fun lock() {
        (target as Lock).lock()
    }

    /**
     * The base key comes from the first registered keyer whose type accepts data and whose key is
     * non-null. Transformations add one cache key per index plus the target size. Returns null
     * when no keyer produces a key.
     */
    fun newCacheKey(request: ImageRequest, data: Any, options: Options, eventListener: EventListener): MemoryCacheKey? {
        val keyers = (target as RealImageLoader).components.keyers
        var base: String? = null
        for (index in 0 until keyers.size) {
            val pair = keyers[index]
            @Suppress("UNCHECKED_CAST")
            val keyer = pair.first as Keyer<Any>
            // isAssignableFrom also matches subclasses, so registration order decides the winner
            // when several types fit.
            if ((pair.second as Class<*>).isAssignableFrom(data.javaClass)) {
                base = keyer.key(data, options)
                // A keyer that returns null lets later keyers try.
                if (base != null) {
                    break
                }
            }
        }
        if (base == null) {
            return null
        }
        val parameters = request.parameters.values()
        val extras: Map<String, String> = if (parameters.isEmpty()) {
            emptyMap()
        } else {
            val memoryKeys = LinkedHashMap<String, String>()
            val iterator = parameters.entries.iterator()
            // A non-empty parameter map is rejected with a ClassCastException.
            if (iterator.hasNext()) {
                iterator.next().value!!.javaClass
                throw ClassCastException()
            }
            memoryKeys
        }
        val transformations = request.transformations
        if (transformations.isEmpty() && extras.isEmpty()) {
            // With no transformations and no extras the key carries an empty map.
            return MemoryCacheKey(base, emptyMap())
        }
        val mutableExtras = extras.toMutableMap()
        if (transformations.isNotEmpty()) {
            for (index in 0 until transformations.size) {
                // Example: two transformations add coil#transformation_0 and
                // coil#transformation_1, plus the size entry that getCacheValue compares exactly.
                mutableExtras["coil#transformation_$index"] = transformations[index].cacheKey
            }
            mutableExtras["coil#transformation_size"] = options.size.toString()
        }
        return MemoryCacheKey(base, mutableExtras)
    }

    /**
     * Kind 8 sends a count of 1 of the gift through the list view's store and reports a stat event
     * chosen by resource type and room. Other kinds hand the call to the dispatcher held by the
     * gift panel host.
     */
    fun onGiftSent(giftCount: Int, gift: Gift) {
        when (kind) {
            8 -> {
                val h = target as GiftListView
                val store = h.d
                // The send result goes to TaggedCallback kind 7 with the list view and the gift;
                // nothing is sent when the store is null.
                store?.sendGift(gift.giftID, 1, Completions.toCompletionHandler(TaggedCallback(7, h, gift)))
                if (!TextUtils.isEmpty(gift.resourceURL)) {
                    // Lowercasing with the default locale makes ".SVGA" count as an svga resource
                    // too.
                    val isSvga = gift.resourceURL.lowercase(Locale.getDefault()).endsWith(".svga")
                    val roomId = h.c
                    // Example: room "voice_12" with an svga resource reports 191021; any other
                    // room, or an empty one, reports 190021 for svga and 190023 otherwise.
                    val eventId = if (!TextUtils.isEmpty(roomId)) {
                        if (roomId!!.startsWith("voice_")) {
                            if (isSvga) 191021 else 191023
                        } else {
                            if (isSvga) 190021 else 190023
                        }
                    } else {
                        if (isSvga) 190021 else 190023
                    }
                    // No event is reported when the gift has no resource URL.
                    StatReporter.report(eventId)
                }
            }
            else -> {
                // A null listener drops the call; a forwarded dispatcher that is not kind 8
                // forwards again through its own host.
                val a = (target as GiftPanelHost).giftListener as TaggedDispatcher?
                a?.onGiftSent(giftCount, gift)
            }
        }
    }

    /**
     * User-info errors are ignored; only onSuccess acts.
     */
    override fun onError(code: Int, desc: String?) {
    }

    /**
     * The failure is logged to file and then delivered on the UI thread as TaggedAction kind 23
     * with the callback and the exception.
     */
    override fun onFailure(call: Call, e: IOException) {
        LogUtils.file("AiHttpService", "request error：" + LogUtils.getErrorInfo(e))
        ThreadUtils.postUITask(TaggedAction(23, target as HttpCallback, e))
    }

    @Throws(IOException::class)
    override fun onResponse(call: Call, response: Response) {
        // A success reads the whole body (string() also closes it) and sends code 0. A failure
        // closes the response and sends code -1 with the status in msg and null data. Both post a
        // ResponseTask on the UI thread with a final argument of 2.
        var data: String? = null
        val code: Int
        val msg: String
        if (response.isSuccessful) {
            code = 0
            msg = "success"
            // A null body leaves data null while code stays 0.
            data = response.body?.string()
        } else {
            msg = "http error code：" + response.code
            code = -1
            response.close()
        }
        ThreadUtils.postUITask(ResponseTask(target as HttpCallback, code, data, msg, 2))
    }

    /**
     * Restarts the preview on the camera in the result; a null holder or camera does nothing. If a
     * stall monitor exists, its notifyFrameStall is first called by reflection. An exception from
     * startPreview is recorded as a cameraException event with its stack trace instead of
     * propagating.
     */
    override fun onResult(result: Any?) {
        val holder = result as CameraHolder?
        val previewer = target as CameraPreviewer
        if (holder != null && holder.camera != null) {
            try {
                if (previewer.stallMonitor != null) {
                    try {
                        val monitorClass = CameraPreviewer.stallMonitorClass()
                        // Looked up by name on every call; a missing class or method is swallowed
                        // so the preview still restarts.
                        monitorClass?.getMethod("notifyFrameStall")?.invoke(previewer.stallMonitor)
                    } catch (e: Exception) {
                    }
                }
                holder.camera.startPreview()
            } catch (e: Throwable) {
                RecordService.getInstance()
                    .recordEvent(4, "cameraException", "errMsg", RecordService.getStackTraceString(e))
            }
        }
    }

    /**
     * Only the first user info is used and is posted to the loader's handler as TaggedAction kind
     * 28; a null or empty list is ignored.
     */
    override fun onSuccess(result: List<V2TIMUserFullInfo>?) {
        if (result != null) {
            val info = result.firstOrNull()
            if (info != null) {
                val loader = target as UserInfoLoader
                loader.handler.post(TaggedAction(28, loader, info))
            }
        }
    }

    /**
     * Reads through AtomicFile, which restores a leftover backup first; a file too large fails
     * with IllegalArgumentException and malformed text with JSONException.
     */
    @Synchronized
    @Throws(IOException::class, JSONException::class)
    fun readJsonFile(file: File): JSONObject {
        // Reads one byte past the limit so that oversized files are detected.
        val bytes = AtomicFile(file).openRead().use { stream ->
            val buffer = ByteArrayOutputStream()
            val chunk = ByteArray(4096)
            while (buffer.size() < MAX_JSON_BYTES + 1) {
                // Each read is capped to the room left, e.g. with 196,600 bytes buffered only 9
                // more are asked for, so the buffer stops at 196,609 bytes.
                val read = stream.read(chunk, 0, min(4096, MAX_JSON_BYTES + 1 - buffer.size()))
                if (read < 0) {
                    break
                }
                // A read of zero bytes keeps looping; only -1, the end of the stream, ends it
                // early.
                if (read > 0) {
                    buffer.write(chunk, 0, read)
                }
            }
            buffer.toByteArray()
        }
        // Example: a 196,608-byte file passes; a larger file stops at 196,609 bytes and fails
        // here.
        require(bytes.size <= MAX_JSON_BYTES)
        return JSONObject(String(bytes, Charsets.UTF_8))
    }

    @Synchronized
    fun deleteFile(file: File) {
        // AtomicFile.delete removes both the file and its backup, so listJsonFiles stops reporting
        // it.
        AtomicFile(file).delete()
    }

    /**
     * Checks the event id, writes the JSON atomically as <eventId>.json in the target directory,
     * then trims the store down to MAX_STORED_FILES.
     */
    @Synchronized
    @Throws(IOException::class, JSONException::class)
    fun writeJsonEvent(json: JSONObject) {
        (target as File).mkdirs()
        // A missing eventId throws JSONException before anything is written.
        val eventId = json.getString("eventId")
        // The id must be exactly 36 hex digits or dashes, the length of a canonical UUID string,
        // which also keeps path separators out of the file name.
        val pattern = Pattern.compile("[0-9a-fA-F-]{36}")
        require(pattern.matcher(eventId).matches())
        val bytes = json.toString().toByteArray(Charsets.UTF_8)
        // Same limit as readJsonFile, so any file written can be read back.
        require(bytes.size <= MAX_JSON_BYTES)
        val atomicFile = AtomicFile(File(target as File, eventId + ".json"))
        // startWrite keeps the old file as a backup; finishWrite commits it, while failWrite
        // restores it and the error is rethrown to the caller.
        val stream = atomicFile.startWrite()
        try {
            stream.write(bytes)
            atomicFile.finishWrite(stream)
        } catch (e: Throwable) {
            atomicFile.failWrite(stream)
            throw e
        }
        // Only the newest files are kept.
        val files = listJsonFiles()
        // Example: once a 21st file exists, 21 − 20 = 1, so the first entry in StoreFileComparator
        // order is deleted.
        if (files.size > MAX_STORED_FILES) {
            for (stale in files.sortedWith(StoreFileComparator(0, this)).take(files.size - MAX_STORED_FILES)) {
                AtomicFile(stale).delete()
            }
        }
    }

    /**
     * Kind 5 appends the host fragment's own toString; other kinds keep the default Object form.
     */
    override fun toString(): String {
        return when (kind) {
            5 -> super.toString() + "{fragment=" + (target as HostFragment) + "}"
            else -> super.toString()
        }
    }

    override fun unlock() {
        (target as Lock).unlock()
    }

    override fun onRetry(retryCount: Int) {
    }

    /**
     * Clears state like the grant path in b but denies the request; a repeated call finds null and
     * does nothing.
     */
    override fun onCancel() {
        val h = target as VideoCapturePermission
        val request = h.pendingRequest
        h.pendingRequest = null
        h.confirmDialog = null
        request?.deny()
    }

    // The permission dialog's allow grants the pending request (b's permission branch).
    override fun onConfirm() = b()

    /**
     * Failure path of the cashier jump: reports the message as an exception, then finishes with
     * code "2" and the failure string, without checking kind.
     */
    override fun a(failMsg: String) {
        MelreVanEventReporter.reportException(failMsg)
        val h2 = target as TaggedTask
        val h3 = h2.target as CashierView
        val s = 2.toString()
        val string1 = (h2.target as CashierView).entranceActivity.getString(R.string.melrevan_goto_dy_fail)
        h3.onPayResult(s, string1, "")
    }

    companion object {
        /**
         * 5 MiB floor and 20 MiB ceiling for the HTTP disk cache.
         */
        private const val MIN_DISK_CACHE_SIZE = 5242880L
        private const val MAX_DISK_CACHE_SIZE = 20971520L
        /**
         * 196,608 bytes (192 KiB) per JSON file, enforced on both read and write.
         */
        private const val MAX_JSON_BYTES = 196608
        /**
         * Number of .json entries the store keeps after each write.
         */
        private const val MAX_STORED_FILES = 20

        /**
         * Volatile, so the double-checked creation in getInstance publishes a fully built instance
         * to other threads.
         */
        @Volatile
        @JvmField
        var sharedInstance: TaggedDispatcher? = null

        /**
         * Lazily creates the no-argument kind-0 stack instance; the second null check inside the
         * lock stops two threads from both creating one.
         */
        @JvmStatic
        fun getInstance(): TaggedDispatcher {
            if (sharedInstance == null) {
                synchronized(TaggedDispatcher::class.java) {
                    if (sharedInstance == null) {
                        sharedInstance = TaggedDispatcher()
                    }
                }
            }
            return sharedInstance!!
        }

        /**
         * Wraps a memory-cached value as a coil SuccessResult. The bitmap becomes a BitmapDrawable
         * using the request context's resources, the source is MEMORY_CACHE, and the disk-cache
         * key and sampled flag come from the extras, defaulting to null and false.
         * isPlaceholderCached is false when there is no chain.
         */
        @JvmStatic
        fun createSuccessResult(
            chain: RealInterceptorChain?,
            request: ImageRequest,
            key: MemoryCacheKey,
            value: MemoryCacheValue
        ): SuccessResult {
            val bitmap = value.bitmap
            val drawable = BitmapDrawable(request.context.resources, bitmap)
            val extras = value.extras
            val diskCacheKey = extras["coil#disk_cache_key"] as? String
            val isSampled = extras["coil#is_sampled"] as? Boolean ?: false
            val isPlaceholderCached = chain != null && chain.isPlaceholderCached
            return SuccessResult(drawable, request, DataSource.MEMORY_CACHE, key, diskCacheKey, isSampled, isPlaceholderCached)
        }
    }
}

// CoordinatorLayout keeps the last insets and the status-bar flag in private fields (mLastInsets,
// mDrawStatusBarBackground); the insets are read through the public getter, the fields are set as
// its own setWindowInsets sets them.
private val lastInsetsField = CoordinatorLayout::class.java.getDeclaredField("mLastInsets").apply { isAccessible = true }
/**
 * Both fields are looked up once when this file's properties initialize; getDeclaredField throws
 * NoSuchFieldException if a field is absent.
 */
private val drawStatusBarField = CoordinatorLayout::class.java.getDeclaredField("mDrawStatusBarBackground").apply { isAccessible = true }

/**
 * Reads go through the public lastWindowInsets getter; writes set the private field directly,
 * which triggers nothing by itself.
 */
private var CoordinatorLayout.n: WindowInsetsCompat?
    get() = lastWindowInsets
    set(value) = lastInsetsField.set(this, value)

/**
 * Read and written only through the private flag field by reflection.
 */
private var CoordinatorLayout.o: Boolean
    get() = drawStatusBarField.getBoolean(this)
    set(value) = drawStatusBarField.setBoolean(this, value)

// WindowInsetsCompat's private impl answers isConsumed as the insets themselves do.
private val WindowInsetsCompat.impl: WindowInsetsCompat
    get() = this

// The cashier's entrance activity and its result, as PayFlowController names them.
private val CashierView.entranceActivity
    get() = activity

/**
 * Passes the code, message and detail string on in that order; both b and a give an empty detail.
 */
private fun CashierView.onPayResult(code: String, msg: String, detailParams: String) = finishWithResult(code, msg, detailParams)

// The gift panel's holder keeps the list's dispatcher (kind 8) as its primary value.
private val GiftPanelHost.giftListener
    get() = primary
