/*
 * Bundles many two-argument callbacks into one Function2 class: the kind fixed at construction
 * picks a branch, and target is the object that branch acts on. invoke casts both arguments and
 * target to the types that branch expects, so pairing a kind with the wrong target or argument
 * types fails with ClassCastException. Kinds 0 to 14 have their own branches and every other kind
 * falls into the last branch. Kind 8 returns an Int running count, while the other branches return
 * Unit. The suppression lets the file reach internal coroutine types such as SafeCollector and
 * ScopeCoroutine.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
package app.clicks

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import coil.load
import com.opensource.svgaplayer.SVGAImageView
import com.callanex.uikit.livekit.lantaren.view.topview.LantaRenOnlineChipView
import com.brinobex.voice.R
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.network.CurrentRoomView
import com.brinobex.voice.core.network.GiftItem
import com.brinobex.voice.core.network.NobleAssetTierDto
import com.brinobex.voice.core.network.OrderRow
import com.brinobex.voice.ui.square.MomentLiveAvatarView
import com.brinobex.voice.lantaren.sheet.LantaRenOnlineListActivity
import app.ui.DialogHelper
import app.ui.FontApplier
import app.gift2.NobleTierPanel
import app.order.OrderActionTarget
import app.order.OrderStatusListFragment
import app.face.executor.AppHelper
import app.media.OssUrlUtils
import app.liveroom2.LiveMemberStore
import app.liveroom2.LantaRenOnlineMember
import app.tornerix.ErrorReporter
import app.join.RoomJoiner
import app.text.StringFormatter
import app.voice.send.VoiceSendPanel
import app.room.RoomManager
import app.room.HostPermissionCheck
import app.room.DesignPageIntents
import app.lantaren.ui2.ListenerBoundSheet
import app.lantaren.ui2.RoomMenuSheet
import gift.playback.DeferredAction
import ui.home.GiftCoverUtils
import java.io.File
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import kotlin.math.min
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import androidx.fragment.app.FragmentActivity

/**
 * The Lambda base with arity 2 lets an instance be passed anywhere a two-argument Kotlin function
 * is expected, and kind stays fixed for the life of the instance.
 */
class SeatActionLambda(
    val kind: Int,
    val target: Any,
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {
    override fun invoke(p0: Any?, p1: Any?): Any? {
        return when (kind) {
            0 -> {
                val num = p0 as Number
                val str = p1 as String
                (target as DemandCallback).host.loading.setShown(false)
                ErrorReporter.report(num.toInt())
                Unit
            }
            1 -> {
                val num = p0 as Number
                val str = p1 as String
                val fragment = target as FragmentActivity
                // The numeric code and the string are passed unchanged to AppHelper, with the
                // activity as context.
                AppHelper.openDesignPage(fragment, num.toInt(), str)
                Unit
            }
            2 -> {
                val gift = p0 as GiftItem
                val view = p1 as ImageView
                // target is a Ref box that holds a lambda set elsewhere. If the box is still empty
                // when this runs, the call fails the way an unset lateinit property would, instead
                // of silently doing nothing.
                val ref = target as Ref.ObjectRef<*>
                val selectGift = ref.element
                    ?: throw UninitializedPropertyAccessException("lateinit property selectGift has not been initialized")
                (selectGift as (GiftItem, ImageView) -> Any?).invoke(gift, view)
                Unit
            }
            3 -> {
                val tier = p0 as NobleAssetTierDto
                val assetType = p1 as String
                val panel = target as NobleTierPanel
                // Any preview already open on this panel is closed and forgotten first, so only
                // one tier dialog is shown at a time; the new dialog is stored back at the end.
                panel.dialog?.dismiss()
                panel.dialog = null
                val ctx = panel.context
                // Sizes are given in dp and multiplied by density. At density 3.0 the 16/18/16/12
                // dp padding becomes 48/54/48/36 px.
                val density = ctx.resources.displayMetrics.density
                val dlg = Dialog(ctx)
                val root = LinearLayout(ctx).apply {
                    orientation = LinearLayout.VERTICAL
                    setPadding((16 * density).toInt(), (18 * density).toInt(), (16 * density).toInt(), (12 * density).toInt())
                    setBackgroundColor(0xFF211D2C.toInt())
                }
                val title = TextView(ctx).apply {
                    text = "${tier.name}"
                    textSize = 17f
                    setTextColor(0xFFFFFFFF.toInt())
                    gravity = Gravity.CENTER
                    typeface = FontApplier.typefaceForStyle(1)
                }
                root.addView(title, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (36 * density).toInt()))
                val stack = FrameLayout(ctx)
                // The animation area's height is the smaller of 400 dp and 56% of screen height.
                // At density 3 on a 2400 px tall screen that is min(1200, 1344) = 1200 px.
                root.addView(stack, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, min((400 * density).toInt(), (ctx.resources.displayMetrics.heightPixels * 0.56f).toInt())))
                val cover = ImageView(ctx).apply {
                    scaleType = ImageView.ScaleType.FIT_CENTER
                }
                // The SVGA view starts hidden and sits above the cover in the same frame. It is
                // only handed on through loadCoverSimple for assets that are not alpha video.
                val svga = SVGAImageView(ctx).apply {
                    visibility = android.view.View.GONE
                }
                stack.addView(cover, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                stack.addView(svga, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                val close = TextView(ctx).apply {
                    text = ""
                    setTextColor(0xFFFFFFFF.toInt())
                    textSize = 16f
                    gravity = Gravity.CENTER
                    typeface = FontApplier.typefaceForStyle(0)
                    setOnClickListener { dlg.dismiss() }
                }
                root.addView(close, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (48 * density).toInt()))
                dlg.setContentView(root)
                (dlg.window)?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                // This variable is shared by the posted playback start and the dismiss listener,
                // so whichever runs later sees the player the other one set or cleared.
                var alphaPlayer: Any? = null
                // On dismissal the SVGA playback is stopped and cleared and any alpha video player
                // is released, including when a newer preview closes this one.
                dlg.setOnDismissListener {
                    svga.stopAnimation()
                    svga.clear()
                    GiftCoverUtils.releaseAlphaPlayer(alphaPlayer)
                    alphaPlayer = null
                }
                dlg.show()
                // Width is the smaller of screen width minus 32 dp and 480 dp, so a 1080 px screen
                // at density 3 gives min(984, 1440) = 984 px. The height of -2 is WRAP_CONTENT.
                dlg.window?.setLayout(min(ctx.resources.displayMetrics.widthPixels - (32 * density).toInt(), (480 * density).toInt()), -2)
                // Only VEHICLE assets ask tier.asset for the MP4_ALPHA format explicitly. The
                // static URL comes from the single-argument lookup.
                val animAsset = tier.asset(assetType, if (assetType == "VEHICLE") "MP4_ALPHA" else "")
                val staticUrl = tier.asset(assetType)?.url
                // For alpha video the static image is loaded first. Playback starts later, in a
                // post on stack, and only if the dialog is still showing by then.
                if (animAsset?.format == "MP4_ALPHA") {
                    cover.load(OssUrlUtils.normalizeUrl(staticUrl))
                    stack.post {
                        if (dlg.isShowing) {
                            alphaPlayer = GiftCoverUtils.playAlphaVideo(dlg, stack, cover, animAsset)
                        }
                    }
                } else {
                    // Any other format, or a missing animated asset, goes through loadCoverSimple
                    // with both URLs, and either URL may be null.
                    GiftCoverUtils.loadCoverSimple(cover, svga, staticUrl, animAsset?.url)
                }
                panel.dialog = dlg
                Unit
            }
            4 -> {
                val order = p0 as OrderRow
                val action = p1 as OrderActionTarget
                val fragment = target as OrderStatusListFragment
                // Ordinal 0 returns at once without a dialog. Ordinals 1 to 6 each pick a
                // confirmation message, and any higher ordinal throws
                // NoWhenBranchMatchedException.
                val message = when (action.ordinal) {
                    0 -> return Unit
                    1 -> ""
                    2 -> ""
                    3 -> ""
                    4 -> ""
                    5 -> ""
                    6 -> ""
                    else -> throw NoWhenBranchMatchedException()
                }
                // performOrderAction runs only from the confirm callback, and the dialog uses the
                // danger color resource.
                DialogHelper.showConfirmDialogWithDefaults(
                    fragment.requireContext(),
                    message,
                    null,
                    null,
                    null,
                    R.color.voice_danger,
                    { fragment.performOrderAction(order, action) },
                    null,
                    0x11C, // title dropped, default cancel and confirm texts, no cancel callback
                )
                Unit
            }
            5 -> {
                val num = (p0 as Number).toInt()
                // The count is formatted into the TextView only when the flag is true; on false
                // the view keeps its previous text.
                if (p1 as Boolean) {
                    (target as TextView).text = StringFormatter.format(num, "", "")
                }
                Unit
            }
            6 -> {
                val str = p0 as String
                val room = p1 as CurrentRoomView?
                val view = target as MomentLiveAvatarView
                // A result whose room id no longer matches the view's roomId is dropped, so a
                // reply for an earlier room does not overwrite the current one.
                if (view.roomId == str) {
                    view.setRoom(room)
                }
                Unit
            }
            7 -> {
                val list = p0 as List<*>
                val cursor = p1 as Boolean
                val view = target as LantaRenOnlineChipView
                // Rows are applied only when the chip has a non-blank live id equal to
                // LiveMemberStore.currentRoom. A blank id or a room switch discards the list.
                if (view.currentLiveId.isNotBlank() && LiveMemberStore.currentRoom == view.currentLiveId) {
                    view.refreshUsers(list as List<LantaRenOnlineMember>, cursor)
                }
                Unit
            }
            8 -> {
                val num = (p0 as Number).toInt()
                // Works as one step of a fold over the emitting coroutine's context: num is the
                // running count and p1 is the current element. Each element is compared with the
                // element stored under the same key in the collector's collectContext.
                val coroutineElement = p1 as CoroutineContext.Element
                val key = coroutineElement.key
                val ref = target as kotlinx.coroutines.flow.internal.SafeCollector<*>
                val nextKey = ref.collectContext[key]
                if (key === Job) {
                    // Emissions must come from the collecting job, scope coroutines in between are skipped
                    val collectJob = nextKey as Job?
                    var emissionParent: Job? = null
                    var job: Job? = coroutineElement as Job
                    // Walks up from the emitting Job, skipping ScopeCoroutine layers, and stops at
                    // the collecting Job or the first Job that is not a scope. A scope whose
                    // parent is the collecting Job passes, while an emission from a launched child
                    // stops at that child and throws.
                    while (job != null) {
                        if (job === collectJob || job !is kotlinx.coroutines.internal.ScopeCoroutine<*>) {
                            emissionParent = job
                            break
                        }
                        job = job.parent
                    }
                    if (emissionParent !== collectJob) {
                        throw IllegalStateException(
                            "Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of " +
                                emissionParent + ", expected child of " + collectJob +
                                ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'"
                        )
                    }
                    // A Job counts as a match only when the collector has one. With no Job in
                    // collectContext the walk must end at null to pass, and the count is then left
                    // unchanged.
                    if (collectJob != null) num + 1 else num
                } else if (coroutineElement !== nextKey) {
                    // Any other element that is not the very instance stored under its key yields
                    // Int.MIN_VALUE. Later +1 steps add at most the element count, so the total
                    // stays negative and cannot equal a real count.
                    Int.MIN_VALUE
                } else {
                    num + 1
                }
            }
            9 -> {
                val file = p0 as File
                val seconds = p1 as Number
                val panel = target as VoiceSendPanel
                // The panel's previous recording file is deleted before the new one replaces it,
                // and the duration is truncated to whole seconds.
                panel.voiceFile?.delete()
                panel.voiceFile = file
                panel.durationSeconds = seconds.toInt()
                panel.onReady()
                Unit
            }
            10 -> {
                val str = p0 as String
                val callback = p1 as () -> Unit
                val app = target as VoiceApplication
                // The check runs in a coroutine launched on RoomManager.scope, so this invoke
                // returns before the check finishes and the callback is left for the check to use.
                RoomManager.scope.launch {
                    HostPermissionCheck(app, str, callback)()
                }
                Unit
            }
            11 -> {
                (p0 as Number).toInt()
                val str = p1 as String
                (target as SeatActionLambda).invoke(false, str)
                Unit
            }
            12 -> {
                val num = (p0 as Number).toInt()
                val str = p1 as String
                val activity = (target as RoomJoiner).activity
                // The intent is built from the numeric code and the string, then started from the
                // joiner's activity.
                activity.startActivity(DesignPageIntents.createIntent(activity, num, str))
                Unit
            }
            13 -> {
                val bool = p0 as Boolean
                val str = p1 as String? // null on success (RoomChatDisabledUpdate: onComplete(true, null))
                val sheet = target as RoomMenuSheet
                // runOnUiThread runs DeferredAction at once if already on the UI thread and posts
                // it otherwise, passing the flag and a message that may be null.
                sheet.activity.runOnUiThread(DeferredAction(sheet, bool, str))
                Unit
            }
            14 -> {
                val list = p0 as List<*>
                val cursor = p1 as Boolean
                val activity = target as LantaRenOnlineListActivity
                // The adapter's rows are replaced only while the activity's room id equals
                // LiveMemberStore.currentRoom.
                if (LiveMemberStore.currentRoom == activity.getRoomId()) {
                    activity.onlineAdapter.setRows(list as List<LantaRenOnlineMember>)
                }
                Unit
            }
            else -> {
                val list = p0 as List<*>
                val cursor = p1 as Boolean
                val activity = target as ListenerBoundSheet
                // The sheet's tag is used as its room id, and a mismatch with
                // LiveMemberStore.currentRoom drops the list.
                if (LiveMemberStore.currentRoom == activity.tag) {
                    activity.adapter.setRows(list as List<LantaRenOnlineMember>)
                }
                Unit
            }
        }
    }
}
