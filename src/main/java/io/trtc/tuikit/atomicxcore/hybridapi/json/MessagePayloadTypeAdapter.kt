/*
 * Serializes any MessagePayload by its runtime class, and hands reading to
 * MessagePayloadJsonAdapter without a message type.
 */
package io.trtc.tuikit.atomicxcore.hybridapi.json

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import io.trtc.tuikit.atomicxcore.api.message.MessagePayload

class MessagePayloadTypeAdapter(
  private val gson: Gson,
  private val skipPast: TypeAdapterFactory
) : TypeAdapter<MessagePayload>() {
  private val jsonElementAdapter = gson.getAdapter(JsonElement::class.java)

  override fun write(out: JsonWriter, value: MessagePayload?) {
    if (value == null) {
      out.nullValue()
      return
    }
    // Looking up by value.javaClass rather than MessagePayload writes the fields of the concrete
    // subclass, and skipping past the factory keeps Gson from returning this adapter.
    val delegate = gson.getDelegateAdapter(skipPast, TypeToken.get(value.javaClass)) as TypeAdapter<MessagePayload>
    jsonElementAdapter.write(out, delegate.toJsonTree(value))
  }

  /**
   * The value is still consumed from the reader, but with no messageType no target class is found,
   * so the result is null.
   */
  override fun read(`in`: JsonReader): MessagePayload? {
    return MessagePayloadJsonAdapter.fromJsonTree(
      gson = gson,
      skipPast = skipPast,
      jsonElement = jsonElementAdapter.read(`in`),
      messageType = null
    )
  }
}
