/*
 * Reads a MessageQuoteInfo the same way MessageInfoTypeAdapter reads a MessageInfo. The payload
 * field is pulled out, the rest is read by the next Gson adapter, and the payload is rebuilt from
 * the quote's messageType.
 */
package io.trtc.tuikit.atomicxcore.hybridapi.json

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import io.trtc.tuikit.atomicxcore.api.message.MessageQuoteInfo

internal class MessageQuoteInfoTypeAdapter(
  private val gson: Gson,
  private val skipPast: TypeAdapterFactory,
  private val payloadHierarchyAdapterFactory: TypeAdapterFactory
) : TypeAdapter<MessageQuoteInfo>() {
  private val jsonElementAdapter = gson.getAdapter(JsonElement::class.java)
  private val delegateAdapter =
      gson.getDelegateAdapter(skipPast, TypeToken.get(MessageQuoteInfo::class.java))

  override fun write(out: JsonWriter, value: MessageQuoteInfo?) {
    delegateAdapter.write(out, value)
  }

  override fun read(`in`: JsonReader): MessageQuoteInfo? {
    val jsonElement = jsonElementAdapter.read(`in`) ?: return null
    if (jsonElement.isJsonNull) return null
    // A value that is not an object, such as an array, is left to the delegate, which either
    // accepts it or throws.
    if (!jsonElement.isJsonObject) return delegateAdapter.fromJsonTree(jsonElement)

    val root = jsonElement.asJsonObject
    val payloadJsonElement = root.remove("messagePayload")
    val messageQuoteInfo = delegateAdapter.fromJsonTree(root)
    // Skipping past payloadHierarchyAdapterFactory gives the concrete payload class the adapter
    // that comes after that factory, not MessagePayloadTypeAdapter.
    messageQuoteInfo.messagePayload = MessagePayloadJsonAdapter.fromJsonTree(
      gson = gson,
      skipPast = payloadHierarchyAdapterFactory,
      jsonElement = payloadJsonElement,
      messageType = messageQuoteInfo.messageType
    )
    return messageQuoteInfo
  }
}
