/*
 * Each instance reads from or acts on the root view when invoked. Callers get back a Boolean for
 * kinds 0 and 1, a String for kind 4, and Unit otherwise. Kind 4 and the mute branch depend on
 * lateinit stores of the view, and they throw UninitializedPropertyAccessException when those were
 * never set.
 */
package app.lantaren.ui;


import com.callanex.uikit.livekit.R;
import android.os.Handler;
import android.view.View;

import com.callanex.uikit.livekit.lantaren.view.LantaRenRootView;

import app.callbacks2.HeartbeatState;
import app.callbacks2.PopupState;
import app.callbacks2.CompanionState;
import app.text.StringFormatter;
import logging.Logger2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import io.trtc.tuikit.atomicxcore.api.live.LiveInfo;
import io.trtc.tuikit.atomicxcore.api.live.LiveListStore;
import io.trtc.tuikit.atomicxcore.api.live.SelsaRaStore;
import kotlin.Unit;

import java.util.LinkedHashSet;

/**
 * One lambda type for several view callbacks. kind 0 returns inGameMode as is, 1 works out availability, 2
 * and 3 call updateRoomModeViews and updatePkPanelLayout, 4 returns the live ID, and any other value mutes the microphone.
 */
public final class RoomStateLambda extends Lambda implements Function0 {

    public final int kind;

    public final LantaRenRootView view;

    public RoomStateLambda(LantaRenRootView lantaRenRootView, int i) {
        super(0);
        this.kind = i;
        this.view = lantaRenRootView;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Boxed to Boolean on return.
                return this.view.getInGameMode();
            case 1: {
                // True only while nothing else is in the way and the heartbeat panel is not visible
                boolean available;
                // Game mode or a busy companion state rules out availability before any popup is
                // checked.
                if (!this.view.getInGameMode() && !CompanionState.isBusy()) {
                    LinkedHashSet items = PopupState.items;
                    // A showing popup or heartbeat state blocks availability regardless of the
                    // panel view.
                    if (!PopupState.showing) {
                        Handler handler = HeartbeatState.handler;
                        if (!HeartbeatState.showing) {
                            View panel = this.view.findViewById(R.id.panel_heartbeat);
                            // 0 is View.VISIBLE, so a panel that is INVISIBLE, GONE or absent from
                            // the layout does not block.
                            if (panel == null || panel.getVisibility() != 0) {
                                available = true;
                            } else {
                                available = false;
                            }
                        } else {
                            available = false;
                        }
                    } else {
                        available = false;
                    }
                } else {
                    available = false;
                }
                return available;
            }
            case 2: {
                Logger2 logger2 = LantaRenRootView.LOGGER;
                this.view.updateRoomModeViews();
                return Unit.INSTANCE;
            }
            case 3: {
                Logger2 logger2 = LantaRenRootView.LOGGER;
                this.view.updatePkPanelLayout();
                return Unit.INSTANCE;
            }
            case 4: {
                LiveListStore liveListStore = this.view.liveListStore;
                if (liveListStore != null) {
                    // The value taken from the store via StringFormatter.unwrap is cast to
                    // LiveInfo, and anything else fails with ClassCastException.
                    return ((LiveInfo) StringFormatter.unwrap(liveListStore)).getLiveID();
                }
                Intrinsics.throwUninitializedPropertyAccessException("liveListStore");
                throw null;
            }
            // Reached by any kind outside 0 to 4, including negative values.
            default: {
                SelsaRaStore selsaRaStore = this.view.selsaRaStore;
                // Muting needs an initialized selsaRaStore. Otherwise nothing is muted and the
                // exception propagates.
                if (selsaRaStore == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("selsaRaStore");
                    throw null;
                }
                selsaRaStore.muteMicrophone();
                return Unit.INSTANCE;
            }
        }
    }
}
