/*
 * Holds an abstract byte-reading base whose stream open and close callbacks do nothing, plus a
 * companion of unrelated static helpers. The helpers cover file size lookup through
 * ContentResolver, adding native library directories, copying request headers, SHA-1 hex, view
 * visibility codes, TLS handshake building, ROM version probes, click debouncing, coroutine
 * completion and HMAC name mapping. The wealth card purchase path runs launchPurchase, then
 * updateBuyButton, then launches WealthCardLoader. It shares two Ref.BooleanRef flags and a
 * Ref.ObjectRef card holder so every step reads the same state. The companion also keeps mutable
 * shared fields, such as the debounce timestamp, for all callers.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE")
package app.util

import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.n1_2
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import appcontext.AppContextProvider
import app.gift.video.GiftVideoController
import app.gift2.WealthCardLoader
import app.io.StreamCallbacks
import app.media4.MediaUtils
import app.misc.AppUtil
import app.report.ClassIdFactory
import app.room.SharedState
import app.ui.util.AppUtils
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.network.WealthCardDto
import kotlinx.coroutines.internal.ScopeCoroutine
import okhttp3.CipherSuite
import okhttp3.Handshake
import okhttp3.Request
import tech.sud.logger.LogUtils
import ui.home.DesignPageFragment
import ui.home.FragmentActions
import ui.home.PairActions
import com.google.crypto.tink.proto.HashType
import java.io.BufferedReader
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.lang.reflect.InvocationTargetException
import java.math.BigDecimal
import java.math.BigInteger
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.cert.Certificate
import java.util.Arrays
import java.util.Collections
import java.util.regex.Pattern
import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.SSLSession
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.unboxState

/**
 * 通用工具类。
 */
abstract class CommonUtils : StreamCallbacks {
    @Throws(IOException::class)
    abstract fun read(offset: Int, length: Int, buffer: ByteArray): Int
    abstract fun isDone(): Boolean
    abstract fun count(): Int
    @Throws(IOException::class)
    abstract fun read(): Int

    /**
     * The open and close callbacks are empty, so subclasses override them only when they must
     * react to those events.
     */
    override fun onOpen() {}

    override fun onClose() {}

    companion object {
        /**
         * 通过 ContentResolver 查询文件大小（_size 列）。
         *
         * @param uri 文件 URI
         * @return 文件大小（字节），cursor 为 null 时返回 0
         */
        fun getFileSize(uri: Uri): Long {
            // A null projection returns all columns, so the "_size" column is then looked up by
            // name.
            val cursor: Cursor? = AppContextProvider.appContext.contentResolver
                .query(uri, null, null, null, null)
            // A null cursor skips straight to the 0L result.
            if (cursor != null) {
                try {
                    // With no rows, moveToFirst is false and the method also returns 0L.
                    if (cursor.moveToFirst()) {
                        val index = cursor.getColumnIndex("_size")
                        // getColumnIndex returns -1 when the provider has no "_size" column, which
                        // also leads to 0L.
                        if (index >= 0) return cursor.getLong(index)
                    }
                } finally {
                    // The finally block closes the cursor even on the early return from inside the
                    // try.
                    cursor.close()
                }
            }
            return 0L
        }

        /**
         * 将 [file] 加入 [loader] 的原生库搜索路径。
         *
         * 1. 文件不存在：直接返回。
         * 2. API 25 预览版及 API 26 以上：先用 DialogClickListener 安装，失败时改用 AppUtil。
         * 3. 其他版本：先用 AppUtil，失败时反射修改 nativeLibraryDirectories，将 [file] 置于首位。
         */
        @Throws(
            IllegalAccessException::class,
            NoSuchFieldException::class,
            NoSuchMethodException::class,
            InvocationTargetException::class
        )
        /**
         * A null file throws NullPointerException at the "!!" check before anything else runs.
         */
        fun installNativeLibrary(loader: ClassLoader, file: File?) {
            // 1. 不存在时直接返回
            if (!file!!.exists()) return
            // 2. API 25 预览版
            val sdk = Build.VERSION.SDK_INT
            // Preview builds of API 25 report a nonzero PREVIEW_SDK_INT and go down the same path
            // as API 26 and above.
            val isAndroid71Preview = sdk == 25 && Build.VERSION.PREVIEW_SDK_INT != 0
            // API 25 预览版或 API 26 及以上
            if (isAndroid71Preview || sdk > 25) {
                // On that path, any Throwable from DialogClickListener.install is logged and
                // retried through AppUtil.addNativeLibraryDir. An exception from that retry
                // reaches the caller.
                try {
                    DialogClickListener.install(loader, file)
                    return
                } catch (t: Throwable) {
                    LogUtils.file("SudLoadLibrary", LogUtils.getErrorInfo(t))
                    AppUtil.addNativeLibraryDir(loader, file)
                    return
                }
            }
            // 3. 其他版本 (如 Android 5)：先尝试 AppUtil，失败时反射改 nativeLibraryDirectories，将 file 置于首位
            try {
                // For other API levels, AppUtil is tried first, and the reflective fallback below
                // runs only if it throws.
                AppUtil.addNativeLibraryDir(loader, file)
            } catch (t: Throwable) {
                LogUtils.file("SudLoadLibrary", LogUtils.getErrorInfo(t))
                // The fallback reads the loader's "pathList" object and its
                // "nativeLibraryDirectories" array by reflection. A null array throws at the "!!"
                // check.
                val pathListObj = MediaUtils.findField(loader, "pathList")[loader]
                val nativeLibraryDirsField = MediaUtils.findField(pathListObj, "nativeLibraryDirectories")
                val dirs = nativeLibraryDirsField[pathListObj] as Array<File?>?
                val list: MutableList<File?> = ArrayList<File?>(dirs!!.size + 1)
                // The file goes first so it is searched before the existing directories.
                list.add(file)
                for (dir in dirs) {
                    // Entries equal to the file are skipped so it appears once. For example, [a,
                    // f, b] with file f becomes [f, a, b].
                    if (!file.equals(dir)) {
                        list.add(dir)
                    }
                }
                // A new array is written back into the field, replacing the old one.
                nativeLibraryDirsField[pathListObj] = list.toTypedArray<File?>()
            }
        }

        @Throws(IOException::class)
        fun addHeaders(requestHeaders: HashMap<String?, MutableList<String?>?>?, request: GiftVideoController) {
            // Requests carrying If-Match or Range are rejected with IOException before any header
            // is copied.
            if (requestHeaders!!.containsKey("If-Match") || requestHeaders.containsKey("Range")) {
                throw IOException("If-Match and Range only can be handle by internal!")
            } else {
                for (entry in requestHeaders.entries) {
                    val field = entry.key
                    // A null value list throws at the "!!" check. A null key or null value skips
                    // that value, and each value is appended with addHeader, so repeated values
                    // become separate header lines on the Request.Builder held in request.cache.
                    for (value in entry.value!!) {
                        (request.cache as Request.Builder).addHeader(field ?: continue, value ?: continue)
                    }
                }
            }
        }

        fun isEmpty(cs: CharSequence?): Boolean {
            // Only null or zero length counts as empty, so "  " is not empty.
            return cs == null || cs.length == 0
        }

        
        /**
         * A null input throws inside the try and is caught, so both null and blank input return
         * null.
         */
        fun sha1Hex(data: String?): String? {
            try {
                if (!data!!.isBlank()) {
                    val digest = MessageDigest.getInstance("SHA-1")
                    digest.update(data.toByteArray(Charsets.UTF_8))
                    val hashBytes = digest.digest()
                    val sb = StringBuilder()
                    for (i in hashBytes.indices) {
                        // Each byte of the 20-byte digest is formatted as two lowercase hex
                        // digits, giving 40 characters. A negative byte such as -1 formats as
                        // "ff".
                        sb.append(
                            String.format(
                                "%02x",
                                java.lang.Byte.valueOf(hashBytes[i])
                            )
                        )
                    }
                    return sb.toString()
                }
                return null
            } catch (_: Exception) {
                return null
            }
        }

        /**
         * 获取View的绘制状态：2 可见，3 GONE，4 不可见或完全透明
         */
        fun getVisibilityState(view: View): Int {
            // "&&" binds tighter than "||", so this reads as (alpha 0 and VISIBLE) or INVISIBLE.
            // For example, alpha 0 and VISIBLE gives 4, alpha 0.5 and VISIBLE gives 2, and GONE
            // with alpha 0 gives 3.
            if (view.alpha == 0f && view.visibility == View.VISIBLE || view.visibility == View.INVISIBLE) {
                return 4
            } else if (view.visibility == View.VISIBLE) {
                return 2
            } else if (view.visibility == View.GONE) {
                return 3
            } else {
                // Any visibility value other than the three View constants throws.
                throw IllegalArgumentException(
                    "Unknown visibility " + view.visibility
                )
            }
        }

        @JvmStatic
        fun getCurrentCardKey(application: VoiceApplication): String? {
            // Returns the userId of the current session, or null when there is no session.
            val certs = application.container.sessionStore.session
            return certs?.userId
        }

        @JvmStatic
        fun isViewActive(fragment: Fragment, view: View?, viewLifecycleOwner: LifecycleOwner): Boolean {
            // True only when the fragment's current view is the same instance passed in and the
            // view lifecycle is STARTED or RESUMED.
            return fragment.view == view && viewLifecycleOwner.lifecycle.currentState
                .compareTo(Lifecycle.State.STARTED) >= 0
        }

        @JvmStatic
        fun launchPurchase(
            wealthActivating: Ref.BooleanRef,
            wealthActivated: Ref.BooleanRef,
            viewLifecycleOwner: LifecycleOwner,
            fragment: Fragment,
            view: View?,
            application: VoiceApplication,
            wealthCard: Ref.ObjectRef<WealthCardDto?>,
            wealthCardView: TextView,
            wealthBuyView: View
        ) {
            // Re-entry is blocked while a purchase is running or after one has activated, and also
            // when the view is no longer the live, started one.
            if (wealthActivating.element || wealthActivated.element || !isViewActive(
                    fragment,
                    view,
                    viewLifecycleOwner
                )
            ) {
                return
            }
            // Without a session user the method returns before touching any flag.
            val currentCardKey: String = getCurrentCardKey(application) ?: return
            // The activating flag is set before the UI refresh, so updateBuyButton disables the
            // button at alpha 0.5 right away.
            wealthActivating.element = true
            updateBuyButton(wealthCard, wealthCardView, wealthBuyView, wealthActivated, wealthActivating)
            // The loader runs in the view lifecycle scope, so it is cancelled when that view is
            // destroyed. It gets the same Ref objects, so it works on the shared flags and card
            // holder. A null view makes the coroutine return without running the loader.
            viewLifecycleOwner.lifecycleScope.launch { WealthCardLoader(
                    application, currentCardKey, wealthCard,
                    wealthActivating, fragment, view ?: return@launch, viewLifecycleOwner,
                    wealthCardView, wealthBuyView, wealthActivated
                ).run() }
        }

        @JvmStatic
        fun updateBuyButton(
            wealthCard: Ref.ObjectRef<WealthCardDto?>,
            wealthCardView: TextView,
            wealthBuyView: View,
            wealthActivated: Ref.BooleanRef,
            wealthActivating: Ref.BooleanRef
        ) {
            // A null card shows a prompt to tap buy to reload the price.
            val dto = wealthCard.element
            val content: String?
            if (dto == null) {
                content = "点击购买重新加载价格"
            } else {
                val wealthLevel = dto.wealthLevel
                // priceMinor holds minor units at scale 2. For example, 1250 becomes 12.50, which
                // strips to 12.5 and shows "¥12.5". 1000 becomes 10.00, which strips to 1E+1, and
                // toPlainString prints "10".
                var price = BigDecimal.valueOf(dto.priceMinor, 2)
                // Zero is replaced by a scale-0 value so it prints as "0" and not "0.00".
                if (price.signum() == 0) {
                    price = BigDecimal(BigInteger.ZERO, 0)
                } else {
                    price = price.stripTrailingZeros()
                }
                content = "当前财富等级：Lv.$wealthLevel　价格：¥${price.toPlainString()} / 张"
            }
            wealthCardView.text = content
            // The button is enabled only when neither flag is set, and its alpha follows
            // isEnabled: 1 when enabled, 0.5 when disabled.
            val enabled = !(wealthActivated.element || wealthActivating.element)
            wealthBuyView.isEnabled = enabled
            wealthBuyView.alpha = if (wealthBuyView.isEnabled) 1f else 0.5f
        }

        /**
         * 校验范围 `[fromIndex, toIndex)` 是否在长度为 [length] 的合法范围内。
         *
         * @throws IndexOutOfBoundsException 当 `fromIndex < 0` 或 `toIndex > length` 时
         * @throws IllegalArgumentException 当 `fromIndex > toIndex` 时
         */
        fun checkRangeBounds(fromIndex: Int, toIndex: Int, length: Int) {
            // Bounds are checked before order. For length 4, (2, 5) throws
            // IndexOutOfBoundsException, (3, 2) throws IllegalArgumentException, and (2, 2) passes
            // as an empty range.
            if (fromIndex < 0 || toIndex > length) {
                throw IndexOutOfBoundsException(
                    "fromIndex: $fromIndex, toIndex: $toIndex, size: $length"
                )
            }
            require(fromIndex <= toIndex) { "fromIndex: $fromIndex > toIndex: $toIndex" }
        }

        /**
         * 根据 [fragment] 创建 n1_2。
         */
        fun createGiftPanel(fragment: DesignPageFragment): n1_2 {
            // requireActivity and requireArguments throw IllegalStateException when the fragment
            // is detached or has no arguments. "gift_scene" may be absent and is then passed as
            // null.
            return n1_2(
                fragment.requireActivity(),
                fragment.viewLifecycleOwner,
                fragment.viewLifecycleOwner.lifecycleScope,
                fragment.targetId, fragment.requireArguments().getString("gift_scene"),
                fragment.roomId, FragmentActions(fragment, 0), PairActions(fragment, 0)
            )
        }

        

        /**
         * 根据 SSLSession 构建握手信息（TLS 版本、CipherSuite、证书链）。
         */
        
        @Throws(IOException::class)
        fun handshakeFromSession(session: SSLSession): Handshake {
            // A missing cipher suite throws IllegalStateException, not IOException.
            val cipherSuiteName =
                session.cipherSuite
                    ?: throw IllegalStateException("cipherSuite == null")
            // The NULL_WITH_NULL_NULL suites mean nothing was negotiated, so they are rejected as
            // an I/O failure.
            if (cipherSuiteName == "TLS_NULL_WITH_NULL_NULL" || cipherSuiteName == "SSL_NULL_WITH_NULL_NULL") {
                throw IOException("cipherSuite == $cipherSuiteName")
            }
            val cipherSuite = CipherSuite.forJavaName(cipherSuiteName)
            val tlsVersionName = session.protocol
                ?: throw IllegalStateException("tlsVersion == null")
            // A protocol of "NONE" is rejected the same way before the version name is parsed.
            if ("NONE" == tlsVersionName) {
                throw IOException("tlsVersion == NONE")
            }
            val tlsVersion = ClassIdFactory.parseTlsVersion(tlsVersionName)
            // An unverified peer yields an empty peer list instead of an error.
            val peerCertificates: List<Certificate> = try {
                val arr = session.peerCertificates
                if (arr != null) {
                    // The array is copied and wrapped as unmodifiable, so later changes to the
                    // session's array do not reach the Handshake.
                    Collections.unmodifiableList(Arrays.copyOf(arr, arr.size).asList())
                } else {
                    emptyList<Certificate>()
                }
            } catch (_: SSLPeerUnverifiedException) {
                emptyList<Certificate>()
            }
            // Null local certificates become an empty list.
            val localCertificates = session.getLocalCertificates()?.let { arr ->
                Collections.unmodifiableList(Arrays.copyOf(arr, arr.size).asList())
            } ?: emptyList<Certificate>()
            return Handshake.get(
                tlsVersion,
                cipherSuite,
                peerCertificates,
                localCertificates
            )
        }

        /**
         * 获取 Flyme 的主版本号，非 Flyme 系统返回 0。
         * 例：Flyme 7.3.1.0G → 7，Flyme 7.x → 7，Flyme OS 5.x → 5
         */
        fun getFlymeMajorVersion(): Int {
            val displayId = Build.DISPLAY
            // Empty display IDs, or ones without "Flyme", return 0 before any parsing.
            if (TextUtils.isEmpty(displayId) || !displayId.contains("Flyme")) {
                return 0
            }
            // "Flyme 7.x" → "7.x", "Flyme OS 5.x" → "5.x" → "5"
            val version = displayId.replace("Flyme", "").replace("OS", "").replace(" ", "")
            // Only the first character is kept. For example, "Flyme OS 5.1.2" becomes "5.1.2",
            // then "5", and returns 5.
            val majorPart = version.substring(0, 1) // 取第一个字符
            // The single character must match this pattern, so in practice it must be a digit.
            // Otherwise the result is 0.
            val pattern = Pattern.compile("^[-\\+]?[\\d]+$")
            return if (pattern.matcher(majorPart).matches()) parseLeadingInt(majorPart) else 0
        }

        /**
         * 读取 ro.miui.ui.version.code。
         *
         * @return 读取失败时返回 null
         */
        fun getMiuiVersionCode(): String? {
            var reader: BufferedReader? = null
            val miuiVersion: String?
            try {
                // Runs getprop as a child process and reads only the first line of its output.
                val process = Runtime.getRuntime().exec("getprop ro.miui.ui.version.code")
                reader = BufferedReader(InputStreamReader(process.inputStream), 1024)
                // readLine returns null when getprop prints nothing, so an unset property also
                // yields null.
                miuiVersion = reader.readLine()
                reader.close()
            } catch (_: IOException) {
                // Any IOException, from starting the process or reading its output, returns null.
                // The finally block still closes the reader if it was created.
                return null
            } finally {
                if (reader != null) {
                    try {
                        reader.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
            }
            return miuiVersion
        }

        /**
         * 读取流，转换为字符串
         */
        fun readStreamToString(inputStream: InputStream): String {
            // Bytes are read one at a time until -1. toString decodes them with the platform
            // default charset.
            val result = ByteArrayOutputStream()
            return try {
                var ch = inputStream.read()
                while (ch != -1) {
                    result.write(ch)
                    ch = inputStream.read()
                }
                // The stream is not closed here, so closing it stays with the caller.
                result.toString()
            } catch (_: IOException) {
                ""
            }
        }

        /** 上一次调用 isDebounced 成功放行（未判定为防抖）时的开机至今时钟，SystemClock.elapsedRealtime。 */
        var lastCallTime: Long = 0
        /**
         * The debounce window is 600 milliseconds, and lastCallTime is shared by every caller.
         */
        private const val DEBOUNCE_INTERVAL_MS = 600L

        /**
         * 判断这个点击时间是否在防抖范围内（时间阈值 600ms），true对应的逻辑是防抖
         */
        fun isDebounced(): Boolean {
            // elapsedRealtime is monotonic, so changes to the wall clock cannot reopen or extend
            // the window.
            val now = SystemClock.elapsedRealtime()
            // Blocked calls leave lastCallTime unchanged, so the window runs from the last allowed
            // call. With last = 1000: now = 1400 gives 400 < 600, so it returns true; now = 1700
            // gives 700, so it returns false and stores 1700.
            if (now - lastCallTime < DEBOUNCE_INTERVAL_MS) return true
            lastCallTime = now
            return false
        }

        var sharedInstance: SharedState? = null
        var cachedValue: Int? = null

        /**
         * 执行协程块；挂起或需等待子任务时返回 COROUTINE_SUSPENDED，异常完成时抛出其原因。
         */
        fun runCoroutineBlock(
            result: ScopeCoroutine<Any?>,
            completedExceptionally: ScopeCoroutine<Any?>,
            invoke: Function2<Any?, Any?, Any?>
        ): Any? {
            var r: Any?
            try {
                // A Throwable from the block is wrapped as CompletedExceptionally so it goes
                // through the same completion path as a normal result.
                r = invoke.invoke(completedExceptionally, result)
            } catch (t: Throwable) {
                r = CompletedExceptionally(t, false)
            }
            // A suspended block returns COROUTINE_SUSPENDED without completing result.
            if (r === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
            // makeCompletingOnce completes result with r. It returns COMPLETING_WAITING_CHILDREN
            // while children are still active, and that case also reports suspension.
            val state = result.makeCompletingOnce(r)
            if (state === COMPLETING_WAITING_CHILDREN) return COROUTINE_SUSPENDED
            // A final exceptional state rethrows its cause; anything else is unboxed and returned.
            if (state is CompletedExceptionally) throw state.cause
            return state.unboxState()
        }

        /**
         * 按 [hasher] 的枚举序号返回对应的 HMAC 算法名称。
         * 支持：SHA1、SHA256、SHA512。
         */
        @Throws(NoSuchAlgorithmException::class)
        fun getHmacAlgorithm(hasher: HashType): String {
            // The mapping uses the enum ordinal, not the constant, so reordering HashType
            // constants changes the result. Ordinals other than 1, 3 and 4 throw
            // NoSuchAlgorithmException.
            return when (hasher.ordinal) {
                3 -> "HmacSha256"
                4 -> "HmacSha512"
                1 -> "HmacSha1"
                else -> throw NoSuchAlgorithmException("hash unsupported for HMAC: $hasher")
            }
        }

        /**
         * 将字符串解析为整数；含小数点时取最后一个小数点之前的部分。
         * 为 null 或解析失败时返回 0。
         */
        fun parseLeadingInt(value: String?): Int {
            // Null returns 0 without parsing.
            if (value == null) return 0
            return try {
                val s = value.toString().trim()
                // The text before the last dot is parsed after trimming. For example, "12.5" gives
                // 12 and " 7 " gives 7. "1.2.3" becomes "1.2", which fails to parse and returns 0,
                // and ".5" leaves "" and also returns 0.
                if (s.contains(".")) {
                    s.substring(0, s.lastIndexOf(".")).toInt()
                } else {
                    s.toInt()
                }
            } catch (_: Exception) {
                0
            }
        }
    }
}
