/*
 * Gathers process-wide view, window, screen and device helpers, plus a few data converters, in the
 * companion of an abstract class, so most of them are called statically. The instance methods
 * handle view alpha and raw view flags, and each falls back once a reflective or compat path
 * fails. That failure is remembered in companion fields, so every instance shares it. Click
 * throttling and the status bar height also keep their state in companion fields, which outlive
 * any single screen. The conversions turn network and SDK objects (videos, seat users, backpack
 * items, JSON settings) into app models.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE")

package app.ui.util

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Point
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import android.view.Surface
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.RelativeLayout
import app.face.controller.ActivityStack
import app.face.sdk.FaceVerifyManager
import app.gift.video.ViewAlphaCompat
import app.live2.InvitationInfo
import app.media.OssUrlUtils
import app.profile.DressCategory
import app.profile.MineDressCard
import kotlin.reflect.jvm.internal.calls.Caller
import kotlin.reflect.jvm.internal.calls.arity
import app.shared.TaggedTask
import app.util5.StringUtils2
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import app.lantaren.constants.ReflectDescriptor
import app.lantaren.video.ShortVideoItem
import com.veldavan.face.log.RecordService
import com.brinobex.voice.core.network.BackpackItem
import com.brinobex.voice.core.network.VideoDto
import okhttp3.Request
import okhttp3.Response
import intercept.InterceptConfig
import io.trtc.tuikit.atomicxcore.api.live.SeatUserInfo
import java.lang.reflect.Field
import java.util.Collections
import java.util.Locale
import kotlin.reflect.jvm.internal.impl.resolve.jvm.JvmClassName
import org.json.JSONException
import org.json.JSONObject
import pay.sdkconfig.AppUninstalledHandle
import pay.sdkconfig.LoadingStyle
import pay.sdkconfig.SdkConfig
import kotlin.reflect.jvm.internal.impl.builtins.jvm.JavaToKotlinClassMap
import kotlin.reflect.jvm.internal.impl.resolve.DescriptorUtils
import kotlin.reflect.jvm.internal.impl.load.kotlin.TypeMappingConfigurationImpl
import androidx.webkit.WebViewFeature

private const val TAG = "ViewUtilsApi19"

abstract class ViewUtils {

    /**
     * Tries ViewAlphaCompat first. A NoSuchMethodError turns alphaSupported off for the whole
     * process, so this call and every later one read View.alpha directly.
     */
    open fun getViewAlpha(view: View): Float {
        if (alphaSupported) {
            try {
                return ViewAlphaCompat.getAlpha(view)
            } catch (e: NoSuchMethodError) {
                alphaSupported = false
            }
        }
        return view.alpha
    }

    /**
     * Uses the same fallback as getViewAlpha: after one NoSuchMethodError, the compat setter is
     * never tried again and the public alpha property is written instead.
     */
    open fun setViewAlpha(view: View, alpha: Float) {
        if (alphaSupported) {
            try {
                ViewAlphaCompat.setAlpha(view, alpha)
                return
            } catch (e: NoSuchMethodError) {
                alphaSupported = false
            }
        }
        view.alpha = alpha
    }

    /**
     * Writes the hidden mViewFlags field by reflection and keeps the other existing bits. If the
     * field could not be found, it returns without change. An IllegalAccessException is swallowed,
     * so callers get no sign that nothing was written.
     */
    open fun setViewFlags(view: View, viewFlags: Int) {
        fetchViewFlagsField()
        try {
            val viewFlagsField = viewFlagsField ?: return
            val flags = viewFlagsField.getInt(view)
            // Clears the visibility bits of the current flags before applying the new ones
            viewFlagsField.setInt(view, viewFlags or (flags and 0xC.inv()))
        } catch (e: IllegalAccessException) {
            // ignore
        }
    }

    /**
     * Looks the field up only once per process. viewFlagsFieldFetched is set even when the lookup
     * fails, so a missing field is not searched for again and viewFlagsField stays null.
     */
    @SuppressLint("PrivateApi")
    private fun fetchViewFlagsField() {
        if (!viewFlagsFieldFetched) {
            try {
                viewFlagsField = View::class.java.getDeclaredField("mViewFlags")
                viewFlagsField!!.isAccessible = true
            } catch (e: NoSuchFieldException) {
                Log.i(TAG, "fetchViewFlagsField: ")
            }
            viewFlagsFieldFetched = true
        }
    }

    companion object {

        /**
         * Elapsed-realtime of the last click accepted by isRepeatedClick. It starts at -1 so the
         * first click is never treated as repeated.
         */
        @JvmField
        var lastClickTime: Long = -1

        /**
         * Shared by all instances; it flips to false on the first NoSuchMethodError from
         * ViewAlphaCompat.
         */
        @JvmField
        var alphaSupported = true

        @JvmField
        var viewFlagsField: Field? = null

        @JvmField
        var viewFlagsFieldFetched = false

        @JvmField
        var retryCount: Int = 0

        /**
         * Cached status bar height in pixels. A value of 0 means it is not yet resolved, so
         * getStatusBarHeight keeps reading it until it gets a nonzero value.
         */
        @JvmField
        var statusBarHeight = 0

        @JvmField
        var defaultText: String = ""

        @JvmField
        var unsetInt = -1

        @JvmField
        var initialized: Boolean = false

        @JvmField
        var enabled: Boolean = false

        @JvmField
        var cachedValue: String? = null

        @JvmField
        var cachedString: String? = null

        @JvmField
        var cacheSettings: TaggedTask? = null

        @JvmField
        var disabled: Boolean = false

        /** Whether the MIUI check has run in this process; it runs once and caches [isMiui]. */
        @JvmField
        var miuiChecked: Boolean = false

        /** True on MIUI (miui.os.Build loads): the pay flow's status bar and H5 paths differ there. */
        @JvmField
        var isMiui: Boolean = false

        /**
         * Builds "internalName.member". When the class's Kotlin name maps to a Java class, that
         * Java class's internal name is used; for example, kotlin.String with name "length" gives
         * java/lang/String.length. Otherwise the internal name is computed from the descriptor
         * with the default type mapping configuration.
         */
        @JvmStatic
        fun buildInternalName(descriptor: ClassDescriptor, name: String): String {
            val fqName = DescriptorUtils.getFqNameSafe(descriptor).toUnsafe()
            val classId = JavaToKotlinClassMap.INSTANCE.mapKotlinToJava(fqName)
            val topLevelName: String
            if (classId != null) {
                topLevelName = JvmClassName.byClassId(classId).internalName
            } else {
                topLevelName = kotlin.reflect.jvm.internal.impl.load.kotlin.DescriptorBasedTypeSignatureMappingKt.computeInternalName(descriptor, TypeMappingConfigurationImpl.INSTANCE)
            }
            return "${topLevelName}.${name}"
        }

        /**
         * The video URL is normalized, or becomes empty when normalizing yields null. The cover
         * uses the normalized cover key; failing that, it applies snapshot parameters to the raw
         * video key, so an item with no cover still gets one derived from its video. Author fields
         * are null-safe: a missing author gives an empty nickname and a null avatar and user id.
         */
        @JvmStatic
        fun VideoDto.toVideoItem(): ShortVideoItem {
            val video: String = this.videoId
            val videoUrl = videoKey
            val trimmedVideoUrl = OssUrlUtils.normalizeUrl(videoUrl) ?: ""

            val coverKey = coverKey
            val finalCoverUrl = OssUrlUtils.normalizeUrl(coverKey) ?: OssUrlUtils.withSnapshotParams(videoUrl)
            return ShortVideoItem(
                video,
                trimmedVideoUrl,
                finalCoverUrl,
                likeCount,
                commentCount,
                liked,
                followed,
                this.author?.nickname ?: "",
                this.author?.avatarUrl,
                this.author?.userId,
                title,
                description ?: "",
                tags,
                ipRegion,
                roomName
            )
        }

        /**
         * Reads top-level numbers with defaults: 3600 for both cache timeouts and 1 for login_opt.
         * Each nested section is built only when its object is present, and is null otherwise.
         * Inside a present section, missing strings become empty through optString and missing
         * numbers become 0, except need_handle, which defaults to 1. opt_settings is passed
         * through as the raw JSONObject.
         */
        @JvmStatic
        fun parseSettings(settings: JSONObject): SdkConfig {
            val settingsCacheTimeout = settings.optInt("settings_cache_timeout", 3600)
            val localCacheTimeout = settings.optInt("local_cache_timeout", 3600)
            val loginOpt = settings.optInt("login_opt", 1)
            val interceptJson = settings.optJSONObject("intercept_conf")
            val interceptConfig: InterceptConfig? = if (interceptJson != null) {
                try {
                    val duplicatedOrderTime = interceptJson.optInt("duplicated_order_time")
                    InterceptConfig(duplicatedOrderTime, false)
                } catch (e: JSONException) {
                    null
                }
            } else {
                null
            }
            val loadingJson = settings.optJSONObject("sdk_loading_style")
            val loadingStyle: LoadingStyle? = if (loadingJson != null) {
                try {
                    val loadingTimeout = loadingJson.optLong("loading_timeout")
                    val loadingIconUrl = loadingJson.optString("loading_icon_url")
                    val loadingIconGifUrl = loadingJson.optString("loading_icon_gif_url")
                    val loadingMainTitle = loadingJson.optString("loading_main_title")
                    val loadingSubTitle = loadingJson.optString("loading_sub_title")
                    val style = LoadingStyle()
                    style.loadingTimeout = loadingTimeout
                    style.loadingIconUrl = loadingIconUrl
                    style.loadingIconGifUrl = loadingIconGifUrl
                    style.loadingMainTitle = loadingMainTitle
                    style.loadingSubTitle = loadingSubTitle
                    style
                } catch (e: JSONException) {
                    null
                }
            } else {
                null
            }
            val uninstalledJson = settings.optJSONObject("app_uninstalled_handle")
            val uninstalledHandle: AppUninstalledHandle? = if (uninstalledJson != null) {
                try {
                    val needHandle = uninstalledJson.optInt("need_handle", 1)
                    val h5FallbackUrl = uninstalledJson.optString("h5_fallback_url")
                    AppUninstalledHandle(needHandle, h5FallbackUrl)
                } catch (e: JSONException) {
                    null
                }
            } else {
                null
            }
            val optSettings = settings.optJSONObject("opt_settings")
            return SdkConfig(
                settingsCacheTimeout,
                localCacheTimeout,
                loginOpt,
                interceptConfig,
                loadingStyle,
                uninstalledHandle,
                optSettings
            )
        }

        /**
         * Returns true if less than 3000 ms have passed since the last accepted click. Only
         * accepted clicks update lastClickTime, so repeated taps do not extend the window: clicks
         * at 0, 2000 and 3100 ms give false, true, false. The class lock makes the check and the
         * update atomic across threads.
         */
        @JvmStatic
        fun isRepeatedClick(): Boolean {
            synchronized(ViewUtils::class.java) {

                val currentTime: Long = SystemClock.elapsedRealtime()

                if (currentTime - lastClickTime < 3000) {
                    return true
                }

                lastClickTime = currentTime

                return false
            }
        }

        /**
         * Compares exactly against the lowercased Build.BRAND, so str must already be lowercase to
         * match.
         */
        @JvmStatic
        fun isBrand(str: String): Boolean {
            return TextUtils.equals(str, Build.BRAND?.lowercase(Locale.ROOT))
        }

        /**
         * Calls the hidden SystemProperties.get by reflection. Any failure, including a missing
         * class or method, yields null rather than an exception.
         */
        @JvmStatic
        fun getSystemProperty(key: String?): String? {
            var value: String? = null
            try {
                val clazz = Class.forName("android.os.SystemProperties")
                value = clazz.getDeclaredMethod("get", String::class.java).invoke(clazz, key) as String
            } catch (e: Exception) {
            }
            return value
        }

        /**
         * Looks for str as a substring of the lowercased manufacturer. An empty str returns false,
         * and str is not lowercased, so it must be given in lowercase to match.
         */
        @JvmStatic
        fun isManufacturer(str: String): Boolean {
            return !TextUtils.isEmpty(str) && Build.MANUFACTURER != null && Build.MANUFACTURER.lowercase(Locale.ROOT).contains(str)
        }

        /**
         * Throws IllegalArgumentException when the argument count differs from the caller's arity;
         * the message includes both counts.
         */
        @JvmStatic
        fun checkArgumentCount(obj: Caller<*>, args: Array<Any?>) {
            require(obj.arity == args.size) {
                "Callable expects ${obj.arity} arguments, but ${args.size} were provided."
            }
        }

        /**
         * Copies only the identity fields. The two numeric fields start at 0 and the bounds start
         * as an empty Rect.
         */
        @JvmStatic
        fun toSeatUser(seatUserInfo: SeatUserInfo): InvitationInfo {
            return InvitationInfo(
                seatUserInfo.liveID,
                seatUserInfo.userID,
                seatUserInfo.userName,
                seatUserInfo.avatarURL,
                0,
                0,
                Rect()
            )
        }

        /**
         * Rounds to the nearest pixel by adding 0.5 before truncating: 10 dp at density 2.75 gives
         * 27.5 + 0.5 = 28 px. A null context gives 0.
         */
        @JvmStatic
        fun dpToPx(context: Context?, dpValue: Float): Int {
            if (context == null) return 0
            return (dpValue * context.resources.displayMetrics.density + 0.5f).toInt()
        }

        /**
         * A request for light bars or for transparent bars makes the bars transparent. Showing the
         * bars clears the translucent flags and colors both bars. Hiding them adds the translucent
         * status flag, lets content extend into short-edge cutouts on API 28 and later, and colors
         * the navigation bar white only for light bars. Any exception is recorded, and the window
         * keeps whatever changes were applied before it.
         */
        @JvmStatic
        fun setSystemBars(window: Window?, showSystemBars: Boolean, lightBars: Boolean, transparentBars: Boolean) {
            val transparent = lightBars || transparentBars
            if (window != null) {
                try {
                    val decorView: View? = window.decorView
                    if (decorView != null) {
                        if (showSystemBars) {
                            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
                            // Stable fullscreen layout, with light status and navigation bars if requested
                            decorView.systemUiVisibility = (if (lightBars) 0x2010 else 0) or 0x500
                            window.statusBarColor = if (transparent) Color.TRANSPARENT else Color.BLACK
                            window.navigationBarColor = if (transparent) Color.TRANSPARENT else Color.BLACK
                        } else {
                            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                            if (Build.VERSION.SDK_INT >= 28) {
                                val attributes = window.attributes
                                attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                                window.attributes = attributes
                            }
                            // Immersive sticky fullscreen with a stable fullscreen layout
                            decorView.systemUiVisibility = 0x1504
                            window.statusBarColor = if (transparent) Color.TRANSPARENT else Color.BLACK
                            window.navigationBarColor = if (lightBars) Color.WHITE else Color.BLACK
                        }
                    }
                } catch (e: Throwable) {
                    RecordService.getInstance().recordException(e)
                }
            }
        }

        /**
         * Falls back to the top activity when no context is given. It returns ROTATION_90 when
         * neither exists or when the lookup throws.
         */
        @JvmStatic
        fun getRotation2(context: Context?): Int {
            val context = context ?: ActivityStack.INSTANCE.topActivity()
            try {
                if (context != null) {
                    return (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.rotation
                }
            } catch (e: Throwable) {
                RecordService.getInstance().recordException(e)
            }
            return Surface.ROTATION_90
        }

        /**
         * A null configuration falls back to the one from FaceVerifyManager's context. Sizes are
         * in dp, unlike getScreenSize.
         */
        @JvmStatic
        fun getScreenSizeDp(configuration: Configuration?): Point {
            val point = Point()
            val configuration =
                configuration ?: FaceVerifyManager.getInstance().context.resources.configuration
            point.x = configuration.screenWidthDp // 获取屏幕宽度
            point.y = configuration.screenHeightDp // 获取屏幕高度
            return point
        }

        /**
         * Returns the size in pixels, or Point(1, 1) for a null context so that ratios computed
         * from it stay finite.
         */
        @JvmStatic
        fun getScreenSize(context: Context?): Point {
            context ?: return Point(1, 1)
            val displayMetrics = context.resources.displayMetrics
            val screenWidth = displayMetrics.widthPixels // 获取屏幕宽度
            val screenHeight = displayMetrics.heightPixels // 获取屏幕高度
            return Point(screenWidth, screenHeight)
        }

        /**
         * Height over width; for example, 1080 x 2340 px gives about 2.17. A null context yields 1
         * through the Point(1, 1) fallback, and a zero width also yields 1.
         */
        @JvmStatic
        fun getScreenRatio(context: Context?): Float {
            val screenSize: Point = getScreenSize(context)
            val height = screenSize.y.toFloat()
            val width = screenSize.x.toFloat()
            if (width == 0f) return 1f
            return height / width
        }

        /**
         * Resolves the platform status_bar_height dimen and caches it. With a null context it
         * returns the cached value, which is 0 until it has been resolved once.
         */
        @JvmStatic
        fun getStatusBarHeight(context: Context?): Int {
            if (context != null && statusBarHeight == 0) {
                val resourceId: Int = context.resources.getIdentifier("status_bar_height", "dimen", "android")
                statusBarHeight = context.resources.getDimensionPixelSize(resourceId)
            }
            return statusBarHeight
        }

        /**
         * The listed codes are cacheable by default. 302 and 307 also need an Expires header, a
         * max-age, or a public or private directive; for example, a 302 with only "Cache-Control:
         * public" passes. After that, a no-store directive on either the request or the response
         * still makes the result false.
         */
        @JvmStatic
        fun isCacheable(response: Response, request: Request): Boolean {
            when (response.code) {
                200, 203, 204, 300, 301, 308, 404, 405, 410, 414, 501 -> {}
                302, 307 -> {
                    // These codes can only be cached with the right response headers.
                    if (response.header("Expires") == null
                        && response.cacheControl.maxAgeSeconds == -1 && !response.cacheControl.isPublic && !response.cacheControl.isPrivate
                    ) {
                        return false
                    }
                }

                else -> {
                    // All other codes cannot be cached.
                    return false
                }
            }

            // A 'no-store' directive on request or response prevents the response from being cached.
            return !response.cacheControl.noStore && !request.cacheControl.noStore
        }

        /**
         * The result depends on FaceVerifyManager's initialized flag. When it is not initialized,
         * any rotation other than ROTATION_0 counts; when it is initialized, any rotation other
         * than ROTATION_90 counts. So ROTATION_90 gives true before initialization and false
         * after. No top activity, or an error, gives false, and the error is recorded as an event.
         */
        @JvmStatic
        fun isLandscape(): Boolean {
            val initialized = FaceVerifyManager.getInstance().initialized
            val topActivity = ActivityStack.INSTANCE.topActivity() ?: return false
            try {
                val rotation = topActivity.windowManager.defaultDisplay.rotation
                return rotation != Surface.ROTATION_0 && !initialized || rotation != Surface.ROTATION_90 && initialized
            } catch (e: Throwable) {
                RecordService.getInstance().recordEvent(
                    4, "errMsg",
                    Log.getStackTraceString(e)
                )
                return false
            }
        }

        @JvmStatic
        fun isWebFeatureSupported(feature: String): Boolean {
            // A name with no registered feature is an error, not a false result; a feature counts
            // as supported when either the framework or the installed WebView supports it.
            return WebViewFeature.isFeatureSupported(feature)
        }

        /**
         * Returns true when value() returns null.
         */
        @JvmStatic
        fun ReflectDescriptor.hasNoValue(): Boolean {
            return value() == null
        }

        /**
         * Keeps items of the category's giftType that have a non-blank giftId, then drops any
         * later item that repeats a giftId, so the first one wins. Each remaining item is wrapped
         * in a MineDressCard; for example, ids a, b, a give cards for a and b in that order.
         */
        @JvmStatic
        fun filterBackpackItems(category: DressCategory, items: List<BackpackItem>): ArrayList<MineDressCard> {
            val list = ArrayList<BackpackItem>()
            for (item in items) {
                if (item.giftType == category.giftType && !StringUtils2.isBlank(item.giftId)) {
                    list.add(item)
                }
            }

            val hashSet = HashSet<Any?>()
            val list2 = ArrayList<BackpackItem>()
            for (item in list) {
                if (hashSet.add(item.giftId)) {
                    list2.add(item)
                }
            }

            val list4 = ArrayList<MineDressCard>(list2.size)
            for (item in list2) {
                list4.add(MineDressCard(item))
            }
            return list4
        }

        /**
         * Replaces the alpha of color and keeps its RGB. A transparency of 0.4 gives 102 (0.4 *
         * 255, truncated). Zero or negative transparency becomes 0.5, which gives 127. On any
         * exception the color is returned unchanged.
         */
        @JvmStatic
        fun withAlpha(transparency: Float, color: Int): Int {
            try {
                return Color.argb(
                    ((if (transparency <= 0.0f) 0.5f else transparency) * 255).toInt(),
                    Color.red(color), Color.green(color), Color.blue(color)
                )
            } catch (e: Throwable) {
                RecordService.getInstance().recordException(e)
            }
            return color
        }

        /**
         * Acts only when the background is already a GradientDrawable. A stroke is set only when
         * strokeSize is positive and strokeColor is not -1. Each of the four radius values becomes
         * both the x and y radius of one corner, in GradientDrawable's order: top-left, top-right,
         * bottom-right, bottom-left. If radius has fewer than four entries, the index error is
         * recorded after the color has already been set.
         */
        @JvmStatic
        fun setRoundedBackground(
            view: View,
            color: Int,
            radius: FloatArray,
            strokeSize: Int,
            strokeColor: Int
        ) {
            val background: Drawable? = view.background
            if (background is GradientDrawable) {
                try {
                    if (strokeSize > 0 && strokeColor != -1) {
                        background.setStroke(strokeSize, strokeColor)
                    }
                    background.setColor(color)
                    val radiusTop =
                        radius[0]
                    val radiusBottom =
                        radius[1]
                    val radiusStart =
                        radius[2]
                    val radiusEnd = radius[3]
                    val configRadius = floatArrayOf(
                        radiusTop,
                        radiusTop,
                        radiusBottom,
                        radiusBottom,
                        radiusStart,
                        radiusStart,
                        radiusEnd,
                        radiusEnd
                    )
                    background.cornerRadii = configRadius
                } catch (e: Throwable) {
                    RecordService.getInstance().recordException(e)
                }
            }
        }

        /**
         * For each view in a RelativeLayout, swaps parent-left and parent-right alignment: toward
         * the right when alignEnd is true, toward the left otherwise. Reassigning layoutParams
         * makes the view apply the change. Null views and other layout types are skipped, and an
         * error on one view is recorded without stopping the rest.
         */
        @JvmStatic
        fun alignViewsToEnd(alignEnd: Boolean, vararg views: View?) {
            for (view in views) {
                try {
                    if (view != null && view.layoutParams is RelativeLayout.LayoutParams) {
                        val params: RelativeLayout.LayoutParams = view.layoutParams as RelativeLayout.LayoutParams
                        params.removeRule(if (alignEnd) RelativeLayout.ALIGN_PARENT_LEFT else RelativeLayout.ALIGN_PARENT_RIGHT)
                        params.addRule(if (alignEnd) RelativeLayout.ALIGN_PARENT_RIGHT else RelativeLayout.ALIGN_PARENT_LEFT)
                        view.layoutParams = params
                    }
                } catch (e: Throwable) {
                    RecordService.getInstance().recordEvent(
                        1, "setLayoutParamsErr",
                        "errMsg", RecordService.getStackTraceString(e)
                    )
                }
            }
        }

        /**
         * Accepts only VISIBLE, INVISIBLE or GONE; any other value leaves all views untouched.
         * Null views are skipped.
         */
        @JvmStatic
        fun setViewsVisibility(visibility: Int, vararg views: View?) {
            if (visibility == View.VISIBLE || visibility == View.INVISIBLE
                || visibility == View.GONE
            ) {
                for (view in views) {
                    view?.visibility = visibility
                }
            }
        }
    }
}
