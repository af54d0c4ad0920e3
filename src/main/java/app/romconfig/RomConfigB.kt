package app.romconfig

import app.misc.RomHelper

/** The Lenovo family's device-id provider; getRomHelper turns off its wait and its retry. */
class RomConfigB(@JvmField val kind: Int) : RomHelper {
    @JvmField
    var timeoutMs: Boolean = true

    @JvmField
    var retryEnabled: Boolean = true
}
