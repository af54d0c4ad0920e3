package gift

/** How a gift effect ended, as the room's effect players report it. */
typealias GiftEffectOutcome = gift.playback.PlaybackResult
