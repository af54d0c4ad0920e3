/*
 * Callback that acts on a picked list position. The index selects a RoomNamedUser from the
 * captured list, and an AddRoomAdminJob is launched for that user, with the flag, application and
 * text, in the activity's lifecycle scope.
 */
package app.lantaren.ui2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import com.brinobex.voice.VoiceApplication;
import com.brinobex.voice.core.network.RoomNamedUser;
import com.brinobex.voice.lantaren.sheet.LantaRenManageListActivity;

import java.util.ArrayList;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import androidx.lifecycle.LifecycleOwnerKt;

public final class ManageUserClickCallback extends Lambda implements Function1 {
    public final ArrayList users;
    public final LantaRenManageListActivity activity;
    public final boolean flag;
    public final VoiceApplication application;
    public final String text;

    public ManageUserClickCallback(final ArrayList users, final LantaRenManageListActivity activity, final boolean flag, final VoiceApplication application, final String text) {
        super(1);
        this.users = users;
        this.activity = activity;
        this.flag = flag;
        this.application = application;
        this.text = text;
    }

    @Override
    public final Object invoke(final Object o) {
        // The argument is a list position. A value outside 0 to users.size() - 1 makes
        // ArrayList.get throw, and a non-Number throws on the cast.
        final int intValue = ((Number)o).intValue();
        final RoomNamedUser user = (RoomNamedUser)this.users.get(intValue);
        final LantaRenManageListActivity activity = this.activity;
        // lifecycleScope cancels the job when the activity's lifecycle is destroyed, so the job
        // does not outlive the activity.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AddRoomAdminJob(user, this.flag, this.application, this.text, activity, null));
        return Unit.INSTANCE;
    }
}
