/*
 * Writes a SearchType as its numeric value and reads it back leniently from a number, a string, or
 * an object with a "value" field. It returns null for JSON null, for values it does not recognize
 * and for any other token.
 */
package io.trtc.tuikit.atomicxcore.hybridapi.json

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import io.trtc.tuikit.atomicxcore.api.search.SearchType

class SearchTypeTypeAdapter : TypeAdapter<SearchType?>() {
  override fun write(out: JsonWriter, value: SearchType?) {
    if (value == null) {
      out.nullValue()
    } else {
      out.value(value.value)
    }
  }

  // Accepts a numeric string, an enum name, or an enum name without underscores, ignoring case.
  private fun parseSearchTypeString(value: String): SearchType? {
    // A numeric string that SearchType.parse rejects does not return here; it falls through to the
    // name checks.
    value.toIntOrNull()?.let { numeric ->
      SearchType.parse(numeric)?.let {
        return it
      }
    }
    SearchType.entries.firstOrNull { it.name.equals(value, ignoreCase = true) }?.let {
      return it
    }
    // The second pass strips underscores from the enum name only, so an entry named X_Y matches
    // the input "xy" but not "x-y".
    return SearchType.entries.firstOrNull { it.name.replace("_", "").equals(value, ignoreCase = true) }
  }

  override fun read(`in`: JsonReader): SearchType? {
    return when (`in`.peek()) {
      // nextInt throws on a number that is not an int, such as 1.5.
      JsonToken.NUMBER -> SearchType.parse(`in`.nextInt())
      JsonToken.STRING -> parseSearchTypeString(`in`.nextString()!!)
      JsonToken.NULL -> {
        `in`.nextNull()
        null
      }
      JsonToken.BEGIN_OBJECT -> {
        `in`.beginObject()
        var numericValue: Number? = null
        while (`in`.hasNext()) {
          val name = `in`.nextName()
          // Only the last "value" key counts, and a value that is neither a number nor a string
          // resets it to null; other keys are skipped.
          if (name == "value") {
            val token = `in`.peek()
            if (token == JsonToken.NUMBER) {
              numericValue = `in`.nextInt()
            } else if (token == JsonToken.STRING) {
              numericValue = `in`.nextString().toIntOrNull()
            } else {
              `in`.skipValue()
              numericValue = null
            }
          } else {
            `in`.skipValue()
          }
        }
        `in`.endObject()
        numericValue?.let { SearchType.parse(it.toInt()) }
      }
      else -> {
        `in`.skipValue()
        null
      }
    }
  }
}
