package app.dispatch.tasks

import io.trtc.tuikit.atomicxcore.api.device.MusicStore

/** 订阅 bgmStore 对应房间的音乐播放状态。 */
class MusicPlayJob(
    private val owner: RelationView,
) {
    suspend operator fun invoke() {
        val bgmStore = owner.bgmStore
        // Tag 0 sets this source apart from tags 1 and 2, which the media-state collectors pass to
        // the same TaggedCollector type.
        MusicStore.create(bgmStore.roomId)
            .musicState.playStatus.collect(TaggedCollector(0, owner))
    }
}
