package battleobserver

import anchor.AnchorStore

/** Watches the anchor's battles; a battle's end resets [store]'s battle state. */
class BattleObserver(@JvmField val store: AnchorStore)
