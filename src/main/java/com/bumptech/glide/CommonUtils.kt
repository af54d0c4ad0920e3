package com.bumptech.glide

import kotlin.collections.getValue

import Bb.n_2
import Bb.p_2

import Fb.w_2

import Rb.P_2
import Rb.v_2
import Rb.z_2

import android.app.Activity
import android.content.ContentProvider
import android.content.Intent
import android.content.pm.ProviderInfo
import android.database.sqlite.SQLiteDatabase
import android.graphics.ColorFilter
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.EdgeEffect
import android.widget.LinearLayout

import com.ss.android.melrevan.activity.MelreVanEntranceActivity
import com.brinobex.voice.VoiceApplication

import java.io.ByteArrayOutputStream
import java.lang.reflect.Field
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.regex.Pattern

import org.json.JSONException
import org.json.JSONObject

import vb.G_2
import kotlin.jvm.internal.Lambda
import kotlin.Unit
import kotlin.collections.mapOf
import kotlin.collections.plus
import kotlin.collections.singleOrNull
import kotlin.Pair
import kotlin.text.contains
import kotlin.text.endsWith
import kotlin.text.substringBefore
import kotlin.Lazy
import kotlin.LazyThreadSafetyMode

@Volatile
var sharedValue = ""

public fun getEdgeEffectDistance(edgeEffect: EdgeEffect): Float {
    // Below API 31 no distance is tracked, so 0 is reported.
    if (Build.VERSION.SDK_INT < 31) {
        return 0.0f
    }
    return e1.f_2.b(edgeEffect)
}

public fun getEmojiConsistencySet(): Set<*> {
    try {
        val emojiConsistency = Class.forName("android.text.EmojiConsistency")
        val invokObj = emojiConsistency.getMethod("getEmojiConsistencySet").invoke(null)
        val ret = invokObj as? Set<*>
        // The set is returned only when every element is an IntArray. A missing class, for example
        // on older platforms, or any reflection error yields an empty set.
        return if (ret != null && ret.all { it is IntArray }) {
            ret
        } else {
            Collections.emptySet<IntArray>()
        }
    } catch (e: Throwable) {
        return Collections.emptySet<IntArray>()
    }
}

public fun getExtensionOrNull(
    message: n_2,
    extension: p_2
): Any? {
    if (!message.l(extension)) {
        return null
    }
    return message.k(extension)
}

public fun getRepeatedExtensionOrNull(
    message: n_2,
    extension: p_2,
    index: Int
): Any? {
    message.o(extension)
    val fieldSet = message.a
    if (!extension.d.c) {
        throw IllegalArgumentException("getRepeatedField() can only be called on repeated fields.")
    }
    val list = fieldSet.a.get(extension.d) as List<*>?
    if (index < (list?.size ?: 0)) {
        message.o(extension)
        if (!extension.d.c) {
            throw IllegalArgumentException("getRepeatedField() can only be called on repeated fields.")
        }
        val list2 = fieldSet.a.get(extension.d)
        if (list2 == null) {
            throw IndexOutOfBoundsException()
        } else {
            return extension.a((list2 as List<*>)[index])
        }
    }

    return null
}

public fun getFunctionTypeKind(descriptor: cb.h_2): ab.k_2? {
    return (descriptor as? cb.e_2)?.let { classDescriptor ->
        if (!Za.h_2.H(classDescriptor)) {
            null
        } else {
            val fqName = Hb.e_2.h(classDescriptor)
            // A name that fails d() or has an empty a gives null, as does a non-class descriptor.
            if (!fqName.d() || fqName.a.isEmpty()) {
                null
            } else {
                val parentFqName: Ab.c_2 = fqName.g().e()
                val className: String = fqName.f().b()
                ab.m.b.a(parentFqName, className)?.a
            }
        }
    }
}

public fun getPropertySignature(
    proto: G_2,
    nameResolver: xb.f_2,
    typeTable: g8.n_2,
    forField: Boolean,
    forSyntheticMethod: Boolean,
    fieldLookupFlag: Boolean
): tb.o_2? {
    val d: p_2 = yb.k_2.d
    val jvm = getExtensionOrNull(proto, d) as yb.e_2? ?: return null

    if (forField) {
        val g = zb.h_2.b(
            proto, nameResolver, typeTable, fieldLookupFlag
        ) ?: return null
        return f3.a_2.H(g)
    }

    // 标志位 2 表示带有合成方法
    if (forSyntheticMethod && (jvm.b and 2) == 2) {
        val d1: yb.c_2 = jvm.d
        val e = nameResolver.getString(d1.c)
        val string2 = nameResolver.getString(d1.d)
        return tb.o_2(e + string2)
    }

    return null
}

public fun getPropertySignatureWithDefaults(
    proto: G_2,
    nameResolver: xb.f_2,
    typeTable: g8.n_2,
    forField: Boolean,
    forSyntheticMethod: Boolean,
    defaultsMask: Int
): tb.o_2? {
    // Bit 8 forces forField off and bit 16 forces forSyntheticMethod off. Example: mask 24 clears
    // both, mask 0 keeps the caller's values.
    val resolvedForField = if ((defaultsMask and 8) != 0) false else forField
    val resolvedForSyntheticMethod = if ((defaultsMask and 16) != 0) false else forSyntheticMethod
    return getPropertySignature(proto, nameResolver, typeTable, resolvedForField, resolvedForSyntheticMethod, true)
}

public fun getReceiverType(type: v_2): v_2? {
    isBuiltinFunctionType(type)
    if (type.e().k(Za.m.p) != null) {
        val parameterCountAnnotation: Int = getParameterCountAnnotation(type)
        // The receiver sits right after the context receivers, so the count doubles as its index.
        // Example: 2 context receivers put the receiver at index 2.
        return type.u0().get(parameterCountAnnotation).b()
    }

    return null
}

public fun getValueParameterProjections(type: v_2): List<P_2> {
    isBuiltinFunctionType(type)
    val list = type.u0()
    val parameterCountAnnotation: Int = getParameterCountAnnotation(type)
    val receiverOffset =
        if (!(isBuiltinFunctionType(type) && type.e().k(Za.m.p) != null)) 0 else 1
    // Type arguments are laid out as context receivers, then the optional receiver, then value
    // parameters, then the return type, so this slice drops the leading ones and the last one.
    // Example: 1 context receiver, a receiver and args [C, R, P1, P2, Ret] give subList(2, 4) =
    // [P1, P2].
    return list.subList(parameterCountAnnotation + receiverOffset, list.size - 1)
}

fun isBuiltinFunctionType(type: v_2): Boolean {
    val difference = type.z0().n()?.let { getFunctionTypeKind(it) }
    // Both kinds count as built-in here, while isSuspendFunctionType accepts only ab.j_2.c.
    return (difference == ab.g.c || difference == ab.j_2.c)
}

public fun isAvatarMotionGif(url: String?): Boolean {
    if (url == null) {
        return false
    } else {
        val s = url.substringBefore('?')
        // The query string is dropped first. The path match is case-sensitive, while the
        // "/motion.gif" suffix match ignores case.
        return s.contains("/assets/avatar/", false) && s.endsWith("/motion.gif", true)
    }
}

public fun isSuspendFunctionType(type: v_2): Boolean {
    return getFunctionTypeKind(type.z0().n() ?: return false) == ab.j_2.c
}

public fun <T : Any?> createLazy(
    mode: LazyThreadSafetyMode,
    initializer: Function0<T>
): Lazy<T> {
    // Ordinal 0 builds the same type as createSynchronizedLazy. Any ordinal above 2 throws.
    val lazy: Lazy<T> = when (mode.ordinal) {
        0 -> Lazy(initializer)
        1 -> za.j_2<T>().also { it.a = initializer as Lambda<T>; it.b = za.n_2.a }
        2 -> za.p_2<T>().also { it.a = initializer as Lambda<T>; it.b = za.n_2.a }
        else -> throw NoWhenBranchMatchedException()
    }
    return lazy
}


public fun <T : Any?> createSynchronizedLazy(
    initializer: Function0<T>
): Lazy<T> {
    return Lazy(initializer)
}

public fun onPullDistance(
    edgeEffect: EdgeEffect,
    f1: Float,
    f2: Float
): Float {
    // Below API 31 the pull is applied and f1 is returned unchanged as the consumed amount.
    if (Build.VERSION.SDK_INT < 31) {
        e1.e_2.a(edgeEffect, f1, f2)
        return f1
    }
    return e1.f_2.c(edgeEffect, f1, f2)
}

public fun buildFrom(block: Function1<Cb.k_2, *>): Cb.g {
    val builder = Cb.k_2()
    block.invoke(builder)
    // builder.a is set only after the block has run, just before the builder is used to build.
    builder.a = true
    return Cb.g(builder)
}

fun getStatusBarHeight(activity: Activity): Int {
    if (activity.resources == null) return 0
    return try {
        val identifier = activity.resources.getIdentifier("status_bar_height", "dimen", "android")
        val height = activity.resources.getDimension(identifier).toInt()
        // If the identifier is not found, getDimension throws and the catch returns 0. Negative
        // sizes are clamped to 0.
        if (height < 0) 0 else height
    } catch (e: Exception) {
        e.printStackTrace()
        0
    }
}

fun getBracedValue(source: String, key: String): String {

    return try {
        // The key is spliced into the regex as is. The match must start the string or follow ';',
        // and the lazy group stops at the first '}'. Example: "a={1};b={2}" with key "b" gives
        // "2"; no match gives "?".
        val matcher = Pattern.compile("(^|;)$key=\\{([^}]*?)\\}").matcher(source)
        if (matcher.find()) {
            matcher.group(2)
        } else "?"
    } catch (t: Throwable) {
        T9.a_2.e(t)
        "?"
    }
}

fun formatResult(bizContext: j3.b_2, value: String): HashMap<String?, String?> {
    // 解析失败时返回 6001 对应的默认结果
    val status = Na.k_2.a(6001)
    val result = HashMap<String?, String?>()
    result.put(
        "resultStatus",
        Integer.toString(Na.k_2.c(status))
    )
    result.put("memo", Na.k_2.d(status))
    result.put("result", "")

    try {
        return parseResultMap(value)
    } catch (e: Throwable) {
        R2.i.f(bizContext, "biz", "FormatResultEx", e)
        return result
    }
}

/**
 * 解析形如 key={value};key2={value2} 的字符串
 */
fun parseResultMap(resultString: String): HashMap<String?, String?> {

    // Splitting on every ';' means a value that contains ';' is cut into pieces that fail to
    // parse.
    val item = Pattern.compile(";").split(resultString)
    val mapParams = HashMap<String?, String?>()

    for (item0 in item) {
        // An item without "={" makes indexOf return -1 and substring throw; formatResult catches
        // that and returns its default map.
        val key = item0.substring(0, item0.indexOf("={"))
        val length = com.tencent.qcloud.tuikit.tuicontact.model.a_2.m(key, "={")
        val start = item0.indexOf(length)
        // The value runs up to the last '}' in the item, so braces inside the value are kept.
        val value = item0.substring(start + length.length, item0.lastIndexOf("}"))
        mapParams.put(key, value)
    }
    return mapParams
}

fun toJsonObject(map: LinkedHashMap<*, *>?): JSONObject {
    return try {
        JSONObject(map)
    } catch (e: Exception) {
        JSONObject()
    }
}

fun flattenOaid(paramJSONObject: JSONObject?): JSONObject? {
    // 检查输入 JSONObject 是否存在
    if (paramJSONObject == null) {
        return null // 如果输入为空，直接返回 null
    }

    val jSONObject2 = JSONObject() // 创建一个新的 JSONObject
    // Working on a copy leaves the caller's object untouched. Example: {"oaid":{"id":"x"}} becomes
    // {"oaid":"x"}; if the id is empty or missing, the nested object stays.
    copyJsonFields(jSONObject2, paramJSONObject) // 复制所有字段

    try {
        // 尝试从复制后的 JSON 中获取 "oaid" 对象
        val jSONObject3 = jSONObject2.optJSONObject("oaid")

        // 如果获取到了 "oaid" 对象，取出其中的 id
        val str = jSONObject3?.optString("id", null)

        // 如果提取到的 ID 字符串不为空
        if (!TextUtils.isEmpty(str)) {
            // 把这个 ID 作为字符串值放入新的 JSONObject 中
            jSONObject2.put("oaid", str)
        }
    } catch (exception: Exception) {
    }

    // 返回处理后的新 JSONObject
    return jSONObject2
}

fun endTransactionSafely(endTransaction: SQLiteDatabase?) {
    if (endTransaction != null) {
        try {
            endTransaction.endTransaction()
        } catch (unused: Throwable) {
        }
    }
}

/**
 * 安全地启动页面并等待结果
 * @param activity 发起跳转的 Activity
 * @param intent 跳转的 Intent
 * @param requestCode 请求码
 * @param onSuccess 成功跳转后的回调
 * @param onFail 失败回调，参数为失败原因
 * @param onFinally 跳转完成或发生异常后的回调
 */
fun startActivityForResultSafely(
    activity: MelreVanEntranceActivity,
    intent: Intent,
    requestCode: Int,
    onSuccess: Function0<*>?,
    onFail: Function1<String, *>?,
    onFinally: Function0<*>?
) {
    // onFinally runs after a successful start or a caught exception, but the two early returns
    // below leave before it is reached.
    try {
        // 1. 检查 Activity 是否正在 finishing
        if (activity.isFinishing) {
            onFail?.invoke("activity is finishing")
            return
        }
        // 2. 检查 WindowManager 是否为 null
        if (activity.windowManager == null || activity.windowManager.defaultDisplay == null) {
            onFail?.invoke("window manager is null")
            return
        }
        // 3. 执行跳转
        activity.startActivityForResult(intent, requestCode)
        // 成功回调
        onSuccess?.invoke()
    } catch (e: Exception) {
        // 捕获跳转异常，取异常信息（无信息则用默认提示）
        onFail?.invoke(e.message ?: "start activity for result failed")
    }
    // 结束回调
    onFinally?.invoke()
}

/**
 * 全屏显示并将状态栏图标设为深色
 * @param melreVanEntranceActivity 目标页面
 * @param view 需要调整顶部内边距的视图
 * @param addStatusBarPadding 是否为视图预留状态栏高度
 */
public fun setupImmersiveStatusBar(
    melreVanEntranceActivity: com.ss.android.melrevan.activity.BaseMelreVanActivity,
    view: View?,
    addStatusBarPadding: Boolean
) {
    if (view == null) return

    if (addStatusBarPadding) {
        // setPadding replaces all four sides, so any existing left, right or bottom padding is
        // cleared.
        view.setPadding(0, getStatusBarHeight(melreVanEntranceActivity), 0, 0)
    } else {
        view.setPadding(0, 0, 0, 0)
    }
    if (melreVanEntranceActivity.window.decorView != null) {
        val decorView = melreVanEntranceActivity.window.decorView
        if (decorView != null) {
            val systemUiVisibility = decorView.systemUiVisibility
            // Writes only when one of the two flags is missing, keeping all other visibility bits.
            if ((systemUiVisibility and (View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)) != (View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)) {
                decorView.systemUiVisibility = (systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
            }
        }
        try {
            val window: Window? = melreVanEntranceActivity.window
            if (window != null) {
                if (m3.a_2.i.not()) {
                    // 通过 miui.os.Build 类名是否非空判断是否为 MIUI
                    try {
                        val name = Class.forName("miui.os.Build").name
                        m3.a_2.j = name.isNotEmpty()
                    } catch (e: Exception) {
                    }

                    // The MIUI check runs once per process and is then cached in m3.a_2.j.
                    m3.a_2.i = true
                }

                if (m3.a_2.j) {
                    // 动态加载 MIUI 的私有类 MiuiWindowManager$LayoutParams
                    val decorWindowManager =
                        Class.forName("android.view.MiuiWindowManager\$LayoutParams")
                    // 获取 EXTRA_FLAG_STATUS_BAR_DARK_MODE 的值
                    val StatusBar_DarkMode =
                        decorWindowManager.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(
                            decorWindowManager
                        )

                    // 获取 Window 对象的类
                    val c = window.javaClass
                    // 参数类型为 int, int
                    val paramTypes = arrayOf(Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                    // 获取 setExtraFlags 方法
                    val method =
                        c.getMethod("setExtraFlags", *paramTypes)

                    // 反射设置 ExtraFlags
                    method.invoke(
                        melreVanEntranceActivity.window,
                        StatusBar_DarkMode,
                        StatusBar_DarkMode
                    )
                }
            }
        } catch (e: Throwable) {
        }
        // 设置魅族
        val isFlyme: Boolean
        isFlyme = if (!TextUtils.isEmpty(Build.DISPLAY)) {
            Build.DISPLAY.contains("Flyme", false)
        } else false
        val isFlymeOS4Plus: Boolean
        // Flyme is assumed when Build.DISPLAY contains "Flyme" or Build.USER is exactly "flyme".
        isFlymeOS4Plus = "flyme" == Build.USER
        if (isFlyme || isFlymeOS4Plus) {
            try {
                val lp: WindowManager.LayoutParams? = melreVanEntranceActivity.window.attributes
                val darkFlag: Field = WindowManager.LayoutParams::class.java
                    .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON")
                val meizuFlags: Field = WindowManager.LayoutParams::class.java
                    .getDeclaredField("meizuFlags")
                darkFlag.isAccessible = true
                meizuFlags.isAccessible = true
                val bit: Int = darkFlag.getInt(null)
                val value: Int = meizuFlags.getInt(lp)
                meizuFlags.setInt(lp, value or bit)
                melreVanEntranceActivity.window.attributes = lp
            } catch (unused: Throwable) {
            }
        }
    }

    val window: Window? = melreVanEntranceActivity.window
    // A status bar color of 0 is fully transparent, so the content drawn under it shows through.
    if (window != null && window.statusBarColor != 0) {
        window.statusBarColor = 0
    }
}

fun copyJsonFields(
    target: JSONObject,
    source: JSONObject
) {
    try {
        val keys = source.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            val value = source.opt(key)
            target.put(key, value)
        }
    } catch (jSONException: JSONException) {
    }
}

public fun isValidDeviceId(str: String?): Boolean {
    if (TextUtils.isEmpty(str)) return false
    // "unknown" 与 "Null"（忽略大小写）视为无效
    if ("unknown".equals(str, ignoreCase = true) || "Null".equals(str, ignoreCase = true)) {
        return false
    }

    // 全部由 '0' 组成视为无效
    val isAllZero = str!!.all { it == '0' }
    if (isAllZero) {
        return false
    }
    return true
}

public fun isSameText(str: String?, str2: String?): Boolean {
    // Null and empty count as equal. Example: (null, "") gives true, ("a", "a") gives true.
    return TextUtils.isEmpty(str) && TextUtils.isEmpty(str2) || (str != null && str == str2)
}

suspend fun runMigrations(migrations: ArrayList<*>, api: i1.v_2<Any?>): Any? {
    val cleanups = ArrayList<suspend () -> Unit>()

    // 执行迁移，迁移过程中登记清理操作
    api.a(i1.f_2(migrations, cleanups, null))

    // 依次执行清理操作，收集其中的异常
    var previousException: Throwable? = null
    for (cleanup in cleanups) {
        try {
            cleanup()
        } catch (cleanupError: Throwable) {
            // The first cleanup failure becomes the thrown one and later failures go to d_2.d with
            // it; every cleanup still runs even after one fails.
            if (previousException == null) {
                previousException = cleanupError
            } else {
                d_2.d(previousException, cleanupError)
            }
        }
    }
    if (previousException != null) {
        throw previousException
    }
    return Unit.INSTANCE
}

public fun attachProvider(provider: ContentProvider, application: VoiceApplication, suffix: String) {
    val value = ProviderInfo()
    value.authority = A.a_2.k(application.packageName, ".", suffix)
    // The provider is attached directly here, with exported set to false.
    value.exported = false // 明确设为非导出
    // 调用 attachInfo
    provider.attachInfo(application, value)
}

public fun extractExternalSdkData(sdkData: String): String? {
    var externalSdkData: String? = null
    try {
        // 分割键值对
        val pairs = sdkData.split(";")
        for (pair in pairs) {
            // 使用带限制的分割，最多分成2部分
            val keyValue = pair.split("=", limit = 2)

            // 检查是否有键和值
            if (keyValue.size == 2) {
                val key = keyValue[0].trim { it <= ' ' }
                val value = keyValue[1].trim { it <= ' ' }

                // 检查是否是我们要找的键
                if (TextUtils.equals(key, "externalSdkData")) {
                    // 去掉值首尾各一个字符
                    externalSdkData = value.substring(1, value.length - 1)
                }
            }
        }
    } catch (t: Throwable) {
        T9.a_2.e(t)
    }
    return externalSdkData
}

public fun isValidHexId(str: String?): Boolean {
    // 1. 获取长度，如果 str 为 null 则长度为 0
    val length = str?.length ?: 0

    // 2. 检查长度是否在 13 到 128 之间
    if (length !in 13..128) {
        return false
    }

    // 3. 遍历字符，检查每一个字符是否合法
    for (i in 0 until length) {
        val char = str!![i] // 使用 !! 运算符断言 str 非空 (因为 length>0)

        val isHex = char in '0'..'9' || char in 'a'..'f' || char in 'A'..'F'
        val isDash = char == '-'

        // 4. 如果找到一个不符合规则的字符，立即返回 false
        if (!isHex && !isDash) {
            return false
        }
    }

    // 5. 如果循环结束，所有字符都符合规则，返回 true
    return true
}

public fun toUtf8Bytes(str: String): ByteArray {
    // If encoding throws, the stream is still empty and an empty array is returned.
    val byteArrayOutputStream = ByteArrayOutputStream(8192)
    try {
        byteArrayOutputStream.write(str.toByteArray(charset("UTF-8")))
    } catch (th2: Throwable) {
    }
    return byteArrayOutputStream.toByteArray()
}
/**
 * 校验参数，条件不成立时抛出 IllegalArgumentException
 */
public fun checkArgument(message: String, l: Boolean) {
    if (!l) throw IllegalArgumentException(message)
}

/**
 * 校验参数非负
 */
public fun checkNonNegative(index: Int) {
    if (index < 0) throw IllegalArgumentException()
}

/**
 * 校验参数非空，为空时抛出带消息的 NullPointerException
 */
public fun checkNotNullArgument(value: Any?, message: String) {
    if (value == null) throw NullPointerException(message)
}

fun getParameterCountAnnotation(type: v_2): Int {
    val annotation = type.e().k(Za.m.q) ?: return 0
    // No annotation means 0 context receivers. Otherwise its Za.n_2.e argument is read as an
    // integer constant.
    return ((annotation.b().getValue(Za.n_2.e) as Fb.k_2).a as Number).toInt()
}

/**
 * 根据系统版本创建 SRC_ATOP 混合模式的颜色滤镜。
 *
 * @param color 颜色值
 * @return 兼容不同 Android 版本的 ColorFilter，如果无法创建则返回 null。
 */
public fun getColorFilter(color: Int): ColorFilter? {
    // 要使用的混合模式
    val b = Q0.b_2.SRC_ATOP

    // On API 29 and above the result may be null when the mode cannot be mapped; older versions
    // always build a PorterDuffColorFilter.
    if (Build.VERSION.SDK_INT >= 29) {
        val parseMode = Q0.c_2.a(b)
        if (parseMode != null) {
            return Q0.a_2.a(color, parseMode)
        } else {
            return null
        }
    } else {
        val mode = PorterDuff.Mode.SRC_ATOP
        @Suppress("DEPRECATION")
        return PorterDuffColorFilter(color, mode)
    }
}

fun getFunctionTypeForAbstractMethod(
    builtIns: Za.h_2,
    annotations: db.h_2,
    receiverType: v_2?,
    contextReceiverTypes: List<*>,
    parameterTypes: ArrayList<*>,
    returnType: v_2,
    suspendFunction: Boolean
): z_2 {
    val size = parameterTypes.size
    // The capacity is context receivers + value parameters + 1 for a receiver if present + 1 for
    // the return type, matching the adds below in that order.
    val newList = ArrayList<Any?>(contextReceiverTypes.size + size + (if (receiverType != null) 1 else 0) + 1)
    val map = contextReceiverTypes.map { Nc.b_2.b(it as v_2) }
    newList.addAll(map)
    val list = if (receiverType != null) Nc.b_2.b(receiverType) else null
    ac.k_2.a(newList, list)
    for (parameterType in parameterTypes) {
        newList.add(Nc.b_2.b(parameterType as v_2))
    }
    newList.add(Nc.b_2.b(returnType))
    // The arity leaves out the return type. Example: 2 parameters plus a receiver give size2 = 3
    // and, when not suspend, "Function3".
    val size2 = parameterTypes.size + contextReceiverTypes.size + (if (receiverType != null) 1 else 0)
    val classDescriptor = if (suspendFunction) builtIns.v(size2) else builtIns.j("Function$size2")

    var typeAnnotations = annotations
    // 带接收者类型时补充对应注解
    if (receiverType != null) {
        val receiverAnnotation = Za.m.p
        // Skipped when the annotation is already there, so it is never added twice.
        if (!typeAnnotations.h(receiverAnnotation)) {
            val merged = typeAnnotations.plus(db.j_2(builtIns, receiverAnnotation, emptyMap()))
            typeAnnotations = if (merged.isEmpty()) db.g.a else db.i(merged, 0)
        }
    }
    // 有上下文接收者时用注解记录其数量
    if (contextReceiverTypes.isNotEmpty()) {
        val countAnnotation = Za.m.q
        if (!typeAnnotations.h(countAnnotation)) {
            // Stores the context receiver count that getParameterCountAnnotation reads back, so
            // receiver and parameter offsets stay consistent.
            val countArguments = mapOf(Pair(Za.n_2.e, Fb.k_2(contextReceiverTypes.size)))
            val merged = typeAnnotations.plus(db.j_2(builtIns, countAnnotation, countArguments))
            typeAnnotations = if (!merged.isEmpty()) db.i(merged, 0) else db.g.a
        }
    }
    return Rb.d_2.q(Rb.c_2.w(typeAnnotations), classDescriptor, newList)
}

/**
 * 启用或禁用 LinearLayout 及其视觉效果。
 * 仅在控件已成功附加到 Window 时执行操作。
 *
 * @param isEnabled 是否启用控件。true 为启用 (alpha=1.0)，false 为禁用 (alpha=0.5)。
 */
public fun LinearLayout.setEnabledIfAttached(isEnabled: Boolean) {
    // 检查控件是否已附加到 Window
    if (this.isAttachedToWindow.not()) {
        // Views not attached to a window keep their enabled state and alpha unchanged.
        return
    }

    // 设置控件实际的可用状态
    this.setEnabled(isEnabled)

    // 设置视觉效果：禁用时半透明
    this.alpha = if (isEnabled) 1.0f else 0.5f
}

public fun getParameterName(
    type: v_2
): Ab.f_2? {
    val annotation = type.e().k(Za.m.r)
    if (annotation == null) return null

    val value = (annotation.b().values).singleOrNull() as? w_2 ?: return null
    val name = value.a as String? ?: return null
    // A name that fails Ab.f_2.f yields null instead of a name.
    if (!Ab.f_2.f(name)) return null

    return Ab.f_2.e(name)
}

public fun getContextReceiverTypes(type: v_2): List<v_2> {
    isBuiltinFunctionType(type)

    val parameterCountAnnotation: Int = getParameterCountAnnotation(type)

    // With no context receivers the shared empty list is returned, not a new one.
    if (parameterCountAnnotation == 0) return emptyList()

    val list: List<P_2> = type.u0().subList(0, parameterCountAnnotation)
    val arrayList: ArrayList<v_2> = ArrayList<v_2>(list.size)
    for (projection in list) {
        arrayList.add(projection.b())
    }
    return arrayList
}
