package io.trtc.tuikit.atomicxcore.impl.device;

/**
 * Holds no members; being abstract, it cannot be instantiated directly.
 */
public abstract class DeviceSwitchMaps {
}
