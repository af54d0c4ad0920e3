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
import androidx.appcompat.widget.n1_2
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import annotated.AnnotatedNode
import annotationtext.AnnotationEntryText
import builtins.BuiltInsCustomizer
import builtins.BuiltInsOwner
import builtins.InterfaceClassFactory
import builtins.InterfaceMemberScope
import bundle.LoadArguments
import bytes.ByteSources
import com.callanex.uikit.livekit.R
import com.callanex.uikit.livekit.lantaren.view.LantaRenRootView
import com.callanex.uikit.livekit.lantaren.view.bottommenu.BottomMenuView
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.core.network.HotAnchorDto
import com.brinobex.voice.core.network.MomentDto
import com.brinobex.voice.core.network.NotificationDto
import com.brinobex.voice.ui.splash.SplashActivity
import completion.CompletionAdapter
import descriptorimpl.AliasConstructorNode
import descriptorimpl.ClassNode
import descriptorimpl.ClassifierNodeImpl
import descriptorimpl.ConstructorNode
import descriptorimpl.DeclarationNodeImpl
import descriptorimpl.FunctionNodeImpl
import descriptors.ClassDeclaration
import descriptors.ClassKind
import descriptors.ClassLookup
import descriptors.ConstructorDescriptor
import descriptors.DeclarationDescriptor
import descriptors.FunctionDescriptor
import descriptors.Modality
import descriptorutil.ClassIds
import deserialized.AliasDeclaration
import deserialized.DeserializedMember
import errors.ReflectionError
import gift.GiftEffectOutcome
import gift.GiftEffectPlayer
import gift.TravelUpdateListener
import gift.TypeArgumentProvider
import hosting.ViewModelHostFragment
import hotanchor.AnchorPanel
import hotanchor.HotAnchorFragment
import hotanchor.HotAnchorTask
import imagedecode.AnimatedImageDecoder
import imagedecode.BufferedDecodeSource
import imagedecode.CacheDirectoryProvider
import imagedecode.FrameDelaySource
import imagedecode.HeaderDecodedListener
import imagedecode.ImageSignatures
import imagedecode.IndexedProvider
import imageload.IndexedResultCallback
import io.trtc.tuikit.atomicx.widget.basicwidget.alertdialog.AtomicAlertDialog
import io.trtc.tuikit.atomicx.widget.basicwidget.avatar.AtomicAvatar
import io.trtc.tuikit.atomicxcore.api.live.LiveUserInfo
import javaresolve.ResolverComponents
import javaresolve.TypeParameterScope
import javascope.LazyJavaScope
import jvmdesc.JvmDescriptors
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import kotlin.reflect.KTypeProjection
import kotlin.reflect.KVariance
import kotlinx.coroutines.launch
import moment.MomentFeedFragment
import moment.MomentListController
import movie.MovieDrawable
import movie.MovieDynamicEntity
import movie.MovieEntity
import nametable.NameTable
import naming.Identifier
import notice.NotificationCenter
import party.PartyParkLoadTask
import partypark.PartyParkFragment
import preload.PreloadCenter
import proto.MemberProto
import proto.ProtoElement
import reflection.ArgumentTypesInitializer
import reflection.FunctionRef
import reflection.MemberRendering
import reflection.ReflectedType
import reflection.SignatureMapper
import refinement.RefinedSupertypes
import refinement.TypeRefiner
import resolvecontext.ResolverContext
import seatinvite.InvitationDialogSetup
import seatops.SeatResultHandlers
import serialized.ComponentSet
import shared.FallbackClassFactory
import shared.IndexedAnimatorListener
import storage.StorageManager
import support.IndexedCallback
import tasks.IndexedTask
import types.DeferredType
import types.RefinableType
import types.TypeArgument
import types.TypeNode
import types.TypeSubstitutor
import typesystem.TypeMarker
import user.UserNames
import valueclass.ValueClassChecks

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
                val message = (payload as OneClickLoginError).message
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
                val player = target as GiftEffectPlayer
                // Once stopped is set, the whole branch is skipped and nothing is attached or
                // played.
                if (!player.stopped.get()) {
                    val container = player.container
                    val movie = payload as MovieEntity
                    val animationView = player.animationView
                    val asset = player.asset
                    val travel = player.travel
                    // Only non-travel FIT_WIDTH effects are resized. Both widths are floored at 1
                    // to avoid division by zero. Example: container 1080 wide, movie 750x1334,
                    // height = 1334 * 1080 / 750 = 1920.96, truncated to 1920.
                    if (travel == null && asset.fitMode == "FIT_WIDTH") {
                        val width = container.width.coerceAtLeast(1)
                        val size = movie.size
                        // Keep the movie's aspect ratio at the container's width.
                        val height = (size.height * width / size.width.coerceAtLeast(1.0)).toInt().coerceAtLeast(1)
                        animationView.layoutParams = FrameLayout.LayoutParams(width, height, Gravity.CENTER)
                    }
                    animationView.callback = IndexedCallback(7, player)
                    val dynamicEntity = MovieDynamicEntity()
                    val drawable = MovieDrawable(movie, dynamicEntity)
                    drawable.scaleType = animationView.scaleType
                    animationView.setImageDrawable(drawable)
                    if (travel != null) {
                        // With no target position the travel cannot run, so the effect finishes as
                        // CANCELLED before anything is played.
                        val targetBounds = travel.targetBounds.invoke()
                        if (targetBounds == null) {
                            player.finish(GiftEffectOutcome.CANCELLED)
                            return Unit
                        }
                        // Without a source position the effect starts from the container's center.
                        val sourceBounds = travel.sourceBounds.invoke() ?: RectF(
                            container.width / 2.0f,
                            container.height / 2.0f,
                            container.width / 2.0f,
                            container.height / 2.0f,
                        )
                        // Target bounds are applied first. The view is then placed at the source's
                        // top-left corner, where the travel starts.
                        GiftEffectPlayer.applyTargetBounds(player, targetBounds)
                        animationView.translationX = sourceBounds.left
                        animationView.translationY = sourceBounds.top
                        val animator = ValueAnimator.ofFloat(0.0f, 1.0f)
                        // Clamped to 100..10000 ms, so 0 becomes 100 and 30000 becomes 10000.
                        animator.duration = asset.travelDurationMs.coerceIn(100L, 10000L)
                        animator.interpolator = AccelerateDecelerateInterpolator()
                        animator.addUpdateListener(TravelUpdateListener(1, player, sourceBounds))
                        animator.addListener(IndexedAnimatorListener(4, player))
                        player.travelAnimator = animator
                    }
                    // Frame 0 is reported before play starts. The travel animator is started only
                    // after the animation view plays.
                    player.frameListener?.onFrame(0)
                    animationView.play()
                    player.travelAnimator?.start()
                    player.onStarted.invoke()
                }
                Unit
            }
            4 -> {
                val arguments = (target as n1_2).b as LoadArguments
                (arguments.components as ComponentSet).annotationLoader
                    .loadAnnotations(payload as ProtoElement, arguments.nameTable as NameTable)
            }
            5 -> {
                // Handed to the header listener; the finally block closes whatever decoder it
                // holds by then, and nothing if it is still null.
                val decoderRef = Ref.ObjectRef<ImageDecoder?>()
                val decoder = target as AnimatedImageDecoder
                var source = decoder.source
                // Only data starting with one of the two known signatures is routed through
                // FrameDelaySource and buffered to the cache directory. Anything else is decoded
                // unchanged.
                if (decoder.rewriteFrameDelay) {
                    val head = source.source()
                    if (head.rangeEquals(0L, ImageSignatures.CURRENT_HEADER) ||
                        head.rangeEquals(0L, ImageSignatures.LEGACY_HEADER)
                    ) {
                        val buffered = ByteSources.buffered(FrameDelaySource(source.source()))
                        source = BufferedDecodeSource(buffered, CacheDirectoryProvider(decoder.options.context, 0), null)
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
                val member = target as DeserializedMember
                val loader = (member.owner.components as ComponentSet).annotationLoader
                loader.loadMemberAnnotations(member.container, payload as MemberProto).toList()
            }
            // The stored function runs before the panel is closed.
            7 -> {
                ((target as Ref.ObjectRef<*>).element as () -> Any?).invoke()
                (payload as AnchorPanel).closeAction.close()
                Unit
            }
            8 -> {
                val fragment = target as HotAnchorFragment
                // The flag is set before launching, so later calls do nothing. The job lives in
                // the view lifecycle scope and is cancelled with the view.
                if (!fragment.anchorShown && fragment.isReady()) {
                    fragment.anchorShown = true
                    val scope = fragment.viewLifecycleOwner.lifecycleScope
                    fragment.anchorJob = scope.launch(block = HotAnchorTask(fragment, payload as HotAnchorDto, null))
                }
                Unit
            }
            9 -> {
                // The deferred computation runs on every invocation. Its result must be a
                // TypeNode, or the final cast throws.
                val type = ((payload as DeferredType).computation as () -> Any?).invoke() as TypeMarker
                target as TypeRefiner
                type as TypeNode
            }
            10 -> {
                // A null supertype list counts as empty. Each supertype is refined with the
                // refiner given as payload.
                val supertypes = ((target as RefinedSupertypes).supertypes as Lazy<*>).value as List<*>?
                (supertypes ?: emptyList<Any?>()).map { (it as RefinableType).refine(payload as TypeRefiner) }
            }
            11 -> {
                val fragment = target as PartyParkFragment
                fragment.viewLifecycleOwner.lifecycleScope.launch(
                    block = PartyParkLoadTask(payload as VoiceApplication, fragment, null),
                )
                Unit
            }
            12 -> {
                val store = target as NotificationCenter
                val markedType = payload as String?
                synchronized(store) {
                    store.revision += 1L
                    val value = store.overview.value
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
                    store.overview.value = value.copy(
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
                    store.publish()
                }
                Unit
            }
            13 -> {
                val store = target as NotificationCenter
                val notification = payload as NotificationDto
                val notificationId = notification.notificationId
                val type = notification.type
                val refType = notification.refType
                synchronized(store) {
                    store.revision += 1L
                    // A repeated id makes add return false, so no counter is decremented twice.
                    // revision and the lock still apply.
                    if (store.readIds.add(notificationId)) {
                        // Remember only the most recent read ids.
                        if (store.readIds.size > 512) {
                            // Adding a 513th id drops the first element, keeping 512. A dropped id
                            // counts as new if it is marked again.
                            store.readIds.remove(store.readIds.first())
                        }
                        val value = store.overview.value
                        // Each matching counter drops by one, floored at 0. refType "order"
                        // affects orderUnread independently of type. Type "inbox" decrements both
                        // interact and recruit.
                        val orderUnread =
                            if (refType == "order") (value.orderUnread - 1L).coerceAtLeast(0L) else value.orderUnread
                        store.overview.value = value.copy(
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
                        store.publish()
                    }
                }
                Unit
            }
            14 -> {
                val function = target as FunctionRef
                val container = function.container
                val name = payload as String
                val signature = function.signature
                val members: Collection<*>
                val matches = ArrayList<Any?>()
                // "<init>" selects constructors, and any other name selects functions with that
                // name. Candidates match on their mapped JVM signature text.
                if (name == "<init>") {
                    members = container.constructorDescriptors().toList()
                    for (member in members) {
                        val constructor = member as ConstructorDescriptor
                        val memberSignature = if (constructor.isPrimary) {
                            val owner = constructor.containingDeclaration
                            if (ValueClassChecks.isInlineClass(owner)) {
                                val desc = SignatureMapper.map(constructor).text()
                                // Throws IllegalArgumentException unless the mapped descriptor
                                // starts with constructor-impl and ends with ")V". For example,
                                // "constructor-impl(I)V" loses its trailing V and gains the
                                // containing class's descriptor.
                                require(desc.startsWith("constructor-impl") && desc.endsWith(")V")) {
                                    "Invalid signature of $constructor: $desc"
                                }
                                // Inline class constructors are matched with the class descriptor in place of the void return.
                                desc.removeSuffix("V") + JvmDescriptors.ofClass(
                                    ClassIds.classIdOf(constructor.containingDeclaration)!!.asString(),
                                )
                            } else {
                                SignatureMapper.map(constructor).text()
                            }
                        } else {
                            SignatureMapper.map(constructor).text()
                        }
                        if (memberSignature == signature) {
                            matches.add(member)
                        }
                    }
                } else {
                    members = container.functionsNamed(Identifier.of(name))
                    for (member in members) {
                        if (SignatureMapper.map(member as FunctionDescriptor).text() == signature) {
                            matches.add(member)
                        }
                    }
                }
                // Exactly one match is required. Zero or several candidates throw ReflectionError
                // with each candidate rendered on its own line, or " no members found" when none
                // exist.
                if (matches.size != 1) {
                    val rendered = members.joinToString("\n", transform = MemberRendering.RENDER)
                    throw ReflectionError(
                        "Function '$name' (JVM signature: $signature) not resolved in $container:" +
                            (if (rendered.length == 0) " no members found" else "\n" + rendered),
                        1,
                    )
                }
                matches.single() as FunctionDescriptor
            }
            15 -> {
                val reflectedType = target as ReflectedType
                val arguments = reflectedType.type.argumentList()
                if (arguments.isEmpty()) {
                    emptyList<KTypeProjection>()
                } else {
                    // PUBLICATION may compute the argument types more than once when threads race,
                    // but only one result is kept.
                    val argumentTypes = lazy(LazyThreadSafetyMode.PUBLICATION, ArgumentTypesInitializer(reflectedType, 0))
                    arguments.mapIndexed { index, item ->
                        val argument = item as TypeArgument
                        if (argument.isStarProjection()) {
                            KTypeProjection.STAR
                        } else {
                            val argumentType = argument.type
                            // With a null payload the projected types get no provider.
                            val typeProvider =
                                if (payload == null) null else TypeArgumentProvider(reflectedType, index, argumentTypes)
                            val projectedType = ReflectedType(argumentType, typeProvider)
                            // Ordinals 0, 1 and 2 map to invariant, in and out; any other ordinal
                            // throws.
                            when (argument.projectionKind().ordinal) {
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
                (payload as Map<*, *>).entries.joinTo(this, ", ", "(", ")", transform = AnnotationEntryText.FORMAT)
            }
            17 -> {
                (target as MomentFeedFragment).openMoment(payload as MomentDto, null)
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
                    ?: (target as ViewModelHostFragment).defaultViewModelProviderFactory
            }
            20 -> {
                val factory = target as InterfaceClassFactory
                val module = factory.module
                val owner = factory.ownerProvider.invoke(module) as DeclarationDescriptor
                val storageManager = payload as StorageManager
                // Builds an abstract interface whose only supertype is the built-in Any type.
                val classNode = ClassNode(
                    owner,
                    InterfaceClassFactory.CLASS_NAME,
                    Modality.ABSTRACT,
                    ClassKind.INTERFACE,
                    listOf(module.builtIns.anyType()),
                    storageManager,
                )
                // Initialized with an empty constructor set and no primary constructor.
                classNode.initialize(InterfaceMemberScope(storageManager, classNode), emptySet(), null)
                classNode
            }
            21 -> {
                val owner = target as BuiltInsOwner
                val module = owner.builtInsModule
                BuiltInsCustomizer(module, payload as StorageManager, IndexedProvider(27, owner))
            }
            22 -> {
                val customizer = target as BuiltInsCustomizer
                val module = customizer.settings().module
                val classId = InterfaceClassFactory.CLASS_ID
                val settingsModule = customizer.settings().module
                ClassLookup.findClass(module, classId, FallbackClassFactory(payload as StorageManager, settingsModule))
                    .defaultType()
            }
            23 -> {
                val scope = target as LazyJavaScope
                val context = scope.context
                val components = context.components as ResolverComponents
                // Every component is passed through unchanged into a new ResolverComponents
                // instance.
                val copiedComponents = ResolverComponents(
                    components.storageManager,
                    components.classFinder,
                    components.classFileFinder,
                    components.deserializedStore,
                    components.signaturePropagator,
                    components.errorReporter,
                    components.propertyInitializer,
                    components.samResolver,
                    components.sourceFactory,
                    components.moduleResolver,
                    components.packagePartProvider,
                    components.loopChecker,
                    components.lookupTracker,
                    components.module,
                    components.reflectionTypes,
                    components.annotationQualifier,
                    components.signatureEnhancer,
                    components.overrideChecker,
                    components.settings,
                    components.typeRefiner,
                    components.typeEnhancer,
                    components.moduleAnnotationsResolver,
                )
                // The child context shares the parent's type parameter scope and type cache.
                val childContext = ResolverContext(
                    copiedComponents,
                    context.typeParameterScope as TypeParameterScope,
                    context.typeCache as Lazy<*>,
                )
                val owner = scope.containingDeclaration
                // Keeps the parent scope's owner and java element; only the class declaration from
                // the payload differs.
                LazyJavaScope(childContext, owner, scope.javaElement, payload as ClassDeclaration)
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
                var dialog = rootView.seatInvitationDialog
                val context = rootView.hostContext
                // The dialog is created once and stored on the root view. Later invitations reuse
                // it, and init replaces its content each time.
                if (dialog == null) {
                    dialog = AtomicAlertDialog(context)
                    rootView.seatInvitationDialog = dialog
                }
                val message = context.getString(
                    R.string.common_lantaren_receive_seat_invitation,
                    UserNames.displayName(userInfo.userID, userInfo.userName),
                )
                val rejectText = context.getString(R.string.common_reject)
                val acceptText = context.getString(R.string.common_receive)
                dialog.init(InvitationDialogSetup(message, avatar, rejectText, acceptText, rootView, userInfo))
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
                if (menuView.canUnmute(userId)) {
                    menuView.selsaRaStore.unmuteMicrophone(CompletionAdapter.wrap(SeatResultHandlers.IGNORE))
                }
                Unit
            }
            28 -> {
                val original = target as AliasConstructorNode
                val storageManager = original.storageManager
                val underlying = payload as ConstructorNode
                val annotations = (underlying as AnnotatedNode).annotations()
                val underlyingFunction = payload as FunctionNodeImpl
                val kind = underlyingFunction.kind
                val typeAlias = original.typeAlias
                val source = (typeAlias as DeclarationNodeImpl).source
                val copy = AliasConstructorNode(
                    storageManager,
                    original.typeAlias,
                    underlying,
                    original,
                    annotations,
                    kind,
                    source,
                )
                val aliasDeclaration = typeAlias as AliasDeclaration
                // With no class behind the alias there is no substitutor, and the branch returns
                // null, discarding the copy.
                val substitutor = if (aliasDeclaration.classDescriptor() == null) {
                    null
                } else {
                    TypeSubstitutor.create(aliasDeclaration.expandedType())
                }
                if (substitutor == null) {
                    null
                } else {
                    // Receivers of the underlying constructor are rewritten through the alias's
                    // expanded type.
                    val dispatchReceiver = underlyingFunction.dispatchReceiverParameter?.substitute(substitutor)
                    val contextReceivers = underlyingFunction.contextReceiverParameters.map { it.substitute(substitutor) }
                    val classifier = typeAlias as ClassifierNodeImpl
                    // The copy takes the alias's type parameters and visibility and the original's
                    // value parameters and return type, and is FINAL. A null return type on the
                    // original throws.
                    copy.initialize(
                        null,
                        dispatchReceiver,
                        contextReceivers,
                        classifier.declaredTypeParameters(),
                        original.valueParameters(),
                        original.returnType!!,
                        Modality.FINAL,
                        classifier.visibility,
                    )
                    copy
                }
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
}
