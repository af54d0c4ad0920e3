/*
 * Packs many unrelated callback and helper roles into one class, and each instance picks its role
 * through the integer `kind` that its constructor fixes. Two untyped slots, `primary` and
 * `secondary`, hold that role's state. Every callback and helper casts them to the types its role
 * expects, so a method called on an instance built for another role generally fails at its first
 * cast. Some roles are driven directly by callers: the bid cache, the implementation registry,
 * type-parameter erasure, annotation deserialization and the preload queue. Others only react to
 * callbacks from downloads, SVGA parsing, network detection, picture picking or messaging. Several
 * callbacks switch on `kind` themselves; the rest assume the slots were built for them.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.dispatch2

import airesult.AiResultCallback
import aicallback.AiCompletionListener
import aierror.AiErrorJson
import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Rect
import android.os.Looper
import android.text.TextUtils
import android.util.SparseArray
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.face.state.LantaRenHelper as AnchorFollowController
import store.ValueStore as IdStore
import app.auction.PendingAuctionBid as BidRecord
import app.auction.AuctionBidStore as BidStore
import bridge.BridgeCallback
import app.dispatch5.MultiTypeCallback
import kotlin.reflect.jvm.internal.impl.types.error.ErrorTypeKind
import kotlinx.coroutines.CancellableContinuation
import image.lifecycle.LoadListener
import callbacks.ValueListener
import com.alipay.tscenter.biz.rpc.deviceFp.BugTrackMessageService
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGADynamicEntity
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.tencent.imsdk.v2.V2TIMSendCallback
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.callanex.uikit.livekit.component.gift.GiftPlayView
import com.callanex.uikit.livekit.features.anchorview.AnchorOverlayView
import com.callanex.uikit.livekit.lantaren.view.LantaRenRootView
import coredownload.CoreDownloadListener
import detection.DetectionNotifier
import detection.DetectionSession
import detection.DetectionStep
import downloadtrace.DownloadTrace
import effect.BasicEffect
import effect.EffectSize
import exitdialog.ExitConfirmListener
import app.lantaren.end.LiveOwnerEndedView
import app.callbacks.DynamicHolder as FollowController
import gamecore.GameCoreExecutors
import gamecore.GameInfoRequest
import gameinfo.GameInfoDispatcher
import gameloading.GameLoadingFsm
import gameloading.LoadCoreStage
import gift.GiftPlayListener
import imageload.LoadingImageHolder
import app.tornerix.ErrorReporter
import app.room.RoomManager
import io.trtc.tuikit.atomicxcore.api.barrage.Barrage
import io.trtc.tuikit.atomicxcore.api.gift.Gift
import io.trtc.tuikit.atomicxcore.api.live.LiveInfo
import io.trtc.tuikit.atomicxcore.api.live.LiveInfoCompletionHandler
import io.trtc.tuikit.atomicxcore.api.live.LiveUserInfo
import java.io.File
import java.io.IOException
import java.lang.ref.WeakReference
import java.security.NoSuchAlgorithmException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Collections
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.luck.picture.lib.entity.LocalMedia
import app.livekit.VideoLiveManager as LiveInfoFetcher
import logging.Logger2 as LiveKitLogger
import logfile.LogFileReader
import networkdetect.NetworkDetectionCallback
import notify.DetectionFailureTask
import org.json.JSONException
import org.json.JSONObject
import org.reactivestreams.Publisher
import org.reactivestreams.Subscriber
import packagetype.PreloadPackageType
import processor.DownloadProcessor
import sudreport.ReportEvent
import report.ReportTask
import rpc.RpcServiceRegistry
import sudcore.SudCoreHolder
import svga.SvgaHelper
import tech.sud.gip.R
import tech.sud.gip.base.ThreadUtils
import tech.sud.gip.core.GameInfo
import tech.sud.gip.core.IBelmeNexPkgPreload
import tech.sud.gip.core.ISudListenerPreloadMGPkg
import tech.sud.gip.core.PkgDownloadStatus
import tech.sud.gip.core.network.detection.NetworkDetectionStatus
import tech.sud.gip.core.network.detection.NetworkDetectionStepResult
import tech.sud.gip.logger.SudLogger
import tech.sud.logger.LogUtils
import textutil.TextChecks
import uitask.UiTaskDispatcher
import wrapper.PreloadCallbackWrapper
import kotlin.jvm.internal.Ref.ObjectRef
import kotlinx.coroutines.CancellableContinuationImpl
import kotlin.lazy
import app.reflect.ReflectFacades
import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns
import kotlin.reflect.jvm.internal.impl.descriptors.ClassConstructorDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.NotFoundClasses
import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ValueParameterDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.AnnotationDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.AnnotationDescriptorImpl
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.Flags
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.NameResolver
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.resolve.DescriptorUtils
import kotlin.reflect.jvm.internal.impl.resolve.constants.AnnotationValue
import kotlin.reflect.jvm.internal.impl.resolve.constants.ArrayValue
import kotlin.reflect.jvm.internal.impl.resolve.constants.BooleanValue
import kotlin.reflect.jvm.internal.impl.resolve.constants.ByteValue
import kotlin.reflect.jvm.internal.impl.resolve.constants.CharValue
import kotlin.reflect.jvm.internal.impl.resolve.constants.ConstantValue
import kotlin.reflect.jvm.internal.impl.resolve.constants.DoubleValue
import kotlin.reflect.jvm.internal.impl.resolve.constants.EnumValue
import kotlin.reflect.jvm.internal.impl.resolve.constants.ErrorValue
import kotlin.reflect.jvm.internal.impl.resolve.constants.FloatValue
import kotlin.reflect.jvm.internal.impl.resolve.constants.IntValue
import kotlin.reflect.jvm.internal.impl.resolve.constants.KClassValue
import kotlin.reflect.jvm.internal.impl.resolve.constants.LongValue
import kotlin.reflect.jvm.internal.impl.resolve.constants.ShortValue
import kotlin.reflect.jvm.internal.impl.resolve.constants.StringValue
import kotlin.reflect.jvm.internal.impl.resolve.constants.TypedArrayValue
import kotlin.reflect.jvm.internal.impl.resolve.constants.UByteValue
import kotlin.reflect.jvm.internal.impl.resolve.constants.UIntValue
import kotlin.reflect.jvm.internal.impl.resolve.constants.ULongValue
import kotlin.reflect.jvm.internal.impl.resolve.constants.UShortValue
import kotlin.reflect.jvm.internal.impl.storage.LockBasedStorageManager
import kotlin.reflect.jvm.internal.impl.storage.MemoizedFunctionToNotNull
import kotlin.reflect.jvm.internal.impl.types.ErasureTypeAttributes
import kotlin.reflect.jvm.internal.impl.types.FlexibleType
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.types.KotlinTypeFactory
import kotlin.reflect.jvm.internal.impl.types.SimpleType
import kotlin.reflect.jvm.internal.impl.types.StarProjectionImpl
import kotlin.reflect.jvm.internal.impl.types.TypeParameterErasureOptions
import kotlin.reflect.jvm.internal.impl.types.TypeProjection
import kotlin.reflect.jvm.internal.impl.types.TypeSubstitutor
import kotlin.reflect.jvm.internal.impl.types.UnwrappedType
import kotlin.reflect.jvm.internal.impl.types.Variance
import kotlin.reflect.jvm.internal.impl.types.error.ErrorType
import kotlin.reflect.jvm.internal.impl.types.error.ErrorUtils

// One instance serves one of several roles; `kind` selects which callbacks are active.
class CallbackDispatcher : IBelmeNexPkgPreload, V2TIMSendCallback<Any?>, Flow<Any?>, LoadListener,
    GiftPlayListener, OnApplyWindowInsetsListener, SVGAParser.ParseCompletion, OnResultCallbackListener<LocalMedia>,
    NetworkDetectionCallback, LiveInfoCompletionHandler, ValueListener, V2TIMValueCallback<Any?>,
    ExitConfirmListener, AiResultCallback, Publisher<Any?>, CoreDownloadListener {

    /**
     * Fixed at construction. The callbacks that handle several roles switch on it; every other
     * member just assumes its role's slot layout.
     */
    @JvmField
    val kind: Int

    /**
     * Role-dependent state. Examples are the held bid record for kind 29, the memoized erasure
     * function for kind 13, the ordered key list of the implementation registry and the
     * LoadCoreStage for kind 5.
     */
    @JvmField
    var primary: Any? = null

    /**
     * Second role-dependent slot. It holds the store, module, fragment, map or view that the
     * role's callbacks read. For kind 5 it is filled later with the report event that
     * onDownloadStart creates.
     */
    @JvmField
    var secondary: Any? = null

    /**
     * The argument order is secondary first, then primary. Callers must keep it straight, because
     * the four-argument form below takes them the other way round.
     */
    constructor(kind: Int, secondaryInit: Any?, primaryInit: Any?) {
        this.kind = kind
        secondary = secondaryInit
        primary = primaryInit
    }

    /**
     * Same as the three-argument constructor but with primary first. The Boolean is never read and
     * only tells the two signatures apart.
     */
    constructor(kind: Int, primary: Any?, secondary: Any?, ignored: Boolean) {
        this.kind = kind
        this.primary = primary
        this.secondary = secondary
    }

    /**
     * Kind 5 download listener for a core-loading stage. secondary stays null until
     * onDownloadStart creates a report event, and only then do the success and failure handlers
     * send a report.
     */
    constructor(stage: LoadCoreStage) {
        kind = 5
        primary = stage
    }

    /**
     * Builds empty containers chosen by kind, so the helpers that cast the slots find the types
     * they expect.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            // Kind 9 leaves both slots null.
            9 -> {
            }
            // Kind 11 gets a HashMap in secondary and a SparseArray in primary.
            11 -> {
                secondary = HashMap<Any, Any>()
                primary = SparseArray<Any>()
            }
            // Kind 25 gets two fresh Rects.
            25 -> {
                secondary = Rect()
                primary = Rect()
            }
            else -> {
                // Every other kind gets an ordered key list and a map of lists. This is the layout
                // getOrCreateList and findImplementations read.
                primary = ArrayList<Any>()
                secondary = HashMap<Any, Any>()
            }
        }
    }

    constructor(context: Context?, kind: Int) {
        this.kind = kind
        // Kind 14 keeps two private preference files and does nothing else. It needs a real
        // context, so null is rejected here with an explicit message.
        if (kind == 14) {
            if (context == null) {
                throw IllegalArgumentException("context can't be null")
            }
            // saveDeviceId writes the "device_id" key into primary and every other key into
            // secondary.
            secondary = context.getSharedPreferences("mini_applog_snssdk_openudid", Context.MODE_PRIVATE)
            primary = context.getSharedPreferences("mini_applog_stats_1792", Context.MODE_PRIVATE)
            return
        }

        // Other kinds set up the preload state: a map from game id to PreloadMgInfo, and a
        // callback wrapper that refers back to this instance. cancelPreloadMGPkgList later reaches
        // this map through that wrapper's owner.
        secondary = HashMap<Any, Any>()
        primary = PreloadCallbackWrapper(18, this)
        // Unlike kind 14, a null context here fails with a NullPointerException from the non-null
        // assertion.
        val applicationContext = context!!.applicationContext
        // The registry is created once, from the application context, on first use. Later
        // constructions reuse the existing instance.
        if (RpcServiceRegistry.instance == null) {
            RpcServiceRegistry.instance = RpcServiceRegistry(applicationContext)
        }
    }

    /**
     * Kind 13 erases type-parameter upper bounds. Results are memoized per instance in a
     * lock-based storage manager, so repeated lookups of the same parameter and attributes are
     * computed once.
     */
    constructor(options: TypeParameterErasureOptions) {
        kind = 13
        val storageManager = LockBasedStorageManager("Type parameter upper bound erasure results")
        // Lazy, so the error type is only built the first time defaultErasedType has no usable
        // default type.
        secondary = lazy { ErrorUtils.createErrorType(ErrorTypeKind.CANNOT_COMPUTE_ERASED_BOUND, toString()) }
        // getErasedUpperBound looks results up through this function, keyed by the (parameter,
        // attributes) pair.
        primary = storageManager.createMemoizedFunction<Pair<TypeParameterDescriptor, ErasureTypeAttributes>, KotlinType> { key ->
            computeErasedUpperBound(key.first, key.second)
        }
    }

    /**
     * Kind 29 bid cache. primary holds at most one record in flight, and the store persists
     * records by account and room.
     */
    constructor(store: BidStore) {
        kind = 29
        secondary = store
    }

    /**
     * Kind 17 keeps a callback with two arguments and a concurrent map that can be used from
     * several threads.
     */
    constructor(callback: (Any?, Any?) -> Any?) {
        kind = 17
        secondary = callback
        primary = ConcurrentHashMap<Any, Any>()
    }

    constructor(module: ModuleDescriptor, notFoundClasses: NotFoundClasses) {

        // Kind 10 deserializes annotations. The module resolves class ids, and notFoundClasses
        // supplies placeholders for classes that cannot be found.
        kind = 10
        secondary = module
        primary = notFoundClasses
    }

    constructor(fragment: Fragment, callback: (Any?, Any?) -> Any?) {
        // Kind 4 picker form. onResult launches the callback with the fragment and the picked list
        // inside the fragment's lifecycle scope.
        kind = 4
        secondary = fragment
        primary = callback
    }

    /**
     * A one-picture pick started from an activity (app.util3.CommonUtils.requestPermissionsFromActivity):
     * the picked picture's path goes to callback.
     */
    constructor(activity: androidx.fragment.app.FragmentActivity, callback: (Any?) -> Any?) {
        kind = ACTIVITY_PICK
        secondary = activity
        primary = callback
    }

    constructor(viewGroup: ViewGroup) {
        // Kind 6 window-inset dispatcher. The Rect in secondary is reused by every
        // onApplyWindowInsets call to accumulate the smallest insets.
        kind = 6
        primary = viewGroup
        secondary = Rect()
    }

    /**
     * Holds one bid record at a time. It returns null when another record is already held.
     * Otherwise a record already stored for the same account and room takes precedence over the
     * request, so a retry keeps the earlier record. The chosen record is written synchronously and
     * only then held.
     */
    @Throws(IOException::class, NoSuchAlgorithmException::class)
    @Synchronized
    fun cacheRequest(request: BidRecord): BidRecord? {
        if (primary as BidRecord? != null) {
            return null
        }

        var record = request
        // A stored record for the same account and room replaces the incoming one.
        val stored = (secondary as BidStore).loadBid(record.accountId, record.roomId)
        if (stored != null) {
            record = stored
        }
        val store = secondary as BidStore
        // commit() writes synchronously and reports success, so a failed save is detected before
        // the record is held. The key is a hash of account and room.
        if (!store.prefs.edit().putString(BidStore.sha256Key(record.accountId, record.roomId), store.bidAdapter.toJson(record))
                .commit()
        ) {
            throw IllegalStateException("\u4fdd\u5b58\u51fa\u4ef7\u8bf7\u6c42\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5")
        }
        // Set only after a successful commit, so a failed save leaves nothing held and a later
        // call can try again.
        primary = record
        return record
    }

    @Throws(IOException::class, NoSuchAlgorithmException::class)
    @Synchronized
    fun getCachedPackage(ownerId: String?, roomId: String): BidRecord? {
        // Reads the store directly and neither checks nor changes the held record.
        return (secondary as BidStore).loadBid(ownerId, roomId)
    }

    @Throws(IOException::class, NoSuchAlgorithmException::class)
    @Synchronized
    fun removeCache(record: BidRecord, persist: Boolean) {
        if (primary as BidRecord? != record) {
            return
        }
        if (persist) {
            val store = secondary as BidStore
            val ownerId = record.accountId
            val roomId = record.roomId
            if (store.loadBid(ownerId, roomId) != record || !store.prefs.edit().remove(BidStore.sha256Key(ownerId, roomId)).commit()) {
                throw IllegalStateException("保存出价结果失败，请重试恢复")
            }
        }
        primary = null
    }

    @Synchronized
    fun clearIfMatches(record: BidRecord) {
        if (primary as BidRecord? == record) {
            primary = null
        }
    }

    @Synchronized
    fun getOrCreateList(key: String): MutableList<ImplEntry> {
        @Suppress("UNCHECKED_CAST")
        val keys = primary as ArrayList<String>
        if (!keys.contains(key)) {
            keys.add(key)
        }
        @Suppress("UNCHECKED_CAST")
        val map = secondary as HashMap<String, MutableList<ImplEntry>>
        return map.getOrPut(key) { ArrayList() }
    }

    @Synchronized
    fun findImplementations(viewCls: Class<*>, iFaceCls: Class<*>): ArrayList<Class<*>> {
        val implList = ArrayList<Class<*>>()
        @Suppress("UNCHECKED_CAST")
        val keys = primary as ArrayList<String>
        @Suppress("UNCHECKED_CAST")
        val map = secondary as HashMap<String, MutableList<ImplEntry>>
        for (key in keys) {
            val registered = map[key] ?: continue
            for (item in registered) {
                // Rules for a match: item.viewClass must accept the view class, and item.implClass must implement
                // the interface. A class already found keeps its first position.
                if (item.viewClass.isAssignableFrom(viewCls) && iFaceCls.isAssignableFrom(item.implClass) && !implList.contains(item.implClass)) {
                    implList.add(item.implClass)
                }
            }
        }
        return implList
    }

    fun eraseUpperBounds(substitutor: TypeSubstitutor, upperBounds: List<*>, typeAttr: ErasureTypeAttributes): Set<Any?> {
        // Erases only the first upper bound of the list, because the iterator is advanced once
        // rather than looped. An empty list gives an empty set.
        return buildSet {
            val iterator = upperBounds.iterator()
            if (iterator.hasNext()) {
                val upperBound = iterator.next() as KotlinType
                val classifier = upperBound.constructor.declarationDescriptor
                // A class bound keeps its class but may lose type arguments. An argument becomes a
                // star projection when the bound has none at that index, when its parameter is
                // already being visited, or when the substitutor has no entry for the argument's
                // type. For example, with T visited, a bound List<T> becomes List<*>.
                if (classifier is ClassDescriptor) {
                    val visited = typeAttr.visitedTypeParameters as Set<*>?
                    val unwrapped = upperBound.unwrap()
                    val erased: UnwrappedType
                    // A flexible type has its lower and upper bounds rewritten separately by the
                    // same rule and is then rebuilt from the two results.
                    if (unwrapped is FlexibleType) {
                        var lower = unwrapped.lowerBound
                        if (!lower.constructor.parameters.isEmpty() && lower.constructor.declarationDescriptor != null) {
                            @Suppress("UNCHECKED_CAST")
                            val parameters = lower.constructor.parameters as List<TypeParameterDescriptor>
                            val arguments = parameters.map { parameter ->
                                var projection = (upperBound.arguments as List<*>).getOrNull(parameter.index) as TypeProjection?
                                val isVisited = visited != null && visited.contains(parameter)
                                if (projection == null || isVisited || substitutor.substitution.get(projection.type) == null) {
                                    projection = StarProjectionImpl(parameter)
                                }
                                projection
                            }
                            lower = ReflectFacades.replace(lower, arguments)
                        }
                        var upper = unwrapped.upperBound
                        if (!upper.constructor.parameters.isEmpty() && upper.constructor.declarationDescriptor != null) {
                            @Suppress("UNCHECKED_CAST")
                            val parameters = upper.constructor.parameters as List<TypeParameterDescriptor>
                            val arguments = parameters.map { parameter ->
                                var projection = (upperBound.arguments as List<*>).getOrNull(parameter.index) as TypeProjection?
                                val isVisited = visited != null && visited.contains(parameter)
                                if (projection == null || isVisited || substitutor.substitution.get(projection.type) == null) {
                                    projection = StarProjectionImpl(parameter)
                                }
                                projection
                            }
                            upper = ReflectFacades.replace(upper, arguments)
                        }
                        erased = KotlinTypeFactory.flexibleType(lower, upper)
                    } else {
                        // Only simple and flexible types are expected after unwrap; anything else
                        // throws.
                        if (unwrapped !is SimpleType) {
                            throw NoWhenBranchMatchedException()
                        }
                        if (!unwrapped.constructor.parameters.isEmpty() && unwrapped.constructor.declarationDescriptor != null) {
                            @Suppress("UNCHECKED_CAST")
                            val parameters = unwrapped.constructor.parameters as List<TypeParameterDescriptor>
                            val arguments = parameters.map { parameter ->
                                var projection = (upperBound.arguments as List<*>).getOrNull(parameter.index) as TypeProjection?
                                val isVisited = visited != null && visited.contains(parameter)
                                if (projection == null || isVisited || substitutor.substitution.get(projection.type) == null) {
                                    projection = StarProjectionImpl(parameter)
                                }
                                projection
                            }
                            erased = ReflectFacades.replace(unwrapped, arguments)
                        } else {
                            // A bound whose constructor has no parameters, or no declaration, is
                            // used unchanged.
                            erased = unwrapped
                        }
                    }
                    // The enhancement of the original type is carried over to the erased one
                    // before substitution in the out position.
                    add(substitutor.substitute(ReflectFacades.inheritEnhancement(erased, unwrapped), Variance.OUT_VARIANCE))
                } else if (classifier is TypeParameterDescriptor) {
                    val visited = typeAttr.visitedTypeParameters as Set<*>?
                    if (visited != null && visited.contains(classifier)) {
                        add(defaultErasedType(typeAttr))
                    } else {
                        // Otherwise that parameter's own bounds are erased recursively. Note that
                        // this path does not add the parameter to the visited set;
                        // computeErasedUpperBound is where parameters are marked.
                        addAll(eraseUpperBounds(substitutor, classifier.upperBounds, typeAttr))
                    }
                }
            }
        }
    }

    fun defaultErasedType(typeAttr: ErasureTypeAttributes): KotlinType {
        // A default type from the attributes wins, with all its arguments turned into star
        // projections. Only when there is none, or the replacement yields null, does the lazily
        // built error type in secondary serve.
        val defaultType = typeAttr.defaultType
        if (defaultType != null) {
            val replaced = ReflectFacades.replaceArgumentsWithStarProjections(defaultType)
            if (replaced != null) {
                return replaced
            }
        }
        return (secondary as Lazy<*>).value as ErrorType
    }

    /**
     * Kind 13's memoized computation: a type parameter already being erased falls back to the
     * default erased type; otherwise its first upper bound is erased, with the parameter marked
     * visited so that a bound naming it again stops there.
     */
    fun computeErasedUpperBound(typeParameter: TypeParameterDescriptor, typeAttr: ErasureTypeAttributes): KotlinType {
        val visited = typeAttr.visitedTypeParameters
        // The visited check uses the parameter's original descriptor, so a substituted copy of a
        // parameter already being erased is recognised too.
        if (visited != null && visited.contains(typeParameter.original)) {
            return defaultErasedType(typeAttr)
        }
        val erased = eraseUpperBounds(TypeSubstitutor.EMPTY, typeParameter.upperBounds, typeAttr.withNewVisitedTypeParameter(typeParameter))
        // An empty erasure result, for example when the first bound's classifier is neither a
        // class nor a type parameter, falls back to the default erased type.
        return erased.firstOrNull() as KotlinType? ?: defaultErasedType(typeAttr)
    }

    fun getErasedUpperBound(typeParameter: TypeParameterDescriptor, typeAttr: ErasureTypeAttributes): KotlinType {
        // Goes through the memoized function built in the kind 13 constructor. A pair equal to an
        // earlier one returns the cached type instead of computing it again.
        return (primary as MemoizedFunctionToNotNull<Any?, Any?>).invoke(Pair(typeParameter, typeAttr)) as KotlinType
    }

    fun deserializeAnnotation(proto: ProtoBuf.Annotation, nameResolver: NameResolver): AnnotationDescriptor {
        // The class is looked up across the module's dependencies. An unresolved id yields a
        // placeholder from notFoundClasses, which the error check below then treats as having no
        // usable arguments.
        val classId = ReflectFacades.getClassId(nameResolver, proto.id)
        val annotationClass = ReflectFacades.findNonGenericClassAcrossDependencies(secondary as ModuleDescriptor, classId, primary as NotFoundClasses)
        var arguments: Map<Any?, Any?> = emptyMap()
        // Arguments are read only when the proto has some, the class is not an error, it is an
        // annotation class and it has exactly one constructor. In every other case the descriptor
        // carries an empty argument map.
        if (proto.argumentList.size != 0 && !ErrorUtils.isError(annotationClass)) {
            if (DescriptorUtils.isAnnotationClass(annotationClass)) {
                val constructors = annotationClass.constructors as Collection<*>
                val constructor = constructors.singleOrNull() as ClassConstructorDescriptor?
                if (constructor != null) {
                    val parameters = constructor.valueParameters as List<*>
                    // Constructor parameters are indexed by name, so each proto argument is
                    // matched by its name id, not by position.
                    val parameterByName = parameters.associateBy { (it as ValueParameterDescriptor).name }
                    @Suppress("UNCHECKED_CAST")
                    val argumentList = proto.argumentList as List<ProtoBuf.Annotation.Argument>
                    // Arguments whose name matches no constructor parameter are dropped rather
                    // than reported.
                    arguments = argumentList.mapNotNull { argument ->
                        val parameter = parameterByName[ReflectFacades.getName(nameResolver, argument.nameId)] as ValueParameterDescriptor?
                        var pair: Pair<Any?, Any?>? = null
                        if (parameter != null) {
                            val name = ReflectFacades.getName(nameResolver, argument.nameId)
                            val type = parameter.type
                            val value = argument.value
                            val constantValue = resolveValue(type, value, nameResolver)
                            // A decoded value whose type does not conform to the parameter type is
                            // replaced with an ErrorValue that names both types.
                            var checked: Any? = if (doesValueConformToExpectedType(constantValue, type, value)) constantValue else null
                            if (checked == null) {
                                checked = ErrorValue.ErrorValueWithMessage("Unexpected argument value: actual type " + value.type + " != expected type " + type)
                            }
                            pair = Pair<Any?, Any?>(name, checked)
                        }
                        pair
                    }.toMap()
                }
            }
        }
        @Suppress("UNCHECKED_CAST")
        return AnnotationDescriptorImpl(annotationClass.defaultType, arguments as Map<Name, ConstantValue<*>>, SourceElement.NO_SOURCE)
    }

    fun doesValueConformToExpectedType(result: ConstantValue<*>, expectedType: KotlinType, value: ProtoBuf.Annotation.Argument.Value): Boolean {
        // The value kind is numbered by enum ordinal plus one, the same numbering resolveValue
        // switches on: 10 is a class literal and 13 is an array. A missing type gives -1 and takes
        // the general branch.
        val type = value.type
        val typeIndex = if (type == null) -1 else type.ordinal + 1
        if (typeIndex != 10) {
            val module = secondary as ModuleDescriptor
            if (typeIndex != 13) {
                // Scalar, enum and nested annotation values must have exactly the expected type in
                // the module.
                return result.getType(module) == expectedType
            }
            // An array must decode to the same number of elements as the proto holds. Each element
            // is then checked recursively against the element type of the expected array type. For
            // example, a two-element proto array decoded into two values checks both; an empty
            // array passes. A count mismatch throws.
            if (result is ArrayValue && (result.value as List<*>).size == value.arrayElementList.size) {
                val elementType = module.builtIns.getArrayElementType(expectedType)
                val elements = result.value as List<*>
                return (result.value as Collection<*>).indices.all { index ->
                    doesValueConformToExpectedType(elements[index] as ConstantValue<*>, elementType, value.arrayElementList[index] as ProtoBuf.Annotation.Argument.Value)
                }
            }
            throw IllegalStateException(
                "Deserialized ArrayValue should have the same number of elements as the original array value: $result"
            )
        }
        // A class literal conforms unless the expected type names a class other than KClass. An
        // expected type without a class declaration is accepted.
        val classDescriptor = expectedType.constructor.declarationDescriptor as? ClassDescriptor
        if (classDescriptor != null && !KotlinBuiltIns.isKClass(classDescriptor)) {
            return false
        }
        return true
    }

    fun resolveValue(expectedType: KotlinType, value: ProtoBuf.Annotation.Argument.Value, nameResolver: NameResolver): ConstantValue<*> {
        // The unsigned flag picks the unsigned variant for the integer kinds.
        val isUnsigned: Boolean = Flags.IS_UNSIGNED.get(value.flags)
        val type = value.type
        val constantValue: ConstantValue<*>
        when (if (type == null) -1 else type.ordinal + 1) {
            1 -> {
                // Integer kinds narrow the proto's long value by truncation. For example, 300 read
                // as a byte keeps the low eight bits, 0x12C becoming 0x2C, which is 44.
                val byteValue = value.intValue.toInt().toByte()
                constantValue = if (isUnsigned) UByteValue(byteValue) else ByteValue(byteValue)
            }
            2 -> {
                constantValue = CharValue(value.intValue.toInt().toChar())
            }
            3 -> {
                val shortValue = value.intValue.toInt().toShort()
                constantValue = if (isUnsigned) UShortValue(shortValue) else ShortValue(shortValue)
            }
            4 -> {
                val intValue = value.intValue.toInt()
                constantValue = if (isUnsigned) UIntValue(intValue) else IntValue(intValue)
            }
            5 -> {
                val longValue = value.intValue
                constantValue = if (isUnsigned) ULongValue(longValue) else LongValue(longValue)
            }
            6 -> {
                constantValue = FloatValue(value.floatValue)
            }
            7 -> {
                constantValue = DoubleValue(value.doubleValue)
            }
            8 -> {
                // Any non-zero value is true.
                val booleanValue: Boolean = value.intValue != 0L
                constantValue = BooleanValue(booleanValue)
            }
            9 -> {
                // The value holds an index into the name resolver's string table, not the text
                // itself.
                constantValue = StringValue(nameResolver.getString(value.stringValue))
            }
            10 -> {
                // The array dimension count keeps literals such as an array-of-class reference
                // distinct from the plain class.
                constantValue = KClassValue(ReflectFacades.getClassId(nameResolver, value.classId), value.arrayDimensionCount)
            }
            11 -> {
                constantValue = EnumValue(ReflectFacades.getClassId(nameResolver, value.classId), ReflectFacades.getName(nameResolver, value.enumValueId))
            }
            12 -> {
                // A nested annotation is decoded recursively through deserializeAnnotation.
                val annotation = deserializeAnnotation(value.annotation, nameResolver)
                constantValue = AnnotationValue(annotation)
            }
            13 -> {
                @Suppress("UNCHECKED_CAST")
                val elements = value.arrayElementList as List<ProtoBuf.Annotation.Argument.Value>
                // Elements are decoded against Any, and the array as a whole is then typed with
                // the expected type.
                val list = elements.map { element ->
                    val elementType = (secondary as ModuleDescriptor).builtIns.anyType
                    resolveValue(elementType, element, nameResolver)
                }
                constantValue = TypedArrayValue(list, expectedType)
            }
            else -> {
                // A missing type or an unlisted ordinal cannot be decoded and throws.
                throw IllegalStateException("Unsupported annotation argument type: " + value.type + " (expected " + expectedType + ")")
            }
        }
        return constantValue
    }

    /** One registration of getOrCreateList's lists: a view class and the class that implements for it. */
    class ImplEntry(@JvmField val viewClass: Class<*>, @JvmField val implClass: Class<*>)

    companion object {
        /** The kind of the activity picker form; no other constructor uses it. */
        const val ACTIVITY_PICK = 27

        @JvmField
        @Volatile
        var sharedInstance: CallbackDispatcher? = null

        // Prefers the candidate, then the stored value, then the fallback; saves the result when it changed.
        @JvmStatic
        fun resolveId(candidate: String?, fallback: String?, store: IdStore): Any? {
            var value = candidate
            var result = fallback
            val stored = store.load()
            val candidateValid = store.isValid(value)
            val storedValid = store.isValid(stored)
            // When the candidate is invalid but the stored value is valid, the stored value
            // replaces it.
            if (!candidateValid && storedValid) {
                value = stored
            }
            val usesFallback: Boolean
            // The fallback is used only when neither candidate nor stored value is valid.
            if (!candidateValid && !storedValid) {
                usesFallback = true
            } else {
                result = value
                usesFallback = false
            }
            // Saves happen in two cases: a valid fallback that was chosen, or a valid candidate
            // that differs from the stored value. For example, with an invalid candidate and a
            // valid stored value, the stored value is returned and nothing is saved. With a valid
            // candidate that differs from the stored one, the candidate is returned and saved.
            if (usesFallback && store.isValid(result) || candidateValid && !store.isSame(result, stored)) {
                store.save(result)
            }
            return result
        }

        // Uploads the newest finished log file and deletes the older ones; the uploaded file is kept when the upload fails.
        @JvmStatic
        fun uploadLatestLog(dispatcher: CallbackDispatcher) {
            // Locks on the dispatcher, so concurrent uploads through one instance run one at a
            // time. The log directory is read from secondary, and a null or empty directory does
            // nothing.
            synchronized(dispatcher) {
                val logDir = dispatcher.secondary as File?
                if (logDir != null) {
                    if (logDir.exists() && logDir.isDirectory && logDir.list()!!.size != 0) {
                        val names = ArrayList<String>()
                        for (name in logDir.list()!!) {
                            names.add(name)
                        }
                        // The names follow the pattern built below for today, fixed-width digits
                        // plus ".log", so sorting them as strings puts them in date order and the
                        // newest comes last.
                        Collections.sort(names)
                        var latest = names[names.size - 1]
                        var count = names.size
                        // Today's file is still being written, so the newest finished file is the
                        // one before it. If today's file is the only one, nothing is uploaded or
                        // deleted.
                        val today = SimpleDateFormat("yyyyMMdd").format(Calendar.getInstance().time) + ".log"
                        if (latest == today) {
                            if (names.size < 2) {
                                return
                            }
                            latest = names[names.size - 2]
                            count--
                        }
                        val content = LogFileReader.read(logDir.absolutePath, latest)
                        // A failure while building the JSON leaves an empty payload, which counts
                        // as not uploaded.
                        val payload: String = try {
                            val json = JSONObject()
                            json.put("type", "id")
                            json.put("error", content)
                            json.toString()
                        } catch (e: Exception) {
                            ""
                        }
                        val registry = RpcServiceRegistry.instance
                        val uploaded: Boolean
                        if (!TextChecks.isEmpty(payload)) {
                            // The upload succeeds only when the service exists, the call returns a
                            // non-empty response, and that response parses with a true "success"
                            // field. Any exception along the way counts as failure.
                            val service = registry?.bugTrackService as BugTrackMessageService?
                            if (service != null) {
                                val response: String? = try {
                                    service.logCollect(TextChecks.encode(payload))
                                } catch (e: Throwable) {
                                    null
                                }
                                uploaded = if (!TextChecks.isEmpty(response)) {
                                    try {
                                        JSONObject(response).get("success") as Boolean
                                    } catch (e: Exception) {
                                        false
                                    }
                                } else {
                                    false
                                }
                            } else {
                                uploaded = false
                            }
                        } else {
                            uploaded = false
                        }
                        // count covers every finished file including the newest; one less keeps
                        // the newest. For example, with files a, b and today's: a successful
                        // upload of b deletes a and b, a failed one deletes only a, and today's
                        // file is never deleted.
                        if (!uploaded) {
                            count--
                        }
                        for (index in 0 until count) {
                            File(logDir, names[index]).delete()
                        }
                    }
                }
            }
        }
    }

    override fun onSuccess(result: Any?) {
        // Kind 2 resumes the waiting coroutine with true after unregistering. Kind 21 marks the
        // user followed and refreshes. Every other kind records the entry in primary as set on the
        // anchor follow controller.
        when (kind) {
            2 -> {
                MultiTypeCallback.unregisterAndResume(secondary as ObjectRef<*>, primary as CancellableContinuation<Boolean>, true)
            }
            21 -> {
                val controller = secondary as FollowController
                FollowController.setFollowState(controller, primary as String?, true)
                controller.refresh()
            }
            else -> {
                AnchorFollowController.toggleSetEntry(secondary as AnchorFollowController, primary as String, true)
            }
        }
    }

    /**
     * The value-less success of the send callback needs no handling.
     */
    override fun onSuccess() {}

    override fun onError(code: Int, desc: String?) {
        // Mirrors onSuccess. Kind 2 resumes with false, and the follow roles log the failure and
        // report the error code.
        when (kind) {
            2 -> {
                MultiTypeCallback.unregisterAndResume(secondary as ObjectRef<*>, primary as CancellableContinuation<Boolean>, false)
            }
            21 -> {
                val message = "followUser failed:errorCode:$code message:$desc"
                ((secondary as FollowController).logger as LiveKitLogger).error(message)
                ErrorReporter.report(code)
            }
            else -> {
                val message = "followUser failed:errorCode:message:$desc"
                ((secondary as AnchorFollowController).logger as LiveKitLogger).error(message)
                ErrorReporter.report(code)
            }
        }
    }

    override fun onFailure(code: Int, msg: String) {
        when (kind) {
            // Kind 15: a failed detection step is marked completed with the failure's code and
            // message. A failure task is then posted to the UI thread at once, without waiting for
            // the remaining steps.
            15 -> {
                LogUtils.file("NetworkDetectionTask", "networkdetection failure:$code retMsg:$msg")
                val detectionResult = NetworkDetectionStepResult()
                detectionResult.code = code
                detectionResult.msg = msg
                val step = (secondary as DetectionStep).step
                step.status = NetworkDetectionStatus.COMPLETED
                step.result = detectionResult
                val session = primary as DetectionSession
                ThreadUtils.postUITask(DetectionFailureTask(session, code, msg, 3))
            }
            16 -> {
                // Kind 16 still applies the live info held in primary after an error, so the
                // fetcher receives that value, possibly null, instead of nothing.
                val fetcher = secondary as LiveInfoFetcher
                fetcher.logger.warn("fetchLiveInfo onError: code:$code, desc:$msg")
                LiveInfoFetcher.applyLiveInfo(fetcher, primary as LiveInfo?)
            }
            else -> {
                // The listener is held weakly. Once it has been collected, the error result is
                // dropped.
                val f = (secondary as WeakReference<*>).get() as AiCompletionListener?
                f?.onCompleted(AiErrorJson.build(code, primary as String?, msg))
            }
        }
    }

    override fun onProgress(progress: Int) {}

    override fun onStart() {}

    override fun onSuccess(s: String?) {
        // Marks the step completed with code 0. The pre-increment counts this step before
        // comparing, so with three steps the third success posts the notifier exactly once.
        val detectionResult = NetworkDetectionStepResult()
        detectionResult.code = 0
        detectionResult.msg = "success"
        val step = (secondary as DetectionStep).step
        step.status = NetworkDetectionStatus.COMPLETED
        step.result = detectionResult
        val session = primary as DetectionSession
        if (++session.finishedCount == session.stepCount) {
            ThreadUtils.postUITask(DetectionNotifier(session, 1))
        }
    }

    override fun onSuccess(liveInfo: LiveInfo) {
        // The fetched live info is logged and handed to the fetcher.
        val fetcher = secondary as LiveInfoFetcher
        fetcher.logger.info("fetchLiveInfo, onSuccess, liveInfo:$liveInfo")
        LiveInfoFetcher.applyLiveInfo(fetcher, liveInfo)
    }

    override fun onCompleted(result: String?) {
        // The listener is held weakly and the result is dropped if it is gone.
        val f = (secondary as WeakReference<*>).get() as AiCompletionListener?
        if (f == null) {
            return
        }

        var r: String? = result
        // A result that is not a JSON object is passed on unchanged and the parse error is only
        // logged.
        try {
            // add requestId
            val jsonObject = JSONObject(result)
            jsonObject.put("request_id", primary as String?)
            r = jsonObject.toString()
        } catch (e: Exception) {
            LogUtils.file("SudAiManager", LogUtils.getErrorInfo(e))
        }
        f.onCompleted(r)
    }

    override fun onError() {
        // Kind 8 releases the SVGA view and finishes the activity after a parse error. Other kinds
        // show the fallback view only if the holder still shows the URL this load was for, so a
        // stale load cannot override a newer one.
        when (kind) {
            8 -> {
                SvgaHelper.releaseView(secondary as SVGAImageView)
                SvgaHelper.finishActivity(primary as Activity)
            }
            else -> {
                val holder = secondary as LoadingImageHolder
                if (holder.currentUrl == primary as String?) {
                    holder.fallbackView.setVisibility(View.VISIBLE)
                }
            }
        }
    }

    override fun onComplete(videoItem: SVGAVideoEntity) {
        // Sizes the view to the parent's width, or to the screen width when there is no parent or
        // its width is not yet positive, and keeps the video's aspect ratio. For example, a width
        // of 1080 and a 750×1334 video give 1334×1080/750 = 1920.96, truncated to 1920. The height
        // is at least 1.
        val imageView = secondary as SVGAImageView
        val parent = imageView.parent
        val group = if (parent is ViewGroup) parent else null
        val width: Int
        if (group != null) {
            val parentWidth = group.width
            val positiveWidth: Int? = if (parentWidth > 0) parentWidth else null
            width = positiveWidth ?: imageView.resources.displayMetrics.widthPixels
        } else {
            width = imageView.resources.displayMetrics.widthPixels
        }
        val videoSize = videoItem.videoSize
        val videoWidth = videoSize.width.toFloat()
        val videoHeight = videoSize.height.toFloat()
        // A zero-sized video leaves the current layout params untouched; the view is still shown
        // below.
        if (width > 0 && !(videoWidth <= 0.0f) && !(videoHeight <= 0.0f)) {
            group?.setClipChildren(true)
            val height = (videoHeight * width / videoWidth).toInt()
            imageView.layoutParams = FrameLayout.LayoutParams(width, if (height >= 1) height else 1, Gravity.CENTER)
        }
        imageView.visibility = View.VISIBLE
        val scaleType = ImageView.ScaleType.FIT_CENTER
        imageView.scaleType = scaleType
        val drawable = SVGADrawable(videoItem, SVGADynamicEntity())
        drawable.scaleType = scaleType
        imageView.setImageDrawable(drawable)
        imageView.f()
    }

    /**
     * Creates the report event that the success and failure handlers complete. A stage already
     * destroyed gets no event, so those handlers then send no report.
     */
    override fun onDownloadStart() {
        LogUtils.file("BelmeNexLoadingStageLoadCore", "CoreDownloadListener.onDownloadStart")
        SudLogger.d(LoadCoreStage.TAG, "CoreDownloadListener.onDownloadStart")
        val stage = primary as LoadCoreStage
        if (!stage.isDestroyed) {
            val message = stage.context.getString(R.string.fsm_mgp_game_loading_stage_load_core_download_start)
            stage.listener.showMessage(message)
            val event = ReportEvent("checkoutGameRuntime")
            secondary = event
            event.params.put("engine", 1)
        }
    }

    override fun onDownloadProgress(progress: Long, total: Long) {
        SudLogger.v(LoadCoreStage.TAG, "CoreDownloadListener.onDownloadProgress $progress/$total")
        val stage = primary as LoadCoreStage
        if (!stage.isDestroyed) {
            val loadingView = (stage.listener.fsm as GameLoadingFsm).loadingView
            if (loadingView != null) {
                // Byte counts are shown in KB with two decimals and a fixed US locale. For
                // example, 1536 of 3072 bytes reads "1.50KB/3.00KB".
                val sizeText = String.format(
                    Locale.US, "%.2fKB/%.2fKB", progress * 1.0f / 1024.0f, total * 1.0f / 1024.0f
                )
                val template = loadingView.context.getString(R.string.fsm_mgp_game_loading_view_download_update_progress)
                val text = String.format(template, loadingView.gameName as String?, sizeText)
                loadingView.progressText.text = text
                loadingView.updateProgress(20, 40, progress, total)
            }
        }
    }

    override fun onDownloadSuccess(etCorePath: String, seqId: DownloadTrace?) {
        val tag = LoadCoreStage.TAG
        SudLogger.v(tag, "CoreDownloadListener.onSuccess")
        val stage = primary as LoadCoreStage
        if (!stage.isDestroyed) {
            val message = stage.context.getString(R.string.fsm_mgp_game_loading_stage_load_core_download_finish)
            stage.listener.showMessage(message)
            val gameInfo = stage.gameInfo
            // The core path is recorded on this stage's game info and, below, on the install
            // stage's.
            gameInfo.etCorePath = etCorePath
            val engine = gameInfo.engine
            val installStage = stage.installCallback.stage as LoadCoreStage
            // Engine values 1 and 5 take the same path and finish the stage. Any other value fails
            // it with code -1 and a reason naming the engine.
            if (1 == engine) {
                SudLogger.v(tag, "core install progress: 100.0")
                LogUtils.file("BelmeNexLoadingStageLoadCore", "core install success")
                SudLogger.d(tag, "core install success")
                if (!installStage.isDestroyed) {
                    installStage.gameInfo.etCorePath = etCorePath
                    installStage.listener.onStageFinished(2)
                }
            } else if (5 == engine) {
                SudLogger.v(tag, "core install progress: 100.0")
                LogUtils.file("BelmeNexLoadingStageLoadCore", "core install success")
                SudLogger.d(tag, "core install success")
                if (!installStage.isDestroyed) {
                    installStage.gameInfo.etCorePath = etCorePath
                    installStage.listener.onStageFinished(2)
                }
            } else {
                val reason = "不支持engine=$engine"
                SudLogger.e(tag, "core install failure:$reason")
                if (!installStage.isDestroyed) {
                    val failMessage =
                        installStage.context.getString(R.string.fsm_mgp_game_loading_stage_load_core_install_download_fail)
                    installStage.listener.showMessage(failMessage)
                    installStage.listener.onStageFailed(2, -1, reason)
                }
            }
            // The report is sent only when onDownloadStart created an event, and it is posted to
            // the UI thread.
            val event = secondary as ReportEvent?
            if (event != null) {
                event.params.put("package_type", 1)
                event.code = 0
                event.message = "success"
                event.gameId = stage.mgId.toString()
                event.trace = seqId
                val eventName = event.eventName
                val code = event.code
                val content = event.toString()
                ThreadUtils.postUITask(ReportTask(code, content, eventName, false))
            }
        }
    }

    override fun onDownloadFailure(code: Int, retMsg: String?, seqId: DownloadTrace?) {
        SudLogger.e(LoadCoreStage.TAG, "CoreDownloadListener.onFailure:$retMsg")
        val stage = primary as LoadCoreStage
        // A destroyed stage is left alone: no message, no stage failure and no report.
        if (!stage.isDestroyed) {
            val message = stage.context.getString(R.string.fsm_mgp_game_loading_stage_load_core_download_fail)
            val listener = stage.listener
            listener.showMessage(message)
            listener.onStageFailed(2, code, retMsg)
            val event = secondary as ReportEvent?
            if (event != null) {
                event.params.put("package_type", 1)
                event.code = code
                // A null message keeps whatever message the event already held.
                if (retMsg != null) {
                    event.message = retMsg
                }
                event.gameId = stage.mgId.toString()
                event.trace = seqId
                val eventName = event.eventName
                val errorCode = event.code
                val content = event.toString()
                ThreadUtils.postUITask(ReportTask(errorCode, content, eventName, false))
            }
        }
    }

    override fun onValueReceived(value: Any?) {
        // A non-positive width or height keeps the effect's current value. The listener in primary
        // then receives the effective size as a two-element array of width and height.
        val param = value as EffectSize
        val basicEffect = secondary as BasicEffect
        if (param.width > 0) basicEffect.width = param.width
        if (param.height > 0) basicEffect.height = param.height
        val sampler = primary as ValueListener
        sampler.onValueReceived(intArrayOf(basicEffect.width, basicEffect.height))
    }

    override fun onGiftPlayStart(view: GiftPlayView, gift: Gift) {
        // A gift without a resource URL passes an empty string.
        val str: String? = gift.resourceURL
        // The effect layer fetches the gift's resource itself (SVGAParser's URL decode and cache)
        // and plays it.
        view.e(str ?: "")
    }

    override fun onGiftReceived(gift: Gift, giftCount: Int, sender: LiveUserInfo) {
        // Turns a received gift into a barrage message. The sender's name falls back to the user
        // ID when it is empty, and the extension map carries the gift's name, count, icon and a
        // receiver label taken from the overlay's string resource.
        val builder = Barrage()
        builder.textContent = "gift"
        builder.sender.userID = sender.userID
        builder.sender.userName =
            if (TextUtils.isEmpty(sender.userName)) sender.userID else sender.userName
        builder.sender.avatarURL = sender.avatarURL
        builder.sender.level = sender.level
        builder.extensionInfo = mapOf(
            "gift_view_type" to "1",
            "gift_name" to gift.name,
            "gift_count" to giftCount.toString(),
            "gift_icon_url" to gift.iconURL,
            "gift_receiver_username" to (secondary as AnchorOverlayView).context.getString(
                com.callanex.uikit.livekit.R.string.common_gift_me
            )
        )
        (secondary as AnchorOverlayView)._barrageStreamView.h(builder)
    }

    override fun onResult(list: ArrayList<LocalMedia>) {
        // An empty result in the pick form hands nothing on.
        if (kind == ACTIVITY_PICK) {
            // One picture is picked (the picker's limit is 1): its local path goes to the callback.
            val path = list.firstOrNull()?.availablePath ?: return
            @Suppress("UNCHECKED_CAST")
            (primary as (Any?) -> Any?).invoke(path)
            return
        }
        // The callback runs in a coroutine of the fragment's lifecycle scope, so it is cancelled
        // if the fragment's lifecycle is destroyed first.
        val fragment = secondary as Fragment
        @Suppress("UNCHECKED_CAST")
        val callback = primary as (Any?, Any?) -> Any?
        fragment.lifecycleScope.launch {
            callback(fragment, list)
        }
    }

    /** A picture selection that was cancelled hands nothing on. */
    override fun onCancel() {}

    override fun onConfirmExit() {
        // Without a manager no room is left, but the activity is still finished below.
        val lantaRenManager = (secondary as LantaRenRootView).lantaRenManager
        if (lantaRenManager != null) {
            // The session's room is left as every room exit leaves it.
            RoomManager.leaveRoom(lantaRenManager.roomId)
        }
        val context = (primary as LiveOwnerEndedView).context
        // Only a view whose context is itself an Activity can finish it; any other context leaves
        // the screen open.
        val activity = if (context is Activity) context else null
        activity?.finish()
    }

    override fun subscribe(subscriber: Subscriber<in Any?>) {
        // Adapts the flow in secondary to a Reactive Streams publisher. Each subscriber gets its
        // own subscription running in the coroutine context held in primary.
        @Suppress("UNCHECKED_CAST")
        subscriber.onSubscribe(FlowSubscription(secondary as Flow<Any?>, subscriber, primary as CoroutineContext))
    }

    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Collects the upstream flow in secondary and runs the transform in primary on each value,
        // with the downstream collector as receiver, so the transform decides what and how often
        // to emit.
        @Suppress("UNCHECKED_CAST")
        val transform = primary as suspend FlowCollector<Any?>.(Any?) -> Unit
        @Suppress("UNCHECKED_CAST")
        (secondary as Flow<Any?>).collect { value -> collector.transform(value) }
    }

    fun onProcessCompleted(result: Any?) {
        LogUtils.file(
            "SudDownloadTask",
            "processor onCompleted mgId:" + ((primary as DownloadProcessor).task as DownloadTask).mgId
        )
        // The result is handed to the UI thread rather than handled on the processor's thread.
        ThreadUtils.postUITask(UiTaskDispatcher(22, this, result, false))
    }

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // The view applies the insets first. When it consumes them, the children are not visited.
        val applied = ViewCompat.onApplyWindowInsets(v, insets)
        if (applied.isConsumed) {
            return applied
        }
        // Starts from the view's remaining insets and keeps, side by side, the smallest value any
        // child leaves after its own dispatch. For example, with a top inset of 80, one child
        // consuming the top to 0 and another leaving 80, the result's top is 0.
        val rect = secondary as Rect
        rect.left = applied.systemWindowInsetLeft
        rect.top = applied.systemWindowInsetTop
        rect.right = applied.systemWindowInsetRight
        rect.bottom = applied.systemWindowInsetBottom
        val group = primary as ViewGroup
        val childCount = group.childCount
        for (index in 0 until childCount) {
            val childInsets = ViewCompat.dispatchApplyWindowInsets(group.getChildAt(index), applied)
            rect.left = Math.min(childInsets.systemWindowInsetLeft, rect.left)
            rect.top = Math.min(childInsets.systemWindowInsetTop, rect.top)
            rect.right = Math.min(childInsets.systemWindowInsetRight, rect.right)
            rect.bottom = Math.min(childInsets.systemWindowInsetBottom, rect.bottom)
        }
        return applied.replaceSystemWindowInsets(rect.left, rect.top, rect.right, rect.bottom)
    }

    /** Kind 14's preference files: the device id's and the openudid's (the stats host's). */
    val prefs: Any? get() = primary
    val preferences: Any? get() = secondary

    /** Kind 14's save under the stats host's name. */
    fun putString(key: String?, value: String?) = saveDeviceId(key, value)

    fun saveDeviceId(key: String?, value: String?) {
        // A null or empty value is not written.
        if (TextUtils.isEmpty(value)) return
        val prefs = if ("device_id" == key) {
            primary as SharedPreferences?
        } else {
            secondary as SharedPreferences?
        }
        // apply() writes asynchronously, so a failure to persist is not reported here.
        val editor = prefs!!.edit()
        editor.putString(key, value)
        editor.apply()
    }

    fun sendResult(status: String?, code: JSONObject?, success: Boolean) {
        // The callback receives a JSON object of success, the token held in primary, code and
        // status. A JSONException skips the send entirely.
        try {
            (secondary as BridgeCallback).send(
                JSONObject().put("success", success).put("random", primary as String?).put("code", code)
                    .put("status", status)
            )
        } catch (e: JSONException) {
        }
    }

    override fun preloadMGPkgList(
        context: Context?,
        data: MutableList<Long?>?,
        mgPkg: ISudListenerPreloadMGPkg?
    ) {
        // A null or empty list does nothing.
        if (data == null || data.size == 0) return

        val manager = DownloadManagerHolder.INSTANCE
        // Moves the requested games to the front of the download queue.
        if (ThreadUtils.checkUIThread() && data.size != 0) {
            // Walking the ids in reverse and inserting each found task at index 0 leaves them at
            // the queue's front in request order. For example, requesting A then B moves B first,
            // then A, giving A, B, followed by the rest. Only unfinished tasks move, and only on
            // the UI thread.
            for (i in data.indices.reversed()) {
                val mgId = data[i] ?: continue

                val task = manager.tasks.find { it.mgId == mgId && !it.isFinished() }
                if (task != null && manager.tasks.remove(task)) {
                    manager.tasks.add(0, task)
                }
            }
        }

        // One record per game id. A listener is added once per record, and a new record also
        // receives the wrapper in primary, which later leads cancelPreloadMGPkgList back to this
        // map.
        for (l in data) {
            if (l == null) continue
            val mgId: Long = l

            @Suppress("UNCHECKED_CAST")
            val infoMap = secondary as HashMap<Long, PreloadMgInfo>
            var preloadMgInfo = infoMap[l]
            if (preloadMgInfo == null) {
                preloadMgInfo = PreloadMgInfo(mgId)
                if (mgPkg != null) {
                    val mgPkgList = preloadMgInfo.mgPkgList
                    if (!mgPkgList.contains(mgPkg)) {
                        mgPkgList.add(mgPkg)
                    }
                }
                preloadMgInfo.apiCallbackWrapper = primary as PreloadCallbackWrapper?
                infoMap[l] = preloadMgInfo
            } else if (mgPkg != null) {
                val mgPkgList = preloadMgInfo.mgPkgList
                if (!mgPkgList.contains(mgPkg)) {
                    mgPkgList.add(mgPkg)
                }
            }

            // A game already preloading is skipped, so a repeated request only adds its listener.
            if (preloadMgInfo.isPreloading) continue
            preloadMgInfo.isPreloading = true

            val callback = GameInfoDispatcher(16, preloadMgInfo)
            // The lookup must start on the main thread; other threads get failure code -1 on the
            // callback.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                val engine = SudCoreHolder.core
                // Before initialization the callback fails with -10103.
                if (!engine.initialized) {
                    callback.onFailure(-10103, "Please call initSDK first successfully")
                    continue
                }
                val gameInfos = engine.gameInfos
                val gameId = preloadMgInfo.mgId
                // Game info already cached by the core is delivered at once, without a request.
                val info = gameInfos[gameId] as GameInfo?
                if (info != null) {
                    callback.onSuccess(info)
                    continue
                }
                if (!engine.initialized) {
                    callback.onFailure(-10103, "Please call initSDK first successfully")
                    continue
                }
                val cachedInfo = gameInfos[gameId] as GameInfo?
                val clientVersion = if (cachedInfo != null) cachedInfo.clientVersion else 0L
                val appId = engine.appId
                val request = GameInfoRequest(engine, gameId, appId, clientVersion, null, callback)
                GameCoreExecutors.requestExecutor.execute(request)
            } else {
                callback.onFailure(-1, "Please call on UI or Main thread")
            }
        }
    }

    override fun pausePreloadMGPkgList(mgIdList: MutableList<Long?>?) {
        // For each known, unfinished task: a pending request is cancelled after its callbacks are
        // cleared, so it reports nothing. A running download is paused through its downloader; any
        // other task is marked paused and notified. The queue is then rechecked.
        if (mgIdList == null || mgIdList.isEmpty()) return

        for (l in mgIdList) {
            val mgId = l ?: continue

            val manager = DownloadManagerHolder.INSTANCE
            val task = manager.getTask(mgId) ?: continue
            if (task.isFinished()) continue

            val id = task.mgId
            LogUtils.file("SudDownloadTask", "pauseDownload mgId:$id  status:${task.status}")
            SudLogger.d(DownloadTask.TAG, "pauseDownload mgId:$id  status:${task.status}")

            task.request?.let {
                it.callbacks.clear()
                it.cancel()
                task.request = null
            }

            if (task.isRunning()) {
                task.state = 3
                task.downloader.pause()
            } else {
                val pausedStatus = PkgDownloadStatus.PKG_DOWNLOAD_PAUSE
                task.status = pausedStatus
                task.statusTime = System.currentTimeMillis()
                task.notifyStatus(pausedStatus)
            }

            manager.checkQueue()
        }
    }

    override fun resumePreloadMGPkgList(mgIdList: MutableList<Long?>?) {
        // Only tasks currently paused go back to waiting, and the queue is rechecked so they can
        // start. Tasks in any other state are untouched.
        if (mgIdList == null || mgIdList.isEmpty()) return

        for (l in mgIdList) {
            val mgId = l ?: continue

            val manager = DownloadManagerHolder.INSTANCE
            val task = manager.getTask(mgId) ?: continue
            if (task.status == PkgDownloadStatus.PKG_DOWNLOAD_PAUSE) {
                val waitingStatus = PkgDownloadStatus.PKG_DOWNLOAD_WAITING
                task.status = waitingStatus
                task.statusTime = System.currentTimeMillis()
                task.notifyStatus(waitingStatus)
                manager.checkQueue()
            }
        }
    }

    override fun cancelPreloadMGPkgList(mgIdList: MutableList<Long?>?) {
        // Cancelling has two parts. Every preload listener of the game is told it was cancelled,
        // with its last sizes, and is removed. The game's record is then dropped from the map of
        // the dispatcher that owns its wrapper, so a later preload request starts fresh.
        if (mgIdList == null || mgIdList.isEmpty()) return

        for (l in mgIdList) {
            val mgId = l ?: continue

            @Suppress("UNCHECKED_CAST")
            val preloadCallbackWrapper = (secondary as HashMap<Long, PreloadMgInfo>)[mgId]
            if (preloadCallbackWrapper != null) {
                val downloadedSize = preloadCallbackWrapper.downloadedSize
                val totalSize = preloadCallbackWrapper.totalSize
                val cancelStatus = PkgDownloadStatus.PKG_DOWNLOAD_CANCELED
                val listeners = preloadCallbackWrapper.mgPkgList
                val size = listeners.size
                for (index in 0 until size) {
                    (listeners[index] as ISudListenerPreloadMGPkg).onPreloadStatus(
                        preloadCallbackWrapper.mgId,
                        downloadedSize, totalSize, cancelStatus
                    )
                }
                preloadCallbackWrapper.isPreloading = false
                listeners.clear()

                preloadCallbackWrapper.apiCallbackWrapper?.let { wrapper ->
                    @Suppress("UNCHECKED_CAST")
                    ((wrapper.owner as CallbackDispatcher).secondary as HashMap<Long, PreloadMgInfo>).remove(
                        preloadCallbackWrapper.mgId
                    )
                }
            }

            val manager = DownloadManagerHolder.INSTANCE
            val task = manager.getTask(mgId) ?: continue
            // Only listeners and package types of the core and game kinds are cancelled and
            // removed. Listeners of other types keep the task alive.
            val iterator = task.listeners.iterator()
            val gameType = PreloadPackageType.PreloadPackageGamePackage
            val coreType = PreloadPackageType.PreloadPackageCore
            while (iterator.hasNext()) {
                val handler = iterator.next()
                val info = handler.packageType()
                if (info == coreType || info == gameType) {
                    handler.onStatus(task.progressSize, task.totalSize, PkgDownloadStatus.PKG_DOWNLOAD_CANCELED)
                    iterator.remove()
                }
            }

            val typeIterator = task.packageTypes.iterator()
            while (typeIterator.hasNext()) {
                val info = typeIterator.next()
                if (info == coreType || info == gameType) {
                    typeIterator.remove()
                }
            }

            // The task finishes once no listeners remain, and the queue is rechecked either way.
            if (task.listeners.size == 0) {
                task.finish()
            }

            manager.checkQueue()
        }
    }
}
