package io.trtc.tuikit.atomicxcore.hybridapi.json

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import com.tencent.imsdk.message.CustomElement
import com.tencent.imsdk.message.FaceElement
import com.tencent.imsdk.message.FileElement
import com.tencent.imsdk.message.GroupTipsElement
import com.tencent.imsdk.message.ImageElement
import com.tencent.imsdk.message.LocationElement
import com.tencent.imsdk.message.MergerElement
import com.tencent.imsdk.message.MessageBaseElement
import com.tencent.imsdk.message.SoundElement
import com.tencent.imsdk.message.TextElement
import com.tencent.imsdk.message.VideoElement

/**
 * Custom TypeAdapterFactory for MessageBaseElement and its subclasses.
 * Uses elementType field in JSON to determine which concrete class to deserialize into.
 *
 * This ensures that when deserializing a List<MessageBaseElement>, each element is properly
 * deserialized into its corresponding subclass (TextElement, GroupTipsElement, etc.) based on the
 * elementType field.
 */
class MessageBaseElementTypeAdapter : TypeAdapterFactory {

  private fun getElementType(jsonObject: JsonObject): Int {
    // A missing or JSON-null elementType becomes 0, which has no mapping and so selects the base
    // class.
    return jsonObject.get("elementType")?.takeIf { !it.isJsonNull }?.asInt ?: 0
  }

  /**
   * Get the concrete class for a given elementType.
   * Maps elementType values to their corresponding element classes.
   */
  private fun getElementClass(elementType: Int): Class<out MessageBaseElement> {
    // The concrete class comes from elementType, not from the requested T. Any unlisted value
    // falls back to MessageBaseElement, so only the base fields are read.
    return when (elementType) {
      1 -> TextElement::class.java
      2 -> CustomElement::class.java
      3 -> ImageElement::class.java
      4 -> SoundElement::class.java
      5 -> VideoElement::class.java
      6 -> FileElement::class.java
      7 -> LocationElement::class.java
      8 -> FaceElement::class.java
      9 -> GroupTipsElement::class.java
      10 -> MergerElement::class.java
      else -> MessageBaseElement::class.java
    }
  }

  /**
   * One adapter typed for MessageBaseElement serves every subtype T. The cast holds because create
   * returns null for all other types.
   */
  @Suppress("UNCHECKED_CAST")
  override fun <T> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
    // Only handle MessageBaseElement and its subclasses
    if (!MessageBaseElement::class.java.isAssignableFrom(type.rawType)) {
      return null
    }

    // The whole value is buffered as a JsonElement tree so elementType can be inspected before the
    // target class is chosen.
    val delegate = gson.getAdapter(JsonElement::class.java)

    return object : TypeAdapter<MessageBaseElement?>() {
      override fun write(out: JsonWriter, value: MessageBaseElement?) {
        if (value == null) {
          out.nullValue()
          return
        }
        // Use standard serialization for all element types
        val elementType = value.javaClass
        // This factory is skipped when looking up the delegate, otherwise Gson would return this
        // same adapter and recurse forever. The runtime class is used so subclass fields are
        // written.
        val delegateAdapter = gson.getDelegateAdapter(this@MessageBaseElementTypeAdapter, TypeToken.get(elementType))
        val jsonElement = delegateAdapter.toJsonTree(value)
        delegate.write(out, jsonElement)
      }

      override fun read(`in`: JsonReader): MessageBaseElement? {
        val jsonElement = delegate.read(`in`) ?: return null
        if (jsonElement.isJsonNull) return null

        // Throws IllegalStateException if the value is an array or primitive rather than an
        // object.
        val jsonObject = jsonElement.asJsonObject
        val elementType = getElementType(jsonObject)
        val elementClass = getElementClass(elementType)

        // Get adapter for the specific element class
        val delegateAdapter = gson.getDelegateAdapter(
          this@MessageBaseElementTypeAdapter,
          TypeToken.get(elementClass)
        ) as TypeAdapter<MessageBaseElement>

        return delegateAdapter.fromJsonTree(jsonElement)
      }
    } as TypeAdapter<T>
  }
}
