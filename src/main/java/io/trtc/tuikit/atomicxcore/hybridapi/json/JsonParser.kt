package io.trtc.tuikit.atomicxcore.hybridapi.json

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken

/**
 * Shared Gson instance for JSON serialization/deserialization.
 * Includes the byte array, enum and chat type adapters.
 */
val sharedGson: Gson = GsonBuilder()
    .serializeNulls()
    .registerTypeHierarchyAdapter(ByteArray::class.java,  ByteArrayTypeAdapter())
    .registerTypeAdapterFactory(EnumTypeAdapterFactory())
    .registerChatTypeAdapters()
    .create()

/**
 * Parse a JSON string to a typed object.
 * Uses reified type parameter so callers don't need manual type token construction.
 *
 * @param gson Gson instance (defaults to [sharedGson])
 * @return Parsed object, or null if parsing fails
 */
inline fun <reified T> String.fromJson(gson: Gson = sharedGson): T? {
    // Any exception, such as malformed JSON or a type mismatch, yields null. Input that is
    // literally JSON null also yields null, so null alone does not signal failure.
    return try {
        // The anonymous TypeToken subclass captures the reified T with its type arguments, for
        // example List<GroupMember>. This only works because the function is inline.
        gson.fromJson(this, object : TypeToken<T>() {}.type)
    } catch (_: Exception) {
        null
    }
}

/**
 * Serialize any object to a JSON string.
 *
 * @param gson Gson instance (defaults to [sharedGson])
 * @return JSON string representation
 */
fun <T> T.toJson(gson: Gson = sharedGson): String = gson.toJson(this)
