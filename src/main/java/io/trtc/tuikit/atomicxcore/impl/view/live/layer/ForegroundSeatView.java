package io.trtc.tuikit.atomicxcore.impl.view.live.layer;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.widget.FrameLayout;

import com.tencent.cloud.tuikit.engine.extension.TUILiveBattleManager;

import io.trtc.tuikit.atomicxcore.api.view.ViewHandleFactory;
import io.trtc.tuikit.atomicxcore.impl.common.RtcLogger;

import java.lang.ref.WeakReference;

public final class ForegroundSeatView extends FrameLayout {
    public final int instanceId;
    public final RtcLogger logger;
    public TUILiveBattleManager.BattleUser battleUser;
    /**
     * Holds the host weakly, so this view does not keep it alive; get() may return null.
     */
    public WeakReference<android.view.View> hostRef;

    public ForegroundSeatView(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        instanceId = hashCode();
        logger = ViewHandleFactory.createLogger("ForegroundSeatView", "file", "AtomicXCore-Live", "ForegroundSeatView");
        logger.sendLog(0, "ForegroundSeatView new OID:" + instanceId);
    }

    /**
     * Null until battleUser is assigned.
     */
    public final TUILiveBattleManager.BattleUser getBattleUser() {
        return battleUser;
    }

    /** True once a battle user has been assigned to this seat view. */
    public final boolean isBattleStarted() {
        return battleUser != null;
    }

    /** Drops the seat's battle state; the view shows no battle user until one is assigned again. */
    public final void reset() {
        battleUser = null;
    }
}
