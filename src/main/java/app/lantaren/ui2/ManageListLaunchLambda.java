/*
 * Zero-argument callback that launches an AppointCandidatesTask on the manage-list activity's
 * lifecycle scope. Both variants pass the same application, room id, activity and member set. They
 * differ only in the boolean argument: false for variant 0 and true for any other variant. invoke
 * returns Unit as soon as the task is launched, without waiting for it to finish.
 */
package app.lantaren.ui2;

import com.brinobex.voice.VoiceApplication;
import com.brinobex.voice.lantaren.sheet.LantaRenManageListActivity;

import java.util.Set;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import androidx.lifecycle.LifecycleOwnerKt;

public final class ManageListLaunchLambda extends Lambda implements Function0 {
    public final int variant;
    public final LantaRenManageListActivity activity;
    public final VoiceApplication application;
    public final String roomId;
    /**
     * The member set is handed to the task as the same object; nothing here copies it, so later
     * changes to the set are visible to the task.
     */
    public final Set members;

    public ManageListLaunchLambda(LantaRenManageListActivity activity, VoiceApplication application, String roomId, Set members, int i) {
        super(0);
        this.variant = i;
        this.activity = activity;
        this.application = application;
        this.roomId = roomId;
        this.members = members;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        switch (this.variant) {
            case 0:
                LantaRenManageListActivity activity = this.activity;
                Set members = this.members;
                int initialIndex = LantaRenManageListActivity.initialIndex;
                // Launching on the activity's lifecycle scope cancels the task if the activity is
                // destroyed before the task completes.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AppointCandidatesTask(application, roomId, false, activity, members, null));
                return unit;
            default:
                LantaRenManageListActivity activity2 = this.activity;
                Set members2 = this.members;
                int initialIndex2 = LantaRenManageListActivity.initialIndex;
                // Same launch as variant 0 except the boolean argument is true, so any variant
                // other than 0 takes this path.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity2), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AppointCandidatesTask(application, roomId, true, activity2, members2, null));
                return unit;
        }
    }
}
