package microphone

import logging.Logger2

/** The microphone's log, under the manager's name. */
object MicrophoneManager {
    @JvmField val logger = Logger2("KitFeatures", "MicrophoneManager")
}
