/*
 * One-argument callback for the room settings sheet. Variant 0 takes a file path and, unless the
 * sheet is busy, marks it busy, disables its rows and launches RoomAvatarUploader on the sheet's
 * scope. Any other variant only null-checks its argument and sets the background row's text to a
 * fixed label.
 */
package app.lantaren.ui2;

import android.view.View;
import android.widget.TextView;

import com.brinobex.voice.R;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class RoomNameUpdateAction extends Lambda implements Function1 {
    public final int variant;
    public final RoomSettingsSheet settings;

    public RoomNameUpdateAction(RoomSettingsSheet roomSettingsSheet, int i) {
        super(1);
        this.variant = i;
        this.settings = roomSettingsSheet;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                String file = (String) obj;
                Intrinsics.checkNotNullParameter(file, "file");
                RoomSettingsSheet roomSettingsSheet = this.settings;
                // A busy sheet drops the request silently, because this callback has no done
                // function through which to report a refusal.
                if (!roomSettingsSheet.busy) {
                    roomSettingsSheet.busy = true;
                    roomSettingsSheet.setRowsEnabled(false);
                    BuildersKt.launch(roomSettingsSheet.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RoomAvatarUploader(roomSettingsSheet, file, null));
                }
                return Unit.INSTANCE;
            default:
                // The argument must be a non-null String, even though its content is not used.
                Intrinsics.checkNotNullParameter((String) obj, "it");
                View view = this.settings.root;
                // root is unset until the sheet has built its view, so invoking this branch
                // earlier throws UninitializedPropertyAccessException naming root.
                if (view != null) {
                    ((TextView) view.findViewById(R.id.room_settings_background)).setText("已更换");
                    return Unit.INSTANCE;
                }
                Intrinsics.throwUninitializedPropertyAccessException("root");
                throw null;
        }
    }
}
