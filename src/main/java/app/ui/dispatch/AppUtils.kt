/*
 * Gathers standalone helpers used across the app: building cards and labelled rows of views,
 * fitting a view to the inner sprite of an SVGA animation, storing Base64-encoded strings in the
 * shared prefs, turning picked media and content URIs into file paths, appending device and app
 * parameters to request URLs, and small collection, reflection and theme lookups. Most functions
 * stand alone. The linked paths are these: parseSvgaFrameInfo produces the InnerGeometry that
 * applySvgaTransform consumes; resolveMediaPaths falls back to copyUriToCache; getFilePathFromUri
 * delegates to getDataColumn; and buildHeaderValues runs each key through appendCommonParams,
 * which reads paramSpecs through optTyped. The preference helpers write nothing, and getStringPref
 * returns its fallback, until prefs is assigned.
 */
@file:JvmName("AppUtils")
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE")

package app.ui.dispatch

import android.content.ContentUris
import android.content.Context
import android.content.SharedPreferences
import android.database.Cursor
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.RectF
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.webkit.MimeTypeMap
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.Closeable
import java.io.File
import java.io.InputStream
import java.io.OutputStream
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.Collections
import java.util.Locale
import java.util.Objects
import java.util.regex.Matcher
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType

import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.max

import org.json.JSONObject

import kotlin.reflect.jvm.internal.impl.types.TypeUsage
import app.callbacks.DynamicHolder
import app.callbacks2.InnerGeometry
import com.luck.picture.lib.entity.LocalMedia
import app.media2.MediaUtils
import app.oaid.OaidConfig
import kotlin.collections.builders.ListBuilder
import app.log.LogRequest
import kotlin.reflect.jvm.internal.impl.load.java.lazy.types.JavaTypeAttributes
import kotlin.reflect.jvm.internal.impl.load.java.lazy.types.JavaTypeFlexibility
import kotlin.collections.ArrayAsCollection
import app.ranges.ClosedIntRange
import app.report.ConfigUtils
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor
import app.room.RoomLeaveLambda
import app.ui.FontApplier
import app.ui.util.ViewUtils
import app.util3.CommonUtils
import app.util6.CachePaths
import app.util6.TimeUtils
import kotlin.reflect.jvm.internal.KTypeImpl
import kotlin.reflect.KClassifier
import kotlin.reflect.KClass
import kotlin.reflect.KType
import kotlin.reflect.KTypeParameter
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassKind
import errors.KotlinReflectionNotFoundError
import svga.player.SvgaMovie

/**
 * appendCommonParams reads each holder's primary as a key in its JSON, casts the value to
 * tertiary, and writes it under the secondary name. The four counters use boxed Integer, so a JSON
 * value stored as another number type fails the cast and is skipped.
 */
val paramSpecs: Array<DynamicHolder> = arrayOf(
    DynamicHolder("aid", "aid", String::class.java, 12),
    DynamicHolder("google_aid", "google_aid", String::class.java, 12),
    DynamicHolder("carrier", "carrier", String::class.java, 12),
    DynamicHolder("mcc_mnc", "mcc_mnc", String::class.java, 12),
    DynamicHolder("sim_region", "sim_region", String::class.java, 12),
    DynamicHolder("device_id", "device_id", String::class.java, 12),
    DynamicHolder("install_id", "iid", String::class.java, 12),
    DynamicHolder("clientudid", "clientudid", String::class.java, 12),
    DynamicHolder("app_name", "app_name", String::class.java, 12),
    DynamicHolder("app_version", "version_name", String::class.java, 12),
    DynamicHolder("version_code", "version_code", Int::class.javaObjectType, 12),
    DynamicHolder("manifest_version_code", "manifest_version_code", Int::class.javaObjectType, 12),
    DynamicHolder("update_version_code", "update_version_code", Int::class.javaObjectType, 12),
    DynamicHolder("sdk_version_code", "sdk_version_code", Int::class.javaObjectType, 12)
)
/**
 * While this is null, putBooleanPref and putStringPref drop their writes and getStringPref returns
 * its fallback.
 */
var prefs: SharedPreferences? = null

var sessionStore: RoomLeaveLambda? = null

/**
 * Empty input becomes the shared empty list and a single element becomes an immutable singleton;
 * longer lists are returned as is, so callers get neither a copy nor a guaranteed mutable list.
 */
fun normalizeList(list: List<*>): List<*> = when (list.size) {
    0 -> emptyList<Any?>()
    1 -> wrapSingleton(list[0])
    else -> list
}

/**
 * Returns null instead of letting parseMimeType throw on a malformed string, for example one with
 * no slash such as "text".
 */
fun parseTypeOrNull(s: String): MediaType? {
    return try {
        parseMimeType(s)
    } catch (ignored: IllegalArgumentException) {
        null
    }
}

/**
 * The parameter i is the view's side in pixels, i1 is the target size of the inner sprite in
 * pixels, and i2 widens the clip area by that many pixels on each side. A null geometry, or any
 * non-finite result, resets the view to identity.
 */
fun applySvgaTransform(view: View, geometry: InnerGeometry?, i: Int, i1: Int, i2: Int) {
    // The scale makes the sprite's diameter, a fraction of the movie's larger side, span i1
    // pixels: with i=200, i1=100 and diameter 0.25, f = 100 / 50 = 2.
    val f: Float = if (geometry != null && i > 0) i1 / (geometry.diameter * i) else 1.0f
    val f2: Float = geometry?.offsetX ?: 0f
    val f3: Float = i.toFloat()
    // The translation moves the sprite's centre onto the view's centre: with offsetX 0.1, i=200
    // and f=2, f4 = -0.1 * 200 * 2 = -40.
    val f4: Float = -f2 * f3 * f
    val f5: Float = -(geometry?.offsetY ?: 0f) * f3 * f

    // Dividing by a zero diameter or zero offsets can yield Infinity or NaN, and those would
    // corrupt the view's transform, so every computed value is checked before anything is applied.
    if (
        geometry == null ||
        f.isInfinite() ||
        f.isNaN() ||
        f <= 0f ||
        f4.isInfinite() ||
        f4.isNaN() ||
        f5.isInfinite() ||
        f5.isNaN()
    ) {
        view.setScaleX(1.0f)
        view.setScaleY(1.0f)
        view.setTranslationX(0.0f)
        view.setTranslationY(0.0f)
        view.setClipBounds(null)
        return
    }

    // Each clip edge inverts a scale by f about the point i/2 plus the translation, mapping the
    // screen box from -i2 to i+i2 back to local pixels. With i=200, f=2, f4=-40, f5=0 and i2=0 the
    // clip is (70, 50, 170, 150). Each edge is then coerced into 0..i.
    val f6: Float = f3 / 2
    view.setScaleX(f)
    view.setScaleY(f)
    view.setTranslationX(f4)
    view.setTranslationY(f5)
    val f7: Float = (i2 + i) - f6
    val f8: Float = (-i2) - f6
    view.setClipBounds(
        Rect(
            CommonUtils.coerceInInt(ceil(((f8 - f4) / f + f6).toDouble()).toFloat().toInt(), 0, i),
            CommonUtils.coerceInInt(ceil(((f8 - f5) / f + f6).toDouble()).toFloat().toInt(), 0, i),
            CommonUtils.coerceInInt(floor(((f7 - f4) / f + f6).toDouble()).toFloat().toInt(), 0, i),
            CommonUtils.coerceInInt(floor(((f7 - f5) / f + f6).toDouble()).toFloat().toInt(), 0, i)
        )
    )
}

/**
 * Commits asynchronously through apply(). The boolean is stored as is, not Base64-encoded like
 * strings.
 */
fun putBooleanPref(key: String, value: Boolean) {
    prefs?.let { prefs ->
        prefs.edit()
            .run {
                putBoolean(key, value)
                apply()
            }
    }
}

/**
 * A null value removes the key. Any other value is Base64-encoded, so it must be read back through
 * getStringPref, which decodes it.
 */
fun putStringPref(key: String, value: String?) {
    prefs?.let { prefs ->
        prefs.edit()
            .run {
                if (value == null) {
                    remove(key)
                } else {
                    putString(key, CommonUtils.base64Encode(value))
                }
                apply()
            }
    }
}

/**
 * Appends a vertical card, tagged with s, with 16dp rounded corners, 16dp padding and a 12dp
 * bottom margin. The card is returned so the caller can add rows into it, for example with
 * addLabeledRow.
 */
fun addCardLayout(context: Context, layout: LinearLayout, s: String): LinearLayout {
    val layout2 = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        tag = s
        background = app.task.CommonUtils.createSolidBackground(-14738377).apply {
            cornerRadius = dpToPx(16, context).toFloat()
        }
        setPadding(dpToPx(16, context), dpToPx(16, context), dpToPx(16, context), dpToPx(16, context))
    }
    layout.addView(
        layout2,
        LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            bottomMargin = dpToPx(12, context)
        }
    )
    return layout2
}

fun dpToPx(i: Int, context: Context): Int {
    // Adding 0.5 before truncating rounds to the nearest pixel: 3dp at density 2.625 is 7.875,
    // which becomes 8 rather than 7.
    return (i * context.resources.displayMetrics.density + 0.5f).toInt()
}

/**
 * z selects the emphasised style, the first colour with weight 600; otherwise the second colour
 * with weight 500 is used. Font padding is disabled and line spacing is reset to a multiplier of
 * 1.
 */
fun createTextView(context: Context, s: String, f: Float, z: Boolean): TextView {
    return TextView(context).apply {
        text = s
        textSize = f
        setTextColor(if (z) -0x1 else -9540225)
        typeface = FontApplier.typefaceFor(if (z) 600 else 500, false)
        setLineSpacing(0.0f, 1.0f)
        includeFontPadding = false
    }
}

/**
 * Shortcut for non-emphasised text; the default size is 14sp.
 */
fun createDefaultTextView(context: Context, s: String, f: Float = 14.0f): TextView {
    return createTextView(context, s, f, false)
}

/**
 * Builds a row of three columns weighted 3:4:3: textView centred in a frame, then s, then s2. The
 * row is added to layout with a height of i dp. z enlarges s2 from 13sp to 14sp.
 */
fun addLabeledRow(
    context: Context,
    layout: LinearLayout,
    textView: View,
    s: String,
    s2: String,
    i: Int,
    z: Boolean
) {
    val layout2 = LinearLayout(context)
    layout2.setGravity(Gravity.CENTER_VERTICAL)
    // A TextView gets match-parent width and wrap-content height (-1, -2); any other view gets a
    // fixed 50x32dp box.
    FrameLayout(context).apply {
        addView(
            textView,
            FrameLayout.LayoutParams(
                if (textView is TextView) -1 else dpToPx(50, context),
                if (textView is TextView) -2 else dpToPx(32, context),
                17
            )
        )
    }.also {
        layout2.addView(it, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 3.0f))
    }
    layout2.addView(
        createTextView(context, s, 14.0f, true).apply {
            gravity = Gravity.CENTER
        },
        LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 4.0f)
    )
    layout2.addView(
        createTextView(context, s2, if (!z) 13.0f else 14.0f, true).apply {
            gravity = Gravity.CENTER
            this.maxLines = 1
            // s2 is limited to one line and shrinks in 1sp steps, down to 10sp, when it does not
            // fit.
            setAutoSizeTextTypeUniformWithConfiguration(10, if (z) 14 else 13, 1, 2)
        },
        LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 3.0f)
    )
    layout.addView(layout2, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(i, context)))
}

/**
 * resolveRefs is true, so references are followed to the final value. Returns null when the theme
 * does not define the attribute.
 */
fun resolveThemeAttribute(i: Int, context: Context): TypedValue? {
    val typedValue = TypedValue()
    return if (context.theme.resolveAttribute(i, typedValue, true)) {
        typedValue
    } else {
        null
    }
}

fun resolveMediaPaths(context: Context, list: List<LocalMedia>): ArrayList<String> {
    val list2 = ArrayList<String>()
    for (media in list) {
        val localCandidate = arrayOf(media.compressPath, media.realPath, media.availablePath, media.path)
            .filterNotNull()
            .map { it.trim() }
            .filter { it.isNotEmpty() }
        // Prefer an existing local file; otherwise copy the first content:// entry into the cache.
        val resolvedPath = localCandidate.firstOrNull { !it.startsWith("content://", ignoreCase = true) && File(it).isFile }
            ?: localCandidate.firstOrNull { it.startsWith("content://", ignoreCase = true) }?.let { raw ->
                copyUriToCache(context, Uri.parse(raw), media.mimeType)
            }
        if (resolvedPath != null) {
            list2.add(resolvedPath)
        }
    }
    return list2
}

fun resolveThemeBoolean(context: Context, i: Int, z: Boolean): Boolean {
    val resolveThemeAttribute: TypedValue? = resolveThemeAttribute(i, context)
    // Only a value of type 18 (TypedValue.TYPE_INT_BOOLEAN) counts; an attribute that is missing
    // or of another type yields z.
    return if (resolveThemeAttribute == null || resolveThemeAttribute.type != 18) {
        z
    } else {
        resolveThemeAttribute.data != 0
    }
}

/**
 * Throws IllegalArgumentException naming s and the attribute's resource name when the theme lacks
 * the attribute.
 */
fun requireThemeAttribute(context: Context, i: Int, s: String): TypedValue {
    val resolveThemeAttribute: TypedValue? = resolveThemeAttribute(i, context)
    if (resolveThemeAttribute != null) {
        return resolveThemeAttribute
    }
    throw IllegalArgumentException(
        String.format(
            "%1\$s requires a value for the %2\$s attribute to be set in your app theme. You can either set the attribute in your theme or update your theme to inherit from Theme.MaterialComponents (or a descendant).",
            *arrayOf<Any?>(s, context.resources.getResourceName(i))
        )
    )
}

/**
 * Never returns normally; it raises the ArithmeticException for a count that left Int range.
 */
fun throwCountOverflow() {
    throw ArithmeticException("Count overflow has happened.")
}

fun throwIndexOverflow() {
    throw ArithmeticException("Index overflow has happened.")
}

fun createLoaderConfig(x: TypeUsage, flag: Boolean = false, otherFlag: Boolean = false, d: TypeParameterDescriptor? = null): JavaTypeAttributes {
    val set = if (d != null) MediaUtils.singletonSet(d) else null
    // Flexibility is always INFLEXIBLE. d, when given, becomes a one-element set; otherwise null
    // is passed. otherFlag fills the third constructor argument and flag the fourth.
    return JavaTypeAttributes(x, JavaTypeFlexibility.INFLEXIBLE, otherFlag, flag, set, null)
}

/**
 * Copies in 1 KB chunks and returns true after the final flush at end of stream. Any exception
 * prints its stack trace and returns false. Closing both buffered wrappers in finally also closes
 * the underlying input and output streams.
 */
fun copyStreamSafely(input: InputStream, output: OutputStream): Boolean {
    var bufferedInput: BufferedInputStream? = null
    var bufferedOutput: BufferedOutputStream? = null
    try {
        bufferedInput = BufferedInputStream(input)
        bufferedOutput = BufferedOutputStream(output)
        val bs = ByteArray(1024)
        while (true) {
            val read = bufferedInput.read(bs)
            if (read != -1) {
                output.write(bs, 0, read)
            } else {
                output.flush()
                return true
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
        return false
    } finally {
        closeQuietly(bufferedInput)
        closeQuietly(bufferedOutput)
    }
}

/**
 * A parameterised type such as List<String> resolves to List through its raw type; other Type
 * kinds throw IllegalArgumentException.
 */
fun toRawClass(type: Type): Class<*> {
    if (type is Class<*>) return type
    if (type is ParameterizedType) return toRawClass(type.rawType)
    throw IllegalArgumentException("TODO")
}

/**
 * Returns the value only if it is an instance of cls; a failed cast is caught and gives fallback.
 * A JSON null is stored as JSONObject.NULL, which also fails the cast.
 */
fun optTyped(json: JSONObject, key: String, fallback: String?, cls: Class<*>): Any? {
    val value = json.opt(key)
    val typed = if (value != null) {
        runCatching { cls.cast(value) }.getOrNull()
    } else null
    return typed ?: fallback
}

/**
 * Returns url unchanged when context is null or url is empty. Otherwise it gathers device, app and
 * identifier values into a map and appends them to the URL.
 */
fun appendCommonParams(context: Context?, json: JSONObject, url: String?): String? {
    if (context == null || TextUtils.isEmpty(url)) {
        return url
    }
    val uri = Uri.parse(url)
    // Names already present in url are neither overwritten nor duplicated.
    val keepParams = uri.queryParameterNames
    val builder = uri.buildUpon()
    val merged = HashMap<String, String>()
    merged["_rticket"] = System.currentTimeMillis().toString()
    merged["device_platform"] = "android"
    merged["ssmix"] = "a"
    // The resolution is cached in ViewUtils.defaultText as "width*height", for example
    // "1080*2400". It is computed only while the cache is empty and the display reports positive
    // sizes.
    val resolution = ViewUtils.defaultText
    val hasResolution = resolution?.isNotEmpty() ?: false
    if (!hasResolution) {
        val width = context.resources.displayMetrics?.widthPixels ?: 0
        val height = context.resources.displayMetrics?.heightPixels ?: 0
        if (width > 0 && height > 0) {
            ViewUtils.defaultText = "$width*$height"
        }
    }
    val finalResolution = ViewUtils.defaultText
    if (!TextUtils.isEmpty(finalResolution)) {
        merged["resolution"] = finalResolution
    }
    // -1 in ViewUtils.unsetInt means the density has not been read yet. The first call reads it
    // and stores it, so later calls reuse it.
    var dpi: Int = ViewUtils.unsetInt
    if (dpi == -1) {
        dpi = context.applicationContext.resources.displayMetrics.densityDpi
        ViewUtils.unsetInt = dpi
    }
    if (dpi > 0) {
        merged["dpi"] = dpi.toString()
    }
    merged["device_type"] = Build.MODEL
    merged["device_brand"] = Build.BRAND
    merged["language"] = context.resources.configuration.locale.language
    merged["os_api"] = Build.VERSION.SDK_INT.toString()
    merged["os_version"] = Build.VERSION.RELEASE
    // The ac value is the result of a_2.c applied to a_2.a(context); it is added only when
    // non-empty.
    val networkCode = com.ss.android.melrevan.miniapplog.a_2.c(
        com.ss.android.melrevan.miniapplog.a_2.a(context)
    )
    if (!TextUtils.isEmpty(networkCode)) {
        merged["ac"] = networkCode
    }
    for (holder in paramSpecs) {
        val value = optTyped(json, holder.primary as String, null, holder.tertiary as Class<*>)
        if (value != null) {
            merged[holder.secondary as String] = value.toString()
        }
    }
    // tweaked_channel takes priority over channel. The "" fallback keeps the cast to CharSequence
    // non-null when neither key holds a string.
    var channel = optTyped(json, "tweaked_channel", "", String::class.java) as CharSequence
    if (TextUtils.isEmpty(channel)) {
        channel = optTyped(json, "channel", "", String::class.java) as CharSequence
    }
    if (!TextUtils.isEmpty(channel)) {
        merged["channel"] = channel.toString()
    }
    val cdid = optTyped(json, "cdid", null, String::class.java) as String?
    if (!TextUtils.isEmpty(cdid)) {
        merged["cdid"] = cdid!!
    }
    val macAddress = optTyped(json, "mc", null, String::class.java) as String?
    val uuid = optTyped(json, "udid", null, String::class.java) as String?
    if (!TextUtils.isEmpty(macAddress)) {
        merged["mac_address"] = macAddress!!
    }
    if (!TextUtils.isEmpty(uuid)) {
        merged["uuid"] = uuid!!
    }
    val buildSerial = optTyped(json, "build_serial", null, String::class.java) as String?
    if (!TextUtils.isEmpty(buildSerial)) {
        merged["build_serial"] = buildSerial!!
    }
    val openUdid = optTyped(json, "openudid", null, String::class.java) as String?
    if (!TextUtils.isEmpty(openUdid)) {
        merged["openudid"] = openUdid!!
    }
    val oaidInfo = optTyped(json, "oaid", null, JSONObject::class.java) as JSONObject?
    OaidConfig.version
    // Only the id field of the nested oaid object is used.
    val oaidId = if (oaidInfo != null) oaidInfo.optString("id", null) else null
    if (!TextUtils.isEmpty(oaidId)) {
        merged["oaid"] = oaidId!!
    }
    // Empty values are skipped. HashMap iteration order is unspecified, so the order of the
    // appended parameters is not fixed.
    for ((key, value) in merged) {
        if (!keepParams.contains(key) && !TextUtils.isEmpty(value)) {
            builder.appendQueryParameter(key, value)
        }
    }
    return builder.build().toString()
}

fun isSimpleType(clazz: Class<*>): Boolean {
    // Boxed types are matched by exact class, so other Number types such as BigDecimal return
    // false.
    return clazz.isPrimitive
        || clazz == String::class.java
        || clazz == java.lang.Integer::class.java
        || clazz == java.lang.Long::class.java
        || clazz == java.lang.Double::class.java
        || clazz == java.lang.Float::class.java
        || clazz == java.lang.Boolean::class.java
        || clazz == java.lang.Short::class.java
        || clazz == java.lang.Character::class.java
        || clazz == java.lang.Byte::class.java
        || clazz == java.lang.Void::class.java
}

/**
 * z picks config.headerKeys, otherwise config.paramKeys. The result has the same length and order
 * as the keys.
 */
fun buildHeaderValues(request: LogRequest, json: JSONObject, z: Boolean): Array<String?> {
    val config = request.config()
    val keys = if (z) config.headerKeys else config.paramKeys
    val result = arrayOfNulls<String>(keys.size)
    for (index in keys.indices) {
        result[index] = keys[index]
        // Each key is treated as a URL: common parameters are appended, then keepQueryParams
        // filters the result against commonParams.
        result[index] = appendCommonParams(request.context, json, result[index])
        result[index] = app.util2.AppUtils.keepQueryParams(result[index], app.util2.AppUtils.commonParams)
    }
    return result
}

fun formatCoinAmount(counted: Long, z: Boolean): String {
    // Delegates to SharedSteps.suffixed with a fixed suffix string.
    return com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps.suffixed(counted, "\u91d1\u5e01")
}

/**
 * Freezes the list builder (a later change throws); an empty one is replaced by the shared EMPTY.
 */
fun normalizeBuffer(buffer: ListBuilder<*>): List<*> {
    return buffer.build()
}

fun closeQuietly(closeable: Closeable?) {
    // The type check also skips null. Exceptions from close() are swallowed.
    if (closeable is Closeable) {
        try {
            closeable.close()
        } catch (ignored: Exception) {
        }
    }
}

/**
 * Returns "" for URIs it cannot map. A document ID is expected to have the form "type:rest".
 */
fun getFilePathFromUri(
    context: Context,
    uri: Uri
): String? {
    var selection: String? = null
    var selectionArgs: Array<String>?
    val applicationContext = context.applicationContext
    if (DocumentsContract.isDocumentUri(
            applicationContext,
            uri
        )
    ) {
        if ("com.android.externalstorage.documents" == uri.authority) {
            // A document ID such as "primary:DCIM/a.jpg" splits into "primary" and "DCIM/a.jpg".
            // On Android Q and later that relative part is placed under the app's external
            // Pictures directory; before Q it is placed under the storage root. Other volumes fall
            // through to "".
            val split = DocumentsContract.getDocumentId(uri).split(":").toTypedArray()
            if ("primary".equals(split[0], ignoreCase = true)) {
                return if (CommonUtils.isAndroidQ()) {
                    "${applicationContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES)}/${split[1]}"
                } else {
                    "${Environment.getExternalStorageDirectory()}/${split[1]}"
                }
            }
        } else if ("com.android.providers.downloads.documents" == uri.authority) {
            // The document ID is parsed as a numeric ID and appended to the public downloads URI,
            // whose _data column holds the path.
            return getDataColumn(
                applicationContext, ContentUris.withAppendedId(
                    Uri.parse("content://downloads/public_downloads"),
                    ConfigUtils.parseLongId(
                        DocumentsContract.getDocumentId(uri)
                    )
                ), null, null
            )
        } else if ("com.android.providers.media.documents" == uri.authority) {
            // An ID such as "image:42" selects the Images collection and queries _id=42; kinds
            // other than image, video and audio return "".
            val split2 =
                DocumentsContract.getDocumentId(uri).split(":").toTypedArray()
            val contentUri: Uri? = if ("image" == split2[0]) {
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            } else if ("video" == split2[0]) {
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI
            } else if ("audio" == split2[0]) {
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
            } else {
                return ""
            }
            selection = "_id=?"
            selectionArgs = arrayOf(split2[1])
            return getDataColumn(applicationContext, contentUri, selection, selectionArgs)
        }
        return ""
    } else if ("content".equals(uri.scheme, ignoreCase = true)) {
        // URIs from the photos content authority carry the path as their last segment, so they
        // skip the query.
        return if ("com.google.android.apps.photos.content" == uri.authority) uri.lastPathSegment else getDataColumn(
            applicationContext,
            uri,
            null,
            null
        )
    } else {
        if ("file".equals(uri.scheme, ignoreCase = true)) {
            // File URIs already hold the path; any other scheme yields "".
            return uri.path
        }
        return ""
    }
}

/**
 * Returns null when the stream cannot be opened or the copy fails.
 */
fun copyUriToCache(context: Context, uri: Uri, mimeType: String?): String? {
    // A blank mimeType falls back to the type reported by the content resolver.
    val resolvedMime = mimeType?.takeIf { it.isNotBlank() } ?: context.contentResolver.getType(uri)
    // If the MIME type maps to no extension, the text after the last dot of the last path segment
    // is used when it is 1 to 8 characters; with no dot that text is empty, which leads to "bin".
    val extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(resolvedMime)
        ?: uri.lastPathSegment?.substringAfterLast('.', "")?.takeIf { it.length in 1..8 }
        ?: "bin"
    val targetDir = File(context.cacheDir, "media_picker").apply { mkdirs() }
    // The file name combines the current milliseconds with a random number in 0..999999, for
    // example pick_<ms>_123456.jpg, so repeated picks do not collide easily.
    val fileName = "pick_${System.currentTimeMillis()}_${(Math.random() * 1_000_000).toInt()}.$extension"
    val targetFile = File(targetDir, fileName)
    return runCatching {
        val input = context.contentResolver.openInputStream(uri) ?: return null
        input.use {
            targetFile.outputStream().use { output ->
                input.copyTo(output)
            }
        }
        targetFile.absolutePath
    }.getOrNull()
}

fun getStringPref(key: String, fallback: String): String {
    return prefs?.run {
        val cached = getString(key, fallback)
        // Stored strings are Base64, as written by putStringPref. Anything that fails to decode
        // yields fallback.
        val decoded = runCatching { android.util.Base64.decode(cached, android.util.Base64.NO_WRAP) }.getOrNull()
        decoded?.let { String(it) } ?: fallback
    } ?: fallback
}

/**
 * Maps a single-bit flag to its bit position: 1 gives 0, 8 gives 3, 256 gives 8. Combined flags
 * such as 3 and values outside that range throw.
 */
fun bitToIndex(i: Int): Int {
    return when (i) {
        1 -> 0
        2 -> 1
        4 -> 2
        8 -> 3
        16 -> 4
        32 -> 5
        64 -> 6
        128 -> 7
        256 -> 8
        else -> throw IllegalArgumentException("type needs to be >= FIRST and <= LAST, type=$i")
    }
}

/**
 * Queries only the _data column and returns the first row's value. It returns "" when there is no
 * row or no cursor, or when an IllegalArgumentException is raised, which is logged. uri must be
 * non-null. Other exceptions propagate, and the cursor is closed in finally in every case.
 */
fun getDataColumn(
    context: Context,
    uri: Uri?,
    selection: String?,
    selectionArgs: Array<String>?
): String? {
    val column = "_data"
    val projection = arrayOf(column)
    var cursor: Cursor? = null
    try {
        cursor =
            context.contentResolver.query(uri!!, projection, selection, selectionArgs, null)
        if (cursor != null && cursor.moveToFirst()) {
            val index: Int = cursor.getColumnIndexOrThrow(column)
            return cursor.getString(index)
        }
    } catch (e: IllegalArgumentException) {
        Locale.getDefault()
        Log.i(
            "PictureFileUtils",
            "getDataColumn: _data - [" + e.message + "]"
        )
    } finally {
        if (cursor != null) cursor.close()
    }
    return ""
}

fun indicesOf(collection: Collection<*>): ClosedIntRange {
    // For an empty collection the end is -1, below the start.
    return ClosedIntRange(0, collection.size - 1, 1)
}

/**
 * A KClass is returned as is. A type parameter resolves through its bounds, recursing via
 * getJvmErasureOfType, so a bound that is itself a type parameter is resolved in turn. Any other
 * classifier throws.
 */
fun getJvmErasure(classifier: KClassifier): KClass<*> {
    return when (classifier) {
        is KClass<*> -> classifier
        is KTypeParameter -> {
            val upperBounds = classifier.upperBounds
            // Prefer the first bound that is a real class, not an interface or annotation.
            val firstClassBound = upperBounds.firstOrNull {
                val descriptor = (it as KTypeImpl).type.constructor.declarationDescriptor as? ClassDescriptor
                descriptor != null && descriptor.kind != ClassKind.INTERFACE && descriptor.kind != ClassKind.ANNOTATION_CLASS
            } ?: upperBounds.firstOrNull()
            if (firstClassBound != null) {
                getJvmErasureOfType(firstClassBound)
            } else {
                kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(Any::class.java)
            }
        }
        else -> throw KotlinReflectionNotFoundError("Cannot calculate JVM erasure for type: $classifier", 1)
    }
}

fun getJvmErasureOfType(type: KType): KClass<*> {
    // A type without a classifier cannot be erased, so it throws.
    val classifier = type.classifier
        ?: throw KotlinReflectionNotFoundError("Cannot calculate JVM erasure for type: $type", 1)
    return getJvmErasure(classifier)
}

/**
 * Returns -1 for an empty list.
 */
fun lastIndex(list: List<*>): Int = list.size - 1

/**
 * Locates the sprite keyed "inner", takes the layout rectangle of its first frame, maps it through
 * that frame's transform, and measures the result against the movie's viewBox. Returns null if any
 * piece is missing or non-positive.
 */
fun parseSvgaFrameInfo(item: SvgaMovie): InnerGeometry? {
    val sprites = item.entity?.sprites ?: return null
    val innerFrame = sprites.firstOrNull { it.imageKey == "inner" } ?: return null
    val descriptor = innerFrame.frames?.firstOrNull() ?: return null
    val layout = descriptor.layout ?: return null
    val w = layout.width ?: return null
    val h = layout.height ?: return null
    val parentBox = item.viewBox
    val parentW = parentBox.width.toFloat()
    val parentH = parentBox.height.toFloat()
    // This resolves to the file's own listOf, which returns List<Any?>, hence the cast to Number.
    val allNums = listOf(w, h, parentW, parentH)
    if (allNums.any {
            val number = (it as Number).toFloat()
            number.isInfinite() || number.isNaN() || number <= 0f
        }) return null
    val px = layout.x ?: 0f
    val py = layout.y ?: 0f
    val rect = RectF(px, py, px + w, py + h)
    descriptor.transform?.let { t ->
        Matrix().apply {
            val a = t.a ?: 1.0f
            val b = t.b ?: 0f
            val c = t.c ?: 0f
            val d = t.d ?: 1.0f
            val tx = t.tx ?: 0f
            val ty = t.ty ?: 0f
            // The values fill the matrix row by row, so x' = a*x + c*y + tx and y' = b*x + d*y +
            // ty. Missing parts default to the identity. mapRect then replaces rect with the
            // axis-aligned bounds of the transformed box.
            setValues(floatArrayOf(a, c, tx, b, d, ty, 0f, 0f, 1f))
        }.also { it.mapRect(rect) }
    }
    val parentSize = max(parentW, parentH)
    // Sizes are divided by the viewBox's larger side. For a 400x300 viewBox and an untransformed
    // 100x80 rect at (200,110): diameter is 100/400 = 0.25, offX is (250-200)/400 = 0.125, and
    // offY is (150-150)/400 = 0.
    val diameter = max(rect.width(), rect.height()) / parentSize
    val offX = (rect.centerX() - parentW / 2f) / parentSize
    val offY = (rect.centerY() - parentH / 2f) / parentSize
    val geo = InnerGeometry(diameter, offX, offY)
    // A transform can collapse the rect, for example with a scale of 0, which leads to a zero-size
    // rect or an infinite or NaN offset. These checks reject it.
    if (rect.width() <= 0f || rect.height() <= 0f) return null
    if (diameter.isInfinite() || diameter.isNaN()) return null
    if (offX.isInfinite() || offX.isNaN()) return null
    if (offY.isInfinite() || offY.isNaN()) return null
    return geo
}

/**
 * Returns an immutable one-element list; null is accepted as the element.
 */
fun wrapSingleton(sample: Any?): List<Any?> = Collections.singletonList(sample)

fun listOf(vararg elements: Any?): List<Any?> {
    val arraySize = elements.size
    // A non-empty vararg becomes a fixed-size list backed by the argument array; an empty one
    // becomes the shared empty list.
    return if (arraySize > 0) elements.asList() else emptyList()
}

fun listOfNullable(sample: Any?): List<Any?> =
    if (sample != null) wrapSingleton(sample) else emptyList()

/**
 * Always returns a new mutable list filled from elements.
 */
fun arrayListOf(vararg elements: Any?): ArrayList<Any?> =
    if (elements.size == 0) ArrayList() else ArrayList(ArrayAsCollection(elements, true))

/**
 * Any exception is printed and turned into null. The resolver can also return null itself, and the
 * caller must close a returned stream.
 */
fun openUriStream(context: Context, uri: Uri): InputStream? {
    return try {
        context.contentResolver.openInputStream(uri)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

/**
 * s is the file name, s2 the image suffix, s3 an explicit directory path, and i the media type: 2
 * is video, 3 is audio, and anything else is an image. Only directories are created; the returned
 * file itself is not.
 */
fun createMediaFile(
    context: Context,
    s: String?,
    s2: String?,
    s3: String?,
    i: Int
): File {
    val applicationContext = context.applicationContext
    val outputFile: File
    val file: File
    // Without s3 the directory is DCIM/Camera when external storage is mounted; otherwise it is
    // the directory CachePaths gives for i.
    if (TextUtils.isEmpty(s3)) {
        if (TextUtils.equals(
                Environment.MEDIA_MOUNTED,
                Environment.getExternalStorageState()
            )
        ) {
            outputFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
            file = File(
                outputFile.absolutePath + File.separator + "Camera" + File.separator
            )
        } else {
            outputFile = File(
                CachePaths.getDirectory(i, applicationContext)
            )
            file = File(
                outputFile.absolutePath + File.separator
            )
        }
        if (!outputFile.exists()) {
            outputFile.mkdirs()
        }
    } else {
        // With s3 that path itself is used as the directory; its parent is created first and the
        // path is made by mkdirs below.
        file = File(s3)
        val parentFile = file.parentFile
        Objects.requireNonNull(parentFile)
        if (!parentFile.exists()) {
            file.parentFile.mkdirs()
        }
    }
    if (!file.exists()) {
        file.mkdirs()
    }
    val isNull = TextUtils.isEmpty(s)
    return when (i) {
        2 -> {
            File(file, if (isNull) TimeUtils.withTimestamp("VID_") + ".mp4" else s)
        }
        3 -> {
            File(file, if (isNull) TimeUtils.withTimestamp("AUD_") + ".amr" else s)
        }
        else -> {
            val suffix = if (TextUtils.isEmpty(s2)) ".jpg" else s2
            val s4 = if (!isNull) s else TimeUtils.withTimestamp(
                "IMG_"
            ) + suffix
            File(file, s4)
        }
    }
}

/**
 * Turns off JavaScript, file and content access, mixed content, form-data saving, caching and
 * zoom, and requires a user gesture before media plays.
 */
fun createSecureWebView(context: Context): WebView {
    return WebView(context).apply {
        layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        settings.apply {
            javaScriptEnabled = false
            allowFileAccess = false
            allowContentAccess = false
            allowFileAccessFromFileURLs = false
            allowUniversalAccessFromFileURLs = false
            mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
            saveFormData = false
            cacheMode = WebSettings.LOAD_NO_CACHE
            setSupportZoom(false)
            displayZoomControls = false
            mediaPlaybackRequiresUserGesture = true
        }
        // Setting a plain WebViewClient makes link navigation load inside this WebView instead of
        // being handed to another app.
        webViewClient = WebViewClient()
    }
}

/**
 * Throws IllegalArgumentException for a malformed type; parseTypeOrNull wraps this and returns
 * null instead.
 */
fun parseMimeType(s: String): MediaType {
    return s.toMediaType()
}
