/*
 * Implements many one-argument callbacks in one class: caseIndex picks the branch, receiver is the
 * object the callback was built around, and p1 is the value the caller supplies. Each branch casts
 * both to the types it expects, so a dispatcher must be created with a caseIndex that matches its
 * receiver and used only where the caller passes the matching argument type. Branches either
 * perform a side effect and return Unit or return a computed value, such as an id-equality result,
 * a looked-up string or a counter value. Any caseIndex above 28 falls through to the last branch.
 */
package app.liveroom.actions

import app.share.NotificationActionHandler
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import app.common.DispatchLambda
import app.feature.AnchorPrepareManager
import app.gift2.NobleTierPanel
import app.identity.IdentityStore
import app.inbox.ActionClickListener
import app.inbox.ChatMessageRenderer
import app.inbox.MarkReadCoroutine
import app.inbox.MomentDetailController
import app.inbox.RevealState
import app.inbox.UnitAction
import app.live.overlay.SharePopover
import app.moment.MomentEvent
import app.moment.SquareHeaderHolder
import app.moment.SquareMomentFragment
import app.order.OrderStatusListFragment
import app.order.OrderListView
import app.profile.AddAlbumPhotosContinuation
import app.profile.AlbumFragment
import app.rank.RankListFragment
import app.rank.RankMeState
import gift.playback.RankStatusController
import app.rank.RankViewModel
import app.roomstate.UiStateHolder
import app.ui.DialogHelper
import app.ui.dispatch.ControllerTask
import app.task.CommonUtils
import app.lantaren.video.ShortVideoController
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.qcloud.tuikit.tuiconversation.bean.ConversationInfo
import com.tencent.qcloud.tuikit.tuiconversation.presenter.ConversationPresenter
import com.callanex.uikit.livekit.livestream.VideoLiveListActivity
import com.callanex.uikit.livekit.lantaren.view.bottommenu.BottomMenuView
import com.brinobex.voice.R
import com.brinobex.voice.core.network.AlbumPhotoDto
import com.brinobex.voice.core.network.CommentDto
import com.brinobex.voice.core.network.MomentDto
import com.brinobex.voice.core.network.NotificationDto
import com.brinobex.voice.core.network.OrderRow
import com.brinobex.voice.ui.main.MainActivity
import ui.home.DesignPageFragment
import dispatch.StreamSource
import io.trtc.tuikit.atomicxcore.api.device.DeviceStore
import io.trtc.tuikit.atomicxcore.api.live.LiveInfo
import io.trtc.tuikit.atomicxcore.api.live.TakeSeatMode
import java.util.concurrent.atomic.AtomicInteger
import kotlin.jvm.internal.Lambda
import kotlin.math.max
import navigation.Navigator
import org.json.JSONObject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import app.reflect.ReflectFacades
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.impl.AbstractTypeAliasDescriptor
import kotlin.reflect.jvm.internal.impl.types.UnwrappedType
import kotlin.reflect.jvm.internal.impl.name.FqName
import kotlin.reflect.jvm.internal.impl.descriptors.impl.ModuleDescriptorImpl
import kotlin.reflect.jvm.internal.impl.descriptors.impl.LazyPackageViewDescriptorImpl
import kotlin.reflect.jvm.internal.impl.storage.StorageManager
import kotlin.reflect.jvm.internal.impl.storage.LockBasedStorageManager
import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns
import kotlin.reflect.jvm.internal.impl.types.TypeConstructor
import kotlin.reflect.jvm.internal.impl.types.Variance

/** Forwards each callback invocation to its captured target/parameter, keyed by [caseIndex]. */
class CallbackDispatcher(
    val caseIndex: Int,
    val receiver: Any?,
) : Lambda<Any?>(1), (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        when (caseIndex) {
            0 -> {
                val factory = UiStateHolder.sharedFactory
                // Only while either status flag is active does this send the user to the home
                // screen; the activity is not finished, so it keeps running in the background.
                if (factory.state().status.primaryActive || factory.state().status.secondaryActive) {
                    val intent = Intent(Intent.ACTION_MAIN).apply {
                        addCategory(Intent.CATEGORY_HOME)
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    }
                    (receiver as VideoLiveListActivity).startActivity(intent)
                }
                return Unit
            }
            1 -> {
                val dx = (p1 as Number).toFloat()
                val panel = receiver as NobleTierPanel
                // Drag updates are ignored unless a drag is in progress, no purchase is running
                // and there is at least one tier.
                if (panel.dragging && !panel.purchasing && panel.tiers.isNotEmpty()) {
                    // A swipe of 43% of the strip width moves one tier, and max(1f, ...) keeps the
                    // divisor nonzero before the strip is laid out. For a 1000 px strip, distance
                    // is 430, so dx = 215 gives delta 0.5.
                    val distance = max(1f, panel.tabStrip.width * 0.43f)
                    val delta = (dx / distance).coerceIn(-1f, 1f)
                    // The new position is swipeOffset minus delta, so swipeOffset 0 with delta 0.5
                    // gives -0.5.
                    var next = panel.swipeOffset - delta
                    val maxIndex = panel.tiers.lastIndex.toFloat()
                    // Overshoot before the first tier is scaled to 22%, so -0.5 becomes -0.11.
                    // Past the last tier, the value goes to CommonUtils.scaleOffset with the same
                    // 0.22 factor.
                    if (next < 0f) next *= 0.22f
                    else if (next > maxIndex) next = CommonUtils.scaleOffset(next, maxIndex, 0.22f, maxIndex)
                    panel.position = next
                    panel.layoutCarousel()
                    // The perks row follows the drag at 12% of dx, clamped to 28 dp in either
                    // direction.
                    panel.perksContainer.translationX = (dx * 0.12f).coerceIn(-panel.dp(28).toFloat(), panel.dp(28).toFloat())
                }
                return Unit
            }
            2 -> {
                (receiver as ConversationPresenter).deleteConversation(p1 as ConversationInfo)
                return Unit
            }
            3 -> {
                val notification = p1 as NotificationDto
                val controller = receiver as MomentDetailController
                // The read flag is set on the local copy first so the list changes at once, and
                // MarkReadCoroutine then runs in the fragment's view lifecycle scope.
                // Notifications that are already read skip both steps.
                if (!notification.read) {
                    controller.updateNotification(notification.notificationId, notification.copy(read = true))
                    CommonUtils.requireViewLifecycle(controller.fragment, "getViewLifecycleOwner(...)").launch(
                        block = MarkReadCoroutine(controller, notification, null) as suspend CoroutineScope.() -> Unit
                    )
                }
                // Runs for read and unread notifications alike, after any marking.
                (controller.actionsOrReplyName as NotificationActionHandler?)?.invoke(notification)
                return Unit
            }
            4 -> {
                val gameId = p1 as String
                val fragment = (receiver as RevealState).host as DesignPageFragment
                val mainActivity = fragment.requireActivity() as MainActivity
                mainActivity.openDesignPage(98, gameId, true)
                return Unit
            }
            5 -> {
                // Only the first path is sent; an empty list gives null and sends nothing.
                val path = (p1 as List<*>).firstOrNull() as String?
                if (path != null) {
                    val message = V2TIMManager.getMessageManager().createImageMessage(path)
                    val renderer = receiver as ChatMessageRenderer
                    // The conversation id goes in the receiver slot with no group id, and the send
                    // result is reported to a ControllerTask built around the renderer.
                    V2TIMManager.getMessageManager()
                        .sendMessage(message, renderer.conversationId, null, 2, false, null,
                            ControllerTask(17, renderer, UnitAction.INSTANCE))
                }
                return Unit
            }
            6 -> {
                val orderNo = (p1 as OrderRow).orderNo
                val fragment = receiver as OrderStatusListFragment
                val context = fragment.requireContext()
                Navigator.openOrderDetail(context, orderNo)
                return Unit
            }
            7 -> {
                (receiver as OrderListView).onOrder.invoke(p1 as OrderRow)
                return Unit
            }
            8 -> {
                val task = receiver as ControllerTask
                // Returns the counter's value before incrementing, so successive calls yield
                // consecutive numbers starting from its initial value.
                return (task.payload as AtomicInteger).getAndIncrement()
            }
            9 -> {
                val view = p1 as View
                // Only the invite button gets the listener; other views passed in are left
                // unchanged.
                if (view.id == R.id.btn_invite) {
                    view.setOnClickListener(receiver as ActionClickListener)
                }
                return Unit
            }
            10 -> {
                val row = p1 as AlbumPhotoDto
                // True when the row has the same photoId as the captured photo.
                return row.photoId == (receiver as AlbumPhotoDto).photoId
            }
            11 -> {
                val paths = p1 as List<String>
                val fragment = receiver as AlbumFragment
                // ended blocks a second upload, because once it is set later calls do nothing. It
                // is set only while the fragment is attached and still has a view.
                if (fragment.isAdded && fragment.view != null && !fragment.ended) {
                    fragment.ended = true
                    fragment.upload.isEnabled = false
                    fragment.loadMoreView.isEnabled = false
                    fragment.stateView.visibility = View.VISIBLE
                    fragment.stateView.text = "正在上传照片…"
                    // The coroutine runs in the view lifecycle scope, so it is cancelled when the
                    // fragment's view is destroyed.
                    fragment.viewLifecycleOwner.lifecycleScope.launch(block = AddAlbumPhotosContinuation(paths, fragment, null) as suspend CoroutineScope.() -> Unit)
                }
                return Unit
            }
            12 -> {
                val entry = p1 as Map.Entry<*, *>
                val names = receiver as Collection<*>
                val key = entry.value as View
                // The entry key is ignored; the test takes the transition name of the entry's View value
                // and looks for the result in the collection.
                return names.contains(androidx.core.view.ViewCompat.getTransitionName(key))
            }
            13 -> {
                val ownerId = p1 as String
                val wrapper = receiver as RankStatusController
                DialogHelper.openTabFragment(98, wrapper.host as RankListFragment, ownerId)
                return Unit
            }
            14 -> {
                val rank = p1 as RankMeState
                val vm = receiver as RankViewModel?
                if (vm != null) {
                    val liveData = vm.rankLiveData
                    // Writing only on change avoids notifying observers again with an equal state;
                    // a null view model makes this a no-op.
                    if (liveData.value != rank) liveData.value = rank
                }
                return Unit
            }
            15 -> {
                val key = p1 as String
                // optString returns an empty string when the key is absent.
                return (receiver as JSONObject).optString(key)
            }
            16 -> {
                val key = (receiver as Map<*, *>)[p1 as String] as String?
                return key ?: ""
            }
            17 -> {
                val error = p1 as String
                (receiver as com.ss.android.melrevan.route.RouteCallback).onResult(error)
                return Unit
            }
            18 -> {
                val bitmap = p1 as Bitmap?
                if (bitmap != null) {
                    val holder = (receiver as DispatchLambda).target
                    val imageView = (holder as IdentityStore).target as ImageView?
                    imageView?.setImageBitmap(bitmap)
                }
                return Unit
            }
            19 -> {
                val builtIns = (p1 as TypeConstructor).builtIns
                return builtIns.getArrayType(Variance.INVARIANT, (receiver as KotlinBuiltIns).nullableAnyType)
            }
            20 -> {
                val target = p1 as StreamSource
                val prepare = receiver as AnchorPrepareManager
                val userState = prepare.userState
                val sourceState = userState.streamSource as MutableStateFlow<*>
                // Selecting the current source again does nothing, so the camera is not reopened
                // or closed twice.
                if (sourceState.value != target) {
                    AnchorPrepareManager.LOG.info("setVideoStreamSource: $target")
                    (sourceState as MutableStateFlow<Any?>).value = target
                    // For ordinal 0 the quality becomes 600 and the local camera opens using the
                    // stored frontCamera flag. Ordinal 1 sets 200 and closes the camera, and other
                    // sources only store the new value.
                    when (target.ordinal) {
                        0 -> {
                            val resolution = userState.videoQuality as MutableStateFlow<*>
                            (resolution as MutableStateFlow<Any?>).value = 600
                            val mirror = userState.frontCamera as MutableStateFlow<*>
                            DeviceStore.shared().openLocalCamera(mirror.value as Boolean, null)
                        }
                        1 -> {
                            val resolution = userState.videoQuality as MutableStateFlow<*>
                            (resolution as MutableStateFlow<Any?>).value = 200
                            DeviceStore.shared().closeLocalCamera()
                        }
                    }
                }
                return Unit
            }
            21 -> {
                val count = (p1 as Number).toLong()
                val badge = (receiver as BottomMenuView).unreadBadge
                if (badge != null) {
                    // Zero or negative counts hide the badge (8 is View.GONE) and clear its text.
                    // Counts from 1 to 99 show the number, and larger ones such as 150 show 99+.
                    if (count <= 0L) {
                        badge.visibility = 8
                        badge.text = ""
                    } else {
                        badge.visibility = 0
                        badge.text = if (count > 99L) "99+" else count.toString()
                    }
                }
                return Unit
            }
            22 -> {
                val page = (p1 as Number).toInt()
                val controller = receiver as ShortVideoController
                // Playback resumes only when the reported page is the controller's current
                // position.
                if (page == controller.currentPosition) controller.resumePlayback()
                return Unit
            }
            23 -> {
                val type = p1 as UnwrappedType
                return !ReflectFacades.isError(type) &&
                    type.constructor.declarationDescriptor.let { it is TypeParameterDescriptor && it.containingDeclaration != receiver as AbstractTypeAliasDescriptor }

            }
            24 -> {
                val fqName = p1 as FqName
                val module = receiver as ModuleDescriptorImpl
                // The module's own storage manager is private to kotlin-reflect, so the view gets its
                // own lock-based one for its lazy scope.
                val storage: StorageManager = LockBasedStorageManager("package view $fqName")
                return LazyPackageViewDescriptorImpl(module, fqName, storage)
            }
            25 -> {
                val multi = p1 as Boolean
                val popover = receiver as SharePopover
                // true selects apply mode and false selects free mode, and the switch is checked
                // to match that choice.
                val mode = if (multi) TakeSeatMode.APPLY else TakeSeatMode.FREE
                popover.applySwitch.isChecked = mode == TakeSeatMode.APPLY
                val store = popover.manager.seatStore
                val flow = store.liveInfo
                // The new mode is set on the copy() of the current LiveInfo, which is then written
                // back to the liveInfo flow.
                val next = (flow.value as LiveInfo).copy()
                next.seatMode = mode
                (flow as MutableStateFlow<Any?>).value = next
                return Unit
            }
            26 -> {
                val comment = p1 as CommentDto
                // True when the comment has the same commentId as the captured comment.
                return comment.commentId == (receiver as CommentDto).commentId
            }
            27 -> {
                val item = p1 as MomentDto
                // Compares the moment's id with the id carried by the captured MomentEvent.
                return item.momentId == (receiver as MomentEvent).getMomentId()
            }
            28 -> {
                val paused = p1 as Boolean
                val holder = receiver as SquareHeaderHolder
                holder.isPaused = paused
                // syncState is called after the flag is stored, so it reads the new value.
                holder.syncState()
                return Unit
            }
            else -> {
                val moment = p1 as MomentDto
                val fragment = receiver as SquareMomentFragment
                val mainActivity = fragment.requireActivity() as MainActivity
                mainActivity.showDesignPageForTarget(26, moment.momentId)
                return Unit
            }
        }
    }
}
