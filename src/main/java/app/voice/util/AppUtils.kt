/*
 * Bundles stateless helpers with a few pieces of shared state in one companion object. deviceId
 * and deviceTag are process-wide caches: getDeviceTag builds on getDeviceId, and getDeviceId can
 * only persist a new ID while PaySdk.activityRef holds a live context. The other helpers cover
 * several tasks. They place a room sheet card, decide which comment actions a user gets, parse fly
 * messages from JSON bytes, wrap CacheStore fetches and merge JSON objects. toJavaType,
 * buildParameterizedType and toJavaWildcard call one another recursively to turn Kotlin reflection
 * types into java.lang.reflect.Type values.
 */
package app.voice.util

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.text.InputType
import android.widget.EditText
import android.widget.FrameLayout
import app.cache.CacheStore
import app.cache.CachedFetcher
import app.cache.IdFetcher
import app.check.IdCacheCheck
import app.config.AppConfig
import app.core.EdgeTarget
import app.core.StringCacheCheck
import app.fetch.FetchCallback
import app.moment.CommentAction
import app.pay.PaySdk
import app.lantaren.ui.FlyPayload
import com.brinobex.voice.core.network.CommentDto
import com.brinobex.voice.lantaren.hud.LantaRenPkActivity
import com.brinobex.voice.lantaren.sheet.RoomSheetLayout
import java.io.InputStream
import java.lang.reflect.Modifier
import java.lang.reflect.Type
import java.nio.charset.StandardCharsets
import java.security.SecureRandom
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.KTypeBase
import kotlin.jvm.internal.Ref.BooleanRef
import kotlin.math.roundToInt
import kotlin.reflect.KClass
import kotlin.reflect.KType
import kotlin.reflect.KTypeParameter
import kotlin.reflect.KTypeProjection
import kotlin.reflect.KVariance
import org.json.JSONException
import org.json.JSONObject
import app.reflect.ReflectFacades
import kotlin.reflect.jvm.internal.impl.resolve.scopes.DescriptorKindFilter
import kotlin.reflect.jvm.internal.impl.resolve.scopes.ResolutionScope
import kotlin.reflect.jvm.internal.impl.descriptors.ClassOrPackageFragmentDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations
import kotlin.reflect.jvm.internal.impl.load.java.lazy.LazyJavaResolverContext
import kotlin.reflect.jvm.internal.impl.load.java.lazy.LazyJavaTypeParameterResolver
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaTypeParameterListOwner
import kotlin.reflect.jvm.internal.impl.name.FqName
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.builtins.BuiltInsPackageFragmentImpl
import kotlin.reflect.jvm.internal.impl.storage.StorageManager

abstract class AppUtils {
    abstract fun getName2(): String
    abstract fun adjustPosition(target: EdgeTarget, x: Float, y: Float)
    companion object {
        // Empty means not yet resolved; getDeviceId fills it lazily and nothing here clears it.
        @get:JvmName("getCachedDeviceId")
        var deviceId: String = ""

        // Calls android.os.SystemProperties.get(key, "") through reflection, so an unset property
        // gives "", and any reflection failure (for example, off Android) gives "" too.
        fun getSystemProperty(key: String): String? {
            return try {
                val systemPropertiesClass = Class.forName("android.os.SystemProperties")
                val getMethod = systemPropertiesClass.getMethod("get", String::class.java, String::class.java)
                getMethod.invoke(systemPropertiesClass, key, "") as String?
            } catch (e: Exception) {
                ""
            }
        }

        // Cache for getDeviceTag; empty until its first call.
        @get:JvmName("getCachedDeviceTag")
        var deviceTag: String = ""

        // Puts the card 368 scaled units right of the sheet's left edge and 25 scaled units above
        // its top, with the top clamped at 0. With scale 2, sheet.left 10 and sheet.top 30, that
        // gives left 746 and top -20, clamped to 0.
        @JvmStatic
        fun positionSheet(cardLayout: FrameLayout, sheet: RoomSheetLayout, scale: Float) {
            val lp = cardLayout.layoutParams as FrameLayout.LayoutParams
            val targetLeft = sheet.left + (368 * scale).roundToInt()
            val targetTop = (sheet.top - (25 * scale).roundToInt()).takeIf { it >= 0 } ?: 0
            // Reassigns layoutParams only on a real change, because setting them requests a new
            // layout pass on every call.
            if (lp.leftMargin != targetLeft || lp.topMargin != targetTop) {
                lp.leftMargin = targetLeft
                lp.topMargin = targetTop
                cardLayout.layoutParams = lp
            }
        }

        // A blank or null current user gets no actions at all, so an anonymous viewer is offered
        // neither delete nor report.
        @JvmStatic
        fun getCommentActions(currentUserId: String?, ownerUserId: String?, comment: CommentDto): List<CommentAction> {
            val me = currentUserId
            if (me.isNullOrBlank()) return emptyList()

            // takeIf turns a blank ID into null, and null never equals the non-blank me, so a
            // blank owner or author never matches.
            val isRoomOwner = ownerUserId?.takeIf { it.isNotBlank() } == me
            val isCommentOwner = comment.author?.userId?.takeIf { it.isNotBlank() } == me

            // Room owner on another user's comment gets DELETE and REPORT, and on their own
            // comment only DELETE. A comment author who is not the room owner gets DELETE, and
            // anyone else gets REPORT.
            return when {
                isRoomOwner -> buildList {
                    add(CommentAction.DELETE)
                    if (!isCommentOwner) add(CommentAction.REPORT)
                }
                isCommentOwner -> listOf(CommentAction.DELETE)
                else -> listOf(CommentAction.REPORT)
            }
        }

        // Returns null for null, empty or blank bytes, for text that is not a JSON object, and for
        // any other biz value.
        @JvmStatic
        fun parseFlyMessage(payload: ByteArray?): FlyPayload? {
            if (payload == null || payload.isEmpty()) return null
            val text = payload.toString(StandardCharsets.UTF_8)
            if (text.isBlank()) {
                return null
            }
            return try {
                val json = JSONObject(text)
                // optString gives "" for a missing key, so a payload without biz is rejected as
                // well.
                if (json.optString("biz") != "yd.room_fly.v1") {
                    null
                } else {
                    FlyPayload(
                        kind = json.optString("kind").ifBlank { "system" },
                        text = json.optString("text").trim(),
                        displayMs = json.optLong("displayMs"),
                        generation = json.optInt("generation"),
                        nextPrice = json.optLong("nextPrice"),
                        protectMs = json.optLong("protectMs"),
                        skin = if (json.optString("skin") == "BLUE") "BLUE" else "PINK",
                        paidPrice = json.optLong("paidPrice"),
                        scene = json.optString("scene"),
                        skinUrl = json.optString("skinUrl").takeIf { it.startsWith("https://") },
                        sourceRoomId = json.optString("sourceRoomId").trim().takeIf { it.isNotEmpty() && it != "null" },
                    )
                }
            } catch (e: Exception) {
                // Any exception thrown while reading the JSON or building FlyPayload results in
                // null rather than propagating.
                null
            }
        }

        // getDeviceId never returns an empty string, so the tag is built once and then served from
        // the cache.
        fun getDeviceTag(): String {
            if (deviceTag.isEmpty()) {
                deviceTag = "14_" + getDeviceId()
            }
            return deviceTag
        }

        // Resolves in three steps: first the in-memory value, then the stored preference, and last
        // a new value. The new value is the current millis followed by a random 0–9999 with no
        // padding, so millis 1000 and random 42 give "100042".
        @JvmStatic
        fun getDeviceId(): String {
            var prefs: SharedPreferences? = null
            if (deviceId.isEmpty()) {
                // If activityRef is empty, prefs stays null and a freshly generated ID lives only
                // in memory, so a later process generates a different one.
                val ctx = PaySdk.activityRef?.get() as Context?
                prefs = ctx?.getSharedPreferences("dy_pay_device_info", Context.MODE_PRIVATE)
                deviceId = prefs?.getString("device_id", "") ?: ""
            }
            // prefs is non-null only if it was loaded in this same call, so the write-back happens
            // only on the first resolution.
            if (deviceId.isEmpty()) {
                deviceId = "${System.currentTimeMillis()}${SecureRandom().nextInt(10000)}"
                prefs?.edit()?.putString("device_id", deviceId)?.apply()
            }
            return deviceId
        }

        // Uses the application context, so no Activity reference is handed to the cache. The
        // unchecked cast throws ClassCastException if CacheStore returns a non-String.
        @JvmStatic
        fun fetchCachedId(ctx: Context?, provider: FetchCallback?): String? {
            val appCtx = ctx?.applicationContext
            return CacheStore.fetch(
                3,
                1L,
                TimeUnit.DAYS,
                IdCacheCheck(26),
                IdFetcher(appCtx, provider),
                true,
                3L,
                TimeUnit.SECONDS,
                provider,
                false
            ) as String?
        }

        fun fetchCachedString(ctx: Context?, provider: FetchCallback): String? {
            // Returns "" rather than null when the config is disabled, so callers cannot tell a
            // disabled fetch from an empty result.
            if (!AppConfig.getInstance().enabled) return ""
            val appCtx = ctx?.applicationContext
            return CacheStore.fetch(
                1,
                1L,
                TimeUnit.DAYS,
                StringCacheCheck(),
                CachedFetcher(0, appCtx),
                true,
                200L,
                TimeUnit.MILLISECONDS,
                provider,
                true
            ) as String?
        }

        // Loads the class without initializing it through the bootstrap loader; a
        // ClassNotFoundException on a plain JVM yields false.
        fun isAndroidAvailable(): Boolean {
            return try {
                Class.forName("android.app.Application", false, null)
                true
            } catch (e: Exception) {
                false
            }
        }

        // Copies a, then b, into a new object, so b wins on shared keys and the inputs are left as
        // they are: {x:1,y:2} merged with {y:3} gives {x:1,y:3}. A null input is skipped.
        fun mergeJson(a: JSONObject?, b: JSONObject?): JSONObject {
            val merged = JSONObject()
            try {
                for (obj in listOf(a, b)) {
                    if (obj == null) continue
                    obj.keys().forEach { key ->
                        merged.put(key, obj.get(key))
                    }
                }
            } catch (e: JSONException) {
                // On a JSONException the error is logged and the partially merged object is still
                // returned.
                PaySdk.logError(e)
            }
            return merged
        }

        fun putNullableBoolean(jsonObject: JSONObject, key: String, value: Boolean?) {
            // A null value removes the key instead of storing JSON null, so the key is absent
            // afterwards.
            if (value == null) {
                jsonObject.remove(key)
            } else {
                jsonObject.put(key, value)
            }
        }

        // typeArguments lists the innermost class's arguments first. For Outer<A>.Inner<B> the
        // list is [B, A]: Inner takes [B] and the recursion handles [A] for Outer.
        fun buildParameterizedType(
            typeArguments: List<KTypeProjection>,
            outerClass: Class<*>
        ): ParameterizedTypeImpl {
            // A class with no declaring class gets a null owner and every argument.
            val outerOfOuter = outerClass.declaringClass ?: return ParameterizedTypeImpl(
                outerClass,
                null,
                typeArguments.map { it.toJavaWildcard() }
            )

            // A static nested class takes no arguments from its enclosing class, so the owner is
            // the enclosing raw class.
            return if (Modifier.isStatic(outerClass.modifiers)) {
                ParameterizedTypeImpl(
                    outerClass,
                    outerOfOuter,
                    typeArguments.map { it.toJavaWildcard() }
                )
            } else {
                // the leading arguments belong to this class, the rest to the enclosing one
                val inner = outerClass.typeParameters.size
                ParameterizedTypeImpl(
                    outerClass,
                    buildParameterizedType(typeArguments.subList(inner, typeArguments.size), outerOfOuter),
                    typeArguments.subList(0, inner).map { it.toJavaWildcard() }
                )
            }
        }

        // Class values print through getName, with arrays handled separately; other Type kinds use
        // their own toString.
        fun typeToString(type: Type): String {
            return if (type is Class<*>) {
                if (type.isArray) {
                    val unwrap = generateSequence(type) { it.componentType }
                    unwrap.last().name + "[]".repeat(unwrap.count() - 1)
                } else {
                    type.name
                }
            } else {
                type.toString()
            }
        }

        // When q is a KTypeBase (kotlin-reflect's types) whose javaType is non-null, that Type is used as is;
        // otherwise it is converted with forceWrapper false.
        fun getJavaType(q: KType): Type {
            if (q is KTypeBase) {
                val result = q.javaType
                if (result != null) return result
            }
            return toJavaType(q, false)
        }

        fun toJavaType(type: KType, forceWrapper: Boolean): Type {
            val classifier = type.classifier
            // Type parameters map straight to TypeVariableImpl with no further conversion.
            if (classifier is KTypeParameter) {
                return TypeVariableImpl(classifier)
            }
            if (classifier !is KClass<*>) {
                throw UnsupportedOperationException("Unsupported type classifier: $type")
            }
            // forceWrapper picks the boxed class, so Int becomes java.lang.Integer instead of int.
            // toJavaWildcard always passes true because generic arguments cannot be primitive.
            val jClass: Class<*> = if (forceWrapper) classifier.javaObjectType else classifier.java
            val arguments = type.arguments
            if (arguments.isEmpty()) return jClass
            if (jClass.isArray) {
                // Primitive arrays such as IntArray are returned unchanged whatever their
                // arguments.
                if (jClass.componentType.isPrimitive) return jClass
                val argument = arguments.singleOrNull()
                    ?: throw IllegalArgumentException("kotlin.Array must have exactly one type argument: $type")
                // A star or in-projected element yields the erased array class. Array<String>
                // keeps String[], while Array<List<String>> wraps the parameterized element in
                // GenericArrayTypeImpl.
                return when (argument.variance) {
                    null, KVariance.IN -> jClass
                    KVariance.INVARIANT, KVariance.OUT -> {
                        val elementType = toJavaType(argument.type!!, false)
                        if (elementType is Class<*>) jClass else GenericArrayTypeImpl(elementType)
                    }
                }
            }
            // Any other class with arguments goes through buildParameterizedType, which splits
            // them across enclosing classes.
            return buildParameterizedType(arguments, jClass)
        }

        fun childContext(
            context: LazyJavaResolverContext,
            container: ClassOrPackageFragmentDescriptor,
            typeParameterOwner: JavaTypeParameterListOwner? = null
        ): LazyJavaResolverContext {
            // LazyThreadSafetyMode.NONE computes the qualifiers at most once but without locking,
            // so the resulting context must not be first read from several threads at once.
            val defaultQualifiers = lazy(LazyThreadSafetyMode.NONE) { ReflectFacades.computeNewDefaultTypeQualifiers(context, container.annotations) }
            val components = context.components
            // Only an explicit typeParameterOwner gets a new resolver; otherwise the parent's
            // resolver is shared.
            val typeParameterResolver = if (typeParameterOwner != null) {
                LazyJavaTypeParameterResolver(context, container, typeParameterOwner, 0)
            } else {
                context.typeParameterResolver
            }
            return LazyJavaResolverContext(components, typeParameterResolver, defaultQualifiers)
        }

        fun withAdditionalAnnotations(context: LazyJavaResolverContext, additionalAnnotations: Annotations): LazyJavaResolverContext {
            // An empty annotation set returns the same context instance. Otherwise components and
            // resolver are shared, and only the qualifiers are recomputed lazily.
            if (additionalAnnotations.isEmpty()) return context
            val defaultQualifiers = lazy(LazyThreadSafetyMode.NONE) {
                ReflectFacades.computeNewDefaultTypeQualifiers(context, additionalAnnotations)
            }
            return LazyJavaResolverContext(context.components, context.typeParameterResolver, defaultQualifiers)
        }

        fun readBuiltInPackage(
            fqName: FqName,
            storageManager: StorageManager,
            module: ModuleDescriptor,
            inputStream: InputStream
        ): BuiltInsPackageFragmentImpl {
            // The stream is read and closed by kotlin-reflect's own loader, which rejects a
            // built-in definition format version it does not support.
            return ReflectFacades.createBuiltInsPackageFragment(fqName, storageManager, module, inputStream)
        }

        // Star projection maps to WildcardTypeImpl.STAR and invariant maps to the boxed type itself. in and out
        // become WildcardTypeImpl with the boxed type in the second and first slot respectively.
        fun KTypeProjection.toJavaWildcard(): Type {
            return when (variance) {
                null -> WildcardTypeImpl.STAR
                KVariance.INVARIANT -> toJavaType(
                    type!!,
                    true,
                )
                KVariance.IN -> WildcardTypeImpl(
                    null,
                    toJavaType(type!!, true)
                )
                KVariance.OUT -> WildcardTypeImpl(
                    toJavaType(type!!, true),
                    null
                )
            }
        }

        // Defaults the filter to every descriptor kind and always passes the all-names filter.
        fun collectDescriptors(scope: ResolutionScope, filter: DescriptorKindFilter = DescriptorKindFilter.ALL): Collection<*> {
            return scope.getContributedDescriptors(filter, ReflectFacades.allNameFilter())
        }

        // TYPE_NULL is Android's marker for a field with no input type; any other input type
        // counts as true.
        fun EditText.hasInputType(): Boolean = inputType != InputType.TYPE_NULL

        fun createPkIntent(context: Context, mode: String?, inviteCode: String?): Intent {
            return Intent(context, LantaRenPkActivity::class.java).apply {
                // NEW_TASK is required when context is not an Activity, such as the application
                // context. Null mode or invite extras are stored as null.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                putExtra("extra_pk_mode", mode)
                putExtra("extra_pk_invite", inviteCode)
            }
        }

        // busy disables the text field, every dialog button and cancelling, and the shared flag
        // records busy so other holders of the same ref see the state. mapNotNull drops any button
        // ID for which dialog.d returns null.
        fun setEditingEnabled(flag: BooleanRef, editText: EditText, dialog: androidx.appcompat.app.AlertDialog, busy: Boolean) {
            flag.element = busy
            val editing = !busy
            editText.isEnabled = editing
            listOf(DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL)
                .mapNotNull { dialog.getButton(it) }
                .forEach { button -> button.isEnabled = editing }
            dialog.setCancelable(editing)
        }
    }

}
