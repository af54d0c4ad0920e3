/*
 * Zero-argument callback for the manage-list activity that starts one of two coroutines on the
 * activity's lifecycle scope. The variant chooses which: 0 launches RemoveRoomAdminAction, and any
 * other value launches RemoveManagerJob. Both jobs receive the same application, room id, admin
 * view and activity. invoke returns Unit as soon as the job is launched.
 */
package app.lantaren.ui2;

import com.brinobex.voice.VoiceApplication;
import com.brinobex.voice.core.network.RoomAdminView;
import com.brinobex.voice.lantaren.sheet.LantaRenManageListActivity;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;

public final class AdminActionLambda extends Lambda implements Function0 {
    /**
     * Chooses the branch in invoke. Only 0 picks the admin-removal job; every other value,
     * negative ones included, falls to the default branch.
     */
    public final int variant;
    public final LantaRenManageListActivity activity;
    public final VoiceApplication application;
    public final String roomId;
    public final RoomAdminView roomAdmin;

    public AdminActionLambda(LantaRenManageListActivity lantaRenManageListActivity, VoiceApplication voiceApplication, String str, RoomAdminView roomAdminView, int i) {
        super(0);
        this.variant = i;
        this.activity = lantaRenManageListActivity;
        this.application = voiceApplication;
        this.roomId = str;
        this.roomAdmin = roomAdminView;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                LantaRenManageListActivity lantaRenManageListActivity = this.activity;
                // The lifecycle scope ties the launched job to the activity, so the job is
                // cancelled if the activity is destroyed before it finishes.
                LifecycleCoroutineScope lifecycleScope = LifecycleOwnerKt.getLifecycleScope(lantaRenManageListActivity);
                // launch returns at once, so Unit comes back before the removal is done, and
                // callers cannot rely on the change having been applied yet.
                BuildersKt.launch(lifecycleScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RemoveRoomAdminAction(this.application, this.roomId, this.roomAdmin, lantaRenManageListActivity, null));
                return Unit.INSTANCE;
            default:
                LantaRenManageListActivity lantaRenManageListActivity2 = this.activity;
                LifecycleCoroutineScope lifecycleScope2 = LifecycleOwnerKt.getLifecycleScope(lantaRenManageListActivity2);
                BuildersKt.launch(lifecycleScope2, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RemoveManagerJob(this.application, this.roomId, this.roomAdmin, lantaRenManageListActivity2, null));
                return Unit.INSTANCE;
        }
    }
}
