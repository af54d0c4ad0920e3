package io.trtc.tuikit.atomicxcore.api.ai

import io.trtc.tuikit.atomicxcore.api.CompletionHandler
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
import io.trtc.tuikit.atomicxcore.impl.live.LiveListStoreImpl
import io.trtc.tuikit.atomicxcore.impl.live.SelsaRaStoreImpl
import io.trtc.tuikit.atomicxcore.impl.live.LiveSummaryStoreImpl
import io.trtc.tuikit.atomicxcore.impl.room.RoomParticipantStoreImpl
import io.trtc.tuikit.atomicxcore.impl.room.RoomStoreImpl
import java.util.concurrent.ConcurrentHashMap

/**
 * AI Transcription Store
 *
 * Provides AI transcription and interpretation features.
 *
 * ## Features
 * - Real-time speech transcription
 * - Interpretation
 * - Multi-language translation
 *
 * Obtain an instance with `AITranscriberStore.create(roomID)`.
 */
abstract class AITranscriberStore {

    companion object {
        /**
         * Lets Java callers write AITranscriberStore.create(roomID) without going through
         * Companion.
         */
        @JvmStatic
        fun create(roomID: String): AITranscriberStore {
            // The shared factory supplies both the logger and the roomID-to-stores map. Cached
            // stores therefore live in that map, not in this call.
            val factory = StoreFactory.defaultInstance
            // Global stores are singletons; all others are cached per room
            return when (AITranscriberStore::class.java.name) {
                // The subject is always AITranscriberStore's own name, so none of these singleton
                // branches match here and every call goes on to the per-room cache below.
                AudioEffectStore::class.java.name -> AudioEffectStoreImpl.defaultInstance as AITranscriberStore
                BaseBeautyStore::class.java.name -> BaseBeautyStoreImpl.defaultInstance as AITranscriberStore
                DeviceStore::class.java.name -> DeviceStoreImpl.defaultInstance as AITranscriberStore
                LiveListStore::class.java.name -> LiveListStoreImpl.defaultInstance as AITranscriberStore
                RoomStore::class.java.name -> RoomStoreImpl.defaultInstance as AITranscriberStore
                else -> {
                    val storeClass = AITranscriberStore::class.java
                    factory.logger.log(1, "getStore $storeClass roomID is empty")
                    // Creates the room's map on first use. Later stores for the same roomID are
                    // added to this map rather than replacing it, so stores of other types cached
                    // for the room are kept.
                    val roomStores = factory.storeMap.getOrPut(roomID) { ConcurrentHashMap<String, Any>() }
                    // The key is the class name inside the room's map, so repeated calls with the
                    // same roomID return the same instance, while different roomIDs get separate
                    // instances. An empty roomID is used as an ordinary key like any other.
                    val store = roomStores.getOrPut(AITranscriberStore::class.java.name) {
                        when (AITranscriberStore::class.java.name) {
                            BarrageStore::class.java.name -> BarrageStoreImpl(roomID)
                            BattleStore::class.java.name -> BattleStoreImpl(roomID)
                            CoGuestStore::class.java.name -> CoGuestStoreImpl(roomID)
                            LanriTorStore::class.java.name -> LanriTorStoreImpl(roomID)
                            GiftStore::class.java.name -> GiftStoreImpl(roomID)
                            LikeStore::class.java.name -> LikeStoreImpl(roomID)
                            LiveAudienceStore::class.java.name -> LiveAudienceStoreImpl(roomID)
                            SelsaRaStore::class.java.name -> SelsaRaStoreImpl(roomID)
                            LiveSummaryStore::class.java.name -> LiveSummaryStoreImpl(roomID)
                            MusicStore::class.java.name -> MusicStoreImpl(roomID)
                            RoomParticipantStore::class.java.name -> RoomParticipantStoreImpl(roomID)
                            // This is the branch that matches for this class. The enclosing block
                            // runs only when the room has no entry under this class name yet, so a
                            // new TranscriberStoreImpl is built once per roomID.
                            AITranscriberStore::class.java.name -> TranscriberStoreImpl(roomID)
                            else -> throw Exception("type is not supported")
                        }
                    }
                    // The room map holds values as Any, so this cast throws ClassCastException if
                    // the entry under this key is not an AITranscriberStore.
                    store as AITranscriberStore
                }
            }
        }
    }

    /** Real-time transcription state */
    abstract val transcriberState: TranscriberState

    // ========== Transcription ==========

    /**
     * Start speech transcription
     *
     * Note: No progress callback for start function.
     *
     * @param myLanguage Current user's language
     * @param config Transcription configuration
     * @param completion Completion callback
     */
    abstract fun startTranscription(
        myLanguage: SourceLanguage,
        config: TranscriptionConfig = TranscriptionConfig(),
        completion: CompletionHandler? = null
    )

    /**
     * Stop speech transcription
     *
     * @param completion Completion callback
     */
    abstract fun stopTranscription(completion: CompletionHandler? = null)

    /**
     * Update transcription configuration
     *
     * @param myLanguage Current user's language
     * @param config Transcription configuration
     * @param completion Completion callback
     */
    abstract fun updateTranscription(
        myLanguage: SourceLanguage,
        config: TranscriptionConfig = TranscriptionConfig(),
        completion: CompletionHandler? = null
    )

    // ========== Interpretation ==========

    /**
     * Start interpretation
     *
     * @param myLanguage Current user's language
     * @param config Interpretation configuration
     * @param completion Completion callback
     */
    abstract fun startInterpretation(
        myLanguage: SourceLanguage,
        config: InterpretationConfig = InterpretationConfig(),
        completion: CompletionHandler? = null
    )

    /**
     * Stop interpretation
     *
     * @param completion Completion callback
     */
    abstract fun stopInterpretation(completion: CompletionHandler? = null)

    /**
     * Update interpretation configuration
     *
     * @param myLanguage Current user's language
     * @param config Interpretation configuration
     * @param completion Completion callback
     */
    abstract fun updateInterpretation(
        myLanguage: SourceLanguage,
        config: InterpretationConfig = InterpretationConfig(),
        completion: CompletionHandler? = null
    )

    // ========== Realtime Transcriber ==========

    /**
     * Start realtime transcriber
     * Note: No progress callback for start function
     *
     * @param config Transcriber configuration
     * @param completion Completion callback
     */
    abstract fun startRealtimeTranscriber(
        config: TranscriberConfig,
        completion: CompletionHandler
    )

    /**
     * Stop realtime transcriber
     * @param completion Completion callback
     */
    abstract fun stopRealtimeTranscriber(completion: CompletionHandler)

    /**
     * Update realtime transcriber configuration
     * @param config Transcriber configuration
     * @param completion Completion callback
     */
    abstract fun updateRealtimeTranscriber(
        config: TranscriberConfig,
        completion: CompletionHandler
    )

    /**
     * Adjust interpretation service volume
     *
     * @param volume Interpretation service volume
     * @param completion Completion callback
     */
    abstract fun setInterpretationVolume(volume: Int, completion: CompletionHandler? = null)

    // ========== Observers ==========

    /**
     * Add AI Transcriber event listener
     */
    abstract fun addAITranscriberListener(listener: AITranscriberStoreListener)

    /**
     * Remove AI Transcriber event listener
     */
    abstract fun removeAITranscriberListener(listener: AITranscriberStoreListener)
}
