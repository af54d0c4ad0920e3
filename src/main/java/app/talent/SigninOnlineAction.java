package app.talent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * kind 0 runs the host's sign-in callback. Any other kind runs the online callback.
 */
public final class SigninOnlineAction extends Lambda implements Function0 {
        public final int kind;
        public final TalentGrowthPanel host;

        public SigninOnlineAction(TalentGrowthPanel host, int kind) {
            super(0);
            this.kind = kind;
            this.host = host;
        }

        @Override
        public final Object invoke() {
            switch (this.kind) {
                case 0:
                    this.host.getOnSignin().invoke();
                    return Unit.INSTANCE;
                default:
                    this.host.getOnOnline().invoke();
                    return Unit.INSTANCE;
            }
        }
    }
