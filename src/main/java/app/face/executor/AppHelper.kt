/*
 * Gathers app-wide helpers in one singleton: runtime permission checks and requests tuned to the
 * device's API level, binding and styling of a room user sheet, background task dispatch,
 * design-page navigation, network-type reporting, and reflection helpers that feed Java annotation
 * values to a Kotlin metadata visitor. A permission request runs through filterPermissions,
 * hasAllPermissions and shouldShowRationale, then either shows a settings dialog or posts a
 * request task to the main looper. Task dispatch shares executors and a control-thread Handler
 * that are created lazily, under double-checked locking on the AppHelper class. Every dispatch
 * through executeTask or postToMain first re-arms the delayed flushTask on that handler.
 */
package app.face.executor

import android.Manifest
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.telephony.TelephonyManager
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentTransaction
import app.callback.ResourceInfo
import app.common.DispatchLambda
import androidx.core.app.ActivityCompat
import app.core.DensityHolder
import ui.home.DesignPageFragment
import ui.home.GiftCoverUtils
import app.dispatch2.CallbackDispatcher
import app.dispatch5.CallbackAdapter
import app.face.state.EdgeToEdgeTask
import app.tornerix.RoomCoverResolver
import app.media.OssUrlUtils
import app.moment.comment.MomentUtils
import androidx.activity.OnBackPressedDispatcherOwner
import app.permission.ActionLambda
import app.permission.ImageSource
import app.permission.PermissionCheckLambda
import app.pool.RejectedHandler
import app.profile.BadgeType
import app.service.AppService
import app.ui.DialogHelper
import app.ui.FontApplier
import app.ui.support.TaskRunnable
import app.util2.AppUtils
import app.lantaren.ui2.GradientBorderDrawable
import com.opensource.svgaplayer.SVGAImageView
import com.ss.android.melrevan.api.IMelreVanEventCallback
import com.tencent.qcloud.tuicore.util.AppViewport
import com.tencent.qcloud.tuicore.util.ContentMotion
import com.brinobex.voice.R
import com.brinobex.voice.core.common.DesignPages
import com.brinobex.voice.core.network.UserProfileDto
import com.brinobex.voice.ui.main.MainActivity
import com.brinobex.voice.ui.profile.MineLevelBadgeView
import com.brinobex.voice.lantaren.sheet.RoomNobleArtView
import com.brinobex.voice.lantaren.sheet.RoomSheetLayout
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.CompositeAnnotations
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations
import image.loader.BackgroundTask
import java.util.Locale
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import network.NetworkRequestTask
import org.json.JSONException
import org.json.JSONObject
import kotlin.reflect.jvm.internal.impl.builtins.StandardNames.FqNames
import kotlin.reflect.jvm.internal.impl.resolve.constants.ClassLiteralValue
import kotlin.reflect.jvm.internal.impl.descriptors.PropertyDescriptor
import kotlin.reflect.jvm.internal.impl.resolve.jvm.JvmPrimitiveType
import kotlin.reflect.jvm.internal.impl.builtins.jvm.JavaToKotlinClassMap
import kotlin.reflect.jvm.internal.impl.name.ClassId
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.ReflectProperties.LazySoftVal
import reflect.runtime.ReflectClassUtilKt
import reflect.structure.ConstantTypes
import kotlin.reflect.jvm.internal.impl.load.kotlin.KotlinJvmBinaryClass.AnnotationArgumentVisitor
import kotlin.math.roundToInt

object AppHelper {

    var listener: CallbackDispatcher? = null
    @JvmField
    var tasksPaused = false
    @JvmField
    var controlThread: HandlerThread? = null
    @JvmField
    var logExecutor: ThreadPoolExecutor? = null
    @JvmField
    val flushTask = BackgroundTask(2)
    @JvmField
    var ioExecutor: ExecutorService? = null
    @JvmField
    var payCallback: IMelreVanEventCallback? = null
    // The host's outer app id that MelreVanEventReporter sends as outer_aid (and as aid when it
    // parses); null until the host sets it.
    @JvmField
    var outerAid: String? = null
    @JvmField
    var pendingText: String = ""
    @JvmField
    var mainHandler: Handler? = null
    @JvmField
    var mediaHolder: CallbackAdapter? = null

    /**
     * A detached fragment (null activity) reports false at once; otherwise the source is mapped to
     * its API-level permission set and handed to requestPermissions.
     */
    @JvmStatic
    fun requestPermissionsFor(fragment: DesignPageFragment, source: ImageSource, callback: (Boolean) -> Unit) {
        val activity = fragment.activity
        if (activity == null) {
            callback.invoke(false)
            return
        }
        requestPermissions(activity, getPermissionsFor(source), callback)
    }

    /**
     * Filters out permissions that don't apply to this SDK first, so an input that empties out
     * counts as fully granted; on API 34+ partial photo access stands in for full image or video
     * access.
     */
    @JvmStatic
    fun hasAllPermissions(
        context: Context,
        permissions: Array<String>,
    ): Boolean {
        val required = filterPermissions(permissions)
        if (required.isEmpty()) return true

        val hasVisualSelection = Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE &&
            hasPermission(context, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)

        // For example, on API 34 with only READ_MEDIA_VISUAL_USER_SELECTED granted, a request for
        // READ_MEDIA_IMAGES and READ_MEDIA_VIDEO returns true.
        return required.all { permission ->
            when (permission) {
                Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO,
                -> hasPermission(context, permission) || hasVisualSelection
                // The reverse also holds: user-selected access counts as granted when full image
                // or full video access is granted.
                Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED ->
                    hasVisualSelection ||
                        hasPermission(context, Manifest.permission.READ_MEDIA_IMAGES) ||
                        hasPermission(context, Manifest.permission.READ_MEDIA_VIDEO)
                else -> hasPermission(context, permission)
            }
        }
    }

    /**
     * The callback gets true at once if everything is already granted; a permanently refused
     * permission leads to the settings dialog; any other case posts a task to the main looper with
     * the callback, the activity, the filtered list and the original list.
     */
    @JvmStatic
    fun requestPermissions(
        activity: FragmentActivity,
        permissions: Array<String>,
        callback: (Boolean) -> Unit,
    ) {
        val required = filterPermissions(permissions)

        if (hasAllPermissions(activity, permissions)) {
            callback.invoke(true)
            return
        }

        if (required.isEmpty()) {
            callback.invoke(true)
            return
        }

        // Gets the filtered list, so only permissions that apply to this SDK decide whether the
        // dialog appears.
        if (shouldShowRationale(activity, required)) {
            showPermissionDialog(activity, required, callback)
            return
        }

        Handler(Looper.getMainLooper()).post(
            TaskRunnable(7, ActionLambda(callback, activity, required, permissions))
        )
    }

    fun bindUserInfo(
        root: View,
        nickname: String,
        gender: String?,
        showId: String?,
    ) {
        root.findViewById<TextView>(R.id.tv_nickname).apply {
            text = nickname
            // Caps the nickname at 342 viewport units; for example, a unit of 2.5 gives a max
            // width of 855 px.
            maxWidth = (AppViewport.unit(root.resources) * 342).roundToInt()
        }
        // A null or blank id shows as "ID：—".
        root.findViewById<TextView>(R.id.tv_show_id).text = "ID：${showId.orEmpty().ifBlank { "—" }}"
        root.findViewById<ImageView>(R.id.room_user_gender).apply {
            // Gender is matched case-insensitively through a Locale.ROOT uppercase, so "male" and
            // "Male" both pick the male icon; null or any other value hides the icon.
            val genderRes = when (gender?.uppercase(Locale.ROOT)) {
                "MALE" -> R.drawable.mine_male
                "FEMALE" -> R.drawable.mine_female
                else -> null
            }
            visibility = if (genderRes == null) View.GONE else View.VISIBLE
            genderRes?.let(::setImageResource)
            // The accessibility label is set from the same case-insensitive match and is cleared
            // to null for unknown genders.
            contentDescription = when {
                gender.equals("MALE", ignoreCase = true) -> "男"
                gender.equals("FEMALE", ignoreCase = true) -> "女"
                else -> null
            }
        }
    }

    /**
     * On the viewer's own profile, hides the social actions and shows leave-seat; otherwise the
     * reverse.
     */
    fun updateSeatButtons(
        root: View,
        isMine: Boolean,
        canLeaveSeat: Boolean,
    ) {
        listOf(
            R.id.btn_follow,
            R.id.btn_at,
            R.id.btn_chat,
            R.id.btn_gift,
            R.id.btn_report,
            R.id.layoutBottom,
        ).forEach { id ->
            root.findViewById<View>(id).visibility = if (isMine) View.GONE else View.VISIBLE
        }
        root.findViewById<View>(R.id.btn_leave_seat).apply {
            visibility = if (isMine) View.VISIBLE else View.GONE
            // Leave-seat is enabled only on the viewer's own profile when canLeaveSeat is true;
            // the next line reads this result to dim a disabled button to half opacity.
            isEnabled = isMine && canLeaveSeat
            alpha = if (isEnabled) 1f else 0.5f
        }
        root.findViewById<TextView>(R.id.tv_room_user_relatives).text =
            if (isMine) "我的亲友" else "TA的亲友"
        val scale = AppViewport.unit(root.resources)
        root.findViewById<RoomSheetLayout>(R.id.sheet_wrap).apply {
            // The sheet's height goes back to WRAP_CONTENT, and its contentHeightLimit gets 488
            // viewport units, e.g. 976 px at a unit of 2.
            layoutParams = layoutParams.apply {
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
            contentHeightLimit = (488 * scale).roundToInt()
        }
    }

    /**
     * A null or empty input returns null without parsing.
     */
    fun parseResourceInfo(jsonString: String?): ResourceInfo? {
        if (jsonString == null || jsonString.isEmpty()) return null
        // All six keys are required: a missing key or a value of the wrong type throws
        // JSONException, and the whole result becomes null instead of a partial ResourceInfo.
        return try {
            val jsonObject = JSONObject(jsonString)
            val r = ResourceInfo()
            r.mgId = jsonObject.getLong("mgId")
            r.version = jsonObject.getString("version")
            r.url = jsonObject.getString("url")
            r.fNameMd5 = jsonObject.getString("fNameMd5")
            r.fTotalSize = jsonObject.getInt("fTotalSize")
            r.lastUseTimestamp = jsonObject.getLong("lastUseTimestamp")
            r
        } catch (e: JSONException) {
            null
        }
    }

    /**
     * Rethrows VirtualMachineError (such as OutOfMemoryError), ThreadDeath and LinkageError, and
     * returns normally for every other throwable, so a caller's catch-all can still let these
     * through.
     */
    @JvmStatic
    fun rethrowFatal(t: Throwable) {
        when (t) {
            is VirtualMachineError -> throw t
            is ThreadDeath -> throw t
            is LinkageError -> throw t
            else -> Unit
        }
    }

    /**
     * Tries each source in turn and keeps the first name that cleanName accepts. Elvis
     * short-circuiting means tertiary runs only if the first two fail, and asyncLookup runs only
     * if all three fail.
     */
    suspend fun resolveUserName(
        userId: String?,
        primary: String?,
        secondary: String?,
        tertiary: () -> String?,
        asyncLookup: suspend () -> String?,
    ): String? {
        // The placeholder "有人" is skipped for the first three sources, but the async result is
        // returned even when it equals "有人".
        return cleanName(userId, primary)?.takeUnless { it == "有人" }
            ?: cleanName(userId, secondary)?.takeUnless { it == "有人" }
            ?: cleanName(userId, tertiary())?.takeUnless { it == "有人" }
            ?: cleanName(userId, asyncLookup())
    }

    /** Trimmed name, or null when it is empty, equals the user id or looks like a 32-char hex id. */
    fun cleanName(userId: String?, value: String?): String? {
        // For example, "  Amy " becomes "Amy", while a value equal to userId or a blank value
        // gives null.
        val text = value?.trim() ?: return null
        if (text.isEmpty() || text == userId || RoomCoverResolver.isHex32(text)) return null
        return text
    }

    /**
     * Keeps unknown permissions, drops those that don't apply to the running SDK, and removes
     * duplicates, keeping first-seen order.
     */
    fun filterPermissions(permissions: Array<String>): Array<String> {
        val sdk = Build.VERSION.SDK_INT
        return permissions
            .filter { permission ->
                when (permission) {
                    // On API 33, READ_EXTERNAL_STORAGE is dropped (33 > S_V2, which is 32) and
                    // READ_MEDIA_IMAGES is kept; on API 28, WRITE_EXTERNAL_STORAGE is kept and all
                    // READ_MEDIA_* entries are dropped.
                    Manifest.permission.READ_EXTERNAL_STORAGE ->
                        sdk <= Build.VERSION_CODES.S_V2
                    Manifest.permission.WRITE_EXTERNAL_STORAGE ->
                        sdk <= Build.VERSION_CODES.P
                    Manifest.permission.READ_MEDIA_IMAGES ->
                        sdk >= Build.VERSION_CODES.TIRAMISU
                    Manifest.permission.READ_MEDIA_VIDEO ->
                        sdk >= Build.VERSION_CODES.TIRAMISU
                    Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED ->
                        sdk >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE
                    Manifest.permission.READ_MEDIA_AUDIO ->
                        sdk >= Build.VERSION_CODES.TIRAMISU
                    Manifest.permission.POST_NOTIFICATIONS ->
                        sdk >= Build.VERSION_CODES.TIRAMISU
                    else -> true
                }
            }.distinct().toTypedArray()
    }

    /**
     * Returns the other side unchanged when one side is empty; a composite is built only when both
     * sides have entries.
     */
    fun mergeFilters(left: Annotations, right: Annotations): Annotations = when {
        left.isEmpty() -> right
        right.isEmpty() -> left
        else -> CompositeAnnotations(left, right)
    }

    fun setBackPressedOwner(view: View, owner: OnBackPressedDispatcherOwner?) {
        // Stores the owner as a view tag under the androidx view-tree key for back-press
        // dispatchers; passing null clears it.
        view.setTag(androidx.activity.R.id.view_tree_on_back_pressed_dispatcher_owner, owner)
    }

    fun getPermissionsFor(source: ImageSource): Array<String> {
        val sdk = Build.VERSION.SDK_INT
        return when (source) {
            ImageSource.CAMERA -> arrayOf(Manifest.permission.CAMERA)
            ImageSource.GALLERY_IMAGES -> getMediaPermissions(true, false)
            ImageSource.GALLERY_VIDEOS -> getMediaPermissions(false, true)
            ImageSource.GALLERY_BOTH -> getMediaPermissions(true, true)
            // Below API 33 this is empty, so requestPermissions reports true without asking.
            ImageSource.NOTIFICATIONS ->
                if (sdk >= Build.VERSION_CODES.TIRAMISU) {
                    arrayOf(Manifest.permission.POST_NOTIFICATIONS)
                } else {
                    emptyArray()
                }
            ImageSource.MICROPHONE -> arrayOf(Manifest.permission.RECORD_AUDIO)
        }
    }

    @JvmStatic
    fun showPermissionDialog(
        activity: FragmentActivity,
        permissions: Array<String>,
        callback: (Boolean) -> Unit,
    ) {
        // The final argument is a bit flag; the two lambdas wrap the same callback.
        val shown = DialogHelper.showConfirmDialogWithDefaults(
            activity,
            buildPermissionMessage(permissions),
            activity.getString(R.string.perm_need_title),
            activity.getString(R.string.ui_dialog_cancel),
            activity.getString(R.string.perm_go_settings),
            0,
            DispatchLambda(activity, callback),
            PermissionCheckLambda(callback),
            // 0x20: the confirm button takes the primary colour.
            0x20,
        )
        // When the helper returns null, the dialog was not shown, so the callback gets false right
        // away and the caller still gets an answer.
        if (shown == null) callback.invoke(false)
    }

    @JvmStatic
    fun buildPermissionMessage(permissions: Array<String>): String {
        val needsCamera = Manifest.permission.CAMERA in permissions
        val needsAlbum = permissions.any {
            it == Manifest.permission.READ_EXTERNAL_STORAGE ||
                it == Manifest.permission.READ_MEDIA_IMAGES ||
                it == Manifest.permission.READ_MEDIA_VIDEO ||
                it == Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
        }
        val needsNotification = Manifest.permission.POST_NOTIFICATIONS in permissions
        val needsMicrophone = Manifest.permission.RECORD_AUDIO in permissions
        // The first matching case wins. For example, [CAMERA, RECORD_AUDIO] gives the camera-only
        // text, because the microphone text is used only when camera, album and notification
        // permissions are all absent.
        return when {
            needsCamera && needsAlbum -> "需要相机和相册权限才能继续，请在系统设置中开启。"
            needsCamera -> "需要相机权限才能继续，请在系统设置中开启。"
            needsAlbum -> "需要相册权限才能继续，请在系统设置中开启。"
            needsNotification -> "需要通知权限才能接收消息提醒，请在系统设置中开启。"
            needsMicrophone -> "需要麦克风权限才能录技能语音，请在系统设置中开启。"
            else -> "需要相关权限才能继续，请在系统设置中开启。"
        }
    }

    fun getMediaPermissions(
        includeImages: Boolean,
        includeVideos: Boolean,
    ): Array<String> {
        val sdk = Build.VERSION.SDK_INT
        // On API 34+, user-selected access is always requested, even when both flags are false; on
        // API 33 with both flags false, the result is empty.
        return when {
            sdk >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE -> buildList {
                add(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)
                if (includeImages) add(Manifest.permission.READ_MEDIA_IMAGES)
                if (includeVideos) add(Manifest.permission.READ_MEDIA_VIDEO)
            }.toTypedArray()
            sdk >= Build.VERSION_CODES.TIRAMISU -> buildList {
                if (includeImages) add(Manifest.permission.READ_MEDIA_IMAGES)
                if (includeVideos) add(Manifest.permission.READ_MEDIA_VIDEO)
            }.toTypedArray()
            // API 29 to 32 need only READ_EXTERNAL_STORAGE; below 29, write access is requested as
            // well.
            sdk >= Build.VERSION_CODES.Q -> arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
            else -> arrayOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
            )
        }
    }

    // Log tasks run on their own single-thread pool; everything else on the shared I/O pool.
    @JvmStatic
    fun executeTask(runnable: Runnable) {
        // Re-arms the flush timer on every dispatch, whichever pool takes the runnable.
        resetFlushTimer()
        if (runnable is NetworkRequestTask && "log" == runnable.url) {
            if (logExecutor == null) {
                // Locks on the same class monitor as getControlHandler and getIoExecutor.
                synchronized(AppHelper::class.java) {
                    if (logExecutor == null) {
                        // The pool has 0 core threads and at most 1 thread, ends an idle thread
                        // after 10 s, and queues up to 30 tasks. The also block replaces the
                        // DiscardOldestPolicy passed to the constructor, so RejectedHandler(1) is
                        // the handler that ends up in place.
                        logExecutor = ThreadPoolExecutor(
                            0, 1, 10L, TimeUnit.SECONDS,
                            ArrayBlockingQueue(30),
                            DensityHolder(2),
                            ThreadPoolExecutor.DiscardOldestPolicy(),
                        ).also { it.rejectedExecutionHandler = RejectedHandler(1) }
                    }
                }
            }
            // Once the log pool is shut down, log tasks are not run at all.
            if (logExecutor!!.isShutdown.not()) {
                logExecutor!!.execute(runnable)
            }
        } else {
            val executor = getIoExecutor()
            // With no usable I/O pool, the work goes to postToMain, which runs it on the control
            // thread or, failing that, inline.
            if (executor == null || executor.isShutdown) {
                postToMain(runnable)
            } else {
                executor.execute(runnable)
            }
        }
    }

    @JvmStatic
    fun postToMain(runnable: Runnable) {
        resetFlushTimer()
        val handler = getControlHandler()
        if (handler != null) {
            handler.post(runnable)
        } else {
            runnable.run()
        }
    }

    @JvmStatic
    fun resetFlushTimer() {
        // Calling this creates the control thread on first use. flushTask is rescheduled 600_000
        // ms (10 minutes) later, unless tasksPaused is set.
        getControlHandler()?.run {
            removeCallbacks(flushTask)
            if (tasksPaused.not()) {
                postDelayed(flushTask, 600_000L)
            }
        }
    }

    @JvmStatic
    fun getControlHandler(): Handler? {
        // Double-checked lazy start: the first caller starts the HandlerThread and builds the
        // Handler on its looper.
        if (mainHandler == null) {
            synchronized(AppHelper::class.java) {
                if (mainHandler == null) {
                    controlThread = HandlerThread("SingleThreadControl").also { it.start() }
                    mainHandler = Handler(controlThread!!.getLooper())
                }
            }
        }
        return mainHandler
    }

    fun getIoExecutor(): ExecutorService? {
        if (ioExecutor == null) {
            synchronized(AppHelper::class.java) {
                if (ioExecutor == null) {
                    ioExecutor = Executors.newFixedThreadPool(3)
                }
            }
        }
        return ioExecutor
    }

    fun getService(): AppService = AppService.instance.value

    /**
     * Rounds half up; for example, a scale of 2.75 and a design size of 3 give 8.25, which becomes
     * 8. The result matches scaled with its arguments swapped.
     */
    fun scaleToPx(scale: Float, designPx: Int): Int =
        (designPx * scale).roundToInt()

    /**
     * Returns true only when some permission is still ungranted, was marked "asked_<permission>"
     * in the yd_app_permission preferences, and the system no longer offers a rationale for it;
     * requestPermissions then shows the settings dialog instead of prompting again.
     */
    @JvmStatic
    fun shouldShowRationale(
        activity: Activity,
        permissions: Array<String>,
    ): Boolean {
        if (hasAllPermissions(activity, permissions)) return false
        val visualAvailable = Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE &&
            hasPermission(activity, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)
        // Images and video count as granted under partial photo access here too, matching
        // hasAllPermissions.
        return permissions.any { permission ->
            val granted = when (permission) {
                Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO,
                -> hasPermission(activity, permission) || visualAvailable
                else -> hasPermission(activity, permission)
            }
            !granted &&
                activity.getSharedPreferences("yd_app_permission", Context.MODE_PRIVATE)
                    .getBoolean("asked_$permission", false) &&
                !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)
        }
    }

    /** [value] design units at the viewport [unit], rounded to whole pixels. */
    fun scaled(unit: Float, value: Int): Int = Math.round(unit * value)

    fun styleCards(root: View) {
        val scale = AppViewport.unit(root.resources)

        // Only the first four of the eight radius values get 12 viewport units; the remaining four
        // stay square.
        val sheetRadius = 12 * scale
        root.findViewById<View>(R.id.card_body).background =
            app.task.CommonUtils.createSolidBackground(0xFF17162A.toInt()).apply {
                cornerRadii = floatArrayOf(
                    sheetRadius,
                    sheetRadius,
                    sheetRadius,
                    sheetRadius,
                    0f,
                    0f,
                    0f,
                    0f,
                )
            }

        // Weight 500 goes to secondary text and weight 900 to the nickname and action buttons; the
        // nullable lookup skips any id that is not in this layout.
        intArrayOf(
            R.id.btn_report,
            R.id.btn_manage,
            R.id.tv_show_id,
            R.id.tv_room_user_bio,
            R.id.tv_wealth_badge,
            R.id.tv_charm_badge,
            R.id.tv_room_user_relatives,
        ).forEach { id ->
            root.findViewById<TextView?>(id)?.typeface = FontApplier.typefaceFor(500, false)
        }
        intArrayOf(
            R.id.tv_nickname,
            R.id.btn_follow,
            R.id.btn_at,
            R.id.btn_chat,
            R.id.btn_gift,
        ).forEach { id ->
            root.findViewById<TextView?>(id)?.typeface = FontApplier.typefaceFor(900, false)
        }

        // Corner and stroke scale with the viewport unit; for example, a unit of 3 gives a 24 px
        // corner and a 1.2 px stroke.
        val corner = 8 * scale
        val stroke = scale * 0.4f
        root.findViewById<View>(R.id.room_user_wealth_card).background =
            GradientBorderDrawable(
                0xFFA88448.toInt(),
                0xFF63402C.toInt(),
                112.908f,
                corner,
                stroke,
                0xFFFFE8AD.toInt(),
            )
        root.findViewById<View>(R.id.room_user_charm_card).background =
            GradientBorderDrawable(
                0xFF532F76.toInt(),
                0xFF251943.toInt(),
                112.908f,
                corner,
                stroke,
                0xFFCB5BFF.toInt(),
            )
        root.findViewById<View>(R.id.room_user_relatives).background =
            GradientBorderDrawable(
                0xFF343679.toInt(),
                0xFF1A1E41.toInt(),
                131.36f,
                corner,
                stroke,
                0xFF5B60FF.toInt(),
            )
    }

    @JvmStatic
    fun loadDrawable(context: Context, resId: Int): Drawable? = AppCompatResources.getDrawable(context, resId)

    fun bindAvatar(root: View, profile: UserProfileDto) {
        val avatarView = root.findViewById<ImageView>(R.id.iv_avatar)
        // The image load uses the normalized URL, but the cover binder below gets the raw
        // profile.avatarUrl.
        val avatarUrl = OssUrlUtils.normalizeUrl(profile.avatarUrl)
        com.bumptech.glide.c_2.v(avatarView, avatarUrl, true, 0f, 4)
        // A null wearing or frame passes null icon and animation URLs through to the cover binder.
        val avatarFrame = profile.wearing?.avatarFrame
        DialogHelper.bindAnimatedCoverWithDefaults(
            avatarView,
            root.findViewById<ImageView>(R.id.iv_avatar_frame),
            root.findViewById<SVGAImageView>(R.id.svga_avatar_frame),
            avatarFrame?.iconUrl,
            avatarFrame?.animUrl,
            0.9f,
            0,
            profile.avatarUrl,
            // 0x40: no top offset.
            0x40,
        )
    }

    fun bindBadges(root: View, profile: UserProfileDto) {
        val wealthLevel = profile.wealthLevel
        val charmLevel = profile.charmLevel
        root.findViewById<RoomNobleArtView>(R.id.room_noble_badge)
            .bindPiece(profile.wearing?.noble, "贵族")
        root.findViewById<RoomNobleArtView>(R.id.room_noble_nameplate)
            .bindPiece(profile.wearing?.nameplate, "爵位铭牌")
        // Each level is pushed to both its art view and its label view; a view missing from the
        // layout is skipped.
        intArrayOf(R.id.room_wealth_art, R.id.room_user_wealth_level_label).forEach { id ->
            root.findViewById<MineLevelBadgeView?>(id)?.setBadge(BadgeType.WEALTH, wealthLevel)
        }
        intArrayOf(R.id.room_charm_art, R.id.room_user_charm_level_label).forEach { id ->
            root.findViewById<MineLevelBadgeView?>(id)?.setBadge(BadgeType.CHARM, charmLevel)
        }
        // Negative levels are clamped for the spoken label, so a wealth level of -1 reads "查看财富等级
        // 0".
        root.findViewById<View>(R.id.room_user_wealth_card).contentDescription =
            "查看财富等级 ${wealthLevel.coerceAtLeast(0)}"
        root.findViewById<View>(R.id.room_user_charm_card).contentDescription =
            "查看魅力等级 ${charmLevel.coerceAtLeast(0)}"
    }

    /**
     * Moves translationY from `from` to `to` while alpha always goes from 1 to 0, whatever the
     * view's current alpha is. The animator is returned unstarted; the caller must start it.
     */
    @JvmStatic
    fun createFadeAnimator(
        view: View,
        from: Float,
        to: Float,
        duration: Int,
    ): ObjectAnimator {
        return ObjectAnimator.ofPropertyValuesHolder(
            view,
            PropertyValuesHolder.ofFloat("translationY", from, to),
            PropertyValuesHolder.ofFloat("alpha", 1f, 0f),
        ).apply {
            startDelay = 0L
            setDuration(duration.toLong())
        }
    }

    @JvmStatic
    fun openDesignPage(context: Context, serial: Int, targetId: String?) {
        // Unwraps nested ContextWrappers until it reaches an Activity or a context that is not a
        // wrapper.
        var activity = context
        while (activity is ContextWrapper && activity !is Activity) {
            activity = activity.baseContext
        }
        when (activity) {
            is MainActivity -> {
                // In MainActivity, a blank or null targetId opens the tab page for the serial;
                // otherwise the targeted design page opens.
                if (targetId.isNullOrBlank()) {
                    activity.showTabPage(serial, true, false)
                } else {
                    activity.openDesignPage(serial, targetId, true)
                }
            }
            is FragmentActivity -> {
                val window = activity.window
                // The transparent colour set next is overwritten by the voice_page colour a few
                // lines down; the last assignment decides the bar colour.
                AppUtils.setLightStatusBar(window, false)
                window.statusBarColor = android.graphics.Color.TRANSPARENT
                // Light status bar icons, through the controller for this API level
                WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = true
                activity.window.statusBarColor = ContextCompat.getColor(activity, R.color.voice_page)
                val fragmentManager = activity.supportFragmentManager
                // Registers a back-stack listener with this fragment manager each time a page is
                // opened here.
                fragmentManager.addOnBackStackChangedListener(EdgeToEdgeTask(fragmentManager, activity))
                val page = GiftCoverUtils.newGiftDetailFragment(
                    DesignPages.bySerial(serial).imageId,
                    false, null, targetId, null, null,
                    // 118 keeps only image_id and target_id.
                    118,
                )
                val transaction = fragmentManager.beginTransaction()
                // Fade transition only when ContentMotion allows motion for this activity.
                if (ContentMotion.enabled(activity)) {
                    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                }
                // The page is added over the content root and recorded under "design_<serial>", so
                // back pops it; commitAllowingStateLoss avoids an exception if state is already
                // saved.
                transaction.add(android.R.id.content, page)
                transaction.addToBackStack("design_$serial")
                transaction.commitAllowingStateLoss()
            }
            else -> {
                // With no activity in reach, MainActivity is launched from the application
                // context, which needs FLAG_ACTIVITY_NEW_TASK; target_id is attached only when
                // non-blank.
                val appContext = context.applicationContext
                appContext.startActivity(
                    Intent(appContext, MainActivity::class.java)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra("design_serial", serial)
                        .also { intent ->
                            if (!targetId.isNullOrBlank()) intent.putExtra("target_id", targetId)
                        }
                )
            }
        }
    }

    fun hasPermission(context: Context, permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) ==
            PackageManager.PERMISSION_GRANTED

    fun lazySoftProperty(
        ownerProvider: PropertyDescriptor?,
        resolver: () -> PropertyDescriptor?,
    ) = LazySoftVal(ownerProvider, resolver)

    /**
     * Returns "0" for a null context, no active network or any type other than mobile or Wi-Fi,
     * and "1" for mobile. On Wi-Fi it returns "3" only when simState is not 1,
     * CHANGE_NETWORK_STATE is granted and mobile data reports enabled; otherwise it returns "2".
     */
    fun getNetworkType(context: Context?): String {
        if (context == null) return "0"
        val cm =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val info = cm.activeNetworkInfo ?: return "0"
        return when (info.type) {
            ConnectivityManager.TYPE_MOBILE -> "1"
            ConnectivityManager.TYPE_WIFI -> {
                try {
                    val hasSim = 1 != (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).simState
                    val hasPermission = PackageManager.PERMISSION_GRANTED ==
                        ContextCompat.checkSelfPermission(
                            context,
                            Manifest.permission.CHANGE_NETWORK_STATE,
                        )
                    // Calls getMobileDataEnabled by reflection; a missing method, an access
                    // failure or a null result (through the !!) lands in the catch and yields "2".
                    val method = ConnectivityManager::class.java.getDeclaredMethod("getMobileDataEnabled")
                    method.isAccessible = true
                    val enabled = method.invoke(cm) as Boolean?
                    if (hasSim && hasPermission && enabled!!) "3" else "2"
                } catch (t: Throwable) {
                    MomentUtils.logStackTrace(t)
                    "2"
                }
            }
            else -> "0"
        }
    }

    /**
     * Strips array layers and counts them, then builds the literal for the innermost component
     * type.
     */
    fun toClassId(value: Class<*>): ClassLiteralValue {
        var componentType = value
        var dimensions = 0
        while (componentType.isArray) {
            ++dimensions
            componentType = componentType.componentType
        }
        if (componentType.isPrimitive) {
            if (componentType == Void.TYPE) {
                // Java void maps to Unit and keeps the counted dimensions.
                return ClassLiteralValue(ClassId.topLevel(FqNames.unit.toSafe()), dimensions)
            }
            val primitiveType = JvmPrimitiveType.get(componentType.name).primitiveType
            // For primitives, one dimension is folded into the primitive array type; for example,
            // int[][] becomes IntArray with 1 remaining dimension, and plain int becomes Int with
            // 0.
            return if (dimensions > 0)
                ClassLiteralValue(
                    ClassId.topLevel(primitiveType.arrayTypeFqName),
                    dimensions - 1,
                )
            else
                ClassLiteralValue(
                    ClassId.topLevel(primitiveType.typeFqName),
                    dimensions,
                )
        }
        val classId = ReflectClassUtilKt.classId(componentType)
        // Java classes with Kotlin counterparts are mapped; for example, String[] becomes
        // kotlin.String with 1 dimension. Unmapped classes keep their own id.
        val mapped = JavaToKotlinClassMap.INSTANCE.mapJavaToKotlin(classId.asSingleFqName())
        return ClassLiteralValue(mapped ?: classId, dimensions)
    }

    /**
     * Reads every declared member of the annotation by invoking it on the instance, reports each
     * value to the visitor by kind, and calls visitEnd once all members are done.
     */
    fun visitAnnotation(visitor: AnnotationArgumentVisitor, annotation: Annotation, annotationClass: Class<*>) {
        val methods = annotationClass.declaredMethods
        for (method in methods) {
            val returnValue: Any
            try {
                returnValue = method.invoke(annotation)!!
            } catch (ignored: IllegalAccessException) {
                continue
            }
            val name = Name.identifier(method.name)
            val returnType: Class<*> = returnValue.javaClass
            when {
                returnType == Class::class.java -> {
                    visitor.visitClassLiteral(name, AppHelper.toClassId(returnValue as Class<*>))
                }
                // Checked after Class, so class literals never reach the constant branch.
                ConstantTypes.supported.contains(returnType) -> {
                    visitor.visit(name, returnValue)
                }
                Enum::class.java.isAssignableFrom(returnType) -> {
                    // An enum constant with its own body has an anonymous subclass, so its
                    // enclosing class supplies the enum's id.
                    val enumClass = if (returnType.isEnum) returnType else returnType.enclosingClass
                    visitor.visitEnum(
                        name,
                        ReflectClassUtilKt.classId(enumClass),
                        Name.identifier((returnValue as Enum<*>).name)
                    )
                }
                Annotation::class.java.isAssignableFrom(returnType) -> {
                    // A nested annotation value is a runtime proxy, and its single interface is
                    // the annotation type used for both the id and the recursive visit.
                    val annotationType = returnType.interfaces.single()
                    val argVisitor = visitor.visitAnnotation(name, ReflectClassUtilKt.classId(annotationType))
                    if (argVisitor != null) {
                        visitAnnotation(argVisitor, returnValue as Annotation, annotationType)
                    }
                }
                // Array elements are handled by element type in this order: enum, Class,
                // annotation, then plain values; the array visitor is closed after its elements.
                returnType.isArray -> {
                    val argVisitor = visitor.visitArray(name)
                    if (argVisitor != null) {
                        val elementType = returnType.componentType
                        if (elementType.isEnum) {
                            val enumClassId = ReflectClassUtilKt.classId(elementType)
                            for (element in returnValue as Array<*>) {
                                argVisitor.visitEnum(enumClassId, Name.identifier((element as Enum<*>).name))
                            }
                        } else if (elementType == Class::class.java) {
                            for (element in returnValue as Array<*>) {
                                argVisitor.visitClassLiteral(AppHelper.toClassId(element as Class<*>))
                            }
                        } else if (Annotation::class.java.isAssignableFrom(elementType)) {
                            for (element in returnValue as Array<*>) {
                                val nested = argVisitor.visitAnnotation(ReflectClassUtilKt.classId(elementType))
                                if (nested != null) visitAnnotation(nested, element as Annotation, elementType)
                            }
                        } else {
                            for (element in returnValue as Array<*>) {
                                argVisitor.visit(element)
                            }
                        }
                        argVisitor.visitEnd()
                    }
                }
                else -> {
                    // Any other value type stops the whole visit with an exception.
                    throw UnsupportedOperationException(
                        "Unsupported annotation argument value ($returnType): $returnValue"
                    )
                }
            }
        }
        visitor.visitEnd()
    }
}
