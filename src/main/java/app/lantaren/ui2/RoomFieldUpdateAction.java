/*
 * Two-argument save callback for room settings text fields that takes a value and a done callback.
 * Variant 0 renames the room: it marks the sheet busy, disables its rows and launches
 * RoomNameUpdateJob on the sheet's scope. Any other variant sends a RoomSettingsPatch with only
 * its first field set through applyPatch, wrapping done in a SwitchLambda. If the sheet is already
 * busy, both variants report false to done at once and send nothing.
 */
package app.lantaren.ui2;

import com.brinobex.voice.core.network.RoomSettingsPatch;

import app.callbacks2.SwitchLambda;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class RoomFieldUpdateAction extends Lambda implements Function2 {
    public final int variant;
    public final RoomSettingsSheet settings;

    public RoomFieldUpdateAction(RoomSettingsSheet roomSettingsSheet, int i) {
        super(2);
        this.variant = i;
        this.settings = roomSettingsSheet;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                String name = (String) obj;
                Function1 done = (Function1) obj2;
                Intrinsics.checkNotNullParameter(name, "name");
                Intrinsics.checkNotNullParameter(done, "done");
                RoomSettingsSheet roomSettingsSheet = this.settings;
                // The busy check rejects a second save while one is in flight, and the caller
                // learns of the refusal through done(false).
                if (roomSettingsSheet.busy) {
                    done.invoke(Boolean.FALSE);
                } else {
                    // busy is set before the launch, so a repeat tap that arrives before the job
                    // starts is still rejected. Clearing busy and re-enabling the rows is left to
                    // the launched job, which receives the sheet and done.
                    roomSettingsSheet.busy = true;
                    roomSettingsSheet.setRowsEnabled(false);
                    BuildersKt.launch(roomSettingsSheet.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RoomNameUpdateJob(roomSettingsSheet, name, done, null));
                }
                return Unit.INSTANCE;
            default:
                String value = (String) obj;
                Function1 done2 = (Function1) obj2;
                Intrinsics.checkNotNullParameter(value, "value");
                Intrinsics.checkNotNullParameter(done2, "done");
                RoomSettingsSheet roomSettingsSheet2 = this.settings;
                if (roomSettingsSheet2.busy) {
                    done2.invoke(Boolean.FALSE);
                } else {
                    // This branch does not set busy or disable rows itself before calling
                    // applyPatch.
                    roomSettingsSheet2.applyPatch(new RoomSettingsPatch(value, null, null, null, null, null, null), new SwitchLambda(16, value, done2));
                }
                return Unit.INSTANCE;
        }
    }
}
