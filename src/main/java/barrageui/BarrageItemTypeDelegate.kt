package barrageui

/**
 * The barrage list's item type delegate: ListenerHolder kind 7 gives media messages type 1002,
 * emoji messages 1001 and the rest the default measurer's type.
 */
typealias BarrageItemTypeDelegate = app.livekit.seat.ListenerHolder
