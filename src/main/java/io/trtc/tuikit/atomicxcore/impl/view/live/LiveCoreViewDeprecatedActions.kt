/*
 * Entry points for the deprecated live view: creating or joining a live room, forwarding
 * experimental JSON commands, and looking up per-room stores. createLive and joinLive follow the
 * same order. They record the room ID on the view and its coreStateProvider, start a main-thread
 * coroutine that observes that room's state, tell callbackHandler the ID, and then pass the
 * request to the shared LiveListStore with a handler that wraps the caller's callback. getStore
 * hands out five store types as process-wide singletons and builds every other supported type once
 * per live ID inside StoreFactory's map.
 */
package io.trtc.tuikit.atomicxcore.impl.view.live

import android.util.Log
import com.tencent.cloud.tuikit.engine.extension.TUILiveListManager
import com.tencent.cloud.tuikit.engine.room.TUIRoomEngine
import io.trtc.tuikit.atomicxcore.api.ai.AITranscriberStore
import io.trtc.tuikit.atomicxcore.api.barrage.BarrageStore
import io.trtc.tuikit.atomicxcore.api.device.AudioEffectStore
import io.trtc.tuikit.atomicxcore.api.device.BaseBeautyStore
import io.trtc.tuikit.atomicxcore.api.device.DeviceStore
import io.trtc.tuikit.atomicxcore.api.device.MusicStore
import io.trtc.tuikit.atomicxcore.api.gift.GiftStore
import io.trtc.tuikit.atomicxcore.api.live.BattleStore
import io.trtc.tuikit.atomicxcore.api.live.CoGuestStore
import io.trtc.tuikit.atomicxcore.api.live.LanriTorStore
import io.trtc.tuikit.atomicxcore.api.live.LikeStore
import io.trtc.tuikit.atomicxcore.api.live.LiveAudienceStore
import io.trtc.tuikit.atomicxcore.api.live.LiveListStore
import io.trtc.tuikit.atomicxcore.api.live.SelsaRaStore
import io.trtc.tuikit.atomicxcore.api.live.LiveSummaryStore
import io.trtc.tuikit.atomicxcore.api.live.deprecated.LiveCoreViewDeprecated
import io.trtc.tuikit.atomicxcore.api.room.RoomParticipantStore
import io.trtc.tuikit.atomicxcore.api.room.RoomStore
import io.trtc.tuikit.atomicxcore.impl.ai.TranscriberStoreImpl
import io.trtc.tuikit.atomicxcore.impl.barrage.BarrageStoreImpl
import io.trtc.tuikit.atomicxcore.impl.common.StoreFactory
import io.trtc.tuikit.atomicxcore.impl.device.AudioEffectStoreImpl
import io.trtc.tuikit.atomicxcore.impl.device.BaseBeautyStoreImpl
import io.trtc.tuikit.atomicxcore.impl.device.DeviceStoreImpl
import io.trtc.tuikit.atomicxcore.impl.device.MusicStoreImpl
import io.trtc.tuikit.atomicxcore.impl.gift.GiftStoreImpl
import io.trtc.tuikit.atomicxcore.impl.live.BattleStoreImpl
import io.trtc.tuikit.atomicxcore.impl.live.CoGuestStoreImpl
import io.trtc.tuikit.atomicxcore.impl.live.LanriTorStoreImpl
import io.trtc.tuikit.atomicxcore.impl.live.LikeStoreImpl
import io.trtc.tuikit.atomicxcore.impl.live.LiveAudienceStoreImpl
import io.trtc.tuikit.atomicxcore.impl.live.LiveInfoConverter
import io.trtc.tuikit.atomicxcore.impl.live.LiveListStoreImpl
import io.trtc.tuikit.atomicxcore.impl.live.SelsaRaStoreImpl
import io.trtc.tuikit.atomicxcore.impl.live.LiveSummaryStoreImpl
import io.trtc.tuikit.atomicxcore.impl.room.RoomParticipantStoreImpl
import io.trtc.tuikit.atomicxcore.impl.room.RoomStoreImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap

internal fun LiveCoreViewDeprecated.createLive(
    liveInfo: TUILiveListManager.LiveInfo, callback: TUILiveListManager.LiveInfoCallback
) {
    // The room ID from the supplied LiveInfo becomes the view's liveID, so every later store
    // lookup and callback is keyed by it.
    liveID = liveInfo.roomId
    val provider = coreStateProvider
    // The ID is copied into a local so the coroutine below keeps observing this room even if
    // liveID is reassigned later.
    val currentLiveId = liveID
    provider.liveId = currentLiveId
    // The launched job is stored on the provider, replacing any earlier reference, and observation
    // runs on Dispatchers.Main.
    provider.job = CoroutineScope(Dispatchers.Main).launch {
        provider.observeLiveState(currentLiveId)
    }

    // LiveListStore is one of the singleton types in getStore, so the liveID argument plays no
    // part in choosing this instance.
    val liveListStore = getStore<LiveListStore>(liveID)

    // The handler learns the live ID before the store request starts, so callbacks from that
    // request can be matched to this room.
    callbackHandler.onLiveIdSet(liveID)
    // The engine-level LiveInfo is converted to the store's model, and LiveInfoLoadHandler relays
    // the result to the caller's callback.
    liveListStore.createLive(
        LiveInfoConverter.fromRoomLiveInfo(liveInfo), LiveInfoLoadHandler(this, callback)
    )
}

internal fun LiveCoreViewDeprecated.joinLive(
    roomId: String, callback: TUILiveListManager.LiveInfoCallback
) {
    this.liveID = roomId
    val provider = coreStateProvider
    val currentLiveId = liveID
    provider.liveId = currentLiveId
    provider.job = CoroutineScope(Dispatchers.Main).launch {
        provider.observeLiveState(currentLiveId)
    }

    val liveListStore = getStore<LiveListStore>(liveID)

    callbackHandler.onLiveIdSet(liveID)
    // Unlike createLive, this passes the raw room ID and wraps the callback in
    // LiveInfoCallbackHandler.
    liveListStore.joinLive(roomId, LiveInfoCallbackHandler(this, callback))
}

/**
 * Two "api" values are handled locally and return early; any other JSON, and any JSON that fails
 * to parse, is passed unchanged to the room engine with no callback.
 */
internal fun handleExperimentalApi(jsonStr: String) {
    try {
        val jsonObject = JSONObject(jsonStr)
        val api = jsonObject.getString("api")

        // For example, {"api":"setLanriTorTemplateId","params":{"templateId":5}} calls
        // setLanriTorTemplateId(5) and never reaches the engine.
        if ("setLanriTorTemplateId" == api) {
            val params = jsonObject.getJSONObject("params")
            val templateId = params.getInt("templateId")
            LiveCoreViewDeprecated.setLanriTorTemplateId(templateId)
            return
        }

        if ("component" == api) {
            // The integer is read from the top-level "component" key, not from "params"; for
            // example, {"api":"component","component":3} sets componentId to 3.
            LiveListStoreImpl.componentId = jsonObject.getInt("component")
            return
        }
    } catch (e: JSONException) {
        // A missing key or a wrong type lands here as well, so malformed local commands are logged
        // and then still sent to the engine below.
        Log.e("LiveCoreView-v1", "API callExperimentalAPI exception:" + e.localizedMessage)
    }

    TUIRoomEngine.sharedInstance().callExperimentalAPI(jsonStr, null)
}

// 按类型获取 Store：设备/列表/房间类为全局单例，其余按 liveId 缓存实例
@Suppress("UNCHECKED_CAST")
private inline fun <reified T> getStore(liveId: String): T {
    val factory = StoreFactory.instance
    val typeName = T::class.java.name
    if (typeName == AudioEffectStore::class.java.name) {
        return AudioEffectStoreImpl.instance as T
    } else if (typeName == BaseBeautyStore::class.java.name) {
        return BaseBeautyStoreImpl.instance as T
    } else if (typeName == DeviceStore::class.java.name) {
        return DeviceStoreImpl.instance as T
    } else if (typeName == LiveListStore::class.java.name) {
        return LiveListStoreImpl.instance as T
    } else if (typeName == RoomStore::class.java.name) {
        return RoomStoreImpl.instance as T
    }

    val clazz = T::class.java
    factory.logger.log(1, "getStore $clazz roomID is empty")
    // The outer map is keyed by live ID and is created on first use; each inner map holds at most
    // one store per type name.
    val roomStores = factory.stores.getOrPut(liveId) { ConcurrentHashMap() } as MutableMap<String, Any>
    // Repeated calls with the same live ID and type return the same instance, because the
    // constructor runs only when the name is absent.
    val store = roomStores.getOrPut(T::class.java.name) {
        val name = T::class.java.name
        if (name == BarrageStore::class.java.name) {
            BarrageStoreImpl(liveId)
        } else if (name == BattleStore::class.java.name) {
            BattleStoreImpl(liveId)
        } else if (name == CoGuestStore::class.java.name) {
            CoGuestStoreImpl(liveId)
        } else if (name == LanriTorStore::class.java.name) {
            LanriTorStoreImpl(liveId)
        } else if (name == GiftStore::class.java.name) {
            GiftStoreImpl(liveId)
        } else if (name == LikeStore::class.java.name) {
            LikeStoreImpl(liveId)
        } else if (name == LiveAudienceStore::class.java.name) {
            LiveAudienceStoreImpl(liveId)
        } else if (name == SelsaRaStore::class.java.name) {
            SelsaRaStoreImpl(liveId)
        } else if (name == LiveSummaryStore::class.java.name) {
            LiveSummaryStoreImpl(liveId)
        } else if (name == MusicStore::class.java.name) {
            MusicStoreImpl(liveId)
        } else if (name == RoomParticipantStore::class.java.name) {
            RoomParticipantStoreImpl(liveId)
        } else {
            // Any type not listed here throws, and since this happens inside getOrPut, nothing is
            // cached for that name.
            if (name != AITranscriberStore::class.java.name) {
                throw Exception("type is not supported")
            }
            TranscriberStoreImpl(liveId)
        }
    }
    return store as T
}
