package app.live2

/** The anchor's live manager, as the device-status emitters name it. */
typealias ApplyEntryJob = LiveStreamManager

/** The anchor's battle, as the battle score job names it. */
typealias CheckedChangeListener = LanriTorController
