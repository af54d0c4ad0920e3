package app.game.room;

import app.util.StringFormatter;
import kotlin.Unit;
import tech.sud.gip.core.ISudListenerInitSDK;

public final class InitSdkListener implements ISudListenerInitSDK {
    public final ec.j_2 continuation;

    public InitSdkListener(ec.j_2 continuation) {
        this.continuation = continuation;
    }

    /**
     * Both outcomes resume the continuation only while c.w() holds. A callback arriving after that
     * is dropped.
     */
    @Override
    public final void onSuccess() {
        ec.j_2 c = this.continuation;
        if (c.w()) {
            c.resumeWith(Unit.INSTANCE);
        }
    }

    @Override
    public final void onFailure(int errorCode, String message) {
        ec.j_2 c = this.continuation;
        if (c.w()) {
            // Failure resumes with an IllegalStateException whose message carries errorCode
            // between full-width parentheses.
            c.resumeWith(com.ss.android.melrevan.miniapplog.a_2.D(new IllegalStateException(StringFormatter.format(errorCode, "游戏初始化失败（", "）"))));
        }
    }
};
