/*
 * Empty abstract class with no members, so it holds no state or behavior.
 */
package io.trtc.tuikit.atomicxcore.impl.device;

public abstract class DeviceFocusSwitchMaps {
}
