package app.lantaren.content;

import app.tornerix.ErrorReporter;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Holds the default of FontRegistry.fontCallback, the check that has the final say on a media URL
 * after its https and host checks (app.ranges.AppUtils): it accepts every such URL until a stricter
 * check is registered.
 */
public final class CampaignSection {
    public static final Lambda defaultCallback = new AcceptAllUrls();

    /**
     * The room input's send failure (TokenCompletionHandler, for the pending send only): the error
     * code is reported as other failed room calls are (ErrorReporter).
     */
    public static final Function1<Integer, Unit> failureCallback = code -> {
        ErrorReporter.report(code);
        return Unit.INSTANCE;
    };

    private CampaignSection() {
    }

    private static final class AcceptAllUrls extends Lambda implements Function1 {
        AcceptAllUrls() {
            super(1);
        }

        @Override
        public Object invoke(Object url) {
            return Boolean.TRUE;
        }
    }
}
