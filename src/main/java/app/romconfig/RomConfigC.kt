package app.romconfig

import app.misc.RomHelper

/** The OPPO family's (OPPO, OnePlus, realme) device-id provider; getRomHelper asks it for no user id. */
class RomConfigC : RomHelper {
    @JvmField
    var userId: Boolean = true
}
