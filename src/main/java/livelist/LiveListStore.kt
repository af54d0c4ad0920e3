package livelist

import logging.Logger2

/** The live list's log, under the store's name. */
object LiveListStore {
    @JvmField val logger = Logger2("KitFeatures", "LiveListStore")
}
