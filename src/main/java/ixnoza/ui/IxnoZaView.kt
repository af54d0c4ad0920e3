/*
 * Holds two untyped slots, primary and secondary, plus a paused flag and a kind code set by
 * whichever constructor ran, so one class serves several unrelated roles: an hourly room-ranking
 * loader, a chain of network handlers, a type-parameter equivalence check, an error callback for a
 * blacklist switch and a weak request tracker. Most methods cast the slots to the types their role
 * expects, so they work only on an instance built by the matching constructor. The meaning of
 * paused changes with the role: a busy guard while loading, a gate that cuts the secondary handler
 * out of network calls, or a value that is passed on or restored.
 */
package ixnoza.ui

import app.dispatch5.CallbackAdapter
import facenet.NetworkHandler
import facadeverify.VerifyCallback
import coil.imageLoader
import coil.request.ImageRequest
import app.media.OssUrlUtils
import app.order.ActionClickListener
import app.util5.StringUtils
import app.util5.StringUtils2
import com.bumptech.glide.c_2
import com.veldavan.face.network.APICallback
import com.tencent.imsdk.v2.V2TIMFriendshipManager
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.brinobex.voice.R
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.network.IxnoZaPage
import android.animation.ValueAnimator
import android.content.Context
import android.os.Build
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import java.util.Collections
import java.util.Locale
import java.util.WeakHashMap
import java.util.concurrent.CancellationException
import app.ui.action.CallbackAction
import kotlin.reflect.jvm.internal.impl.descriptors.CallableDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor
import kotlin.reflect.jvm.internal.impl.types.checker.KotlinTypeChecker.TypeConstructorEquality
import kotlin.reflect.jvm.internal.impl.types.TypeConstructor
import app.callbacks.DynamicHolder
import com.bumptech.glide.request.Request
import kotlin.reflect.jvm.internal.impl.resolve.DescriptorEquivalenceForOverrides
import ui.home.DesignPageFragment

class IxnoZaView : NetworkHandler, TypeConstructorEquality, V2TIMValueCallback<Any?> {

    companion object {
        var ctx: IxnoZaView? = null

        @JvmStatic
        fun getInstance(): IxnoZaView {
            // Double-checked creation under the class lock, so at most one shared instance is
            // built even if several threads call this before it exists.
            if (ctx == null) {
                synchronized(IxnoZaView::class.java) {
                    if (ctx == null) {
                        // The shared instance starts with paused set and no primary or secondary,
                        // so loadIxnoZa returns immediately for it.
                        ctx = IxnoZaView(0).apply { paused = true }
                    }
                }
            }
            return ctx!!
        }

        // 加载整点榜
        @JvmStatic
        suspend fun loadIxnoZa(v: IxnoZaView) {
            // For an instance built with a fragment and a view, paused acts as an in-progress
            // guard: a second call while a load is running returns without doing anything.
            if (v.paused) return
            v.paused = true
            val root = v.secondary as View
            val statusTv = root.findViewById<TextView>(R.id.hour_rank_status)
            val listLayout = root.findViewById<LinearLayout>(R.id.list_hour_rank)
            val refreshBtn = root.findViewById<View>(R.id.hour_rank_refresh)
            // The refresh button stays disabled until the finally block runs, so the user cannot
            // start an overlapping load.
            refreshBtn.isEnabled = false
            try {
                // Requires primary to be a DesignPageFragment that is attached to an activity
                // whose application is VoiceApplication; otherwise the cast or requireActivity
                // throws, and the generic catch below turns that into the failure text.
                val api = ((v.primary as DesignPageFragment).requireActivity().application as VoiceApplication).container.rankApi
                val e = api.ixnoZa()
                val page = e.data as IxnoZaPage?
                listLayout.removeAllViews()
                if (e.code == 0 && page != null) {
                    // Each period bound passes itself as the third argument to substringAfter, and
                    // then its first five characters are kept; for example "...T14:00:00" is meant
                    // to show as "14:00". The suffix shows an empty-hour notice when there are no
                    // items.
                    statusTv.text = "北京时间 ${StringUtils.takeFirst(5, StringUtils.substringAfter('T',page.periodStart,page.periodStart))}—${StringUtils.takeFirst(5, StringUtils.substringAfter('T',page.periodEnd,page.periodEnd))} · ${if (page.items.isEmpty()) "本小时暂无收礼房间" else "整点重新排名"}"
                    for (it in page.items) {
                        val item = LayoutInflater.from((v.secondary as View).context)
                            .inflate(R.layout.item_hour_rank, listLayout, false)
                        item.findViewById<TextView>(R.id.tv_hour_no).text = it.rank.toString()
                        item.findViewById<TextView>(R.id.tv_hour_name).text = it.name
                        val card = item.findViewById<TextView>(R.id.tv_hour_guild)
                        // A null or blank showId is shown as a dash instead of an empty room
                        // number.
                        card.text = "房间号：${it.showId?.takeIf { !StringUtils2.isBlank(it) } ?: "—"}"
                        val amountLabel = item.findViewById<TextView>(R.id.tv_hour_amount)
                        // Groups digits by the device locale; for example 1234567 becomes
                        // "1,234,567" under an English locale.
                        amountLabel.text = String.format(Locale.getDefault(), "%,d", it.amountMinor)
                        val coverImg = item.findViewById<ImageView>(R.id.iv_hour_cover)
                        c_2.m(coverImg, 8f)
                        val picUrl = OssUrlUtils.normalizeUrl(it.coverUrl)
                        val imgLoader = coverImg.context.imageLoader
                        val picReq = ImageRequest.Builder(coverImg.context)
                        picReq.data(picUrl)
                        picReq.target(coverImg)
                        // The cover image loads asynchronously into the ImageView, so rows are
                        // added before their images arrive.
                        imgLoader.enqueue(picReq.build())
                        item.setOnClickListener(ActionClickListener(13, v, it))
                        listLayout.addView(item)
                    }
                } else {
                    val msg = e.msg
                    statusTv.text = if (StringUtils2.isBlank(msg)) "加载失败，请点击刷新重试" else msg
                }
            } catch (cancel: CancellationException) {
                // Cancellation is rethrown so the coroutine really stops instead of showing a load
                // failure; the finally block still resets the guard and the button.
                throw cancel
            } catch (failure: Exception) {
                listLayout.removeAllViews()
                // 加载失败明确提示，允许点击刷新
                statusTv.text = "加载失败，请点击刷新重试"
            } finally {
                // Resetting paused here on every path lets the next refresh run, whether the load
                // succeeded, failed or was cancelled.
                v.paused = false
                refreshBtn.isEnabled = true
            }
        }
    }

    /**
     * Fixed by the constructor: 1 descriptors, 2 two lists, 3 weak set plus list, 4 fragment plus
     * view, 6 switch plus user id, 7 root plus sheet; 5 and any other number leave primary holding
     * an empty string or null.
     */
    val kind: Int
    @JvmField
    var primary: Any? = null
    @JvmField
    var secondary: Any? = null
    @JvmField
    var paused = false

    /** The getter forms that Java callers (ActionRunnable, RoutedClickListener) use beside the fields. */
    fun getPaused(): Boolean = paused

    fun getPrimary(): Any? = primary

    constructor(o: CallableDescriptor?, o1: CallableDescriptor?, paused: Boolean) {
        kind = 1
        this.paused = paused
        primary = o
        secondary = o1
    }

    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            2 -> {
                primary = ArrayList<Any?>()
                secondary = ArrayList<Any?>()
            }
            3 -> {
                // Keys are held weakly, so a tracked object can disappear from this set once
                // nothing else references it, and the size seen by toString can shrink on its own.
                primary = Collections.newSetFromMap(WeakHashMap<Any?, Boolean>())
                secondary = ArrayList<Any?>()
            }
            5 -> {
                paused = false
                primary = ""
            }
        }
    }

    constructor(root: View) {
        kind = 7
        primary = root
        // Declared non-null, so a root without the sheet_fly view throws here rather than storing
        // null.
        val sheet: View = root.findViewById(R.id.sheet_fly)
        secondary = sheet
    }

    constructor(fragment: DesignPageFragment?, view: View) {
        kind = 4
        primary = fragment
        secondary = view
    }

    constructor(switchBtn: Switch?, paused: Boolean, userId: String?) {
        kind = 6
        primary = switchBtn
        this.paused = paused
        secondary = userId
    }

    /**
     * Needs primary to be a View for the pre-26 path, which only the root-view constructor
     * guarantees. Below SDK 26 a duration scale of 0 means disabled, and a missing setting counts
     * as 1.0, which means enabled.
     */
    fun areAnimationsEnabled(): Boolean {
        return if (Build.VERSION.SDK_INT >= 26) {
            ValueAnimator.areAnimatorsEnabled()
        } else {
            // SDK 26 以下兼容方案
            Settings.Global.getFloat(
                (primary as View).context.contentResolver,
                Settings.Global.ANIMATOR_DURATION_SCALE, 1.0f) != 0f
        }
    }

    /**
     * Both handlers are called, never short-circuited; the secondary is skipped only while paused.
     */
    override fun applyNetworkEnv(context: Context, hm: HashMap<*, *>) {
        (primary as NetworkHandler?)?.applyNetworkEnv(context, hm)
        if (!paused) {
            (secondary as CallbackAdapter?)?.applyNetworkEnv(context, hm)
        }
    }

    /**
     * The secondary is tried first here, unlike the other chained calls. If it returns true, the
     * primary is never called. Otherwise the primary runs, but its result is ignored and false is
     * returned.
     */
    override fun uploadDeviceInfos(p0: Map<*, *>, callback: APICallback): Boolean {
        val o2Adapter = if (paused) null else secondary as CallbackAdapter?
        val handledByOServiceCallback = o2Adapter?.uploadDeviceInfos(p0, callback) ?: false
        if (!handledByOServiceCallback) {
            (primary as NetworkHandler?)?.uploadDeviceInfos(p0, callback)
            return false
        }
        return true
    }

    /**
     * Both slots are cast before the identity shortcut, so this throws on any instance not built
     * from two non-null descriptors, even when the two constructors are equal.
     */
    override fun equals(isFollow: TypeConstructor, isFollowed: TypeConstructor): Boolean {
        val thisRank = primary as CallableDescriptor
        val otherRank = secondary as CallableDescriptor
        if (isFollow == isFollowed) return true

        val thisType = isFollow.declarationDescriptor
        val otherType = isFollowed.declarationDescriptor
        return if (thisType is TypeParameterDescriptor && otherType is TypeParameterDescriptor) {
            // Only two type parameters are compared in depth; paused is passed through as the
            // third argument, and CallbackAction over the two stored descriptors decides whether
            // their owning declarations match.
            DescriptorEquivalenceForOverrides.INSTANCE.areTypeParametersEquivalent(thisType, otherType, paused,
                CallbackAction(0, thisRank, otherRank) as (DeclarationDescriptor, DeclarationDescriptor) -> Boolean)
        } else {
            false
        }
    }

    override fun uploadToOss(p0: HashMap<*, *>, p1: APICallback): Boolean {
        // The primary is tried first; the secondary runs only if the primary did not return true
        // and paused is false. A null handler counts as false, and the same rule holds for the
        // security and degrade checks below.
        return (primary as NetworkHandler?)?.uploadToOss(p0, p1) == true || (if (paused) null else secondary as CallbackAdapter?)?.uploadToOss(p0, p1) == true
    }

    override fun verifyDeviceSecurity(p0: HashMap<*, *>, p1: APICallback): Boolean {
        return (primary as NetworkHandler?)?.verifyDeviceSecurity(p0, p1) == true || (if (paused) null else secondary as CallbackAdapter?)?.verifyDeviceSecurity(p0, p1) == true
    }

    /**
     * Works only on the switch-and-user-id instance. The error code and message are not used; any
     * failure rolls the switch back to the opposite of paused, so paused true leaves it unchecked.
     */
    override fun onError(errCode: Int, p1: String?) {
        val switchBtn = primary as Switch
        val userId = secondary as String?
        // 1. 先摘除 listener（防止还原 isChecked 时触发回调）
        switchBtn.setOnCheckedChangeListener(null)

        // 2. 再真正改开关状态（此时不会触发回调了）
        switchBtn.isChecked = !paused

        // 3. 重新拉取黑名单
        val friendshipManager: V2TIMFriendshipManager = V2TIMManager.getFriendshipManager()
        // Refetching the blacklist lets the DynamicHolder callback bring the switch in line with
        // the server state, using the same switch, manager and user id.
        friendshipManager.getBlackList(DynamicHolder(switchBtn, friendshipManager, userId))
    }

    override fun onSuccess(list: Any?) {
        val users = list as List<*>?
    }

    override fun verifyDegradeDevice(p0: HashMap<*, *>, p1: VerifyCallback): Boolean {
        return (primary as NetworkHandler?)?.verifyDegradeDevice(p0, p1) == true || (if (paused) null else secondary as CallbackAdapter?)?.verifyDegradeDevice(p0, p1) == true
    }

    override fun toString(): String {
        return when (kind) {
            // Counts only the weak set, not the list in secondary; for example, two live entries
            // with paused false gives "{numRequests=2, isPaused=false}" after the default text.
            3 -> "${super.toString()}{numRequests=${(primary as Set<*>).size}, isPaused=$paused}"
            else -> super.toString()
        }
    }

    override fun initDevice(p0: Map<*, *>, p1: APICallback): Boolean {
        // The primary handler decides first; the secondary is consulted only if the primary gives
        // no true result and paused is false.
        if ((primary as NetworkHandler?)?.initDevice(p0, p1) == true) {
            return true
        }
        val o2Adapter = if (paused) null else secondary as CallbackAdapter?
        return o2Adapter?.initDevice(p0, p1) == true
    }

    /**
     * Needs the weak-set-and-list instance, because primary is cast to a mutable set. A null
     * target counts as removed.
     */
    fun removeTarget(targetRank: Request?) : Boolean {
        if (targetRank == null) {
            return true
        }
        val setHasTarget = (primary as MutableSet<Any?>).remove(targetRank)
        val listHasTarget = secondary as ArrayList<Any?>
        // The list removal sits on the left of the OR, so it always runs; the target is therefore
        // taken out of both collections even when the set already held it.
        val found = listHasTarget.remove(targetRank) || setHasTarget
        if (found) {
            // The request is cleared only when this tracker held it, so a foreign request is left
            // untouched and false is returned.
            targetRank.clear()
        }
        return found
    }
}
