/*
 * Checked-change listener for three room settings switches, with the switch chosen by variant.
 * Each branch ignores the change while the sheet is updating, busy or has no loaded settings.
 * Variants 0 and 1 send a RoomSettingsPatch that puts the new state in different slots through
 * applyPatch. Any other variant marks the sheet busy, disables its rows and calls
 * RoomSettingsManager.setRoomSettings with a DelimiterFinder callback.
 */
package app.lantaren.ui2;

import android.widget.CompoundButton;

import app.room.RoomSettingsManager;
import app.util5.DelimiterFinder;
import com.brinobex.voice.core.network.RoomSettingsPatch;

public final class RoomSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final int variant;
    public final RoomSettingsSheet settings;

    public RoomSwitchListener(RoomSettingsSheet roomSettingsSheet, int i) {
        this.variant = i;
        this.settings = roomSettingsSheet;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        RoomSettingsSheet roomSettingsSheet = this.settings;
        switch (this.variant) {
            case 0:
                // A change made before settings load, or while another request runs, sends
                // nothing, and nothing here resets the switch's visual state.
                if (!roomSettingsSheet.updating && !roomSettingsSheet.busy && roomSettingsSheet.settings != null) {
                    // The new state goes in the fourth slot of the patch, while variant 1 uses the
                    // sixth.
                    roomSettingsSheet.applyPatch(new RoomSettingsPatch(null, null, null, Boolean.valueOf(z), null, null, 55, null), RoomViewFunctions.booleanConsumer);
                    break;
                }
                break;
            case 1:
                if (!roomSettingsSheet.updating && !roomSettingsSheet.busy && roomSettingsSheet.settings != null) {
                    roomSettingsSheet.applyPatch(new RoomSettingsPatch(null, null, null, null, null, Boolean.valueOf(z), 31, null), RoomViewFunctions.booleanConsumer);
                    break;
                }
                break;
            default:
                if (!roomSettingsSheet.updating && !roomSettingsSheet.busy && roomSettingsSheet.settings != null) {
                    // Unlike the two patch branches, this branch sets busy and disables the rows
                    // itself before the request.
                    roomSettingsSheet.busy = true;
                    roomSettingsSheet.setRowsEnabled(false);
                    RoomSettingsManager.setRoomSettings(z, new DelimiterFinder(roomSettingsSheet, z, 2));
                    break;
                }
                break;
        }
    }
}
