/*
 * Supplies the two-pass adapters for MessageInfo and MessageQuoteInfo. It hands each adapter its
 * own reference as skipPast, plus the payload factory used when rebuilding messagePayload.
 */
package io.trtc.tuikit.atomicxcore.hybridapi.json

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import io.trtc.tuikit.atomicxcore.api.message.MessageInfo
import io.trtc.tuikit.atomicxcore.api.message.MessageQuoteInfo

class TypedMessageAdapterFactory(
  private val payloadHierarchyAdapterFactory: TypeAdapterFactory
) : TypeAdapterFactory {
  @Suppress("UNCHECKED_CAST")
  override fun <T : Any?> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
    // Matching on rawType equality means subclasses of these two classes are left to other
    // factories.
    return when (type.rawType) {
      MessageInfo::class.java ->
        MessageInfoTypeAdapter(gson, this, payloadHierarchyAdapterFactory) as TypeAdapter<T>
      MessageQuoteInfo::class.java ->
        MessageQuoteInfoTypeAdapter(gson, this, payloadHierarchyAdapterFactory) as TypeAdapter<T>
      else -> null
    }
  }
}
