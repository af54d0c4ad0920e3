package app.audio;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.appcompat.widget.SwitchCompat;

import app.roomstate.SwitchListener;
import io.trtc.tuikit.atomicxcore.api.device.AudioEffectStore;

/**
 * The audio effect panel's ear-monitor row: its switch turns the voice ear monitor of the
 * panel's audio effect store on and off (SwitchListener's default kind); with no store set the
 * switch changes nothing.
 */
public class AudioEffectHolder extends FrameLayout {
    public AudioEffectStore audioEffectStore;
    public final SwitchCompat earMonitorSwitch;

    public AudioEffectHolder(Context context) {
        super(context);
        earMonitorSwitch = new SwitchCompat(context);
        addView(earMonitorSwitch);
        earMonitorSwitch.setOnCheckedChangeListener(new SwitchListener(this, 5));
    }
}
