/*
 * Runs one of many unrelated actions, chosen by the integer kind, as a no-argument function, and
 * returns that action's result as Any?. Each branch casts instanceRef to the type it needs, so a
 * kind paired with the wrong object fails at that cast with ClassCastException. Kind 0 is a full
 * bitmap decode. It reads the bounds from a peeked buffer, works out the EXIF orientation, config,
 * sample size and density scaling, then decodes and reorients the pixels. Kind 1 decodes a Movie,
 * and the other kinds read kotlin-reflect descriptor data, update views or fetch objects from the
 * application container. The object keeps only kind and instanceRef, so each invoke redoes its
 * work from scratch, and the file-level suppression lets branches reach internal declarations.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
package app.image.decode

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Movie
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.View
import android.widget.FrameLayout

import androidx.exifinterface.media.ExifInterface
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.ViewModel

import app.room.BaseAuctionPresenter
import anim.MovieDrawable
import banner.LoadingBannerHolder
import bitmaps.ConfigChecks
import kotlin.reflect.jvm.internal.impl.builtins.jvm.JvmBuiltIns
import app.auction.ui.ViewHolder
import kotlin.reflect.jvm.internal.KTypeParameterImpl
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.descriptors.DeserializedTypeParameterDescriptor
import kotlin.reflect.jvm.internal.impl.resolve.scopes.DescriptorKindFilter
import common.BitmapConfigs
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.NameResolverUtilKt
import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope
import kotlin.reflect.jvm.internal.impl.descriptors.PropertyDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ScopesHolderForClass
import kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptor
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.descriptors.DeserializedClassDescriptor
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.descriptors.DeserializedMemberScope
import kotlin.reflect.jvm.internal.impl.types.TypeConstructor
import kotlin.reflect.jvm.internal.impl.types.error.ErrorTypeKind
import kotlin.reflect.jvm.internal.impl.types.error.ErrorUtils
import app.rank.RankLevelPresenter
import exif.ExifSourceStream
import kotlin.reflect.jvm.internal.impl.types.checker.KotlinTypeRefiner
import captured.types.CapturedType
import kotlin.reflect.jvm.internal.impl.descriptors.SimpleFunctionDescriptor
import kotlin.reflect.jvm.internal.KCallableImpl
import app.gift2.NobleTierPanel
import kotlin.reflect.jvm.internal.computeAnnotations
import kotlin.reflect.jvm.internal.KProperty0Impl
import play.PlayState
import kotlin.reflect.jvm.internal.KProperty1Impl
import kotlin.reflect.jvm.internal.KProperty2Impl
import coil.decode.DecodeResult
import coil.decode.ExifData
import coil.decode.ResourceMetadata
import okio.buffer
import okio.BufferedSource
import androidx.fragment.app.Fragment
import kotlin.reflect.jvm.internal.KTypeImpl
import render.Opacity
import coil.size.Size
import sizing.Dimensions
import app.inbox.ChatMessageRenderer

import com.callanex.uikit.livekit.livestream.VideoLiveAnchorActivity
import com.brinobex.voice.R
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.ui.order.OrderDetailActivity
import com.brinobex.voice.ui.play.AuctionStageLayout
import kotlin.math.roundToInt

/**
 * Runs one of several bodies selected by [kind] against [instanceRef].
 */
class BranchingInvoker(val kind: Int, val instanceRef: Any?) :
    kotlin.jvm.functions.Function0<Any?> {
    /**
     * Side-effect branches return Unit. Any kind outside 0 to 28, including a negative one, falls
     * to the else branch, which treats instanceRef as a ScopesHolderForClass.
     */
    override fun invoke(): Any? {
        return when (kind) {
            // Decodes a bitmap, applying EXIF orientation and the requested sampling.
            0 -> {
                // One Options object serves both passes. The first pass fills only outWidth,
                // outHeight, outMimeType and outConfig, and the object is then reconfigured for
                // the real decode.
                val bounds = BitmapFactory.Options().apply {
                    inJustDecodeBounds = true
                }

                val constraints = instanceRef as BitmapDecoder
                val searchBitmapInfo = constraints.source
                val source = searchBitmapInfo.source()
                // All reads go through ExceptionCatchingSource. Its exception field is checked and
                // rethrown after every pass that reads the stream, both here and after the EXIF
                // read and the final decode.
                val browserSource: ExceptionCatchingSource = ExceptionCatchingSource(source)
                val inputSource = browserSource.buffer()
                // peek reads ahead without consuming the buffer. The same bytes therefore stay
                // available for the EXIF read and for the final decode.
                BitmapFactory.decodeStream(inputSource.peek().inputStream(), null, bounds)
                val encodedImage = browserSource.exception
                if (encodedImage != null) {
                    throw encodedImage
                }

                // This must be reset, or the second decodeStream would again return only bounds
                // and no pixels.
                bounds.inJustDecodeBounds = false

                val mimeType = bounds.outMimeType
                val policy = constraints.exifPolicy.ordinal
                // The exifPolicy ordinal chooses how orientation is read. Ordinal 0 ignores EXIF,
                // ordinal 1 reads it only when the MIME type is in ExifMimeTypes.supported, and
                // ordinal 2 reads it for any type. Under ordinal 1, a null MIME type, or one
                // absent from that set, yields ExifData.NONE without reading any bytes.
                val tags = when (policy) {
                    0 -> ExifData.NONE
                    1, 2 -> {
                        if (policy == 1 && (mimeType == null || !ExifMimeTypes.supported.contains(mimeType))) {
                            ExifData.NONE
                        } else {
                            // The EXIF read also uses a peek, so it leaves the buffered bytes in
                            // place for the decode below.
                            val exif = ExifInterface(ExifSourceStream(inputSource.peek().inputStream()))
                            ExifData(exif.isFlipped, exif.rotationDegrees)
                        }
                    }

                    else -> {
                        throw NoWhenBranchMatchedException()
                    }
                }

                val encodedImage2 = browserSource.exception
                if (encodedImage2 != null) {
                    throw encodedImage2
                }

                bounds.inMutable = false

                // A requested color space is applied only on API 26 and above, where
                // inPreferredColorSpace exists.
                if (Build.VERSION.SDK_INT >= 26) {
                    constraints.options.colorSpace?.let { bounds.inPreferredColorSpace = it }
                }

                bounds.inPremultiplied = constraints.options.premultipliedAlpha

                val flipped = tags.isFlipped
                val degrees = tags.rotationDegrees
                var config = constraints.options.config
                // A flipped or rotated image is redrawn onto a new bitmap further down. In that
                // case a null config, or one that ConfigChecks.requiresFallback flags, is replaced
                // by ARGB_8888.
                if ((flipped || degrees > 0) && (config == null || ConfigChecks.requiresFallback(config))) {
                    config = Bitmap.Config.ARGB_8888
                }
                // RGB_565 replaces ARGB_8888 only for JPEG sources, which carry no alpha, and only
                // when the request allows it.
                if (constraints.options.allowRgb565 && config == Bitmap.Config.ARGB_8888 && bounds.outMimeType == "image/jpeg") {
                    config = Bitmap.Config.RGB_565
                }
                // If the source's native config is RGBA_F16, decoding stays in F16 on API 26 and
                // above unless HARDWARE was asked for. Otherwise the config worked out above is
                // used.
                bounds.inPreferredConfig =
                    if (Build.VERSION.SDK_INT >= 26 && bounds.outConfig == Bitmap.Config.RGBA_F16 && config != Bitmap.Config.HARDWARE) {
                        Bitmap.Config.RGBA_F16
                    } else {
                        config
                    }

                val metadata = searchBitmapInfo.metadata
                // A resource at original size gets no sampling. BitmapFactory instead scales it
                // from the resource's density to the display's densityDpi.
                if (metadata is ResourceMetadata && constraints.options.size == Size.ORIGINAL) {
                    bounds.inSampleSize = 1
                    bounds.inScaled = true
                    bounds.inDensity = metadata.density
                    bounds.inTargetDensity = constraints.options.context.getResources().getDisplayMetrics().densityDpi
                } else {
                    val outWidth = bounds.outWidth
                    val outHeight = bounds.outHeight
                    // Non-positive bounds mean the header gave no size. In that case neither
                    // sampling nor scaling is set, and the final decode proceeds as is.
                    if (outWidth > 0 && outHeight > 0) {
                        // Sizes are compared in display orientation. For a 90 or 270 degree
                        // rotation, the stored height is the width the user sees.
                        val rotated = degrees == 90 || degrees == 270
                        val srcWidth = if (rotated) outHeight else outWidth
                        val srcHeight = if (rotated) outWidth else outHeight
                        val size = constraints.options.size
                        val scale = constraints.options.scale
                        val dstWidth = if (size == Size.ORIGINAL) {
                            srcWidth
                        } else {
                            Dimensions.toPixels(size.width, scale)
                        }
                        val dstHeight = if (size == Size.ORIGINAL) {
                            srcHeight
                        } else {
                            Dimensions.toPixels(size.height, scale)
                        }
                        // Each sample is the highest power of two that does not exceed the integer
                        // ratio. For a 4000x3000 source and a 1000x1000 target, that gives 4 for
                        // width and 2 for height. Ordinal 0 takes min (2), so both sides stay at
                        // least the target, and ordinal 1 takes max (4). A source smaller than the
                        // target yields 0, which is clamped to 1.
                        val widthSample = Integer.highestOneBit(srcWidth / dstWidth)
                        val heightSample = Integer.highestOneBit(srcHeight / dstHeight)
                        var sampleSize = when (scale.ordinal) {
                            0 -> Math.min(widthSample, heightSample)
                            1 -> Math.max(widthSample, heightSample)
                            else -> throw NoWhenBranchMatchedException()
                        }
                        if (sampleSize < 1) {
                            sampleSize = 1
                        }
                        bounds.inSampleSize = sampleSize
                        // The remaining exact scale is applied through density. With sample 2 in
                        // the example above, the sampled source is 2000x1500, so the ratios are
                        // 0.5 and about 0.667. Ordinal 0 keeps the larger value so both sides
                        // still cover the target, and ordinal 1 keeps the smaller.
                        val sampled = sampleSize.toDouble()
                        val widthRatio = dstWidth / (srcWidth / sampled)
                        val heightRatio = dstHeight / (srcHeight / sampled)
                        var ratio = when (scale.ordinal) {
                            0 -> Math.max(widthRatio, heightRatio)
                            1 -> Math.min(widthRatio, heightRatio)
                            else -> throw NoWhenBranchMatchedException()
                        }
                        // When inexact sizes are allowed, the image is never enlarged, though
                        // shrinking still applies.
                        if (constraints.options.allowInexactSize) {
                            ratio = ratio.coerceAtMost(1.0)
                        }
                        val unscaled = ratio == 1.0
                        bounds.inScaled = !unscaled
                        // The ratio is encoded as inTargetDensity/inDensity, with Int.MAX_VALUE on
                        // one side for precision. A ratio of 0.5 gives inDensity MAX and
                        // inTargetDensity about MAX/2. A ratio of 2.0 gives inDensity about MAX/2
                        // and inTargetDensity MAX.
                        if (!unscaled) {
                            if (ratio > 1.0) {
                                bounds.inDensity = (Int.MAX_VALUE / ratio).roundToInt()
                                bounds.inTargetDensity = Int.MAX_VALUE
                            } else {
                                bounds.inDensity = Int.MAX_VALUE
                                bounds.inTargetDensity = (Int.MAX_VALUE * ratio).roundToInt()
                            }
                        }
                    } else {
                        bounds.inSampleSize = 1
                        bounds.inScaled = false
                    }
                }

                // use closes the buffered source, and with it the wrapped source, after this full
                // read. Only the recorded exception is inspected after this point.
                val decoded = inputSource.use {
                    BitmapFactory.decodeStream(it.inputStream(), null, bounds)
                }

                val encodedImage3 = browserSource.exception
                if (encodedImage3 != null) {
                    throw encodedImage3
                }

                if (decoded != null) {
                    // The bitmap's density is set to the display's densityDpi before it is wrapped
                    // in a BitmapDrawable.
                    decoded.setDensity(constraints.options.context.getResources().getDisplayMetrics().densityDpi)

                    if (tags.isFlipped || tags.rotationDegrees > 0) {
                        // The bitmap is first flipped horizontally about its center, then rotated
                        // about the center. Its rect is then mapped to find where the result
                        // lands, and any offset is shifted back to 0,0. A 400x200 bitmap rotated
                        // 90 maps to left 100, top -100, so it is translated by -100 and 100.
                        val matrix = Matrix().apply {
                            val x = decoded.getWidth() / 2.0f
                            val y = decoded.getHeight() / 2.0f
                            if (tags.isFlipped) {
                                postScale(-1.0f, 1.0f, x, y)
                            }
                            if (tags.rotationDegrees > 0) {
                                postRotate(tags.rotationDegrees.toFloat(), x, y)
                            }
                            val mapped = RectF(0.0f, 0.0f, decoded.getWidth().toFloat(), decoded.getHeight().toFloat())
                            mapRect(mapped)
                            val left = mapped.left
                            val top = mapped.top
                            if (left != 0.0f || top != 0.0f) {
                                postTranslate(-mapped.left, -mapped.top)
                            }
                        }

                        // The output swaps width and height for quarter turns, so the rotated
                        // image fits exactly.
                        val w: Int
                        val h: Int
                        if (tags.rotationDegrees == 90 || tags.rotationDegrees == 270) {
                            w = decoded.getHeight()
                            h = decoded.getWidth()
                        } else {
                            w = decoded.getWidth()
                            h = decoded.getHeight()
                        }

                        // If the decoded bitmap's config is null, the new bitmap uses ARGB_8888.
                        // The unrotated original is recycled after drawing because only the new
                        // copy is returned.
                        val decoded2 = Bitmap.createBitmap(w, h, decoded.getConfig() ?: Bitmap.Config.ARGB_8888)
                        Canvas(decoded2).drawBitmap(decoded, matrix, DecodePaint.paint)
                        decoded.recycle()
                        // The second argument is true whenever sampling or density scaling changed
                        // the size. A straight decode reports false.
                        return DecodeResult(BitmapDrawable(constraints.options.context.getResources(), decoded2), bounds.inSampleSize > 1 || bounds.inScaled)
                    }
                    return DecodeResult(BitmapDrawable(constraints.options.context.getResources(), decoded), bounds.inSampleSize > 1 || bounds.inScaled)
                }
                throw IllegalStateException("BitmapFactory returned a null bitmap. Often this means BitmapFactory could not decode the image data read from the input source (e.g. network, disk, or memory) as it's not encoded as a valid image format.")
            }
            // Decodes an animated image into a Movie-backed drawable.
            1 -> {
                val constraints = instanceRef as MovieDecoder
                // When rewriteFrames is set, the bytes pass through RewritingSource before Movie
                // reads them. Otherwise Movie reads the raw source.
                val useGl = constraints.rewriteFrames
                val searchBitmapInfo = constraints.source

                val source: BufferedSource = if (useGl) {
                    val peekSearchBitmapInfo = searchBitmapInfo.source()
                    RewritingSource(peekSearchBitmapInfo).buffer()
                } else {
                    searchBitmapInfo.source()
                }

                // The source is closed once Movie.decodeStream has consumed it.
                val movie = source.use {
                    Movie.decodeStream(it.inputStream())
                }

                // A null Movie, or one with a non-positive width or height, is treated as a decode
                // failure.
                if (movie == null || movie.width() <= 0 || movie.height() <= 0) {
                    throw IllegalStateException("Failed to decode GIF.")
                }

                val options = constraints.options
                val drawable = MovieDrawable(
                    movie,
                    when {
                        // An opaque movie may use RGB_565 when the request allows it. Otherwise a
                        // config that BitmapConfigs marks unsupported falls back to ARGB_8888, and
                        // any other config is used as requested.
                        movie.isOpaque() && options.allowRgb565 -> Bitmap.Config.RGB_565
                        BitmapConfigs.isUnsupported(options.config) -> Bitmap.Config.ARGB_8888
                        else -> options.config
                    },
                    options.scale,
                )

                val cs = options.parameters
                // The request's repeat count (none loops forever), start and end callbacks and
                // animated transform go to the drawable.
                drawable.repeatCount = cs.values()["coil#repeat_count"] as Int? ?: -1
                drawable.onStart = cs.values()["coil#animation_start_callback"] as (() -> Unit)?
                drawable.onEnd = cs.values()["coil#animation_end_callback"] as (() -> Unit)?
                drawable.animatedTransform = cs.values()["coil#animated_transformation"]
                // Opacity is reset to UNCHANGED and marked clean, and invalidateSelf then asks for
                // a redraw with the settings just applied.
                drawable.pixelOpacity = Opacity.UNCHANGED
                drawable.opacityDirty = false
                drawable.invalidateSelf()

                // A Movie result is always reported as not sampled.
                return DecodeResult(drawable, false)
            }
            // Removes every child of the FrameLayout and returns Unit.
            2 -> {
                val env = instanceRef as FrameLayout

                env.removeAllViews()
                return Unit
            }
            // Collects the names of members from supertypes plus declared functions and properties.
            3 -> {
                val payloadHolder = instanceRef as DeserializedClassDescriptor
                // A HashSet keeps one entry per name. A name that is both inherited and declared,
                // or used by both a function and a property, is counted once.
                val names = HashSet<Any?>()
                val receiverCallable = payloadHolder

                // Every supertype's member scope contributes, filtered down to functions and
                // properties, so nested classes and other descriptors are skipped.
                for (generatorHolder in receiverCallable.typeConstructor.supertypes) {
                    for (descriptor in generatorHolder.memberScope.getContributedDescriptors(DescriptorKindFilter.ALL, MemberScope.Companion.ALL_NAME_FILTER)) {
                        if (descriptor is SimpleFunctionDescriptor || descriptor is PropertyDescriptor) {
                            names.add(descriptor.getName())
                        }
                    }
                }

                // The proto stores each member name as an index. NameResolverUtilKt.getName
                // converts that index into a Name using this resolver.
                val owner = receiverCallable.c.nameResolver
                val ownerView = receiverCallable.classProto

                for (genericDescriptor in ownerView.functionList) {
                    names.add(NameResolverUtilKt.getName(owner, genericDescriptor.name))
                }

                for (statisticsDescriptor in ownerView.propertyList) {
                    names.add(NameResolverUtilKt.getName(owner, statisticsDescriptor.name))
                }

                return names + names
            }
            4 -> {
                val descriptorPair = instanceRef as DeserializedMemberScope
                // Null when there are no extra names; otherwise the union of class names, type
                // alias names and extra names, as the scope's own classifierNames computes it.
                return descriptorPair.classifierNames
            }
            5 -> {
                // The type parameter's annotations as its lazy value loads them from the proto.
                return (instanceRef as DeserializedTypeParameterDescriptor).annotations.toList()
            }
            // Shows the loading placeholder.
            6 -> {
                val parent = instanceRef as LoadingBannerHolder
                // The image area shows a flat color parsed from a hex string rather than a bitmap.
                parent.image.setImageDrawable(ColorDrawable(Color.parseColor("#ECF9FF")))
                parent.label.apply {
                    text = "\u6d3b\u52a8\u52a0\u8f7d\u4e2d"
                    visibility = View.VISIBLE
                }
                parent.loaded = false
                return Unit
            }
            7 -> {
                // Returns the constructor's supertypes collection as is.
                val parent = instanceRef as TypeConstructor
                return parent.supertypes
            }
            8 -> {
                val parent = instanceRef as ClassifierDescriptor
                // Returns the classifier's default type.
                return parent.defaultType
            }
            9 -> {
                // Builds an error type of kind CANNOT_COMPUTE_ERASED_BOUND, described by
                // instanceRef's toString. A null instanceRef is still accepted here and becomes
                // the text null.
                return ErrorUtils.createErrorType(ErrorTypeKind.CANNOT_COMPUTE_ERASED_BOUND, instanceRef.toString())
            }
            10 -> {
                // If typeParameter is null, the result is null. Otherwise it is invoked and its
                // result is cast to a nullable List.
                return (instanceRef as CapturedType).typeParameter?.invoke() as List<*>?
            }
            11 -> {
                (instanceRef as VideoLiveAnchorActivity).g()
                return Unit
            }
            // Stops any running animation and commits the selected tier; false when nothing can be selected.
            12 -> {
                val view = instanceRef as NobleTierPanel

                // A locked panel, or one with no tiers, returns false and leaves animation and
                // position untouched.
                return if (view.isLocked || view.tiers.isEmpty()) {
                    false
                } else {
                    // The animator is cancelled and cleared first, so it no longer drives the
                    // panel while the position is set below.
                    view.animator?.cancel()
                    view.animator = null
                    view.isAnimating = false
                    view.stopScroll()

                    val selectedCode = view.selectedCode
                    // applyTier runs only when the selection differs from the tier already
                    // applied. first throws NoSuchElementException if no tier has selectedCode.
                    if (selectedCode != null && view.appliedCode != selectedCode) {
                        view.applyTier(view.tiers.first { it.code == selectedCode })
                    }

                    view.isSettled = true
                    // The panel snaps straight to the target position, then redraws its tiers.
                    view.position = view.targetPosition
                    view.refreshTiers()
                    true
                }
            }
            // Clears the input field when one exists. A null field is skipped and Unit is
            // returned.
            13 -> {
                (instanceRef as ChatMessageRenderer).inputField?.setText(null)
                return Unit
            }
            14 -> {
                // Computes the callable's annotations from its descriptor.
                return (instanceRef as KCallableImpl<*>).descriptor.computeAnnotations()
            }
            // Kinds 15 to 17 wrap the property in a new Getter of the matching arity, creating a
            // fresh object on every invoke.
            15 -> return KProperty0Impl.Getter(instanceRef as KProperty0Impl<*>)
            16 -> return KProperty1Impl.Getter(instanceRef as KProperty1Impl<*, *>)
            17 -> return KProperty2Impl.Getter(instanceRef as KProperty2Impl<*, *, *>)
            18 -> {
                // Each upper bound becomes a KTypeImpl with no Java type supplier, and the list
                // keeps the descriptor's order. collectionSizeOrDefault presizes the list to the
                // bounds' size, or to 10 if the bounds are not a Collection.
                val bounds = (instanceRef as KTypeParameterImpl).descriptor.upperBounds
                val mappedBounds = ArrayList<KTypeImpl>(
                    bounds.collectionSizeOrDefault(10)
                )
                for (upperBound in bounds) {
                    val mapped = KTypeImpl(upperBound, null)
                    mappedBounds.add(mapped)
                }
                return mappedBounds
            }
            19 -> {
                // Kinds 19 and 20 fetch the same orderApi from the VoiceApplication container, one
                // through an Activity and one through a Fragment's host. The cast fails if the
                // application is another class.
                val activity = instanceRef as OrderDetailActivity
                return (activity.application as VoiceApplication).container().orderApi
            }
            20 -> {
                val dialogFragment = instanceRef as Fragment
                // requireActivity throws IllegalStateException when the fragment is not attached
                // to an activity.
                return (dialogFragment.requireActivity().application as VoiceApplication).container().orderApi
            }
            // Hash over the map entries that hashes array values by content.
            21 -> {
                @Suppress("UNCHECKED_CAST")
                val bit = instanceRef as Map<String, Any>
                // Entry terms are added together, so the order in which entries are iterated does
                // not change the result, and Int overflow simply wraps. Each term is valueHash xor
                // keyHash*127. For example, key hash 1 and value hash 5 give 5 xor 127 = 122.
                var jsonHash = 0
                for ((mapKey, mapValue) in bit) {
                    val keyHash = mapKey.hashCode()
                    // Arrays are hashed by content, so two maps that hold equal arrays in separate
                    // instances produce the same hash.
                    val valueHash = when (mapValue) {
                        is BooleanArray -> mapValue.contentHashCode()
                        is CharArray -> mapValue.contentHashCode()
                        is ByteArray -> mapValue.contentHashCode()
                        is ShortArray -> mapValue.contentHashCode()
                        is IntArray -> mapValue.contentHashCode()
                        is FloatArray -> mapValue.contentHashCode()
                        is LongArray -> mapValue.contentHashCode()
                        is DoubleArray -> mapValue.contentHashCode()
                        is Array<*> -> mapValue.contentHashCode()
                        else -> mapValue.hashCode()
                    }
                    jsonHash += valueHash xor (keyHash * 127)
                }
                return jsonHash
            }
            22 -> {
                // Builds two ViewHolders, one for each child view looked up by id, each paired
                // with the fixed number given beside it.
                val group = instanceRef as AuctionStageLayout
                return listOf(
                    ViewHolder(group.findViewById(R.id.ll_relation), -1494205854),
                    ViewHolder(group.findViewById(R.id.ll_value), -1331478017),
                )
            }
            23 -> {
                val binding = instanceRef as ViewModel
                // viewModelScope is the ViewModel's own coroutine scope, which is cancelled when
                // the ViewModel is cleared.
                return binding.viewModelScope
            }
            24 -> {
                val payload = instanceRef as RankLevelPresenter
                // isWealth selects which of the two page codes is passed to openPage.
                payload.fragment.openPage(if (payload.isWealth) 61 else 62)
                return Unit
            }
            25 -> {
                // Returns instanceRef itself, and throws if it is not a PlayState.
                return instanceRef as PlayState
            }
            26 -> {
                val projection = instanceRef as BranchingInvoker
                // Runs the nested invoker. Its result must be a ViewModel, or the cast throws
                // ClassCastException.
                return projection.invoke() as ViewModel
            }
            27 -> {
                val sem = instanceRef as JvmBuiltIns
                // kotlin-reflect keeps the settings computation private, so it is read and cleared by reflection.
                val field = JvmBuiltIns::class.java.getDeclaredField("settingsComputation").apply { isAccessible = true }
                val f = field.get(sem) as (() -> Any?)?
                val factory = f ?: throw AssertionError("JvmBuiltins instance has not been initialized properly")
                val settings = factory.invoke() as JvmBuiltIns.Settings
                // The field is cleared after this read. A second call on the same JvmBuiltIns
                // therefore finds null and throws the AssertionError above.
                field.set(sem, null)
                return settings
            }
            // Closes the presenter and returns Unit.
            28 -> {
                (instanceRef as BaseAuctionPresenter).close()
                return Unit
            }
            else -> {
                // Asks the holder for its scope, refined with the default KotlinTypeRefiner.
                @Suppress("UNCHECKED_CAST")
                return (instanceRef as ScopesHolderForClass<*>).getScope(KotlinTypeRefiner.Default.INSTANCE)
            }
        }
    }
}
