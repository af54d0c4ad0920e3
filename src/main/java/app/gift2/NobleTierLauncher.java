/*
 * Starts a noble benefit toggle when invoked with a tier, a kind and an enable flag. It goes ahead
 * only when a session with a non-null user id exists, no toggle is busy or done, and
 * NoblePage.isAlive accepts the page, panel and lifecycle owner. It then sets the shared done
 * flag, puts the panel into purchasing state and launches NobleBenefitToggler.toggle in the
 * owner's lifecycle scope. The BooleanRef flags are shared with the toggler.
 */
package app.gift2;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;

import com.brinobex.voice.VoiceApplication;

import app.pages.NoblePage;

import kotlin.jvm.internal.Ref.BooleanRef;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlin.jvm.functions.Function3;

import im.session.UserSession;

import ui.home.DesignPageFragment;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class NobleTierLauncher
        extends Lambda
        implements Function3 {

    public final VoiceApplication application;
    public final BooleanRef busyFlag;
    public final BooleanRef doneFlag;
    public final NobleTierPanel presenter;
    public final LifecycleOwner lifecycleOwner;
    public final DesignPageFragment state;
    public final BooleanRef launchedFlag;

    public NobleTierLauncher(VoiceApplication application,
                             BooleanRef busyFlag,
                             BooleanRef doneFlag,
                             NobleTierPanel presenter,
                             LifecycleOwner lifecycleOwner,
                             DesignPageFragment state,
                             BooleanRef launchedFlag) {
        super(3);
        this.application = application;
        this.busyFlag = busyFlag;
        this.doneFlag = doneFlag;
        this.presenter = presenter;
        this.lifecycleOwner = lifecycleOwner;
        this.state = state;
        this.launchedFlag = launchedFlag;
    }

    @Override
    public Object invoke(Object o1, Object o2, Object o3) {
        String tier = (String) o1;
        String kind = (String) o2;
        // Unboxing throws if the third argument is null; the first two are checked for null just
        // after their casts.
        boolean enable = (Boolean) o3;
        Intrinsics.checkNotNullParameter(tier, "tier");
        Intrinsics.checkNotNullParameter(kind, "kind");
        // With no session, or with a null user id, the call returns Unit and touches no flag.
        Object session = application.getContainer().sessionStore.getSession();
		UserSession currentSession;
        if (session != null) {
			currentSession = (UserSession)session;
            if (currentSession.userId != null) {
                String uid = currentSession.userId;
                if (!this.busyFlag.element && !this.doneFlag.element && NoblePage.isAlive(this.state, this.presenter, this.lifecycleOwner)) {
					// Setting doneFlag before the launch means a repeat call while the coroutine
					// is starting fails the guard above and does nothing.
					this.doneFlag.element = true;
                    this.presenter.setPurchasing(true);
                    // The job runs in lifecycleOwner's lifecycleScope, so it is cancelled when
                    // that owner is destroyed.
                    // The toggle body is a suspend method, launched as the coroutine's block.
                    NobleBenefitToggler toggler = new NobleBenefitToggler(this.application, kind, tier, enable, uid, this.presenter, this.doneFlag, this.state, this.lifecycleOwner, this.busyFlag, this.launchedFlag);
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this.lifecycleOwner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> toggler.toggle((kotlin.coroutines.Continuation) continuation));
                }
            }
        }
        return Unit.INSTANCE;
    }


}
