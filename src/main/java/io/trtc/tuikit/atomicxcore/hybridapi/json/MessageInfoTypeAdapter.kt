/*
 * Reads a MessageInfo in two passes. The "messagePayload" field is detached from the JSON object,
 * and the rest goes through Gson's next adapter in line. The payload is then rebuilt as the
 * concrete class chosen by the message's messageType. Writing goes straight to that next adapter.
 */
package io.trtc.tuikit.atomicxcore.hybridapi.json

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import io.trtc.tuikit.atomicxcore.api.message.MessageInfo

internal class MessageInfoTypeAdapter(
  private val gson: Gson,
  private val skipPast: TypeAdapterFactory,
  private val payloadHierarchyAdapterFactory: TypeAdapterFactory
) : TypeAdapter<MessageInfo>() {
  private val jsonElementAdapter = gson.getAdapter(JsonElement::class.java)
  private val delegateAdapter =
      gson.getDelegateAdapter(skipPast, TypeToken.get(MessageInfo::class.java))

  override fun write(out: JsonWriter, value: MessageInfo?) {
    delegateAdapter.write(out, value)
  }

  override fun read(`in`: JsonReader): MessageInfo? {
    val jsonElement = jsonElementAdapter.read(`in`) ?: return null
    if (jsonElement.isJsonNull) return null
    if (!jsonElement.isJsonObject) return delegateAdapter.fromJsonTree(jsonElement)

    val root = jsonElement.asJsonObject
    // The payload field is removed from the parsed tree before the delegate runs, so the delegate
    // builds the MessageInfo without a payload, and the payload class is chosen only once
    // messageType is known.
    val payloadJsonElement = root.remove("messagePayload")
    val messageInfo = delegateAdapter.fromJsonTree(root)
    messageInfo.messagePayload = MessagePayloadJsonAdapter.fromJsonTree(
      gson = gson,
      skipPast = payloadHierarchyAdapterFactory,
      jsonElement = payloadJsonElement,
      messageType = messageInfo.messageType
    )
    return messageInfo
  }
}
