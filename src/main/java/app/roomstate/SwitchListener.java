/*
 * Checked-change listener shared by several switches. kind picks the branch and the type that
 * target is cast to, so a wrong kind and target pairing fails with ClassCastException on the first
 * toggle. Each branch passes the new checked state on to its target's own state, preference store
 * or callback.
 */
package app.roomstate;

import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.widget.CompoundButton;

import kotlin.jvm.internal.Intrinsics;

import com.google.android.material.chip.Chip;
import com.callanex.uikit.livekit.lantaren.view.RoomQuickPhrasesView;

import app.talent.TalentCenterView;

import io.trtc.tuikit.atomicx.karaoke.view.KaraokeSettingPanel;
import io.trtc.tuikit.atomicxcore.api.device.AudioEffectStore;

import app.audio.AudioEffectHolder;

public final class SwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final KeyEvent.Callback target;

    public SwitchListener(KeyEvent.Callback callback, int i) {
        this.kind = i;
        this.target = callback;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        Object obj = this.target;

        switch (kind) {
            case 0:
                PipTogglePopover pipTogglePopover = (PipTogglePopover) obj;
                Intrinsics.checkNotNullParameter(pipTogglePopover, "this$0");
                // Kind 0 records the choice in the shared UiState first, so pipEnabled is already
                // true when the permission check then fails.
                UiStateHolder.sharedFactory.getInstance().state.pipEnabled = isChecked;
                // Turning the switch on without permission opens the system picture-in-picture
                // settings page for this package and dismisses the popover. NEW_TASK lets
                // startActivity run from a context that is not an Activity. Turning it off only
                // records the state.
                if (isChecked && !pipTogglePopover.isPipAllowed()) {
                    Intent intent = new Intent("android.settings.PICTURE_IN_PICTURE_SETTINGS", Uri.parse("package:" + pipTogglePopover.getContext().getPackageName()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    pipTogglePopover.getContext().startActivity(intent);
                    pipTogglePopover.dismiss();
                    return;
                }
                return;
            case 1:
                int i = RoomQuickPhrasesView.e;
                RoomQuickPhrasesView roomQuickPhrasesView = (RoomQuickPhrasesView) obj;
                Intrinsics.checkNotNullParameter(roomQuickPhrasesView, "this$0");
                // Kind 1 stores the state under the key "system_" plus RoomQuickPhrasesView.g()
                // through the view's c, then calls h() on the view.
                roomQuickPhrasesView.c.edit().putBoolean("system_".concat(RoomQuickPhrasesView.g()), isChecked).apply();
                roomQuickPhrasesView.h();
                return;
            case 2:
                TalentCenterView talentCenterView = (TalentCenterView) obj;
                Intrinsics.checkNotNullParameter(talentCenterView, "this$0");
                talentCenterView.onAccepting.invoke(isChecked);
                return;
            case 3:
                // Kind 3 hands both the button and the state to KaraokeSettingPanel.a along with
                // the panel.
                KaraokeSettingPanel.a((KaraokeSettingPanel) obj, compoundButton, isChecked);
                return;
            case 4:
                Chip chip = (Chip) obj;
                // Kind 4 reads the Chip's field onCheckedChangeListener through HiddenMembers.read
                // and forwards the event to it. When the read yields null, the toggle is not
                // forwarded.
                CompoundButton.OnCheckedChangeListener onCheckedChangeListener = (CompoundButton.OnCheckedChangeListener) app.ui.support.HiddenMembers.read(chip, Chip.class, "onCheckedChangeListener");
                if (onCheckedChangeListener != null) {
                    onCheckedChangeListener.onCheckedChanged(compoundButton, isChecked);
                    return;
                }
                return;
            default:
                // Any other kind sets ear monitoring on the holder's AudioEffectStore. While that
                // store is null, the toggle has no effect.
                AudioEffectHolder audioEffectHolder = (AudioEffectHolder) obj;
                Intrinsics.checkNotNullParameter(audioEffectHolder, "this$0");
                AudioEffectStore audioEffectStore = audioEffectHolder.audioEffectStore;
                if (audioEffectStore != null) {
                    audioEffectStore.setVoiceEarMonitorEnable(isChecked);
                    return;
                }
                return;
        }
    }
}
