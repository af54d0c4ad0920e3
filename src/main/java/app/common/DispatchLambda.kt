@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
package app.common

import android.animation.ValueAnimator
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.ImageDecoder
import android.graphics.RectF
import android.net.Uri
import android.view.Gravity
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.DeserializationContext
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import kotlin.reflect.jvm.internal.impl.descriptors.impl.TypeAliasConstructorDescriptorImpl
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf
import kotlin.reflect.jvm.internal.impl.builtins.jvm.JvmBuiltInsCustomizer
import kotlin.reflect.jvm.internal.impl.builtins.jvm.JvmBuiltIns
import kotlin.reflect.jvm.internal.impl.builtins.jvm.JvmBuiltInClassDescriptorFactory
import kotlin.reflect.jvm.internal.impl.builtins.jvm.CloneableClassScope
import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor
import app.image.decode.RewritingSource
import com.callanex.uikit.livekit.R
import com.callanex.uikit.livekit.lantaren.view.LantaRenRootView
import com.callanex.uikit.livekit.lantaren.view.bottommenu.BottomMenuView
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.core.network.HotAnchorDto
import com.brinobex.voice.core.network.MomentDto
import com.brinobex.voice.core.network.NotificationDto
import com.brinobex.voice.ui.splash.SplashActivity
import app.util.AnalyticsHolder
import kotlin.reflect.jvm.internal.impl.descriptors.ClassConstructorDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.impl.ClassDescriptorImpl
import kotlin.reflect.jvm.internal.impl.storage.LockBasedStorageManager
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassKind
import kotlin.reflect.jvm.internal.impl.descriptors.FindClassInModuleKt
import kotlin.reflect.jvm.internal.impl.descriptors.ConstructorDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.Modality
import kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.DescriptorUtilsKt
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.descriptors.DeserializedClassDescriptor
import kotlin.reflect.jvm.internal.KotlinReflectionInternalError
import gift.playback.GiftEffect
import gift.playback.PlaybackResult
import gift.playback.MultiUpdateListener
import app.gift.video.AnimatorListenerHandler
import androidx.fragment.app.Fragment
import android.app.Dialog
import app.home.SocialLandingFragment
import app.home.MicUpRunner
import imagedecode.AnimatedImageDecoder
import coil.decode.ImageSource
import okio.buffer
import imagedecode.HeaderDecodedListener
import imagedecode.ImageSignatures
import imageload.IndexedResultCallback
import io.trtc.tuikit.atomicx.widget.basicwidget.alertdialog.AtomicAlertDialog
import io.trtc.tuikit.atomicx.widget.basicwidget.avatar.AtomicAvatar
import io.trtc.tuikit.atomicxcore.api.live.LiveUserInfo
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaClassDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.components.JavaResolverCache
import kotlin.reflect.jvm.internal.impl.metadata.jvm.deserialization.ClassMapperLite
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import kotlin.reflect.KTypeProjection
import kotlin.reflect.KVariance
import kotlinx.coroutines.launch
import app.profile.MineTabController
import app.moment.MomentListController
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGADynamicEntity
import com.opensource.svgaplayer.SVGAVideoEntity
import com.opensource.svgaplayer.SVGACallback
import kotlin.reflect.jvm.internal.impl.name.Name
import app.inbox.ChatStateHolder
import app.login.restoreAccount
import ui.home.DesignPageFragment
import preload.PreloadCenter
import kotlin.reflect.jvm.internal.impl.types.checker.KotlinTypeRefiner
import kotlin.reflect.jvm.internal.impl.types.LazyWrappedType
import kotlin.reflect.jvm.internal.impl.types.TypeConstructor
import kotlin.reflect.jvm.internal.KDeclarationContainerImpl
import kotlin.reflect.jvm.internal.impl.renderer.DescriptorRenderer
import kotlin.reflect.jvm.internal.KTypeImpl
import kotlin.reflect.jvm.internal.RuntimeTypeMapper
import kotlin.reflect.jvm.internal.impl.types.TypeProjection
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.ReflectClassUtilKt
import app.lantaren.ui.InviteDialogConfigurer
import kotlin.reflect.jvm.internal.impl.builtins.StandardNames
import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement
import kotlin.reflect.jvm.internal.impl.descriptors.NotFoundClasses
import kotlin.reflect.jvm.internal.impl.builtins.BuiltInsPackageFragment
import kotlin.reflect.jvm.internal.impl.storage.StorageManager
import kotlin.reflect.jvm.internal.impl.resolve.InlineClassesUtilsKt
import tasks.IndexedTask
import java.lang.reflect.GenericArrayType
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.WildcardType
import kotlin.reflect.jvm.internal.impl.types.TypeSubstitutor

// Zero-argument callbacks selected by [kind]; [target] and [payload] are the values each one captured.
@Suppress("UNCHECKED_CAST")
class DispatchLambda(
    val kind: Int,
    val target: Any?,
    val payload: Any?,
) : Lambda<Any?>(0), () -> Any? {

    /**
     * Always selects kind 2, the app-settings branch, with onResult stored as the payload.
     */
    constructor(activity: FragmentActivity, onResult: (Boolean) -> Unit) : this(2, activity, onResult)

    /**
     * Each kind casts target and payload to the types its branch expects, so a mismatched pair
     * throws ClassCastException. Branches that only act return Unit; the others return the value
     * they build.
     */
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                (target as (String) -> Any?).invoke(payload as String)
                Unit
            }
            1 -> {
                val message = (payload as AuthResult).message
                (target as (String) -> Any?).invoke(if (message.isBlank()) "一键登录失败" else message)
                Unit
            }
            2 -> {
                val activity = target as FragmentActivity
                // Open this app's page in the system settings.
                val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                intent.data = Uri.fromParts("package", activity.packageName, null)
                // runCatching swallows a failed start, such as no activity handling the intent.
                // The callback on the next line still runs, and it always receives false, even
                // when the settings page opened.
                runCatching { activity.startActivity(intent) }
                (payload as (Boolean) -> Any?).invoke(false)
                Unit
            }
            3 -> {
                val player = target as GiftEffect
                // Once stopped is set, the whole branch is skipped and nothing is attached or
                // played.
                if (!player.finished.get()) {
                    val container = player.host
                    val movie = payload as SVGAVideoEntity
                    val animationView = player.view
                    val asset = player.asset
                    val travel = player.flight
                    // Only non-travel FIT_WIDTH effects are resized. Both widths are floored at 1
                    // to avoid division by zero. Example: container 1080 wide, movie 750x1334,
                    // height = 1334 * 1080 / 750 = 1920.96, truncated to 1920.
                    if (travel == null && asset.fitMode == "FIT_WIDTH") {
                        val width = container.width.coerceAtLeast(1)
                        val size = movie.videoSize
                        // Keep the movie's aspect ratio at the container's width.
                        val height = (size.height * width / size.width.coerceAtLeast(1.0)).toInt().coerceAtLeast(1)
                        animationView.layoutParams = FrameLayout.LayoutParams(width, height, Gravity.CENTER)
                    }
                    // A full-screen effect ends with its movie; a flying one when its travel ends.
                    animationView.setCallback(SVGACallback { if (player.flight == null) player.finish(PlaybackResult.COMPLETED) })
                    val dynamicEntity = SVGADynamicEntity()
                    val drawable = SVGADrawable(movie, dynamicEntity)
                    drawable.scaleType = animationView.scaleType
                    animationView.setImageDrawable(drawable)
                    if (travel != null) {
                        // With no target position the travel cannot run, so the effect finishes as
                        // CANCELLED before anything is played.
                        val targetBounds = travel.target.invoke() as RectF?
                        if (targetBounds == null) {
                            player.cancel()
                            return Unit
                        }
                        // Without a source position the effect starts from the container's center.
                        val sourceBounds = travel.source.invoke() as RectF? ?: RectF(
                            container.width / 2.0f,
                            container.height / 2.0f,
                            container.width / 2.0f,
                            container.height / 2.0f,
                        )
                        // Target bounds are applied first. The view is then placed at the source's
                        // top-left corner, where the travel starts.
                        GiftEffect.applyBounds(player, targetBounds)
                        animationView.translationX = sourceBounds.left
                        animationView.translationY = sourceBounds.top
                        val animator = ValueAnimator.ofFloat(0.0f, 1.0f)
                        // Clamped to 100..10000 ms, so 0 becomes 100 and 30000 becomes 10000.
                        animator.duration = asset.travelDurationMs.coerceIn(100L, 10000L)
                        animator.interpolator = AccelerateDecelerateInterpolator()
                        animator.addUpdateListener(MultiUpdateListener(1, player, sourceBounds))
                        animator.addListener(AnimatorListenerHandler(4, player))
                        player.animator = animator
                    }
                    // Frame 0 is reported before play starts. The travel animator is started only
                    // after the animation view plays.
                    player.player?.syncToFrame(0)
                    animationView.startAnimation()
                    player.animator?.start()
                    player.started.set(true)
                }
                Unit
            }
            4 -> {
                val arguments = target as DeserializationContext
                arguments.components.annotationAndConstantLoader
                    .loadTypeAnnotations(payload as ProtoBuf.Type, arguments.nameResolver)
            }
            5 -> {
                // Handed to the header listener; the finally block closes whatever decoder it
                // holds by then, and nothing if it is still null.
                val decoderRef = Ref.ObjectRef<ImageDecoder?>()
                val decoder = target as AnimatedImageDecoder
                var source = decoder.source
                // Only data starting with one of the two known signatures is routed through
                // RewritingSource and buffered to the cache directory. Anything else is decoded
                // unchanged.
                if (decoder.rewriteFrameDelay) {
                    val head = source.source()
                    if (head.rangeEquals(0L, ImageSignatures.CURRENT_HEADER) ||
                        head.rangeEquals(0L, ImageSignatures.LEGACY_HEADER)
                    ) {
                        val buffered = RewritingSource(source.source()).buffer()
                        source = ImageSource(buffered, decoder.options.context)
                    }
                }
                try {
                    val decoderSource = AnimatedImageDecoder.toDecoderSource(decoder, source)
                    ImageDecoder.decodeDrawable(
                        decoderSource,
                        HeaderDecodedListener(decoderRef, decoder, payload as Ref.BooleanRef),
                    )
                } finally {
                    // The decoder is closed before the source, and both run even when
                    // decodeDrawable throws. The source closed here is the buffered replacement
                    // when a signature matched.
                    decoderRef.element?.close()
                    source.close()
                }
            }
            6 -> {
                val member = target as DeserializedClassDescriptor
                val loader = member.c.components.annotationAndConstantLoader
                loader.loadEnumEntryAnnotations(member.`getThisAsProtoContainer$deserialization`(), payload as ProtoBuf.EnumEntry).toList()
            }
            // The stored function runs before the panel is closed.
            7 -> {
                ((target as Ref.ObjectRef<*>).element as () -> Any?).invoke()
                (payload as Dialog).dismiss()
                Unit
            }
            8 -> {
                val fragment = target as SocialLandingFragment
                // The flag is set before launching, so later calls do nothing. The job lives in
                // the view lifecycle scope and is cancelled with the view.
                if (!fragment.initialized && fragment.isVisibleToUser()) {
                    fragment.initialized = true
                    val scope = fragment.viewLifecycleOwner.lifecycleScope
                    fragment.refreshJob = scope.launch { MicUpRunner(this, fragment, payload as HotAnchorDto) }
                }
                Unit
            }
            9 -> {
                // The deferred computation runs on every invocation. Its result must be a
                // TypeNode, or the final cast throws.
                val type = (payload as LazyWrappedType).unwrap()
                (target as KotlinTypeRefiner).refineType(type)
            }
            10 -> {
                // A null supertype list counts as empty. Each supertype is refined with the
                // refiner given as payload.
                val supertypes = (target as TypeConstructor).supertypes
                supertypes.map { it.refine(payload as KotlinTypeRefiner) }
            }
            11 -> {
                val fragment = target as DesignPageFragment
                fragment.viewLifecycleOwner.lifecycleScope.launch {
                    restoreAccount(payload as VoiceApplication)
                }
                Unit
            }
            12 -> {
                val store = target as ChatStateHolder
                val markedType = payload as String?
                synchronized(store) {
                    store.generation += 1L
                    val value = store.effects.value
                    // null clears every counter. "system" clears system and orderUnread. "order"
                    // subtracts the order count from system and zeroes it; system 7 with order 3
                    // becomes system 4, order 0. "inbox" sets system to the order count and clears
                    // interact and recruit. "interact" and "recruit" clear only themselves. Any
                    // other type changes no counter.
                    val system = when (markedType) {
                        null, "system" -> value.system.copy(unread = 0L)
                        "order" -> value.system.copy(unread = (value.system.unread - value.orderUnread).coerceAtLeast(0L))
                        "inbox" -> value.system.copy(unread = value.orderUnread)
                        else -> value.system
                    }
                    val orderUnread =
                        if (markedType != null && markedType != "system" && markedType != "order") value.orderUnread else 0L
                    store.effects.value = value.copy(
                        system = system,
                        interact = if (markedType != null && markedType != "interact" && markedType != "inbox") {
                            value.interact
                        } else {
                            value.interact.copy(unread = 0L)
                        },
                        recruit = if (markedType != null && markedType != "recruit" && markedType != "inbox") {
                            value.recruit
                        } else {
                            value.recruit.copy(unread = 0L)
                        },
                        orderUnread = orderUnread,
                    )
                    store.notifyChanged()
                }
                Unit
            }
            13 -> {
                val store = target as ChatStateHolder
                val notification = payload as NotificationDto
                val notificationId = notification.notificationId
                val type = notification.type
                val refType = notification.refType
                synchronized(store) {
                    store.generation += 1L
                    // A repeated id makes add return false, so no counter is decremented twice.
                    // revision and the lock still apply.
                    if (store.readIds.add(notificationId)) {
                        // Remember only the most recent read ids.
                        if (store.readIds.size > 512) {
                            // Adding a 513th id drops the first element, keeping 512. A dropped id
                            // counts as new if it is marked again.
                            store.readIds.remove(store.readIds.first())
                        }
                        val value = store.effects.value
                        // Each matching counter drops by one, floored at 0. refType "order"
                        // affects orderUnread independently of type. Type "inbox" decrements both
                        // interact and recruit.
                        val orderUnread =
                            if (refType == "order") (value.orderUnread - 1L).coerceAtLeast(0L) else value.orderUnread
                        store.effects.value = value.copy(
                            system = if (type == "system") {
                                value.system.copy(unread = (value.system.unread - 1L).coerceAtLeast(0L))
                            } else {
                                value.system
                            },
                            interact = if (type != "interact" && type != "inbox") {
                                value.interact
                            } else {
                                value.interact.copy(unread = (value.interact.unread - 1L).coerceAtLeast(0L))
                            },
                            recruit = if (type != "recruit" && type != "inbox") {
                                value.recruit
                            } else {
                                value.recruit.copy(unread = (value.recruit.unread - 1L).coerceAtLeast(0L))
                            },
                            orderUnread = orderUnread,
                        )
                        store.notifyChanged()
                    }
                }
                Unit
            }
            14 -> {
                val container = target as KDeclarationContainerImpl
                val name = (payload as Pair<*, *>).first as String
                val signature = payload.second as String
                val members: Collection<*>
                val matches = ArrayList<Any?>()
                // "<init>" selects constructors, and any other name selects functions with that
                // name. Candidates match on their mapped JVM signature text.
                if (name == "<init>") {
                    members = container.constructorDescriptors.toList()
                    for (member in members) {
                        val constructor = member as ConstructorDescriptor
                        val memberSignature = if (constructor.isPrimary) {
                            val owner = constructor.containingDeclaration
                            if (InlineClassesUtilsKt.isInlineClass(owner)) {
                                val desc = RuntimeTypeMapper.mapSignature(constructor).asString()
                                // Throws IllegalArgumentException unless the mapped descriptor
                                // starts with constructor-impl and ends with ")V". For example,
                                // "constructor-impl(I)V" loses its trailing V and gains the
                                // containing class's descriptor.
                                require(desc.startsWith("constructor-impl") && desc.endsWith(")V")) {
                                    "Invalid signature of $constructor: $desc"
                                }
                                // Inline class constructors are matched with the class descriptor in place of the void return.
                                desc.removeSuffix("V") + ClassMapperLite.mapClass(
                                    DescriptorUtilsKt.getClassId(constructor.containingDeclaration)!!.asString(),
                                )
                            } else {
                                RuntimeTypeMapper.mapSignature(constructor).asString()
                            }
                        } else {
                            RuntimeTypeMapper.mapSignature(constructor).asString()
                        }
                        if (memberSignature == signature) {
                            matches.add(member)
                        }
                    }
                } else {
                    members = container.getFunctions(Name.identifier(name))
                    for (member in members) {
                        if (RuntimeTypeMapper.mapSignature(member as FunctionDescriptor).asString() == signature) {
                            matches.add(member)
                        }
                    }
                }
                // Exactly one match is required. Zero or several candidates throw ReflectionError
                // with each candidate rendered on its own line, or " no members found" when none
                // exist.
                if (matches.size != 1) {
                    val rendered = members.joinToString("\n") { DescriptorRenderer.DEBUG_TEXT.render(it as DeclarationDescriptor) }
                    throw KotlinReflectionInternalError(
                        "Function '$name' (JVM signature: $signature) not resolved in $container:" +
                            (if (rendered.length == 0) " no members found" else "\n" + rendered),
                    )
                }
                matches.single() as FunctionDescriptor
            }
            15 -> {
                val reflectedType = target as KTypeImpl
                val arguments = reflectedType.type.arguments
                if (arguments.isEmpty()) {
                    emptyList<KTypeProjection>()
                } else {
                    // PUBLICATION may compute the argument types more than once when threads race,
                    // but only one result is kept.
                    val argumentTypes = lazy(LazyThreadSafetyMode.PUBLICATION) { ReflectClassUtilKt.getParameterizedTypeArguments((payload as () -> Type).invoke()) }
                    arguments.mapIndexed { index, item ->
                        val argument = item as TypeProjection
                        if (argument.isStarProjection()) {
                            KTypeProjection.STAR
                        } else {
                            val argumentType = argument.type
                            // With a null payload the projected types get no provider.
                            val typeProvider =
                                if (payload == null) null else fun(): Type = argumentJavaType(reflectedType, (payload as () -> Type).invoke(), index, argumentTypes)
                            val projectedType = KTypeImpl(argumentType, typeProvider)
                            // Ordinals 0, 1 and 2 map to invariant, in and out; any other ordinal
                            // throws.
                            when (argument.projectionKind.ordinal) {
                                0 -> KTypeProjection(KVariance.INVARIANT, projectedType)
                                1 -> KTypeProjection(KVariance.IN, projectedType)
                                2 -> KTypeProjection(KVariance.OUT, projectedType)
                                else -> throw NoWhenBranchMatchedException()
                            }
                        }
                    }
                }
            }
            // Builds '@', the canonical class name, then the entries inside parentheses separated
            // by ", ". With no entries it ends in "()".
            16 -> buildString {
                append('@')
                append((target as Class<*>).canonicalName)
                (payload as Map<*, *>).entries.joinTo(this, ", ", "(", ")") { "${it.key}=${annotationValueText(it.value)}" }
            }
            17 -> {
                (target as MineTabController).pinMoment(payload as MomentDto, null)
                Unit
            }
            18 -> {
                (target as MomentListController).onClick(payload as RecyclerView)
                Unit
            }
            19 -> {
                // Reading the Lazy creates the owner. The owner's own default factory wins, and
                // the host fragment's factory is used only when the owner does not supply one.
                val owner = (payload as Lazy<*>).value as ViewModelStoreOwner
                (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (target as Fragment).defaultViewModelProviderFactory
            }
            20 -> {
                val module = target as ModuleDescriptor
                val owner = module.getPackage(StandardNames.BUILT_INS_PACKAGE_FQ_NAME).fragments.filterIsInstance<BuiltInsPackageFragment>().first() as DeclarationDescriptor
                val storageManager = payload as StorageManager
                // Builds an abstract interface whose only supertype is the built-in Any type.
                val classNode = ClassDescriptorImpl(
                    owner,
                    (JvmBuiltInClassDescriptorFactory.Companion as JvmBuiltInClassDescriptorFactory.Companion).getCLONEABLE_CLASS_ID().shortClassName,
                    Modality.ABSTRACT,
                    ClassKind.INTERFACE,
                    listOf(module.builtIns.anyType),
                    SourceElement.NO_SOURCE,
                    false,
                    storageManager,
                )
                // Initialized with an empty constructor set and no primary constructor.
                classNode.initialize(CloneableClassScope(storageManager, classNode), emptySet(), null)
                classNode
            }
            21 -> {
                val owner = target as JvmBuiltIns
                val module = owner.builtInsModule
                JvmBuiltInsCustomizer(module, payload as StorageManager) { JvmBuiltIns.Settings(module, true) }
            }
            22 -> {
                val customizer = target as JvmBuiltIns.Settings
                val module = customizer.ownerModuleDescriptor
                val classId = (JvmBuiltInClassDescriptorFactory.Companion as JvmBuiltInClassDescriptorFactory.Companion).getCLONEABLE_CLASS_ID()
                val settingsModule = customizer.ownerModuleDescriptor
                FindClassInModuleKt.findNonGenericClassAcrossDependencies(module, classId, NotFoundClasses(payload as StorageManager, settingsModule))
                    .defaultType
            }
            23 -> {
                val scope = target as LazyJavaClassDescriptor
                // kotlin-reflect keeps the descriptor's resolver context private; its copy keeps the
                // owner, the Java class and the resolver components (with an empty resolver cache),
                // and only the additional supertype from the payload differs.
                scope.`copy$descriptors_jvm`(JavaResolverCache.EMPTY, payload as ClassDescriptor?)
            }
            24 -> {
                val onResult = IndexedResultCallback(18, this)
                val url = payload as String?
                if (url != null && url.length != 0) {
                    try {
                        PreloadCenter.mainHandler.post(IndexedTask(9, url, onResult))
                    } catch (e: Throwable) {
                        onResult.invoke(null)
                    }
                }
                Unit
            }
            25 -> {
                val rootView = target as LantaRenRootView
                val avatar = AtomicAvatar(rootView.hostContext)
                val userInfo = payload as LiveUserInfo
                avatar.setContent(AtomicAvatar.AvatarContent.URL(userInfo.avatarURL ?: "", R.drawable.livekit_ic_avatar))
                var dialog = rootView.alertDialog
                val context = rootView.hostContext
                // The dialog is created once and stored on the root view. Later invitations reuse
                // it, and init replaces its content each time.
                if (dialog == null) {
                    dialog = AtomicAlertDialog(context)
                    rootView.alertDialog = dialog
                }
                val message = context.getString(
                    R.string.common_lantaren_receive_seat_invitation,
                    userInfo.userName?.takeIf { it.isNotEmpty() } ?: userInfo.userID,
                )
                val rejectText = context.getString(R.string.common_reject)
                val acceptText = context.getString(R.string.common_receive)
                dialog.init(InviteDialogConfigurer(message, avatar, rejectText, acceptText, rootView, userInfo))
                dialog.show()
                Unit
            }
            26 -> {
                val rootView = target as LantaRenRootView
                var visible = false
                // Requires the view to be attached, shown and in a visible window, and
                // block_effect to be unset (default false). The effect layer must also exist and
                // be visible.
                if (rootView.isAttachedToWindow && rootView.isShown && rootView.windowVisibility == View.VISIBLE &&
                    !(payload as SharedPreferences).getBoolean("block_effect", false)
                ) {
                    val effectLayer = rootView.effectLayer
                    if (effectLayer != null && effectLayer.visibility == View.VISIBLE) {
                        // Effects play only while the hosting screen is resumed.
                        val owner = rootView.hostContext as? LifecycleOwner
                        // A host context that is not a LifecycleOwner counts as visible.
                        visible = owner == null || owner.lifecycle.currentState >= Lifecycle.State.RESUMED
                    }
                }
                visible
            }
            27 -> {
                val userId = payload as String
                val menuView = target as BottomMenuView
                // Unmuting happens only when canUnmute allows it. The result goes to a handler
                // that ignores it.
                if (menuView.canOpenMicrophone(userId)) {
                    menuView.selsaRaStore.unmuteMicrophone(AnalyticsHolder.wrap { _: Any? -> })
                }
                Unit
            }
            28 -> {
                val original = target as TypeAliasConstructorDescriptorImpl
                // kotlin-reflect keeps the alias constructor's own constructor and storage manager
                // private; createIfAvailable builds the same copy over the underlying constructor (its
                // lazy values unlocked), and null when no class stands behind the alias.
                (TypeAliasConstructorDescriptorImpl.Companion as TypeAliasConstructorDescriptorImpl.Companion)
                    .createIfAvailable(LockBasedStorageManager.NO_LOCKS, original.typeAliasDescriptor, payload as ClassConstructorDescriptor)
            }
            else -> {
                // commit() writes synchronously and reports success. Startup continues only after
                // the acceptance is stored.
                val saved = (target as VoiceApplication).settingsStore().preferences.edit()
                    .putInt("accepted_version", 1)
                    .putLong("accepted_at", System.currentTimeMillis())
                    .commit()
                if (saved) {
                    val splash = payload as SplashActivity
                    splash.agreementDialog?.dismiss()
                    splash.agreementDialog = null
                    splash.continueStartup()
                } else {
                    AppToast.show("\u4fdd\u5b58\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5")
                }
                Unit
            }
        }
    }

    // The Java type of argument [index] of [type], as kotlin-reflect's KTypeImpl computes it.
    private fun argumentJavaType(type: KTypeImpl, javaType: Type, index: Int, arguments: Lazy<List<Type>>): Type = when (javaType) {
        is Class<*> -> if (javaType.isArray) javaType.componentType else Any::class.java
        is GenericArrayType -> if (index != 0) {
            throw KotlinReflectionInternalError("Array type has been queried for a non-0th argument: $type")
        } else {
            javaType.genericComponentType
        }
        is ParameterizedType -> {
            val argument = arguments.value[index]
            if (argument !is WildcardType) argument else argument.lowerBounds.firstOrNull() ?: argument.upperBounds.first()
        }
        else -> throw KotlinReflectionInternalError("Non-generic type has been queried for arguments: $type")
    }

    // An annotation member's value as the annotation's toString shows it: arrays by their elements.
    private fun annotationValueText(value: Any?): String = when (value) {
        is BooleanArray -> value.contentToString()
        is CharArray -> value.contentToString()
        is ByteArray -> value.contentToString()
        is ShortArray -> value.contentToString()
        is IntArray -> value.contentToString()
        is FloatArray -> value.contentToString()
        is LongArray -> value.contentToString()
        is DoubleArray -> value.contentToString()
        is Array<*> -> value.contentToString()
        else -> value.toString()
    }
}
