package device

import logging.Logger2

/** The room's camera and microphone switches; the kit's failure callbacks log through [logger]. */
object DeviceManager {
    @JvmField
    val logger = Logger2("KitFeatures", "DeviceManager")
}
