/*
 * Wraps many unrelated no-argument actions in one function object: the integer kind picks a
 * branch, and each branch casts the four untyped slots back to the types it expects before running
 * its action. The two secondary constructors fix kinds 0 and 21 and reorder their arguments into
 * the slots, while every other kind relies on the caller passing values in the order its branch
 * reads them. Most branches hand off to a helper or start a coroutine on a lifecycle or panel
 * scope. Kind 0 works with PermissionGateFragment by attaching or reusing that headless fragment,
 * setting its one-shot callback and then starting the request.
 */
package app.permission

import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentTransitionImpl
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import app.game.room.RoomManagePanel
import app.gift2.DeferredAction
import app.gift2.bindObtainedActions
import app.inbox.ChatLauncher
import app.profile.ProfileUnfollowTask
import app.profile2.PageState
import app.profile2.requestFollow
import app.room.RoomManager
import app.ui.WheelSoundPool
import app.auction.queue.LedgerPanel
import app.talent.SkillManageView
import app.talent.TalentCenterView
import app.talent.TalentHelpView
import app.talent.center.loadTalentCenter
import app.talent.help.loadTalentHelp
import app.lantaren.pk.LedgerFetch
import app.lantaren.pk.PkDurationSheet
import app.lantaren.pk.PkManager
import app.lantaren.pk.PkStartTask
import app.lantaren.ui2.HostAppointPicker
import app.lantaren.ui2.removeAdmin
import app.lantaren.ui2.RoomBlacklistRemoveAction
import app.lantaren.ui2.RoomBlacklistRemover
import app.lantaren.ui2.unmuteMember
import app.lantaren.ui2.UnmuteUserJob
import kotlin.reflect.jvm.internal.impl.types.model.TypeSystemContext
import com.ss.android.melrevan.miniapplog.a_2
import com.brinobex.voice.R
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.core.network.FriendDto
import com.brinobex.voice.core.network.GiftItem
import com.brinobex.voice.core.network.PkConfigView
import com.brinobex.voice.core.network.ProfileUserRowDto
import com.brinobex.voice.core.network.RoomAdminView
import com.brinobex.voice.core.network.RoomMuteView
import com.brinobex.voice.core.network.RoomNamedUser
import com.brinobex.voice.core.network.SettingApi
import com.brinobex.voice.lantaren.hud.LantaRenPkActivity
import com.brinobex.voice.lantaren.sheet.LantaRenManageListActivity
import com.brinobex.voice.lantaren.sheet.LantaRenUserCardActivity
import gift.playback.CompletionTimer
import gift.playback.GiftPlaybackAttempt
import gift.playback.PlaybackResult
import gift.playback.SizedFrameLayout
import java.io.File
import retry.RetryLoadAction
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import kotlin.reflect.jvm.internal.impl.types.AbstractTypeChecker
import kotlin.reflect.jvm.internal.impl.types.TypeCheckerState
import kotlin.reflect.jvm.internal.impl.types.model.RigidTypeMarker
import ui.home.DesignPageFragment

/**
 * Shared no-argument action; [kind] selects which captured action runs.
 */
class ActionLambda(
    val kind: Int,
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
) : Lambda<Any?>(0), Function0<Any?> {

    /**
     * Builds a kind-0 action: the callback comes first here but is stored in the second slot, and
     * the activity goes in the first slot, which is the order branch 0 reads them in.
     */
    constructor(
        callback: (Boolean) -> Unit,
        activity: FragmentActivity,
        permissions: Array<String>,
        rationale: Array<String>,
    ) : this(0, activity, callback, permissions, rationale)

    /**
     * Builds a kind-21 action; no branch matches 21, so it runs the else branch, which handles
     * every kind outside 0 to 20.
     */
    constructor(
        roomId: String,
        activity: FragmentActivity,
        anchorUserId: String,
        roomManager: LantaRenUserCardActivity,
    ) : this(21, activity, roomId, anchorUserId, roomManager)

    /**
     * A slot holding the wrong type makes its cast throw ClassCastException when the action is
     * invoked, not when it is built. Most branches return Unit, kind 4 returns the Boolean from
     * the type check, and kind 3 returns what the chosen lambda returns.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> {
            val activity = first as FragmentActivity
            val callback = second as (Boolean) -> Unit
            val permissions = third as Array<String>
            val rationale = fourth as Array<String>
            // A finishing or destroyed activity should not take a fragment transaction, so the
            // caller gets false at once and no dialog is shown.
            if (activity.isFinishing || activity.isDestroyed) {
                callback(false)
            } else {
                val fm = activity.supportFragmentManager
                // Looks up the gate fragment by its fixed tag and reuses it if present, so
                // repeated requests do not stack fragments; otherwise a new one is added under
                // that tag.
                val existing = fm.findFragmentByTag("yd_permission_gate") as? PermissionGateFragment
                    ?: PermissionGateFragment().also {
                        fm.beginTransaction().add(it, "yd_permission_gate").commit()
                    }
                // This replaces any earlier callback on the shared fragment, and the fragment
                // clears it after one delivery, so only the latest request gets the results. The
                // cast to the function type is unchecked.
                existing.callback = PermissionResultLambda(callback, activity, permissions, rationale) as (Map<String, Boolean>) -> Unit
                // The whole permissions array goes to RequestMultiplePermissions, whose result map
                // is keyed by permission name.
                existing.permissionLauncher.launch(permissions)
            }
        }
        1 -> {
            val attempt = first as GiftPlaybackAttempt
            val animationView = second as SizedFrameLayout
            val complete = third as File
            val timer = fourth as CompletionTimer
            // If the attempt cannot play, it is stopped with CANCELLED instead of being started.
            if (attempt.canPlay()) {
                attempt.startPlayer(animationView, complete, timer, true)
            } else {
                attempt.stop(PlaybackResult.CANCELLED)
            }
            Unit
        }
        2 -> {
            val wheelSoundPool = first as WheelSoundPool
            val chinTextView = fourth as TextView
            WheelSoundPool.dismiss(wheelSoundPool, second as View, third as ViewPager2, chinTextView)
            Unit
        }
        3 -> {
            val selectedCategory = first as Ref.ObjectRef<String>
            val loadBackpack = second as Ref.ObjectRef<() -> Unit>
            val reloadGifts = third as Ref.ObjectRef<(String) -> Unit>
            val activeCategory = fourth as Ref.ObjectRef<String>
            // The Ref boxes are shared and mutable, so their values are read when the action runs,
            // not when it was built. The test uses the first ref, while the argument passed to
            // reloadGifts comes from the separate fourth ref.
            if (selectedCategory.element == "BACKPACK") {
                (loadBackpack.element ?: throw UninitializedPropertyAccessException("lateinit property loadBackpack has not been initialized")).invoke()
            } else {
                (reloadGifts.element ?: throw UninitializedPropertyAccessException("lateinit property reloadGifts has not been initialized")).invoke(activeCategory.element)
            }
        }
        4 -> {
            // kotlin-reflect's type checker step for two types of one constructor: the subtype's
            // arguments (through the type system context) against the supertype.
            val wildcard = second as TypeSystemContext
            val declaredProjection = third as RigidTypeMarker
            val substitutedProjection = fourth as RigidTypeMarker
            // The Boolean result of this check is the branch's return value.
            AbstractTypeChecker.INSTANCE.isSubtypeForSameConstructor(first as TypeCheckerState, wildcard.asArgumentList(declaredProjection), substitutedProjection)
        }
        5 -> {
            val holder = first as GiftItem
            val btnAction = second as TextView
            val btnSent = third as TextView
            // The holder from the first slot is passed last, after the fragment from the fourth
            // slot.
            bindObtainedActions(btnAction, btnSent, fourth as DesignPageFragment, holder)
            Unit
        }
        6 -> {
            val target = first as DesignPageFragment
            val item = second as FriendDto
            val btnOption = third as View
            val request = fourth as DeferredAction
            // The button stays disabled from the tap onward, so a second tap cannot start another
            // unfollow; the task receives the button.
            btnOption.isEnabled = false
            // requireContext throws if the fragment is detached, and the cast throws if the
            // application object is not a VoiceApplication.
            val app = target.requireContext().applicationContext as VoiceApplication
            // The coroutine is tied to the fragment's view lifecycle, so it is cancelled when that
            // view is destroyed.
            target.viewLifecycleOwner.lifecycleScope.launch(block = ProfileUnfollowTask(app, item.userId, target, request, btnOption, null))
            Unit
        }
        // Same flow as kind 6; only the row type read from the second slot differs.
        7 -> {
            val target = first as DesignPageFragment
            val item = second as ProfileUserRowDto
            val btnOption = third as View
            val request = fourth as DeferredAction
            btnOption.isEnabled = false
            val app = target.requireContext().applicationContext as VoiceApplication
            target.viewLifecycleOwner.lifecycleScope.launch(block = ProfileUnfollowTask(app, item.userId, target, request, btnOption, null))
            Unit
        }
        8 -> {
            val this_ = first as FragmentTransitionImpl
            val nonExistentView = second as ViewGroup
            val sharedElementTransition = third
            val startedDeferredTransition = fourth as Ref.ObjectRef<Any?>
            // The fragment library's transition start for the container (first is the effect's
            // transition impl): fragment 1.6 has no seek controller, so the started transition is kept.
            val nonCompatView = sharedElementTransition?.also { this_.beginDelayedTransition(nonExistentView, it) }
            if (nonCompatView == null) {
                throw kotlin.IllegalStateException("Unable to start transition $sharedElementTransition for container $nonExistentView.".toString())
            }
            // The started transition is stored in the shared ref so the code holding that ref can
            // read it after this action runs.
            startedDeferredTransition.element = nonCompatView
            // The message is built only when verbose logging is enabled for the FragmentManager
            // tag.
            if (Log.isLoggable("FragmentManager", Log.VERBOSE)) {
                Log.v("FragmentManager", "Started executing operations in $nonExistentView")
            }
            Unit
        }
        9 -> {
            val initialized = first as Ref.BooleanRef
            val target = second as DesignPageFragment
            val app = third as VoiceApplication
            val binding = fourth as SkillManageView
            // Forwards all four slots unchanged to a RetryLoadAction built with the same kind 9
            // and invokes it at once.
            RetryLoadAction(9, initialized, target, app, binding).invoke()
            Unit
        }
        10 -> {
            val initialized = first as Ref.BooleanRef
            val target = second as DesignPageFragment
            val app = third as VoiceApplication
            val binding = fourth as TalentCenterView
            // The flag is passed as the box itself, so the loader can read and set the same flag
            // that other holders of this box see.
            loadTalentCenter(initialized, target, app, binding)
            Unit
        }
        11 -> {
            val initialized = first as Ref.BooleanRef
            val target = second as DesignPageFragment
            val app = third as SettingApi
            val container = fourth as TalentHelpView
            // Same pattern as kind 10, but the third slot here is a SettingApi rather than the
            // application.
            loadTalentHelp(initialized, target, app, container)
            Unit
        }
        12 -> {
            val target = first as DesignPageFragment
            val chinTextView = second as View
            val targetUserId = third as String
            val dialogTitle = fourth as PageState
            requestFollow(target, chinTextView, targetUserId, dialogTitle, false)
            Unit
        }
        13 -> {
            val panel = second as LedgerPanel
            val roomId = third as String
            val cb = fourth as LedgerFetch
            // The string in the first slot is passed as the last argument.
            LedgerPanel.loadRecords(panel, roomId, cb, first as String)
            Unit
        }
        14 -> {
            val done = first as Ref.BooleanRef
            val pkConfig = second as PkConfigView
            val sheet = third as PkDurationSheet
            val activity = fourth as LantaRenPkActivity
            // Once a start has been submitted, done is true and later taps do nothing. If PK is
            // disabled, or if the duration is null or blank (for example "" or "  "), a toast is
            // shown and nothing else happens.
            if (!done.element) {
                if (!pkConfig.enabled) {
                    AppToast.show(R.string.ui_pk_not_open)
                } else {
                    val durationId = sheet.durationId
                    if (durationId != null && !durationId.isBlank()) {
                        // The duration is stored in PkManager before either path runs, so the
                        // invite path sees it as well.
                        PkManager.pkDuration = sheet.durationId
                        // On the inner path, done and the submitting state are set before the
                        // launch, so taps during the request are ignored. The invite path leaves
                        // done false, so the action can run again.
                        if (sheet.inner) {
                            done.element = true
                            sheet.setSubmitting(true)
                            activity.lifecycleScope.launch { PkStartTask(activity, done, sheet).run() }
                        } else {
                            activity.showInviteLoading()
                        }
                    } else {
                        AppToast.show(R.string.ui_pk_duration_unset)
                    }
                }
            }
            Unit
        }
        15 -> {
            val cta = first as LantaRenManageListActivity
            val binding = second as VoiceApplication
            val blockedUserId = third as String
            val target = fourth as RoomNamedUser
            // This runs on the activity's lifecycleScope and is cancelled when the activity is
            // destroyed; branch 16 follows the same pattern for unmuting.
            cta.lifecycleScope.launch { RoomBlacklistRemover(binding, blockedUserId, target, cta).remove() }
            Unit
        }
        16 -> {
            val cta = first as LantaRenManageListActivity
            val binding = second as VoiceApplication
            val currentRoomId = third as String
            val field = fourth as RoomMuteView
            cta.lifecycleScope.launch { UnmuteUserJob(binding, currentRoomId, field, cta).execute() }
            Unit
        }
        17 -> {
            val panel = first as RoomManagePanel
            val app = second as VoiceApplication
            val roomId = third as String
            val user = fourth as RoomNamedUser
            // Unlike kinds 15 and 16, the room-panel branches 17 to 20 launch on the panel's own
            // scope.
            panel.scope.launch(block = RoomBlacklistRemoveAction(app, roomId, user, panel, null))
            Unit
        }
        18 -> {
            val panel = first as RoomManagePanel
            val app = second as VoiceApplication
            val roomId = third as String
            val admins = fourth as List<RoomAdminView>
            // Admin ids are collected into a set, so duplicates collapse: admins with ids A, B and
            // A give {A, B} to the picker.
            val ids = admins.map { it.userId }.toSet()
            panel.scope.launch { HostAppointPicker(app, roomId, panel, ids).pick() }
            Unit
        }
        19 -> {
            val panel = first as RoomManagePanel
            val app = second as VoiceApplication
            val roomId = third as String
            val admin = fourth as RoomAdminView
            panel.scope.launch { panel.removeAdmin(app, roomId, admin) }
            Unit
        }
        20 -> {
            val panel = first as RoomManagePanel
            val app = second as VoiceApplication
            val roomId = third as String
            val user = fourth as RoomMuteView
            panel.scope.launch { panel.unmuteMember(app, roomId, user) }
            Unit
        }
        else -> {
            val roomId = second as String
            val anchorUserId = third as String
            val roomManager = fourth as LantaRenUserCardActivity
            // The chat opens only when the card's room is the current room; otherwise the action
            // does nothing. A null roomId on the card is passed as "".
            if (roomId == RoomManager.currentRoomId) {
                ChatLauncher.openChatFromActivity(first as FragmentActivity, anchorUserId, roomManager.userId, roomManager.roomId ?: "")
            }
            Unit
        }
    }
}
