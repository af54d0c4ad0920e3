/*
 * Claims MessagePayload and every subclass of it, answering with a MessagePayloadTypeAdapter that
 * is given this factory, so its own delegate lookups skip past it rather than getting the same
 * adapter back.
 */
package io.trtc.tuikit.atomicxcore.hybridapi.json

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import io.trtc.tuikit.atomicxcore.api.message.MessagePayload

class MessagePayloadHierarchyAdapterFactory : TypeAdapterFactory {
  @Suppress("UNCHECKED_CAST")
  override fun <T : Any?> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
    if (!MessagePayload::class.java.isAssignableFrom(type.rawType)) {
      return null
    }
    return MessagePayloadTypeAdapter(gson, this) as TypeAdapter<T>
  }
}
