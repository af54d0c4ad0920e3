/*
 * Gathers unrelated helpers in one singleton: sending a room-share card over Tencent IM, copying
 * and read-only marking of .so/.jar runtime files, payment-result parsing and token storage,
 * auction panel binding, image loading into ImageViews, and small platform shims for emoji fonts,
 * Parcelables, reflection and enums. Most members stand alone; the call chains are A using z and
 * B, j using t and w, h using f, v delegating to u, and b closing its streams through d. The
 * file-level suppressions give the code access to stdlib-internal declarations such as
 * EnumEntriesList.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package com.bumptech.glide

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.pm.ProviderInfo
import android.content.pm.ResolveInfo
import android.content.pm.Signature
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModel
import app.auction.ui.GameActions
import app.callbacks.DynamicHolder
import com.ss.android.melrevan.miniapplog.a_2
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.brinobex.voice.R
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.common.YouthModeGate
import com.brinobex.voice.core.network.AuctionBidGiftView
import com.brinobex.voice.core.network.AuctionRankView
import com.brinobex.voice.core.network.AuctionSnapshot
import com.brinobex.voice.core.network.AuctionUserView
import com.brinobex.voice.ui.play.AuctionProgressView
import identifier.IdentifierClient
import androidx.emoji2.text.FontRequestEmojiCompatConfig
import androidx.emoji2.text.DefaultEmojiCompatConfig
import androidx.core.provider.FontRequest
import androidx.core.util.Preconditions
import app.dradario.clear
import kotlin.enums.EnumEntriesList
import kotlin.enums.EnumEntries
import files.CopyResult
import app.face.state.LantaRenHelper
import app.report.AppUtils2
import helpers.ImmutableLists
import app.report.ReportUtils
import coil.ImageLoader
import image.loader.ImageLoaderProvider
import image.lifecycle.ImageRequestBuilder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import android.view.ViewGroup
import app.moment.comment.MomentUtils
import app.media.OssUrlUtils
import org.json.JSONObject
import outline.CornerOutlineProvider
import app.ui.RoundRectOutlineProvider
import pay.PayInfoBean
import app.util2.AppUtils
import reflection.TypeDescriptors
import app.room.BaseAuctionPresenter
import app.room.RoomManager
import app.game.room.RoomManagePanel
import app.dradario.ObvaRiaSync
import tech.sud.logger.LogUtils
import app.stat.StatContext
import coil.transform.CircleCropTransformation
import coil.transform.RoundedCornersTransformation
import app.lantaren.ui2.UiFactory
import app.lantaren.ui2.createDefaultDrawable
import app.lantaren.ui2.createTextDefault
import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.lang.reflect.Constructor
import java.lang.reflect.Method
import java.nio.channels.FileChannel
import java.util.ArrayList
import java.util.Locale

/**
 * Static helpers for room sharing, auction binding, file copying and related utilities.
 */
object c_2 {

    @JvmField
    var a: Int = 800

    /**
     * Sends a room-share card to one user as a custom message. The JSON payload comes from z and
     * the chat id is normalized by B. The callback receives (success, code, message) and is called
     * directly for the two early failures: code 10080 when YouthModeGate blocks chat, and -1 for a
     * blank id. Otherwise the send result goes to DynamicHolder, which gets the normalized id,
     * roomId and the same callback.
     */
    fun A(
        chatId: String,
        roomName: String,
        roomId: String,
        coverUrl: String,
        showId: String,
        callback: (Boolean, Int, String) -> Unit
    ) {
        val businessData = z(roomName, roomId, coverUrl, showId)
        val shortDesc = "[房间分享] $roomName"

        // The checks run on the normalized id, so an id made only of hyphens, such as "--",
        // becomes "" and is rejected as empty.
        val normalizedId = B(chatId)
        if (!YouthModeGate.chatAllowed()) {
            callback.invoke(
                false,
                10080,
                "青少年模式下暂不可私聊"
            )
            return
        }
        if (normalizedId.isBlank()) {
            callback.invoke(false, -1, "empty chatId")
            return
        }
        // The payload is sent as UTF-8 bytes of the JSON string. The second argument is the
        // message description and the third, the extension, is null.
        val message: V2TIMMessage = V2TIMManager.getMessageManager().createCustomMessage(
            businessData.toByteArray(Charsets.UTF_8),
            shortDesc,
            null
        )
        // The receiver is the normalized user id and groupID is null, which makes this a
        // one-to-one message. It is sent at normal priority, is not limited to online users, and
        // carries no offline push info.
        V2TIMManager.getMessageManager().sendMessage(
            message,
            normalizedId,
            null,
            V2TIMMessage.V2TIM_PRIORITY_NORMAL,
            false,
            null,
            DynamicHolder(normalizedId, roomId, callback)
        )
    }


    /**
     * Example: "AB-12-cd" becomes "ab12cd". Locale.ROOT makes the result independent of the device
     * locale; under a Turkish locale, "I" would otherwise lowercase to a dotless i.
     */
    fun B(userId: String): String {
        // IM 侧会话 ID：userId 去掉 "-" 后转小写。
        return userId.replace("-", "").lowercase(Locale.ROOT)
    }

    fun C(fqName: String, loader: ClassLoader?): Class<*>? {
        return try {
            // The false flag loads the class without running its static initializers. Only
            // ClassNotFoundException becomes null; linkage errors still propagate. A null loader
            // means the bootstrap loader.
            Class.forName(fqName, false, loader)
        } catch (ignore: ClassNotFoundException) {
            null
        }
    }

    /** Android 14+ 将 jar/so 核心文件设为只读 */
    @JvmStatic
    fun a(file: File?): Int {
        // Below API 34 this returns 0 without touching the file. On API 34 and up, only names
        // ending in .so or .jar are considered, and only when the file is writable, executable or
        // unreadable. A null file throws at the !! only on those API levels.
        val SDK_INT = Build.VERSION.SDK_INT
        val TARGET_SDK_VERSION = 34
        if (SDK_INT >= TARGET_SDK_VERSION) {
            // Stays 0 for files that are skipped because of their name or because they are already
            // read-only and readable.
            var ret = 0
            val fileName = file!!.name
            if (fileName.endsWith(".so") || fileName.endsWith(".jar")) {
                if (file.canWrite() || file.canExecute() || !file.canRead()) {
                    val setReadableResult = file.setReadable(true)
                    val setWritableResult = file.setWritable(false)
                    val setReadOnlyResult = file.setReadOnly()
                    LogUtils.file(
                        "SudRuntimeUtils",
                        "setCoreFileReadOnly fielName:$fileName setReadableResult:$setReadableResult setWritableResult:$setWritableResult setReadOnlyResult:$setReadOnlyResult"
                    )
                    // Each of the three permission calls returns true when the change applied, so
                    // 0 means all three succeeded; any single failure yields -10105.
                    return (if (setReadableResult && setWritableResult && setReadOnlyResult) 0 else -10105).also { ret = it }
                }
            }
            return ret
        }
        return 0
    }

    /**
     * Copies resFile to toFile and reports through CopyResult. An existing destination is deleted
     * first; if it still exists afterwards, the method returns code 0 without copying. Missing
     * parent directories are created, with -1 if that fails. A missing source gives -10401, and an
     * IOException while copying gives -10401 with the exception text as retMsg.
     */
    @JvmStatic
    fun b(resFile: String?, toFile: String?): CopyResult {
        val deep_dir_file: File = File(toFile)
        if (deep_dir_file.exists()) {
            deep_dir_file.delete()
        }
        val copyRet = CopyResult(1)
        copyRet.retCode = 0
        var fis: FileInputStream? = null
        var fos: FileOutputStream? = null
        var src: FileChannel? = null
        var out: FileChannel? = null
        val toFile_file = File(toFile)
        // 存在
        if (toFile_file.exists()) {
            return copyRet
        }
        // 创建目录
        val parentDir: File = toFile_file.parentFile
        if (!parentDir.exists()) {
            if (!parentDir.mkdirs()) {
                copyRet.retCode = -1
                copyRet.retMsg = "Make dir failed"
                LogUtils.file("SudRuntimeUtils", "Make dir failed: " + parentDir.absolutePath)
                return copyRet
            }
        }
        val resFile_file = File(resFile)
        //源文件不存在
        if (!resFile_file.exists()) {
            copyRet.retCode = -10401
            copyRet.retMsg = "File not exist"
            ReportUtils.writeLog("File not exist: ", resFile.orEmpty(), "SudRuntimeUtils")
            return copyRet
        }
        // 复制
        try {
            fis = FileInputStream(resFile_file)
            fos = FileOutputStream(toFile_file)
            src = fis.channel
            out = fos.channel
            // A single transfer covers position 0 through the source size measured when the
            // channel was opened.
            src.transferTo(0, src.size(), out)
        } catch (e: IOException) {
            copyRet.retCode = -10401
            copyRet.retMsg = e.toString()
            LogUtils.file("SudRuntimeUtils", "File copy failed: $resFile -> $toFile")
            LogUtils.file("SudRuntimeUtils", "copyIfNotExist error:" + LogUtils.getErrorInfo(e))
            e.printStackTrace()
        } finally {
            // Closing happens in finally through d, which tolerates the nulls left when opening
            // failed partway. Closing a file stream also closes its channel, so the second close
            // in each pair has nothing left to do.
            d(fis)
            d(src)
            d(fos)
            d(out)
        }
        return copyRet
    }

    @JvmStatic
    fun c(): String {
        // The order of this array matters only for the fallback: index 0, "arm64-v8a", is returned
        // when neither reported ABI is in the list.
        val supportedAbis = arrayOf("arm64-v8a", "armeabi-v7a", "x86", "x86_64")
        val cpuAbi = Build.CPU_ABI
        if (null != cpuAbi) {
            // Build.CPU_ABI is preferred, then CPU_ABI2. Example: CPU_ABI "armeabi" with CPU_ABI2
            // "armeabi-v7a" returns "armeabi-v7a", and "mips" for both returns "arm64-v8a".
            if (cpuAbi == supportedAbis[1] || cpuAbi == supportedAbis[0] || cpuAbi == supportedAbis[2] || cpuAbi == supportedAbis[3]) {
                return cpuAbi
            }
        }
        val cpuAbi2 = Build.CPU_ABI2
        if (null != cpuAbi2) {
            if (cpuAbi2 == supportedAbis[1] || cpuAbi2 == supportedAbis[0] || cpuAbi2 == supportedAbis[2] || cpuAbi2 == supportedAbis[3]) {
                return cpuAbi2
            }
        }
        return supportedAbis[0]
    }

    /**
     * Closes without throwing: null is skipped and IOException is swallowed, so a failed close
     * cannot replace the caller's own result or exception. Other exception types still propagate.
     */
    fun d(closeable: Closeable?) {
        if (closeable != null) {
            try {
                closeable.close()
            } catch (ignore: IOException) {
            }
        }
    }

    /**
     * Walks a directory tree depth-first. Every .so/.jar file that is writable, executable or
     * unreadable is made read-only, as in a, but with no API-level check and with owner-only
     * permission calls. .prof files and directories whose names end in "oat" are skipped.
     */
    fun e(file: File) {
        // listFiles returns null when the path is not a directory or cannot be read, and such
        // input does nothing here.
        val files: Array<File>? = file.listFiles()
        if (null != files && files.size != 0) {
            // 递归所有文件
            for (subFile in files) {
                if (null != subFile) {
                    val fileName: String = subFile.name
                    if (TextUtils.isEmpty(fileName)) {
                        continue
                    }
                    // 排除不必要目录
                    if (fileName.endsWith(".prof") || subFile.isDirectory && fileName.endsWith(
                            "oat"
                        )
                    ) {
                        continue
                    }
                    // 1.文件夹，递归处理
                    if (subFile.isDirectory) {
                        e(subFile)
                        continue
                    }
                    // 2.setReadOnly/setReadableyg文件处理
                    if ((fileName.endsWith(".so") || fileName.endsWith(".jar")) && (subFile.canWrite()
                                || subFile.canExecute() || !subFile.canRead())
                    ) {
                        val setReadableResult: Boolean = subFile.setReadable(true, true)
                        val setWritableResult: Boolean = subFile.setWritable(false, true)
                        val setReadOnlyResult: Boolean = subFile.setReadOnly()
                        LogUtils.file(
                            "SudRuntimeUtils",
                            (("setCoreFileReadOnly fielName:" + fileName + " setReadableResult:" + setReadableResult
                                    + " setWritableResult:" + setWritableResult) + " setReadOnlyResult:" + setReadOnlyResult)
                        )
                        if (!setReadableResult || !setWritableResult || !setReadOnlyResult) {
                            // This break ends the loop of the current directory only; when inside
                            // recursion, the parent level carries on with its next entry.
                            break
                        }
                    }
                }
            }
        }
    }

    /**
     * result={trade_token="1234567";}
     */
    fun f(result: String?): String? {
        // Null or empty input returns null. The input is split on ";", and a segment shaped
        // result={...} has its inner text split on "&". The first trade_token entry in that
        // segment gives the value, with surrounding double quotes removed. Example:
        // result={a=1&trade_token="123"} yields 123. If several result={} segments carry a token,
        // the last one wins, because only the inner loop breaks.
        if (TextUtils.isEmpty(result)) {
            return null
        }
        var tradeToken: String? = null
        val resultArr = result!!.split(";").toTypedArray()
        for (i in resultArr.indices) {
            if (resultArr[i].startsWith("result={") && resultArr[i].endsWith("}")) {
                val tokenStr =
                    resultArr[i].substring("result={".length, resultArr[i].length - 1)
                        .split("&").toTypedArray()
                for (j in tokenStr.indices) {
                    if (tokenStr[j].startsWith("trade_token=\"") && tokenStr[j].endsWith("\"")) {
                        tradeToken = tokenStr[j].substring("trade_token=\"".length, tokenStr[j].length - 1)
                        break
                    } else {
                        // Unquoted fallback: everything after the equals sign is taken. For
                        // trade_token="123, which has no closing quote, this keeps the leading
                        // quote and yields "123 with the quote attached.
                        if (tokenStr[j].startsWith("trade_token=")) {
                            tradeToken =
                                tokenStr[j].substring("trade_token=".length, tokenStr[j].length)
                            break
                        }
                    }
                }
            }
        }
        return tradeToken
    }

    fun g(
        payInfo: PayInfoBean,
        mapFetcher: (String) -> String
    ) {
        // Each field gets whatever mapFetcher returns for its lowercase or snake_case key, so the
        // fetcher decides how absent keys are represented.
        payInfo.appId = mapFetcher("appid")
        payInfo.partnerId = mapFetcher("partnerid")
        payInfo.prepayId = mapFetcher("prepayid")
        payInfo.packageValue = mapFetcher("package")
        payInfo.nonceStr = mapFetcher("noncestr")
        payInfo.timeStamp = mapFetcher("timestamp")
        payInfo.sign = mapFetcher("sign")
        payInfo.preEntrustwebId = mapFetcher("pre_entrustweb_id")
        payInfo.payscoreApplyToken = mapFetcher("payscore_apply_token")
    }

    /**
     * Extracts the token with f and, when it is non-empty, writes it through
     * AppUtils.writeEncryptedPref under "pref_trade_token". Any Throwable, including one from f or
     * the write, is caught and reported through AppUtils2 and MomentUtils, so the caller never
     * sees an exception.
     */
    fun h(logger: StatContext, context: Context, result: String?) {
        try {
            val token = f(result)
            // The text passed here says only whether a token was found ("empty" or "***"), never
            // the token itself.
            MomentUtils.reloadConfig("mspl", "trade token: " + if (TextUtils.isEmpty(token)) "empty" else "***")
            if (!token.isNullOrEmpty()) {
                AppUtils.writeEncryptedPref(
                    context,
                    "pref_trade_token",
                    token
                )
            }
        } catch (t: Throwable) {
            AppUtils2.logThrowable(logger, "biz", "SaveTradeTokenError", t)
            MomentUtils.logStackTrace(t)
        }
    }

    /**
     * Builds a signature string as the name, then the parameter descriptors concatenated inside
     * parentheses with no separators, then the return-type descriptor. Each descriptor comes from
     * TypeDescriptors.describe.
     */
    fun i(method: Method): String {
        val methodString = StringBuilder()
        val methodName = method.name
        val parameterTypes = method.parameterTypes
        val methodParameter =
            parameterTypes.joinToString("", "(", ")") { cls -> TypeDescriptors.describe(cls) }
        val returnType = TypeDescriptors.describe(method.returnType)
        methodString.append(methodName).append(methodParameter).append(returnType)
        return methodString.toString()
    }


    /**
     * Binds one AuctionSnapshot onto two separate view trees: the sidebar root and the bid panel
     * bidRoot. Every lookup is null-tolerant, so a layout missing a view just skips it. Each call
     * sets tab state, host buttons, prize text, top bid, the three gift slots through w, and all
     * click listeners again. It can therefore be rerun on every new snapshot.
     */
    fun j(
        root: View,
        bidRoot: View,
        runtime: AuctionSnapshot,
        isHost: Boolean,
        actions: GameActions
    ) {
        // A null phase counts as "IDLE". Only "BIDDING" is the live round that shows the bid panel
        // and the flop and end buttons.
        val phase = runtime.phase ?: "IDLE"
        val liveRound = phase == "BIDDING"

        root.findViewById<View>(R.id.ll_tabs)?.visibility = View.VISIBLE
        // When ll_tabs is an AuctionProgressView, its status and highlight drive the display;
        // otherwise the two plain tab TextViews swap their backgrounds.
        val progress = root.findViewById<View>(R.id.ll_tabs) as? AuctionProgressView
        if (progress != null) {
            // status carries endedReason only in IDLE or ENDED. highlighted is true while bidding
            // or when the status read back is FLOPPED or SETTLED. Example: ENDED with reason
            // "SETTLED" gives highlighted true and the settled description.
            progress.status = if (phase == "IDLE" || phase == "ENDED") runtime.endedReason else null
            progress.highlighted = phase == "BIDDING" || progress.status in setOf("FLOPPED", "SETTLED")
            progress.contentDescription = when (progress.status) {
                "FLOPPED" -> "本场流拍"
                "SETTLED" -> "本场成交"
                else -> if (progress.highlighted) "第2步，拍拍环节" else "第1步，嘉宾设置"
            }
            progress.invalidate()
        } else {
            root.findViewById<TextView>(R.id.tv_tab_setup)?.setBackgroundResource(
                if (liveRound) {
                    R.drawable.auction_tab_idle
                } else {
                    R.drawable.auction_tab_active
                }
            )
            root.findViewById<TextView>(R.id.tv_tab_bid)?.setBackgroundResource(
                if (liveRound) {
                    R.drawable.auction_tab_active
                } else {
                    R.drawable.auction_tab_idle
                }
            )
        }

        // These buttons are for the host only. Start shows in IDLE or ENDED, next-phase shows in
        // SETUP only when a reviewToken is pending, and flop and end show while bidding. For
        // non-hosts all four are GONE, while ll_host_actions itself stays visible.
        root.findViewById<View>(R.id.btn_start_round)?.visibility =
            if (isHost && (phase == "IDLE" || phase == "ENDED")) View.VISIBLE else View.GONE
        root.findViewById<View>(R.id.btn_next_phase)?.visibility =
            if (isHost && runtime.reviewToken != null && phase == "SETUP") View.VISIBLE else View.GONE
        root.findViewById<View>(R.id.btn_flop)?.visibility =
            if (isHost && liveRound) View.VISIBLE else View.GONE
        root.findViewById<View>(R.id.btn_end_round)?.visibility =
            if (isHost && liveRound) View.VISIBLE else View.GONE
        root.findViewById<View>(R.id.ll_host_actions)?.visibility = View.VISIBLE
        root.findViewById<TextView>(R.id.btn_next_phase)?.text = "审核奖品"

        root.findViewById<TextView>(R.id.tv_relation_name)?.text = "拍卖奖品"
        // customPrize wins when it is set. Otherwise the relation name and duration label are
        // joined with " · ", dropping null or blank parts. A name "CP" with a blank label gives
        // "CP", and both missing gives "空".
        val prizeName = runtime.customPrize ?: listOf(
            runtime.relation?.name,
            runtime.relation?.durationLabel
        ).filter { !it.isNullOrBlank() }.joinToString(" · ").ifEmpty {
            "空"
        }
        root.findViewById<TextView>(R.id.tv_relation_status)?.let { tv ->
            tv.text = when {
                runtime.setupReturned -> "已退回 · 请修改"
                runtime.reviewToken != null -> "待主持审核"
                else -> prizeName
            }
        }
        // t sorts by amount descending, so its first entry holds the top bid; an empty ranking
        // gives 0. US grouping formats 1234567 as "1,234,567".
        val top = t(runtime).firstOrNull()?.amount ?: 0L
        val topText = String.format(Locale.US, "%,d", top)
        root.findViewById<TextView>(R.id.tv_gift_value)?.text = "礼物价值"
        root.findViewById<TextView>(R.id.tv_gift_min)?.let { tv ->
            tv.text = topText
            // This is an ARGB colour literal. The hex literal is typed Long because it exceeds
            // Int.MAX_VALUE, so toInt() is needed for setTextColor.
            tv.setTextColor(0xFFFFD781.toInt())
            a_2.c0(tv, 8, 15, 2)
        }
        root.findViewById<View>(R.id.ll_value)?.contentDescription =
            "本轮最高出价 $topText，查看礼物榜"
        root.findViewById<TextView>(R.id.tv_my_bid_value)?.text = runtime.myBid.toString()
        bidRoot.findViewById<TextView>(R.id.tv_my_bid_value)?.text = runtime.myBid.toString()

        val bidVisibility = if (liveRound) View.VISIBLE else View.GONE
        bidRoot.findViewById<View>(R.id.ll_bid_panel)?.visibility = bidVisibility
        bidRoot.findViewById<View>(R.id.tv_bid_hint)?.visibility = bidVisibility
        val bidGifts = runtime.bidGifts
        // Slots 1 to 3 take the first three bid gifts. getOrNull yields null for absent entries,
        // and w shows those as a placeholder. The more slot is always bound with null.
        w(bidRoot, R.id.ll_bid_gift_1, bidGifts.getOrNull(0))
        w(bidRoot, R.id.ll_bid_gift_2, bidGifts.getOrNull(1))
        w(bidRoot, R.id.ll_bid_gift_3, bidGifts.getOrNull(2))
        w(bidRoot, R.id.ll_bid_gift_more, null)

        // One handler lives inside one root view. The sidebar root and bid-panel root are separate view
        // trees, so sidebar actions and gift-bid actions never get overwritten by each other.
        root.findViewById<View>(R.id.ll_relation)?.setOnClickListener { actions.onGuestOrSetup.invoke() }
        root.findViewById<View>(R.id.ll_value)?.setOnClickListener { actions.onRanking.invoke() }
        root.findViewById<View>(R.id.btn_auction_queue)?.setOnClickListener { actions.onQueue.invoke() }
        root.findViewById<View>(R.id.btn_start_round)?.setOnClickListener { actions.onStart.invoke() }
        root.findViewById<View>(R.id.btn_next_phase)?.setOnClickListener { actions.onNext.invoke() }
        root.findViewById<View>(R.id.btn_flop)?.setOnClickListener { actions.onFlop.invoke() }
        root.findViewById<View>(R.id.btn_end_round)?.setOnClickListener { actions.onEnd.invoke() }
        root.findViewById<View>(R.id.btn_gameplay)?.setOnClickListener { actions.onGameplay.invoke() }

        // Each listener captures the bidGifts list from this call, and a tap on a slot with no
        // gift does nothing.
        bidRoot.findViewById<View>(R.id.ll_bid_gift_1)?.setOnClickListener {
            bidGifts.getOrNull(0)?.let { actions.onBid.invoke(it) }
        }
        bidRoot.findViewById<View>(R.id.ll_bid_gift_2)?.setOnClickListener {
            bidGifts.getOrNull(1)?.let { actions.onBid.invoke(it) }
        }
        bidRoot.findViewById<View>(R.id.ll_bid_gift_3)?.setOnClickListener {
            bidGifts.getOrNull(2)?.let { actions.onBid.invoke(it) }
        }
        // The more slot opens the queue instead of placing a bid.
        bidRoot.findViewById<View>(R.id.ll_bid_gift_more)?.setOnClickListener { actions.onQueue.invoke() }
    }

    @JvmStatic
    fun k(radix: Int) {
        // Accepts 2 through 36 inclusive, the bounds of Character.MIN_RADIX and MAX_RADIX.
        // Example: a radix of 37 or 1 throws IllegalArgumentException.
        if (radix !in IntRange(2, 36)) {
            throw IllegalArgumentException("radix ${radix} was not in valid range ${IntRange(2, 36)}")
        }
    }

    fun l(
        context: Context,
        roomId: String?,
        callback: (Boolean) -> Unit
    ) {
        // A null roomId falls back to RoomManager.defaultRoomId. A null or blank result reports
        // false synchronously, without launching anything.
        val rid = roomId ?: RoomManager.defaultRoomId
        if (rid.isNullOrBlank()) {
            callback.invoke(false)
            return
        }
        // The cast throws ClassCastException unless the application context is a VoiceApplication.
        val app: VoiceApplication = context.applicationContext as VoiceApplication
        // The token is read before launching, so clear receives the token as it stood when l was
        // called.
        val expectedToken = ObvaRiaSync.state.tokenFor(rid)
        // Main.immediate runs the block without re-dispatching when the caller is already on the
        // main thread, so the callback may run before l returns.
        CoroutineScope(Dispatchers.Main.immediate).launch {
            callback.invoke(ObvaRiaSync.state.clear(app, rid, expectedToken))
        }
    }

    @JvmStatic fun m(view: View, radiusDp: Float) = with(view) {
        // Converts dp to px using the display density; 8dp at density 2.75 gives 22px. The view is
        // then clipped to a rounded rectangle of that radius.
        val radiusPx = radiusDp * this.resources.displayMetrics.density
        this.clipToOutline = true
        this.outlineProvider = RoundRectOutlineProvider(radiusPx)
    }


    fun n(context: Context): FontRequestEmojiCompatConfig? {
        // On API 28 and up, the newer helper supplies the provider's signing signatures.
        val providerInstaller =
            if (Build.VERSION.SDK_INT >= 28) DefaultEmojiCompatConfig.DefaultEmojiCompatConfigHelper_API28() else DefaultEmojiCompatConfig.DefaultEmojiCompatConfigHelper()
        val packageManager: PackageManager? = context.getPackageManager()
        Preconditions.checkNotNull(packageManager, "Package manager required to locate emoji font provider")
        val fontPkgQueryIntent = Intent("androidx.content.action.LOAD_EMOJI_FONT")
        var providerInfo: ProviderInfo? = null
        // Among the content providers that answer the emoji-font action, the first one whose
        // application has FLAG_SYSTEM set is used. If none qualifies, the method returns null.
        for (info: ResolveInfo in packageManager!!.queryIntentContentProviders(
            fontPkgQueryIntent,
            0
        )) {
            val candidateProviderInfo = info.providerInfo ?: continue
            if (candidateProviderInfo.applicationInfo != null && (candidateProviderInfo.applicationInfo!!.flags and ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM) {
                providerInfo = candidateProviderInfo
                break
            }
        }
        var fontRequest: FontRequest? = null
        if (providerInfo != null) {
            try {
                val signatures: Array<Signature> = providerInstaller.getSigningSignatures(
                    packageManager, providerInfo.packageName
                )
                val signatureByteArrayList: MutableList<ByteArray?> = ArrayList<ByteArray?>()
                for (signature in signatures) {
                    signatureByteArrayList.add(signature.toByteArray())
                }
                // Every signature goes into one inner list, which FontRequest reads as a single
                // certificate set.
                fontRequest = FontRequest(
                    providerInfo.authority, providerInfo.packageName, "emojicompat-emoji-font",
                    java.util.Collections.singletonList<MutableList<ByteArray?>?>(signatureByteArrayList)
                )
            } catch (e: PackageManager.NameNotFoundException) {
                // If the provider package cannot be found, this is logged and the method falls
                // through to return null.
                Log.wtf("emoji2.text.DefaultEmojiConfig", e)
                fontRequest = null
            }
        }
        if (fontRequest != null) {
            return FontRequestEmojiCompatConfig(context, fontRequest)
        }
        return null
    }

    fun o(modelClass: Class<*>): ViewModel {
        try {
            // getDeclaredConstructor finds a no-argument constructor of any visibility without
            // making it accessible, so a private one raises IllegalAccessException. That case, a
            // missing constructor and an abstract class are all wrapped in RuntimeException. A
            // non-ViewModel class fails the cast, and exceptions thrown by the constructor
            // propagate as InvocationTargetException.
            val throwable: Constructor<*> = modelClass.getDeclaredConstructor()
            return throwable.newInstance() as ViewModel
        } catch (e: NoSuchMethodException) {
            throw RuntimeException("Cannot create an instance of $modelClass", e)
        } catch (e: InstantiationException) {
            throw RuntimeException("Cannot create an instance of $modelClass", e)
        } catch (e: IllegalAccessException) {
            throw RuntimeException("Cannot create an instance of $modelClass", e)
        }
    }

    @JvmStatic fun <E : Enum<E>> p(entries: Array<E>): EnumEntries<E> {
        // Wraps the given values array in the stdlib-internal EnumEntriesList, which the
        // file-level suppression makes reachable.
        return EnumEntriesList(entries)
    }

    fun q(ch1: Char, ch2: Char, ignoreCase: Boolean): Boolean {
        // Equal chars match at once; without ignoreCase nothing else matches. Otherwise both the
        // uppercase and the lowercase forms are compared, so letters whose uppercase forms differ
        // but lowercase forms agree still match. Example: 'a' and 'A' give true only when
        // ignoreCase is true.
        if (ch1 == ch2) return true
        if (!ignoreCase) return false
        val upper1 = ch1.uppercaseChar()
        val upper2 = ch2.uppercaseChar()
        return upper1 == upper2 || upper1.lowercaseChar() == upper2.lowercaseChar()
    }

    fun r(bundle: Bundle, key: String): Any? {
        // API 34 and up uses the typed lookup. Earlier versions use the untyped call plus an
        // isInstance check, which also maps a null result to null. A missing key gives null on
        // both paths.
        return if (Build.VERSION.SDK_INT >= 34) {
            bundle.getParcelable(key, Parcelable::class.`java`)
        } else {
            val parcelable = bundle.getParcelable<Parcelable>(key)
            if (Parcelable::class.`java`.isInstance(parcelable)) parcelable else null
        }
    }

    /**
     * A no-break space (U+00A0) is rejected by isWhitespace but accepted by isSpaceChar, so it
     * counts here.
     */
    fun s(char: Char): Boolean = (Character.isWhitespace(char) || Character.isSpaceChar(char))

    @JvmStatic
    fun t(snap: AuctionSnapshot): List<AuctionRankView> {
        // giftRanking is used when non-null, otherwise ranking. Only ranks 1 to 10 are kept,
        // sorted by amount descending with rank ascending as the tiebreak. Example: two entries of
        // 50 at ranks 2 and 1 put rank 1 first.
        return (snap.giftRanking ?: snap.ranking)
            .filter { it.rank in 1..10 }
            .sortedWith(compareByDescending<AuctionRankView> { it.amount }.thenBy { it.rank })
    }

    /**
     * [u] as its callers with all arguments call it: mask names the arguments left at their
     * defaults, which those callers pass as the default values themselves.
     */
    @JvmStatic
    fun v(view: ImageView, imageUrl: String?, isCircle: Boolean, cornerRadius: Float, mask: Int) =
        u(view, imageUrl, isCircle, cornerRadius)

    /**
     * Loads imageUrl into the view through the shared ImageLoader, with the launcher icon as
     * placeholder, error and fallback. A circle or a positive pixel radius also sets CENTER_CROP
     * and an outline clip. The radius is truncated to whole pixels, so 0.3dp at density 2 becomes
     * 0 and gives no rounding.
     */
    @JvmStatic @JvmOverloads fun u(view: ImageView, imageUrl: String?, isCircle: Boolean = false, cornerRadius: Float = 0f) = with(view) {
        val cornerPx = (cornerRadius * resources.displayMetrics.density).toInt()
        if (isCircle || cornerPx > 0) {
            scaleType = ImageView.ScaleType.CENTER_CROP
            clipToOutline = true
            outlineProvider = CornerOutlineProvider(isCircle, cornerPx)
            invalidateOutline()
        }
        // Blank URLs are sent as null instead of an empty string.
        val targetUrl = imageUrl?.takeIf { it.isNotBlank() }
        val loader: ImageLoader = ImageLoaderProvider.get(context)
        val request = ImageRequestBuilder(context)
        request.url = targetUrl
        request.into(this)
        // Circle takes precedence over a corner radius. The rounded-corner transformation is also
        // skipped when isAvatarMotionGif(imageUrl) holds, leaving only the outline clip.
        if (isCircle) {
            request.transformations = ImmutableLists.copyOf(listOf(CircleCropTransformation()))
        } else if (cornerPx > 0 && !isAvatarMotionGif(imageUrl)) {
            request.transformations = ImmutableLists.copyOf(listOf(RoundedCornersTransformation(cornerPx.toFloat())))
        }
        request.placeholder(R.drawable.ic_launcher)
        request.error(R.drawable.ic_launcher)
        request.fallback(R.drawable.ic_launcher)
        loader.enqueue(request.build())
    }

    /**
     * Fills one bid-gift slot. Icon and amount views are looked up inside the slot container
     * first; if the slot or its child is missing, flat ids on root are used, chosen by slotId. Any
     * unrecognized slotId maps to the more-slot views.
     */
    fun w(root: View, slotId: Int, gift: AuctionBidGiftView?) {
        val slot = root.findViewById<View>(slotId)
        val icon = slot?.findViewById<ImageView>(R.id.iv_bid_gift) ?: when (slotId) {
            R.id.ll_bid_gift_1 -> root.findViewById(R.id.iv_bid_gift_1)
            R.id.ll_bid_gift_2 -> root.findViewById(R.id.iv_bid_gift_2)
            R.id.ll_bid_gift_3 -> root.findViewById(R.id.iv_bid_gift_3)
            else -> root.findViewById(R.id.iv_bid_gift_more)
        }
        val amount = slot?.findViewById<TextView>(R.id.tv_bid_amount) ?: when (slotId) {
            R.id.ll_bid_gift_1 -> root.findViewById(R.id.tv_bid_amount_1)
            R.id.ll_bid_gift_2 -> root.findViewById(R.id.tv_bid_amount_2)
            R.id.ll_bid_gift_3 -> root.findViewById(R.id.tv_bid_amount_3)
            else -> root.findViewById(R.id.tv_bid_amount_more)
        }
        // Clear any previous tint list and colour filter on the gift icon.
        icon?.imageTintList = null
        icon?.colorFilter = null
        // A null gift shows "+?" and the default gift drawable. Otherwise the amount reads
        // "+coinMinor", and the default drawable is used when the normalized icon URL is null or
        // blank.
        if (gift == null) {
            amount?.text = "+?"
            icon?.setImageResource(R.drawable.ic_auction_gift)
        } else {
            amount?.text = "+${gift.coinMinor}"
            val iconUrl = OssUrlUtils.normalizeUrl(gift.iconUrl)
            if (iconUrl.isNullOrBlank() || iconUrl == null) {
                icon?.setImageResource(R.drawable.ic_auction_gift)
            } else {
                icon?.let {
                    val loader: ImageLoader = ImageLoaderProvider.get(it.context)
                    val request = ImageRequestBuilder(it.context)
                    request.url = iconUrl
                    request.into(it as ImageView)
                    request.placeholder(R.drawable.ic_auction_gift)
                    request.error(R.drawable.ic_auction_gift)
                    loader.enqueue(request.build())
                }
            }
        }
    }

    fun x(root: View, index: Int, avatarId: Int, nameId: Int, user: AuctionUserView?) {
        val avatar = root.findViewById<ImageView>(avatarId)
        val name = root.findViewById<TextView>(nameId)
        // A missing user or a blank userId shows an empty seat: a lock icon with CENTER_INSIDE and
        // a waiting label. Otherwise the avatar is loaded circle-cropped with CENTER_CROP.
        if (user == null || user.userId.isBlank()) {
            avatar?.setImageResource(R.drawable.ic_auction_lock)
            avatar?.scaleType = ImageView.ScaleType.CENTER_INSIDE
            name?.text = "虚位以待"
        } else {
            avatar?.scaleType = ImageView.ScaleType.CENTER_CROP
            avatar?.let {
                val avatarUrl = user.avatarUrl
                val loader: ImageLoader = ImageLoaderProvider.get(it.context)
                val request = ImageRequestBuilder(it.context)
                request.url = avatarUrl
                request.into(it)
                request.transformations = ImmutableLists.copyOf(listOf(CircleCropTransformation()))
                loader.enqueue(request.build())
            }
            // A null or blank nickname falls back to "席位" plus the index, so index 3 shows "席位3".
            name?.text = user.nickname.orEmpty().ifBlank { "席位$index" }
        }
    }

    @JvmStatic
    fun y(activity: Activity, roomId: String, onLeave: () -> Unit) {
        // Nothing happens when the activity is going away or a panel is already open;
        // RoomManagePanel.current acts as a single-instance guard.
        if (activity.isFinishing || activity.isDestroyed) return
        if (RoomManagePanel.current != null) return

        // Owners, and users for whom isOwnerFollowedEnough holds, leave at once without the
        // prompt.
        if (RoomManager.isOwnerFollowedEnough || RoomManager.isOwner) {
            onLeave()
            return
        }

        val panel = RoomManagePanel(activity, roomId, onLeave, 2)
        // current is set before the overlay is built and shown, so a second call during setup is
        // already rejected.
        RoomManagePanel.current = panel

        val factory = UiFactory(activity)
        // Tapping the overlay outside the card dismisses the panel.
        val root = factory.createOverlay { panel.dismiss() }
        val card = factory.createColumn().apply {
            background = factory.createDefaultDrawable(-15264214, 16)
            setPadding(factory.toPx(24), factory.toPx(24), factory.toPx(24), factory.toPx(24))
            // Being clickable, the card consumes its own taps, so they do not reach the overlay's
            // dismiss handler.
            isClickable = true
        }
        card.addView(
            factory.createTextDefault("提示", 20, bold = true).apply {
                gravity = Gravity.CENTER
            },
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, factory.toPx(26))
        )
        card.addView(
            factory.createTextDefault("喜欢本房间就关注房主吧，欢迎下次来玩哦~", 16, -1780225).apply {
                gravity = Gravity.CENTER
            },
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                topMargin = factory.toPx(16)
                bottomMargin = factory.toPx(16)
            }
        )
        val actionRow = LinearLayout(activity)
        val leaveBtn = factory.createButton("残忍离开", true)
        val confirmBtn = factory.createButton("确认", false)
        actionRow.addView(
            leaveBtn,
            LinearLayout.LayoutParams(0, factory.toPx(52), 1f).apply { marginEnd = factory.toPx(12) }
        )
        actionRow.addView(confirmBtn, LinearLayout.LayoutParams(0, factory.toPx(52), 1f))
        card.addView(actionRow)
        // The card is 398dp wide, and 17 equals Gravity.CENTER (CENTER_VERTICAL 16 combined with
        // CENTER_HORIZONTAL 1).
        root.addView(card, FrameLayout.LayoutParams(factory.toPx(398), ViewGroup.LayoutParams.WRAP_CONTENT, 17))

        leaveBtn.setOnClickListener {
            panel.leave()
        }
        confirmBtn.setOnClickListener {
            // confirm receives both buttons; what it does with them is decided inside
            // RoomManagePanel.
            panel.confirm(confirmBtn, leaveBtn)
        }
        BaseAuctionPresenter.showOverlay(panel, root)
    }

    /**
     * 构造房间分享 CustomMessage 的 JSON。
     */
    fun z(roomName: String?, roomId: String?, roomCover: String?, showId: String?): String {
        // Android's JSONObject.put with a null value removes the key, so null arguments leave
        // those fields out of the payload rather than writing JSON null.
        val json = JSONObject()
        json.put("businessID", "voice_room_card")
        json.put("version", 1)
        json.put("roomName", roomName)
        json.put("roomId", roomId)
        json.put("showId", showId)
        json.put("coverUrl", roomCover)
        return json.toString()
    }

}
