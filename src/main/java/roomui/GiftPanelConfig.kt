package roomui

import com.tencent.imsdk.v2.V2TIMMessage

/**
 * What the room's gift panel reads: the gift messages that arrived for the room and are not yet
 * shown.
 */
object GiftPanelConfig {
    @JvmField var provider: (() -> List<V2TIMMessage>)? = null
}
