/*
 * Packs many unrelated callbacks into one zero-argument function class. invoke branches on caseId
 * and casts the three stored values to whatever that branch expects, so each creator must put
 * values of the right types in the right slots or a ClassCastException follows. Branches cover
 * login results, room opening, view-binding checks, coroutine launches, comment and order actions,
 * protobuf parsing, kotlin-reflect lookups and OkHttp certificate-chain cleaning. Most branches
 * return Unit, while a few return a computed Boolean, message, Java Type, lazy value or
 * certificate list. Any caseId not matched explicitly falls into the final certificate-cleaning
 * branch.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
package app.common

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import auth.CueEntry
import app.profile.DeferredAction
import app.profile.ItemListController
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.tencent.qcloud.tuicore.TUICore
import com.brinobex.voice.R
import com.brinobex.voice.core.network.BackpackItem
import com.brinobex.voice.core.network.CommentDto
import com.brinobex.voice.core.network.CurrentRoomView
import com.brinobex.voice.core.network.GiftItem
import com.brinobex.voice.core.network.MomentDto
import com.brinobex.voice.core.network.OrderRow
import com.brinobex.voice.ui.main.MainActivity
import com.brinobex.voice.ui.wallet.WalletDesignPage
import app.ui.DialogHelper
import app.inbox.MomentDetailController
import app.guild.GuildPageRenderer
import app.guild.GuildFetchSuspend
import app.startup.DelayedInitTask
import kotlin.reflect.jvm.internal.KClassImpl
import kotlin.reflect.jvm.internal.KotlinReflectionInternalError
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.PropertyDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.lazy.LazyJavaResolverContext
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaScope
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaField
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.toJavaClass
import java.io.ByteArrayInputStream
import java.security.cert.Certificate
import java.security.cert.X509Certificate
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref
import app.permission.PermissionResultLambda
import app.moment.CommentAction
import app.moment.ImagePathsUpdater
import app.moment.ImagePickAdapter
import app.moment.PageBinder
import app.moment.RoomActionCallback
import app.order.OrderActionTarget
import app.order.OrderActionTask
import app.order.OrderStatusListFragment
import payout.PayoutAccount
import app.util3.CommonUtils
import app.room.RoomManager
import app.gift2.launchGiftAction
import app.comment.CommentHost
import app.wallet.withdraw.WalletPageBinder
import androidx.fragment.app.Fragment
import kotlin.collections.toList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.reflect.jvm.internal.impl.protobuf.Parser
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.DeserializationContext
import okhttp3.Address
import okhttp3.CertificatePinner
import okhttp3.Handshake

/**
 * A single function object whose behaviour is selected by [caseId];
 * the three captured values are cast to what each case needs.
 */
class MultiCaseLambda(val second: Any?, val first: Any?, val third: Any?, val caseId: Int) : kotlin.jvm.internal.Lambda<Any?>(0), () -> Any? {

    /**
     * Fixes caseId at 2. The primary constructor takes second before first, so the arguments are
     * reordered to land in the fields of the same names.
     */
    constructor(first: AuthResult, second: CueEntry, third: PermissionResultLambda) : this(second, first, third, 2)

    override fun invoke(): Any? {
        when (caseId) {
            // Cases 0 and 1 run identical code, calling AuthHelpers.postOnce with the flag, the
            // auth helper and the callback.
            0 -> {
                val triggered = first as AtomicBoolean
                val helper = third as PhoneNumberAuthHelper
                val callback = second as CueEntry
                AuthHelpers.postOnce(triggered, helper, callback)
                return Unit
            }
            1 -> {
                val triggered = first as AtomicBoolean
                val helper = third as PhoneNumberAuthHelper
                val callback = second as CueEntry
                AuthHelpers.postOnce(triggered, helper, callback)
                return Unit
            }
            // Two specific result codes, or any message containing 取消 (cancel), route to the
            // second callback. Every other result goes to the error callback with its message, or
            // with a fixed Chinese fallback text when the message is blank.
            2 -> {
                val data = first as AuthResult
                val code = data.code
                val msgRaw = data.message
                if (code != "700000" && code != "700001" && !msgRaw.contains("取消", false)) {
                    val onError = third as PermissionResultLambda
                    val msg = if (msgRaw.isBlank()) "一键登录失败，请改用验证码登录" else msgRaw
                    onError.invoke(msg)
                } else {
                    val onAutoSmsTriggered = second as CueEntry
                    onAutoSmsTriggered.invoke()
                }
                return Unit
            }
            3 -> {
                val room = first as CurrentRoomView
                // Uses the ImageView's context to launch the room, and passes third as the last
                // openRoom argument.
                val activity = (second as ImageView).context
                RoomManager.openRoom(activity, room.roomId, third as String)
                return Unit
            }
            4 -> {
                val token = third
                val imageView = first as ImageView
                // Returns true only when the view's binding-token tag is the very same object as
                // third (identity, not equals) and the captured flag is still false. A view
                // rebound to another token yields false.
                return imageView.getTag(R.id.dress_cover_binding_token) === token && !(second as Ref.BooleanRef).element
            }
            5 -> {
                val anchor = first as View
                val fragment = second as Fragment
                val roomId = third as String
                // Passes the anchor view, a fixed Chinese message and a GuildFetchSuspend block
                // for roomId to the guild renderer.
                GuildPageRenderer.disableDuringAction(fragment, anchor, "退会申请已提交，等待会长审批", null, block = GuildFetchSuspend(fragment, roomId))
                return Unit
            }
            6 -> {
                val registry = (third as DeserializationContext).components.extensionRegistryLite
                val response = first as ByteArrayInputStream
                // Reads one length-prefixed protobuf message from the stream and resolves
                // extensions through the context's registry. At end of stream, parseDelimitedFrom
                // returns null.
                return (second as Parser<*>).parseDelimitedFrom(response, registry)
            }
            7 -> {
                @Suppress("UNCHECKED_CAST")
                val jobRef = second as Ref.ObjectRef<Any?>
                (jobRef.element as Job?)?.cancel()
                val main = third as MainActivity
                val scope = first as CoroutineScope
                // The ref always ends up holding the most recent launch. The previous value gets
                // cancel() before it is overwritten.
                jobRef.element = scope.launch(block = DelayedInitTask(main))
                return Unit
            }
            8 -> {
                val descriptor = second as KotlinType
                val supertype = descriptor.constructor.declarationDescriptor
                // Three cases throw KotlinReflectionInternalError: the supertype is not a class,
                // it has no Java class, or Java reflection does not list it for this class.
                if (supertype !is ClassDescriptor) {
                    throw KotlinReflectionInternalError("Supertype not a class: $supertype")
                }
                val superclass = supertype.toJavaClass()
                val property = first as KClassImpl<*>.Data
                if (superclass == null) {
                    throw KotlinReflectionInternalError("Unsupported superclass of $property: $supertype")
                }
                val members = third as KClassImpl<*>
                val javaObject = members.jClass
                // A direct superclass match returns genericSuperclass, so type arguments are kept.
                // Otherwise the index found in interfaces is reused in genericInterfaces, since
                // both arrays list interfaces in the same declared order.
                return if (javaObject.superclass == superclass) {
                    javaObject.genericSuperclass!!
                } else {
                    val interfaceIndex = javaObject.interfaces.indexOf(superclass)
                    if (interfaceIndex >= 0) {
                        javaObject.genericInterfaces[interfaceIndex]!!
                    } else {
                        throw KotlinReflectionInternalError("No superclass of $property in Java reflection for $supertype")
                    }
                }
            }
            9 -> {
                val fragment = second as OrderStatusListFragment
                // viewLifecycleOwner throws if the fragment has no view. Launching in its scope
                // cancels the task when the view is destroyed.
                val lifecycleOwner = fragment.viewLifecycleOwner
                val ownerScope = lifecycleOwner.lifecycleScope
                val target = third as OrderActionTarget
                val row = first as OrderRow
                ownerScope.launch { OrderActionTask(target, fragment, row).run() }
                return Unit
            }
            10 -> {
                val action = second as ItemListController
                // A detached view gets nothing. While itemJob is still active, further invocations
                // are ignored, so only one gift action runs at a time.
                if (!action.view.isAttachedToWindow) {
                    return Unit
                }
                val job = action.itemJob
                if (job == null || !job.isActive) {
                    val isEquipped = (third as BackpackItem).equipped
                    val onAnimationEnd = DeferredAction(3, action)
                    val animSet = first as GiftItem
                    // Stores the new job in itemJob, which the active check above reads on the
                    // next call. DeferredAction(3, action) is passed as the finish callback.
                    action.itemJob = launchGiftAction(action.fragment, animSet, isEquipped, onAnimationEnd)
                }
                return Unit
            }
            11 -> {
                val binder = second as MomentDetailController
                val action = first as CommentAction
                val comment = third as CommentDto
                // Ordinal 0 replies, 1 asks for delete confirmation through a RoomActionCallback
                // built with 1, and 2 reports the comment. Other ordinals do nothing.
                when (action.ordinal) {
                    0 -> {
                        binder.replyTo(comment)
                    }
                    1 -> {
                        val ctx = binder.fragment.requireContext()
                        DialogHelper.showConfirmDialogByRes(ctx, R.string.ui_comment_delete_confirm, 0, R.color.voice_danger, RoomActionCallback(1, binder, comment), 348)
                    }
                    2 -> {
                        val commentId = comment.commentId
                        binder.report("comment", commentId)
                    }
                }
                return Unit
            }
            12 -> {
                val binder = second as MomentDetailController
                val moment = first as MomentDto
                val replyTarget = third as String
                // The moment and the reply target are passed along with false as the last
                // setFollowed argument.
                binder.setFollowed(moment, replyTarget, false)
                return Unit
            }
            13 -> {
                val adapterRef = second as Ref.ObjectRef<*>
                // An unset ref throws an error worded like a lateinit failure before any count is
                // taken.
                val adapter = adapterRef.element
                    ?: throw UninitializedPropertyAccessException("lateinit property imageAdapter has not been initialized")
                val imagePickAdapter = adapter as ImagePickAdapter
                val images = imagePickAdapter.paths
                // At most 6 images are allowed. With 4 already picked, remaining is 2 and the
                // request asks for up to 2. With 6 picked, a limit toast is shown instead.
                val remaining = 6 - images.toList().size
                val owner = first as Fragment
                if (remaining > 0) {
                    CommonUtils.requestPermissionsFromFragment(owner, remaining, ImagePathsUpdater(adapterRef, third as TextView, 0))
                } else {
                    PageBinder.showToastRes(R.string.publish_image_limit)
                }
                return Unit
            }
            14 -> {
                val binder = second as CommentHost
                val action = first as CommentAction
                val comment = third as CommentDto
                // Works like case 11 but with CommentHost. Reporting opens page 141 in
                // MainActivity with the comment ID appended, and a context that is not
                // MainActivity gets a load-failed toast.
                when (action.ordinal) {
                    0 -> {
                        binder.replyTo(comment)
                    }
                    1 -> {
                        val ctx = binder.context as Context
                        DialogHelper.showConfirmDialogByRes(ctx, R.string.ui_comment_delete_confirm, 0, R.color.voice_danger, RoomActionCallback(4, binder, comment), 348)
                    }
                    2 -> {
                        val ctx = binder.context as Context
                        val commentId = comment.commentId
                        val ownerActivity = ctx as? MainActivity
                        if (ownerActivity == null) {
                            binder.showToast(R.string.ui_load_failed)
                        } else {
                            ownerActivity.openPage(141, "video_comment|$commentId", true)
                        }
                    }
                }
                return Unit
            }
            15 -> {
                val screen = second as WalletDesignPage
                val section = first as PayoutAccount
                val header = third as View
                // Hands the screen, account and header view straight to
                // WalletPageBinder.renderBankCard.
                WalletPageBinder.renderBankCard(screen, section, header)
                return Unit
            }
            16 -> {
                // LazyJavaScope.resolveProperty's initializer factory: a nullable lazy value, made by
                // the scope's storage manager, of the Java field's initializer constant. kotlin-reflect
                // keeps the scope's resolver context (c) protected, so it is read reflectively.
                val holder = second as LazyJavaScope
                val storage = LazyJavaScope::class.java.getDeclaredMethod("getC").also { it.isAccessible = true }.invoke(holder) as LazyJavaResolverContext
                // The lambda reads the Ref's element only when the lazy value is first computed,
                // not when this case runs, so a descriptor assigned later is still seen.
                val payload = { storage.components.javaPropertyInitializerEvaluator.getInitializerConstant(first as JavaField, (third as Ref.ObjectRef<*>).element as PropertyDescriptor) }
                return storage.storageManager.createNullableLazyValue(payload)
            }
            17 -> {
                val activity = second as Activity
                // Stops if the activity is finishing or the user has left roomId; for example,
                // roomId "a" while the current room is "b" does nothing.
                if (activity.isFinishing) return Unit
                val roomId = first as String
                val currentRoomId = RoomManager.currentRoomId
                if (currentRoomId != roomId) return Unit
                val prefill = third as String
                // The prefill text is the name prefixed with @ and followed by a space.
                TUICore.notifyEvent(
                    "EVENT_KEY_LIVE_KIT",
                    "EVENT_SUB_KEY_PREFILL_BARRAGE",
                    mapOf("roomId" to roomId, "barrageText" to "@$prefill "),
                )
                return Unit
            }
            18 -> {
                val pinner = second as CertificatePinner
                @Suppress("UNCHECKED_CAST")
                val rootCerts = first as List<Certificate>
                val cleaner = pinner.certificateChainCleaner
                // Without a cleaner, the given chain is used as is. Every element is cast to
                // X509Certificate, so a non-X.509 entry throws ClassCastException.
                val certificates = if (cleaner != null) cleaner.clean(rootCerts, third as String) else rootCerts
                return certificates.map { it as X509Certificate }
            }
            else -> {
                // A missing cleaner throws NullPointerException here. Otherwise the handshake's
                // peer chain is cleaned against the address's URL host.
                val cleaner = (second as CertificatePinner).certificateChainCleaner!!
                val peerCertificates = (first as Handshake).peerCertificates
                return cleaner.clean(peerCertificates, (third as Address).url.host)
            }
        }
    }
}
