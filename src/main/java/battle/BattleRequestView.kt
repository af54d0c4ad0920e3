package battle

import anchor.AnchorStore
import logging.Logger2

/** The answer to a received battle request; answering clears the request in [anchorStore]. */
class BattleRequestView(@JvmField val anchorStore: AnchorStore?) {
    @JvmField val logger = Logger2("KitFeatures", "BattleRequestView")
}
