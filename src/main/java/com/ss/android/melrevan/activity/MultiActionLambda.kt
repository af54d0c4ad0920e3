/*
 * Runs one of many zero-argument actions chosen by actionId, each applied to the single captured
 * object, which invoke casts to the type that action needs. Most actions work for their side
 * effect on Android UI, timers or a coroutine and return Unit. Others return a computed value,
 * such as a File, a list, an array or a map taken from a library object. A captured object of the
 * wrong type for its id fails the cast with ClassCastException when invoke runs. Actions that need
 * a library's non-public state reach it through libraryMember, which looks up fields and getters
 * by name through reflection.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package com.ss.android.melrevan.activity

import androidx.datastore.core.SingleProcessDataStore
import android.os.SystemClock
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.BuiltInAnnotationDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.JvmPackageScope
import com.ss.android.melrevan.route.RouteCallback
import com.callanex.uikit.livekit.R
import com.callanex.uikit.livekit.lantaren.view.RoomQuickPhrasesView
import com.callanex.uikit.livekit.lantaren.view.topview.TopView
import com.brinobex.voice.ui.wallet.WalletDesignPage
import com.brinobex.voice.lantaren.fly.LantaRenFlyActivity
import kotlin.reflect.jvm.internal.impl.load.java.Jsr305Settings
import kotlin.reflect.jvm.internal.impl.load.java.components.JavaRetentionAnnotationDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.components.JavaTargetAnnotationDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.impl.ValueParameterDescriptorImpl
import androidx.fragment.app.Fragment
import webview.permission.VideoCapturePermission
import app.endlive.LiveEndAnchor
import io.trtc.tuikit.atomicx.widget.basicwidget.alertdialog.AtomicAlertDialog
import io.trtc.tuikit.atomicxcore.api.live.CoGuestStore
import io.trtc.tuikit.atomicxcore.api.live.LanriTorStore
import io.trtc.tuikit.atomicxcore.api.live.LiveInfo
import io.trtc.tuikit.atomicxcore.api.live.LiveListStore
import io.trtc.tuikit.atomicxcore.api.live.SeatUserInfo
import java.io.File
import app.endlive.LiveEndOwner
import kotlin.jvm.internal.Lambda
import kotlin.reflect.jvm.internal.impl.descriptors.impl.AbstractTypeAliasDescriptor
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import app.endlive.EndLiveConfirmDialog
import app.endlive.EndLiveDialog
import app.endlive.EndConnectionDialog
import app.endlive.LiveEndTipsDialog
import screen.ScreenHolder
import timer.TimerController
import timer.TimerOverlay
import timer.TimerRegistry
import timer.TimerSession
import app.wallet.withdraw.WithdrawViewBuilder
import kotlinx.coroutines.CompletableDeferred
import com.google.android.material.bottomsheet.BottomSheetDialog

/** Merged zero-argument lambdas; [actionId] selects which body runs on [captured]. */
class MultiActionLambda(
    @JvmField val actionId: Int,
    @JvmField val captured: Any?,
) : Lambda<Any?>(0), () -> Any? {
    override fun invoke(): Any? {
        // Ids 4, 20 and 25 run captured as a Runnable, and so does any id not listed here,
        // negative ids included.
        return when (actionId) {
            0 -> {
                val activity = captured as MelreVanH5Activity
                // Returns the new VideoCapturePermission built for the activity rather than Unit.
                VideoCapturePermission(activity)
            }
            1 -> {
                // The launch went out: the route's success side runs.
                (captured as RouteCallback).onCancel()
                Unit
            }
            2 -> {
                val fragment: DialogFragment = captured as DialogFragment
                // Clearing the window animations first makes the dialog vanish without its exit
                // animation, and dismissAllowingStateLoss still dismisses after the host's state
                // has been saved.
                fragment.dialog?.window?.setWindowAnimations(0)
                fragment.dismissAllowingStateLoss()
                Unit
            }
            3 -> {
                (captured as RoomQuickPhrasesView).h()
                Unit
            }
            4 -> {
                (captured as Runnable).run()
                Unit
            }
            5 -> {
                // The built-in annotation's type: its class looked up by FqName in the built-ins.
                (captured as BuiltInAnnotationDescriptor).type
            }
            6 -> {
                // Builds the type alias constructors from the constructors of the aliased class;
                // the list is empty when the alias has no class descriptor.
                (captured as AbstractTypeAliasDescriptor).typeAliasConstructors as List<*>
            }
            // Returns the parameter's destructuring variables as a plain list.
            7 -> (captured as ValueParameterDescriptorImpl.WithDestructuringDeclaration).destructuringVariables as List<*>
            8 -> {
                val holder = captured as ScreenHolder
                // Launching in the view lifecycle scope ties bindView to the fragment's view, so
                // the coroutine is cancelled when that view is destroyed; reading
                // viewLifecycleOwner before the view exists throws IllegalStateException.
                holder.fragment.viewLifecycleOwner.lifecycleScope.launch { holder.bindView(this) }
                Unit
            }
            9 -> {
                val store = captured as SingleProcessDataStore<*>
                // produceFile is read from the store through reflection and called once here, and
                // its File is also what this case returns.
                val file = (libraryMember(store, "produceFile") as () -> Any?).invoke() as File
                val absolutePath = file.absolutePath
                // Only one DataStore may be active for a given file.
                synchronized(SingleProcessDataStore.Companion.activeFilesLock) {
                    val activeFiles = SingleProcessDataStore.Companion.activeFiles as MutableSet<String>
                    // The first store for a path adds it to the shared set; a second store asking
                    // for the same absolute path throws IllegalStateException before anything is
                    // added.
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
                // Width stays 0 until the view has been laid out, so the header is laid out only
                // once a real width exists.
                if (topView.width > 0) {
                    topView.layoutHeader(topView.width)
                }
                Unit
            }
            11 -> {
                (captured as BottomSheetDialog).dismiss()
                Unit
            }
            12 -> {
                (captured as Fragment).parentFragmentManager.popBackStack()
                Unit
            }
            13 -> {
                val page = captured as WalletDesignPage
                val contentLayout = page.contentLayout
                // Returns the WithdrawViewBuilder made from the page and its content layout.
                WithdrawViewBuilder(page, contentLayout)
            }
            14 -> {
                (captured as Ref.BooleanRef).element = false
                Unit
            }
            15 -> {
                val file = (captured as () -> Any?).invoke() as File
                val name = file.name
                // With "" as the default, a name without a dot yields "", so "settings" fails
                // while "user.preferences_pb" passes; the File is returned only when the check
                // holds.
                check(name.substringAfterLast('.', "") == "preferences_pb") {
                    "File extension for file: " + file +
                        " does not match required extension for Preferences file: preferences_pb"
                }
                file
            }
            16 -> {
                val anchorView = captured as LiveEndAnchor
                val anchorStore = anchorView.anchorStore
                // With no anchor store, no dialog is shown and the action just returns Unit.
                if (anchorStore != null) {
                    val baseContext = anchorView.baseContext
                    val onEnded = { anchorView.onLiveEnded(anchorStore) }
                    val endLiveHandler = LiveEndOwner(baseContext, anchorStore, onEnded)
                    // The current live's id keys both the co-guest and the co-host store lookups
                    // below.
                    val liveID = (com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps.currentLive(LiveListStore.Companion) as LiveInfo).liveID
                    val guests = CoGuestStore.create(liveID).coGuestState.connected.value as Iterable<*>
                    val guestsInLive = ArrayList<Any?>()
                    for (guest in guests) {
                        // Only connected seat users whose liveID matches the current live are
                        // counted.
                        if ((guest as SeatUserInfo).liveID == liveID) {
                            guestsInLive.add(guest)
                        }
                    }
                    // More than one matching seat user counts as linked guests: two matching users
                    // give true, one gives false.
                    val hasLinkedGuests = guestsInLive.size > 1
                    val noCoHosts = (LanriTorStore.create(liveID).lanriTorState.connected.value as Collection<*>).isEmpty()
                    val inBattle = endLiveHandler.mgr.lanriTorController.battleState.isBattleRunning.value == true
                    val context = endLiveHandler.context
                    val dialog = AtomicAlertDialog(context)
                    // The first condition that holds picks the dialog. A running battle wins over
                    // co-host connections, which win over linked guests. For example, with no
                    // battle, no co-hosts and two matching guests, EndLiveDialog is shown; when
                    // none holds, LiveEndTipsDialog is shown.
                    if (inBattle) {
                        val tips = context.getString(R.string.common_anchor_end_pk_tips)
                        dialog.init(EndLiveConfirmDialog(tips, endLiveHandler, liveID))
                    } else if (!noCoHosts) {
                        val tips = context.getString(R.string.common_end_connection_tips)
                        dialog.init(EndConnectionDialog(tips, endLiveHandler, liveID))
                    } else if (hasLinkedGuests) {
                        val tips = context.getString(R.string.common_anchor_end_link_tips)
                        dialog.init(EndLiveDialog(tips, endLiveHandler))
                    } else {
                        dialog.init(LiveEndTipsDialog(endLiveHandler))
                    }
                    dialog.show()
                }
                Unit
            }
            17 -> {
                val settings = captured as Jsr305Settings
                // The order is fixed: global level first, then the migration level when one is
                // set, then one "@annotation:level" entry per user-defined annotation. With a
                // migration level and two user entries, the array holds four strings.
                buildList<String> {
                    add(settings.globalLevel.description)
                    val migrationLevel = settings.migrationLevel
                    if (migrationLevel != null) {
                        add("under-migration:" + migrationLevel.description)
                    }
                    for ((key, value) in settings.userDefinedLevelForSpecificAnnotation) {
                        add("@" + key + ":" + value.description)
                    }
                }.toTypedArray()
            }
            18 -> {
                // The Java @Retention annotation's arguments: its value mapped to Kotlin's
                // AnnotationRetention entry (an empty map when the value names no known entry).
                (captured as JavaRetentionAnnotationDescriptor).allValueArguments
            }
            19 -> {
                // The Java @Target annotation's arguments: its targets mapped to Kotlin's
                // AnnotationTarget entries (an empty map when no argument maps).
                (captured as JavaTargetAnnotationDescriptor).allValueArguments
            }
            20 -> {
                (captured as Runnable).run()
                Unit
            }
            21 -> {
                val controller = captured as TimerController
                val activeTimer = controller.activeTimer
                if (activeTimer != null) {
                    // Stops the pending tick of the previously active timer, which may be this
                    // same controller, so its loop does not keep running beside the new one.
                    activeTimer.handler.removeCallbacks(activeTimer.tickTask)
                }
                // elapsedRealtime is monotonic and keeps counting through deep sleep, so
                // wall-clock changes do not shift the recorded start.
                controller.startedAt = SystemClock.elapsedRealtime()
                // The first tick runs later on the handler's thread, not inside invoke.
                controller.handler.post(controller.tickTask)
                Unit
            }
            22 -> {
                // The identity check clears the registry only while this session is still the
                // current one, so a newer session registered since then stays in place.
                if (TimerRegistry.current === captured as TimerSession) {
                    TimerRegistry.current = null
                }
                Unit
            }
            23 -> {
                // Same identity rule for an overlay: a different current entry is left untouched.
                if (TimerRegistry.current === captured as TimerOverlay) {
                    TimerRegistry.current = null
                }
                Unit
            }
            24 -> {
                // The package's Kotlin member scopes, one per binary class of the package fragment
                // that yields a scope; kotlin-reflect keeps this list private to the scope.
                libraryMember(captured as JvmPackageScope, "getKotlinScopes") as Array<*>
            }
            25 -> {
                (captured as Runnable).run()
                Unit
            }
            26 -> {
                val result = Unit
                (captured as CompletableDeferred<Any?>).complete(result)
                result
            }
            27 -> {
                (captured as (Boolean, Any?) -> Any?).invoke(true, null)
                Unit
            }
            28 -> {
                (captured as LantaRenFlyActivity).refreshUi()
                Unit
            }
            else -> {
                (captured as Runnable).run()
                Unit
            }
        }
    }

    /**
     * Reads a library object's private field or calls its private no-argument getter: the cases
     * above that stand for a library's own lazy values take them from the library this way.
     */
    private fun libraryMember(target: Any, name: String): Any? {
        // Starts at the runtime class and climbs through the superclasses, because declaredFields
        // and declaredMethods list only members declared on that exact class.
        var type: Class<*>? = target.javaClass
        while (type != null) {
            // Within one class a matching field wins over a same-named getter, and the first class
            // that has either one ends the search.
            type.declaredFields.firstOrNull { it.name == name }?.let { it.isAccessible = true; return it.get(target) }
            type.declaredMethods.firstOrNull { it.name == name && it.parameterCount == 0 }?.let { it.isAccessible = true; return it.invoke(target) }
            type = type.superclass
        }
        // Reached only when no class in the chain has the name as a field or as a zero-argument
        // method, so a missing getter is also reported as NoSuchFieldException.
        throw NoSuchFieldException(name)
    }
}
