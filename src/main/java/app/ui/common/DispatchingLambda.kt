/*
 * Routes many unrelated one-argument callbacks through one class: each instance carries a case
 * number set at construction and two captured values, and invoke casts them to the types that case
 * expects before running its branch. Callers build an instance with the primary constructor or
 * with a secondary one that fixes the case for pay config, page detection or picking selections.
 * Most branches return Unit; the enum-entry branch returns a descriptor or null, and the last
 * branch returns a built card view. A case number paired with captured values of other types fails
 * with ClassCastException inside invoke.
 */
package app.ui.common

import android.graphics.RectF
import android.graphics.drawable.AnimatedImageDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import callbacks.PermissionResultListener
import app.charge.ChargeDialogFragment
import app.charge.FirstChargeDialogFragment
import app.common.DispatchLambda
import app.monitor.TopActivityResult as TaskResult
import app.dispatch.RunnableTask
import app.dispatch.delay.DelayedHost
import app.dispatch.delay.ResumeTask
import app.melrevan.events.MelreVanEventReporter
import dycall.DyCallState
import app.errors.ErrorRouter
import app.game.room.GamePickerSheet
import app.game.room.GameSwitchContinuation
import app.game.room.RoomManagePanel
import app.gift.video.GiftVideoController
import app.gift2.DeferredAction
import app.guide.BoolCallback
import app.guide.DeserializationContext
import app.guide.FailureInfo
import app.inbox.MomentDetailController
import app.live.gift.GiftListViewCallback as GiftSendFailure
import app.liveroom.ListenerFunction
import app.tornerix.LambdaHolder
import app.login.StreamConsumer
import app.media.AudioPlayerRecorder
import app.media.OssUrlUtils
import kotlinx.coroutines.channels.Channel
import app.moment.CommentListAdapter
import app.moment.CommentPreview
import app.moment.MomentAdapter
import app.moment.MomentEvents
import app.moment.MomentListController
import app.moment.SwitchLambda
import app.profile2.ProfileTabsView
import app.profile2.RelativeClickListener
import app.rank.RankMeState
import ui.home.DesignPageFragment
import app.order.ActionClickListener as RankMeClickListener
import app.realname.PageHelper
import app.recharge.DouyinRechargeHandler
import app.report.StatUtils
import app.ui.FontApplier
import app.ui.holder.ImageHolder
import app.dispatch.SwitchLambda as GiftSendSuccess
import app.ui.tasks.IndexedRunnable
import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement
import app.lantaren.video.ShortVideoController
import app.lantaren.video.ShortVideoItem
import collections.HashUtil
import com.tencent.qcloud.tuicore.util.AppViewport
import com.callanex.uikit.livekit.component.gift.GiftListView
import com.callanex.uikit.livekit.lantaren.view.bottommenu.BottomMenuView
import com.brinobex.voice.R
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.core.common.YouthModeGate
import com.brinobex.voice.core.network.CommentDto
import com.brinobex.voice.core.network.GameItemDto
import com.brinobex.voice.core.network.MomentDto
import com.brinobex.voice.core.network.RelativeDto
import gift.playback.BoundsProvider
import gift.playback.FullJob
import gift.playback.GiftPlaybackAttempt
import gift.playback.GiftPlaybackManager
import gift.playback.PlaybackResult
import gift.playback.RankStatusController
import image.lifecycle.ImageRequestBuilder
import image.loader.ImageLoaderProvider
import io.trtc.tuikit.atomicxcore.api.gift.Gift
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.descriptors.impl.EnumEntrySyntheticClassDescriptor
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.descriptors.DeserializedClassDescriptor
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.descriptors.DeserializedAnnotations
import kotlin.reflect.jvm.internal.impl.storage.NotNullLazyValue
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.AnnotationDescriptor
import org.json.JSONObject
import pay.sdkconfig.ConfigTag
import kotlin.math.roundToInt
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * One-argument callback shared by many call sites; [caseId] selects the behaviour,
 * [receiver] and [payload] are the values it captured.
 */
class DispatchingLambda(
    val caseId: Int,
    val receiver: Any?,
    val payload: Any?,
) : Lambda<Any?>(1), (Any?) -> Any? {

    /**
     * Fixes case 1: the controller supplies the pay context whose stored config is read after a
     * successful sync, and callback receives the chosen source and tag.
     */
    constructor(launcher: PayFlowController, callback: (ConfigSource, ConfigTag?) -> Unit) : this(1, launcher, callback)

    /**
     * Fixes case 2: the context builds the event info from a detection result, and callback
     * receives it.
     */
    constructor(detector: DeserializationContext, callback: (FailureInfo) -> Unit) : this(2, detector, callback)

    /**
     * Fixes case 18: selected is the list that collects picked items, and anchor is the view whose
     * alpha reflects whether anything is picked.
     */
    constructor(selected: ArrayList<*>, router: DesignPageFragment, anchor: View) : this(18, selected, anchor)

    /**
     * Copies both captured values into locals and branches on caseId; value is whatever the caller
     * fires with, and its type depends on the case. Branches that return early hand back their own
     * result, and the rest fall through to Unit.
     */
    override fun invoke(value: Any?): Any? {
        val receiver = this.receiver
        val payload = this.payload
        when (caseId) {
            0 -> {
                val synced = value as Boolean
                // A successful sync stored a fresh config, so the pay context selects its app
                // again from it; the callback is always told the result.
                if (synced) {
                    (receiver as PayAppSelector).selectApp()
                }
                (payload as SyncCallback).invoke(synced)
            }
            // Source and tag both follow the same flag: true yields SYNC_NET with the tag of the
            // current stored config, or null when there is no config; false yields REVEAL with a
            // fixed tag built here.
            1 -> {
                val synced = value as Boolean
                val type = if (synced) ConfigSource.SYNC_NET else ConfigSource.REVEAL
                val config = if (synced) {
                    (receiver as PayFlowController).payContext.getConfig()?.tag
                } else {
                    ConfigTag(1, "https://cashier.douyinpay.com/bytepay-cashdesk/h5-ssr/open-v0.html?hide_title_bar=1&disable_bounce=1&trans_status_bar=1")
                }
                @Suppress("UNCHECKED_CAST")
                (payload as (ConfigSource, ConfigTag?) -> Unit).invoke(type, config)
            }
            2 -> {
                val result = value as TaskResult
                val detector = receiver as DeserializationContext
                // The result counts as unexpected only when it matched and the deserializer,
                // invoked as a predicate, returns false; matched true with predicate true gives
                // false.
                val unexpected = result.matched && !((detector.memberDeserializer as PresenterInvokeAction).invoke() as Boolean)
                // Component, count and duration pass into the event info unchanged.
                val event = detector.buildEventInfo(unexpected, result.component, result.count, result.durationMs)
                @Suppress("UNCHECKED_CAST")
                (payload as (FailureInfo) -> Unit).invoke(event)
            }
            3 -> {
                val info = value as FailureInfo
                val detector = receiver as DeserializationContext
                // Acts only when the info is flagged unexpected and the same predicate still
                // returns false now; otherwise nothing is recorded, reported or forwarded.
                if (info.unexpected && !((detector.memberDeserializer as PresenterInvokeAction).invoke() as Boolean)) {
                    // Each put uses safe calls, so it does nothing when there is no current call
                    // state or it has no extra params map.
                    DyCallState.current?.extraParams?.put("out_unexpected_page", "1")
                    val component = info.component
                    DyCallState.current?.extraParams?.put("unexpected_page_info", component?.className ?: "")
                    val type = info.pageType
                    DyCallState.current?.extraParams?.put("unexpected_page_type", type)
                    val reporter = MelreVanEventReporter.instance
                    // Each field has its own try, so one failing put does not stop the others or
                    // the report; a missing component is sent as an empty package and class name.
                    val data = JSONObject()
                    try {
                        data.put("package_name", component?.packageName ?: "")
                    } catch (ignored: Exception) {
                    }
                    try {
                        data.put("class_name", component?.className ?: "")
                    } catch (ignored: Exception) {
                    }
                    try {
                        data.put("unexpected_page_type", type)
                    } catch (ignored: Exception) {
                    }
                    try {
                        data.put("detect_count", info.detectCount)
                    } catch (ignored: Exception) {
                    }
                    try {
                        data.put("detect_duration_ms", info.detectDurationMs)
                    } catch (ignored: Exception) {
                    }
                    // The payload callback runs only after the report, and only on this unexpected
                    // path.
                    MelreVanEventReporter.reportDefault(reporter, "out_wallet_rd_unexpected_page_show", data)
                    @Suppress("UNCHECKED_CAST")
                    (payload as (FailureInfo) -> Any?).invoke(info)
                }
            }
            // runOnUiThread runs the wrapped action at once when already on the main thread and
            // posts it otherwise, so the action always runs on the main thread.
            4 -> {
                (receiver as FragmentActivity).runOnUiThread(RunnableTask(3, payload as DeferredAction))
            }
            5 -> {
                // Works like case 4, but the message string travels into the runnable along with
                // the handler.
                val message = value as String
                (receiver as FragmentActivity).runOnUiThread(IndexedRunnable(5, payload as DouyinRechargeHandler, message))
            }
            6 -> {
                // The payload holds the permission names that were requested; one granted flag is
                // passed for all of them.
                val granted = value as Boolean
                @Suppress("UNCHECKED_CAST")
                (receiver as PermissionResultListener).onPermissionsResult(payload as Array<String>, granted)
            }
            7 -> {
                value as LambdaHolder
                val view = receiver as GiftListView
                val gift = payload as Gift
                // Both the success action and the failure handler are bound to the same list view
                // and gift, so whatever later uses the holder reports against that gift.
                value.action = GiftSendSuccess(view, gift)
                value.handler = GiftSendFailure(view, gift)
            }
            8 -> {
                val reason = value as PlaybackResult
                receiver as GiftPlaybackManager
                // The current attempt is cleared first, then the job's group is finished with the
                // reason, and only then is the next full-screen job requested.
                receiver.currentAttempt = null
                receiver.finishGroup((payload as FullJob).group, reason)
                receiver.playNextFullScreen()
            }
            9 -> {
                receiver as GiftPlaybackManager
                // The Ref's element is filled after this lambda is built; firing before that
                // throws UninitializedPropertyAccessException and removes nothing.
                val attempt = (payload as Ref.ObjectRef<*>).element
                    ?: throw UninitializedPropertyAccessException("lateinit property attempt has not been initialized")
                receiver.runningAttempts.remove(attempt as GiftPlaybackAttempt)
                // drainPending runs only after the removal, so this attempt is already gone from
                // runningAttempts when it does.
                receiver.drainPending()
            }
            10 -> {
                // Progress 0 means the start rectangle's centre and 1 means the target's.
                val progress = (value as Number).toFloat()
                receiver as RankStatusController
                // The target is read again on every tick; when the provider returns null, playback
                // finishes as CANCELLED and nothing is positioned.
                val target = (receiver.boundsProvider as BoundsProvider).invoke() as RectF?
                if (target == null) {
                    receiver.finish(PlaybackResult.CANCELLED)
                } else {
                    payload as RectF
                    val startX = payload.centerX()
                    // Linear interpolation of the centre: start x 100, target x 300 and progress
                    // 0.25 give 100 + 200 * 0.25 = 150; y works the same way.
                    val cinemaX = startX + (target.centerX() - startX) * progress
                    val startY = payload.centerY()
                    val cinemaY = startY + (target.centerY() - startY) * progress
                    // The factor falls linearly from 2.7 at progress 0 to 1.0 at progress 1;
                    // halfway it is 2.7 - 1.7 * 0.5 = 1.85.
                    val factor = 2.7f + (-1.7f * progress)
                    // The rectangle passed has zero width and height, so it carries only the
                    // interpolated point.
                    receiver.positionImage(RectF(cinemaX, cinemaY, cinemaX, cinemaY), factor)
                }
            }
            11 -> {
                val showCharge = value as Boolean
                val application = receiver as VoiceApplication
                // Nothing is shown without a stored session. With one, false shows the daily
                // check-in dialog at once, and true shows the first-charge dialog unless the
                // youth-mode gate is on.
                if (application.appContainer().sessionStore.session != null) {
                    val fragment = payload as Fragment
                    if (!showCharge) {
                        val manager = fragment.parentFragmentManager
                        // Skipped once state is saved, since showing a fragment then throws, and
                        // when a dialog with this tag is already added, so repeated calls do not
                        // stack copies.
                        if (!manager.isStateSaved && manager.findFragmentByTag("daily_checkin") == null) {
                            ChargeDialogFragment().showNow(manager, "daily_checkin")
                        }
                    } else if (!YouthModeGate.enabled()) {
                        val manager = fragment.parentFragmentManager
                        if (!manager.isStateSaved && manager.findFragmentByTag("first_charge") == null) {
                            // Unlike the check-in dialog, this uses show, which commits
                            // asynchronously, rather than showNow.
                            FirstChargeDialogFragment().show(manager, "first_charge")
                        }
                    }
                }
            }
            12 -> {
                value as GameItemDto?
                receiver as RoomManagePanel
                // value may be null. Both flags are set before the launch, so the panel counts as
                // dismissed and the sheet as switching for the whole time the switch runs.
                receiver.dismissed = true
                payload as GamePickerSheet
                payload.switching = true
                // The continuation runs in the panel's scope, so cancelling that scope cancels the
                // switch.
                receiver.scope.launch(block = GameSwitchContinuation(receiver, value, payload, null))
            }
            13 -> {
                // Only the first URL is used; an empty list or a null first entry leaves both the
                // Ref and the image untouched.
                val url = (value as List<*>).firstOrNull() as String?
                if (url != null) {
                    @Suppress("UNCHECKED_CAST")
                    (receiver as Ref.ObjectRef<String?>).element = url
                    val imageView = payload as ImageView?
                    if (imageView != null) {
                        // A request for the URL, aimed at the image view, is built and queued on
                        // the loader for that view's context.
                        val loader = ImageLoaderProvider.get(imageView.context)
                        val builder = ImageRequestBuilder(imageView.context)
                        builder.data = url
                        builder.target(imageView)
                        loader.enqueue(builder.build())
                    }
                }
            }
            14 -> {
                val name = value as Name
                val holder = receiver as GiftVideoController
                // The name is looked up in the controller's primary map; a name with no entry
                // returns null, and no descriptor is created.
                val factory = (holder.primary as LinkedHashMap<*, *>)[name] ?: return null
                val scope = payload as DeserializedClassDescriptor
                @Suppress("UNCHECKED_CAST")
                return EnumEntrySyntheticClassDescriptor.create(
                    scope.c.storageManager,
                    scope,
                    name,
                    holder.secondary as NotNullLazyValue<Set<Name>>,
                    DeserializedAnnotations(scope.c.storageManager, DispatchLambda(6, scope, factory) as () -> List<AnnotationDescriptor>),
                    SourceElement.NO_SOURCE,
                )
            }
            15 -> {
                val term = value as String
                receiver as EditText
                receiver.setText(term)
                // The cursor moves to the end of the inserted term before the search runs.
                receiver.setSelection(receiver.length())
                // doSearch comes from a Ref filled after this lambda is created; if it is still
                // empty this throws, but the text has already been set by then.
                val doSearch = (payload as Ref.ObjectRef<*>).element
                    ?: throw UninitializedPropertyAccessException("lateinit property doSearch has not been initialized")
                @Suppress("UNCHECKED_CAST")
                (doSearch as () -> Any?).invoke()
            }
            16 -> {
                val state = value as RankMeState
                val root = receiver as View
                val bar = root.findViewById<View>(R.id.rank_me_bar)
                val rankView = bar.findViewById<TextView>(R.id.tv_me_rank)
                val placed = state.isFirst()
                val me = state.entry
                // An unplaced state shows a dash instead of the rank number.
                rankView.text = if (placed) me?.rank.toString() else "—"
                rankView.typeface = FontApplier.typefaceFor(900, false)
                val nameView = bar.findViewById<TextView>(R.id.tv_me_name)
                // A blank or missing nickname falls back to a fixed label, and the ID line
                // likewise falls back to a dash.
                nameView.text = me?.nickname?.takeIf { !it.isBlank() } ?: "我"
                nameView.typeface = FontApplier.typefaceFor(500, false)
                val idView = bar.findViewById<TextView>(R.id.tv_me_level)
                idView.text = "ID：" + (me?.showId?.takeIf { !it.isBlank() } ?: "—")
                val avatarView = bar.findViewById<ImageView>(R.id.iv_me_avatar)
                com.bumptech.glide.c_2.v(avatarView, me?.avatar, false, 8.0f, 2)
                val gapView = bar.findViewById<TextView>(R.id.tv_me_gap)
                gapView.text = state.describe()
                // The accessibility copy joins the description's lines with spaces, so it is read
                // as a single line.
                gapView.contentDescription = state.describe().replace('\n', ' ')
                gapView.maxLines = 2
                // auto-size the gap text between 9 and 16 viewport units, never below 1px
                val unit = AppViewport.unit(gapView.resources)
                // A unit of 0.05 px gives round(0.45) = 0 and round(0.8) = 1, and both are raised
                // to 1; a unit of 2.0 gives 18 and 32.
                val minSize = (9 * unit).roundToInt().coerceAtLeast(1)
                val maxSize = (16 * unit).roundToInt().coerceAtLeast(1)
                // Step granularity 1 with unit 0 passes the sizes as TypedValue.COMPLEX_UNIT_PX.
                gapView.setAutoSizeTextTypeUniformWithConfiguration(minSize, maxSize, 1, 0)
                // The click listener captures this state and the fragment, so a tap acts on this
                // snapshot rather than on a later state.
                root.findViewById<View>(R.id.rank_me_bar)
                    .setOnClickListener(RankMeClickListener(17, state, payload as DesignPageFragment))
            }
            17 -> {
                // Only animated drawables are shown and then started after being set; anything
                // else, including null, runs the fallback lambda in payload instead.
                val drawable = value as Drawable?
                if (drawable is AnimatedImageDrawable) {
                    ((receiver as ImageHolder).imageView as ImageView?)?.setImageDrawable(drawable)
                    drawable.start()
                } else {
                    (payload as DispatchLambda).invoke()
                }
            }
            18 -> {
                @Suppress("UNCHECKED_CAST")
                val selected = receiver as ArrayList<Any?>
                // New picks are appended to the shared list, so the count in the toast adds up
                // across calls; the anchor dims to 0.85 while anything is selected.
                selected.addAll(value as List<*>)
                (payload as View).alpha = if (selected.isEmpty()) 1f else 0.85f
                PageHelper.showToast("已选 ${selected.size} 张凭证")
            }
            19 -> {
                value as LambdaHolder
                receiver as BottomMenuView
                payload as String
                // The holder's action is a new case-27 lambda bound to the menu view and the
                // string, and its handler is a shared fixed instance.
                value.action = DispatchLambda(27, receiver, payload)
                value.handler = ListenerFunction.instanceZero
            }
            20 -> {
                (receiver as DelayedHost).handler.removeCallbacks(payload as ResumeTask)
            }
            21 -> {
                val created = value as CommentDto
                receiver as MomentDetailController
                val comments = (receiver.commentAdapter as CommentListAdapter).currentItems()
                // The comment is added only when no current item has the same id, so a comment
                // that is already shown is not duplicated.
                if (comments.none { (it as CommentDto).commentId == created.commentId }) {
                    (receiver.commentAdapter as CommentListAdapter).addComment(created)
                }
                val moment = receiver.moment as MomentDto?
                val updated = moment?.copy(commentCount = moment.commentCount + 1, previewComment = created)
                receiver.moment = updated
                if (updated != null) {
                    receiver.bindMoment(updated)
                    MomentDetailController.dispatchMomentState(updated)
                }
                // The preview event is emitted even when no moment is loaded, using the moment id
                // the controller keeps.
                MomentEvents.events.tryEmit(CommentPreview(receiver.momentId, created))
                // Then, in this order, the composer is reset, the text cleared, the input
                // collapsed and the comment section refreshed.
                MomentDetailController.resetComposer(receiver)
                (payload as EditText?)?.text?.clear()
                receiver.collapseInput()
                MomentDetailController.updateCommentSection(receiver)
            }
            22 -> {
                (receiver as MomentAdapter).onAuthorClick.invoke(payload as MomentDto)
            }
            23 -> {
                val created = value as CommentDto
                receiver as MomentListController
                payload as MomentDto
                val moments = receiver.moments
                // The moment is found by id; when it is absent, the list and adapter stay
                // unchanged, but the preview event is still emitted.
                val index = moments.indexOfFirst { (it as MomentDto).momentId == payload.momentId }
                if (index >= 0) {
                    moments[index] = (moments[index] as MomentDto).copy(
                        commentCount = (moments[index] as MomentDto).commentCount + 1,
                        previewComment = created,
                    )
                    // A copy is submitted, so the adapter receives a new list instance rather than
                    // the one edited in place.
                    receiver.adapter.submitList(moments.toList())
                    MomentListController.publishMomentUpdate(moments[index] as MomentDto)
                }
                MomentEvents.events.tryEmit(CommentPreview(payload.momentId, created))
            }
            24 -> {
                val delta = (value as Number).toInt()
                // The pager Ref must be filled before the first call, or this throws.
                val pager = (receiver as Ref.ObjectRef<*>).element
                    ?: throw UninitializedPropertyAccessException("lateinit property pager has not been initialized")
                val item = payload as ShortVideoItem
                (pager as ShortVideoController).updateCommentCount(maxOf(0, item.commentCount + delta), item.videoId)
            }
            25 -> {
                val cause = value as Throwable?
                (receiver as SwitchLambda).invoke(cause)
                val session = payload as GiftVideoController
                val sender = session.secondary as Channel<*>
                sender.close(cause)
                // hand every element still queued to the error route
                while (true) {
                    // Draining stops at the first poll that finds the queue empty.
                    val item = sender.tryReceive().getOrNull() ?: break
                    // Closing keeps buffered elements receivable, so each leftover element is
                    // routed with the cause instead of being lost.
                    ErrorRouter.current.invoke(item, cause)
                }
            }
            26 -> {
                val amount = (value as Number).toLong()
                (receiver as StreamConsumer).invoke(amount)
                (payload as BottomSheetDialog).dismiss()
            }
            27 -> {
                if (!(value as Boolean)) {
                    AppToast.show("需要麦克风权限才能录音")
                } else {
                    receiver as AudioPlayerRecorder
                    // When permission is denied, only a toast is shown. Otherwise runCatching
                    // turns any throwable from startRecording into a toast, and the label changes
                    // only on success.
                    val outcome = runCatching { receiver.startRecording() }
                    if (outcome.isSuccess) {
                        (payload as TextView).text = "结束"
                    }
                    if (outcome.exceptionOrNull() != null) {
                        AppToast.show("无法开始录音")
                    }
                }
            }
            28 -> {
                val index = (value as Number).toInt()
                (receiver as BoolCallback).invoke((payload as List<*>)[index])
            }
            else -> {
                // Any caseId not handled above lands here and builds a relative's card; its tag is
                // "relative-" followed by the user id, such as relative-42.
                val row = value as RelativeDto
                val panel = receiver as ProfileTabsView
                val card = FrameLayout(panel.context)
                card.tag = "relative-" + row.userId
                val background = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, intArrayOf(-7685, -1794))
                background.cornerRadius = panel.dp(16).toFloat()
                card.background = background

                val avatar = ImageView(card.context)
                avatar.scaleType = ImageView.ScaleType.CENTER_CROP
                com.bumptech.glide.c_2.v(avatar, OssUrlUtils.toFullUrl(row.avatarUrl), true, 0.0f, 4)
                val avatarParams = FrameLayout.LayoutParams(panel.dp(76), panel.dp(76), 49)
                avatarParams.topMargin = panel.dp(20)
                card.addView(avatar, avatarParams)

                // The frame is added after the avatar in the same FrameLayout, so it draws on top
                // of it.
                val frame = ImageView(card.context)
                frame.setImageResource(R.drawable.mine_frame_pink)
                val frameParams = FrameLayout.LayoutParams(panel.dp(99), panel.dp(101), 49)
                frameParams.topMargin = panel.dp(2)
                card.addView(frame, frameParams)

                val nameRow = LinearLayout(card.context)
                nameRow.setGravity(Gravity.CENTER)
                // A missing or blank nickname falls back to a fixed label, and the relation name
                // does the same.
                val nickname = row.nickname?.takeIf { !it.isBlank() } ?: "用户"
                val nameView = panel.createText(nickname, 10, -11317603, true)
                nameView.maxWidth = panel.dp(110)
                nameRow.addView(nameView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, panel.dp(13)))
                // The gender icon is optional; when none is returned, the name row holds only the
                // text.
                val genderIcon = panel.createGenderIcon(row.gender)
                if (genderIcon != null) {
                    val genderParams = LinearLayout.LayoutParams(panel.dp(10), panel.dp(10))
                    genderParams.leftMargin = panel.dp(6)
                    nameRow.addView(genderIcon, genderParams)
                }
                val nameParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, panel.dp(13))
                // Top margins stack the rows downward: name at 107, relation chip at 124, note at
                // 142.
                nameParams.topMargin = panel.dp(107)
                card.addView(nameRow, nameParams)

                val relationName = row.relationName?.takeIf { !it.isBlank() } ?: "亲友"
                val relationView = panel.createText(relationName, 8, -1)
                relationView.gravity = Gravity.CENTER
                relationView.setPadding(panel.dp(5), 0, panel.dp(5), 0)
                relationView.background = panel.createRoundedBackground(-222250, 15)
                val relationParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, panel.dp(14), 49)
                relationParams.topMargin = panel.dp(124)
                card.addView(relationView, relationParams)

                // The note is taken from the payload map by user id; a user with no entry shows an
                // empty note.
                val note = (payload as Map<*, *>)[row.userId] as String?
                val noteView = panel.createText(note ?: "", 10, -5395027)
                noteView.gravity = Gravity.CENTER
                noteView.setPadding(panel.dp(8), 0, panel.dp(8), 0)
                val noteParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, panel.dp(14))
                noteParams.topMargin = panel.dp(142)
                card.addView(noteView, noteParams)

                val chat = ImageView(card.context)
                chat.setImageResource(R.drawable.mine_chat)
                chat.contentDescription = "私聊" + (row.nickname ?: "")
                chat.setPadding(panel.dp(8), panel.dp(8), panel.dp(8), panel.dp(8))
                // The chat button, the detail button and the card itself each get a listener for
                // this row, told apart by 0, 1 and 2.
                chat.setOnClickListener(RelativeClickListener(panel, row, 0))
                val chatParams = FrameLayout.LayoutParams(panel.dp(32), panel.dp(32), 8388691)
                chatParams.leftMargin = panel.dp(8)
                chatParams.bottomMargin = panel.dp(8)
                card.addView(chat, chatParams)

                val detail = ImageView(card.context)
                detail.setImageResource(R.drawable.mine_detail)
                detail.contentDescription = "查看亲友关系"
                detail.setPadding(panel.dp(8), panel.dp(8), panel.dp(8), panel.dp(8))
                detail.setOnClickListener(RelativeClickListener(panel, row, 1))
                val detailParams = FrameLayout.LayoutParams(panel.dp(32), panel.dp(32), 8388693)
                detailParams.rightMargin = panel.dp(8)
                detailParams.bottomMargin = panel.dp(8)
                card.addView(detail, detailParams)

                card.setOnClickListener(RelativeClickListener(panel, row, 2))
                // The card is returned to the caller; this branch does not attach it to any
                // parent.
                return card
            }
        }
        return Unit
    }
}
