package io.trtc.tuikit.atomicxcore.api.device

import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import io.trtc.tuikit.atomicxcore.api.ai.AITranscriberStore
import io.trtc.tuikit.atomicxcore.api.barrage.BarrageStore
import io.trtc.tuikit.atomicxcore.api.gift.GiftStore
import io.trtc.tuikit.atomicxcore.api.live.BattleStore
import io.trtc.tuikit.atomicxcore.api.live.CoGuestStore
import io.trtc.tuikit.atomicxcore.api.live.LanriTorStore
import io.trtc.tuikit.atomicxcore.api.live.LikeStore
import io.trtc.tuikit.atomicxcore.api.live.LiveAudienceStore
import io.trtc.tuikit.atomicxcore.api.live.LiveListStore
import io.trtc.tuikit.atomicxcore.api.live.SelsaRaStore
import io.trtc.tuikit.atomicxcore.api.live.LiveSummaryStore
import io.trtc.tuikit.atomicxcore.api.room.RoomParticipantStore
import io.trtc.tuikit.atomicxcore.api.room.RoomStore
import io.trtc.tuikit.atomicxcore.api.view.CameraView
import io.trtc.tuikit.atomicxcore.impl.ai.TranscriberStoreImpl
import io.trtc.tuikit.atomicxcore.impl.barrage.BarrageStoreImpl
import io.trtc.tuikit.atomicxcore.impl.common.StoreFactory
import io.trtc.tuikit.atomicxcore.impl.common.StoreRegistryProvider
import io.trtc.tuikit.atomicxcore.impl.device.AudioEffectStoreProvider
import io.trtc.tuikit.atomicxcore.impl.device.BaseBeautyStoreProvider
import io.trtc.tuikit.atomicxcore.impl.device.DeviceStoreHolder
import io.trtc.tuikit.atomicxcore.impl.device.MusicStoreImpl
import io.trtc.tuikit.atomicxcore.impl.gift.GiftStoreImpl
import io.trtc.tuikit.atomicxcore.impl.live.BattleStoreImpl
import io.trtc.tuikit.atomicxcore.impl.live.CoGuestStoreImpl
import io.trtc.tuikit.atomicxcore.impl.live.LanriTorStoreImpl
import io.trtc.tuikit.atomicxcore.impl.live.GuestStateHolder
import io.trtc.tuikit.atomicxcore.impl.live.LikeStoreImpl
import io.trtc.tuikit.atomicxcore.impl.live.LiveAudienceStoreImpl
import io.trtc.tuikit.atomicxcore.impl.live.SelsaRaStoreImpl
import io.trtc.tuikit.atomicxcore.impl.live.LiveSummaryStoreImpl
import io.trtc.tuikit.atomicxcore.impl.room.RoomParticipantStoreImpl
import io.trtc.tuikit.atomicxcore.impl.room.RoomSessionHolder
import java.util.concurrent.ConcurrentHashMap

/**
 * Device Manager
 *
 */
abstract class DeviceStore {

    /**
     * Get DeviceState
     *
     * Get the reactive device state data source containing all device states such as camera, microphone, speaker, etc.
     *
     */
    abstract val deviceState: DeviceState

    /**
     * Open local camera
     *
     * Use this to control local camera on/off state.
     *
     * @param isFront Whether to use the front camera. true: use front camera;
     * false: use rear camera
     * @param completion completion callback, including errorCode together with errorMsg for error information
     */
    abstract fun openLocalCamera(isFront: Boolean, completion: CompletionHandler?)

    /**
     * Close local camera
     *
     * Use this to control local camera on/off state.
     *
     */
    abstract fun closeLocalCamera()

    /**
     * Open local microphone
     *
     * Use this to control local microphone on/off state.
     *
     * @param completion completion callback, including errorCode together with errorMsg for error information
     */
    abstract fun openLocalMicrophone(completion: CompletionHandler?)

    /**
     * Close local microphone
     *
     * Use this to control local microphone on/off state.
     *
     */
    abstract fun closeLocalMicrophone()

    /**
     * Switch audio route
     *
     * @param audioRoute Audio route
     */
    abstract fun setAudioRoute(audioRoute: AudioRoute)

    /**
     * Switch camera
     *
     * Use this to control whether to use the front camera or rear camera for video capture.
     *
     * @param isFront Whether to use the front camera. true: use front camera;
     * false: use rear camera
     */
    abstract fun switchCamera(isFront: Boolean)

    /**
     * Set camera mirror mode
     *
     * Use this to control whether to enable mirror mode for the camera preview and output.
     *
     * @param mirrorType Mirror type: AUTO, ENABLE, DISABLE
     */
    abstract fun switchMirror(mirrorType: MirrorType)

    /**
     * Update video quality
     *
     * Use this to update the video resolution
     *
     * @param quality Video quality
     */
    abstract fun updateVideoQuality(quality: VideoQuality)

    /**
     * Set microphone volume
     *
     * Adjust the local microphone capture volume to control the volume size of local audio.
     *
     * @param volume Microphone volume value
     */
    abstract fun setCaptureVolume(volume: Int)

    /**
     * Set audio output volume
     *
     * Adjust the player volume to control the volume size when remote audio is locally played.
     *
     * @param volume Player volume value
     */
    abstract fun setOutputVolume(volume: Int)

    /**
     * Start screen sharing
     *
     * Start screen sharing to share content from your device screen.
     *
     */
    abstract fun startScreenShare()

    /**
     * Stop screen sharing
     *
     * Stop screen sharing to terminate screen content sharing.
     *
     */
    abstract fun stopScreenShare()

    /**
     * Start local camera preview
     *
     * Start local camera preview, suitable for pre-join camera test scenarios.
     *
     * @param cameraView Camera view
     * @param completion completion callback, including errorCode together with errorMsg for error information
     */
    abstract fun startCameraTest(cameraView: CameraView, completion: CompletionHandler?)

    /**
     * Stop local camera preview
     *
     */
    abstract fun stopCameraTest()

    /**
     * Reset all device states to default values
     *
     */
    abstract fun reset()

    /**
     * Internal to the module, so code outside it cannot set the focus owner; null is an accepted
     * owner value.
     */
    internal abstract fun setFocus(owner: DeviceFocusOwner?)

    companion object {
        // Lets Java callers write DeviceStore.shared() instead of going through the Companion
        // object.
        @JvmStatic
        fun shared(): DeviceStore {
            // The factory is read from the registry on every call rather than kept in this class.
            val storeFactory = StoreRegistryProvider.storeFactory
            return setup(storeFactory)
        }

        // Resolves the store instance by its type; room-scoped stores are cached under an empty room ID
        private fun setup(storeFactory: StoreFactory): DeviceStore {
            // Stores are matched by comparing fully qualified class names as strings, so only an
            // exact name match selects a branch.
            if (DeviceStore::class.java.name == AudioEffectStore::class.java.name) {
                return AudioEffectStoreProvider.audioEffectStore as DeviceStore
            } else if (DeviceStore::class.java.name == BaseBeautyStore::class.java.name) {
                return BaseBeautyStoreProvider.baseBeautyStore as DeviceStore
            } else if (DeviceStore::class.java.name == DeviceStore::class.java.name) {
                // DeviceStore's name always equals itself, so shared() returns the holder's
                // instance whenever the two checks above do not match. The cast throws if the
                // holder's value is null or not a DeviceStore.
                return DeviceStoreHolder.deviceStore as DeviceStore
            } else if (DeviceStore::class.java.name == LiveListStore::class.java.name) {
                return GuestStateHolder.guestState as DeviceStore
            } else if (DeviceStore::class.java.name == RoomStore::class.java.name) {
                return RoomSessionHolder.session as DeviceStore
            } else {
                storeFactory.logger.sendLog(1,
                        "getStore " + DeviceStore::class.java + " roomID is empty")
                var storeHashmap = storeFactory.storesByRoom[""]
                if (storeHashmap == null) {
                    storeHashmap = ConcurrentHashMap<String, Any>()
                    val tempMap = storeFactory.storesByRoom.putIfAbsent("", storeHashmap)
                    if (tempMap != null) {
                        storeHashmap = tempMap
                    }
                }
                val key = DeviceStore::class.java.name
                var store = storeHashmap[key]
                if (store == null) {
                    if (DeviceStore::class.java.name == BarrageStore::class.java.name) {
                        store = BarrageStoreImpl("")
                    } else if (DeviceStore::class.java.name == BattleStore::class.java.name) {
                        store = BattleStoreImpl("")
                    } else if (DeviceStore::class.java.name == CoGuestStore::class.java.name) {
                        store = CoGuestStoreImpl("")
                    } else if (DeviceStore::class.java.name == LanriTorStore::class.java.name) {
                        store = LanriTorStoreImpl("")
                    } else if (DeviceStore::class.java.name == GiftStore::class.java.name) {
                        store = GiftStoreImpl("")
                    } else if (DeviceStore::class.java.name == LikeStore::class.java.name) {
                        store = LikeStoreImpl("")
                    } else if (DeviceStore::class.java.name == LiveAudienceStore::class.java.name) {
                        store = LiveAudienceStoreImpl("")
                    } else if (DeviceStore::class.java.name == SelsaRaStore::class.java.name) {
                        store = SelsaRaStoreImpl("")
                    } else if (DeviceStore::class.java.name == LiveSummaryStore::class.java.name) {
                        store = LiveSummaryStoreImpl("")
                    } else if (DeviceStore::class.java.name == MusicStore::class.java.name) {
                        store = MusicStoreImpl("")
                    } else if (DeviceStore::class.java.name == RoomParticipantStore::class.java.name) {
                        store = RoomParticipantStoreImpl("")
                    } else if (DeviceStore::class.java.name
                            == AITranscriberStore::class.java.name) {
                        store = TranscriberStoreImpl("")
                    } else {
                        throw Exception("type is not supported")
                    }
                    storeHashmap[key] = store
                }
                return store as DeviceStore
            }
        }
    }
}
