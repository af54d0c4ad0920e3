package app.misc

/**
 * A phone maker's device-id provider. VoiceUtils.getRomHelper picks one from the device's brand
 * (and EMUI/HarmonyOS properties); brands without one give null.
 */
interface RomHelper
