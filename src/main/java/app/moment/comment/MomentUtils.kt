/*
 * Collects static helpers around moment comments: a bottom-sheet composer for posting or replying
 * with text, an image or a voice clip, and checks that turn server envelopes into data or an
 * ApiException. It also holds host-name canonicalization with its own IPv6 parser, view-tree
 * scaling, Material icon tinting and elevation helpers, and routines that choose Kotlin reflection
 * callers for property accessors. showCommentDialog builds the views and a set of Ref holders,
 * then hands the same holders to the option, publish, lifecycle and dismiss listener objects,
 * which share them as mutable state. canonicalHost uses decodeIpv6 for anything containing a colon
 * and IDN conversion otherwise. computeCaller falls back to computeFieldCaller when no accessor
 * method is found.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE", "EXPOSED_RECEIVER_TYPE")

package app.moment.comment

import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.text.InputFilter
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.charge.RecordPermissionCallback as RecordHandler
import app.charge.SigninAction as RecordingCallbackRegistry
import app.charge.FirstChargeAction as ResultCallback
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.AnnotationDescriptor
import app.error.ApiException
import app.face.state.DelayedClickListener
import kotlin.reflect.jvm.internal.impl.load.java.lazy.LazyJavaResolverContext
import app.gift2.ImagePickHandler
import app.livekit.elevation.ElevationOverlayConfig
import app.media.AudioPlayerRecorder
import app.permission.PermissionGateFragment
import app.room.RoomManager
import app.ui.FontApplier
import com.google.android.material.shape.CornerTreatment
import app.util3.CommonUtils
import kotlin.reflect.jvm.internal.calls.Caller
import kotlin.reflect.jvm.internal.calls.CallerImpl
import kotlin.reflect.jvm.internal.calls.InternalUnderlyingValOfInlineClass
import kotlin.reflect.jvm.internal.calls.ThrowingCaller
import kotlin.reflect.jvm.internal.calls.coerceToExpectedReceiverType
import kotlin.reflect.jvm.internal.calls.createValueClassAwareCallerIfNeeded
import kotlin.reflect.jvm.internal.calls.getInlineClassUnboxMethod
import kotlin.reflect.jvm.internal.calls.toInlineClass
import kotlin.jvm.internal.Ref.BooleanRef
import collections.HashUtil
import kotlin.jvm.internal.Ref.LongRef
import kotlin.jvm.internal.Ref.ObjectRef
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.internal.CheckableImageButton
import com.google.android.material.textfield.TextInputLayout
import com.brinobex.voice.R
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.core.network.Envelope
import app.moment.RecorderSheetOpener as ImagePickAction
import commentsheet.PostActionCallback
import app.moment.PublishClickListener
import app.moment.RecorderDismissListener
import app.moment.RecordCallback as RecorderInputFilter
import app.moment.RecorderLifecycleObserver
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.descriptors.DeserializedPropertyDescriptor
import kotlin.reflect.jvm.internal.impl.resolve.DescriptorUtils
import kotlin.reflect.jvm.internal.impl.descriptors.DescriptorVisibilities
import kotlin.reflect.jvm.internal.KotlinReflectionInternalError
import okhttp3.internal.parseHexDigit
import kotlin.reflect.jvm.internal.impl.load.java.lazy.LazyJavaAnnotations
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaAnnotationOwner
import kotlin.reflect.jvm.internal.impl.metadata.jvm.deserialization.JvmProtoBufUtil
import manager.SeatManager
import kotlin.reflect.jvm.internal.impl.name.FqName
import recording.RecorderCallbackRegistry
import kotlin.reflect.jvm.internal.KDeclarationContainerImpl
import kotlin.reflect.jvm.internal.JvmPropertySignature
import kotlin.reflect.jvm.internal.JVM_STATIC
import kotlin.reflect.jvm.internal.KPropertyImpl
import kotlin.reflect.jvm.internal.RuntimeTypeMapper
import kotlin.reflect.jvm.internal.impl.resolve.InlineClassesUtilsKt
import kotlin.reflect.jvm.internal.impl.resolve.scopes.ChainedMemberScope
import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope
import kotlin.reflect.jvm.internal.impl.resolve.scopes.TypeIntersectionScope
import kotlin.reflect.jvm.internal.impl.util.collectionUtils.ScopeUtilsKt
import com.google.android.material.shape.CutCornerTreatment
import com.google.android.material.shape.MaterialShapeDrawable
import okio.Buffer
import kotlin.reflect.jvm.internal.impl.types.TypeUtils
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import visual.RecordingVisualizer
import java.io.PrintWriter
import java.io.StringWriter
import java.lang.ref.WeakReference
import java.lang.reflect.Field
import java.lang.reflect.Method
import java.lang.reflect.Modifier
import java.net.IDN
import java.net.InetAddress
import java.util.Arrays
import java.util.Locale
import java.util.UUID
import kotlin.math.roundToInt
import kotlin.collections.listOf
import kotlin.collections.plus
import kotlin.collections.singleOrNull
import kotlin.collections.toSet
import androidx.core.view.ViewCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.google.android.material.shape.RoundedCornerTreatment

/**
 * Instances carry only a kind number and a payload. In the code shown, all behavior lives in the
 * companion's static functions.
 */
class MomentUtils(
    @JvmField val kind: Int,
    @JvmField val payload: Any?,
) {

    companion object {

        /**
         * Holds the loaded android.os.SystemProperties Class once getSystemProperty finds it. It
         * stays null when loading fails, so each later call tries the lookup again.
         */
        @Volatile
        @JvmField
        var systemProperties: Any? = null

        @Volatile
        @JvmField
        var propertiesLoaded = false

        @Volatile
        @JvmField
        var cachedProperty: String? = null

        @JvmField
        var lastMessage: String? = null

        @JvmField
        var emptyText = ""

        @JvmField
        var commentEnabled = false

        @JvmField
        var voiceEnabled = false

        @JvmField
        var timeoutMillis = 2000L

        @JvmField
        var permissionGranted = false

        @JvmField
        var autoDismiss = true

        @JvmField
        var prefix = "M"

        @JvmField
        var recording = false

        @JvmField
        var activityRef: WeakReference<*>? = null

        /** Focus, click and accessibility state of an icon follow its click listeners. */
        @JvmStatic
        fun applyAccessibilityState(button: CheckableImageButton, listener: View.OnLongClickListener?) {
            val hasOnClickListeners = button.hasOnClickListeners()
            val hasLongClickListener = listener != null
            // An icon with only a long-click listener is still focusable, but it is neither
            // clickable nor pressable.
            val focusable = hasOnClickListeners || hasLongClickListener
            button.isFocusable = focusable
            button.isClickable = hasOnClickListeners
            button.setPressable(hasOnClickListeners)
            button.isLongClickable = hasLongClickListener
            // Accessibility importance follows focusability, so an icon with no listeners of
            // either kind is hidden from accessibility services.
            button.importantForAccessibility =
                if (focusable) View.IMPORTANT_FOR_ACCESSIBILITY_YES else View.IMPORTANT_FOR_ACCESSIBILITY_NO
        }

        /** Sums the elevation of all parent views into the drawable's state. */
        @JvmStatic
        fun syncOffsetFromParents(view: View, materialShapeDrawable: MaterialShapeDrawable) {
            // When the elevation overlay is disabled, the drawable is left untouched and the
            // parents are not walked.
            if (materialShapeDrawable.isElevationOverlayEnabled) {
                var elevation = 0.0f
                var parent = view.parent
                // The walk stops at the first parent that is not a View, such as the window root.
                // The view's own elevation is not counted, only that of its ancestors.
                while (parent is View) {
                    elevation += ViewCompat.getElevation(parent)
                    parent = parent.parent
                }
                // Refreshes the drawable only when the summed value changed; the setter refreshes it.
                if (materialShapeDrawable.parentAbsoluteElevation != elevation) {
                    materialShapeDrawable.parentAbsoluteElevation = elevation
                }
            }
        }

        /**
         * Only a MaterialShapeDrawable background is updated. The view group itself is passed, so
         * its ancestors' elevations are summed into its background.
         */
        @JvmStatic
        fun syncBackgroundOffset(viewGroup: ViewGroup) {
            val bg = viewGroup.background
            if (bg is MaterialShapeDrawable) {
                syncOffsetFromParents(viewGroup, bg)
            }
        }

        /**
         * Builds and shows the comment composer as a bottom sheet. It returns without showing
         * anything when the fragment has no activity, there is no session, or the session has no
         * user id. The local Ref holders are the composer's shared state: each listener object
         * receives the same instances, so a change made by one listener is seen by the others.
         */
        @JvmStatic
        fun showCommentDialog(
            f: Fragment,
            momentId: String,
            parentPostId: String?,
            initial: String,
            initialImageUri: String?,
            subtopicId: Function1<Any?, Any?>?,
        ) {
            val activity = f.activity ?: return
            // The cast throws ClassCastException if the application object is not a
            // VoiceApplication.
            val vs = activity.application as VoiceApplication
            val viewLifecycleOwner = f.viewLifecycleOwner
            val session = vs.getContainer().sessionStore.session ?: return
            val myId = session.userId ?: return
            val sheet = BottomSheetDialog(activity)
            // Density converts dp to pixels throughout the sheet. For example, at density 3.0 the
            // 20dp side padding becomes 60px.
            val d = activity.resources.displayMetrics.density

            val root = LinearLayout(activity)
            root.orientation = LinearLayout.VERTICAL
            val pad = (20 * d).toInt()
            root.setPadding(pad, (12 * d).toInt(), pad, pad)
            val scroll = ScrollView(activity)
            scroll.addView(root)

            val title = TextView(activity)
            // With no parent post id, the sheet titles itself as a new comment; otherwise it
            // titles itself as a reply.
            title.text = if (parentPostId == null) "发表评论" else "回复评论"
            title.textSize = 18f
            title.setTextColor(android.graphics.Color.BLACK)
            root.addView(title)

            val input = EditText(activity)
            input.hint = "说点什么…"
            input.setText(initial)
            input.maxLines = 4
            // The length filter caps typed and pasted text at 500 characters. The initial text is
            // set before the filter is installed.
            input.filters = arrayOf(InputFilter.LengthFilter(500))
            // The input height is fixed at 100dp, and the width fills the row.
            root.addView(input, LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, (100 * d).toInt()))

            val preview = ImageView(activity)
            preview.scaleType = ImageView.ScaleType.CENTER_CROP
            // The preview starts hidden at a fixed 150dp square. Only the listener objects that
            // receive it can change it.
            preview.visibility = View.GONE
            val maxPx = (150 * d).toInt()
            root.addView(preview, LinearLayout.LayoutParams(maxPx, maxPx))

            val hint = TextView(activity)
            hint.textSize = 14f
            hint.setTextColor(-9016321)
            hint.setPadding(0, (10 * d).toInt(), 0, (10 * d).toInt())
            root.addView(hint)

            val action = LinearLayout(activity)
            root.addView(action)
            // Ref holders let values that change after setup, such as the picked image, the
            // sending flag and uploaded results, be read and written by several listener objects
            // at once.
            val pickedUri = ObjectRef<Any?>()
            val existing = BooleanRef()
            val media = ObjectRef<Any?>()
            val sendingFlag = BooleanRef()
            val uploadedImage = ObjectRef<Any?>()
            val uploadedAudio = ObjectRef<Any?>()
            val voiceFiles = LinkedHashSet<Any>()
            val recordStartMs = LongRef()
            val content = ObjectRef<Any?>()
            // The content holder starts empty rather than null.
            content.element = ""
            val clientMessageId = ObjectRef<Any?>()
            // A fresh random id is made each time the sheet opens and is passed to the publish
            // listener.
            clientMessageId.element = UUID.randomUUID().toString()
            val job = ObjectRef<Any?>()
            val recorder = ObjectRef<Any?>()
            // The recorder is created before any listener can run. startVoiceRecording throws
            // UninitializedPropertyAccessException if this holder is still empty, and the "audio"
            // start path below calls it directly.
            recorder.element = AudioPlayerRecorder(
                activity,
                RecorderCallbackRegistry(5, hint),
                RecorderInputFilter(recordStartMs, voiceFiles, pickedUri, existing, media, preview, hint),
            )

            // Four labelled options share the action row equally. Each one gets the sending flag,
            // so the callbacks can tell that a send is in progress.
            addOptionItem(activity, action, d, "表情", PostActionCallback(0, sendingFlag, input))
            addOptionItem(
                activity, action, d, "图片",
                ImagePickAction(sendingFlag, activity, recorder, pickedUri, existing, media, preview,
                    hint, sheet, vs, myId, viewLifecycleOwner),
            )
            addOptionItem(
                activity, action, d, "语音",
                ResultCallback(sendingFlag, recorder, activity, sheet, vs, myId, viewLifecycleOwner, recordStartMs),
            )
            addOptionItem(
                activity, action, d, "移除",
                RecordingCallbackRegistry(sendingFlag, recorder, pickedUri, media, preview, hint, 3),
            )

            hint.setOnClickListener(RecordingVisualizer(pickedUri, existing, sendingFlag, recorder, 7))

            val send = TextView(activity)
            send.setText("发送")
            send.textSize = 16f
            send.gravity = Gravity.CENTER
            send.minHeight = (48 * d).toInt()
            send.setTextColor(-1)
            send.setBackgroundResource(R.drawable.bg_plaza_follow)
            root.addView(send)
            // The publish listener receives nearly all of the shared state, plus the ids and the
            // optional callback passed in by the caller.
            val onPublish = PublishClickListener(sendingFlag, recorder, input, pickedUri, existing, media,
                send, job, viewLifecycleOwner, sheet, vs, myId, uploadedImage, uploadedAudio, activity,
                parentPostId, content, clientMessageId, momentId, subtopicId)
            send.setOnClickListener(onPublish)

            // The observer is registered on the fragment's view lifecycle. The dismiss listener
            // receives the same observer instance along with the owner.
            val recorderLifecycle = RecorderLifecycleObserver(recorder, hint, sheet)
            viewLifecycleOwner.lifecycle.addObserver(recorderLifecycle)

            sheet.setContentView(scroll)
            // On dismiss, the listener gets the job holder, the recorder and the collected voice
            // files, so it can act on whatever the sheet left behind.
            sheet.setOnDismissListener(
                RecorderDismissListener(job, recorder, voiceFiles, viewLifecycleOwner, recorderLifecycle))

            sheet.show()
            // The sheet's resting (peek) height is 540dp, set on the behavior after show().
            sheet.behavior.peekHeight = (540 * d).toInt()
            // Cap the sheet height.
            val sheetView = sheet.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
            // If the sheet container cannot be found or has no layout params, its height is left
            // unchanged.
            val lp = sheetView?.layoutParams
            if (lp != null) {
                // The height is the smaller of 600dp and nine tenths of the screen. At density
                // 2.75 on a 2400px screen: 1650px versus 2160px, so 1650px is used.
                lp.height = minOf((600 * d).toInt(), activity.resources.displayMetrics.heightPixels * 9 / 10)
            }
            // initialImageUri works as a start mode. "image" starts the permission request for
            // picking, unless a send is in progress. "audio" starts recording. Any other value,
            // including null, opens the sheet idle.
            if (initialImageUri == "image" && !sendingFlag.element) {
                val pickMediaB2 = ImagePickHandler(recorder, pickedUri, existing, media, preview, hint, sheet,
                    vs, myId, viewLifecycleOwner)
                CommonUtils.requestPermissionsFromActivity(activity, pickMediaB2)
            }
            if (initialImageUri == "audio") {
                startVoiceRecording(sendingFlag, recorder, activity, sheet, vs, myId, viewLifecycleOwner, recordStartMs)
            }
        }

        /**
         * Adds one text option that takes an equal share of the row, with width 0 and weight 1.
         * Clicks reach the given callback through DelayedClickListener.
         */
        @JvmStatic
        fun addOptionItem(activity: FragmentActivity, layout: LinearLayout, dp: Float, name: String, dataKey: Function0<Any?>) {
            val tv = TextView(activity)
            tv.text = name
            tv.gravity = Gravity.CENTER
            // Each option is at least 44dp tall, with 8dp of horizontal padding.
            tv.minHeight = (44 * dp).toInt()
            val pad = (8 * dp).toInt()
            tv.setPadding(pad, 0, pad, 0)
            tv.setTextColor(-9016321)
            tv.setOnClickListener(DelayedClickListener(dataKey, 5))
            layout.addView(tv, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        }

        /** True while the sheet is shown for the same user and its owner is at least started. */
        @JvmStatic
        fun isSheetActive(sheet: BottomSheetDialog, vs: VoiceApplication, myId: String?, owner: LifecycleOwner): Boolean {
            if (sheet.isShowing) {
                val session = vs.getContainer().sessionStore.session
                // A sign-out or switch to another user makes this false. With no session, the
                // check passes only when myId is also null. STARTED or RESUMED both count as
                // active.
                if (session?.userId == myId && owner.lifecycle.currentState >= Lifecycle.State.STARTED) {
                    return true
                }
            }
            return false
        }

        /** isSheetActive under the name the send and pick jobs call. */
        @JvmStatic
        fun isDialogCurrent(sheet: BottomSheetDialog, vs: VoiceApplication, myId: String?, owner: LifecycleOwner): Boolean =
            isSheetActive(sheet, vs, myId, owner)

        /** showCommentDialog under the name the moment list calls. */
        @JvmStatic
        fun openComments(f: Fragment, momentId: String, parentPostId: String?, initial: String, initialImageUri: String?, onSent: Function1<Any?, Any?>?) =
            showCommentDialog(f, momentId, parentPostId, initial, initialImageUri, onSent)

        /**
         * Toggles voice recording for the composer. While a send is in progress, it does nothing.
         * If recording is already running, it stops it. Otherwise it checks that no voice room is
         * open, then requests the microphone permission through a headless gate fragment, whose
         * callback continues the flow.
         */
        @JvmStatic
        fun startVoiceRecording(
            sendingFlag: BooleanRef,
            recorder: ObjectRef<Any?>,
            activity: FragmentActivity,
            sheet: BottomSheetDialog,
            vs: VoiceApplication,
            myId: String,
            lifecycleOwner: LifecycleOwner,
            recordStartMs: LongRef,
        ) {
            if (sendingFlag.element) return
            // An empty recorder holder throws here, with the same message Kotlin uses for an
            // uninitialized lateinit property.
            val current = recorder.element
                ?: throw UninitializedPropertyAccessException("lateinit property recorder has not been initialized")
            // A second call while recording stops the recording with true and returns, without
            // asking for the permission again.
            if ((current as AudioPlayerRecorder).isRecording()) {
                val active = recorder.element
                    ?: throw UninitializedPropertyAccessException("lateinit property recorder has not been initialized")
                (active as AudioPlayerRecorder).stopRecording(true)
                return
            }
            // Recording is refused while the user is in a voice room. A toast explains this, and
            // nothing else happens.
            if (RoomManager.currentRoom != null) {
                AppToast.show("请先退出语音房再录制评论语音")
                return
            }
            val fm = activity.supportFragmentManager
            // The gate fragment is found by its tag and reused, so repeated calls do not add
            // duplicates. commitNowAllowingStateLoss adds it synchronously, so its launcher can be
            // used on the next lines.
            var gate = fm.findFragmentByTag("yd_permission_gate") as? PermissionGateFragment
            if (gate == null) {
                gate = PermissionGateFragment()
                val tx = fm.beginTransaction()
                tx.add(gate, "yd_permission_gate")
                tx.commitNowAllowingStateLoss()
            }
            val permissions = arrayOf(android.Manifest.permission.RECORD_AUDIO)
            // The callback is replaced on every call, so only the most recent handler receives the
            // permission result.
            gate.callback = RecordHandler(sheet, vs, myId, lifecycleOwner, recordStartMs, recorder) as (Map<String, Boolean>) -> Unit
            gate.permissionLauncher.launch(permissions)
        }

        /** Normalizes a host name: IP literals to their canonical text, other hosts to lowercase ASCII. */
        @JvmStatic
        fun String.canonicalHost(): String? {
            // A colon marks an IP literal. Brackets, if present on both ends, are stripped before
            // parsing, and a parse failure returns null.
            if (contains(":")) {
                val address = (
                    if (startsWith("[") && endsWith("]")) decodeIpv6(1, length - 1, this)
                    else decodeIpv6(0, length, this)
                    ) ?: return null
                val bytes = address.address
                // Full 16-byte results are printed in shortened IPv6 form. An IPv4-mapped input
                // comes back from InetAddress.getByAddress as a 4-byte address and is handled by
                // the branch below.
                if (bytes.size == 16) {
                    // Find the longest run of zero groups (at least two groups) to shorten as "::".
                    var longestRunOffset = -1
                    var longestRunLength = 0
                    var i = 0
                    // Each pass starts on an even byte offset. runEnd therefore stays even and
                    // below 16, so bytes[runEnd + 1] stays in range.
                    while (i < bytes.size) {
                        var runEnd = i
                        while (runEnd < 16 && bytes[runEnd].toInt() == 0 && bytes[runEnd + 1].toInt() == 0) {
                            runEnd += 2
                        }
                        val runLength = runEnd - i
                        // A run must cover at least 4 bytes (two groups) to be collapsed; a single
                        // zero group is printed as "0". The strict comparison keeps the first of
                        // equally long runs.
                        if (runLength > longestRunLength && runLength >= 4) {
                            longestRunOffset = i
                            longestRunLength = runLength
                        }
                        i = runEnd + 2
                    }
                    val result = Buffer()
                    var pos = 0
                    while (pos < bytes.size) {
                        // For 1:0:0:0:0:0:0:1, the run starts at offset 2 with length 12. The
                        // output is "1", then ":" at the run, then ":1", giving "1::1". An
                        // all-zero address gives "::" through the second colon.
                        if (pos == longestRunOffset) {
                            result.writeByte(':'.code)
                            pos += longestRunLength
                            if (pos == 16) {
                                result.writeByte(':'.code)
                            }
                            continue
                        }
                        if (pos > 0) {
                            result.writeByte(':'.code)
                        }
                        val group = (bytes[pos].toInt() and 0xff) shl 8 or (bytes[pos + 1].toInt() and 0xff)
                        // Groups are written as lowercase hex with no leading zeros, so 0x00ab
                        // prints as "ab".
                        result.writeHexadecimalUnsignedLong(group.toLong())
                        pos += 2
                    }
                    return result.readUtf8()
                }
                if (bytes.size != 4) {
                    throw AssertionError("Invalid IPv6 address: '$this'")
                }
                return address.hostAddress
            }
            try {
                // IDN.toASCII converts non-ASCII labels to ASCII form. It throws
                // IllegalArgumentException for names it cannot convert, and the catch turns that
                // into null.
                val ascii = IDN.toASCII(this)
                val lower = ascii.lowercase(Locale.US)
                // An empty converted name returns null.
                if (lower.length == 0) {
                    return null
                }
                for (i in 0 until lower.length) {
                    val c = lower[i]
                    // Control characters, DEL and non-ASCII characters are rejected, along with
                    // space and any of # % / : ? @ [ \ ]. Any such character makes the whole host
                    // null.
                    if (c.code <= 31 || c.code >= 127 || " #%/:?@[\\]".indexOf(c) != -1) {
                        return null
                    }
                }
                return lower
            } catch (e: IllegalArgumentException) {
            }
            return null
        }

        /**
         * Formats the result state that HashUtil returns for 6001, using its code and memo and an
         * empty result part.
         */
        @JvmStatic
        fun defaultErrorMessage(): String {
            val state = HashUtil.resultState(6001)
            return formatResultMessage(HashUtil.stateCode(state), HashUtil.stateMemo(state), "")
        }

        @JvmStatic
        fun formatResultMessage(status: Int, memo: String, result: String): String {
            // Example: status 4000 with memo "x" and an empty result gives
            // resultStatus={4000};memo={x};result={}.
            return (((("resultStatus={" + status) + "};memo={") + memo) + "};result={" + result) + "}"
        }

        /** Reads a system property through the hidden SystemProperties class; empty when unavailable. */
        @JvmStatic
        fun getSystemProperty(key: String): String? {
            try {
                // Double-checked locking on the volatile field means the class is looked up under
                // the lock only when it has not been loaded yet.
                if (systemProperties == null) {
                    synchronized(MomentUtils::class.java) {
                        if (systemProperties == null) {
                            try {
                                systemProperties = Class.forName("android.os.SystemProperties")
                            } catch (ignored: Throwable) {
                            }
                        }
                    }
                }
                val instance = systemProperties
                if (instance != null) {
                    // The two-argument get is called statically with "" as its default, so a
                    // property that is not set comes back as "". Any reflection failure falls
                    // through to the final "".
                    val getMethod = (instance as Class<*>).getMethod("get", String::class.java, String::class.java)
                    return getMethod.invoke(null, key, "") as String?
                }
            } catch (ignored: Throwable) {
            }
            return ""
        }

        /**
         * Both arguments are ignored. Each call asks the SeatManager singleton to refresh.
         */
        @JvmStatic
        fun reloadConfig(tag: String?, message: String?) {
            SeatManager.getInstance().refresh()
        }

        @JvmStatic
        fun logStackTrace(e: Throwable) {
            try {
                val stringWriter = StringWriter()
                e.printStackTrace(PrintWriter(stringWriter))
                stringWriter.toString()
            } catch (ignored: Throwable) {
            }
        }

        /** Picks the caller that reads or writes the property behind the accessor. */
        @JvmStatic
        fun computeCaller(accessor: KPropertyImpl.Accessor<*, *>, isGetter: Boolean): Caller<*> {
            val result: Caller<*>
            // Local properties get ThrowingCaller, so any call through it throws instead of
            // reaching a member.
            if (KDeclarationContainerImpl.LOCAL_PROPERTY_SIGNATURE.matches(accessor.property.signature)) {
                result = ThrowingCaller
            } else {
                // The mapped JVM signature decides the branch: a Kotlin property, a Java field, a
                // Java getter/setter pair, or a mapped Kotlin property. Any other kind throws
                // NoWhenBranchMatchedException.
                val signature = RuntimeTypeMapper.mapPropertySignature(accessor.property.descriptor)
                val caller: Caller<*>
                if (signature is JvmPropertySignature.KotlinProperty) {
                    val jvmSignature = signature.signature
                    var method: Method? = null
                    // The getter or setter signature comes from metadata and is null when that
                    // accessor was not generated.
                    val accessorSignature = if (isGetter) {
                        if (jvmSignature.hasGetter()) jvmSignature.getter else null
                    } else if (jvmSignature.hasSetter()) {
                        jvmSignature.setter
                    } else {
                        null
                    }
                    if (accessorSignature != null) {
                        val container = accessor.property.container
                        val name = accessorSignature.name
                        val strings = signature.nameResolver
                        // Both the name and the descriptor are stored as indexes into the string
                        // table, so they are resolved through the name resolver before the
                        // container lookup.
                        method = container.findMethodBySignature(strings.getString(name), strings.getString(accessorSignature.desc))
                    }
                    if (method == null) {
                        // Without an accessor method, an internal underlying property of an inline
                        // class is read through that class's unbox method. Any other property
                        // needs a backing field, or it throws KotlinReflectionInternalError.
                        if (InlineClassesUtilsKt.isUnderlyingPropertyOfInlineClass(accessor.property.descriptor) &&
                            accessor.property.descriptor.visibility == DescriptorVisibilities.INTERNAL
                        ) {
                            val inlineClass = accessor.property.descriptor.containingDeclaration.toInlineClass()
                                ?: throw KotlinReflectionInternalError(
                                    "Underlying property of inline class " + accessor.property + " should have a field")
                            val unboxMethod = inlineClass.getInlineClassUnboxMethod(accessor.property.descriptor)
                            caller = if (accessor.isBound) {
                                InternalUnderlyingValOfInlineClass.Bound(unboxMethod, accessor.boundReceiver())
                            } else {
                                InternalUnderlyingValOfInlineClass.Unbound(unboxMethod)
                            }
                        } else {
                            val javaField = accessor.property.javaField
                                ?: throw KotlinReflectionInternalError("No accessors or field is found for property " + accessor.property)
                            caller = computeFieldCaller(accessor, isGetter, javaField)
                        }
                    } else {
                        // A non-static method is called on an instance. A static method on a
                        // @JvmStatic property uses the object variants. Any other static method is
                        // called as a plain static. The bound variants capture the coerced
                        // receiver, except BoundJvmStaticInObject, which takes only the method.
                        caller = if (!Modifier.isStatic(method.modifiers)) {
                            if (accessor.isBound) CallerImpl.Method.BoundInstance(method, accessor.boundReceiver()) else CallerImpl.Method.Instance(method)
                        } else if (accessor.property.descriptor.annotations.hasAnnotation(JVM_STATIC)) {
                            if (accessor.isBound) CallerImpl.Method.BoundJvmStaticInObject(method) else CallerImpl.Method.JvmStaticInObject(method)
                        } else {
                            if (accessor.isBound) CallerImpl.Method.BoundStatic(method, false, accessor.boundReceiver()) else CallerImpl.Method.Static(method)
                        }
                    }
                } else if (signature is JvmPropertySignature.JavaField) {
                    caller = computeFieldCaller(accessor, isGetter, signature.field)
                } else if (signature is JvmPropertySignature.JavaMethodProperty) {
                    val method: Method = if (isGetter) {
                        signature.getterMethod
                    } else {
                        // A Java method property without a setter can still be read. Asking for
                        // its setter throws.
                        signature.setterMethod
                            ?: throw KotlinReflectionInternalError("No source found for setter of Java method property: " + signature.getterMethod)
                    }
                    caller = if (accessor.isBound) CallerImpl.Method.BoundInstance(method, accessor.boundReceiver()) else CallerImpl.Method.Instance(method)
                } else if (signature is JvmPropertySignature.MappedKotlinProperty) {
                    val mappedMethod = if (isGetter) {
                        signature.getterSignature
                    } else {
                        signature.setterSignature ?: throw KotlinReflectionInternalError("No setter found for property " + accessor.property)
                    }
                    val container = accessor.property.container
                    val methodSignature = mappedMethod
                    val desc = methodSignature.methodDesc
                    val method = container.findMethodBySignature(methodSignature.methodName, desc)
                        ?: throw KotlinReflectionInternalError("No accessor found for property " + accessor.property)
                    Modifier.isStatic(method.modifiers)
                    // This branch returns directly, so mapped properties are not passed through
                    // the value-class wrapping below.
                    return if (accessor.isBound) CallerImpl.Method.BoundInstance(method, accessor.boundReceiver()) else CallerImpl.Method.Instance(method)
                } else {
                    throw NoWhenBranchMatchedException()
                }
                // Wraps the caller when the accessor's descriptor involves value classes, so
                // arguments and results are boxed or unboxed as needed. Otherwise it returns the
                // caller as is.
                result = caller.createValueClassAwareCallerIfNeeded(accessor.descriptor, false)
            }
            return result
        }

        @JvmStatic
        fun scaleIfPositive(factor: Float, value: Int): Int {
            // Only positive values are scaled. MATCH_PARENT (-1), WRAP_CONTENT (-2) and zero pass
            // through unchanged. With factor 1.5, 10 becomes 15, and 7 becomes 10.5, which rounds
            // to 11.
            return if (value > 0) (value * factor).roundToInt() else value
        }

        /** Scales sizes, margins, paddings and text of a view and all its children. */
        @JvmStatic
        fun scaleViewTree(view: View, factor: Float) {
            val layoutParams = view.layoutParams
            if (layoutParams != null) {
                layoutParams.width = scaleIfPositive(factor, layoutParams.width)
                layoutParams.height = scaleIfPositive(factor, layoutParams.height)
                if (layoutParams is ViewGroup.MarginLayoutParams) {
                    layoutParams.leftMargin = scaleIfPositive(factor, layoutParams.leftMargin)
                    layoutParams.rightMargin = scaleIfPositive(factor, layoutParams.rightMargin)
                    layoutParams.topMargin = scaleIfPositive(factor, layoutParams.topMargin)
                    layoutParams.bottomMargin = scaleIfPositive(factor, layoutParams.bottomMargin)
                    layoutParams.marginStart = scaleIfPositive(factor, layoutParams.marginStart)
                    layoutParams.marginEnd = scaleIfPositive(factor, layoutParams.marginEnd)
                }
                // Assigning the params back makes the view pick up the changed sizes and margins.
                view.layoutParams = layoutParams
            }
            view.setPadding(
                scaleIfPositive(factor, view.paddingLeft),
                scaleIfPositive(factor, view.paddingTop),
                scaleIfPositive(factor, view.paddingRight),
                scaleIfPositive(factor, view.paddingBottom),
            )
            view.minimumHeight = scaleIfPositive(factor, view.minimumHeight)
            view.minimumWidth = scaleIfPositive(factor, view.minimumWidth)
            if (view is TextView) {
                // Unit 0 is pixels, and textSize is read in pixels, so the size is multiplied once
                // with no density conversion. For example, 42px at factor 1.5 becomes 63px.
                view.setTextSize(0, view.textSize * factor)
                view.includeFontPadding = false
                val typeface = view.typeface
                // The typeface is replaced by FontApplier's choice for the current style. A view
                // with no typeface is treated as style 0.
                view.typeface = FontApplier.typefaceForStyle(typeface?.style ?: 0)
            }
            if (view is ViewGroup) {
                val childCount = view.childCount
                // Children are scaled depth-first. The scaling is not idempotent: running it twice
                // on the same tree multiplies every positive size by the factor twice.
                for (i in 0 until childCount) {
                    val childAt = view.getChildAt(i)
                    scaleViewTree(childAt, factor)
                }
            }
        }

        @JvmStatic
        fun tintEndIcon(textInputLayout: TextInputLayout, checkableImageButton: CheckableImageButton, colorStateList: ColorStateList?, mode: PorterDuff.Mode?) {
            // mutate() gives the icon its own drawable state, so the tint does not spread to other
            // users of the same drawable.
            var wrap = checkableImageButton.drawable
            if (wrap != null) {
                wrap = wrap.mutate()
                // A stateful list is resolved once against the layout's drawable state followed by
                // the button's own state. The single resulting color is applied, so later state
                // changes do not recolor the icon until this runs again.
                if (colorStateList != null && colorStateList.isStateful) {
                    val drawableState = textInputLayout.drawableState
                    val drawableState2 = checkableImageButton.drawableState
                    val tmp = Arrays.copyOf(drawableState, drawableState.size + drawableState2.size)
                    System.arraycopy(drawableState2, 0, tmp, drawableState.size, drawableState2.size)
                    DrawableCompat.setTintList(wrap, ColorStateList.valueOf(colorStateList.getColorForState(tmp, colorStateList.defaultColor)))
                } else {
                    // A non-stateful list is applied as is. A null list clears the tint.
                    DrawableCompat.setTintList(wrap, colorStateList)
                }
                if (mode != null) {
                    DrawableCompat.setTintMode(wrap, mode)
                }
            }
            // The drawable is set again only when mutate() returned a different object. When there
            // is no drawable, both sides are null and nothing happens.
            if (checkableImageButton.drawable !== wrap) {
                checkableImageButton.setImageDrawable(wrap)
            }
        }

        /** Picks the field caller; companion fields of classes may be read as static fields. */
        @JvmStatic
        fun computeFieldCaller(accessor: KPropertyImpl.Accessor<*, *>, isGetter: Boolean, field: Field): CallerImpl<Field> {
            val descriptor = accessor.property.descriptor
            val containing = descriptor.containingDeclaration
            // In a companion object whose outer class is neither an interface nor an annotation
            // class, the field counts as read through an instance. The same holds when
            // deserialized metadata marks the property as moved from an interface companion. In
            // either case, a static field skips the static callers below.
            val readsThroughInstance = DescriptorUtils.isCompanionObject(containing) && run {
                val outer = containing.containingDeclaration
                !DescriptorUtils.isInterface(outer) &&
                    !DescriptorUtils.isAnnotationClass(outer) ||
                    descriptor is DeserializedPropertyDescriptor && JvmProtoBufUtil.isMovedFromInterfaceCompanion(descriptor.proto)
            }
            // Static fields outside that case use the static callers. A @JvmStatic property uses
            // the object variants. Each setter carries the not-null flag, so it can reject nulls
            // for non-null types.
            if (!readsThroughInstance && Modifier.isStatic(field.modifiers)) {
                if (accessor.property.descriptor.annotations.hasAnnotation(JVM_STATIC)) {
                    if (isGetter) {
                        return if (accessor.isBound) CallerImpl.FieldGetter.BoundJvmStaticInObject(field) else CallerImpl.FieldGetter.JvmStaticInObject(field)
                    }
                    if (accessor.isBound) {
                        val notNull = isNotNullableProperty(accessor)
                        return CallerImpl.FieldSetter.BoundJvmStaticInObject(field, notNull)
                    }
                    val notNull = isNotNullableProperty(accessor)
                    return CallerImpl.FieldSetter.JvmStaticInObject(field, notNull)
                }
                if (isGetter) {
                    return CallerImpl.FieldGetter.Static(field)
                }
                val notNull = isNotNullableProperty(accessor)
                return CallerImpl.FieldSetter.Static(field, notNull)
            }
            // Instance access: a getter reads the field, bound to the coerced receiver when the
            // accessor is bound. A setter also carries the not-null flag.
            val fieldCaller: CallerImpl<Field> = if (isGetter) {
                if (accessor.isBound) {
                    CallerImpl.FieldGetter.BoundInstance(field, accessor.boundReceiver())
                } else {
                    CallerImpl.FieldGetter.Instance(field)
                }
            } else if (accessor.isBound) {
                val notNull = isNotNullableProperty(accessor)
                CallerImpl.FieldSetter.BoundInstance(field, notNull, accessor.boundReceiver())
            } else {
                val notNull = isNotNullableProperty(accessor)
                CallerImpl.FieldSetter.Instance(field, notNull)
            }
            return fieldCaller
        }

        /**
         * True when the property's declared type is not nullable. The field setters built above
         * use this flag.
         */
        @JvmStatic
        fun isNotNullableProperty(accessor: KPropertyImpl.Accessor<*, *>): Boolean {
            return !TypeUtils.isNullableType(accessor.property.descriptor.type)
        }

        @JvmStatic
        fun scaleTypeFor(index: Int): ImageView.ScaleType {
            // 4, negative values and anything above 6 all fall back to CENTER.
            return when (index) {
                0 -> ImageView.ScaleType.FIT_XY
                1 -> ImageView.ScaleType.FIT_START
                2 -> ImageView.ScaleType.FIT_CENTER
                3 -> ImageView.ScaleType.FIT_END
                5 -> ImageView.ScaleType.CENTER_CROP
                6 -> ImageView.ScaleType.CENTER_INSIDE
                else -> ImageView.ScaleType.CENTER
            }
        }

        /** Combines the member scopes of the given types into one scope. */
        @JvmStatic
        fun chainScopes(message: String, types: Collection<KotlinType>): MemberScope {
            val scopes = types.map { it.memberScope }
            // Empty scopes are dropped first, so the count below covers only scopes that can
            // contribute members.
            val compact = ScopeUtilsKt.listOfNonEmptyScopes(scopes)
            // With no scopes left, the result is the empty scope. With exactly one, that scope is
            // returned itself, without wrapping.
            val scope: MemberScope = when (compact.size) {
                0 -> MemberScope.Empty.INSTANCE
                1 -> compact[0] as MemberScope
                else -> (ChainedMemberScope.Companion as ChainedMemberScope.Companion).create(message, compact)
            }
            if (compact.size <= 1) {
                return scope
            }
            // The intersection scope wraps the chained scope of the same types.
            return (TypeIntersectionScope.Companion as TypeIntersectionScope.Companion).create(message, types)
        }

        @JvmStatic
        fun createStrategy(style: Int): CornerTreatment {
            // Only 1 selects cut corners. Every other value, including negatives, gives rounded
            // corners.
            return when (style) {
                0 -> RoundedCornerTreatment()
                1 -> CutCornerTreatment()
                else -> RoundedCornerTreatment()
            }
        }

        @JvmStatic
        fun <T> Envelope<T>.unwrapEnvelope(): T? {
            // Any non-zero code throws ApiException with that code. A blank message is replaced by
            // a fixed load-failure text. Code 0 returns the data, which may be null.
            if (code != 0) {
                throw ApiException(code, if (msg.isBlank()) "加载失败" else msg)
            }
            return data
        }

        /** Parses an IPv6 literal, including a trailing dotted IPv4 part and "::" compression. */
        @JvmStatic
        fun decodeIpv6(start: Int, limit: Int, input: String): InetAddress? {
            // b is the next byte to write. compress is the byte offset where "::" was seen, or -1.
            // groupOffset is where the current group's text starts.
            val address = ByteArray(16)
            var b = 0
            var compress = -1
            var groupOffset = -1
            var i = start
            while (i < limit) {
                // Sixteen bytes already filled with input remaining means there are too many
                // groups, and the input is rejected.
                if (b == 16) {
                    return null
                }
                val afterColons = i + 2
                // A second "::" is rejected. The "::" itself takes one zero group (b += 2), so at
                // most seven explicit groups can appear next to it.
                if (afterColons <= limit && input.startsWith("::", i)) {
                    if (compress != -1) {
                        return null
                    }
                    b += 2
                    if (afterColons == limit) {
                        compress = b
                        break
                    }
                    compress = b
                    groupOffset = afterColons
                } else {
                    // After the first group, groups must be separated by ":". A "." instead starts
                    // a dotted IPv4 tail, and any other character returns null. A leading single
                    // ":" fails later as an empty group.
                    if (b != 0) {
                        if (!input.startsWith(":", i)) {
                            if (input.startsWith(".", i)) {
                                // Re-read the last group as the start of a dotted IPv4 suffix.
                                var offset = b - 2
                                val firstOffset = offset
                                // Octets are written from the start of the group just read. Each
                                // octet after the first must follow a ".", and reaching byte 16
                                // first is rejected.
                                while (groupOffset < limit) {
                                    if (offset == 16) {
                                        return null
                                    }
                                    if (offset != firstOffset) {
                                        if (input[groupOffset] != '.') {
                                            return null
                                        }
                                        groupOffset++
                                    }
                                    var octet = 0
                                    var end = groupOffset
                                    while (end < limit) {
                                        val c = input[end]
                                        if (c < '0' || c > '9') {
                                            break
                                        }
                                        // A digit after a leading zero is rejected, so "01" fails
                                        // while "0" alone passes.
                                        if (octet == 0 && groupOffset != end) {
                                            return null
                                        }
                                        octet = octet * 10 + c.code - '0'.code
                                        // Octets above 255 are rejected as soon as they overflow.
                                        if (octet > 255) {
                                            return null
                                        }
                                        end++
                                    }
                                    if (end - groupOffset == 0) {
                                        return null
                                    }
                                    address[offset] = octet.toByte()
                                    offset++
                                    groupOffset = end
                                }
                                if (offset == b + 2) {
                                    b += 2
                                    break
                                }
                            }
                            return null
                        }
                        i++
                    }
                    groupOffset = i
                }
                i = groupOffset
                var value = 0
                while (i < limit) {
                    val digit = input[i].parseHexDigit()
                    if (digit == -1) {
                        break
                    }
                    value = (value shl 4) + digit
                    i++
                }
                val groupLength = i - groupOffset
                // Each hex group needs one to four digits, so "" and "12345" are both rejected.
                if (groupLength == 0 || groupLength > 4) {
                    return null
                }
                address[b++] = (value ushr 8 and 0xff).toByte()
                address[b++] = (value and 0xff).toByte()
            }
            // With fewer than 16 bytes and no "::", the address is too short and is rejected.
            // Otherwise the bytes after the "::" point move to the end and the gap is zeroed. For
            // "::1", bytes 2..3 move to 14..15 and bytes 2..13 are cleared.
            if (b != 16) {
                if (compress == -1) {
                    return null
                }
                val count = b - compress
                System.arraycopy(address, compress, address, 16 - count, count)
                Arrays.fill(address, compress, 16 - b + compress, 0.toByte())
            }
            return InetAddress.getByAddress(address)
        }

        @JvmStatic
        fun findAnnotationByFqName(annotations: Annotations, fqName: FqName): AnnotationDescriptor? {
            // Annotations are scanned in order, and the first one whose fully qualified name
            // matches is returned. If none match, the result is null.
            val iterator = annotations.iterator()
            while (iterator.hasNext()) {
                val element = iterator.next() as AnnotationDescriptor
                if (element.fqName == fqName) {
                    return element
                }
            }
            return null
        }

        @JvmStatic
        fun KPropertyImpl.Accessor<*, *>.boundReceiver(): Any? {
            val impl = property
            val descriptor = impl.descriptor
            // The property's bound receiver is coerced to the form this descriptor expects. The
            // bound callers built in computeCaller and computeFieldCaller use this form.
            return impl.boundReceiver.coerceToExpectedReceiverType(descriptor)
        }

        @JvmStatic
        fun hasAnnotation(annotations: Annotations, fqName: FqName): Boolean {
            return annotations.findAnnotation(fqName) != null
        }

        @JvmStatic
        fun tintIconIfStateful(
            textInputLayout: TextInputLayout,
            iconView: CheckableImageButton,
            colorStateList: ColorStateList?,
        ) {
            val drawable = iconView.drawable
            // The icon is tinted only when it has a drawable and the list is non-null and
            // stateful. Unlike tintEndIcon, it sets no tint mode, and it leaves a non-stateful
            // list unapplied.
            if (iconView.drawable != null && colorStateList != null && colorStateList.isStateful) {
                val drawableState = textInputLayout.drawableState
                val drawableState2 = iconView.drawableState
                // The combined state is the layout's drawable state followed by the icon's own,
                // and the list's default color is used when nothing matches.
                val tmp = Arrays.copyOf(drawableState, drawableState.size + drawableState2.size)
                System.arraycopy(drawableState2, 0, tmp, drawableState.size, drawableState2.size)
                val colorForState = colorStateList.getColorForState(tmp, colorStateList.defaultColor)
                val unwrap = drawable.mutate()
                DrawableCompat.setTintList(unwrap, ColorStateList.valueOf(colorForState))
                iconView.setImageDrawable(unwrap)
            }
        }

        @JvmStatic
        fun <T> Envelope<T>.unwrapNonNullData(emptyMsg: String): T {
            // A non-zero code and missing data both throw ApiException with the envelope's code.
            // For missing data that code is 0. The envelope's message is used unless it is blank,
            // in which case emptyMsg is used.
            if (code != 0) {
                throw ApiException(code, if (!msg.isBlank()) msg else emptyMsg)
            }
            val compositionCache = data
                ?: throw ApiException(code, if (!msg.isBlank()) msg else emptyMsg)
            return compositionCache
        }

        @JvmStatic
        fun Envelope<*>.checkEnvelope(emptyMsg: String) {
            // Only the code is checked; the data is not looked at.
            if (code != 0) {
                throw ApiException(code, if (!msg.isBlank()) msg else emptyMsg)
            }
        }

        @JvmStatic
        fun checkEnvelope(envelope: Envelope<*>) {
            // The fallback text used here is a generic operation-failed message.
            envelope.checkEnvelope("操作失败")
        }

        /** [unwrapNonNullData] for callers that pass the envelope as an argument. */
        @JvmStatic
        @JvmName("unwrapNonNullDataOf")
        fun <T> unwrapNonNullData(envelope: Envelope<T>, emptyMsg: String): T = envelope.unwrapNonNullData(emptyMsg)

        /** [checkEnvelope] with the caller's message, for callers that pass the envelope as an argument. */
        @JvmStatic
        @JvmName("checkEnvelopeOf")
        fun checkEnvelope(envelope: Envelope<*>, emptyMsg: String) = envelope.checkEnvelope(emptyMsg)

        /** [checkEnvelope] with the default message. */
        @JvmStatic
        fun checkEnvelopeDefault(envelope: Envelope<*>) = checkEnvelope(envelope)

        /** The data of a successful envelope, null when there is none; a failed one throws as checkEnvelope does. */
        @JvmStatic
        @JvmName("unwrapEnvelopeData")
        fun <T> unwrapEnvelope(envelope: Envelope<T>): T? {
            // Unlike the extension form, the fallback text for a failed envelope here is the
            // generic operation-failed message, not the load-failure one.
            envelope.checkEnvelope("操作失败")
            return envelope.data
        }

        @JvmStatic
        fun LazyJavaResolverContext.resolveAnnotations(annotationsOwner: JavaAnnotationOwner): LazyJavaAnnotations {
            // Wraps the owner's Java annotations in a LazyJavaAnnotations built from this resolver
            // context.
            return LazyJavaAnnotations(this, annotationsOwner, false)
        }

        /**
         * Chooses a qualifier from the set: in covariant position the lower or upper bound that is
         * present, otherwise the one element left after adding [own], if there is exactly such a pick.
         */
        @JvmStatic
        fun <T : Enum<T>> selectQualifier(set: Set<T>, low: T, high: T, own: T?, isCovariant: Boolean): T? {
            if (isCovariant) {
                val present = if (set.contains(low)) {
                    low
                } else if (set.contains(high)) {
                    high
                } else {
                    null
                }
                // In covariant position, a set holding low combined with own equal to high returns
                // null. Otherwise own wins over the bound found in the set. For example, a set of
                // {high} with no own gives high.
                return if (present == low && own == high) {
                    null
                } else {
                    own ?: present
                }
            }
            @Suppress("UNCHECKED_CAST")
            return (if (own != null) (set.plus(own)).toSet() else set).singleOrNull() as T?
        }

        @JvmStatic
        fun applyCornerRadius(viewGroup: ViewGroup, floatValue: Float) {
            // Despite the method's name, only the elevation of a MaterialShapeDrawable background
            // is set to the value. Other backgrounds are left unchanged.
            val backgroundDrawable = viewGroup.background
            if (backgroundDrawable is MaterialShapeDrawable) {
                backgroundDrawable.setElevation(floatValue)
            }
        }
    }
}
