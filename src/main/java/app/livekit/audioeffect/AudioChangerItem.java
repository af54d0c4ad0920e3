/*
 * Immutable row model for one voice-changer preset, holding its title, icon drawable resource and
 * the AudioChangerType it stands for; only the type is null-checked.
 */
package app.livekit.audioeffect;

import kotlin.jvm.internal.Intrinsics;

import io.trtc.tuikit.atomicxcore.api.device.AudioChangerType;

public final class AudioChangerItem {
    public final String title;
    public final int iconResId;
    public final AudioChangerType type;

    public AudioChangerItem(String title, int iconResId, AudioChangerType type) {
        Intrinsics.checkNotNullParameter(type, "type");
        this.title = title;
        this.iconResId = iconResId;
        this.type = type;
    }
}
