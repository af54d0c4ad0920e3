/*
 * Provides standalone top-level helpers: MIME and path checks, hex and byte conversion, text
 * reading, locale switching saved to shared preferences, text sizing, barrage timestamps, and
 * layout changes for a seat grid. The statistics helpers forward to a StatContext's statistics
 * object and do nothing when that context is null. The two @Synchronized functions share one lock,
 * because top-level functions synchronize on the file's class. applyLocaleOrDefault routes into
 * saveAndApplyLocale, which stores the locale before updating resources. bindRoomExitSidebar
 * builds a RoomExitController, connects a sidebar's callbacks to it and then calls exitRoom.
 */
package app.report

import android.app.Activity
import android.content.Context
import android.opengl.EGL14
import android.opengl.EGLConfig
import android.opengl.GLES20
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams
import androidx.fragment.app.FragmentActivity
import app.callbacks.ApplicationSupplier
import app.callbacks2.ReadyState
import app.callbacks2.CompanionState
import app.executor.TaskExecutor
import app.guide.DeserializationContext
import app.live.sync.SeatActionHandler
import app.media2.MediaUtils
import app.moment.RoomActionCallback
import app.moment.comment.MomentUtils
import app.stat.StatConfig
import app.stat.StatContext
import app.task.CommonUtils
import app.ui.FontApplier
import app.lantaren.ui2.IxnoZaFetcher
import app.lantaren.ui2.RoomExitController
import app.lantaren.ui2.RoomExitInvoker
import com.tencent.qcloud.tuicore.util.AppViewport
import com.callanex.uikit.livekit.R
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.core.network.Envelope
import com.brinobex.voice.lantaren.sheet.RoomExitSidebarView
import kotlinx.coroutines.CoroutineScope
import io.trtc.tuikit.atomicxcore.api.barrage.Barrage
import java.io.BufferedReader
import java.io.File
import java.io.StringWriter
import java.util.Locale
import tech.sud.logger.LogUtils
import kotlin.math.roundToInt

/**
 * Matches by prefix only, so any string starting with "image" counts; null gives false.
 */
public fun isImageMime(mime: String?): Boolean = mime != null && mime.startsWith("image")
public fun isVideoMime(mime: String?): Boolean = mime != null && mime.startsWith("video")
/**
 * Copies 8192-char chunks until read returns -1 and leaves the reader open for the caller; an
 * empty reader yields an empty string.
 */
public fun readText(reader: BufferedReader): String {
    val writer = StringWriter()
    val cs = CharArray(8192)
    var read = reader.read(cs)
    while (read >= 0) {
        writer.write(cs, 0, read)
        read = reader.read(cs)
    }
    val result = writer.toString()
    return result
}

/**
 * A negative code means unset. The primary code wins when set, then the fallback; with both
 * negative the device default locale is applied without saving anything.
 */
public fun applyLocaleOrDefault(context: Context, primaryCode: Int, fallbackCode: Int) {
    if (primaryCode >= 0) {
        saveAndApplyLocale(context, AppUtils.localeFromCode(primaryCode))
    } else if (fallbackCode >= 0) {
        saveAndApplyLocale(context, AppUtils.localeFromCode(fallbackCode))
    } else {
        val resources = context.getResources()
        val configuration = resources.getConfiguration()
        val displayMetrics = resources.getDisplayMetrics()
        configuration.setLocale(Locale.getDefault())
        context.createConfigurationContext(configuration)
        resources.updateConfiguration(configuration, displayMetrics)
    }
}

/**
 * The size is sizeValue times scale, treated as pixels and divided by scaledDensity because
 * setTextSize(float) takes scaled units; e.g. 14 × 2 = 28 px at scaledDensity 2 gives 14.
 */
public fun createTextView(context: FragmentActivity, scale: Float, text: String, sizeValue: Int, color: Int): TextView {
    val view = TextView(context)
    view.setText(text)
    var fontSize = sizeValue.toFloat() * scale
    var textSize = fontSize / context.getResources().getDisplayMetrics().scaledDensity
    view.setTextSize(textSize)
    view.setTextColor(color)
    view.setGravity(17)
    view.setTypeface(FontApplier.typefaceFor(500, false))
    return view
}

/**
 * Both fields come from one clock read so they agree, e.g. 12345 ms gives timestampInSecond 12 and
 * the string "12345" under the extension key.
 */
public fun addTimestamp(barrage: Barrage) {
    var time = System.currentTimeMillis()
    var seconds = time / 1000
    barrage.timestampInSecond = seconds
    val info = barrage.extensionInfo
    var key = "ydBarrageTimeMs"
    var value = time.toString()
    val pair = Pair(key, value)
    var `object` = info + pair
    barrage.extensionInfo = `object`
}

/**
 * Returns data only when code is 0 and data is non-null. Every other case shows a toast with the
 * envelope message, or a fixed fallback text when that message is blank, and returns null. Code 0
 * with null data also toasts.
 */
public fun unwrapEnvelope(envelope: Envelope<*>): Any? {
    var `pl$code` = envelope.code
    if (`pl$code` == 0) {
        val data = envelope.data
        if (data != null) {
            return data
        }
    }
    var toast = AppToast
    var msg = envelope.msg
    var isBlank = msg.isBlank()
    val text = if (isBlank) "操作失败" else msg
    toast.show(text)
    return null
}

// Throws a NullPointerException for zero.
public fun decrementNonZero(value: Int): Int {
    // Any non-zero value is decremented, negatives included: 5 gives 4 and -3 gives -4.
    val i = if (value != 0) {
        value - 1
    } else {
        null
    }
    return i!!
}

/**
 * Appends the formatted exception to the caller's builder, so that builder keeps the error text
 * after the call, then writes the whole builder content to the named log file.
 */
public fun logErrorToFile(e: Exception, builder: StringBuilder, fileName: String) {
    val errorInfo = LogUtils.getErrorInfo(e)
    builder.append(errorInfo)
    var sb = builder.toString()
    LogUtils.file(fileName, sb)
}


/**
 * Shares its lock with recordStatistics. A null context or statContext does nothing. When
 * StatConfig is enabled the work runs later on TaskExecutor; otherwise it is written inline and
 * any throwable is only logged. reloadConfig is called before and after either branch.
 */
@Synchronized
public fun stashStatistics(
    context: Context?,
    statContext: StatContext?,
    tradeInfo: String,
    record: String,
) {
    if (context != null && statContext != null ){
        MomentUtils.reloadConfig("mspl", "StatisticManager stash start")
        val config = StatConfig.instance()
        val enabled = config.isEnabled
        if (enabled) {
            val task = TaskRunnable(context, statContext, tradeInfo, record)
            TaskExecutor.submit(task)
        } else {
            try {
                val statistics = statContext.statistics
                val tradeLogString = statistics.toTradeLogString(tradeInfo)
                StatUtils.appendRecord(context,tradeLogString, record)
            } catch (t: Throwable) {
                MomentUtils.logStackTrace(t)
            }
        }
        MomentUtils.reloadConfig("mspl", "StatisticManager stash finish")
    }
}

public fun logBizEvent(statContext: StatContext?, event: String): Unit {
    if (statContext == null) {
        return
    }
    val statistics = statContext.statistics
    statistics.appendEvent("biz", event)
}

/**
 * Joins the two parts with a pipe, so "a" and "b" are recorded as "a|b" under key.
 */
public fun logEventPair(statContext: StatContext?, key: String, first: String, second: String): Unit {
    if (statContext == null) {
        return
    }
    val statistics = statContext.statistics
    statistics.appendEvent(key, first + "|" + second)
}

/**
 * The throwable is turned into stack-trace text before being passed as the third error field; it
 * may be null.
 */
public fun logThrowable(statContext: StatContext?,
    key: String,
    detail: String,
    throwable: Throwable?): Unit {
    if (statContext == null) {
        return
    }
    val statistics = statContext.statistics
    val formatStackTrace = DeserializationContext.stackTraceToString(throwable)
    statistics.appendError(key, detail, formatStackTrace)
}

/**
 * Always records under the "biz" category; the detail is built by concat3 from prefix, ": " and
 * the stack-trace text.
 */
public fun logBizThrowable(statContext: StatContext?,
    key: String,
    throwable: Throwable?,
    prefix: String): Unit {
    if (statContext == null) {
        return
    }
    val statistics = statContext.statistics
    val line = ": "
    val formatStackTrace = DeserializationContext.stackTraceToString(throwable)
    val detail = CommonUtils.concat3(prefix, line, formatStackTrace)
    statistics.appendError("biz", key, detail)
}

/**
 * Big-endian: the most significant byte goes to index 0, e.g. 258 gives [0, 0, 1, 2].
 */
public fun intToBytes(value: Int): ByteArray {
    val bytes = ByteArray(4)
    bytes[3] = (value % 256).toByte()
    bytes[2] = ((value shr 8) % 256).toByte()
    bytes[1] = ((value shr 16) % 256).toByte()
    bytes[0] = ((value shr 24) % 256).toByte()
    return bytes
}


/**
 * Returns early when the container is missing or its params are not ConstraintLayout params.
 */
public fun applySeatGridLayout(sizeValue: Int, root: View): Unit {
    val seatGridView: View = root.findViewById<View>(R.id.seat_grid_container) ?: return
    val layoutParams = seatGridView.getLayoutParams()
    var cast: LayoutParams = layoutParams as? LayoutParams ?: return
    // Host-recommended mode holds only while the companion stage is "recommend" and the host is
    // not yet ready.
    var isHostRecommended: Int = if (CompanionState.stage == "recommend" && !ReadyState.hostReady) {
        1
    } else {
        0
    }
    // Exactly one anchor is set per mode. The other gets -1, which ConstraintLayout treats as
    // unset, so the grid hangs either from the notice button or below the barrier.
    val btnNoticeId = if (isHostRecommended != 0) {
        R.id.btn_notice
    } else {
        -1
    }
    val barrier = if(isHostRecommended==0){
        R.id.barrier_above_seats
    }else{
        -1
    }
    // The factor is 8 in recommended mode. Otherwise it is 6 when the host is ready and the guest
    // is not, or during a companion stage, and -6 in all other cases.
    val verticalOffset = if((isHostRecommended==0)){
        if((ReadyState.hostReady && !ReadyState.guestReady)||CompanionState.isCompanionStage()){
            6
        }
        else{
            -6
        }
    }else{
        8
    }
    // The margin is the viewport unit times the factor, rounded; e.g. a unit of 2.5 with factor -6
    // gives -15 px.
    val displayWidth = AppViewport.unit(root.getResources(), sizeValue).toFloat()
    val scaledHeight = verticalOffset.toFloat()
    val marginPixels = (displayWidth * scaledHeight).roundToInt()
    // Params are set again only when the anchors or the margin differ, so repeated calls with the same
    // state do not request a relayout.
    if (cast.topToTop != btnNoticeId || cast.topToBottom != barrier || cast.topMargin != marginPixels) {
        cast.topToTop = btnNoticeId
        cast.topToBottom = barrier
        cast.topMargin = marginPixels
        seatGridView.setLayoutParams(cast)
    }
}


/**
 * Persists the language and country, joined with "$", under KEY_LOCALE and opens the preferences
 * lazily on first use.
 */
public fun saveAndApplyLocale(context: Context, locale: Locale) {
    val localeString = CommonUtils.concat3(locale.getLanguage(), "$", locale.getCountry())
    if (MediaUtils.preferences == null) {
        MediaUtils.preferences = context.getSharedPreferences("PictureSpUtils", 0)
    }
    MediaUtils.preferences.edit().putString("KEY_LOCALE", localeString).apply()
    val resources = context.getResources()
    val configuration = resources.getConfiguration()
    val currentLocale = configuration.locale
    val equal = isSameString(currentLocale.getLanguage(), locale.getLanguage())
    // Resources are only updated when language or country differs from the current configuration,
    // so saving the same locale twice changes only the stored string.
    if (!equal || !isSameString(currentLocale.getCountry(), locale.getCountry())) {
        var displayMetrics = resources.getDisplayMetrics()
        configuration.setLocale(locale)
        context.createConfigurationContext(configuration)
        resources.updateConfiguration(configuration, displayMetrics)
    }
}

/**
 * Holds the same class-level lock as stashStatistics, so a record and a stash never run at once;
 * null inputs are ignored.
 */
@Synchronized
public fun recordStatistics(
    context: Context?,
    statContext: StatContext?,
    tradeInfo: String,
    record: String,
) {
    if (context != null && statContext != null){
        val statistics = statContext.statistics
        ClassIdFactory.recordStat(context,statistics, tradeInfo, record)
    }
}

/**
 * Records through appendError, with first and second as the two detail fields.
 */
public fun logMessage(statContext: StatContext?, key: String, first: String, second: String) {
    if (statContext == null) {
        return
    }
    val statistics = statContext.statistics
    statistics.appendError(key, first, second)
}

public fun bindRoomExitSidebar(host:
    Activity,
    view: RoomExitSidebarView,
    roomId: String,
    scope: CoroutineScope,
    onExit: () -> Unit,
): Unit {
    val application = host.getApplication()
    // Throws ClassCastException if the activity's application is not a VoiceApplication.
    val application2 = application as VoiceApplication
    val ixnoZaFetcher = IxnoZaFetcher(
        application2,
        null
    )
    val applicationSupplier = ApplicationSupplier(
        application2,
        15
    )
    val roomActionCallback = RoomActionCallback(
        20,
        host,
        roomId
    )
    val roomExitController = RoomExitController(
        view,
        roomId,
        scope,
        ixnoZaFetcher,
        applicationSupplier,
        roomActionCallback,
        onExit,
        SeatActionHandler(
            10,
            host
        )
    )
    // Each sidebar action calls the same controller through an invoker that differs only by index,
    // 0 to 3; the onRoom callback instead passes its argument to a SeatActionHandler bound to the
    // controller.
    val roomExitInvoker6 = RoomExitInvoker(roomExitController, 0)
    view.onClose = { roomExitInvoker6() }
    val roomExitInvoker5 = RoomExitInvoker(roomExitController, 1)
    view.onMinimize = { roomExitInvoker5() }
    val roomExitInvoker4 = RoomExitInvoker(roomExitController, 2)
    view.onLeave = { roomExitInvoker4() }
    val seatActionHandler2 = SeatActionHandler(
        11,
        roomExitController
    )
    view.onRoom = { seatActionHandler2(it) }
    val roomExitInvoker3 = RoomExitInvoker(roomExitController, 3)
    view.onRetry = { roomExitInvoker3() }
    // Called only after every callback is assigned, and once per bind.
    roomExitController.exitRoom()
}

public fun updateLayoutParams(
    group: ViewGroup,
    viewId: Int,
    block: (LayoutParams) -> Unit,
): Unit {
    // Returns silently when the view is missing or its params are not LayoutParams.
    val view: View = group.findViewById<View>(viewId) ?: return
    val layoutParams = view.getLayoutParams()
    var cast: LayoutParams = layoutParams as? LayoutParams ?: return
    // The block edits the same params object in place; setLayoutParams then reapplies it so the
    // change takes effect.
    block.invoke(cast)
    view.setLayoutParams(cast)
}

// Sets every TextView in the hierarchy to 12 scaled pixels.
public fun scaleTextSizes(view: View, scale: Float): Unit {
    var textSize: Float
    // The size is 12 × scale passed with unit code 0, not scaled units. TextView subclasses such
    // as Button are caught here, and views that are neither TextView nor ViewGroup are skipped.
    if (view is TextView) {
        textSize = 12.0f * scale
        view.setTextSize(0, textSize)
    } else if (view is ViewGroup) {
        val childCount = view.getChildCount()
        // Depth-first recursion over every descendant.
        for (i in 0 until childCount) {
            scaleTextSizes(view.getChildAt(i), scale)
        }
    }
}

// Looks for an su binary in the usual locations.
public fun isRooted(): Boolean {
    val paths = arrayOf("/system/bin/", "/system/xbin/", "/system/sbin/", "/sbin/", "/vendor/bin/")
    var i = 0
    val length = paths.size

    // Returns at the first path containing su; an exception while checking stops the loop and
    // gives false even if later paths remain.
    while (i < length) {
        try {
            val selector = paths[i]
            val element = File("${selector}su")
            val exists = element.exists()
            if (exists) {
                return true
            }
            i++
        } catch (exception: Exception) {
            break
        }
    }
    return false
}

/**
 * Two characters form one byte, high digit first, and either case is accepted, e.g. "0aFF" gives
 * [10, -1]. Odd length or any non-hex character throws.
 */
public fun hexToBytes(hex: String): ByteArray {
    if ((hex.length % 2) != 0) {
        throw IllegalArgumentException("Expected a string of even length")
    }
    val result = ByteArray(hex.length / 2)
    val length = result.size
    for (i in 0 until length) {
        val startIndex = i * 2
        val first = Character.digit(hex.get(startIndex + 0), 16)
        val second = Character.digit(hex.get(startIndex + 1), 16)
        if (first == -1 || second == -1) {
            throw IllegalArgumentException("input is not hexadecimal")
        }
        result.set(i, ((first * 16) + second).toByte())
    }
    return result
}

public fun bytesToHex(bytes: ByteArray): String {
    val str = "0123456789abcdef"
    val sb = StringBuilder(bytes.size * 2)
    for (b in bytes) {
        // Masking makes negative bytes 0–255, so -1 becomes "ff"; output is always lowercase, two
        // characters per byte.
        val i2 = b.toInt() and 0xff
        sb.append(str.get(i2 / 16))
        sb.append(str.get(i2 % 16))
    }
    return sb.toString()
}

/**
 * Identity comes first, so two nulls are equal. One null or different lengths give false without a
 * full comparison.
 */
public fun isSameString(s: String?, s1: String?): Boolean {
    val identity = s === s1
    val z = if (identity) {
        true
    } else if (s == null || s1 == null || s.length != s1.length) {
        false
    } else {
        s.equals(s1)
    }
    return z
}

public fun queryMaxTextureSize(): Int {
    // Builds a throwaway display, config, small pbuffer and context only because GL queries need a
    // current context.
    val display = EGL14.eglGetDisplay(0)
    val version = IntArray(2)
    EGL14.eglInitialize(display, version, 0, version, 1)
    val configAttribs = intArrayOf(12351, 12430, 12329, 0, 12352, 4, 12339, 1, 12344)
    val configs = arrayOfNulls<EGLConfig>(1)
    val numConfigs = IntArray(1)
    EGL14.eglChooseConfig(display, configAttribs, 0, configs, 0, 1, numConfigs, 0)
    // No matching config gives 0 before any surface or context is created.
    if (numConfigs[0] == 0) {
        return 0
    }
    val config = configs[0]
    val pbufferAttribs = intArrayOf(12375, 64, 12374, 64, 12344)
    val pbufferSurface = EGL14.eglCreatePbufferSurface(display, config, pbufferAttribs, 0)
    val contextAttribs = intArrayOf(12440, 2, 12344)
    val context = EGL14.eglCreateContext(display, config, EGL14.EGL_NO_CONTEXT, contextAttribs, 0)
    EGL14.eglMakeCurrent(display, pbufferSurface, pbufferSurface, context)
    val maxTextureSizeBuf = IntArray(1)
    GLES20.glGetIntegerv(0xd33, maxTextureSizeBuf, 0)
    val maxTextureSize = maxTextureSizeBuf[0]
    // Unbinds before destroying the surface and context, then terminates the display.
    EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT)
    EGL14.eglDestroySurface(display, pbufferSurface)
    EGL14.eglDestroyContext(display, context)
    EGL14.eglTerminate(display)
    return maxTextureSize
}

/**
 * Returns the text after the last slash: "a/b.txt" gives "b.txt", a path without a slash or ending
 * in one gives "".
 */
public fun getFileName(path: String): String {
    var results: String = ""
    var index: Int
    try {
        index = path.lastIndexOf("/")
        if (index != -1) {
            results = path.substring(index + 1)
        }
    } catch (exception: Exception) {
        exception.printStackTrace()
    }
    return results
}

public fun isContentUri(path: String): Boolean {
    val isEmpty = TextUtils.isEmpty(path)
    if (isEmpty) {
        return false
    }
    return path.startsWith("content://")
}

public fun isAudioMime(mime: String?): Boolean = mime != null && mime.startsWith("audio")
/**
 * Prefix match against three BMP MIME forms; an empty string gives false.
 */
public fun isBmpMime(mime: String): Boolean {
    val isEmpty = TextUtils.isEmpty(mime)
    if (isEmpty) {
        return false
    }
    return mime.startsWith("image/bmp") || mime.startsWith("image/x-ms-bmp") || mime.startsWith("image/vnd.wap.wbmp")
}

/**
 * Exact match against two spellings only; other cases such as "image/Gif" give false.
 */
public fun isGifMime(mime: String?): Boolean = mime != null && (mime == "image/gif" || mime == "image/GIF")

/**
 * Empty gives false; otherwise any string starting with "http" passes.
 */
public fun isHttpUrl(url: String): Boolean {
    val isEmpty = TextUtils.isEmpty(url)
    if (isEmpty) {
        return false
    }
    return url.startsWith("http") || url.startsWith("https")
}
