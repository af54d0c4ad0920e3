/*
 * No-argument action bound to a RoomMenuSheet. Kind 0 passes the sheet's activity, its room id and
 * a kind-0 ObvaRiaCallback to an external helper. Any other kind launches a ClearBarrageJob in the
 * sheet's coroutine scope.
 */
package app.lantaren.ui2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.room.RoomManager;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class LoadPageAction extends Lambda implements Function0 {
    public final int kind;
    public final RoomMenuSheet owner;

    public LoadPageAction(final RoomMenuSheet owner, final int kind) {
        super(0);
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                final RoomMenuSheet owner = this.owner;
                final ObvaRiaCallback callback = new ObvaRiaCallback(owner, 0);
                // This path passes roomId on even when it is null; only the other kind checks it.
                final String roomId = owner.roomId;
                // The result arrives in a kind-0 ObvaRiaCallback, which shows a toast and
                // dismisses the sheet on success.
                com.bumptech.glide.c_2.INSTANCE.l(owner.activity, roomId, callback);
                return Unit.INSTANCE;
            }
            default: {
                final RoomMenuSheet owner = this.owner;
                final String roomId = owner.roomId;
                // confirming is set before the launch, so a repeat invoke while it is still true
                // starts no second job. A null roomId also does nothing.
                if (roomId != null && !owner.confirming) {
                    final RoomManager instance = RoomManager.instance;
                    // Only clear when the sheet still belongs to the room currently joined
                    if (Intrinsics.areEqual(RoomManager.currentRoomId, roomId)) {
                        owner.confirming = true;
                        // The job runs in owner.scope, so its lifetime follows that scope rather
                        // than this action.
                        BuildersKt.launch(owner.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ClearBarrageJob(owner, roomId, null));
                    }
                }
                return Unit.INSTANCE;
            }
        }
    }
}
