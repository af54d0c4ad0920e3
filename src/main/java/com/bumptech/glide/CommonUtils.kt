/*
 * Gathers independent top-level helpers: thin wrappers over kotlin-reflect internals for function
 * types, property signatures, protobuf extensions and descriptor rendering; Android edge-effect,
 * status-bar and window tweaks that branch on SDK level; and parsers for semicolon-separated
 * key={value} strings, JSON copies and ID checks. Only a few chains link them: formatResult
 * delegates to parseResultMap, flattenOaid to copyJsonFields, setupImmersiveStatusBar to
 * getStatusBarHeight, and getPropertySignatureWithDefaults to getPropertySignature. Many helpers
 * catch exceptions and return a fallback such as 0, "?", null, an empty collection or a default
 * map instead of throwing. The file-wide Suppress silences visibility errors on the referenced
 * declarations.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE")

package com.bumptech.glide

import kotlin.collections.getValue

import kotlin.reflect.jvm.internal.impl.protobuf.GeneratedMessageLite
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.ProtoBufUtilKt

import kotlin.reflect.jvm.internal.impl.builtins.FunctionTypesKt
import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns
import kotlin.reflect.jvm.internal.impl.builtins.functions.FunctionTypeKind
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations
import kotlin.reflect.jvm.internal.impl.load.kotlin.AbstractBinaryClassAnnotationLoaderKt
import kotlin.reflect.jvm.internal.impl.load.kotlin.MemberSignature
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.NameResolver
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.TypeTable
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.renderer.DescriptorRenderer
import kotlin.reflect.jvm.internal.impl.renderer.DescriptorRendererImpl
import kotlin.reflect.jvm.internal.impl.renderer.DescriptorRendererOptions
import kotlin.reflect.jvm.internal.impl.renderer.DescriptorRendererOptionsImpl

import kotlin.reflect.jvm.internal.impl.types.TypeProjection
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.types.SimpleType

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

import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf.Property
import androidx.core.widget.EdgeEffectCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.datastore.core.DataMigration
import androidx.datastore.core.InitializerApi
import app.moment.comment.MomentUtils
import app.report.logThrowable
import app.stat.StatContext
import app.ui.util.ViewUtils
import collections.HashUtil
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

/**
 * Reads and writes are volatile, so a value set on one thread is seen by the next read on any
 * thread, but a read followed by a write is not atomic.
 */
@Volatile
var sharedValue = ""

public fun getEdgeEffectDistance(edgeEffect: EdgeEffect): Float {
    // Below API 31 no stretch distance exists to read, so 0 is reported; from 31 on,
    // EdgeEffectCompat supplies the current distance.
    if (Build.VERSION.SDK_INT < 31) {
        return 0.0f
    }
    return EdgeEffectCompat.getDistance(edgeEffect)
}

public fun getEmojiConsistencySet(): Set<*> {
    try {
        // Looked up by name so the code still loads where the class is absent; a missing class or
        // method throws and lands in the catch, giving an empty set.
        val emojiConsistency = Class.forName("android.text.EmojiConsistency")
        val invokObj = emojiConsistency.getMethod("getEmojiConsistencySet").invoke(null)
        val ret = invokObj as? Set<*>
        // The set comes back only if every element is an IntArray; an empty set passes this check
        // as is, while any other element type falls back to an empty set.
        return if (ret != null && ret.all { it is IntArray }) {
            ret
        } else {
            Collections.emptySet<IntArray>()
        }
    } catch (e: Throwable) {
        return Collections.emptySet<IntArray>()
    }
}

public fun <M : GeneratedMessageLite.ExtendableMessage<M>, T> getExtensionOrNull(
    message: GeneratedMessageLite.ExtendableMessage<M>,
    extension: GeneratedMessageLite.GeneratedExtension<M, T>
): T? {
    // Checking hasExtension first turns an absent extension into null instead of whatever
    // getExtension yields for an unset field.
    if (!message.hasExtension(extension)) {
        return null
    }
    return message.getExtension(extension)
}

public fun <M : GeneratedMessageLite.ExtendableMessage<M>, T> getRepeatedExtensionOrNull(
    message: GeneratedMessageLite.ExtendableMessage<M>,
    extension: GeneratedMessageLite.GeneratedExtension<M, List<T>>,
    index: Int
): T? {
    // The element at index of a repeated extension, or null when the index is past its end.
    return ProtoBufUtilKt.getExtensionOrNull(message, extension, index)
}

public fun getFunctionTypeKind(descriptor: DeclarationDescriptor): FunctionTypeKind? {
    // Only built-in function classes (Function, SuspendFunction...) have a kind; others give null.
    return FunctionTypesKt.getFunctionTypeKind(descriptor)
}

public fun getPropertySignature(
    proto: Property,
    nameResolver: NameResolver,
    typeTable: TypeTable,
    forField: Boolean,
    forSyntheticMethod: Boolean,
    fieldLookupFlag: Boolean
): MemberSignature? {
    // The JVM field signature, or the synthetic annotations method's signature (flag 2), as
    // kotlin-reflect reads them from the property's JVM extension.
    return AbstractBinaryClassAnnotationLoaderKt.getPropertySignature(proto, nameResolver, typeTable, forField, forSyntheticMethod, fieldLookupFlag)
}

public fun getPropertySignatureWithDefaults(
    proto: Property,
    nameResolver: NameResolver,
    typeTable: TypeTable,
    forField: Boolean,
    forSyntheticMethod: Boolean,
    defaultsMask: Int
): MemberSignature? {
    // The 8 bit of defaultsMask forces forField to false and the 16 bit forces forSyntheticMethod
    // to false; other bits are ignored, and fieldLookupFlag is always true. Example: mask 24 with
    // both flags true passes false, false; mask 0 passes both through.
    val resolvedForField = if ((defaultsMask and 8) != 0) false else forField
    val resolvedForSyntheticMethod = if ((defaultsMask and 16) != 0) false else forSyntheticMethod
    return getPropertySignature(proto, nameResolver, typeTable, resolvedForField, resolvedForSyntheticMethod, true)
}

public fun getReceiverType(type: KotlinType): KotlinType? {
    // The receiver sits right after the context receivers in the type arguments.
    return FunctionTypesKt.getReceiverTypeFromFunctionType(type)
}

public fun getValueParameterProjections(type: KotlinType): List<TypeProjection> {
    // Type arguments are laid out as context receivers, then the optional receiver, then value
    // parameters, then the return type; these are the value parameters.
    return FunctionTypesKt.getValueParameterTypesFromFunctionType(type)
}

fun isBuiltinFunctionType(type: KotlinType): Boolean {
    // Plain and suspend function types both count as built-in here.
    return FunctionTypesKt.isBuiltinFunctionalType(type)
}

public fun isAvatarMotionGif(url: String?): Boolean {
    if (url == null) {
        return false
    } else {
        // Null gives false; the query is dropped first, so "/a/assets/avatar/7/MOTION.GIF?v=2" is
        // checked without "?v=2", and it passes because the path part must match case-sensitively
        // while the suffix matches in any case.
        val s = url.substringBefore('?')
        return s.contains("/assets/avatar/", false) && s.endsWith("/motion.gif", true)
    }
}

public fun isSuspendFunctionType(type: KotlinType): Boolean {
    return FunctionTypesKt.isSuspendFunctionType(type)
}

public fun <T : Any?> createLazy(
    mode: LazyThreadSafetyMode,
    initializer: Function0<T>
): Lazy<T> {
    // SYNCHRONIZED builds the same type as createSynchronizedLazy; PUBLICATION and NONE the others.
    return lazy(mode, initializer)
}


public fun <T : Any?> createSynchronizedLazy(
    initializer: Function0<T>
): Lazy<T> {
    // Uses the default synchronized mode: the initializer runs at most once even under concurrent
    // first reads, and other readers wait for it.
    return lazy(initializer)
}

public fun onPullDistance(
    edgeEffect: EdgeEffect,
    f1: Float,
    f2: Float
): Float {
    // Before API 31 the effect is pulled directly and all of f1 is reported as consumed; from 31
    // the compat call returns the amount it reports as consumed.
    if (Build.VERSION.SDK_INT < 31) {
        edgeEffect.onPull(f1, f2)
        return f1
    }
    return EdgeEffectCompat.onPullDistance(edgeEffect, f1, f2)
}

/**
 * A new options object is made on each call, so no two renderers share options.
 */
public fun buildFrom(block: Function1<DescriptorRendererOptions, Unit>): DescriptorRenderer {
    val builder = DescriptorRendererOptionsImpl()
    block.invoke(builder)
    // The options are locked only after the block has run, just before the renderer is built.
    builder.lock()
    return DescriptorRendererImpl(builder)
}

fun getStatusBarHeight(activity: Activity): Int {
    if (activity.resources == null) return 0
    return try {
        // getIdentifier gives 0 when no such dimen exists, and getDimension(0) then throws, so
        // that case also ends in the catch and returns 0.
        val identifier = activity.resources.getIdentifier("status_bar_height", "dimen", "android")
        val height = activity.resources.getDimension(identifier).toInt()
        // The pixel size is truncated, so 24.75 becomes 24; a negative size clamps to 0.
        if (height < 0) 0 else height
    } catch (e: Exception) {
        e.printStackTrace()
        0
    }
}

fun getBracedValue(source: String, key: String): String {

    return try {
        // The key must open the string or follow a ';', and the lazy [^}]*? stops at the first
        // '}': for source "a={1};b={2}" and key "b" the result is "2", while an absent key gives
        // "?".
        val matcher = Pattern.compile("(^|;)$key=\\{([^}]*?)\\}").matcher(source)
        if (matcher.find()) {
            matcher.group(2)
        } else "?"
    } catch (t: Throwable) {
        // An exception here, such as a pattern that cannot compile from the key, is logged and
        // also yields "?".
        MomentUtils.logStackTrace(t)
        "?"
    }
}

fun formatResult(bizContext: StatContext?, value: String): HashMap<String?, String?> {
    // 解析失败时返回 6001 对应的默认结果
    val status = HashUtil.resultState(6001)
    // This default map is built on every call but returned only when parsing throws; a successful
    // parse returns parseResultMap's own map.
    val result = HashMap<String?, String?>()
    result.put(
        "resultStatus",
        Integer.toString(HashUtil.stateCode(status))
    )
    result.put("memo", HashUtil.stateMemo(status))
    result.put("result", "")

    try {
        return parseResultMap(value)
    } catch (e: Throwable) {
        // Parsing exceptions are logged with bizContext, which may be null, before the default map
        // is returned.
        logThrowable(bizContext, "biz", "FormatResultEx", e)
        return result
    }
}

/**
 * 解析形如 key={value};key2={value2} 的字符串
 */
fun parseResultMap(resultString: String): HashMap<String?, String?> {

    // Empty input still splits into one empty item, which has no "={" and makes the substring
    // below throw, so callers such as formatResult must catch it.
    val item = Pattern.compile(";").split(resultString)
    val mapParams = HashMap<String?, String?>()

    for (item0 in item) {
        // The key is everything before the first "={", so item "memo={ok}" gives key "memo"; an
        // item without "={" makes indexOf return -1 and substring throw.
        val key = item0.substring(0, item0.indexOf("={"))
        val length = com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps.concat(key, "={")
        val start = item0.indexOf(length)
        // The value runs from just past the prefix found at start up to the last '}', so inner
        // braces survive; a later item with the same key overwrites the earlier one in the map.
        val value = item0.substring(start + length.length, item0.lastIndexOf("}"))
        mapParams.put(key, value)
    }
    return mapParams
}

fun toJsonObject(map: LinkedHashMap<*, *>?): JSONObject {
    return try {
        // Any exception from the map constructor yields an empty JSONObject instead of
        // propagating.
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
    // Working on a copy means that replacing "oaid" below leaves paramJSONObject unchanged.
    copyJsonFields(jSONObject2, paramJSONObject) // 复制所有字段

    // Example: {"oaid":{"id":"x1"},"k":1} becomes {"oaid":"x1","k":1}; if "oaid" is not an object,
    // or its id is missing or empty, the field stays as copied.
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
            // A null database is a no-op, and any Throwable from endTransaction is discarded.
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
    // below skip it, so in those cases callers get only onFail. If onSuccess itself throws, onFail
    // is also called with that exception's message.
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
    // A null view stops everything, including the status bar changes further down.
    if (view == null) return

    if (addStatusBarPadding) {
        // Only the top padding is set and the other three sides are zeroed, so any earlier padding
        // on the view is replaced.
        view.setPadding(0, getStatusBarHeight(melreVanEntranceActivity), 0, 0)
    } else {
        view.setPadding(0, 0, 0, 0)
    }
    if (melreVanEntranceActivity.window.decorView != null) {
        val decorView = melreVanEntranceActivity.window.decorView
        if (decorView != null) {
            val systemUiVisibility = decorView.systemUiVisibility
            // Writes only when at least one of the two flags is missing; if only the light flag is
            // set, the OR adds the fullscreen layout flag and keeps all other bits.
            if ((systemUiVisibility and (View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)) != (View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)) {
                decorView.systemUiVisibility = (systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
            }
        }
        try {
            val window: Window? = melreVanEntranceActivity.window
            if (window != null) {
                if (ViewUtils.miuiChecked.not()) {
                    // 通过 miui.os.Build 类名是否非空判断是否为 MIUI
                    try {
                        val name = Class.forName("miui.os.Build").name
                        ViewUtils.isMiui = name.isNotEmpty()
                    } catch (e: Exception) {
                    }

                    // The MIUI check runs once per process and is then cached in ViewUtils.isMiui.
                    ViewUtils.miuiChecked = true
                }

                // Any reflection failure in this branch, such as a missing class, field or method,
                // is swallowed by the outer catch and leaves the window as it was.
                if (ViewUtils.isMiui) {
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
        // Vendor detection is by string alone: Build.DISPLAY must contain the word
        // case-sensitively, or Build.USER must equal the lowercase name exactly.
        isFlyme = if (!TextUtils.isEmpty(Build.DISPLAY)) {
            Build.DISPLAY.contains("Flyme", false)
        } else false
        val isFlymeOS4Plus: Boolean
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
                // The flag bit comes from a static field, hence the null receiver, and is ORed
                // into the instance field so bits already set there stay set.
                val bit: Int = darkFlag.getInt(null)
                val value: Int = meizuFlags.getInt(lp)
                meizuFlags.setInt(lp, value or bit)
                // The attributes are assigned back so the window applies the changed layout
                // params.
                melreVanEntranceActivity.window.attributes = lp
            } catch (unused: Throwable) {
            }
        }
    }

    // Runs even when the decor view branch was skipped, and sets the status bar color to 0, fully
    // transparent, only when it is not already 0.
    val window: Window? = melreVanEntranceActivity.window
    if (window != null && window.statusBarColor != 0) {
        window.statusBarColor = 0
    }
}

fun copyJsonFields(
    target: JSONObject,
    source: JSONObject
) {
    try {
        // Each key is put into target with the value from opt, replacing any value target already
        // had under that key; a JSONException ends the loop, leaving the keys copied so far.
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
    // Null and empty both fail here, which is also what makes the later str!! non-null.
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
    // True when both are null or empty in any mix, such as null and "", or when both are equal and
    // non-null; "a" and null give false.
    return TextUtils.isEmpty(str) && TextUtils.isEmpty(str2) || (str != null && str == str2)
}

suspend fun runMigrations(migrations: ArrayList<*>, api: InitializerApi<Any?>): Any? {
    // Cleanups are only queued inside updateData and run after it returns, so if a migration or
    // the update throws, none of them runs.
    val cleanups = ArrayList<suspend () -> Unit>()

    // 执行迁移，迁移过程中登记清理操作
    api.updateData { startingData ->
        var data = startingData
        @Suppress("UNCHECKED_CAST")
        for (migration in migrations as List<DataMigration<Any?>>) {
            // Each migration is asked about, and migrates, the data left by the ones before it; a
            // migration that declines registers no cleanup.
            if (migration.shouldMigrate(data)) {
                cleanups.add { migration.cleanUp() }
                data = migration.migrate(data)
            }
        }
        data
    }

    // 依次执行清理操作，收集其中的异常
    var previousException: Throwable? = null
    for (cleanup in cleanups) {
        try {
            cleanup()
        } catch (cleanupError: Throwable) {
            // The first cleanup failure becomes the thrown one and later failures are added to it
            // as suppressed; every cleanup still runs even after one fails.
            if (previousException == null) {
                previousException = cleanupError
            } else {
                previousException.addSuppressed(cleanupError)
            }
        }
    }
    if (previousException != null) {
        throw previousException
    }
    return Unit
}

public fun attachProvider(provider: ContentProvider, application: VoiceApplication, suffix: String) {
    val value = ProviderInfo()
    // The authority is the package name joined to suffix with a dot, e.g. package "p.app" and
    // suffix "init" give "p.app.init".
    value.authority = application.packageName + "." + suffix
    value.exported = false // 明确设为非导出
    // 调用 attachInfo
    provider.attachInfo(application, value)
}

public fun extractExternalSdkData(sdkData: String): String? {
    var externalSdkData: String? = null
    try {
        // 分割键值对
        val pairs = sdkData.split(";")
        // Pairs split on ';' and then on the first '=' only, so a value holding '=' stays whole;
        // pairs without '=' are skipped, and the last matching key wins.
        for (pair in pairs) {
            // 使用带限制的分割，最多分成2部分
            val keyValue = pair.split("=", limit = 2)

            // 检查是否有键和值
            if (keyValue.size == 2) {
                // Trimming with it <= ' ' strips spaces and control characters from both ends.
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
        // A value shorter than two characters makes the substring throw; the error is logged and
        // the value from an earlier match, or null, is returned.
        MomentUtils.logStackTrace(t)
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

        // Dashes are allowed at any position; a 36-character id of hex groups joined by dashes
        // passes, while a 12-character string or any 'g' fails.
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
    // 8192 is only the starting buffer size; the returned array has exactly the encoded length,
    // e.g. "é" gives 2 bytes, and an empty array if encoding throws.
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
    // Unlike checkNotNullArgument, the message comes before the value being checked.
    if (!l) throw IllegalArgumentException(message)
}

/**
 * 校验参数非负
 */
public fun checkNonNegative(index: Int) {
    // The exception carries no message: 0 passes and -1 fails.
    if (index < 0) throw IllegalArgumentException()
}

/**
 * 校验参数非空，为空时抛出带消息的 NullPointerException
 */
public fun checkNotNullArgument(value: Any?, message: String) {
    if (value == null) throw NullPointerException(message)
}

fun getParameterCountAnnotation(type: KotlinType): Int {
    // No annotation means 0 context receivers; otherwise its count argument.
    return FunctionTypesKt.contextFunctionTypeParamsCount(type)
}

/**
 * 根据系统版本创建 SRC_ATOP 混合模式的颜色滤镜。
 *
 * @param color 颜色值
 * @return 兼容不同 Android 版本的 ColorFilter，如果无法创建则返回 null。
 */
public fun getColorFilter(color: Int): ColorFilter? {
    // 要使用的混合模式
    val b = BlendModeCompat.SRC_ATOP

    // Only this branch can return null, when the compat call gives none; below API 29 a
    // PorterDuffColorFilter is always created.
    if (Build.VERSION.SDK_INT >= 29) {
        val parseMode = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(color, b)
        if (parseMode != null) {
            return parseMode
        } else {
            return null
        }
    } else {
        val mode = PorterDuff.Mode.SRC_ATOP
        @Suppress("DEPRECATION")
        return PorterDuffColorFilter(color, mode)
    }
}

/**
 * Both lists must hold only KotlinType values; the unchecked casts do not check elements, so a
 * wrong element surfaces later as a ClassCastException where it is read.
 */
fun getFunctionTypeForAbstractMethod(
    builtIns: KotlinBuiltIns,
    annotations: Annotations,
    receiverType: KotlinType?,
    contextReceiverTypes: List<*>,
    parameterTypes: ArrayList<*>,
    returnType: KotlinType,
    suspendFunction: Boolean
): SimpleType {
    // Function<N> or SuspendFunction<N> over context receivers, receiver, parameters and return
    // type, annotated with the receiver and context receiver count as kotlin-reflect does.
    @Suppress("UNCHECKED_CAST")
    return FunctionTypesKt.createFunctionType(builtIns, annotations, receiverType, contextReceiverTypes as List<KotlinType>, parameterTypes as List<KotlinType>, null, returnType, suspendFunction)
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
        // A detached layout keeps both its enabled state and alpha unchanged; the call is dropped,
        // not deferred.
        return
    }

    // 设置控件实际的可用状态
    this.setEnabled(isEnabled)

    // 设置视觉效果：禁用时半透明
    this.alpha = if (isEnabled) 1.0f else 0.5f
}

public fun getParameterName(
    type: KotlinType
): Name? {
    // The name from the argument's ParameterName annotation, when it is a valid identifier.
    return FunctionTypesKt.extractParameterNameFromFunctionTypeArgument(type)
}

public fun getContextReceiverTypes(type: KotlinType): List<KotlinType> {
    // With no context receivers the shared empty list is returned.
    return FunctionTypesKt.getContextReceiverTypesFromFunctionType(type)
}
