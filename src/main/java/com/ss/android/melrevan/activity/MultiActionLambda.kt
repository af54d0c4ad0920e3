package com.ss.android.melrevan.activity

import action.ActionRunner
import android.os.SystemClock
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import callback.ResultCallback
import com.ss.android.melrevan.miniapplog.MiniAppLogUtils
import com.ss.android.melrevan.route.RouteAction
import com.callanex.uikit.livekit.R
import com.callanex.uikit.livekit.lantaren.view.RoomQuickPhrasesView
import com.callanex.uikit.livekit.lantaren.view.topview.TopView
import com.brinobex.voice.ui.wallet.WalletDesignPage
import com.brinobex.voice.lantaren.fly.LantaRenFlyActivity
import db.j_2
import dialog.BaseDialogFragment
import dialog.DialogTask
import fb.Q_2
import fragment.ChildPageFragment
import app.core2.H5PageController
import ib.s_2
import io.trtc.tuikit.atomicx.widget.basicwidget.alertdialog.AtomicAlertDialog
import io.trtc.tuikit.atomicxcore.api.live.CoGuestStore
import io.trtc.tuikit.atomicxcore.api.live.LanriTorStore
import io.trtc.tuikit.atomicxcore.api.live.LiveInfo
import io.trtc.tuikit.atomicxcore.api.live.LiveListStore
import io.trtc.tuikit.atomicxcore.api.live.SeatUserInfo
import java.io.File
import job.JobRunner
import kotlin.jvm.internal.Lambda
import kotlin.reflect.jvm.internal.impl.descriptors.impl.AbstractTypeAliasDescriptor
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import lambda.PairCaptureLambda
import lambda.ScreenLaunchBlock
import app.meta.C_2
import mb.i
import app.endlive.k_2
import app.endlive.n_2
import screen.ScreenHolder
import task.TaskRunner
import timer.TimerController
import timer.TimerOverlay
import timer.TimerRegistry
import timer.TimerSession
import wallet.WalletLayoutController
import kotlinx.coroutines.CompletableDeferred
import com.google.android.material.bottomsheet.BottomSheetDialog

/** Merged zero-argument lambdas; [actionId] selects which body runs on [captured]. */
class MultiActionLambda(
    @JvmField val actionId: Int,
    @JvmField val captured: Any?,
) : Lambda<Any?>(0), () -> Any? {
    /**
     * actionId picks the body and captured must have the type that body casts to, or a
     * ClassCastException is thrown. Any id outside 0..28 falls into the last branch and is treated
     * as a JobRunner.
     */
    override fun invoke(): Any? {
        return when (actionId) {
            0 -> {
                val activity = captured as MelreVanH5Activity
                H5PageController(activity)
            }
            1 -> {
                (captured as RouteAction).perform()
                Unit
            }
            2 -> {
                val fragment: DialogFragment = captured as BaseDialogFragment
                // Clearing the window animation first makes the dialog vanish without an exit
                // animation. dismissAllowingStateLoss avoids the exception plain dismiss throws
                // once state has been saved.
                fragment.dialog?.window?.setWindowAnimations(0)
                fragment.dismissAllowingStateLoss()
                Unit
            }
            3 -> {
                (captured as RoomQuickPhrasesView).h()
                Unit
            }
            4 -> {
                (captured as DialogTask).run()
                Unit
            }
            5 -> {
                val descriptorRef = captured as j_2
                descriptorRef.a.i(descriptorRef.b).r()
            }
            6 -> {
                // Builds the type alias constructors from the constructors of the aliased class;
                // the list is empty when the alias has no class descriptor.
                (captured as AbstractTypeAliasDescriptor).typeAliasConstructors as List<*>
            }
            7 -> (captured as Q_2).m_2.value as List<*>
            8 -> {
                val holder = captured as ScreenHolder
                // The block runs in the view lifecycle scope, so it is cancelled when the
                // fragment's view is destroyed. viewLifecycleOwner throws if the view does not
                // exist yet.
                holder.fragment.viewLifecycleOwner.lifecycleScope.launch(block = ScreenLaunchBlock(holder, null))
                Unit
            }
            9 -> {
                val file = (captured as i1.D_2).a.invoke() as File
                val absolutePath = file.absolutePath
                // Only one DataStore may be active for a given file.
                synchronized(i1.D_2.j) {
                    val activeFiles = i1.D_2.i_2 as MutableSet<String>
                    check(!activeFiles.contains(absolutePath)) {
                        "There are multiple DataStores active for the same file: " + file +
                            ". You should either maintain your DataStore as a singleton or confirm that there is no two DataStore's active on the same file (by confirming that the scope is cancelled)."
                    }
                    activeFiles.add(absolutePath)
                }
                file
            }
            10 -> {
                val topView = captured as TopView
                // Width is 0 before layout, so nothing is applied until the view has been
                // measured.
                if (topView.width > 0) {
                    topView.f(topView.width)
                }
                Unit
            }
            11 -> {
                (captured as BottomSheetDialog).dismiss()
                Unit
            }
            12 -> {
                (captured as ChildPageFragment).parentFragmentManager.U()
                Unit
            }
            13 -> {
                val page = captured as WalletDesignPage
                val contentLayout = page.contentLayout
                WalletLayoutController(page, contentLayout)
            }
            14 -> {
                (captured as Ref.BooleanRef).element = false
                Unit
            }
            15 -> {
                val file = (captured as O1.A_2).invoke() as File
                val name = file.name
                // substringAfterLast returns "" when the name has no dot, so an extension-less
                // file fails. "user.preferences_pb" passes, while "user.pb" and "user" throw
                // IllegalStateException.
                check(name.substringAfterLast('.', "") == "preferences_pb") {
                    "File extension for file: " + file +
                        " does not match required extension for Preferences file: preferences_pb"
                }
                file
            }
            16 -> {
                val anchorView: n7.a_2 = captured as l7.Q_2
                val anchorStore = anchorView.anchorStore
                // Without an anchor store, no dialog is shown.
                if (anchorStore != null) {
                    val baseContext = anchorView.baseContext
                    val onEnded = PairCaptureLambda(6, anchorView, anchorStore)
                    val endLiveHandler = n7.o_2(baseContext, anchorStore, onEnded)
                    val liveID = (com.tencent.qcloud.tuikit.tuicontact.model.a_2.g(LiveListStore.Companion) as LiveInfo).liveID
                    val guests = CoGuestStore.create(liveID).coGuestState.connected.value as Iterable<*>
                    val guestsInLive = ArrayList<Any?>()
                    // Only connected users whose liveID matches the current live count.
                    for (guest in guests) {
                        if ((guest as SeatUserInfo).liveID == liveID) {
                            guestsInLive.add(guest)
                        }
                    }
                    // A single matching entry does not count as linked guests. At least two are
                    // needed.
                    val hasLinkedGuests = guestsInLive.size > 1
                    val noCoHosts = (LanriTorStore.create(liveID).lanriTorState.connected.value as Collection<*>).isEmpty()
                    val inBattle = endLiveHandler.b.k.k.e.value == true
                    val context = endLiveHandler.a
                    val dialog = AtomicAlertDialog(context)
                    // Only one dialog is chosen. A battle wins over a co-host connection, which
                    // wins over linked guests. The plain end dialog applies only when none of
                    // these hold.
                    if (inBattle) {
                        val tips = context.getString(R.string.common_anchor_end_pk_tips)
                        dialog.init(n7.d_2(tips, endLiveHandler, liveID))
                    } else if (!noCoHosts) {
                        val tips = context.getString(R.string.common_end_connection_tips)
                        dialog.init(k_2(tips, endLiveHandler, liveID))
                    } else if (hasLinkedGuests) {
                        val tips = context.getString(R.string.common_anchor_end_link_tips)
                        dialog.init(n7.g(tips, endLiveHandler))
                    } else {
                        dialog.init(n_2(endLiveHandler))
                    }
                    dialog.show()
                }
                Unit
            }
            17 -> {
                val settings = captured as lb.v_2
                // The result lists settings.a.a first, then an optional "under-migration:<level>",
                // then one "@key:value" per map entry in map order. An entry x mapped to a value
                // whose a is y gives "@x:y".
                buildList<String> {
                    add(settings.a.a)
                    val migrationLevel = settings.b
                    if (migrationLevel != null) {
                        add("under-migration:" + migrationLevel.a)
                    }
                    for ((key, value) in settings.c as Map<*, *>) {
                        add("@" + key + ":" + (value as C_2).a)
                    }
                }.toTypedArray()
            }
            18 -> {
                val argument = (captured as i).d
                val enumArgument = argument as? s_2
                var targetValue: Fb.i? = null
                if (enumArgument != null) {
                    // The lookup is keyed by the enum entry's name. An unknown name leaves
                    // targetValue null and yields an empty map.
                    val target = (mb.e_2.b as Map<*, *>)[Ab.f_2.e(enumArgument.b.name).b()] as db.m?
                    if (target != null) {
                        targetValue = Fb.i(Ab.b_2.j(Za.m.v), Ab.f_2.e(target.name))
                    }
                }
                val arguments = if (targetValue != null) mapOf(mb.c_2.c to targetValue) else null
                // An empty map is returned instead of null.
                arguments ?: emptyMap<Any?, Any?>()
            }
            19 -> {
                val argument = (captured as mb.j_2).d
                // An array argument contributes all its elements and a single enum value becomes a
                // one-element list. Any other argument yields an empty map.
                val targets: Fb.b_2? = when (argument) {
                    is ib.g -> mb.e_2.a(argument.a())
                    is s_2 -> mb.e_2.a(listOf(argument))
                    else -> null
                }
                val arguments = if (targets != null) mapOf(mb.c_2.b to targets) else null
                arguments ?: emptyMap<Any?, Any?>()
            }
            20 -> {
                (captured as ActionRunner).run()
                Unit
            }
            21 -> {
                val controller = captured as TimerController
                val activeTimer = controller.activeTimer
                if (activeTimer != null) {
                    // The pending tick is cancelled before restarting, so only one tick chain runs
                    // at a time.
                    activeTimer.handler.removeCallbacks(activeTimer.tickTask)
                }
                // elapsedRealtime is monotonic and keeps counting through sleep, so wall-clock
                // changes do not skew the elapsed time.
                controller.startedAt = SystemClock.elapsedRealtime()
                controller.handler.post(controller.tickTask)
                Unit
            }
            22 -> {
                // The comparison is by identity. The registry is cleared only while it still
                // points at this session, so a newer one registered later is kept.
                if (TimerRegistry.current === captured as TimerSession) {
                    TimerRegistry.current = null
                }
                Unit
            }
            23 -> {
                // The same identity rule applies here, so a newer overlay is not unregistered.
                if (TimerRegistry.current === captured as TimerOverlay) {
                    TimerRegistry.current = null
                }
                Unit
            }
            24 -> {
                val packageScope = captured as pb.d_2
                val binaryClasses = (m6.a_2.x(packageScope.c.j, pb.p_2.n[0]) as Map<*, *>).values
                val scopes = ArrayList<Pb.s_2>()
                for (binaryClass in binaryClasses as Iterable<hb.b_2>) {
                    val components = packageScope.b.b as ob.a_2
                    val packageFragment = packageScope.c
                    val scope = components.d.a(packageFragment, binaryClass)
                    // Binary classes that yield no scope are skipped.
                    if (scope != null) {
                        scopes.add(scope)
                    }
                }
                (MiniAppLogUtils.copyList(scopes) as Collection<Kb.n_2>).toTypedArray()
            }
            25 -> {
                (captured as TaskRunner).run()
                Unit
            }
            26 -> {
                val result = Unit
                (captured as CompletableDeferred<Any?>).complete(result)
                // Unit is passed on and also returned as the result.
                result
            }
            27 -> {
                (captured as ResultCallback).invoke(true, null)
                Unit
            }
            28 -> {
                LantaRenFlyActivity.refreshState(captured as LantaRenFlyActivity)
                Unit
            }
            else -> {
                (captured as JobRunner).run()
                Unit
            }
        }
    }
}
