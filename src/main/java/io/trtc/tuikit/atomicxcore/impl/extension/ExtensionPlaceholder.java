/*
 * Empty type; ImageLoader locks on ImageCache.companion, which is an instance of it.
 */
package io.trtc.tuikit.atomicxcore.impl.extension;

public final class ExtensionPlaceholder {
}
