/*
 * Turns a JSON object into the MessagePayload subclass picked by a MessageType, using the Gson
 * adapter that comes after the given skipPast factory. Callers pass a factory as skipPast so the
 * lookup does not land back on an adapter from that factory.
 */
package io.trtc.tuikit.atomicxcore.hybridapi.json

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import io.trtc.tuikit.atomicxcore.api.message.AudioMessagePayload
import io.trtc.tuikit.atomicxcore.api.message.CustomMessagePayload
import io.trtc.tuikit.atomicxcore.api.message.FaceMessagePayload
import io.trtc.tuikit.atomicxcore.api.message.FileMessagePayload
import io.trtc.tuikit.atomicxcore.api.message.ImageMessagePayload
import io.trtc.tuikit.atomicxcore.api.message.MergedMessagePayload
import io.trtc.tuikit.atomicxcore.api.message.MessagePayload
import io.trtc.tuikit.atomicxcore.api.message.MessageType
import io.trtc.tuikit.atomicxcore.api.message.StreamMessagePayload
import io.trtc.tuikit.atomicxcore.api.message.TextMessagePayload
import io.trtc.tuikit.atomicxcore.api.message.TipsMessagePayload
import io.trtc.tuikit.atomicxcore.api.message.VideoMessagePayload

internal object MessagePayloadJsonAdapter {
  fun fromJsonTree(
    gson: Gson,
    skipPast: TypeAdapterFactory,
    jsonElement: JsonElement?,
    messageType: MessageType?
  ): MessagePayload? {
    // A missing field, JSON null, an array or a primitive all give null instead of an error, so
    // the message's payload is left empty.
    if (jsonElement == null || jsonElement.isJsonNull || !jsonElement.isJsonObject) {
      return null
    }

    // A null messageType, or any type not mapped below, also yields null;
    // MessagePayloadTypeAdapter passes null here, so a payload read on its own comes back null.
    val target = targetClassFor(messageType) ?: return null
    @Suppress("UNCHECKED_CAST")
    return (gson
      .getDelegateAdapter(skipPast, TypeToken.get(target)) as TypeAdapter<MessagePayload>)
      .fromJsonTree(jsonElement.asJsonObject)
  }

  /**
   * Maps each listed MessageType to its payload class, for example MessageType.IMAGE to
   * ImageMessagePayload; anything else, including null, gives null.
   */
  private fun targetClassFor(messageType: MessageType?): Class<out MessagePayload>? {
    return when (messageType) {
      MessageType.TEXT -> TextMessagePayload::class.java
      MessageType.IMAGE -> ImageMessagePayload::class.java
      MessageType.VIDEO -> VideoMessagePayload::class.java
      MessageType.AUDIO -> AudioMessagePayload::class.java
      MessageType.FILE -> FileMessagePayload::class.java
      MessageType.FACE -> FaceMessagePayload::class.java
      MessageType.TIPS -> TipsMessagePayload::class.java
      MessageType.CUSTOM -> CustomMessagePayload::class.java
      MessageType.MERGED -> MergedMessagePayload::class.java
      MessageType.STREAM -> StreamMessagePayload::class.java
      else -> null
    }
  }
}
