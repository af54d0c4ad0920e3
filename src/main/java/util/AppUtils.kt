/*
 * Gathers unrelated app helpers in one singleton: black-bar cropping for Bitmaps and NV21 camera
 * frames, preference values stored through ReportUtils desede helpers keyed by a package-derived
 * string, a pending room-share hand-off, parsing of a guide-overlay JSON config and of
 * motion-easing theme attributes, comment-dialog and like wiring for short videos, and wrappers
 * over Kotlin reflection internals for override resolution and JVM signatures. Cropping scans
 * inward from each edge with isDarkRow/isDarkColumn or their NV21 luma variants, and the NV21 path
 * caches its rectangle in volatile fields keyed by frame size so later frames of that size skip
 * the scan. readEncryptedPref and writeEncryptedPref share the object's monitor and the lazily
 * built cipherKey, and every field here is process-wide state.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_RECEIVER_TYPE")

package util

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.os.Environment
import android.preference.PreferenceManager
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.dispatch.resolveThemeAttribute
import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns
import kotlin.reflect.jvm.internal.calls.Caller
import app.codec2.Base642
import com.veldavan.face.log.RecordService
import com.veldavan.face.utils.ClientConfigUtil
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.brinobex.voice.R
import com.brinobex.voice.VoiceApplication
import app.comment.CommentHost
import kotlin.reflect.jvm.internal.impl.descriptors.ConstructorDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.CallableDescriptor
import listener.DismissAction
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.ErrorReporter
import camera.YuvFrame
import androidx.core.view.animation.PathInterpolatorCompat
import kotlin.reflect.jvm.internal.impl.load.java.descriptors.JavaClassDescriptor
import kotlin.reflect.jvm.internal.impl.load.kotlin.MethodSignatureMappingKt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import app.guild.MultiActionClickListener
import app.moment.comment.MomentUtils
import kotlin.reflect.jvm.internal.impl.load.kotlin.SignatureBuildingComponents
import kotlin.reflect.jvm.internal.impl.descriptors.PropertyGetterDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ValueParameterDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassConstructorDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.Named
import kotlin.reflect.jvm.internal.impl.descriptors.SimpleFunctionDescriptor
import app.moment.SwitchLambda
import kotlin.reflect.jvm.internal.impl.name.Name
import org.json.JSONException
import org.json.JSONObject
import kotlin.reflect.jvm.internal.impl.load.java.components.DescriptorResolverUtils
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor
import pay.sdkconfig.GuideOverlayConfig
import kotlin.reflect.jvm.internal.impl.resolve.DescriptorUtils
import kotlin.reflect.jvm.internal.impl.resolve.OverridingUtil
import app.room.RoomManager
import sdk.EventRecorder
import app.report.ReportUtils
import state.StateHolder
import stats.StatsLogger
import storage.ExternalStorage
import kotlin.reflect.jvm.internal.impl.types.model.TypeVariance
import kotlin.reflect.jvm.internal.impl.types.TypeUtils
import kotlin.reflect.jvm.internal.impl.types.Variance
import app.lantaren.video.ShortVideoItem
import app.lantaren.video.VideoLikeTask
import app.moment.CommentListAdapter
import app.moment.CommentLoader
import app.moment.CommentPanelAction
import videocomment.CommentPanelCallback
import java.io.ByteArrayOutputStream
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.security.MessageDigest
import java.util.AbstractCollection
import java.util.zip.GZIPOutputStream

object AppUtils {
    // Cached 24-character key derived from the package name
    var cipherKey: String? = null

    /**
     * Profile fields held on the singleton, so every reader in the process sees the same values;
     * gender starts as "MALE" until something assigns it.
     */
    var nickname: String? = null
    var avatar: String? = null
    var birthday: String? = null
    var gender: String? = "MALE"
    var profileChanged = false
    var stateHolder: StateHolder? = null

    /**
     * Reads one full row, then samples about 120 pixels of it; the row counts as dark only when
     * more than 90% of the samples are dark.
     */
    fun isDarkRow(bitmap: Bitmap, y: Int, width: Int): Boolean {
        val rowPixels = IntArray(width)
        bitmap.getPixels(rowPixels, 0, width, 0, y, width, 1)
        var darkCount = 0
        var totalCount = 0
        // Example: width 1000 gives step 8, so samples at 0, 8, ..., 992, which is 125 samples; at
        // least 113 must be dark to pass the 90% test.
        val sampleStep = maxOf(1, width / 120)
        for (i in 0 until width step sampleStep) {
            val pixel = rowPixels[i]
            // Pulls the RGB channels out of the ARGB int; alpha is ignored, so a transparent black
            // pixel also counts as dark.
            val r = (pixel shr 16) and 0xFF
            val g = (pixel shr 8) and 0xFF
            val b = pixel and 0xFF
            if (r < 15 && g < 15 && b < 15) {
                darkCount++
            }
            totalCount++
        }
        // The totalCount guard keeps a zero-width row from being reported dark.
        return totalCount > 0 && darkCount > totalCount * 0.90f
    }

    /**
     * Ten minutes in milliseconds, used as the lifetime of a pending room-share entry.
     */
    val THEME_THRESHOLD_MS: Long = 600_000L

    /**
     * Opens a gift room for an id saved in the "pending_room_share" prefs, but only if the id is
     * at most ten minutes old and the local session has a completed profile.
     */
    fun consumePendingNorreLor(activity: Activity) {
        if (activity.isFinishing || activity.isDestroyed) return
        val voiceApp = activity.application as VoiceApplication
        val localProfileCompleted = run {
            val localSession = voiceApp.container.sessionStore.currentSession()
            localSession?.profileCompleted == true
        }
        val currentMs = System.currentTimeMillis()
        val prefsFile = activity.getSharedPreferences("pending_room_share", Context.MODE_PRIVATE)
        val storedId = prefsFile.getString("id", null)
        var pendingId: String? = null
        if (storedId != null) {
            val storedAt = prefsFile.getLong("at", 0L)
            val elapsed = currentMs - storedAt
            // The window is inclusive: elapsed from 0 through exactly 600000 ms passes; a negative
            // elapsed value (clock moved back) falls into the clearing branch.
            if (elapsed >= 0L && elapsed < THEME_THRESHOLD_MS + 1L) {
                if (localProfileCompleted) {
                    // The entry is cleared before validation, so an id that fails the pattern is
                    // still consumed and never retried.
                    prefsFile.edit().clear().apply()
                    val trimmed = storedId.trim()
                    // Accepts only 1 to 64 letters, digits, underscores or hyphens after trimming;
                    // anything else is dropped without opening a room.
                    if (Regex("[A-Za-z0-9_-]{1,64}").matches(trimmed)) {
                        pendingId = trimmed
                    }
                }
            } else {
                // Expired entries are cleared, but an unexpired entry with an incomplete profile
                // is kept so a later call can still consume it.
                prefsFile.edit().clear().apply()
            }
        }
        if (pendingId != null) {
            RoomManager.openGiftRoom(activity, pendingId, null)
        }
    }

    /**
     * Casts both collections to CallableMemberDescriptor and lets DescriptorResolverUtils resolve
     * overrides for one member name; isInline picks static resolution when true and non-static
     * otherwise.
     */
    fun collectOverridesWith(
        name: Name,
        fromSupertypes: Collection<*>,
        fromCurrent: Collection<*>?,
        classDescriptor: ClassDescriptor,
        errorReporter: ErrorReporter,
        overridingUtil: OverridingUtil,
        isInline: Boolean
    ): LinkedHashSet<Any?> {
        val overrides = LinkedHashSet<Any?>()
        // The library's override resolution: static members keep only fake overrides' overridden sets
        @Suppress("UNCHECKED_CAST")
        val supers = fromSupertypes as Collection<CallableMemberDescriptor>
        // A null fromCurrent becomes an empty list, so callers may pass null when the class
        // declares no member of that name.
        @Suppress("UNCHECKED_CAST")
        val current = (fromCurrent ?: emptyList<CallableMemberDescriptor>()) as Collection<CallableMemberDescriptor>
        // The LinkedHashSet keeps the resolver's order and drops duplicates.
        overrides.addAll(
            if (isInline) DescriptorResolverUtils.resolveOverridesForStaticMembers(name, supers, current, classDescriptor, errorReporter, overridingUtil)
            else DescriptorResolverUtils.resolveOverridesForNonStaticMembers(name, supers, current, classDescriptor, errorReporter, overridingUtil)
        )
        return overrides
    }

    /**
     * Non-static variant: same inputs, always resolves with isInline false.
     */
    fun collectOverrides(
        name: Name,
        fromSupertypes: AbstractCollection<*>,
        fromCurrent: Collection<*>?,
        classDescriptor: ClassDescriptor,
        errorReporter: ErrorReporter,
        overridingUtil: OverridingUtil
    ): LinkedHashSet<Any?> {
        return collectOverridesWith(
            name, fromSupertypes, fromCurrent, classDescriptor, errorReporter, overridingUtil, false
        )
    }

    /**
     * Static variant for Java classes: same inputs, always resolves with isInline true.
     */
    fun collectStaticOverrides(
        name: Name,
        fromSupertypes: Collection<*>,
        fromCurrent: AbstractCollection<*>?,
        classDescriptor: JavaClassDescriptor,
        errorReporter: ErrorReporter,
        overridingUtil: OverridingUtil
    ): LinkedHashSet<Any?> {
        return collectOverridesWith(
            name, fromSupertypes, fromCurrent, classDescriptor, errorReporter, overridingUtil, true
        )
    }

    /**
     * Returns the attribute's integer only when it resolves as a decimal int; a missing attribute,
     * a hex int or any other type yields defaultValue.
     */
    fun getThemeInt(context: Context, attrResId: Int, defaultValue: Int): Int {
        val typedValue = resolveThemeAttribute(attrResId, context)
        return if (typedValue != null && typedValue.type == TypedValue.TYPE_INT_DEC) {
            typedValue.data
        } else {
            defaultValue
        }
    }

    /**
     * Builds a CommentHost that holds all dialog state, wires the comment list, input, send button
     * and dismiss handler to it, starts the first load and shows the sheet.
     */
    fun showCommentDialog(
        context: android.content.Context,
        app: VoiceApplication,
        initialVideo: ShortVideoItem,
        onCommentCountChanged: (Int) -> Unit
    ) {
        // Video id, author id and the video API are captured once from initialVideo and the
        // container and stored on the host for the callbacks.
        val container = app.container
        val videoId = initialVideo.videoId
        val authorId = initialVideo.authorId
        val videoApi = container.videoApi

        // The host's fields are filled before the adapter and listeners are created because each
        // of those receives the host and reads its state.
        val host = CommentHost(0)
        host.context = context
        host.application = app
        host.videoApi = videoApi
        host.videoId = videoId
        host.authorId = authorId
        host.onCommentCountChanged = onCommentCountChanged
        // SupervisorJob on the main dispatcher lets one failed child coroutine end without
        // cancelling the scope's other jobs.
        host.scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
        host.adapter = CommentListAdapter(
            false,
            CommentPanelAction(host, 0),
            CommentPanelCallback(2, host),
            SwitchLambda(3, host),
            CommentPanelAction(host, 1)
        )

        // The dialog is created after the host so it can be stored on the host, where the dismiss
        // and send handlers reach it.
        val bottomSheetDialog = BottomSheetDialog(
            context,
            R.style.ThemeOverlay_Voice_BottomSheetDialog
        )
        host.dialog = bottomSheetDialog

        // Inflated with a null parent because the view is handed to the dialog's setContentView
        // rather than to a view tree.
        val dialogView = LayoutInflater.from(context)
            .inflate(R.layout.dialog_video_comment, null)
        val commentList = dialogView.findViewById<RecyclerView>(R.id.list_comments)
        val emptyView = dialogView.findViewById<View>(R.id.view_comment_empty)
        val etComment = dialogView.findViewById<EditText>(R.id.et_comment)
        val sendButton = dialogView.findViewById<TextView>(R.id.btn_send)
        host.emptyView = emptyView
        host.commentInput = etComment

        // A vertical LinearLayoutManager is set before the adapter so the list can lay out as soon
        // as data arrives.
        commentList.layoutManager = LinearLayoutManager(context)
        commentList.adapter = host.adapter

        bottomSheetDialog.setContentView(dialogView)

        // Dismissal is routed through the host, which owns the scope and the dialog.
        bottomSheetDialog.setOnDismissListener(DismissAction(4, host))

        // ---- Send action ----
        sendButton.setOnClickListener(
            MultiActionClickListener(8, etComment, host, sendButton, emptyView)
        )

        // ---- Load data ----
        host.scope.launch(block = CommentLoader(host, emptyView, null))

        // The first load is already launched, so results may arrive just before or after the sheet
        // becomes visible.
        bottomSheetDialog.show()
    }

    /**
     * Null, empty or malformed JSON returns a default GuideOverlayConfig; only JSONException is
     * caught, so other exceptions propagate.
     */
    fun parseGuideConfig(json: String?): GuideOverlayConfig {
        if (json.isNullOrEmpty()) return GuideOverlayConfig()
        try {
            val root = JSONObject(json)
            val strategyValue: Int
            // optString turns both a JSON number and a numeric string into text, so {"strategy":2}
            // and {"strategy":"2"} both yield 2.
            val rawStrategy = root.optString("strategy")
            // Values other than 1, 2 or 3, including missing or non-numeric ones, collapse to 0.
            val parsedStrategy = rawStrategy.toIntOrNull() ?: 0
            strategyValue = when (parsedStrategy) {
                1 -> 1
                2 -> 2
                3 -> 3
                else -> 0
            }
            // A numeric string such as "1500" parses directly; a missing key gives "", fails
            // toLongOrNull and falls back to optLong with 0.
            val rawDelay = root.optString("first_guide_delay_ms")
            val delayValue = rawDelay.toLongOrNull()
                ?: root.optLong("first_guide_delay_ms", 0L)
            // Same string-then-number parsing; the fallback is 86400 seconds, which is one day.
            val rawInterval = root.optString("guide_interval_seconds")
            val intervalSeconds = rawInterval.toLongOrNull()
                ?: root.optLong("guide_interval_seconds", 86400L)
            // Built-in display texts used when the matching JSON field is missing or blank.
            val defaultPayTitle = "\u8bf7\u786e\u8ba4\u6253\u5f00\u6296\u97f3\u5b8c\u6210\u652f\u4ed8"
            val defaultPayDesc = "\u6296\u97f3\u652f\u4ed8\uff0c\u8fc7\u4ebf\u4eba\u90fd\u5728\u7528"
            val defaultSignTitle = "\u8bf7\u786e\u8ba4\u6253\u5f00\u6296\u97f3\u5b8c\u6210\u7b7e\u7ea6"
            val defaultSignDesc = ""
            // The four text fields go through optDecodedString, so whitespace-only values also
            // fall back to the defaults.
            return GuideOverlayConfig(
                strategyValue,
                delayValue,
                intervalSeconds,
                optDecodedString("pay_title", defaultPayTitle, root),
                optDecodedString("pay_desc", defaultPayDesc, root),
                optDecodedString("sign_title", defaultSignTitle, root),
                optDecodedString("sign_desc", defaultSignDesc, root)
            )
        } catch (e: JSONException) {
            // Any parse error discards partial results and returns the all-default config.
            return GuideOverlayConfig()
        }
    }

    /**
     * Computes the key once and caches it in cipherKey; later calls return the cached value until
     * cipherKey is cleared.
     */
    fun getCipherKey(context: Context): String? {
        // Example: package "a.b" (3 chars) plus 28 zeros is cut to 24 chars, giving "a.b" followed
        // by 21 zeros; names longer than 24 chars are truncated.
        if (TextUtils.isEmpty(cipherKey)) {
            val packageName = try {
                context.applicationContext.packageName
            } catch (t: Throwable) {
                MomentUtils.logStackTrace(t)
                ""
            }
            // Pads the package name and keeps the first 24 characters
            cipherKey = (packageName + "0000000000000000000000000000").substring(0, 24)
        }
        // Only an empty or null cipherKey triggers recomputation.
        return cipherKey
    }

    /**
     * Synchronized on the AppUtils object, so reads and writes of encrypted prefs never
     * interleave.
     */
    @Synchronized
    @JvmStatic
    fun readEncryptedPref(context: Context, logger: StatsLogger?, key: String?, defaultValue: String?): String? {
        // Stays null when the pref is absent or empty, or when decoding or decryption fails.
        var result: String? = null
        try {
            // The stored value is read from default SharedPreferences; defaultValue is returned
            // only when the key is missing and then goes through decryption like any stored value.
            val stored = PreferenceManager.getDefaultSharedPreferences(context).getString(key, defaultValue)
            if (!TextUtils.isEmpty(stored)) {
                val secret = getCipherKey(context)
                try {
                    // Base642-decodes the stored text, decrypts it with the cached key and the
                    // pref key, and reads the bytes as UTF-8, the Kotlin String default.
                    val bytes = ReportUtils.decryptDesede(secret!!, key, Base642.decode(stored))!!
                    result = String(bytes)
                } catch (e: Exception) {
                    // A failed decryption leaves the result null
                }
            }
            // Records a "TriDesEncryptError" event when something was stored but nothing usable
            // came back.
            if (!TextUtils.isEmpty(stored) && TextUtils.isEmpty(result)) {
                EventRecorder.record(logger, "cp", "TriDesEncryptError", "$key")
            }
        } catch (e: Exception) {
            MomentUtils.logStackTrace(e)
        }
        return result
    }

    /**
     * Clears the JVM system property named key, then deletes an ".SystemConfig/<key>" file under
     * external storage if present.
     */
    fun clearSystemConfig(key: String?): String? {
        try {
            // Failures while clearing the property are swallowed so the file cleanup still runs.
            System.clearProperty(key)
        } catch (t: Throwable) {
            // Ignored: the property may not be clearable
        }
        // The result is "" when the file existed and a delete was attempted, whatever delete
        // returned, and null otherwise.
        var result: String? = ""
        if ("".isBlank) {
            // Builds ".SystemConfig" + separator + key, relative to the external storage root.
            val relativePath = com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps.appendToString(
                StringBuilder(".SystemConfig"), File.separator, key
            )
            try {
                // Storage is touched only when ExternalStorage reports it available; otherwise the
                // result becomes null.
                if (ExternalStorage.isAvailable()) {
                    val absolutePath = Environment.getExternalStorageDirectory().absolutePath
                    val file = File(absolutePath, relativePath)
                    if (file.exists()) {
                        file.delete()
                        // Returns "" right after the delete call, without checking its boolean
                        // result.
                        return result
                    }
                }
            } catch (e: Exception) {
                // Ignored: falls through to a null result
            }
            // Reached when storage is unavailable, the file is missing or an exception occurred.
            result = null
        }
        return result
    }

    /**
     * optString yields "" for a missing field; after trimming, an empty value falls back to
     * defaultValue.
     */
    fun optDecodedString(field: String, defaultValue: String, json: JSONObject): String {
        return json.optString(field).trim().takeIf { it.isNotEmpty() } ?: defaultValue
    }

    /**
     * Null map or missing key both give ""; inside the body the Map member get wins over this
     * extension, so there is no recursion.
     */
    fun Map<String, String>?.get(key: String): String {
        if (this == null) return ""
        return this.get(key).orEmpty()
    }

    /**
     * Null or empty is blank; otherwise every char must satisfy Character.isWhitespace.
     */
    val String?.isBlank: Boolean
        get() {
            if (this == null || length == 0) return true
            for (i in 0 until length) {
                if (!Character.isWhitespace(this[i])) return false
            }
            return true
        }

    /**
     * True for two nulls, false for one null, and structural equality otherwise.
     */
    fun String?.equalsNullSafe(other: String?): Boolean =
        if (this == null) other == null else this == other

    /**
     * Shares the object's monitor with readEncryptedPref.
     */
    @Synchronized
    @JvmStatic
    fun writeEncryptedPref(context: Context, logger: StatsLogger?, key: String?, value: String?) {
        try {
            // Uses the same cached key as reads, so writes and reads agree as long as cipherKey is
            // unchanged.
            val secret = getCipherKey(context)
            var encoded: String? = null
            try {
                // A null value throws at value!!, is caught, and leaves encoded null.
                encoded = Base642.encode(ReportUtils.encryptDesede(secret!!, key, value!!.toByteArray()))
            } catch (e: Exception) {
                // A failed encryption stores null
            }
            // The event fires only when a non-empty value failed to encode.
            if (!TextUtils.isEmpty(value) && TextUtils.isEmpty(encoded)) {
                EventRecorder.record(logger, "cp", "TriDesDecryptError", "$key")
            }
            // When encoded is null, putString with null removes the key, per
            // SharedPreferences.Editor.
            PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, encoded).apply()
        } catch (t: Throwable) {
            MomentUtils.logStackTrace(t)
        }
    }

    val String?.isNotBlank: Boolean
        get() = !isBlank

    /**
     * Bit 1 of renderFlags (value 2) prefixes the method name, "<init>" for constructors; bit 0
     * (value 1) appends the return type after the parameter list.
     */
    fun renderSignature(
        e: FunctionDescriptor,
        renderFlags: Int
    ): String {
        val withReturnType = (renderFlags and 1) != 0
        val returnTypeOnly = (renderFlags and 2) != 0

        val buf = StringBuilder()
        if (returnTypeOnly) {
            // Example: a constructor with flags 3 renders as "<init>(" + parameter types + ")V".
            val name = if (e is ConstructorDescriptor) "<init>" else (e as Named).name.asString()
            buf.append(name)
        }
        buf.append("(")
        // An extension receiver is written first, as an ordinary leading parameter type.
        val extensionRoot = e.extensionReceiverParameter
        if (extensionRoot != null) {
            buf.append(
                MethodSignatureMappingKt.mapToJvmType(extensionRoot.type)
            )
        }

        // Each value parameter's type is mapped to its JVM form and appended in declaration order.
        for (param in e.valueParameters) {
            buf.append(
                MethodSignatureMappingKt.mapToJvmType(
                    (param as ValueParameterDescriptor).type,
                )
            )
        }
        buf.append(")")

        if (withReturnType) {
            if (e is ConstructorDescriptor) {
                buf.append("V")
            } else {
                val returnType = e.returnType!!
                // A non-nullable Unit return maps to "V"; a nullable Unit or a property getter
                // returning Unit keeps the mapped object type.
                if (KotlinBuiltIns.isUnit(returnType)) {
                    if (TypeUtils.isNullableType(returnType) || e is PropertyGetterDescriptor) {
                        buf.append(
                            MethodSignatureMappingKt.mapToJvmType(
                                returnType,
                            )
                        )
                    } else {
                        buf.append("V")
                    }
                } else {
                    buf.append(
                        MethodSignatureMappingKt.mapToJvmType(returnType)
                    )
                }
            }
        }

        return buf.toString()
    }

    /**
     * Null for local declarations, members not inside a class, classes with special names, or
     * originals that are not simple functions; otherwise the class's internal name joined with the
     * fully rendered signature.
     */
    val CallableDescriptor.jvmSignature: String?
        get() {
            if (DescriptorUtils.isLocal(this)) return null
            val kClass = containingDeclaration as? ClassDescriptor ?: return null
            if (kClass.name.isSpecial) return null
            val owner = original as? SimpleFunctionDescriptor ?: return null
            // Flags 3 request both the method name and the return type.
            val renderedValue = renderSignature(owner, 3)
            return SignatureBuildingComponents.INSTANCE.signature(MethodSignatureMappingKt.getInternalName(kClass), renderedValue)
        }

    /**
     * Maps each compiler Variance case one-to-one onto the type-model TypeVariance.
     */
    val Variance.toVariance: TypeVariance
        get() = when (this) {
            Variance.INVARIANT -> TypeVariance.INV
            Variance.IN_VARIANCE -> TypeVariance.IN
            Variance.OUT_VARIANCE -> TypeVariance.OUT
        }

    /**
     * Returns the input unchanged when cropping is off, the size is empty or no dark border is
     * found; otherwise returns a new cropped Bitmap and records the crop.
     */
    @JvmStatic
    fun cropBlackBars(bitmap: Bitmap?): Bitmap? {
        // Full guard chain
        if (bitmap == null) return null
        if (bitmap.isRecycled) return null
        // A throwing config check is treated as disabled.
        val cfgEnabled = try {
            ClientConfigUtil.a()
        } catch (t: Throwable) {
            false
        }
        if (!cfgEnabled) return bitmap

        val w = bitmap.width
        val h = bitmap.height
        if (w <= 0 || h <= 0) return bitmap

        // Each edge scan stops at a quarter of the dimension, so at most 25% is trimmed per side.
        val sampleBandH = maxOf(1, h / 4)
        val sampleBandW = maxOf(1, w / 4)

        // Scan from top
        var top = 0
        // Moves top past each consecutive dark row and stops at the first non-dark one; example:
        // rows 0 to 49 dark gives top 50.
        for (y in 0 until sampleBandH) {
            if (isDarkRow(bitmap, y, w)) top = y + 1
            else break
        }
        // Scan from bottom
        var bottom = h - 1
        // The bottom scan checks rows h-1 down to h - h/4, which for h = 800 is 200 rows ending at
        // row 600.
        val bottomLimit = h - sampleBandH
        for (y in h - 1 downTo bottomLimit) {
            if (isDarkRow(bitmap, y, w)) bottom = y - 1
            else break
        }
        // Scan from left
        var left = 0
        for (x in 0 until sampleBandW) {
            if (isDarkColumn(bitmap, x, h)) left = x + 1
            else break
        }
        // Scan from right
        var right = w - 1
        val rightLimit = w - sampleBandW
        for (x in w - 1 downTo rightLimit) {
            if (isDarkColumn(bitmap, x, h)) right = x - 1
            else break
        }

        // No border on any side means the original bitmap is returned without allocating.
        if (top == 0 && bottom == h - 1 && left == 0 && right == w - 1) return bitmap

        val cropW = right - left + 1
        val cropH = bottom - top + 1
        // Guards against a crop with no pixels left.
        if (cropW <= 0 || cropH <= 0) return bitmap

        // Rect is written as left,top,right,bottom with inclusive bounds.
        val cropRect = "$left,$top,$right,$bottom"
        RecordService.getInstance().recordEvent(
            2, "cropBlackBars",
            "originalSize", "${w}x${h}",
            "croppedSize", "${cropW}x${cropH}",
            "cropRect", cropRect
        )
        // Width and height are right-left+1 and bottom-top+1 because the bounds are inclusive.
        return Bitmap.createBitmap(bitmap, left, top, cropW, cropH)
    }

    /**
     * Column counterpart of isDarkRow with the same sampling and 90% rule.
     */
    fun isDarkColumn(bitmap: Bitmap, x: Int, height: Int): Boolean {
        val colPixels = IntArray(height)
        // Stride 1 with width 1 reads one pixel per row, so colPixels holds the column top to
        // bottom.
        bitmap.getPixels(colPixels, 0, 1, x, 0, 1, height)
        var darkCount = 0
        var totalCount = 0
        val sampleStep = maxOf(1, height / 120)
        for (i in 0 until height step sampleStep) {
            val pixel = colPixels[i]
            val r = (pixel shr 16) and 0xFF
            val g = (pixel shr 8) and 0xFF
            val b = pixel and 0xFF
            if (r < 15 && g < 15 && b < 15) {
                darkCount++
            }
            totalCount++
        }
        return totalCount > 0 && darkCount > totalCount * 0.90f
    }

    /**
     * Crop rectangle shared across frames; volatile so a value written on one thread is visible to
     * others.
     */
    @Volatile
    var cachedCropRect: android.graphics.Rect? = null
    /**
     * Frame size "WxH" that cachedCropRect was computed for; a different size forces a rescan.
     */
    @Volatile
    var cachedCropSize: String? = null
    /**
     * Set after the first successful NV21 crop so later crops add no events.
     */
    @Volatile
    var cropEventRecorded = false

    /**
     * NV21 直接裁剪。
     * 在 NV21 buffer 上扫描黑边，计算并缓存裁剪矩形，原地修正 frame 引用。
     * 配置未开启时直接跳过。
     */
    fun cropBlackBarsNv21(frame: YuvFrame): Boolean {
        // Returns false whenever the frame is left untouched: no buffer, config off, empty size,
        // short buffer or full-frame rect.
        val buf = frame.buffer ?: return false
        val cfgEnabled = try { ClientConfigUtil.a() } catch (t: Throwable) { false }
        if (!cfgEnabled) return false

        val width = frame.width
        val height = frame.height
        if (width <= 0 || height <= 0) return false

        // Example: 640x480 gives a 307200-byte Y plane and a 460800-byte frame, the Y plane plus a
        // half-size interleaved VU plane.
        val ySize = width * height
        val frameSize = ySize * 3 / 2
        if (buf.remaining() < frameSize) return false

        // 获取或计算裁剪矩形
        val currentSize = "${width}x${height}"
        val rect: android.graphics.Rect
        // Read once into a local so the check and the use see the same rect even if another thread
        // replaces the field.
        val cached = cachedCropRect
        if (cached != null && currentSize == cachedCropSize) {
            rect = cached
        } else {
            // 从 buffer 读取 Y 分量计算黑边
            val tmp = ByteArray(buf.remaining())
            // The copy is taken from position 0 and the position is reset afterwards, so the
            // caller's buffer position is 0 after this block.
            buf.position(0)
            buf.get(tmp)
            buf.position(0)
            // Only the first frame of each size pays for the scan; every later frame with that
            // size reuses the rect.
            rect = calcCropRectNv21(tmp, width, height)
            cachedCropRect = rect
            cachedCropSize = currentSize
        }

        val left = rect.left
        val top = rect.top
        val right = rect.right
        val bottom = rect.bottom
        // Bounds are inclusive, so widths and heights add one.
        val cropW = right - left + 1
        val cropH = bottom - top + 1
        // 全图 = 无裁剪
        if (left == 0 && top == 0 && right == width - 1 && bottom == height - 1) return false
        // Returns true here without changing the frame.
        if (cropW <= 0 || cropH <= 0 || cropW > width || cropH > height) return true

        // 从原始 buffer 裁剪 NV21
        val srcSize = buf.remaining()
        if (srcSize < frameSize) return true
        // A second full copy of the buffer is the source for both plane copies.
        val src = ByteArray(srcSize)
        buf.position(0)
        buf.get(src)
        buf.position(0)

        val dstSize = cropW * cropH
        // Output holds cropW*cropH luma bytes plus half as many VU bytes, matching NV21 layout.
        val dst = ByteArray(dstSize + dstSize / 2)
        // 裁剪 Y：逐行 arraycopy
        for (row in top..bottom) {
            // Luma row r starts at r*width; copying cropW bytes from column left keeps the
            // horizontal crop.
            val srcRowOffset = row * width + left
            System.arraycopy(src, srcRowOffset, dst, (row - top) * cropW, cropW)
        }
        // 裁剪 VU：逐行 arraycopy
        for (row in (top / 2)..(bottom / 2)) {
            // Each VU row covers two luma rows and is width bytes of interleaved pairs; even left
            // and even cropW keep pairs intact. Example: top 40, bottom 439 copies VU rows 20 to
            // 219, 200 rows for cropH 400.
            val srcRowOffset = ySize + row * width + left
            System.arraycopy(src, srcRowOffset, dst, dstSize + (row - top / 2) * cropW, cropW)
        }

        // The frame now points at a new buffer whose stride and slice height equal the cropped
        // size.
        frame.buffer = java.nio.ByteBuffer.wrap(dst)
        frame.width = cropW
        frame.height = cropH
        frame.stride = cropW
        frame.sliceHeight = cropH

        // 上报（只上报一次）
        if (!cropEventRecorded) {
            // Set before recording, so only the first crop in the process is reported.
            cropEventRecorded = true
            RecordService.getInstance().recordEvent(
                2, "cropBlackBarsNv21",
                "originalSize", "${width}x${height}",
                "croppedSize", "${cropW}x${cropH}",
                "cropRect", "$left,$top,$right,$bottom"
            )
        }
        return true
    }

    // ---- 内部计算，零副作用 ----

    fun getCachedCropRect(width: Int, height: Int): android.graphics.Rect? {
        // Returns a copy of the cached rect for this size, so callers cannot change the cache;
        // null when nothing is cached, the size differs or the rect is the full frame.
        val currentSize = "${width}x${height}"
        val cached = cachedCropRect
        if (cached == null || currentSize != cachedCropSize) return null
        if (cached.left == 0 && cached.top == 0 && cached.right == width - 1 && cached.bottom == height - 1) return null
        return android.graphics.Rect(cached)
    }

    /**
     * Same edge scan as the Bitmap version but on NV21 luma only, with each band reaching a third
     * of the dimension.
     */
    private fun calcCropRectNv21(nv21: ByteArray, width: Int, height: Int): android.graphics.Rect {
        val ySize = width * height
        // Too-small input yields the full-frame rect, which cropBlackBarsNv21 treats as no crop.
        if (width <= 0 || height <= 0 || nv21.size < ySize) {
            return android.graphics.Rect(0, 0, maxOf(0, width - 1), maxOf(0, height - 1))
        }

        val sampleBandH = maxOf(1, height / 3)
        val sampleBandW = maxOf(1, width / 3)

        // Advances top past consecutive dark rows until the first non-dark row or the band limit.
        var top = 0
        for (y in 0 until sampleBandH) {
            if (isDarkRowNv21(y, width, nv21)) top = y + 1 else break
        }

        var bottom = height - 1
        val bottomLimit = height - sampleBandH
        // The bottom scan runs height-1 down to height - height/3.
        for (y in height - 1 downTo bottomLimit) {
            if (isDarkRowNv21(y, width, nv21)) bottom = y - 1 else break
        }

        var left = 0
        for (x in 0 until sampleBandW) {
            if (isDarkColumnNv21(nv21, x, height, width)) left = x + 1 else break
        }

        var right = width - 1
        val rightLimit = width - sampleBandW
        for (x in width - 1 downTo rightLimit) {
            if (isDarkColumnNv21(nv21, x, height, width)) right = x - 1 else break
        }

        // Align the rectangle to even coordinates for the NV21 chroma plane
        right = if ((right or 1) < width) right or 1 else width - 1
        // Setting the low bit makes bottom odd, clamped to height-1; example: 438 becomes 439.
        bottom = if ((bottom or 1) < height) bottom or 1 else height - 1
        // Clearing the low bit rounds left and top down to even, e.g. 37 becomes 36, so crop sizes
        // stay even.
        left = left and 1.inv()
        top = top and 1.inv()

        // Rect with inclusive right and bottom, as cropBlackBarsNv21 expects.
        return android.graphics.Rect(left, top, right, bottom)
    }

    /**
     * Reads luma bytes of one row and applies the 90% dark rule with the same sampling as
     * isDarkRow.
     */
    fun isDarkRowNv21(row: Int, width: Int, nv21: ByteArray): Boolean {
        var darkCount = 0; var total = 0
        val sampleStep = maxOf(1, width / 120)
        for (i in 0 until width step sampleStep) {
            // Bytes are masked with 0xFF so values 128 to 255 are not read as negative and counted
            // dark.
            if ((nv21[row * width + i].toInt() and 0xFF) < 15) darkCount++; total++
        }
        return total > 0 && darkCount > total * 0.90f
    }

    /**
     * Column variant: stride is the row length in bytes, so sample i sits at i*stride + x.
     */
    fun isDarkColumnNv21(nv21: ByteArray, x: Int, height: Int, stride: Int): Boolean {
        var darkCount = 0; var total = 0
        val sampleStep = maxOf(1, height / 120)
        for (i in 0 until height step sampleStep) {
            if ((nv21[i * stride + x].toInt() and 0xFF) < 15) darkCount++; total++
        }
        return total > 0 && darkCount > total * 0.90f
    }

    /**
     * Null or blank strings give null; otherwise the UTF-8 SHA-1 as 40 lowercase hex chars, with
     * any exception turned into null.
     */
    val String?.sha1Hex: String?
        get() {
            return try {
                if (this.isNotBlank) {
                    val digest = MessageDigest.getInstance("SHA-1")
                    digest.update(this!!.toByteArray(charset("UTF-8")))
                    val hash = digest.digest()
                    buildString {
                        for (i in hash.indices) {
                            // Formatting a Byte with %02x treats negatives as unsigned, e.g. -1
                            // becomes "ff".
                            append(String.format("%02x", hash[i]))
                        }
                    }
                } else null
            } catch (t: Exception) {
                null
            }
        }

    /**
     * Output is Base64 of a 4-byte little-endian length prefix followed by the gzip stream; a null
     * receiver or any error gives "".
     */
    fun String?.gzipBase64(): String {
        return try {
            // The prefix holds the char count, not the UTF-8 byte count; example: "abc" gives
            // bytes 03 00 00 00.
            val lengthBytes = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN)
                .putInt(this!!.length).array()
            val baos = ByteArrayOutputStream(this.length)
            val gzip = GZIPOutputStream(baos)
            gzip.write(this.toByteArray(charset("UTF-8")))
            gzip.close()
            baos.close()
            // The gzip data is complete only after gzip.close, which is why the copy follows it.
            val combined = ByteArray(lengthBytes.size + baos.toByteArray().size)
            System.arraycopy(lengthBytes, 0, combined, 0, 4)
            System.arraycopy(baos.toByteArray(), 0, combined, 4, baos.toByteArray().size)
            // Android URL_SAFE alone uses '-' and '_' but keeps padding and line wrapping.
            android.util.Base64.encodeToString(combined, android.util.Base64.URL_SAFE)
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * Looks up the parameter called name on the class's only constructor; a class with zero or
     * several constructors gives null.
     */
    fun findMemberByName(
        name: Name,
        classDescriptor: ClassDescriptor
    ): ValueParameterDescriptor? {
        val constructors = classDescriptor.constructors
        if (constructors.size != 1) return null
        val singleConstructor = constructors.iterator().next() as ClassConstructorDescriptor
        return singleConstructor.valueParameters.firstOrNull { param ->
            (param as Named).name == name
        }
    }

    /**
     * Number of parameter types the caller takes.
     */
    val Caller<*>.arity: Int
        get() = parameterTypes.size

    /**
     * Throws NumberFormatException for non-numeric text and IllegalArgumentException for values
     * outside 0 to 1.
     */
    fun parseControlPoint(controlPointIndex: Int, controlPointStrings: List<String>): Float {
        val point = controlPointStrings[controlPointIndex].toFloat()
        require(!(point < 0f || point > 1f)) {
            "Motion easing control point value must be between 0 and 1; instead got: $point"
        }
        return point
    }

    /**
     * Example: "cubic-bezier(0.2, 0, 0, 1)" matches "cubic-bezier".
     */
    fun isFunctionCall(s: String, name: String): Boolean {
        return s.startsWith(name + "(") && s.endsWith(")")
    }

    /**
     * Returns defaultValue when the attribute is unset, a cubic-bezier or path interpolator when
     * it holds such a string, and otherwise loads the resource the attribute references.
     */
    fun resolveMotionEasing(
        context: android.content.Context,
        attrResId: Int,
        defaultValue: android.view.animation.Interpolator
    ): android.animation.TimeInterpolator {
        val timingAttr = TypedValue()
        if (!context.theme.resolveAttribute(attrResId, timingAttr, true)) return defaultValue

        // Type 3 is TypedValue.TYPE_STRING; an @interpolator reference also resolves to a string
        // value carrying a resourceId, which the last branch loads.
        if (timingAttr.type != 3) {
            throw IllegalArgumentException(
                "Motion easing theme attribute must be an @interpolator resource " +
                    "for ?attr/motionEasing*Interpolator attributes or a string for " +
                    "?attr/motionEasing* attributes."
            )
        }

        val easingString = timingAttr.string.toString()
        return if (isFunctionCall(easingString, "cubic-bezier")) {
            // Skips the 13 chars of "cubic-bezier(" and the closing ")"; spaces around numbers are
            // accepted because Float parsing trims them.
            val controlPointStrings = easingString.substring(13, easingString.length - 1)
                .split(",")
                .dropLastWhile { it.isEmpty() }
            // Exactly four comma-separated values are required.
            require(controlPointStrings.size == 4) {
                "Motion easing theme attribute must have 4 control points if using " +
                    "bezier curve format; instead got: ${controlPointStrings.size}"
            }
            // Each point is range-checked, so an out-of-range value throws.
            val cp1x = parseControlPoint(0, controlPointStrings)
            val cp1y = parseControlPoint(1, controlPointStrings)
            val cp2x = parseControlPoint(2, controlPointStrings)
            val cp2y = parseControlPoint(3, controlPointStrings)
            val interp = PathInterpolatorCompat.create(cp1x, cp1y, cp2x, cp2y)
            interp
        } else if (isFunctionCall(easingString, "path")) {
            // Skips the 5 chars of "path(" and the closing ")" to get the SVG path data.
            val pathData = easingString.substring(5, easingString.length - 1)
            val path = androidx.core.graphics.PathParser.createPathFromPathData(pathData)
            PathInterpolatorCompat.create(path)
        } else {
            // Any other string is treated as a reference to an interpolator resource.
            android.view.animation.AnimationUtils.loadInterpolator(context, timingAttr.resourceId)
        }
    }

    /**
     * Applies the toggled like state at once, then runs VideoLikeTask in the owner's
     * lifecycleScope with the same callbacks and target state.
     */
    fun toggleLike(
        lifecycleOwner: LifecycleOwner,
        application: VoiceApplication,
        initialVideo: ShortVideoItem,
        applyLikeState: (Boolean, Int) -> Unit,
        onLikeFailed: (String) -> Unit
    ) {
        // The target is the inverse of the item's current liked flag.
        val targetLiked = !initialVideo.liked
        val delta = if (targetLiked) 1 else -1
        // The count is clamped at 0, so unliking a video with count 0 still shows 0.
        val optimisticCount = (initialVideo.likeCount + delta).coerceAtLeast(0)
        // UI updates before the request starts.
        applyLikeState(targetLiked, optimisticCount)
        // Tied to lifecycleScope, so the task is cancelled when the owner is destroyed.
        lifecycleOwner.lifecycleScope.launch(
            block = { VideoLikeTask(application, initialVideo, applyLikeState, onLikeFailed, targetLiked).run() }
        )
    }
}
