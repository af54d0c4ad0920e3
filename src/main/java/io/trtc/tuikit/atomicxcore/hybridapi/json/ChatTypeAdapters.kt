package io.trtc.tuikit.atomicxcore.hybridapi.json

import com.google.gson.GsonBuilder
import io.trtc.tuikit.atomicxcore.api.search.SearchType

/**
 * Registers the chat kit's adapters: message info and quotes with their typed payloads, message
 * elements, group tips and the search type.
 */
fun GsonBuilder.registerChatTypeAdapters(): GsonBuilder {
    val payloadHierarchyAdapterFactory = MessagePayloadHierarchyAdapterFactory()
    return registerTypeAdapterFactory(TypedMessageAdapterFactory(payloadHierarchyAdapterFactory))
        .registerTypeAdapterFactory(payloadHierarchyAdapterFactory)
        .registerTypeAdapterFactory(MessageBaseElementTypeAdapter())
        .registerTypeAdapterFactory(GroupTipsInfoTypeAdapterFactory())
        .registerTypeAdapter(SearchType::class.java, SearchTypeTypeAdapter())
}
