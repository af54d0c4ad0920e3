/*
 * Connects one deprecated live core view to the room engine and to the live room's co-guest store
 * through four forwarder objects, each built around this instance. attachLive adds the
 * room-engine, live-connection and live-battle observers, then adds the guest listener to the
 * CoGuestStore kept in StoreFactory's per-live map. detachLive removes the same four instances in
 * the same order, so it needs the same liveId that attachLive got. Connection and battle observers
 * are held in weak-reference lists. The two forEach helpers call each observer that is still alive
 * and drop entries whose referent has been collected.
 */
package io.trtc.tuikit.atomicxcore.impl.view.live

import com.tencent.cloud.tuikit.engine.impl.room.TUIRoomEngineImpl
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
import io.trtc.tuikit.atomicxcore.api.live.deprecated.LiveCoreViewDefine.BattleObserver
import io.trtc.tuikit.atomicxcore.api.live.deprecated.LiveCoreViewDefine.ConnectionObserver
import io.trtc.tuikit.atomicxcore.api.live.deprecated.LiveCoreViewDeprecated
import io.trtc.tuikit.atomicxcore.api.room.RoomParticipantStore
import io.trtc.tuikit.atomicxcore.api.room.RoomStore
import io.trtc.tuikit.atomicxcore.api.view.ViewHandleFactory
import io.trtc.tuikit.atomicxcore.impl.ai.TranscriberStoreImpl
import io.trtc.tuikit.atomicxcore.impl.barrage.BarrageStoreImpl
import io.trtc.tuikit.atomicxcore.impl.common.RtcLogger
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
import io.trtc.tuikit.atomicxcore.impl.live.LiveListStoreImpl
import io.trtc.tuikit.atomicxcore.impl.live.SelsaRaStoreImpl
import io.trtc.tuikit.atomicxcore.impl.live.LiveSummaryStoreImpl
import io.trtc.tuikit.atomicxcore.impl.room.RoomParticipantStoreImpl
import io.trtc.tuikit.atomicxcore.impl.room.RoomStoreImpl
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

internal class LiveCoreViewImplObserverDeprecated {
    @JvmField
    val logger: RtcLogger = ViewHandleFactory.createHandle(
        "LiveCoreViewImplObserverDeprecated",
        "file",
        "AtomicXCore-Live",
        "LiveCoreViewImplObserverDeprecated",
    )
    /**
     * Taken from hashCode() once at construction. This class does not override hashCode, so the
     * value is the identity hash of this instance, and two instances can still share a value.
     */
    @JvmField
    val observerId: Int = hashCode()

    /**
     * Starts out holding null, so get() returns null until a view is assigned. The weak hold lets
     * the view be collected while this object is still alive.
     */
    @JvmField
    var weakRef: WeakReference<LiveCoreViewDeprecated> = WeakReference(null)

    /**
     * Listeners are held through weak references, so registering here does not keep them alive.
     * The copy-on-write list lets forEachConnectionObserver iterate over a snapshot while entries
     * are added or pruned.
     */
    val connectionObservers: CopyOnWriteArrayList<WeakReference<ConnectionObserver>> = CopyOnWriteArrayList<WeakReference<ConnectionObserver>>()
    /**
     * Uses the same weak, copy-on-write scheme as connectionObservers and is walked by
     * forEachBattleObserver.
     */
    val battleObservers: CopyOnWriteArrayList<WeakReference<BattleObserver>> = CopyOnWriteArrayList<WeakReference<BattleObserver>>()

    /**
     * Each forwarder here gets this instance and is created once. As a result, the remove calls in
     * detachLive receive the very same references that the add calls in attachLive did.
     */
    internal val guestListener = GuestEventForwarder(this)

    val engineObserver = RoomObserverAdapter(this)

    val connectionManagerObserver = LiveConnectionObserverAdapter(this)

    val battleManagerObserver = BattleEventForwarder(this)

    /**
     * Registers the three engine observers first and the guest listener last. If store resolution
     * throws, the engine observers stay registered and the exception propagates to the caller.
     */
    @Throws(Exception::class)
    fun attachLive(liveId: String) {
        val engine = TUIRoomEngineImpl.sharedInstance()
        engine.addObserver(engineObserver)
        engine.liveConnectionManager.addObserver(connectionManagerObserver)
        engine.liveBattleManager.addObserver(battleManagerObserver)
        // Resolve the CoGuestStore bound to this live room, creating it on first use.
        val storeFactory = StoreFactory.shared
        // The subject is always CoGuestStore's class name, which matches none of the shared-store
        // interface names listed. Control therefore always reaches the else branch, and the
        // per-live map is used.
        val guestStore = when (CoGuestStore::class.java.name) {
            AudioEffectStore::class.java.name -> AudioEffectStoreImpl.shared as CoGuestStore
            BaseBeautyStore::class.java.name -> BaseBeautyStoreImpl.shared as CoGuestStore
            DeviceStore::class.java.name -> DeviceStoreImpl.shared as CoGuestStore
            LiveListStore::class.java.name -> LiveListStoreImpl.shared as CoGuestStore
            RoomStore::class.java.name -> RoomStoreImpl.shared as CoGuestStore
            else -> {
                storeFactory.logger.log(1, "getStore ${CoGuestStore::class.java} roomID is empty")
                // Stores are kept per liveId and then per interface name. getOrPut reuses the map
                // and store created by an earlier call with the same liveId, so attach and detach
                // for one live reach the same CoGuestStoreImpl.
                val liveStores = storeFactory.storeMap.getOrPut(liveId) { ConcurrentHashMap() }
                liveStores.getOrPut(CoGuestStore::class.java.name) {
                    // Only the CoGuestStore branch can match here, so it creates
                    // CoGuestStoreImpl(liveId), and the cast after getOrPut receives that type.
                    when (CoGuestStore::class.java.name) {
                        BarrageStore::class.java.name -> BarrageStoreImpl(liveId)
                        BattleStore::class.java.name -> BattleStoreImpl(liveId)
                        CoGuestStore::class.java.name -> CoGuestStoreImpl(liveId)
                        LanriTorStore::class.java.name -> LanriTorStoreImpl(liveId)
                        GiftStore::class.java.name -> GiftStoreImpl(liveId)
                        LikeStore::class.java.name -> LikeStoreImpl(liveId)
                        LiveAudienceStore::class.java.name -> LiveAudienceStoreImpl(liveId)
                        SelsaRaStore::class.java.name -> SelsaRaStoreImpl(liveId)
                        LiveSummaryStore::class.java.name -> LiveSummaryStoreImpl(liveId)
                        MusicStore::class.java.name -> MusicStoreImpl(liveId)
                        RoomParticipantStore::class.java.name -> RoomParticipantStoreImpl(liveId)
                        AITranscriberStore::class.java.name -> TranscriberStoreImpl(liveId)
                        else -> throw Exception("type is not supported")
                    }
                } as CoGuestStore
            }
        }
        guestStore.addGuestListener(guestListener)
    }

    /**
     * Undoes attachLive in the same order with the same observer instances. It must get the liveId
     * used for attach: a different one resolves a different store, or creates one if absent, and
     * the listener stays on the original store.
     */
    fun detachLive(liveId: String) {
        val engine = TUIRoomEngineImpl.sharedInstance()
        engine.removeObserver(engineObserver)
        engine.liveConnectionManager.removeObserver(connectionManagerObserver)
        engine.liveBattleManager.removeObserver(battleManagerObserver)
        // Resolve the CoGuestStore bound to this live room, creating it on first use.
        val storeFactory = StoreFactory.shared
        val guestStore = when (CoGuestStore::class.java.name) {
            AudioEffectStore::class.java.name -> AudioEffectStoreImpl.shared as CoGuestStore
            BaseBeautyStore::class.java.name -> BaseBeautyStoreImpl.shared as CoGuestStore
            DeviceStore::class.java.name -> DeviceStoreImpl.shared as CoGuestStore
            LiveListStore::class.java.name -> LiveListStoreImpl.shared as CoGuestStore
            RoomStore::class.java.name -> RoomStoreImpl.shared as CoGuestStore
            else -> {
                storeFactory.logger.log(1, "getStore ${CoGuestStore::class.java} roomID is empty")
                // Because this uses getOrPut, a detach for a liveId that was never attached
                // creates a CoGuestStoreImpl in the map only to remove a listener from it.
                val liveStores = storeFactory.storeMap.getOrPut(liveId) { ConcurrentHashMap() }
                liveStores.getOrPut(CoGuestStore::class.java.name) {
                    when (CoGuestStore::class.java.name) {
                        BarrageStore::class.java.name -> BarrageStoreImpl(liveId)
                        BattleStore::class.java.name -> BattleStoreImpl(liveId)
                        CoGuestStore::class.java.name -> CoGuestStoreImpl(liveId)
                        LanriTorStore::class.java.name -> LanriTorStoreImpl(liveId)
                        GiftStore::class.java.name -> GiftStoreImpl(liveId)
                        LikeStore::class.java.name -> LikeStoreImpl(liveId)
                        LiveAudienceStore::class.java.name -> LiveAudienceStoreImpl(liveId)
                        SelsaRaStore::class.java.name -> SelsaRaStoreImpl(liveId)
                        LiveSummaryStore::class.java.name -> LiveSummaryStoreImpl(liveId)
                        MusicStore::class.java.name -> MusicStoreImpl(liveId)
                        RoomParticipantStore::class.java.name -> RoomParticipantStoreImpl(liveId)
                        AITranscriberStore::class.java.name -> TranscriberStoreImpl(liveId)
                        else -> throw Exception("type is not supported")
                    }
                } as CoGuestStore
            }
        }
        guestStore.removeGuestListener(guestListener)
    }

    /**
     * Calls callback for each observer that is still reachable, then prunes cleared references
     * after the loop rather than during it. For example, entries [A, cleared, B] call back A and
     * then B, and the list becomes [A, B]. If a callback throws, the pruning for that pass is
     * skipped.
     */
    fun forEachConnectionObserver(
        callback: ConnectionObserverConsumer,
    ) {
        val invalidRefs = mutableListOf<WeakReference<ConnectionObserver>>()
        for (ref in connectionObservers) {
            val observer = ref.get()
            // A null referent means the observer has been garbage-collected, so it is skipped and
            // queued for removal.
            if (observer == null) {
                invalidRefs.add(ref)
                continue
            }
            callback.accept(observer)
        }
        // removeAll matches the collected WeakReference objects themselves, so an entry added
        // during the loop is not affected.
        connectionObservers.removeAll(invalidRefs)
    }

    /**
     * Walks battleObservers the same way forEachConnectionObserver walks its list, with the same
     * pruning after the loop and the same skipped pruning when a callback throws.
     */
    fun forEachBattleObserver(
        callback: BattleObserverConsumer,
    ) {
        val invalidRefs = mutableListOf<WeakReference<BattleObserver>>()
        for (ref in battleObservers) {
            val observer = ref.get()
            if (observer == null) {
                invalidRefs.add(ref)
                continue
            }
            callback.accept(observer)
        }
        battleObservers.removeAll(invalidRefs)
    }

    /** A live ID was set on the view: its observers attach to that live. */
    @Throws(Exception::class)
    fun onLiveIdSet(liveId: String) = attachLive(liveId)

    /** Loading the live failed: the observers attached for it are detached again. */
    fun handleFetchFailure(liveId: String) = detachLive(liveId)
}
