/*
 * Supplies a new GroupTipsInfoTypeAdapter, built with the requesting Gson, whenever the requested
 * type is GroupTipsInfo or one of its subtypes. It returns null for every other type so Gson keeps
 * looking.
 */
package io.trtc.tuikit.atomicxcore.hybridapi.json

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import io.trtc.tuikit.atomicxcore.api.message.GroupTipsInfo

/**
 * TypeAdapterFactory that supplies [GroupTipsInfoTypeAdapter] for [GroupTipsInfo]
 * and all of its subtypes.
 */
class GroupTipsInfoTypeAdapterFactory : TypeAdapterFactory {
    @Suppress("UNCHECKED_CAST")
    override fun <T> create(
        gson: Gson,
        type: TypeToken<T>,
    ): TypeAdapter<T>? {
        if (!GroupTipsInfo::class.java.isAssignableFrom(type.rawType)) return null
        return GroupTipsInfoTypeAdapter(gson) as TypeAdapter<T>
    }
}
