/*
 * Holds static helpers for several unrelated jobs: AVC video encoding into an MP4 file, sharing a
 * room through a send intent, kotlin-reflect helpers for inline and multi-field value classes,
 * image-header probing over a markable stream, and log-friendly formatting of arrays, throwables,
 * bundles, intents, JSON and XML. For encoding, createVideoEncoder builds an EncoderSession
 * holding the codec, muxer and output file. feedEncoderFrame queues one frame per call and calls
 * drainEncoder, which starts the muxer on the codec's format change and writes samples. A final
 * call with null frame data ends the stream. The file-level Suppress lets the reflection helpers
 * use kotlin-reflect's internal declarations.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")
package app.media3

import kotlin.reflect.jvm.internal.impl.resolve.InlineClassesUtilsKt
import kotlin.reflect.jvm.internal.impl.types.TypeUtils
import kotlin.reflect.jvm.internal.impl.types.Variance
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.types.SimpleType
import kotlin.reflect.KProperty
import kotlin.reflect.jvm.internal.toJavaClass
import kotlin.reflect.jvm.internal.KotlinReflectionInternalError
import kotlin.reflect.jvm.internal.calls.Caller
import kotlin.reflect.jvm.internal.calls.ValueClassAwareCaller
import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns
import kotlin.reflect.jvm.internal.impl.load.kotlin.JvmTypeFactoryImpl
import kotlin.reflect.jvm.internal.impl.name.FqName
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.DescriptorUtilsKt
import kotlin.reflect.jvm.internal.impl.resolve.jvm.JvmClassName
import kotlin.reflect.jvm.internal.impl.storage.NullableLazyValue
import kotlin.reflect.jvm.internal.impl.types.TypeSubstitutionKt
import android.app.Activity
import android.content.ClipData
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaCodecList
import android.media.MediaFormat
import android.media.MediaMuxer
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.util.Log
import androidx.fragment.app.FragmentActivity
import kotlin.reflect.jvm.internal.impl.descriptors.MultiFieldValueClassRepresentation
import kotlin.reflect.jvm.internal.impl.descriptors.PropertyDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.VariableDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ConstructorDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptor
import kotlin.reflect.jvm.internal.impl.builtins.functions.FunctionClassDescriptor
import kotlin.reflect.jvm.internal.impl.builtins.functions.FunctionInvokeDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.ReflectClassUtilKt
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.ReflectJavaAnnotation
import com.bumptech.glide.load.ImageHeaderParser.ImageType
import com.bumptech.glide.load.ImageHeaderParser
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.model.animatable.AnimatableFloatValue
import com.airbnb.lottie.parser.AnimatableValueParser
import com.airbnb.lottie.parser.moshi.JsonReader
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream
import com.veldavan.face.log.RecordService
import com.veldavan.face.utils.ClientConfigUtil
import com.tencent.tauth.Tencent
import com.brinobex.voice.R
import com.brinobex.voice.core.common.AppToast
import com.airbnb.lottie.model.animatable.AnimatableTextFrame
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations
import kotlin.reflect.jvm.internal.impl.descriptors.impl.ValueParameterDescriptorImpl
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.StringReader
import java.io.StringWriter
import java.lang.reflect.Method
import java.nio.ByteBuffer
import java.util.Locale
import java.util.concurrent.atomic.AtomicLong
import javax.xml.transform.OutputKeys
import javax.xml.transform.TransformerFactory
import javax.xml.transform.stream.StreamResult
import javax.xml.transform.stream.StreamSource
import com.airbnb.lottie.model.animatable.AnimatableIntegerValue
import com.airbnb.lottie.model.animatable.AnimatablePointValue
import com.airbnb.lottie.parser.AnimatableValues
import org.json.JSONObject
import app.media4.MediaUtils
import app.norrelor.ShareUiListener
import kotlin.reflect.jvm.internal.impl.load.kotlin.JvmType
import tech.sud.base.utils.UtilsBridge
import tech.sud.logger.LogUtils
import video.EncoderConfig
import video.EncoderSession

object MediaHelper {

    @JvmStatic
    fun isActivityFinished(activity: Activity?): Boolean {
        // A null activity counts as finished, so callers treat a missing activity the same as one
        // that is finishing or destroyed.
        return if (activity == null) true else activity.isFinishing || activity.isDestroyed
    }

    @JvmStatic
    fun createFitTransformation(reader: JsonReader, composition: LottieComposition): AnimatableTextFrame {
        // Lottie's text keyframes.
        return AnimatableValues.parseDocumentData(reader, composition)
    }

    @JvmStatic
    fun createScaledTransformation(reader: JsonReader, composition: LottieComposition, isDp: Boolean): AnimatableFloatValue {
        // Lottie's float keyframes, scaled by the screen density when isDp.
        return AnimatableValueParser.parseFloat(reader, composition, isDp)
    }

    @JvmStatic
    fun createCenterTransformation(reader: JsonReader, composition: LottieComposition): AnimatableIntegerValue {
        // Lottie's integer keyframes.
        return AnimatableValues.parseInteger(reader, composition)
    }

    @JvmStatic
    fun createCroppedTransformation(reader: JsonReader, composition: LottieComposition): AnimatablePointValue {
        // Lottie's point keyframes, scaled by the screen density.
        return AnimatableValues.parsePoint(reader, composition)
    }

    @JvmField
    var cacheDir: String = ""

    @JvmField
    var savedValue: String = ""

    @JvmField
    var savedText: String = ""

    /**
     * Read and cleared by feedEncoderFrame, so only the first buffer-size mismatch is recorded
     * until something sets this back to true.
     */
    @JvmField
    var reportVideoException: Boolean = true

    /** 系统当前版本 */
    @JvmField
    var sdkVersion = 0

    /**
     * Caches Build.VERSION.SDK_INT in sdkVersion on first use, with 0 meaning not yet read, and
     * logs the value once.
     */
    @JvmStatic
    fun getSdkVersion(): Int {
        if (sdkVersion == 0) {
            synchronized(MediaHelper::class.java) {
                // Checked again inside the lock so that two threads racing past the outer check do
                // not both read and log the version.
                if (sdkVersion == 0) {
                    sdkVersion = Build.VERSION.SDK_INT
                    Log.i("TUIBuild", "get VERSION_INT by Build.VERSION.SDK_INT :$sdkVersion")
                }
            }
        }
        return sdkVersion
    }

    /**
     * Picks an AVC encoder, prepares a fresh .mp4 file in the cache, then configures and starts
     * the codec and creates the muxer. The muxer is not started here; drainEncoder starts it once
     * the codec reports its output format. Throws when no AVC encoder exists, when the codec
     * cannot be created by name, or when the muxer cannot be created.
     */
    @JvmStatic
    @Throws(Exception::class)
    fun createVideoEncoder(context: Context, width: Int, height: Int, fileName: String, config: EncoderConfig, rotation: Int): EncoderSession {
        val session = EncoderSession()
        val numCodecs = MediaCodecList.getCodecCount()
        var codecInfo: MediaCodecInfo? = null
        // prefer a Google AVC encoder
        googleSearch@ for (index in 0 until numCodecs) {
            val candidate = MediaCodecList.getCodecInfoAt(index)
            if (candidate.isEncoder) {
                val codecName = candidate.name ?: ""
                for (supportedType in candidate.supportedTypes) {
                    if (supportedType.equals("video/avc", ignoreCase = true)) {
                        if (codecName.contains("google")) {
                            codecInfo = candidate
                            break@googleSearch
                        }
                    }
                }
            }
        }
        // Second pass, used only when no encoder name contained "google": takes the first encoder
        // in MediaCodecList order that lists video/avc.
        if (codecInfo == null) {
            val codecCount = MediaCodecList.getCodecCount()
            anySearch@ for (index in 0 until codecCount) {
                val candidate = MediaCodecList.getCodecInfoAt(index)
                if (candidate.isEncoder) {
                    for (supportedType in candidate.supportedTypes) {
                        if (supportedType.equals("video/avc", ignoreCase = true)) {
                            codecInfo = candidate
                            break@anySearch
                        }
                    }
                }
            }
            if (codecInfo == null) {
                throw Exception("not support mimeType")
            }
        }
        // The file lives at <context cache dir>/Phontinus/<fileName>.mp4; mkdir creates only that
        // last directory level.
        val cacheDir = getPhontinusCacheUri(context)
        val dir = File(cacheDir.path!!)
        if (!dir.exists()) {
            dir.mkdir()
        }
        val path = Uri.withAppendedPath(cacheDir, "$fileName.mp4")
        session.outputFile = File(path.path!!)
        // Any earlier file with the same name is deleted, so each session writes a new file.
        if (session.outputFile.exists()) {
            session.outputFile.delete()
        }
        // For a quarter-turn rotation the format's width and height are swapped, e.g. width 1280
        // and height 720 with rotation 90 give a 720x1280 format; any other rotation value keeps
        // them as passed.
        val mediaFormat = when (rotation) {
            90, 270 -> MediaFormat.createVideoFormat("video/avc", height, width)
            else -> MediaFormat.createVideoFormat("video/avc", width, height)
        }
        mediaFormat.setInteger("color-format", 21)
        // Bitrate is fixed at 1000000 bits per second and the key-frame interval at 10 seconds;
        // only the frame rate comes from config.
        mediaFormat.setInteger("bitrate", 1000000)
        mediaFormat.setInteger("frame-rate", config.frameRate)
        mediaFormat.setInteger("i-frame-interval", 10)
        try {
            session.codec = MediaCodec.createByCodecName(codecInfo!!.name!!)
            // Flag 1 configures the codec as an encoder. The codec is started before the muxer
            // exists, so a muxer failure stops and releases it.
            session.codec.configure(mediaFormat, null, null, 1)
            session.codec.start()
            val outputPath = session.outputFile.absolutePath
            try {
                session.muxer = MediaMuxer(outputPath, 0)
            } catch (e: IOException) {
                session.codec.stop()
                session.codec.release()
                throw Exception("create muxer error, msg = ${e.message}")
            }
            return session
        } catch (e: IOException) {
            // Only an IOException here, which comes from createByCodecName, is turned into this
            // message; other exceptions from configure or start propagate unchanged.
            throw Exception("create codec by name error, msg = ${e.message}")
        }
    }

    @JvmStatic
    fun shareRoomToQq(activity: Activity, roomId: String?, roomNameRaw: String?, avatarUrlRaw: String?) {
        // An unusable room id stops the share with a toast before any intent is built.
        val finalRoomId = MediaUtils.sanitizeRoomId(roomId)
        if (finalRoomId == null) {
            AppToast.show(R.string.ui_gift_no_room)
            return
        }

        val roomName = MediaUtils.sanitizeRoomName(roomNameRaw)
        val avatarUrl = avatarUrlRaw

        if ("".isBlank()) {
            val shareText = roomName +
                "\n邀请你来星河小屋，一起聊天开黑，点击进入房间\n" +
                MediaUtils.buildShareUrl(roomId)
            val shareIntent = Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, shareText)
                .putExtra(Intent.EXTRA_SUBJECT, roomName)
                .putExtra(Intent.EXTRA_TITLE, roomName)

            // Checks the two package names in order and keeps the first one that has an activity
            // able to take this send intent. A copy of the intent gets the package for the query,
            // so shareIntent itself is not changed.
            val targetPackage = listOf("com.tencent.mobileqq", "com.tencent.tim")
                .firstOrNull { pkg ->
                    val pm = activity.packageManager
                    val resolveIntent = Intent(shareIntent).setPackage(pkg)
                    val resolveInfo = pm.queryIntentActivities(resolveIntent, 0)
                    resolveInfo.isNotEmpty()
                }

            // With a matching package the intent goes straight to it; otherwise the system chooser
            // is shown. Any failure to start the activity ends in the no-QQ toast.
            try {
                if (targetPackage != null) {
                    activity.startActivity(shareIntent.setPackage(targetPackage))
                } else {
                    activity.startActivity(Intent.createChooser(shareIntent, "分享房间到QQ"))
                }
            } catch (e: Exception) {
                AppToast.show(R.string.ui_room_share_no_qq)
            }
            return
        }

        // share through the Tencent SDK
        val isQqInstalled = listOf("com.tencent.mobileqq", "com.tencent.tim").any { pkg ->
            try {
                activity.packageManager.getPackageInfo(pkg, PackageManager.GET_ACTIVITIES)
                true
            } catch (e: Throwable) {
                false
            }
        } || runCatching {
            getTencentInstance(activity).isQQInstalled(activity)
        }.getOrDefault(false)

        if (!isQqInstalled) {
            AppToast.show(R.string.ui_room_share_no_qq)
            return
        }

        val listener = ShareUiListener()
        qqShareListener = listener
        val params = Bundle().apply {
            putInt("req_type", 1)
            putString("title", roomName)
            putString("summary", "邀请你来星河小屋，一起聊天开黑，点击进入房间")
            putString("targetUrl", MediaUtils.buildShareUrl(roomId))
            putString("appName", activity.getString(R.string.app_name))
            if (avatarUrl != null && avatarUrl.startsWith("http")) {
                putString("imageUrl", avatarUrl)
            }
        }

        val shareResult = runCatching {
            getTencentInstance(activity).shareToQQ(activity, params, listener)
        }.isSuccess

        if (!shareResult) {
            qqShareListener = null
            AppToast.show(R.string.ui_room_share_qq_failed)
        }
    }

    @Volatile
    @JvmField
    var tencentInstance: Tencent? = null

    @Volatile
    @JvmField
    var qqShareListener: ShareUiListener? = null

    /**
     * Returns the cached Tencent instance, creating it on the first call from the application
     * context and the "<package>.fileprovider" authority.
     */
    @JvmStatic
    fun getTencentInstance(context: Activity): Tencent {
        tencentInstance?.let { return it }
        val instance = Tencent.createInstance(
            "",
            context.applicationContext,
            "${context.packageName}.fileprovider",
        )
        tencentInstance = instance
        return instance
    }

    @JvmStatic
    fun getPhontinusCacheUri(context: Context?): Uri {
        return context?.run {
            Uri.withAppendedPath(Uri.fromFile(cacheDir), "Phontinus")
        } ?: Uri.EMPTY
    }

    /**
     * Sends one frame to the session's encoder, or ends the stream when frameData is null, then
     * drains whatever output is ready. index should grow by one per frame, since it sets the
     * presentation time.
     */
    @JvmStatic
    @Throws(Exception::class)
    fun feedEncoderFrame(index: Int, frameData: ByteArray?, encoder: EncoderSession) {
        val inputBuffers = encoder.codec.inputBuffers
        val bufferInfo = MediaCodec.BufferInfo()
        // Waits up to 10000 µs for a free input buffer; if none is free, the method returns
        // without queuing or draining, and this frame is not encoded.
        val inputBufferIndex = encoder.codec.dequeueInputBuffer(10000)
        if (inputBufferIndex >= 0) {
            // Presentation time is index times one thirtieth of a second plus 132 µs. For example,
            // index 3 gives 3 * 1000000 / 30 + 132 = 100132 µs. The product is computed in Long,
            // so large indices do not overflow.
            val presentationTimeUs = (index * 1000000L / 30 + 132).toLong()
            // Null frame data marks the end: an empty buffer flagged as end of stream is queued,
            // and drainEncoder runs in its blocking mode until the encoder's last output.
            if (frameData == null) {
                encoder.codec.queueInputBuffer(inputBufferIndex,
                    0, 0, presentationTimeUs,
                    MediaCodec.BUFFER_FLAG_END_OF_STREAM
                )
                drainEncoder(true, bufferInfo, encoder)
            } else {
                val inputBuffer = inputBuffers[inputBufferIndex]
                inputBuffer.clear()
                inputBuffer.put(frameData)
                // put throws if the frame is larger than the buffer. A smaller frame leaves the
                // position short of capacity, which is either thrown or recorded once, depending
                // on client config.
                if (inputBuffer.position() != inputBuffer.capacity()) {
                    val str = ("position=" + inputBuffer.position()
                            + "   capacity=" + inputBuffer.capacity()
                            + "limit=" + inputBuffer.limit())
                    if (ClientConfigUtil.needVideoExDegrade()) {
                        throw Exception(str)
                    } else if (reportVideoException) {
                        reportVideoException = false
                        RecordService.getInstance()
                            .recordEvent(2,
                                "videoException", "msg", str)
                    }
                }
                // The queued size is the frame's own length, not the buffer's capacity.
                encoder.codec.queueInputBuffer(
                    inputBufferIndex, 0, frameData.size, presentationTimeUs, 0
                )
                drainEncoder(false, bufferInfo, encoder)
            }
        }
    }

    /**
     * Moves encoded output into the muxer; with [endOfStream] it keeps waiting until the end-of-stream buffer.
     */
    @JvmStatic
    @Throws(Exception::class)
    fun drainEncoder(endOfStream: Boolean, bufferInfo: MediaCodec.BufferInfo, encoder: EncoderSession) {
        // Exceptions from signalEndOfInputStream are ignored, so the end-of-stream buffer that
        // feedEncoderFrame already queued still ends the stream.
        if (endOfStream) {
            try {
                encoder.codec.signalEndOfInputStream()
            } catch (e: Exception) {
            }
        }
        // The output buffer array can be replaced by the codec, so it is held in a var and fetched
        // again when the codec says it has changed.
        var outputBuffers: Array<ByteBuffer?> = encoder.codec.outputBuffers
        while (true) {
            val encoderOutputBufferIndex = encoder.codec.dequeueOutputBuffer(bufferInfo, 10000)
            // When no output is ready, a normal drain returns at once. An end-of-stream drain
            // keeps looping and waiting until the final buffer arrives.
            if (encoderOutputBufferIndex == -1) {
                if (!endOfStream) {
                    return
                }
            } else if (encoderOutputBufferIndex == -3) {
                outputBuffers = encoder.codec.outputBuffers
            } else if (encoderOutputBufferIndex == -2) {
                // A format change may only happen once per session, because the muxer track is
                // added and the muxer started exactly at this point.
                if (encoder.muxerStarted) {
                    throw Exception("format changed twice")
                }
                val newFormat = encoder.codec.outputFormat
                RecordService.getInstance().recordEvent(
                    2,
                    "isMediaFormatValid", "format", newFormat.toString()
                )
                // Each codec-specific data entry present in the format must give a non-null
                // ByteBuffer. A null buffer or an exception while reading it is recorded, then the
                // drain throws before addTrack is reached.
                for (key in arrayOf("csd-0", "csd-1", "csd-2", "csd-3")) {
                    if (newFormat.containsKey(key)) {
                        try {
                            if (newFormat.getByteBuffer(key) != null) {
                                continue
                            }
                            RecordService.getInstance().recordEvent(
                                4,
                                "MediaFormatInvalid",
                                "key", key, "errMsg", ("ByteBuffer is null, device=" + Build.MODEL)
                            )
                        } catch (e: Exception) {
                            RecordService.getInstance()
                                .recordEvent(4, "MediaFormatInvalid", "key", key, "errMsg", RecordService.getStackTraceString(e))
                        }
                        throw Exception("MediaFormat contains null ByteBuffer in CSD data, skip addTrack to avoid native SIGSEGV crash")
                    }
                }
                // Adds the single track, starts the muxer and sets muxerStarted; later sample
                // writes depend on this flag.
                encoder.trackIndex = encoder.muxer.addTrack(newFormat)
                encoder.muxer.start()
                encoder.muxerStarted = true
            } else if (encoderOutputBufferIndex >= 0) {
                val outputBuffer = outputBuffers[encoderOutputBufferIndex]
                    ?: throw Exception("encoderOutputBuffer " + encoderOutputBufferIndex + " was null")
                // Buffers with flag bit 2 set get their size forced to 0, so they are released
                // without being written to the muxer.
                if (bufferInfo.flags and 2 != 0) {
                    bufferInfo.size = 0
                }
                // Sample data before the muxer has started is an error, because there is no track
                // to write to yet.
                if (bufferInfo.size != 0) {
                    if (!encoder.muxerStarted) {
                        throw Exception("muxer hasn't started")
                    }
                    // Narrows the buffer to the sample's window, e.g. offset 0 and size 4096 give
                    // position 0 and limit 4096, so only that data is written.
                    outputBuffer.position(bufferInfo.offset)
                    outputBuffer.limit(bufferInfo.offset + bufferInfo.size)
                    try {
                        encoder.muxer.writeSampleData(encoder.trackIndex, outputBuffer, bufferInfo)
                    } catch (e: Exception) {
                        // A failed write still hands the buffer back to the codec before
                        // rethrowing, so the codec does not run short of output buffers.
                        encoder.codec.releaseOutputBuffer(encoderOutputBufferIndex, false)
                        throw e
                    }
                }
                encoder.codec.releaseOutputBuffer(encoderOutputBufferIndex, false)
                // Flag bit 4 on a released buffer ends the drain; in end-of-stream mode this is
                // the only way the loop exits normally.
                if (bufferInfo.flags and 4 != 0) {
                    return
                }
            } else {
                // Other negative indices are ignored and the loop asks again.
                continue
            }
        }
    }

    /**
     * When boolean is false the value comes back unchanged. When true, the value must be a
     * JvmType; a primitive one is replaced by the object type of its wrapper class, found by the
     * wrapper's internal name, e.g. int becomes java/lang/Integer. A primitive with a null
     * jvmPrimitiveType and any non-primitive type are returned as they are.
     */
    @JvmStatic
    fun mapPrimitiveType(possiblyPrimitiveType: Any, boolean: Boolean): Any {
        var result = possiblyPrimitiveType
        if (boolean) {
            result = result as JvmType
            if (result is JvmType.Primitive) {
                val primitiveType = result.jvmPrimitiveType
                if (primitiveType != null) {
                    val internalName = JvmClassName.byFqNameWithoutInnerClasses(primitiveType.wrapperFqName).internalName
                    result = JvmTypeFactoryImpl.INSTANCE.createObjectType(internalName)
                }
            }
        }
        return result
    }

    /**
     * Returns true when the activity is alive and has no fragment with the given tag yet.
     */
    @JvmStatic
    fun isFragmentTagAvailable(activity: FragmentActivity?, tag: String?): Boolean {
        val finished: Boolean = isActivityFinished(activity)
        if (finished) {
            return false
        }
        // The !! cannot fail here, because isActivityFinished returns true for a null activity and
        // the method has already returned.
        val supportFragmentManager = activity!!.supportFragmentManager
        return supportFragmentManager.findFragmentByTag(tag) == null
    }

    /**
     * Turns a boxed inline-class receiver into its underlying value by calling the class's
     * unbox-impl method on it. The value passes through unchanged when the descriptor is the
     * inline class's own underlying property, when there is no receiver type, or when
     * getRuntimeClass finds no class to unbox.
     */
    @JvmStatic
    fun unboxInlineValue(value: Any?, descriptor: CallableMemberDescriptor): Any? {
        if (descriptor is PropertyDescriptor && InlineClassesUtilsKt.isUnderlyingPropertyOfInlineClass(descriptor as VariableDescriptor)) {
            return value
        }

        // The type comes from getParameterType, so only the extension or dispatch receiver is
        // unboxed, never ordinary value parameters.
        val type = getParameterType(descriptor)
        if (type != null) {
            val inlineClass = getRuntimeClass(type)
            if (inlineClass != null) {
                // unbox-impl is invoked with value as its receiver and no arguments; a missing
                // method raises KotlinReflectionInternalError from getUnboxMethod.
                return getUnboxMethod(inlineClass, descriptor).invoke(value)
            }
        }

        return value
    }

    @JvmStatic
    fun createFunctionDescriptor(container: FunctionClassDescriptor, suspendFunction: Boolean): FunctionInvokeDescriptor {
        // kotlin-reflect's own factory builds it (its constructor is private): a DECLARATION whose
        // value parameters are the leading IN_VARIANCE type parameters ("T" named "instance", "E"
        // "receiver", others lowercased with Locale.ROOT), returning the last type parameter,
        // ABSTRACT and PUBLIC, with synthesized parameter names.
        return (FunctionInvokeDescriptor.Factory as FunctionInvokeDescriptor.Factory).create(container, suspendFunction)
    }

    /**
     * Returns caller unchanged unless value classes are involved. Wrapping happens when the
     * descriptor is the getter of a value class's underlying property, or when any context
     * receiver, value parameter or the receiver from getParameterType has a value-class type, or
     * when the return type's class is inline.
     */
    @JvmStatic
    fun wrapDescriptorIfInline(caller: Caller<*>, descriptor: CallableMemberDescriptor,
        isBoundOrInline: Boolean): Caller<*> {
        if (!InlineClassesUtilsKt.isGetterOfUnderlyingPropertyOfValueClass(descriptor)) {
            val hasInlineClassTypeParameters =
                descriptor.contextReceiverParameters.any { InlineClassesUtilsKt.isValueClassType(it.getType()) } ||
                        descriptor.valueParameters.any { InlineClassesUtilsKt.isValueClassType(it.getType()) }
            val hasInlineClassTypeReturn = descriptor.returnType?.constructor?.declarationDescriptor?.let { InlineClassesUtilsKt.isInlineClass(it) } ?: false
            val hasInlineClassTypeParameter =
                getParameterType(descriptor)?.let(InlineClassesUtilsKt::isValueClassType) ?: false
            if (!hasInlineClassTypeParameters && !hasInlineClassTypeReturn && !hasInlineClassTypeParameter) {
                return caller
            }
        }
        // isBoundOrInline is passed through to the wrapper as given; this method only decides
        // whether wrapping happens.
        return ValueClassAwareCaller(descriptor, caller, isBoundOrInline)
    }

    @JvmStatic
    fun wrapAnnotations(array: Array<Annotation>): ArrayList<ReflectJavaAnnotation> {
        // The list is sized to the array and keeps its order, one wrapper per annotation.
        val result = ArrayList<ReflectJavaAnnotation>(array.size)
        for (annotation in array) {
            result.add(ReflectJavaAnnotation(annotation))
        }
        return result
    }

    /**
     * Picks the receiver type used for unboxing and caller wrapping. An extension receiver wins
     * over a dispatch receiver. With only a dispatch receiver, a constructor uses that receiver's
     * type, while any other member uses its containing class's default type, or null when the
     * container is not a class. With no receiver the result is null.
     */
    @JvmStatic
    fun getParameterType(descriptor: CallableMemberDescriptor): KotlinType? {
        val receiver = descriptor.extensionReceiverParameter
        val param = descriptor.dispatchReceiverParameter

        return when {
            receiver != null -> receiver.getType()
            param != null -> when (descriptor) {
                is ConstructorDescriptor -> param.getType()
                else -> {
                    val containingDeclaration = descriptor.containingDeclaration
                    (containingDeclaration as? ClassDescriptor)?.defaultType
                }
            }
            else -> null
        }
    }

    /**
     * Compares each annotation's class, turned into a fully qualified name, with fqName and wraps
     * the first match; later duplicates are ignored and no match gives null.
     */
    @JvmStatic
    fun findAnnotation(annotations: Array<Annotation>, fqName: FqName): ReflectJavaAnnotation? {
        for (annotation in annotations) {
            val annotationClass = ReflectClassUtilKt.getClassId(annotation.annotationClass.java).asSingleFqName()
            if (annotationClass == fqName) {
                return ReflectJavaAnnotation(annotation)
            }
        }
        return null
    }

    @JvmStatic
    fun getUnboxMethod(inlineClass: Class<*>, descriptor: CallableMemberDescriptor): Method {
        try {
            // Only a method declared directly on the class counts, since getDeclaredMethod does
            // not search superclasses.
            return inlineClass.getDeclaredMethod("unbox-impl")
        } catch (e: NoSuchMethodException) {
            throw KotlinReflectionInternalError("No unbox method found in inline class: $inlineClass (calling $descriptor)")
        }
    }

    /**
     * Returns null for types that collectUnboxNames does not flatten. Otherwise it returns one
     * unbox-impl-<path> method per leaf property, in property order. A missing method throws
     * NoSuchMethodException, and the type's class must map to a Java class or the !! fails.
     */
    @JvmStatic
    fun getUnboxMethods(kotlinType: SimpleType): ArrayList<Method>? {
        val collectedUnboxMethodNames =
            collectUnboxNames(TypeSubstitutionKt.asSimpleType(kotlinType))?.map { "unbox-impl-$it" }
                ?: return null

        val inlineClass = (kotlinType.constructor.declarationDescriptor as ClassDescriptor).toJavaClass()!!
        return collectedUnboxMethodNames.mapTo(ArrayList()) { inlineClass.getDeclaredMethod(it) }
    }

    /**
     * Only an inline class yields a Class object; type parameters, ordinary classes and null give
     * null. An inline class without a matching Java class throws, naming the class and its class
     * id.
     */
    @JvmStatic
    fun getClassObject(kotlinClass: ClassifierDescriptor?): Class<*>? =
        when {
            kotlinClass is ClassDescriptor && InlineClassesUtilsKt.isInlineClass(
                kotlinClass) ->
                kotlinClass.toJavaClass()
                    ?: throw KotlinReflectionInternalError(
                        "Class object for the class ${kotlinClass.getName()} cannot be found (classId=${DescriptorUtilsKt.getClassId(
                            kotlinClass)})"
                    )

            else -> null

        }

    /**
     * Walks a multi-field value class depth-first in the order of its underlying properties,
     * joining nested names with "-". For example, properties x and y, where y is itself a
     * multi-field value class with a and b, give x, y-a and y-b. A type that needs no flattening
     * gives null, so a nested one becomes a single name.
     */
    @JvmStatic
    fun collectUnboxNames(kotlinType: SimpleType): ArrayList<String>? {
        if (!InlineClassesUtilsKt.needsMfvcFlattening(kotlinType)) return null

        val kotlinMixedClass = kotlinType.constructor.declarationDescriptor as ClassDescriptor
        val propertiesStatic = kotlinMixedClass.valueClassRepresentation

        val unboxMethods = ArrayList<String>()
        for (entry in (propertiesStatic as? MultiFieldValueClassRepresentation<*>)!!.underlyingPropertyNamesToTypes) {
            val property = entry.first as Name
            val propertyName = property.identifier
            // A property whose own type is not flattened contributes just its name.
            val subPropertyNames =
                collectUnboxNames(entry.second as SimpleType)?.map {
                    "$propertyName-$it"
                } ?: listOf(propertyName)
            unboxMethods += subPropertyNames
        }
        return unboxMethods
    }

    /**
     * Gives the class to unbox with for an inline-class type, or null when there is none. A
     * non-nullable type always uses its class.
     */
    @JvmStatic
    fun getRuntimeClass(type: KotlinType): Class<*>? {
        val jvmClass = getClassObject(type.constructor.declarationDescriptor) ?: return null

        if (!TypeUtils.isNullableType(type))
            return jvmClass

        // a value class over a type that fails these checks has no runtime class to unbox with
        val underlyingType = InlineClassesUtilsKt.unsubstitutedUnderlyingType(type) ?: return null
        // For a nullable inline type, e.g. one wrapping String, the class is kept. One wrapping
        // Int (primitive) or String? (nullable) gives null, as does a type with no unsubstituted
        // underlying type.
        if (!TypeUtils.isNullableType(underlyingType) && !KotlinBuiltIns.isPrimitiveType(underlyingType))
            return jvmClass

        return null
    }

    /**
     * Asks each parser in list order and returns the first type other than UNKNOWN. A null stream
     * or no match gives UNKNOWN, and an IOException from a parser propagates after the stream is
     * reset.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun getImageType(`is`: InputStream?, parsers: ArrayList<ImageHeaderParser>, arrayPool: ArrayPool): ImageType {
        var `is` = `is`
        if (`is` == null) {
            return ImageType.UNKNOWN
        }
        // Streams that cannot mark are wrapped in a pooled buffered stream, so every parser can
        // read from the same starting point.
        if (!`is`.markSupported()) {
            `is` = RecyclableBufferedInputStream(`is`, arrayPool)
        }
        // Every parser starts from this mark; a parser that reads more than MARK_LIMIT bytes past
        // it makes the later reset fail.
        `is`.mark(MARK_LIMIT)
        val size: Int = parsers.size
        for (i in 0 until size) {
            val parser = parsers[i]
            try {
                val type: ImageType = parser.getType(`is`)
                if (type !== ImageType.UNKNOWN) {
                    return type
                }
            } finally {
                // The reset runs after every parser, including when it returns or throws, so the
                // next parser starts at the mark again.
                `is`.reset()
            }
        }
        return ImageType.UNKNOWN
    }

    /**
     * Works like getImageType, but asks each parser for an orientation and returns the first one
     * other than -1, or -1 for a null stream or no match.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun getOrientation(`is`: InputStream?, parsers: ArrayList<ImageHeaderParser>, arrayPool: ArrayPool): Int {
        var `is` = `is`
        var result: Int
        if (`is` == null) {
            return UNKNOWN_ORIENTATION
        }
        if (!`is`.markSupported()) {
            `is` = RecyclableBufferedInputStream(`is`, arrayPool)
        }
        `is`.mark(MARK_LIMIT)
        val size: Int = parsers.size
        for (i in 0 until size) {
            val parser = parsers[i]
            try {
                result = parser.getOrientation(`is`, arrayPool)
                if (result != UNKNOWN_ORIENTATION) {
                    return result
                }
            } finally {
                `is`.reset()
            }
        }
        return UNKNOWN_ORIENTATION
    }

    /**
     * The most bytes a parser may read after the mark and still be reset.
     */
    private const val MARK_LIMIT = 5 * 1024 * 1024 // 5MB
    private const val UNKNOWN_ORIENTATION = -1

    /**
     * The property argument is ignored; the result is whatever the lazy value yields.
     */
    @JvmStatic
    fun invokeBlock(block: NullableLazyValue<*>, p: KProperty<*>): Any? {
        return block.invoke()
    }

    /** Adds [value] to [counter], capping the result at Long.MAX_VALUE. */
    @JvmStatic
    fun addSaturated(counter: AtomicLong, value: Long) {
        var current: Long
        var next: Long
        // If another thread changes the counter between get and compareAndSet, the loop reads it
        // again and retries.
        do {
            current = counter.get()
            if (current == Long.MAX_VALUE) {
                return
            }
            val sum = current + value
            // A sum that wraps past the top turns negative and is stored as the cap, e.g. current
            // Long.MAX_VALUE - 5 plus 10 gives Long.MAX_VALUE.
            next = if (sum >= 0) sum else Long.MAX_VALUE
        } while(!counter.compareAndSet(current, next))
    }

    /**
     * The value's kind is checked before type, so arrays, throwables, bundles and intents always
     * use their own formatting whatever type is passed. Only other values consult type: 32 formats
     * a CharSequence as JSON, and 48 pretty-prints XML.
     */
    @JvmStatic
    fun formatValue(type: Int, value: Any): String {
        val content: String
        // Object arrays use deepToString, so nested arrays are expanded; each primitive array kind
        // uses its own toString.
        if (value.javaClass.isArray) {
            content = when (value) {
                is Array<*> -> java.util.Arrays.deepToString(value)
                is LongArray -> java.util.Arrays.toString(value)
                is IntArray -> java.util.Arrays.toString(value)
                is ShortArray -> java.util.Arrays.toString(value)
                is ByteArray -> java.util.Arrays.toString(value)
                is CharArray -> java.util.Arrays.toString(value)
                is FloatArray -> java.util.Arrays.toString(value)
                is DoubleArray -> java.util.Arrays.toString(value)
                is BooleanArray -> java.util.Arrays.toString(value)
                else -> throw IllegalArgumentException("Array has incompatible type: " + value.javaClass)
            }
        } else if (value is Throwable) {
            content = UtilsBridge.getFullStackTrace(value)
        } else if (value is Bundle) {
            content = bundleToString(value)
        } else if (value is Intent) {
            content = intentToString(value)
        } else if (type == 32) {
            // For type 32, a value that is not a CharSequence is formatted with plain toString,
            // not as JSON.
            content = value.let { return@let if (it is CharSequence) UtilsBridge.formatJson(it.toString()) else it.toString() }
        } else if (type == 48) {
            // For type 48, the text is run through an identity transform that indents by two
            // spaces. Any failure prints the stack trace and returns the text unchanged.
            content = value.toString().let { return@let try {
                val xmlInput = StreamSource(StringReader(it))
                val xmlOutput = StreamResult(StringWriter())
                val transformerFactory = TransformerFactory.newInstance()
                // keep external DTDs and stylesheets out of the formatting
                try {
                    transformerFactory.setAttribute("http://javax.xml.XMLConstants/property/accessExternalDTD", "")
                    transformerFactory.setAttribute("http://javax.xml.XMLConstants/property/accessExternalStylesheet", "")
                } catch (ignored: IllegalArgumentException) {
                }
                val transformer = transformerFactory.newTransformer()
                transformer.setOutputProperty(OutputKeys.INDENT, "yes")
                transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2")
                transformer.transform(xmlInput, xmlOutput)
                // Only the first '>' gets a line separator after it, so whatever follows the first
                // tag starts on its own line.
                xmlOutput.writer.toString().replaceFirst(">", ">${LogUtils.LINE_SEP}")
            } catch (e: Exception) {
                e.printStackTrace()
                it
            }}
        } else {
            content = value.toString()
        }
        return content
    }

    /**
     * Builds a one-line description, adding only the parts that are set, in this fixed order:
     * action, categories, data, type, flags, package, component, bounds, clip data, extras and
     * selector. For example, an intent with only an action and flags 0x10000000 gives "Intent {
     * act=<action> flg=0x10000000 }".
     */
    @JvmStatic
    fun intentToString(intent: Intent): String {
        val sb = StringBuilder(128)
        sb.append("Intent { ")
        // first stays true until a part is written, so each later part gets exactly one leading
        // space and the first part gets none.
        var first = true
        val mAction: String? = intent.getAction()
        if (mAction != null) {
            sb.append("act=")
            sb.append(mAction)
            first = false
        }
        val mCategories: Set<String>? = intent.getCategories()
        if (mCategories != null) {
            if (!first) {
                sb.append(' ')
            }
            first = false
            sb.append("cat=[")
            var firstCategory = true
            for (c in mCategories) {
                if (!firstCategory) {
                    sb.append(',')
                }
                sb.append(c)
                firstCategory = false
            }
            sb.append("]")
        }
        val data: Uri? = intent.getData()
        if (data != null) {
            if (!first) {
                sb.append(' ')
            }
            first = false
            sb.append("dat=")
            sb.append(data)
        }
        val mType: String? = intent.getType()
        if (mType != null) {
            if (!first) {
                sb.append(' ')
            }
            first = false
            sb.append("typ=")
            sb.append(mType)
        }
        val mFlags: Int = intent.getFlags()
        if (mFlags != 0) {
            if (!first) {
                sb.append(' ')
            }
            first = false
            sb.append("flg=0x")
            sb.append(Integer.toHexString(mFlags))
        }
        val mPackage = intent.getPackage()
        if (mPackage != null) {
            if (!first) {
                sb.append(' ')
            }
            first = false
            sb.append("pkg=")
            sb.append(mPackage)
        }
        val comp: ComponentName? = intent.getComponent()
        if (comp != null) {
            if (!first) {
                sb.append(' ')
            }
            first = false
            sb.append("cmp=")
            sb.append(comp.flattenToShortString())
        }
        val sourceBounds = intent.getSourceBounds()
        if (sourceBounds != null) {
            if (!first) {
                sb.append(' ')
            }
            first = false
            sb.append("bnds=")
            sb.append(sourceBounds.toShortString())
        }
        val clipData: ClipData? = intent.getClipData()
        if (clipData != null) {
            if (!first) {
                sb.append(' ')
            }
            first = false
            clipDataToString(clipData, sb)
        }
        val mExtras: Bundle? = intent.getExtras()
        if (mExtras != null) {
            if (!first) {
                sb.append(' ')
            }
            first = false
            sb.append("extras={")
            sb.append(bundleToString(mExtras)).append('}')
        }
        val sel: Intent? = intent.selector
        if (sel != null) {
            if (!first) {
                sb.append(' ')
            }
            first = false
            sb.append("sel={")
            // A selector that is this same intent is printed as a marker instead of being
            // formatted again, which would recurse without end.
            sb.append(if (sel === intent) "(this Intent)" else intentToString(sel))
            sb.append("}")
        }
        // With no parts set, the output is "Intent {  }", with two spaces.
        sb.append(" }")
        return sb.toString()
    }

    /**
     * Formats every key as key=value, separated by ", ", inside "Bundle { ... }", in the key set's
     * iteration order. Nested bundles are formatted recursively and other values go through
     * LogUtils.Suddo.
     */
    @JvmStatic
    fun bundleToString(b: Bundle): String {
        val iterator: kotlin.collections.Iterator<*> = b.keySet().iterator()
        // An empty bundle returns early as "Bundle {}", so the do-while below always has at least
        // one key to read.
        if (!iterator.hasNext()) {
            return "Bundle {}"
        }
        val sb = StringBuilder(128)
        sb.append("Bundle { ")
        do {
            val key = iterator.next() as String
            val value = b[key]
            sb.append(key).append('=')
            if (value is Bundle) {
                // A bundle that holds itself is printed as a marker instead of recursing.
                sb.append(if (value === b) "(this Bundle)" else bundleToString(value as Bundle))
            } else {
                sb.append(LogUtils.Suddo(value))
            }
            // The closing brace is added once the last key is written; otherwise a separator
            // follows and the loop continues.
            if (!iterator.hasNext()) {
                return sb.append(" }").toString()
            }
            sb.append(", ")
        } while (true)
    }

    /**
     * Describes only the first clip item, using the first of HTML text, text, URI and intent that
     * is set. For example, an item with text hi gives "ClipData.Item { T:hi}", and an item with
     * none of these ends in "NULL}".
     */
    private fun clipDataToString(clipData: ClipData?, sb: StringBuilder) {
        val item = clipData!!.getItemAt(0)
        if (item == null) {
            sb.append("ClipData.Item {}")
            return
        }
        sb.append("ClipData.Item { ")
        val htmlText: String? = item.htmlText
        if (htmlText != null) {
            sb.append("H:")
            sb.append(htmlText)
            sb.append("}")
            return
        }
        val text = item.text
        if (text != null) {
            sb.append("T:")
            sb.append(text)
            sb.append("}")
            return
        }
        val uri: Uri? = item.uri
        if (uri != null) {
            sb.append("U:")
            sb.append(uri)
            sb.append("}")
            return
        }
        val intent: Intent? = item.intent
        if (intent != null) {
            sb.append("I:")
            sb.append(intentToString(intent))
            sb.append("}")
            return
        }
        sb.append("NULL}")
    }

    @JvmStatic
    fun isExternalStorageAvailable(): Boolean {
        val state = Environment.getExternalStorageState()
        // Counts both mounted and mounted-read-only storage as available, but only when the
        // external storage directory is also non-null.
        return (state != null
                    && state.length > 0
                    && (Environment.MEDIA_MOUNTED == state || Environment.MEDIA_MOUNTED_READ_ONLY == state)
                    && Environment.getExternalStorageDirectory() != null)
    }

    @JvmStatic
    fun getJsonBoolean(key: String, jsonObject: JSONObject, defaultValue: Boolean): Boolean {
        if (!jsonObject.has(key)) {
            return defaultValue
        }
        // The default applies only when the key is absent. For a key that is present, only the
        // string form "1" gives true, so 1 and "1" give true and any other value, true included,
        // gives false.
        val temp = jsonObject.optString(key)
        return temp == "1"
    }

    /**
     * Reads the file as UTF-8, one line at a time, and returns null when the file does not exist
     * or reading fails.
     */
    @JvmStatic
    fun readFileText(dbDir: String, fileName: String): String? {
        val stringBuffer = StringBuilder()
        var bufferedReader: BufferedReader? = null
        try {
            val file = File(dbDir, fileName)
            if (!file.exists()) {
                return null
            }
            bufferedReader =
                BufferedReader(InputStreamReader(FileInputStream(file), "UTF-8"))
            var lineTxt: String? = null
            // readLine drops line breaks and nothing is added back, so the lines are joined
            // directly, e.g. "a\nb" gives "ab".
            while ((bufferedReader.readLine().also { lineTxt = it }) != null) {
                stringBuffer.append(lineTxt)
            }
        } catch (e: IOException) {
            return null
        } finally {
            try {
                // The reader is closed whether reading succeeded or failed, and any error from
                // closing is ignored.
                bufferedReader?.close()
            } catch (ignore: Throwable) {
            }
        }
        return stringBuffer.toString()
    }
}
