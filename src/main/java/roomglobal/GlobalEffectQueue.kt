package roomglobal

import com.callanex.uikit.livekit.component.gift.playback.GiftEffectAsset
import java.util.ArrayDeque

/**
 * Effects that arrive while no room screen can show them: fly texts, gift assets and SVGA names
 * wait here until a room screen drains them; [listeners] are told when more arrive.
 */
object GlobalEffectQueue {
    /** A fly text with its priority and the payload the fly panel shows it with. */
    class FlyEntry(@JvmField val text: String, @JvmField val priority: Int, @JvmField val payload: Any?)

    @JvmField
    val listeners = LinkedHashSet<Function0<*>>()

    @JvmField
    val pendingFlies = ArrayDeque<FlyEntry>()

    @JvmField
    val pendingAssets = ArrayDeque<GiftEffectAsset>()

    @JvmField
    val pendingSvga = ArrayDeque<String>()
}
