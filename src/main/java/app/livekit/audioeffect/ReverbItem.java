/*
 * Immutable row model for one reverb preset, holding its title, icon drawable resource and the
 * AudioReverbType it stands for; only the type is null-checked.
 */
package app.livekit.audioeffect;

import kotlin.jvm.internal.Intrinsics;

import io.trtc.tuikit.atomicxcore.api.device.AudioReverbType;

public final class ReverbItem {
    public final String title;
    public final int iconResId;
    public final AudioReverbType type;

    public ReverbItem(String title, int iconResId, AudioReverbType type) {
        Intrinsics.checkNotNullParameter(type, "type");
        this.title = title;
        this.iconResId = iconResId;
        this.type = type;
    }
}
