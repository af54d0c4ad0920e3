/*
 * Reacts to lifecycle events for a LantaRenRootView, with the action code picking one of two
 * behaviours. Code 0 clears gift playback when the owner pauses or stops. Any other code routes
 * events through LifecycleEventSwitchMap into two branches: one refreshes the headline banner,
 * reapplies local block sound, turns game voice on and resumes the game, and the other turns voice
 * off and pauses the game. Both branches end by passing the live ID and the new on or off state to
 * the static ClassIdFactory.roomAction callback when one is set.
 */
package app.lantaren.ui;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.callanex.uikit.livekit.lantaren.view.LantaRenRootView;

import tech.sud.gip.core.ISudFSTAPP;

import app.tornerix.RoomSession;
import app.tornerix.LantaRenSeatController;
import app.game.room.RoomActionLambda;
import app.game.room.RoomGameLifecycle;
import app.game.room.BelmeNexManager;
import app.report.ClassIdFactory;
import gift.playback.GiftPlaybackManager;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class RoomLifecycleObserver implements LifecycleEventObserver {

    public final int action;

    public final LantaRenRootView rootView;

    public RoomLifecycleObserver(LantaRenRootView lantaRenRootView, int i) {
        this.action = i;
        this.rootView = lantaRenRootView;
    }

    @Override // androidx.lifecycle.LifecycleEventObserver
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        LantaRenRootView lantaRenRootView = this.rootView;
        switch (this.action) {
            case 0:
                Intrinsics.checkNotNullParameter(lantaRenRootView, "this$0");
                // Both ON_PAUSE and ON_STOP reset the effect manager, so playback is already
                // cleared by whichever comes first; a missing manager is skipped.
                if (event == Lifecycle.Event.ON_PAUSE || event == Lifecycle.Event.ON_STOP) {
                    GiftPlaybackManager giftPlaybackManager = lantaRenRootView.getEffectManager();
                    if (giftPlaybackManager != null) {
                        giftPlaybackManager.reset();
                        return;
                    }
                    return;
                }
                return;
            default:
                Intrinsics.checkNotNullParameter(lantaRenRootView, "this$0");
                // Case numbers come from LifecycleEventSwitchMap rather than from the ordinal
                // itself; any value other than 1 or 2 does nothing.
                switch (LifecycleEventSwitchMap.$SwitchMap$androidx$lifecycle$Lifecycle$Event[event.ordinal()]) {
                    case 1:
                        // The headline banner is refreshed only for a non-blank live ID and only
                        // when the banner exists.
                        if (!StringsKt.isBlank(lantaRenRootView.getLiveID())) {
                            HeadlineBanner headlineBanner = lantaRenRootView.headlineBanner;
                            if (headlineBanner != null) {
                                headlineBanner.refresh();
                            }
                        }
                        LantaRenSeatController.applyLocalBlockSound(lantaRenRootView.getLiveID());
                        RoomGameLifecycle roomGameLifecycle = lantaRenRootView.getGameController();
                        if (roomGameLifecycle != null) {
                            // updateAudienceMute receives the same boolean as voiceEnabled; the
                            // game is resumed only if its manager exists, is not released and
                            // holds an instance.
                            roomGameLifecycle.voiceEnabled = true;
                            RoomSession roomSession = roomGameLifecycle.listenerHandle;
                            if (roomSession != null) {
                                roomSession.updateAudienceMute(true);
                            }
                            BelmeNexManager belmeNexManager = roomGameLifecycle.gameSession;
                            if (belmeNexManager != null && !belmeNexManager.released) {
                                ISudFSTAPP iSudFSTAPP = belmeNexManager.sudInstance;
                                if (iSudFSTAPP != null) {
                                    iSudFSTAPP.playMG();
                                }
                            }
                            // Only this branch asks the controller to refresh; case 2 does not.
                            roomGameLifecycle.requestRefresh();
                        }
                        // roomAction is a static callback that may be unset; when present it
                        // receives the live ID and TRUE here.
                        RoomActionLambda roomActionLambda = ClassIdFactory.roomAction;
                        if (roomActionLambda != null) {
                            roomActionLambda.invoke(lantaRenRootView.getLiveID(), Boolean.TRUE);
                            return;
                        }
                        return;
                    case 2:
                        // Mirror of case 1 with voice off and the game paused; it skips the banner
                        // refresh and the block sound step.
                        RoomGameLifecycle roomGameLifecycle2 = lantaRenRootView.getGameController();
                        if (roomGameLifecycle2 != null) {
                            roomGameLifecycle2.voiceEnabled = false;
                            RoomSession roomSession2 = roomGameLifecycle2.listenerHandle;
                            if (roomSession2 != null) {
                                roomSession2.updateAudienceMute(false);
                            }
                            BelmeNexManager belmeNexManager2 = roomGameLifecycle2.gameSession;
                            if (belmeNexManager2 != null && !belmeNexManager2.released) {
                                ISudFSTAPP iSudFSTAPP2 = belmeNexManager2.sudInstance;
                                if (iSudFSTAPP2 != null) {
                                    iSudFSTAPP2.pauseMG();
                                }
                            }
                        }
                        RoomActionLambda roomActionLambda2 = ClassIdFactory.roomAction;
                        if (roomActionLambda2 != null) {
                            roomActionLambda2.invoke(lantaRenRootView.getLiveID(), Boolean.FALSE);
                            return;
                        }
                        return;
                    default:
                        return;
                }
        }
    }
}
