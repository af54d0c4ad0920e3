/*
 * Guarded runner for a guild operation, invoked with no arguments. When every check passes, it
 * marks the activity busy, refreshes the list so its action buttons rebind as disabled, and
 * launches GuildOperationResult with the stored callback in the activity's lifecycle scope. When a
 * check fails it does nothing, and it returns Unit either way.
 */
package app.guild;

import androidx.lifecycle.LifecycleOwnerKt;

import com.brinobex.voice.ui.guild.GuildPeopleActivity;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class GuildJoinCheckAction extends Lambda implements Function0 {
    public final GuildPeopleActivity activity;
    public final String name;
    public final int level;
    public final SuspendLambda callback;

    /**
     * The Function1 argument is cast to SuspendLambda here, so a plain non-suspending lambda
     * throws ClassCastException at construction; it is cast back to Function1 when launched.
     */
    public GuildJoinCheckAction(GuildPeopleActivity guildPeopleActivity, String str, int i, Function1 oneArgFunction) {
        super(0);
        this.activity = guildPeopleActivity;
        this.name = str;
        this.level = i;
        this.callback = (SuspendLambda) oneArgFunction;
    }

    @Override
    public final Object invoke() {
        // Only run when idle, still on the same user and tab, and the action is allowed there
        if (!this.activity.actionPending && this.name.equals(this.activity.getCurrentUserId())
                && this.activity.currentTab == this.level
                && (this.level == 0 ? this.activity.canManage() : this.activity.canViewTab(this.level))) {
            // Tab 0 requires canManage, and any other tab requires canViewTab for that tab. The
            // pending flag is set before the launch so a repeated invoke is ignored; this class
            // never clears it.
            this.activity.actionPending = true;
            this.activity.adapter.notifyDataSetChanged();
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this.activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new GuildOperationResult((Function1) this.callback, this.activity, null));
        }
        return Unit.INSTANCE;
    }
}
