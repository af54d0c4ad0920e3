package io.trtc.tuikit.atomicxcore.hybridapi.json

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/**
 * Enums that carry an Int `value` are written as that number; other enums as their name. On read
 * a number matches the `value`, a string matches the name (ignoring case) or a numeric value.
 */
class EnumTypeAdapterFactory : TypeAdapterFactory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : Any?> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
        var rawType: Class<*> = type.rawType
        if (!Enum::class.java.isAssignableFrom(rawType) || rawType == Enum::class.java) return null
        // A constant with a body is an anonymous subclass of its enum.
        if (!rawType.isEnum) rawType = rawType.superclass
        return EnumValueAdapter(rawType) as TypeAdapter<T>
    }

    private class EnumValueAdapter(enumClass: Class<*>) : TypeAdapter<Enum<*>?>() {
        private val constants: List<Enum<*>> = enumClass.enumConstants.map { it as Enum<*> }
        private val valueGetter = runCatching { enumClass.getMethod("getValue") }.getOrNull()
            ?.takeIf { it.returnType == Int::class.javaPrimitiveType }

        private fun valueOf(constant: Enum<*>): Int? = valueGetter?.invoke(constant) as? Int

        override fun write(out: JsonWriter, value: Enum<*>?) {
            if (value == null) {
                out.nullValue()
                return
            }
            val number = valueOf(value)
            if (number != null) out.value(number) else out.value(value.name)
        }

        override fun read(`in`: JsonReader): Enum<*>? {
            return when (`in`.peek()) {
                JsonToken.NULL -> {
                    `in`.nextNull()
                    null
                }
                JsonToken.NUMBER -> fromNumber(`in`.nextInt())
                else -> {
                    val text = `in`.nextString()
                    constants.firstOrNull { it.name.equals(text, ignoreCase = true) }
                        ?: text.toIntOrNull()?.let { fromNumber(it) }
                }
            }
        }

        private fun fromNumber(number: Int): Enum<*>? =
            if (valueGetter != null) constants.firstOrNull { valueOf(it) == number }
            else constants.getOrNull(number)
    }
}
